/*
 * Robolectric tests that open the course detail screen, click rows of its lesson catalogue tab and
 * check which player intent, if any, each click starts. Each click is followed by awaiting its
 * started intent before the next click, so every check sees only what the latest click launched.
 * One test covers a bought live course, with a replay row, a live row and a not-started row. The
 * other covers a course that is not bought, where only the trial row plays.
 */
package com.cylaren.live.tablet.detail;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.cylaren.live.tablet.TestSupport;
import com.cylaren.live.tablet.activity.CourseDetailActivity;
import com.cylaren.live.tablet.fragment.MineCourseGroupCatalogueFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Lessons played from the lesson list through the Baijiayun stand-in, and the lessons a
 * user who has not bought the course may not play.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class LessonPlayTest {

    /**
     * Compared as a string with the class name of the started intent's component.
     */
    private static final String PLAYER = "com.baijiayun.videoplayer.ui.activity.VideoPlayActivity";
    @Rule
    public final DetailScreens screens = new DetailScreens();

    /**
     * The catalogue fragment's root view is cast to the RecyclerView of lesson rows.
     */
    private static RecyclerView lessons(CourseDetailActivity a) {
        return (RecyclerView) DetailScreens.tab(a, MineCourseGroupCatalogueFragment.class).getView();
    }

    @Test
    public void boughtLiveCourseEntersTheReplayAndTheLiveRoom() {
        TestSupport.login("student1", "abc123");
        CourseDetailActivity a = screens.detail("LIVE", 102, false);
        // rows: course, chapter, replay lesson (state 6), live lesson (state 4), lesson not started
        DetailScreens.row(lessons(a), 2).performClick();
        // The replay row's room id comes back as a string extra, while the live row's below is a
        // long, so each is read with the matching getter.
        Intent replay = DetailScreens.awaitStarted(a);
        assertEquals(PLAYER, replay.getComponent().getClassName());
        assertEquals("playback", replay.getStringExtra("mode"));
        assertEquals("19000", replay.getStringExtra("roomId"));

        DetailScreens.row(lessons(a), 3).performClick();
        Intent live = DetailScreens.awaitStarted(a);
        assertEquals("live", live.getStringExtra("mode"));
        assertEquals(19001L, live.getLongExtra("roomId", 0));
        assertEquals("张小明", live.getStringExtra("userName"));

        DetailScreens.row(lessons(a), 4).performClick();
        // The condition is true at once, so this only lets pending work run before the check that
        // the not-started row launched nothing.
        TestSupport.await(() -> true);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void notBoughtPlaysOnlyTheTrialLesson() {
        TestSupport.login("student3", "abc123");
        CourseDetailActivity a = screens.detail("COURSE", 101, false);
        // rows: course, chapter, trial lesson, paid lesson
        DetailScreens.row(lessons(a), 3).performClick();
        // A paid row is refused with a toast and no intent, while row 2, the trial lesson, still
        // opens the player with its video id.
        assertEquals("该课程尚未购买", DetailScreens.toast());
        assertNull(shadowOf(a).getNextStartedActivity());

        DetailScreens.row(lessons(a), 2).performClick();
        Intent video = DetailScreens.awaitStarted(a);
        assertEquals(PLAYER, video.getComponent().getClassName());
        assertEquals(880001L, video.getLongExtra("videoId", 0));
    }
}
