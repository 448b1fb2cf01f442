// Stand-in for GlideImageView 2.x (com.sunfusheng, sunfusheng/GlideImageView), which no Maven registry serves.
package com.sunfusheng.progress;

import java.util.HashMap;
import java.util.Map;

/** The progress listeners of the images being loaded, by url. */
public class ProgressManager {
    /**
     * Only stored; nothing here reports progress to them, unlike the library.
     */
    private static final Map<String, OnProgressListener> sListeners = new HashMap<>();

    public static synchronized void addListener(String url, OnProgressListener listener) {
        if (url != null && listener != null) sListeners.put(url, listener);
    }

    public static synchronized OnProgressListener getProgressListener(String url) {
        return url == null ? null : sListeners.get(url);
    }

    public static synchronized void removeListener(String url) {
        if (url != null) sListeners.remove(url);
    }
}
