/*
 * Stand-in for the NetEase live player SDK (com.netease.neliveplayer), which the Maven registry
 * does not serve. Only the members this project calls; it decodes and shows nothing, and only
 * reports the player states to its listeners.
 */
package com.netease.neliveplayer;

/**
 * Decoder and stream details; all null while no stream is decoded, which is always here.
 */
public class NEMediaInfo {
    public String mVideoDecoderMode;
    public String mMediaPlayerName;
    public String mVideoStreamType;
    public String mAudioDecoderMode;
    public String mAudioStreamType;
}
