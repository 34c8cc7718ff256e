/*
 * Drives the teacher screens under Robolectric: the teacher grid with paging and failed loads,
 * teacher search with its kept history, a teacher's profile with courses and a title that follows
 * the collapsing header, and the share sheet with and without storage permission. Each activity is
 * built through start, which calls TestSupport.server() first so the screen's requests reach the
 * server TestSupport provides. Lists are read through column, which binds each adapter position
 * with TestSupport.bind, so rows are read whether laid out or not. Clicks are turned on before and
 * after each test for the reason given on enableClicks.
 */
package com.cylaren.live.tablet.teacher;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cylaren.core.widget.SweetAlertDialog;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.TestSupport;
import com.cylaren.live.tablet.activity.CourseDetailActivity;
import com.cylaren.live.tablet.activity.SearchTeacherActivity;
import com.cylaren.live.tablet.activity.SearchTeacherResultActivity;
import com.cylaren.live.tablet.activity.TeacherInfoActivity;
import com.cylaren.live.tablet.activity.TeacherListActivity;
import com.cylaren.live.tablet.widget.flowlayout.TagFlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The teacher grid, teacher search with history, a teacher's profile and courses, sharing.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherTest {

    /**
     * A ButterKnife click turns clicks off (for all views) until a re-enable posted to the clicked
     * view runs; under Robolectric that post is lost for views not attached (SharePop's) or left
     * over from an earlier test, so each test starts and ends with clicks on.
     */
    @Before
    @After
    public void enableClicks() {
        // Runs both before and after each test, so a test neither inherits nor leaves clicks
        // turned off.
        TestSupport.enableClicks();
    }

    /**
     * Calls server() before every activity built, including a second screen in the same test;
     * setup() then runs it to resumed and visible.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        TestSupport.server();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts of one view in every row the list's adapter binds. */
    @SuppressWarnings("unchecked")
    private static List<String> column(Activity activity, int listId, int textId) {
        // The row count comes from the adapter, not from the rows laid out, so every item the
        // adapter holds is read.
        RecyclerView rv = activity.findViewById(listId);
        RecyclerView.Adapter adapter = rv.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // TestSupport.bind returns a holder bound for position i, so rows that are not
            // attached are read too.
            out.add(((TextView) TestSupport.bind(rv, i).itemView.findViewById(textId)).getText().toString());
        }
        return out;
    }

    private static List<String> names(Activity activity) {
        // swipe_target is the teacher list and tv_username each row's name.
        return column(activity, R.id.swipe_target, R.id.tv_username);
    }

    /** Opens a teacher's profile from the teacher grid, as a tap on the teacher does. */
    private static TeacherInfoActivity openProfile(String name) {
        TeacherListActivity list = start(TeacherListActivity.class, new Intent());
        // The grid holds four teachers once the first page arrives.
        TestSupport.await(() -> names(list).size() == 4);
        RecyclerView rv = list.findViewById(R.id.swipe_target);
        // lays the grid out so its rows are attached and know their positions
        rv.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1200, 2000);
        // indexOf gives -1 for a name not on the grid, for which the holder lookup returns null
        // and the click throws.
        rv.findViewHolderForAdapterPosition(names(list).indexOf(name)).itemView.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(TeacherInfoActivity.class.getName(), next.getComponent().getClassName());
        // The profile is started with the intent the grid tap produced, so it gets the extras the
        // grid put on it.
        return start(TeacherInfoActivity.class, next);
    }

    @Test
    public void teacherGridListsAndPages() {
        TeacherListActivity list = start(TeacherListActivity.class, new Intent());
        TestSupport.await(() -> names(list).size() == 4);
        assertEquals(Arrays.asList("王老师", "李老师", "陈老师", "Amy老师"), names(list));

        // Setting pageSize to 3 by reflection makes the four teachers span two pages, 3 and then
        // 1.
        ReflectionHelpers.setField(list, "pageSize", 3);
        SmartRefreshLayout refresh = list.findViewById(R.id.refresh_layout);
        // The refresh reloads page one with the smaller size, leaving three rows.
        assertTrue(refresh.autoRefresh());
        TestSupport.await(() -> names(list).size() == 3);
        assertTrue(refresh.autoLoadmore());
        // Load-more fetches the second page, which holds only the fourth teacher.
        TestSupport.await(() -> names(list).size() == 4);
        assertEquals("Amy老师", names(list).get(3));
        // an empty page past the end keeps the rows
        assertTrue(refresh.autoLoadmore());
        TestSupport.await(() -> !refresh.isLoading());
        // Four rows remain after the empty page.
        assertEquals(4, names(list).size());

        // iv_right on the grid opens teacher search.
        list.findViewById(R.id.iv_right).performClick();
        assertEquals(SearchTeacherActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    /** The rows the grid shows once the screen has laid it out. */
    private static int shownRows(Activity activity) {
        // Idling the looper lets the list lay out its rows; getChildCount then counts attached row
        // views, which can differ from the adapter's count.
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) activity.findViewById(R.id.swipe_target)).getChildCount();
    }

    /**
     * A failed load-more is asked for again by the next one; a failed refresh empties the grid, so
     * no row of the old list is left to tap. Both teacher lists, the grid and the search result.
     */
    @Test
    public void failedPagesAreFetchedAgainAndFailedRefreshEmptiesTheGrid() {
        Intent search = new Intent().putExtra(SearchTeacherResultActivity.SEARCH_NAME, "老师");
        // The same steps run on the grid and on a search result for 老师, which matches all four
        // teachers.
        for (Activity list : Arrays.asList(start(TeacherListActivity.class, new Intent()), start(SearchTeacherResultActivity.class, search))) {
            TestSupport.await(() -> names(list).size() == 4);
            ReflectionHelpers.setField(list, "pageSize", 3);
            SmartRefreshLayout refresh = list.findViewById(R.id.refresh_layout);
            assertTrue(refresh.autoRefresh());
            TestSupport.await(() -> names(list).size() == 3);
            // failNext makes the next qryTeachers request fail; both lists load through that
            // endpoint.
            TestSupport.server().failNext("app/api/qryTeachers");
            assertTrue(refresh.autoLoadmore());
            TestSupport.await(() -> !refresh.isLoading());
            // The failed load-more leaves the three rows in place.
            assertEquals(3, names(list).size());
            assertTrue(refresh.autoLoadmore());
            // The next load-more asks again for the page that failed and brings the fourth
            // teacher.
            TestSupport.await(() -> names(list).size() == 4);
            assertEquals("Amy老师", names(list).get(3));

            assertEquals(4, shownRows(list));
            TestSupport.server().failNext("app/api/qryTeachers");
            assertTrue(refresh.autoRefresh());
            TestSupport.await(() -> !refresh.isRefreshing());
            // After the failed refresh no row is attached, where four were shown before it.
            assertEquals(0, shownRows(list));
        }
    }

    @Test
    public void searchKeepsHistoryAndShowsMatchingTeachers() {
        SearchTeacherActivity search = start(SearchTeacherActivity.class, new Intent());
        // No history is shown before any search.
        View history = search.findViewById(R.id.Rl_history);
        assertEquals(View.GONE, history.getVisibility());
        EditText box = search.findViewById(R.id.et_search);
        // a blank search only asks for input
        box.setText("  ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Nothing is started for blank input; the toast asks for text and the history stays
        // hidden, so the blank text was not stored.
        assertNull(shadowOf(search).getNextStartedActivity());
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, history.getVisibility());

        box.setText("王");
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchTeacherResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("王", next.getStringExtra(SearchTeacherResultActivity.SEARCH_NAME));
        // A search both starts the result screen with the text and shows history on this screen.
        assertEquals(View.VISIBLE, history.getVisibility());

        SearchTeacherResultActivity result = start(SearchTeacherResultActivity.class, next);
        // 王 matches a single teacher.
        TestSupport.await(() -> names(result).size() == 1);
        assertEquals("王老师", names(result).get(0));

        // the history survives: a new search screen shows it, and a tap searches it again
        SearchTeacherActivity again = start(SearchTeacherActivity.class, new Intent());
        assertEquals(View.VISIBLE, again.findViewById(R.id.Rl_history).getVisibility());
        TagFlowLayout tags = again.findViewById(R.id.tag_search_history);
        // One stored search gives one tag.
        assertEquals(1, tags.getChildCount());
        tags.getChildAt(0).performClick();
        assertEquals("王", shadowOf(again).getNextStartedActivity().getStringExtra(SearchTeacherResultActivity.SEARCH_NAME));

        // clearing, once confirmed, empties the kept history too
        again.findViewById(R.id.ll_clear_history).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = null;
        // Shown dialogs are scanned by type and the last SweetAlertDialog is kept; with none
        // shown, confirm stays null and the click below throws.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof SweetAlertDialog) confirm = d;
        }
        confirm.findViewById(R.id.btn_core_dialog_positive).performClick();
        assertEquals(View.GONE, again.findViewById(R.id.Rl_history).getVisibility());
        // A freshly built search screen also hides history, so the stored history was cleared.
        assertEquals(View.GONE, start(SearchTeacherActivity.class, new Intent()).findViewById(R.id.Rl_history).getVisibility());
    }

    @Test
    public void profileShowsTeacherAndCourses() {
        TeacherInfoActivity info = openProfile("王老师");
        assertEquals("王老师", ((TextView) info.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("数学", ((TextView) info.findViewById(R.id.tv_subject)).getText().toString());
        // Waits for the teacher's two courses, read through the list's adapter.
        TestSupport.await(() -> column(info, R.id.rv_course, R.id.tv_course_title).size() == 2);
        assertEquals(Arrays.asList("三年级数学同步精讲", "高一数学函数入门"), column(info, R.id.rv_course, R.id.tv_course_title));
        // a tap on a course opens its detail page
        TestSupport.bind((RecyclerView) info.findViewById(R.id.rv_course), 1).itemView.findViewById(R.id.cv).performClick();
        Intent detail = shadowOf(info).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(106, detail.getIntExtra(CourseDetailActivity.COURSE_ID, 0));

        // with the profile header scrolled away the title names the teacher, and back again
        TextView title = info.findViewById(R.id.tv_title);
        assertEquals("名师介绍", title.getText().toString());
        AppBarLayout bar = info.findViewById(R.id.app_bar);
        // setExpanded with no animation collapses the header at once; the title follows the bar's
        // offset, so it is polled rather than read straight away.
        bar.setExpanded(false, false);
        TestSupport.await(() -> "王老师".equals(title.getText().toString()));
        bar.setExpanded(true, false);
        TestSupport.await(() -> "名师介绍".equals(title.getText().toString()));
    }

    @Test
    public void shareReachesTheShareService() {
        // Both storage permissions are granted up front, so the share can go ahead without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TeacherInfoActivity info = openProfile("李老师");
        info.findViewById(R.id.iv_right).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        // The sheet's WeChat entry is tapped directly on the popup's content view.
        pop.getContentView().findViewById(R.id.tv_share_wx).performClick();
        // the share service reported the share done, which closes the sheet
        assertFalse(pop.isShowing());
    }

    @Test
    public void shareWithoutStorageLeadsToSettings() {
        TeacherInfoActivity info = openProfile("李老师");
        info.findViewById(R.id.iv_right).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // No storage permission is granted here, so the QQ entry triggers a permission request.
        pop.getContentView().findViewById(R.id.tv_share_qq).performClick();
        String[] asked = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Answers that request as the system would with request code 1, both permissions denied.
        info.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        // The denial shows an alert dialog, which leads to settings.
        assertTrue(dialog.isShowing());
        // The share sheet stays open behind the dialog.
        assertTrue(pop.isShowing());
    }
}
