/*
 * Stand-in for the Baijiayun live/playback SDK (com.baijiayun.*), which the Maven registry does not
 * serve. Only the members this project calls; nothing is streamed: every room or video opens
 * VideoPlayActivity, which lists what it was asked to play.
 */
package com.baijiayun.live.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.videoplayer.ui.activity.VideoPlayActivity;

public class LiveSDKWithUI {

    private static boolean shouldShowTechSupport = true;

    public static void setShouldShowTechSupport(boolean show) {
        shouldShowTechSupport = show;
    }

    /**
     * Opens the live room screen; an empty sign is reported to the listener instead.
     */
    public static void enterRoom(Context context, long roomId, String sign, LiveRoomUserModel user,
                                 LiveSDKEnterRoomListener listener) {
        if (TextUtils.isEmpty(sign)) {
            if (listener != null) {
                listener.onError("sign is empty");
            }
            return;
        }
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("mode", "live");
        intent.putExtra("roomId", roomId);
        intent.putExtra("sign", sign);
        intent.putExtra("userName", user.name);
        intent.putExtra("userAvatar", user.avatar);
        intent.putExtra("userNumber", user.number);
        intent.putExtra("userType", String.valueOf(user.type));
        intent.putExtra("showTechSupport", shouldShowTechSupport);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static class LiveRoomUserModel {
        final String name;
        final String avatar;
        final String number;
        final LPConstants.LPUserType type;

        public LiveRoomUserModel(String name, String avatar, String number, LPConstants.LPUserType type) {
            this.name = name;
            this.avatar = avatar;
            this.number = number;
            this.type = type;
        }
    }

    public interface LiveSDKEnterRoomListener {
        void onError(String msg);
    }
}
