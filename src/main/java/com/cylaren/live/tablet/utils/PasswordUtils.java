package com.cylaren.live.tablet.utils;

/**
 * Password rule: 6-16 characters of letters and digits, holding at least one of each.
 */
public class PasswordUtils {

    /**
     * True when pwd does NOT follow the rule (so "abc123" gives false, "123456" gives true).
     */
    public static boolean isInvalid(String pwd) {
        // The lookaheads reject all-digit and all-letter input. Null is invalid.
        return pwd == null || !pwd.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$");
    }
}
