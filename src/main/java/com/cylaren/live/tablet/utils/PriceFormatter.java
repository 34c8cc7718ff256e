package com.cylaren.live.tablet.utils;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import java.math.BigDecimal;

/**
 * Writes a price into a TextView in a colour resource.
 */
public class PriceFormatter {

    public static boolean isFree(double price) {
        return PriceUtil.isFree(price);
    }

    public static void setPrice(TextView textView, String text, int colorRes) {
        textView.setText(text);
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), colorRes));
    }

    /**
     * Shown as "¥" plus the price without trailing zeros, e.g. 99.50 as ¥99.5.
     */
    public static void setPrice(TextView textView, double price, int colorRes) {
        setPrice(textView, "¥" + new BigDecimal(String.valueOf(price)).stripTrailingZeros().toPlainString(), colorRes);
    }
}
