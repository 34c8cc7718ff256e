/*
 * Stand-in for the Baijiayun live/playback SDK (com.baijiayun.*), which the Maven registry does not
 * serve. Only the members this project calls; nothing is streamed: every room or video opens
 * VideoPlayActivity, which lists what it was asked to play.
 */
package com.baijiayun.livecore.context;

public class LPConstants {
    public enum LPUserType {
        Student
    }
}
