/*
 * Static log helpers for the app, each gated by one shared enabled flag. Text goes to LogPrinter
 * in chunks, or to JsonLogger when flagged as JSON. printBytes alone writes through
 * android.util.Log directly.
 */
package com.rennonix.hailive.net.log;

import android.util.Log;

import java.util.Arrays;

/**
 * The app's log switch and plain log calls; nothing is written while it is disabled.
 */
public class LogUtil {

    public static final String LINE_SEPARATOR = System.getProperty("line.separator", "\n");
    private static final String TAG = "HaiLive";
    /**
     * Plain static field with no synchronization; it starts true, so logging is on until
     * setEnabled(false) is called.
     */
    private static boolean enabled = true;

    public static void setEnabled(boolean enabled) {
        LogUtil.enabled = enabled;
    }

    /**
     * Logs the parts joined by spaces.
     */
    public static void log(Object... parts) {
        if (!enabled) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (Object part : parts) {
            // A space goes in only once text is non-empty, so log("a", 1, null) gives "a 1 null"
            // while log("", "x") gives "x" with no leading space.
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(part);
        }
        // Priority 2 is debug on the scale that log(boolean, int, String, String) describes.
        LogPrinter.printChunked(2, TAG, text.toString());
    }

    /**
     * Logs with the given priority (1 verbose to 6 assert) and tag; json text is pretty-printed.
     */
    public static void log(boolean json, int type, String tag, String message) {
        if (!enabled) {
            return;
        }
        if (json) {
            JsonLogger.printJson(tag, message, "");
        } else {
            LogPrinter.printChunked(type, tag, message);
        }
    }

    public static void d(String tag, String message) {
        if (enabled) {
            LogPrinter.printChunked(2, tag, message);
        }
    }

    public static void debug(String message) {
        d(TAG, message);
    }

    public static void error(String message) {
        if (enabled) {
            LogPrinter.printChunked(5, TAG, message);
        }
    }

    public static void logError(String message) {
        error(message);
    }

    public static void printBytes(byte[] bytes) {
        if (enabled) {
            Log.d(TAG, bytes.length + " bytes " + Arrays.toString(bytes));
        }
    }
}
