/*
 * Opens the course detail page for a free course, a bought live course and a paid course, and
 * checks what the page shows. The pages are opened through the DetailScreens rule, which routes
 * through the app's own intent and lays the window out at tablet size, so pager tabs and list rows
 * exist. The tabs are found among the child fragments of the page, and list rows through their
 * view holders. The static text helper is shared with the other detail tests.
 */
package com.cylaren.live.tablet.detail;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.baijiayun.videoplayer.ui.activity.VideoPlayActivity;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.TestSupport;
import com.cylaren.live.tablet.activity.CourseDetailActivity;
import com.cylaren.live.tablet.fragment.CourseIntroduceFragment;
import com.cylaren.live.tablet.fragment.MineCourseGroupCatalogueFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The detail page of a free course and of a bought one, with its lesson list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class CourseDetailTest {

    /**
     * Starts the server before each test and closes the opened screens after it.
     */
    @Rule
    public final DetailScreens screens = new DetailScreens();

    /**
     * Reads the text of a child view. It throws if the id is missing or does not name a TextView.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void freeCourseOffersSignUpAndListsLessonsWithTrialTag() {
        // Opened without logging in and without the live button.
        CourseDetailActivity a = screens.detail("COURSE", 106, false);
        View page = DetailScreens.page(a).getView();
        assertEquals("高一数学函数入门", text(page, R.id.tv_recmd_title));
        assertEquals("免费", text(page, R.id.tv_recmd_price));
        assertEquals("讲师：王老师", text(page, R.id.tv_course_info));
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_apply).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.btn_buy).getVisibility());
        // The pager starts on its second page, index 1.
        assertEquals(1, ((ViewPager) page.findViewById(R.id.vp_detail)).getCurrentItem());
        // the introduction tab shows the course's description as written, in UTF-8
        WebView intro = DetailScreens.tab(a, CourseIntroduceFragment.class).getView().findViewById(R.id.web);
        // The introduction is loaded through loadDataWithBaseURL, so the last such call holds the
        // HTML and its encoding.
        ShadowWebView.LoadDataWithBaseURL html = shadowOf(intro).getLastLoadDataWithBaseURL();
        assertEquals("<p>函数的概念与图像。</p>", html.data);
        assertEquals("UTF-8", html.encoding);

        // The catalogue fragment's root view is the list itself.
        RecyclerView lessons = (RecyclerView) DetailScreens.tab(a, MineCourseGroupCatalogueFragment.class).getView();
        // one section for the single course, opened: header, chapter, lesson
        assertEquals(3, lessons.getAdapter().getItemCount());
        assertEquals("高一数学函数入门", text(DetailScreens.row(lessons, 0), R.id.tv_catalogue));
        assertEquals("函数", text(DetailScreens.row(lessons, 1), R.id.tv_chacpter));
        View lesson = DetailScreens.row(lessons, 2);
        assertEquals("函数的定义", text(lesson, R.id.tv_catalogue));
        // The trial tag shows on a lesson of a free course.
        assertEquals(View.VISIBLE, lesson.findViewById(R.id.tv_audition).getVisibility());
    }

    @Test
    public void boughtLiveCourseFromMyCoursesShowsOnlyTheLiveButton() {
        TestSupport.login("student1", "abc123");
        // The live button is asked for, as when the course is opened from the user's own courses.
        CourseDetailActivity a = screens.detail("LIVE", 104, true);
        View page = DetailScreens.page(a).getView();
        assertEquals("三年级英语直播班", text(page, R.id.tv_recmd_title));
        // A bought course hides the bar with the price and the buying buttons.
        assertEquals(View.GONE, page.findViewById(R.id.ll_settlement).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.bt_live).getVisibility());
        // Only the label prefix is checked; the time after it comes from the server data.
        assertEquals(true, text(page, R.id.tv_recmd_time).startsWith("开课时间："));
        // course 102's lesson 童话的结构 is live now: the button enters that room
        CourseDetailActivity live = screens.detail("LIVE", 102, true);
        // tap also runs the main looper, so the click is handled before the next screen is
        // awaited.
        DetailScreens.tap(DetailScreens.page(live).getView().findViewById(R.id.bt_live));
        Intent room = DetailScreens.awaitStarted(live);
        assertEquals(VideoPlayActivity.class.getName(), room.getComponent().getClassName());
        // The room id the live lesson carries is passed to the player.
        assertEquals(19001L, room.getLongExtra("roomId", 0));
    }

    @Test
    public void paidCourseOffersCartAndBuyWithDeadline() {
        CourseDetailActivity a = screens.detail("COURSE", 103, false);
        View page = DetailScreens.page(a).getView();
        // The current price and the crossed-out old price both carry the currency sign.
        assertEquals("¥199", text(page, R.id.tv_recmd_price));
        assertEquals("¥299", text(page, R.id.tv_old_price));
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_add_cart).getVisibility());
        assertEquals("立即购买", text(page, R.id.btn_buy));
        // Only the label is checked, not the deadline date that follows it.
        assertEquals(true, text(page, R.id.tv_sign_endtime).startsWith("报名截止时间: "));
        assertEquals(View.GONE, page.findViewById(R.id.btn_apply).getVisibility());
    }
}
