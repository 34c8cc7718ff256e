package com.cylaren.live.tablet.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * Dims the activity window behind a popup (alpha 1 restores it); other contexts are ignored.
 */
public class WindowUtils {

    public static void setBackgroundAlpha(Context context, float alpha) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // 1 is opaque, 0 fully transparent.
        lp.alpha = alpha;
        // The changed params must be set back on the window to take effect.
        activity.getWindow().setAttributes(lp);
    }
}
