/*
 * Pairs a numeric status id with its display name. Both are set once by the constructor and only
 * read afterwards.
 */
package com.cylaren.live.tablet.bean;

/**
 * A course source choice in the course filter.
 */
public class LiveStatusBean {

    private int statusId;
    private String statusName;

    public LiveStatusBean(int statusId, String statusName) {
        this.statusId = statusId;
        this.statusName = statusName;
    }

    public int getStatusId() {
        return statusId;
    }

    public String getStatusName() {
        return statusName;
    }
}
