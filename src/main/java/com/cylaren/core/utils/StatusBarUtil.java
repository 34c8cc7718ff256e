/*
 * Changes the status bar through the Activity's Window flags, its system UI visibility bits and
 * the status bar color. setColor and setTranslucent both clear FLAG_TRANSLUCENT_STATUS and add
 * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, without which setStatusBarColor has no effect. setTranslucent
 * also lays content out behind the bar. statusBarLightMode only adds the light-status-bar bit, so
 * it can be combined with either of them.
 */
package com.cylaren.core.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具类：着色、透明、浅色模式（深色图标）。只在Lollipop及以上生效。
 * Works on the window only, so it may be called before setContentView.
 */
public class StatusBarUtil {

    private StatusBarUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 设置状态栏颜色
     *
     * @param color          状态栏颜色（其alpha通道被忽略）
     * @param statusBarAlpha 叠加在颜色上的黑色的透明度 0 - 255
     */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(calculateStatusColor(color, statusBarAlpha));
    }

    /**
     * 使状态栏透明，内容延伸到状态栏下
     *
     * @param statusBarAlpha 状态栏上黑色的透明度 0 - 255
     */
    public static void setTranslucent(Activity activity, int statusBarAlpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Black at the given alpha is drawn over content that now extends beneath the bar; an
        // alpha of 0 leaves the bar fully transparent.
        window.setStatusBarColor(Color.argb(statusBarAlpha, 0, 0, 0));
    }

    /**
     * 状态栏浅色模式（深色文字和图标），Android 6.0及以上
     *
     * @return 成功时返回3（Android M方式），系统不支持时返回0
     */
    public static int statusBarLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return 0;
        }
        View decorView = activity.getWindow().getDecorView();
        // ORs into the existing bits so that flags set by setTranslucent are kept.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return 3;
    }

    /**
     * 把颜色按alpha调暗，返回不透明的颜色
     */
    private static int calculateStatusColor(int color, int alpha) {
        // a is the share of the original colour that is kept; e.g. alpha 51 gives a = 0.8, and a
        // red of 255 becomes (int)(204.0 + 0.5) = 204.
        float a = 1 - alpha / 255f;
        int red = (int) (((color >> 16) & 0xff) * a + 0.5);
        int green = (int) (((color >> 8) & 0xff) * a + 0.5);
        int blue = (int) ((color & 0xff) * a + 0.5);
        // Forcing the alpha to 0xff is what discards the input colour's own alpha.
        return 0xff << 24 | red << 16 | green << 8 | blue;
    }
}
