/*
 * Static helpers that convert between pixels, dp and sp, read the default display's size, and
 * measure text with a Paint. px2dip uses the display's real density. The dp2px and sp2px overloads
 * without a scale parameter multiply by the fixed factor 1.7, while px2sp and sp2px(float, float)
 * take the scale from the caller. Each conversion rounds by adding 0.5 before the int cast.
 */
package com.cylaren.live.tablet.fzx.util;

import android.content.Context;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class UiUtils {

    /**
     * Divides by the display density: 45 px at density 2.0 gives 22.5 + 0.5 = 23 dip.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Get the screen height.
     *
     * @return the screen height
     */
    public static int getScreenH(Context context) {
        // Reads fresh metrics of the default display on every call, so the result is in pixels and
        // nothing is cached.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * Get the screen width.
     *
     * @return the screen width
     */
    public static int getScreenW(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }


    /**
     * ascent is negative and descent positive, so the absolute ascent plus descent spans the
     * glyphs above and below the baseline, plus 2 px of padding: ascent −30 and descent 8 give 40.
     */
    public static float measureTextHeight(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Paint.FontMetrics()在实际取值时，需要将值取绝对值；
        // 在计算开始位置时，baseY + top；
        // 在计算结束位置时，baseY + descent。
        // 无论什么时候，descent都是+，top都是-，ascent都是-，bottom都是+。
        return Math.abs(metrics.ascent) + metrics.descent + 2;
    }

    public static float measureTextWidth(Paint paint, String text) {
        return paint.measureText(text);
    }

    /**
     * Uses the fixed factor 1.7, so 10 dp becomes (int)(17 + 0.5) = 17 px.
     */
    public static int dp2px(float dp) {
        final float scale = 1.7f;
        return (int) (dp * scale + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        final float scale = 1.7f;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * px转sp
     */
    public static int px2sp(float pxValue, float fontScale) {
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * sp转px
     */
    public static int sp2px(float spValue) {
        final float fontScale = 1.7f;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * sp转px
     */
    public static int sp2px(float spValue, float fontScale) {
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * sp转px
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = 1.7f;
        return (int) (spValue * fontScale + 0.5f);
    }
}
