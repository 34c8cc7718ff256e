/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), which the Maven registry does not serve.
 * Only the members this project calls; nothing is sent to any platform.
 */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * A share to one platform; share() reports onStart and then onResult to the callback, so the share
 * counts as done.
 */
public class ShareAction {
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        return this;
    }

    /**
     * Nothing is opened and onError or onCancel is never reported, unlike the SDK.
     */
    public void share() {
        if (callback != null) {
            callback.onStart(platform);
            callback.onResult(platform);
        }
    }
}
