/*
 * Holds one private SharedPreferences file, opened by init. Subclasses get typed get and put
 * helpers over it, and callers get a persisted sequence counter. init must run first, since every
 * helper dereferences prefs.
 */
package cn.jpush.im.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

public class PreferenceStore {
    // String table is stored XOR-encoded and decoded at class load.
    private static final String[] strings = {
        decode(""),
        decode(""),
    };

    private static SharedPreferences prefs = null;

    private static String decode(String encoded) {
        final int[] key = {24, 1, 13, 80, 115};
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ key[i % 5]);
        }
        return new String(chars).intern();
    }

    public static void init(Context context) {
        // Only the first context passed is used; later calls leave prefs unchanged.
        if (prefs == null) {
            prefs = context.getSharedPreferences(strings[1], Context.MODE_PRIVATE);
        }
    }

    protected static void putInt(String key, int i) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, i);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // later get already sees the new value.
        editor.apply();
    }

    protected static void putLong(String key, long l) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, l);
        editor.apply();
    }

    protected static void putString(String key, String s) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, s);
        editor.apply();
    }

    protected static void putBoolean(String key, boolean b) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, b);
        editor.apply();
    }

    protected static int getInt(String key, int value) {
        return prefs.getInt(key, value);
    }

    protected static long getLong(String key, long value) {
        return prefs.getLong(key, value);
    }

    protected static String getString(String key, String value) {
        return prefs.getString(key, value);
    }

    protected static Boolean getBoolean(String key) {
        Boolean value = false;
        return prefs.getBoolean(key, value);
    }

    /**
     * Synchronized so two callers cannot read the same stored value and return one sequence twice.
     */
    public synchronized static long nextSequence() {
        String key = strings[0];
        long defaultValue = Math.abs(new Random().nextInt(Short.MAX_VALUE));
        // The random default, from 0 to 32766, is used only when nothing is stored, and an odd
        // default is rounded up to even. For example, 101 becomes 102 and the first result is 104.
        // Later calls take the stored value modulo 32767 and add 2, so results stay from 2 to
        // 32768, and a stored 32768 wraps to 3.
        long sequence =  (getLong(key, defaultValue + defaultValue % 2)  % Short.MAX_VALUE) + 2;
        putLong(strings[0], sequence);
        return sequence;
    }
}
