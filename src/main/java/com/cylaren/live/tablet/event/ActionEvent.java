package com.cylaren.live.tablet.event;

/**
 * Desc  操作事件
 */
public class ActionEvent {
    private int code;

    public ActionEvent(int code) {
        this.code = code;
    }
}
