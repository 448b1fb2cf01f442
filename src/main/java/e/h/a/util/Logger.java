/*
 * Wraps Android logging behind one static debug switch; while debug is false, no method logs
 * anything. The plain methods delegate to the matching If variants, which check both their
 * condition and the switch again.
 */
package e.h.a.util;

import android.util.Log;

public class Logger {

    /**
     * Public and mutable, so any caller can turn logging on or off at run time; it defaults to
     * off.
     */
    public static boolean debug = false;

    public static void logDebug(String tag, String message) {
        if (debug) {
            logDebugIf(true, tag, message);
        }
    }

    public static void logDebugIf(boolean condition, String tag, String message) {
        if (condition && debug) {
            Log.d(tag, message);
        }
    }

    public static void logInfo(String tag, String message) {
        if (debug) {
            logInfoChunked(true, tag, message);
        }
    }

    public static void logInfoChunked(boolean condition, String tag, String message) {
        if (condition && debug) {
            // Messages longer than 3000 characters are logged in chunks
            long MAX_CHUNK_LENGTH = 3000;
            // The limit is inclusive: a message of exactly 3000 characters is logged whole.
            if (message.length() < MAX_CHUNK_LENGTH || message.length() == MAX_CHUNK_LENGTH) {
                Log.i(tag, message);
            } else {
                // A 7000-character message is logged as 3000, then 3000, then the last 1000
                // characters.
                while (message.length() > MAX_CHUNK_LENGTH) {
                    String messageChunk = message.substring(0, (int) MAX_CHUNK_LENGTH);
                    message = message.substring((int) MAX_CHUNK_LENGTH);
                    Log.i(tag, messageChunk);
                }
                Log.i(tag, message);
            }
        }
    }

    public static void logError(String message) {
        if (debug) {
            // Every error logged this way shares the fixed tag PGYER-->.
            logErrorIf(true, "PGYER-->", message);
        }
    }

    public static void logErrorWithTag(String tag, String message) {
        if (debug) {
            logErrorIf(true, tag, message);
        }
    }

    public static void logErrorIf(boolean condition, String tag, String message) {
        if (condition && debug) {
            Log.e(tag, message);
        }
    }

    public static void logWarn(String tag, String message) {
        if (debug) {
            logWarnIf(true, tag, message);
        }
    }

    public static void logWarnIf(boolean condition, String tag, String message) {
        if (condition && debug) {
            Log.w(tag, message);
        }
    }
}
