/*
 * Tests the school course page reached from the second item of the main activity's rail menu.
 * openSchoolCourses builds MainActivity, clicks that item and waits until the visible LiveFragment
 * hosts a child fragment, taken as the CourseFragment under test. titles() reads course titles by
 * binding every adapter position but the last, and pick() opens a filter's popup and clicks one
 * row of its condition list, after which the course list reloads. Tests cover filters, paging with
 * a reduced pageSize, the sort choice, recreation of the activity, and the empty-layout messages
 * for a consumer account and a logged-out user. The screen and main fields are set by
 * openSchoolCourses and are taken again after a recreate.
 */
package com.cylaren.live.tablet.school;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.TestSupport;
import com.cylaren.live.tablet.activity.CourseDetailActivity;
import com.cylaren.live.tablet.activity.MainActivity;
import com.cylaren.live.tablet.fragment.CourseFragment;
import com.cylaren.live.tablet.fragment.LiveFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The school course centre on the main screen's rail (LiveFragment holding CourseFragment).
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolCourseCentreTest {

    /**
     * Kept so a test can recreate the activity; main has to be fetched from it again afterwards.
     */
    private ActivityController<MainActivity> screen;
    private MainActivity main;

    /** A ButterKnife click left over from an earlier test can keep clicks off: start with them on. */
    @Before
    public void enableClicks() {
        TestSupport.enableClicks();
    }

    /** Opens the rail page "学校课程" as the user does and returns its course list fragment. */
    private CourseFragment openSchoolCourses() {
        // TestSupport.server() is reached before the activity is built, so that it is in place
        // before the page's first request.
        TestSupport.server();
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        main = screen.get();
        ViewGroup menu = main.findViewById(R.id.rl_main_menu);
        // The rail's second child is the entry that opens the school courses.
        menu.getChildAt(1).performClick();
        // The fragments are added asynchronously; the wait ends when a LiveFragment with a view
        // has at least one child fragment.
        TestSupport.await(() -> live() != null && !live().getChildFragmentManager().getFragments().isEmpty());
        return (CourseFragment) live().getChildFragmentManager().getFragments().get(0);
    }

    /**
     * Returns the first LiveFragment that has a view and skips any without one; null when there is
     * none yet.
     */
    private LiveFragment live() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof LiveFragment && f.getView() != null) return (LiveFragment) f;
        }
        return null;
    }

    /** The course titles the list shows, bound through the list's own adapter (the footer row left out). */
    private static List<String> titles(CourseFragment page) {
        RecyclerView rv = page.getView().findViewById(R.id.swipe_target_school);
        RecyclerView.Adapter adapter = rv.getAdapter();
        List<String> out = new ArrayList<>();
        // Stops one short of getItemCount because the last position is the footer row: four items
        // give titles from positions 0 to 2. With no items the bound is -1 and nothing is read.
        for (int i = 0; i < adapter.getItemCount() - 1; i++) {
            out.add(((TextView) TestSupport.bind(rv, i).itemView.findViewById(R.id.tv_recmd_title)).getText().toString());
        }
        return out;
    }

    /** Taps a filter and picks a row of the popup it opens. */
    private static void pick(CourseFragment page, int filterId, int row) {
        page.getView().findViewById(filterId).performClick();
        // The popup is read from the application's shadow, which records the latest popup window
        // shown.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        View content = pop.getContentView();
        RecyclerView rv = content.findViewById(R.id.rv_condition);
        TestSupport.await(() -> rv.getAdapter().getItemCount() > row);
        // The popup content is measured, 1200 wide and at most 1600 high, and then laid out, so
        // that the chosen row has a view holder to click.
        content.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        rv.findViewHolderForAdapterPosition(row).itemView.performClick();
        // A pick must close the popup.
        assertFalse(pop.isShowing());
    }

    private static void await(CourseFragment page, int count) {
        TestSupport.await(() -> titles(page).size() == count);
    }

    /** The rows the course list shows once the screen has laid it out. */
    private static int shownRows(CourseFragment page) {
        // Idles the main looper so layout has run; getChildCount then counts the attached row
        // views, the footer row included.
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) page.getView().findViewById(R.id.swipe_target_school)).getChildCount();
    }

    @Test
    public void filterNarrowsListAndCourseOpensDetail() {
        TestSupport.login("student1", "abc123");
        CourseFragment page = openSchoolCourses();
        await(page, 3);
        assertEquals(Arrays.asList("三年级数学同步精讲", "小学语文阅读直播课", "三年级全科直播套餐"), titles(page));

        // 其他课程, then the section 小学: only the other school's primary course is left
        pick(page, R.id.tv_course_status, 1);
        TestSupport.await(() -> titles(page).contains("三年级英语直播班"));
        pick(page, R.id.tv_course_section, 1);
        await(page, 1);
        assertEquals(Arrays.asList("三年级英语直播班"), titles(page));
        assertEquals("小学", ((TextView) page.getView().findViewById(R.id.tv_course_section)).getText().toString());

        // Binds position 0 and clicks its ll container; the detail intent carries the course id as
        // an int extra.
        TestSupport.bind((RecyclerView) page.getView().findViewById(R.id.swipe_target_school), 0).itemView.findViewById(R.id.ll).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(104, next.getIntExtra(CourseDetailActivity.COURSE_ID, 0));

        // the subjects of 小学 come from the server; 数学 has no course there: the no-data message,
        // and the course and its footer row leave the list
        assertEquals(2, shownRows(page));
        // Subject row 2 is a subject under which the section has no course.
        pick(page, R.id.tv_course_sugject, 2);
        View empty = page.getView().findViewById(R.id.empty_layout);
        TestSupport.await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, shownRows(page));
        // The empty layout is searched for the no-data text through texts(), without depending on
        // its child ids.
        assertTrue(texts(empty).contains(main.getString(R.string.empty_layout_nodata)));
        assertEquals("数学", ((TextView) page.getView().findViewById(R.id.tv_course_sugject)).getText().toString());
    }

    @Test
    public void liveCoursesWithoutEndTimeAreListed() {
        TestSupport.login("student1", "abc123");
        CourseFragment page = openSchoolCourses();
        await(page, 3);
        pick(page, R.id.tv_course_status, 1);
        TestSupport.await(() -> titles(page).contains("三年级英语直播班"));
        pick(page, R.id.tv_course_section, 2);
        // a live course and a live package that have a begin time but no end time
        TestSupport.await(() -> titles(page).contains("初二化学直播课"));
        assertEquals(Arrays.asList("初二物理力学专题", "初二化学直播课", "初中理化直播套餐"), titles(page));
        RecyclerView rv = page.getView().findViewById(R.id.swipe_target_school);
        // Positions 1 and 2 are the live course and the live package; both must still be marked 直
        // in tv_status, although they have no end time.
        assertEquals("直", ((TextView) TestSupport.bind(rv, 1).itemView.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("直", ((TextView) TestSupport.bind(rv, 2).itemView.findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void loadMoreAppendsNextPageUntilShortPage() {
        TestSupport.login("student1", "abc123");
        CourseFragment page = openSchoolCourses();
        await(page, 3);
        // pageSize 2: the refresh loads two of the three courses, the load-more brings one, and
        // that page, shorter than two, ends the list, so a further autoLoadmore returns false.
        ReflectionHelpers.setField(page, "pageSize", 2);
        SmartRefreshLayout refresh = page.getView().findViewById(R.id.refresh_layout);
        assertTrue(refresh.autoRefresh());
        await(page, 2);
        assertTrue(refresh.autoLoadmore());
        await(page, 3);
        assertEquals(Arrays.asList("三年级数学同步精讲", "小学语文阅读直播课", "三年级全科直播套餐"), titles(page));
        assertFalse(refresh.isLoading());
        // the short second page ended the list
        assertFalse(refresh.autoLoadmore());
    }

    /** The sort button (the layout keeps it hidden) opens the sorts, and a pick names itself on it. */
    @Test
    public void sortButtonOpensTheSortChoice() {
        TestSupport.login("student1", "abc123");
        CourseFragment page = openSchoolCourses();
        await(page, 3);
        // The button is taken before the pick, so its text can be read after the popup closes.
        TextView sort = page.getView().findViewById(R.id.rb_course_sort);
        // Picks the third sort, whose name then replaces the button text.
        pick(page, R.id.rb_course_sort, 2);
        assertEquals("价格从高到低", sort.getText().toString());
        await(page, 3);
        // opened again, it still lists the three sorts
        sort.performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        assertEquals(3, ((RecyclerView) pop.getContentView().findViewById(R.id.rv_condition)).getAdapter().getItemCount());
    }

    /** Recreated (a rotation, say), the page gets its course list back, and only that one. */
    @Test
    public void recreatedPageKeepsOneCourseList() {
        TestSupport.login("student1", "abc123");
        await(openSchoolCourses(), 3);
        // recreate replaces the activity; main is taken again from the controller, since live()
        // searches main's fragment manager.
        screen.recreate();
        main = screen.get();
        TestSupport.await(() -> live() != null);
        // Exactly one child fragment: the recreated LiveFragment must not add a second course list
        // beside the restored one.
        assertEquals(1, live().getChildFragmentManager().getFragments().size());
        await((CourseFragment) live().getChildFragmentManager().getFragments().get(0), 3);
    }

    @Test
    public void consumerAccountGetsItsMessage() {
        // For this consumer account the school page shows the error_view_load_toc text in its
        // empty layout and lists no course.
        TestSupport.login("toc01", "toc123");
        CourseFragment page = openSchoolCourses();
        View empty = page.getView().findViewById(R.id.empty_layout);
        TestSupport.await(() -> empty.getVisibility() == View.VISIBLE);
        assertTrue(texts(empty).contains(main.getString(R.string.error_view_load_toc)));
        assertTrue(titles(page).isEmpty());
    }

    @Test
    public void loggedOutGetsLoginPrompt() {
        CourseFragment page = openSchoolCourses();
        View empty = page.getView().findViewById(R.id.empty_layout);
        TestSupport.await(() -> empty.getVisibility() == View.VISIBLE);
        assertTrue(texts(empty).contains(main.getString(R.string.empty_layout_login)));
        // Logged out, a filter tap opens no popup: after idling, the latest popup window is still
        // null.
        page.getView().findViewById(R.id.tv_course_status).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    /**
     * Collects the text of every TextView under root depth-first, root first, so a message can be
     * found in the empty layout without knowing its child ids.
     */
    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root instanceof TextView) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }
}
