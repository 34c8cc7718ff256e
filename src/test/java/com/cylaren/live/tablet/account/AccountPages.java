package com.cylaren.live.tablet.account;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.TestSupport;
import com.cylaren.live.tablet.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Opens the main screen and its rail pages as the user does, and finds the pages pushed on top.
 */
final class AccountPages {

    private AccountPages() {
    }

    /** Starts the main screen and closes the update offer its version check brings up. */
    static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The version check brings up an update offer. It is dismissed so the rail can be clicked.
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().dismiss();
        return main;
    }

    /** Clicks the rail item with this title and returns its page. */
    static <T extends Fragment> T open(MainActivity main, String title, Class<T> type) {
        ViewGroup menu = (ViewGroup) main.findViewById(R.id.rl_main_menu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView item = (TextView) menu.getChildAt(i).findViewById(R.id.tv_menu_title);
            // contentEquals because getText returns a CharSequence, which may not be a String.
            // There is no break, so every item with this title is clicked.
            if (title.contentEquals(item.getText())) {
                menu.getChildAt(i).performClick();
            }
        }
        // findFragmentByTag gives null when no item matched or the page was not added.
        return page(main, type);
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        // Idling commits the pending transaction. Pages are tagged with their class name.
        shadowOf(Looper.getMainLooper()).idle();
        return (T) main.getSupportFragmentManager().findFragmentByTag(type.getName());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Fragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    static void type(Fragment page, int id, String text) {
        ((EditText) page.getView().findViewById(id)).setText(text);
    }

    static void click(Fragment page, int id) {
        page.getView().findViewById(id).performClick();
        // Idles so toasts and fragment changes caused by the click are in place before the next
        // check.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
