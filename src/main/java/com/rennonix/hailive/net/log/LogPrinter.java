/*
 * Writes text to logcat in pieces of at most 4000 characters, at the level given by type.
 */
package com.rennonix.hailive.net.log;

import android.util.Log;

public class LogPrinter {

    private static final int MAX_LOG_LENGTH = 4000;

    public static void printChunked(int type, String tag, String chunkContent) {
        // Integer division counts the full chunks, and the remainder goes out last. For 9500
        // characters, chunkCount is 2, so it prints 0–4000, 4000–8000, then 8000–9500. At exactly
        // 8000 characters, the last piece is empty.
        int chunkCount = chunkContent.length() / MAX_LOG_LENGTH;

        if (chunkCount > 0) {
            int index = 0;
            for (int i = 0; i < chunkCount; i++) {
                int max = index + MAX_LOG_LENGTH;
                printToLogcat(type, tag, chunkContent.substring(index, max));
                index = max;
            }

            printToLogcat(type, tag, chunkContent.substring(index, chunkContent.length()));
        } else {
            printToLogcat(type, tag, chunkContent);
        }
    }

    /**
     * Logs at debug level under the fixed tag LogPrinter.
     */
    public static void print(String content) {
        printChunked(2, "LogPrinter", content);
    }

    // type: 1 verbose, 2 debug, 3 info, 4 warn, 5 error, 6 assert
    private static void printToLogcat(int type, String tag, String chunkContent) {
        // A type outside 1 to 6 matches no case and prints nothing.
        switch (type) {
            case 1:
                Log.v(tag, chunkContent);
                break;
            case 2:
                Log.d(tag, chunkContent);
                break;
            case 3:
                Log.i(tag, chunkContent);
                break;
            case 4:
                Log.w(tag, chunkContent);
                break;
            case 5:
                Log.e(tag, chunkContent);
                break;
            case 6:
                Log.wtf(tag, chunkContent);
                break;
        }
    }
}
