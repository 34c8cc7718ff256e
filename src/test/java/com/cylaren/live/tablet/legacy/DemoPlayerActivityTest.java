package com.cylaren.live.tablet.legacy;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The player demo (TestActivity): plays its sample through the stand-in player, pauses with the
 * screen, and tells network changes.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoPlayerActivityTest {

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
        assertEquals("羚羊木雕", ((TextView) find(player, TextView.class)).getText().toString());
        VideoView video = PlayerSurface.create(player);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(video.isPlaying());

        controller.pause();
        assertFalse(video.isPlaying());
        controller.resume();
        assertTrue(video.isPlaying());

        find(player, ImageView.class).performClick();
        assertFalse(video.isPlaying());
        find(player, ImageView.class).performClick();
        assertTrue(video.isPlaying());
    }

    @Test
    public void networkChangesAreShown() {
        Robolectric.buildActivity(TestActivity.class).setup();
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("当前网络环境是WiFi", ShadowToast.getTextOfLatestToast());

        shadowOf(manager).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络连接断开", ShadowToast.getTextOfLatestToast());
    }
}
