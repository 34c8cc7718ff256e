/*
 * Data-free event posted on EventBus after an account, email or mobile binding succeeds.
 */
package com.cylaren.live.tablet.event;

public class BindEvent {
}
