/*
 * Holds the unread message count as a long, which is 0 when unset.
 */
package com.cylaren.live.tablet.bean;

/**
 * Number of unread messages.
 */
public class UnReadMsgCountBean {

    private long unreadMsgCount;

    public long getUnreadMsgCount() {
        return unreadMsgCount;
    }
}
