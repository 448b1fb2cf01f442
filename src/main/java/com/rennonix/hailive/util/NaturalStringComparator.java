package com.rennonix.hailive.util;

import java.math.BigInteger;
import java.util.Comparator;

public class NaturalStringComparator implements Comparator<String> {
    
    @Override
    public int compare(String s1, String s2) {
        // Runs of digits compare by their value, so "9" sorts before "10"; the rest compares as
        // plain text, and a null argument throws.
        int i = 0, j = 0;
        while (i < s1.length() && j < s2.length()) {
            if (Character.isDigit(s1.charAt(i)) && Character.isDigit(s2.charAt(j))) {
                int endI = i, endJ = j;
                while (endI < s1.length() && Character.isDigit(s1.charAt(endI))) endI++;
                while (endJ < s2.length() && Character.isDigit(s2.charAt(endJ))) endJ++;
                int byValue = new BigInteger(s1.substring(i, endI)).compareTo(new BigInteger(s2.substring(j, endJ)));
                if (byValue != 0) {
                    return byValue;
                }
                i = endI;
                j = endJ;
            } else if (s1.charAt(i) != s2.charAt(j)) {
                return s1.charAt(i) - s2.charAt(j);
            } else {
                i++;
                j++;
            }
        }
        // A string that ran out first sorts first; equal values such as "01" and "1" fall back
        // to plain order, so only equal strings compare as 0.
        int rest = (s1.length() - i) - (s2.length() - j);
        return rest != 0 ? rest : s1.compareTo(s2);
    }
}
