/*
 * Drives the My Courses screen under Robolectric as one logged-in student, across its four tabs
 * addressed by index. Each test reaches a tab's list through tab(), which selects the XTabLayout
 * tab, takes the fragment at that index from the pager adapter and waits until its RecyclerView
 * has rows. row() then finds a course's row by its tv_class text. Clicks are checked through the
 * activity that the shadow of main reports as started. Some tests call the course and account
 * services directly, blocking on the first answer, to change what the server holds before a list
 * is checked.
 */
package com.cylaren.live.tablet.mine;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baijiayun.videoplayer.ui.activity.VideoPlayActivity;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.TestSupport;
import com.cylaren.live.tablet.activity.CourseDetailActivity;
import com.cylaren.live.tablet.activity.MainActivity;
import com.cylaren.live.tablet.adapter.MineCourseFragmentPagerAdapter;
import com.cylaren.live.tablet.bean.NewVideoInfo;
import com.cylaren.live.tablet.event.MineCourseEvent;
import com.cylaren.live.tablet.fragment.MineCourseFragment;
import com.cylaren.live.tablet.network.RestApi;
import com.cylaren.live.tablet.network.api.CourseService;
import com.cylaren.live.tablet.network.api.ResponseNewFunc;
import com.androidkun.xtablayout.XTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import android.support.v4.app.Fragment;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My courses: today's live lessons, recent study, all courses, expired courses.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCoursesTest {

    /**
     * Tab indices in the order the pager adapter holds its pages; tab() and page() pass them
     * straight to getTabAt and getItem.
     */
    private static final int TODAY = 0, RECENT = 1, ALL = 2, EXPIRED = 3;

    private MainActivity main;
    private MineCourseFragment courses;

    /**
     * Runs before each test, logging in first so that the page opened next loads this student's
     * courses.
     */
    @Before
    public void open() {
        TestSupport.login("student1", "abc123");
        main = MinePages.main();
        courses = MinePages.open(main, R.string.menu_mine_course, MineCourseFragment.class);
    }

    @After
    public void close() {
        MinePages.close();
    }

    /** Selects the tab and returns its list once it has rows. */
    private RecyclerView tab(int tab) {
        // The tab strip must be on screen before a tab is selected; the assertion stops the test
        // here otherwise.
        XTabLayout tabs = (XTabLayout) courses.getView().findViewById(R.id.tablayout);
        assertTrue(tabs.isShown());
        tabs.getTabAt(tab).select();
        MineCourseFragmentPagerAdapter pages = (MineCourseFragmentPagerAdapter) ((android.support.v4.view.ViewPager)
                courses.getView().findViewById(R.id.vp_mine_course)).getAdapter();
        // The page is fetched from the pager adapter by the same index as the tab, so tab order
        // and page order must agree.
        RecyclerView list = (RecyclerView) pages.getItem(tab).getView().findViewById(R.id.swipe_target);
        // A tab whose list stays empty never meets this wait.
        TestSupport.await(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    private static View row(RecyclerView list, String course) {
        // The row index is taken from this same list of texts, so names and rows must come in the
        // same order; a course listed twice gives its first row.
        List<String> names = MinePages.texts(list, R.id.tv_class);
        // On a miss the message lists every name that was found.
        assertTrue(course + " in " + names, names.contains(course));
        return MinePages.rows(list).get(names.indexOf(course));
    }

    @Test
    public void todaysLiveLessonEntersTheRoom() {
        View lesson = row(tab(TODAY), "小学语文阅读直播课");
        TextView enter = (TextView) lesson.findViewById(R.id.bt_live);
        assertEquals("进入直播", enter.getText().toString());
        // The room may be started asynchronously, so the test waits for a started activity before
        // taking it off the queue.
        enter.performClick();
        TestSupport.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent room = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), room.getComponent().getClassName());
        // The room id travels as a long extra, and 0 is the default when it is missing, which
        // fails the check.
        assertEquals(19001L, room.getLongExtra("roomId", 0));
    }

    @Test
    public void recentStudyReloadsOnTheCourseEvent() {
        Map<String, String> replay = new HashMap<>();
        replay.put("kpointId", "1022");
        replay.put("courseId", "102");
        replay.put("channel", "2");
        // Asks the server for the replay of kpoint 1022 of course 102 and blocks on the first
        // answer; the test then expects that point's title among the recent courses.
        RestApi.getInstance().createNew(CourseService.class).getNewReplayInfo(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(replay))).map(new ResponseNewFunc<NewVideoInfo>()).toBlocking().first();
        // The event carries true and is posted before the recent tab is shown; the tab has to
        // reload on it for the new entry to appear.
        EventBus.getDefault().post(new MineCourseEvent(true));
        RecyclerView recent = tab(RECENT);
        // The wait is on the tv_recent_course text rather than the row count, since tab() already
        // returned once rows existed.
        TestSupport.await(() -> MinePages.texts(recent, R.id.tv_recent_course).contains("童话里的人物"));
        row(recent, "小学语文阅读直播课").performClick();
        assertEquals(CourseDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Gives the fragment behind a tab index without selecting the tab; callers use it to reach the
     * fragment's fields and its refresh layout.
     */
    private Fragment page(int tab) {
        return ((MineCourseFragmentPagerAdapter) ((android.support.v4.view.ViewPager)
                courses.getView().findViewById(R.id.vp_mine_course)).getAdapter()).getItem(tab);
    }

    /**
     * Builds a JSON body from alternating keys and values: json("a", "1", "b", "2") gives an
     * object with a=1 and b=2. A repeated key keeps its last value, and an odd count throws at
     * kv[i + 1].
     */
    private static RequestBody json(String... kv) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
    }

    /** The rows the list shows once the screen has laid it out. */
    private static int shownRows(RecyclerView list) {
        // Lets pending work settle through MinePages.idle first; getChildCount counts the row
        // views attached to the list, not adapter items, so it reflects what is on screen.
        MinePages.idle();
        return list.getChildCount();
    }

    /** A failed load-more is asked for again by the next one; a refresh that finds no course empties the list. */
    @Test
    public void failedLoadMoreIsAskedAgainAndAnEmptyRefreshEmptiesTheList() {
        RecyclerView all = tab(ALL);
        // Sets the page's pageSize field to 1 by reflection, so the refresh below brings exactly
        // one course and each load-more asks for one more.
        ReflectionHelpers.setField(page(ALL), "pageSize", 1);
        SmartRefreshLayout refresh = (SmartRefreshLayout) page(ALL).getView().findViewById(R.id.refresh_layout);
        assertTrue(refresh.autoRefresh());
        TestSupport.await(() -> all.getAdapter().getItemCount() == 1);
        // The next myAllCourse request fails; the load-more that meets it must leave the single
        // row in place.
        TestSupport.server().failNext("api/course/myAllCourse");
        assertTrue(refresh.autoLoadmore());
        TestSupport.await(() -> !refresh.isLoading());
        assertEquals(1, all.getAdapter().getItemCount());
        // A second load-more must ask for the failed page again; the count reaching 2 shows that
        // the page was not skipped.
        assertTrue(refresh.autoLoadmore());
        TestSupport.await(() -> all.getAdapter().getItemCount() == 2);

        // a newly registered account has no course: a refresh of each list leaves no row on screen
        RecyclerView today = tab(TODAY);
        CourseService api = RestApi.getInstance().createNew(CourseService.class);
        // Creates the new account through the verify-code and password-retrieval calls, reading
        // the issued code back with lastCode for the same phone.
        api.getSendVerify(json("phone", "13700000021")).toBlocking().first();
        api.getRetrievePassword(json("account", "newstudent21", "phone", "13700000021",
                "code", TestSupport.server().lastCode("13700000021"), "password", "abc123")).map(new ResponseNewFunc<>()).toBlocking().first();
        // The pages stay open across the login, so their lists still show the earlier student's
        // rows until they are refreshed.
        TestSupport.login("newstudent21", "abc123");
        for (int tab : new int[]{TODAY, ALL}) {
            // TODAY reuses the list fetched before the login; ALL is selected again through tab(),
            // which returns only once it has rows.
            RecyclerView list = tab == TODAY ? today : tab(ALL);
            // Rows from the earlier account are on screen here, so zero after the refresh shows
            // that the refresh itself cleared them.
            assertTrue(shownRows(list) > 0);
            SmartRefreshLayout pull = (SmartRefreshLayout) page(tab).getView().findViewById(R.id.refresh_layout);
            assertTrue(pull.autoRefresh());
            TestSupport.await(() -> !pull.isRefreshing());
            assertEquals(0, shownRows(list));
        }
    }

    @Test
    public void allCoursesOpenButExpiredOnesDoNot() {
        RecyclerView all = tab(ALL);
        // The expired course is left out of the all-courses tab.
        assertFalse(MinePages.texts(all, R.id.tv_class).contains("高一数学函数入门"));
        row(all, "三年级英语直播班").performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        // The detail screen gets the course id as an int extra under COURSE_ID.
        assertEquals(104, detail.getIntExtra(CourseDetailActivity.COURSE_ID, 0));

        RecyclerView expired = tab(EXPIRED);
        assertEquals(1, expired.getAdapter().getItemCount());
        View course = row(expired, "高一数学函数入门");
        // An expired row shows its view_lose marker.
        assertEquals(View.VISIBLE, course.findViewById(R.id.view_lose).getVisibility());
        course.performClick();
        // The detail intent was already taken off the queue above, so null here means the click on
        // the expired row started nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
