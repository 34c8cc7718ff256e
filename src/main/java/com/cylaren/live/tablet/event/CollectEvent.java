/*
 * Event carrying a collected flag, set only at construction; the class has no getter for it.
 */
package com.cylaren.live.tablet.event;

/**
 * Desc  收藏状态变更事件
 */
public class CollectEvent {
    private boolean collected;

    public CollectEvent(boolean collected) {
        this.collected = collected;
    }
}
