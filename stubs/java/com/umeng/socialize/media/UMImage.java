/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), which the Maven registry does not serve.
 * Only the members this project calls; nothing is sent to any platform.
 */
package com.umeng.socialize.media;

import android.content.Context;

/**
 * An image for a share, given as a drawable resource.
 */
public class UMImage {

    /**
     * resId is not kept here, unlike the SDK.
     */
    public UMImage(Context context, int resId) {
    }
}
