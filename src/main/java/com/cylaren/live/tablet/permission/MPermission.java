/*
 * Builder for runtime permission requests. with, addRequestCode and permissions configure one
 * request, and request either calls the activity's granted handler at once or asks the system for
 * the missing permissions. The host must forward onRequestPermissionsResult to the matching static
 * method. That method then calls one handler, found by reflection, whose annotation value equals
 * the request code.
 */
package com.cylaren.live.tablet.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.cylaren.live.tablet.permission.annotation.OnMPermissionDenied;
import com.cylaren.live.tablet.permission.annotation.OnMPermissionGranted;
import com.cylaren.live.tablet.permission.annotation.OnMPermissionNeverAskAgain;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：请求权限，结果交给以请求码标注的方法
 */
public class MPermission {

    private final Activity activity;
    /**
     * Stays 0 unless addRequestCode is called, in which case handlers must be annotated with 0.
     */
    private int requestCode;
    /**
     * Empty by default, so request finds nothing missing and calls the granted handler straight
     * away.
     */
    private String[] permissions = new String[0];

    private MPermission(Activity activity) {
        this.activity = activity;
    }

    public static MPermission with(Activity activity) {
        return new MPermission(activity);
    }

    public MPermission addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public MPermission permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request() {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            // Runs before request returns, and always on the activity, even when later results go
            // to a fragment.
            invoke(activity, OnMPermissionGranted.class, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), requestCode);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        dispatch(activity, activity, requestCode, permissions, grantResults);
    }

    public static void onRequestPermissionsResult(android.support.v4.app.Fragment fragment, int requestCode, String[] permissions, int[] grantResults) {
        dispatch(fragment, fragment.getActivity(), requestCode, permissions, grantResults);
    }

    private static void dispatch(Object target, Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        boolean denied = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // A denial with no rationale to show means the user chose not to be asked again. A
                // never-ask-again handler is called, and dispatch stops, only if one exists;
                // otherwise this counts as a plain denial. A detached fragment has no activity, so
                // this check is skipped.
                if (activity != null && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])
                        && invoke(target, OnMPermissionNeverAskAgain.class, requestCode)) {
                    return;
                }
                denied = true;
            }
        }
        // For example, results [GRANTED, DENIED] where a rationale is still shown call the denied
        // handler.
        invoke(target, denied ? OnMPermissionDenied.class : OnMPermissionGranted.class, requestCode);
    }

    private static boolean invoke(Object target, Class<? extends Annotation> type, int requestCode) {
        // Only methods declared on the target's own class are searched, private ones included. The
        // first match is invoked with no arguments, so handlers must take none.
        for (Method method : target.getClass().getDeclaredMethods()) {
            Annotation annotation = method.getAnnotation(type);
            if (annotation != null && requestCode == value(annotation)) {
                try {
                    method.setAccessible(true);
                    method.invoke(target);
                    return true;
                } catch (Exception e) {
                    // Reflection errors and exceptions thrown by the handler surface as a
                    // RuntimeException.
                    throw new RuntimeException(e);
                }
            }
        }
        return false;
    }

    private static int value(Annotation annotation) {
        try {
            return (int) annotation.annotationType().getMethod("value").invoke(annotation);
        } catch (Exception e) {
            // An annotation without an int value yields -1, which matches only request code -1.
            return -1;
        }
    }
}
