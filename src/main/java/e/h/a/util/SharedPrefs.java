/*
 * Stores strings in the private pgyerCache preferences file. init must run first, because before
 * it, writes are dropped and reads give an empty string.
 */
package e.h.a.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {

    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("pgyerCache", Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        if (prefs == null) return;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // apply writes to disk in the background and does not report failure.
        editor.apply();
    }

    public static String getString(String key) {
        // Missing keys read as an empty string.
        return getStringOrDefault(key, "");
    }

    // Returns "" (not the default) while init() has not been called yet
    public static String getStringOrDefault(String key, String defValue) {
        if (prefs == null) return "";
        return prefs.getString(key, defValue);
    }

}
