/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), which the Maven registry does not serve.
 * Only the members this project calls; nothing is sent to any platform.
 */
package com.umeng.socialize.media;

/**
 * A web page to share: its link, title, description and thumbnail.
 */
public class UMWeb {

    /**
     * Keeps neither the link nor any set value, unlike the SDK.
     */
    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
