package com.cylaren.live.tablet.nim.chatroom;

/**
 * Answer to a chat room query; result is only meaningful when success is true.
 */
public interface MemberQueryCallback<T> {
    /**
     * ChatRoomMemberManager calls this on the main thread.
     */
    void onResult(boolean success, T result);
}
