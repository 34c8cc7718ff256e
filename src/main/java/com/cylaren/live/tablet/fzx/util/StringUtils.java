/*
 * Checks that a password has a non-blank value.
 */
package com.cylaren.live.tablet.fzx.util;

import android.text.TextUtils;

/**
 * 字符串校验
 */
public class StringUtils {

    /**
     * 密码不能为空
     */
    public static boolean vertifyPsw(String psw) {
        // For example, "   " fails because it trims to empty.
        return !TextUtils.isEmpty(psw) && !TextUtils.isEmpty(psw.trim());
    }
}
