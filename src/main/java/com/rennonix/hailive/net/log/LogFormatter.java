package com.rennonix.hailive.net.log;

import android.util.Log;

/**
 * Draws the top or bottom border around a block of log lines.
 */
public class LogFormatter {

    public static void printBorder(String tag, boolean top) {
        // This logs at debug level under the caller's tag, and only the corner character differs
        // between top and bottom.
        Log.d(tag, top ? "╔═══════════════════════════════════════════════════════════"
                : "╚═══════════════════════════════════════════════════════════");
    }
}
