package com.cylaren.live.tablet.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions with a callback. Only one request is pending at a time: the host passes its
 * onRequestPermissionsResult to handleResult, which answers the callback kept from the request.
 */
public class PermissionHelper {
    private static final int REQUEST_CODE = 0x5e1;
    /**
     * Holds one callback only. A second request before the result arrives replaces the first,
     * which is then never answered.
     */
    private static PermissionCallback sPending;

    public interface PermissionCallback {
        void onGranted();

        void onDenied(List<PermissionInfo> deniedPermissions);
    }

    /**
     * The context must be an Activity to ask; any other context reports the missing ones denied.
     */
    public static void requestPermissions(Context context, PermissionCallback callback, String... permissions) {
        String[] missing = missing(context, permissions);
        if (missing.length == 0) {
            // Answered synchronously, before requestPermissions returns.
            callback.onGranted();
        } else if (context instanceof Activity) {
            sPending = callback;
            ActivityCompat.requestPermissions((Activity) context, missing, REQUEST_CODE);
        } else {
            // Nothing can be asked without an Activity, so the missing permissions are reported
            // denied at once.
            callback.onDenied(toInfos(missing));
        }
    }

    /**
     * An empty result (request cancelled) counts as denied with an empty list.
     */
    public static void handleResult(Context context, String[] permissions, int[] grantResults) {
        // The request code is not checked. Any result passed in answers the pending callback, and
        // a result with none pending is ignored.
        PermissionCallback callback = sPending;
        if (callback == null) {
            return;
        }
        // Cleared before answering, so the callback may start a new request.
        sPending = null;
        List<String> denied = new ArrayList<>();
        // Bounded by both arrays, so surplus entries in either are ignored.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (permissions.length > 0 && denied.isEmpty()) {
            callback.onGranted();
        } else {
            callback.onDenied(toInfos(denied.toArray(new String[0])));
        }
    }

    private static String[] missing(Context context, String[] permissions) {
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                list.add(permission);
            }
        }
        return list.toArray(new String[0]);
    }

    private static List<PermissionInfo> toInfos(String[] names) {
        List<PermissionInfo> infos = new ArrayList<>();
        for (String name : names) {
            // Only name is set; every other field keeps its default.
            PermissionInfo info = new PermissionInfo();
            info.name = name;
            infos.add(info);
        }
        return infos;
    }
}
