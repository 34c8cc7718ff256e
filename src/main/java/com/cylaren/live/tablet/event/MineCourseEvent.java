/*
 * Event carrying one boolean status, fixed at construction and read back through isStatus.
 */
package com.cylaren.live.tablet.event;

/**
 * Desc  我的课程刷新事件
 */
public class MineCourseEvent {
    private boolean status;

    public MineCourseEvent(boolean status) {
        this.status = status;
    }

    public boolean isStatus() {
        return status;
    }
}
