package com.cylaren.live.tablet.utils;

import android.text.TextUtils;

/**
 * Format checks for the account fields; null or empty input never passes.
 */
public class VerifyUtil {

    /**
     * Mainland mobile number: 11 digits starting with 1 and a second digit 3-9, e.g. 13812345678.
     */
    public static boolean isMobileNO(String mobile) {
        return !TextUtils.isEmpty(mobile) && mobile.matches("^1[3-9]\\d{9}$");
    }

    public static boolean isEmail(String email) {
        return !TextUtils.isEmpty(email)
                && email.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    }
}
