package util.log.core;

import android.util.Log;

/**
 * Static logcat logger used by the app's screens and widgets under the tag "HaiLive".
 */
public class Logger {

    private static final String TAG = "HaiLive";

    /**
     * log, d and debug all write at debug level; only info, warn and error use other levels.
     */
    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
