/*
 * Event carrying an unread message count, fixed at construction; no range is checked on it.
 */
package com.cylaren.live.tablet.event;

/**
 * Desc  未读消息数事件
 */
public class MsgCountEvent {
    private int unreadCount;

    public MsgCountEvent(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
