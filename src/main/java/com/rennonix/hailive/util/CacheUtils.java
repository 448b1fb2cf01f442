/*
 * Sums and empties the app's internal and external cache folders. getCacheSize walks both trees
 * adding file lengths and formats the total, and clearCache deletes everything inside both while
 * keeping the two folders themselves.
 */
package com.rennonix.hailive.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's cache folders (internal and external cache dirs).
 */
public class CacheUtils {

    /**
     * Total size of the cache folders, e.g. "0K", "512.0K", "3.25M".
     */
    public static String getCacheSize(Context context) {
        // The external cache dir can be null when there is no shared storage; sizeOf counts that
        // as 0.
        long bytes = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        double kb = bytes / 1024.0;
        // Anything under 1 KB reads as "0K"; for example, 500 bytes.
        if (kb < 1) {
            return "0K";
        }
        if (kb < 1024) {
            return String.format(Locale.CHINA, "%.1fK", kb);
        }
        // Example: 3,407,872 bytes is 3328 KB, which is 3.25 MB, so the result is "3.25M".
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.CHINA, "%.2fM", mb);
        }
        return String.format(Locale.CHINA, "%.2fG", mb / 1024);
    }

    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // A directory's contents go first, since File.delete does not remove a directory
                // that still holds entries.
                deleteContents(child);
            }
            child.delete();
        }
    }
}
