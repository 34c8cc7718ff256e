/*
 * Stand-in for the Baijiayun live/playback SDK (com.baijiayun.*), which the Maven registry does not
 * serve. Only the members this project calls; nothing is streamed: every room or video opens
 * VideoPlayActivity, which lists what it was asked to play.
 */
package com.baijiayun.videoplayer.ui.playback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baijiayun.videoplayer.ui.activity.VideoPlayActivity;

public class PBRoomUI {

    /**
     * Opens the playback room screen; an empty room id or token is reported to the listener
     * instead.
     */
    public static void enterPBRoom(Context context, String roomId, String token, String sessionId,
                                   OnEnterPBRoomFailedListener listener) {
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(token)) {
            if (listener != null) {
                listener.onEnterPBRoomFailed("roomId or token is empty");
            }
            return;
        }
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("mode", "playback");
        intent.putExtra("roomId", roomId);
        intent.putExtra("token", token);
        intent.putExtra("sessionId", sessionId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public interface OnEnterPBRoomFailedListener {
        void onEnterPBRoomFailed(String msg);
    }
}
