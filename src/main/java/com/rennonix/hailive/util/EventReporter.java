/*
 * Static entry points taking an event's category, action and optional label, value and dimensions;
 * both bodies are empty, so calls do nothing.
 */
package com.rennonix.hailive.util;

import android.content.Context;

import java.util.Map;

public class EventReporter {
    public static void reportSimpleEvent(Context context, String category, String action) {
    }

    public static void reportEvent(Context context, String category, String action, String label, float value, Map<String, String> customDimensions) {
    }
}
