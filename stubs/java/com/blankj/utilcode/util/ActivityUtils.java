/*
 * Stand-in for Blankj AndroidUtilCode's ActivityUtils (com.blankj.utilcode.util): the only
 * version the Maven registry serves (com.blankj:utilcode 1.30.7) is built on androidx, which this
 * support-library app does not use. Only the member this project calls.
 */
package com.blankj.utilcode.util;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * Starts the intent from the running application (as a new task); false if there is no
     * application to start it from.
     */
    public static boolean startActivity(Intent intent) {
        Context context;
        try {
            context = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return false;
        }
        if (context == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
