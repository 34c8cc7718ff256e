package com.cylaren.live.tablet.bean;

/**
 * Detail of one message.
 */
public class MessageDetailBean {
}
