/*
 * Forwards popup background dimming to WindowUtils, which only acts on Activity contexts.
 */
package com.cylaren.live.tablet.utils;

import android.content.Context;

/**
 * Popup helpers.
 */
public class PopUtils {

    public static void backgroundAlpha(Context context, float alpha) {
        WindowUtils.setBackgroundAlpha(context, alpha);
    }
}
