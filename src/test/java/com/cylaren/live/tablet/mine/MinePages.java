package com.cylaren.live.tablet.mine;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.TestSupport;
import com.cylaren.live.tablet.activity.MainActivity;
import com.cylaren.live.tablet.widget.radioview.RadioLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's rail pages as the tests of the mine pages reach them, and the rows of their lists.
 */
final class MinePages {

    /**
     * Only the screen of the last main() call is kept; calling main() again without close() leaves
     * the earlier screen running.
     */
    private static ActivityController<MainActivity> controller;

    private MinePages() {
    }

    static MainActivity main() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /** Closes the main screen of the last test, so its pages leave the event bus. */
    static void close() {
        if (controller != null) {
            // Runs the rest of the lifecycle in order. The null makes a second close() do nothing.
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    static void idle() {
        // Clicks and fragment commits post their work to the main looper; this runs everything
        // that is queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the rail item with this title and returns the page it shows; forgets screens started so far. */
    static <T extends Fragment> T open(MainActivity main, int title, Class<T> type) {
        railItem(main, title).performClick();
        idle();
        // screens the first page started before (e.g. the grade choice) are not the tests' concern
        while (shadowOf(main).getNextStartedActivity() != null) {
            idle();
        }
        // The page is looked up by its class name as tag. The result is null if no such page was
        // added.
        return type.cast(main.getSupportFragmentManager().findFragmentByTag(type.getName()));
    }

    /** The rail item with this title. */
    static View railItem(MainActivity main, int title) {
        RadioLayout menu = (RadioLayout) main.findViewById(R.id.rl_main_menu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View item = menu.getChildAt(i);
            if (main.getString(title).equals(((TextView) item.findViewById(R.id.tv_menu_title)).getText().toString())) {
                return item;
            }
        }
        // A title missing from the rail fails the test and names the title.
        throw new AssertionError("no rail item " + main.getString(title));
    }

    /** Every row of the list as it shows it (laid out tall enough to hold them all). */
    static List<View> rows(RecyclerView list) {
        // 20000 px tall lays out every row at once. A row left off screen would have no view
        // holder, and the lookup below would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1280, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(list.findViewHolderForAdapterPosition(i).itemView);
        }
        return rows;
    }

    /** The texts of the view with this id in the rows that have it. */
    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            // Rows without this view are skipped, so the result can be shorter than rows().
            TextView view = (TextView) row.findViewById(id);
            if (view != null) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    /**
     * For a page that lists two rows from the server at this path: a refresh that fails leaves no row
     * standing in the list, and with one row a page a load-more that fails is asked for again by the
     * next one, so both rows come.
     */
    static void failuresKeepThePages(Fragment page, SmartRefreshLayout refresh, RecyclerView list, String path) {
        TestSupport.await(() -> list.getAdapter().getItemCount() == 2);
        TestSupport.server().failNext(path);
        assertTrue(refresh.autoRefresh());
        TestSupport.await(() -> !refresh.isRefreshing());
        assertNull(list.findViewHolderForAdapterPosition(0));

        // With one row a page, the refresh brings the first row and a load-more brings the second.
        // The page must keep a field of this name.
        ReflectionHelpers.setField(page, "pageSize", 1);
        assertTrue(refresh.autoRefresh());
        TestSupport.await(() -> list.getAdapter().getItemCount() == 1);
        TestSupport.server().failNext(path);
        assertTrue(refresh.autoLoadmore());
        TestSupport.await(() -> !refresh.isLoading());
        // The count reaches 2 only if this load-more asks again for the page that failed.
        assertTrue(refresh.autoLoadmore());
        TestSupport.await(() -> list.getAdapter().getItemCount() == 2);
    }
}
