/*
 * Stand-in for the Baijiayun live/playback SDK (com.baijiayun.*), which the Maven registry does not
 * serve. Only the members this project calls; nothing is streamed: every room or video opens
 * VideoPlayActivity, which lists what it was asked to play.
 */
package com.baijiayun.livecore;

public class LiveSDK {
    /** Environment prefix the SDK would put in front of its service host names. */
    public static String customEnvironmentPrefix;
}
