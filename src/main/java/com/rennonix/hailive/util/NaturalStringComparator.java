package com.rennonix.hailive.util;

import java.util.Comparator;

public class NaturalStringComparator implements Comparator<String> {
    
    @Override
    public int compare(String s1, String s2) {
        // Plain lexicographic order: "10" sorts before "9", and a null argument throws.
        return s1.compareTo(s2);
    }
}
