package com.cylaren.live.tablet.fzx.bean;

/**
 * The server time in milliseconds.
 */
public class ServerTimeVo {

    /**
     * Reads as 0, the epoch, when the field is absent.
     */
    private long data;

    public long getData() {
        return data;
    }
}
