/*
 * Lenient converters from strings: the numeric and boolean parsers return 0 or false instead of
 * throwing on null or malformed input, and parseColorSafe falls back to a fixed color. formatHtml
 * rewrites paragraph tags, and parsePrice rounds a price to two decimals.
 */
package com.rennonix.hailive.util;

import android.graphics.Color;

import com.orhanobut.logger.Logger;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 数据转换
 */
public class ParseUtils {
    /**
     * string转int
     *
     * @param num 数字字符串
     */
    public static int parseIntSafe(String num) {
        int n = 0;
        try {
            // Null, "12.5" or an out-of-range value such as "3000000000" all throw inside and
            // leave n at 0, so a real 0 cannot be told apart from a failed parse.
            n = Integer.parseInt(num);

        } catch (Exception e) {

        }
        return n;
    }

    /**
     * string转float
     *
     * @param num 数字字符串
     */
    public static float parseFloatSafe(String num) {
        float n = 0;
        try {
            n = Float.parseFloat(num);

        } catch (Exception e) {

        }
        return n;
    }

    /**
     * string转Double
     *
     * @param num 数字字符串
     */
    public static double parseDoubleSafe(String num) {
        double n = 0;
        try {
            n = Double.parseDouble(num);

        } catch (Exception e) {

        }
        return n;
    }

    /**
     * string转Long
     *
     * @param num 数字字符串
     */
    public static long parseLongSafe(String num) {
        long n = 0;
        try {
            n = Long.parseLong(num);

        } catch (Exception e) {

        }
        return n;
    }

    /**
     * <font>表示可以单独改变字体大小。</font>
     */
    public static String formatHtml(String source) {
        String result = "";
        try {
            // Example: "<p>a</p><p>b</p>" becomes "<font>a</font><br><font>b</font>". A null
            // source ends in the catch and returns an empty string.
            result = source.replace("<p>", "<font>");
            result = result.replace("</p>", "</font>" + "<br>");
            if (result.endsWith("<br>")) {
                result = result.substring(0, result.length() - 4);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 支持修改alpha值的颜色转换
     */
    public static int parseColorSafe(String color) {
        int n = 0xFF1C92F8;
        try {
            // The prefix lets "FF0000" parse as "#FF0000". A color name such as "red" becomes
            // "#red" and fails, and null input also keeps the fallback.
            if (!color.startsWith("#")) {
                color = "#" + color;
            }
            n = Color.parseColor(color);

        } catch (Exception e) {

        }
        return n;
    }


    /**
     * boolean型转换
     */
    public static boolean parseBooleanSafe(String b) {
        try {
            // Boolean.parseBoolean gives true only for "true" in any letter case; null and
            // everything else give false.
            return Boolean.parseBoolean(b);
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * 转换价格，保留两位小数
     */
    public static float parsePrice(String price) {
        // Unparsable prices return 0. The result is a float again, so two decimals are only
        // approximate in binary.
        float paseResult = 0;
        try {
            // Rounds to two decimals through a string, e.g. "12.345" formats as "12.34" with
            // HALF_EVEN. The symbols are fixed to a point separator, which the float parse reads.
            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            float salePrice = Float.parseFloat(df.format(Float.parseFloat(price)));
            paseResult = salePrice;
            Logger.d("转换价格:" + salePrice);
        } catch (Exception e) {
            return paseResult;
        }
        return paseResult;
    }
}
