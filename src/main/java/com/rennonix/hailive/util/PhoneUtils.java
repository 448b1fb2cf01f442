/*
 * Checks for an 11-digit number that starts with 1 and has a second digit of 3, 4, 5, 7 or 8; null
 * throws.
 */
package com.rennonix.hailive.util;

/**
 * 电话号码 正则表达式
 */
public class PhoneUtils {
    /**
     * 手机号码正则
     */
    private static final String CTC = "^1(3|4|5|7|8)\\d{9}$";

    /**
     * 匹配手机号码
     */
    public static boolean isValidPhone(final String mobiles) {
        return mobiles.matches(CTC);
    }
}
