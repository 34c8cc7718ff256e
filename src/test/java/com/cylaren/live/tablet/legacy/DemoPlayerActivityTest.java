/*
 * Runs the demo activity under Robolectric and checks that its player plays once a surface is
 * supplied, stops and restarts with the activity's pause and resume, and toggles with its image
 * button. The find helper walks the view tree to reach the title text and the play button inside
 * the player widget. The surface callbacks are fired before the main looper is idled, so the
 * queued start work runs with a surface in place.
 */
package com.cylaren.live.tablet.legacy;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.activity.TestActivity;
import com.cylaren.live.tablet.widget.videoplayer.SuperPlayer;
import com.cylaren.live.tablet.widget.videoplayer.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The player demo (TestActivity): plays its sample through the stand-in player, pauses with the
 * screen and with its button.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoPlayerActivityTest {

    /**
     * Pre-order search: the view itself is checked before its children, and children go in index
     * order, so the first match in that order wins. Returns null when nothing in the subtree
     * matches.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void demoPlaysPausesWithScreenAndWithButton() {
        ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class).setup();
        SuperPlayer player = controller.get().findViewById(R.id.video_player);
        // The first TextView found inside the player must show the sample's title.
        assertEquals("羚羊木雕", ((TextView) find(player, TextView.class)).getText().toString());
        VideoView video = PlayerSurface.create(player);
        // Idling runs the work that the surface callbacks and setup queued on the main thread
        // before playback is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(video.isPlaying());

        // Pausing the activity must stop the video, and resuming it must start it again.
        controller.pause();
        assertFalse(video.isPlaying());
        controller.resume();
        assertTrue(video.isPlaying());

        // The first ImageView in the player is the play/pause toggle, so two clicks bring it back
        // to playing.
        find(player, ImageView.class).performClick();
        assertFalse(video.isPlaying());
        find(player, ImageView.class).performClick();
        assertTrue(video.isPlaying());
    }
}
