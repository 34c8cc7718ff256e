/*
 * Event carrying one boolean status fixed at construction; the class has no getter for it.
 */
package com.cylaren.live.tablet.event;

/**
 * Desc  报名状态变更事件
 */
public class ToApplyStatusEvent {
    private boolean status;

    public ToApplyStatusEvent(boolean status) {
        this.status = status;
    }
}
