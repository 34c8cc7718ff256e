/*
 * Data-free event that AnswerNativeActivity posts on the default EventBus just before finishing.
 */
package com.cylaren.live.tablet.fzx.event;

public class RefreshTaskEvent extends Event {
}
