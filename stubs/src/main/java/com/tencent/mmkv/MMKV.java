// Stand-in for MMKV (com.tencent:mmkv): the served MMKV's native library cannot load on the JVM, so values are kept in SharedPreferences.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    private static final String DEFAULT_ID = "mmkv.default";
    private static Context sContext;
    private static String sRootDir;

    private final SharedPreferences mPrefs;

    private MMKV(SharedPreferences prefs) {
        mPrefs = prefs;
    }

    /** @return the directory MMKV keeps its files in */
    public static String initialize(Context context) {
        Context app = context.getApplicationContext();
        sContext = app != null ? app : context;
        sRootDir = sContext.getFilesDir().getAbsolutePath() + "/mmkv";
        return sRootDir;
    }

    public static MMKV defaultMMKV() {
        if (sContext == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        // Values go to a SharedPreferences file in the app's shared_prefs directory, not under the
        // directory initialize returns, which nothing here creates or writes to.
        return new MMKV(sContext.getSharedPreferences(DEFAULT_ID, Context.MODE_PRIVATE));
    }

    public boolean encode(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
        // The result is always true because apply() writes to disk later in the background,
        // whereas MMKV returns whether its write succeeded.
        return true;
    }

    public boolean encode(String key, int value) {
        mPrefs.edit().putInt(key, value).apply();
        return true;
    }

    public boolean encode(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
        return true;
    }

    public boolean encode(String key, long value) {
        mPrefs.edit().putLong(key, value).apply();
        return true;
    }

    public boolean encode(String key, float value) {
        mPrefs.edit().putFloat(key, value).apply();
        return true;
    }

    public String decodeString(String key, String defaultValue) {
        try {
            return mPrefs.getString(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public int decodeInt(String key, int defaultValue) {
        try {
            return mPrefs.getInt(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        try {
            return mPrefs.getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public long decodeLong(String key, long defaultValue) {
        try {
            return mPrefs.getLong(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public float decodeFloat(String key, float defaultValue) {
        try {
            return mPrefs.getFloat(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public void clearAll() {
        mPrefs.edit().clear().apply();
    }
}
