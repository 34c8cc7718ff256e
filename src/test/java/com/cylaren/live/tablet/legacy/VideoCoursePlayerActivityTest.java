/*
 * Starts the lesson player with a video URL and a lesson bean, supplies the surface and waits for
 * playback. It then seeks past 20 seconds and checks that the server gains exactly one play log
 * for the logged-in user, carrying the lesson's course id, name and play type. The helpers read
 * the server's play logs: log picks one user's entry for a lesson, and count counts a user's
 * entries. A count taken before the seek is the baseline, so logs from earlier activity do not
 * affect the result.
 */
package com.cylaren.live.tablet.legacy;

import android.content.Intent;
import android.os.Looper;

import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.TestSupport;
import com.cylaren.live.tablet.activity.VideoCoursePlayerActivity;
import com.cylaren.live.tablet.bean.CourseKpointListBean;
import com.cylaren.live.tablet.bean.UserBean;
import com.cylaren.live.tablet.widget.videoplayer.VideoView;
import com.cylaren.stub.server.StubServer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The lesson player: once playback passes 20 seconds it logs the play once, with the lesson's
 * data, on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCoursePlayerActivityTest {

    /**
     * Scans every entry and overwrites on each match, so the last matching log is returned, or
     * null when none matches.
     */
    private static JsonObject log(StubServer server, int userId, int kpointId) {
        JsonObject found = null;
        for (JsonElement e : server.playLogs()) {
            JsonObject log = e.getAsJsonObject();
            if (log.get("userId").getAsInt() == userId && log.get("kpointId").getAsInt() == kpointId) {
                found = log;
            }
        }
        return found;
    }

    /**
     * Counts entries whose userId equals the given id and ignores other users' logs.
     */
    private static int count(JsonArray logs, int userId) {
        int n = 0;
        for (JsonElement e : logs) {
            n += e.getAsJsonObject().get("userId").getAsInt() == userId ? 1 : 0;
        }
        return n;
    }

    @Test
    public void playbackPast20SecondsLogsThePlayOnce() throws InterruptedException {
        StubServer server = TestSupport.server();
        // The login returns the user whose id keys the play logs.
        UserBean user = TestSupport.login("student2", "abc123");
        // The lesson bean is built from JSON and passed in the intent; its kpointId, courseId and
        // name are what the log must carry.
        CourseKpointListBean lesson = new Gson().fromJson(
                "{\"kpointId\":1012,\"courseId\":101,\"name\":\"1.1 两位数乘法\",\"fileType\":\"VIDEO\"}", CourseKpointListBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCoursePlayerActivity.class)
                .putExtra(VideoCoursePlayerActivity.INTENT_VIDEO_URL, "http://media.example/videos/1012.mp4")
                .putExtra(VideoCoursePlayerActivity.INTENT_VIDEO_INFO, lesson);
        VideoCoursePlayerActivity activity = Robolectric.buildActivity(VideoCoursePlayerActivity.class, intent).setup().get();
        VideoView video = PlayerSurface.create(activity.findViewById(R.id.video_player));
        // Playback starts asynchronously after the surface callbacks, so the test polls instead of
        // checking once.
        TestSupport.await(video::isPlaying);
        // Baseline: this user's logs already on the server, so only the new one is counted.
        int before = count(server.playLogs(), user.getUserId());

        // 25 000 ms is past the 20-second threshold.
        video.seekTo(25 * 1000);
        // Advancing the main looper by one second lets the position check run after the seek.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSupport.await(() -> count(server.playLogs(), user.getUserId()) > before);
        JsonObject log = log(server, user.getUserId(), 1012);
        assertEquals("101", log.get("courseId").getAsString());
        assertEquals("1.1 两位数乘法", log.get("kpointName").getAsString());
        assertEquals("3", log.get("playType").getAsString());
        // The position check stops after the first report.
        Thread.sleep(1500);
        // After 1.5 seconds of real time and another idle, any further check has had the chance to
        // post a second log, yet the count must stay at one above the baseline.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, count(server.playLogs(), user.getUserId()));
    }
}
