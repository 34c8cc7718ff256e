/*
 * Converts dp to pixels, rounding to nearest: at density 1.5, 7dp gives 10.5 + 0.5 = 11 px.
 */
package com.cylaren.live.tablet.fzx.util;

import android.content.Context;

/**
 * dp 转 px
 */
public class Dp2Px {

    public static int convert(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
