/*
 * Callbacks for entering a live room, a video room or a replay, with separate error callbacks for
 * the live and video paths.
 */
package com.cylaren.live.tablet.mvp.view;

import com.cylaren.core.base.BaseView;
import com.cylaren.live.tablet.bean.NewLiveInfo;
import com.cylaren.live.tablet.bean.NewVideoInfo;

public interface LiveRoomView extends BaseView {
    void getLiveRoomInfoSuccrss(NewLiveInfo info);

    void getVideoRoomInfoSuccrss(NewVideoInfo info);

    void getReplayInfoSuccess(NewVideoInfo info);

    /**
     * Receives back the index the caller passed with the application.
     */
    void applySuccess(int index);

    /**
     * Replay requests have no error callback of their own in this interface.
     */
    void liveRoomInfoOnError(String msg);

    void videoRoomInfoOnError(String msg);
}
