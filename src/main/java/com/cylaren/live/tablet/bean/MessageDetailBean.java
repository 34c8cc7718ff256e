/*
 * Holds one message's title, content and update time; the time is a long and is 0 when unset.
 */
package com.cylaren.live.tablet.bean;

/**
 * Detail of one message.
 */
public class MessageDetailBean {

    private String title;
    private String content;
    private long updateTime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
