/*
 * Event holding an integer action code, with TYPE_WHEAT as its one named value.
 */
package com.cylaren.live.tablet.event;

/**
 * Desc  事件bean
 * 抢麦上下麦的状态标记
 */
public class WheatActionEvent {
    public static final int TYPE_WHEAT = 1;

    private int action;

    public WheatActionEvent(int action) {
        this.action = action;
    }
}
