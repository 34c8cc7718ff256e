/*
 * Abstract base for event-bus events, also holding two shared string constants.
 */
package com.cylaren.live.tablet.fzx.event;

public abstract class Event {

    public static final String ONLOGIN_SUCCESS = "login_success";
    public static final String EVENT_TOKEN_MISS = "token_miss";


}
