package com.cylaren.live.tablet.bean;

/**
 * Parameters for playing a replay or a recorded lesson.
 */
public class NewVideoInfo {

    /**
     * Any field may be null if the response omits it. The keys are camelCase, unlike NewLiveInfo.
     */
    private String roomId;
    private String token;
    private String videoId;

    public String getRoomId() {
        return roomId;
    }

    public String getToken() {
        return token;
    }

    public String getVideoId() {
        return videoId;
    }
}
