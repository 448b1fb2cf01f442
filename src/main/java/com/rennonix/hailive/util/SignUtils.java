/*
 * Builds a request signature from a parameter map. The entries are ordered by
 * NaturalStringComparator, joined as key=value pairs each followed by '&', then "key=" and the
 * assembled sign key are appended, and HashUtils hashes the whole string.
 */
package com.rennonix.hailive.util;

import java.util.Map;
import java.util.TreeMap;

public class SignUtils {

    public static String getSignKey() {
        // The five parts are concatenated in the fixed order 1 to 5.
        return getKeyPart1() + getKeyPart2() + getKeyPart3() + getKeyPart4() + getKeyPart5();
    }

    public static String sign(Map<String, String> mapOri) {
        String result = "";
        Map<String, String> sorted = sortParams(mapOri);
        // A null or empty map gives a null sorted map, so the signed string is only the "key="
        // suffix.
        if (sorted != null) {
            for (Map.Entry<String, String> entry : sorted.entrySet()) {
                result += entry.getKey() + "=" + entry.getValue() + "&";
            }
        }
        result += "key=" + getSignKey();
        return HashUtils.hash(result);
    }

    public static Map<String, String> sortParams(Map<String, String> mapOri) {
        if (mapOri == null || mapOri.isEmpty()) {
            return null;
        }
        Map<String, String> sortMap = new TreeMap<String, String>(new NaturalStringComparator());
        // Keys that the comparator judges equal collapse into a single TreeMap entry.
        sortMap.putAll(mapOri);
        return sortMap;
    }


    public static String getKeyPart1() {
        return "<SIGN_KEY_PART_1>";
    }

    public static String getKeyPart2() {
        return "<SIGN_KEY_PART_2>";
    }

    public static String getKeyPart3() {
        return "<SIGN_KEY_PART_3>";
    }

    public static String getKeyPart4() {
        return "<SIGN_KEY_PART_4>";
    }

    public static String getKeyPart5() {
        return "<SIGN_KEY_PART_5>";
    }

}
