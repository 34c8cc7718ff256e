package com.cylaren.live.tablet.event;

/**
 * Desc  事件bean
 */
public class KickOut {
}
