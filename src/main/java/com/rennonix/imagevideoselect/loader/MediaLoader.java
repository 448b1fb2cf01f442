/*
 * Queries the media store for photos, videos or both on a new thread and turns each row whose file
 * still exists into an Image. Both kinds are merged into one list ordered by time added. Each call
 * runs fresh queries, and results come back only through the listener.
 */
package com.rennonix.imagevideoselect.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.rennonix.imagevideoselect.entry.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Reads the device's photos and videos from the media store on a background thread.
 */
public class MediaLoader {

    public interface OnLoadListener {
        void onLoaded(List<Image> images);
    }

    /**
     * type 0 loads photos and videos, 1 photos only, 2 videos only; newest first. The listener is
     * called on the loading thread.
     */
    public static void loadAll(final Context context, final int type, final OnLoadListener listener) {
        // The application context is used so that the thread does not hold on to an activity.
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Image> images = new ArrayList<>();
                ContentResolver resolver = appContext.getContentResolver();
                // Any type other than 2 includes photos, and any type other than 1 includes
                // videos, so 0 and unknown values load both.
                if (type != 2) {
                    query(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, images);
                }
                if (type != 1) {
                    query(resolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, images);
                }
                // Each query is sorted already, but the merged photos and videos need a new sort
                // by time, newest first.
                Collections.sort(images, new Comparator<Image>() {
                    @Override
                    public int compare(Image a, Image b) {
                        return Long.compare(b.getTime(), a.getTime());
                    }
                });
                // A caller that updates views from here must post to the main thread itself.
                listener.onLoaded(images);
            }
        }).start();
    }

    private static void query(ContentResolver resolver, Uri uri, boolean video, List<Image> out) {
        // Columns are read by index below, so their order matters: 0 is the path, 1 the date
        // added, 2 the name, and 3 the duration for videos.
        String[] projection = video
                ? new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.Video.VideoColumns.DURATION}
                : new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.DISPLAY_NAME};
        Cursor cursor = resolver.query(uri, projection, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
        // A null cursor adds nothing to the list.
        if (cursor == null) return;
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows with no path, or whose file is gone, are skipped.
                if (path == null || !new File(path).exists()) continue;
                long duration = video ? cursor.getLong(3) : 0;
                // DATE_ADDED is in seconds, and multiplying by 1000 gives ms: 1,000 s becomes
                // 1,000,000 ms.
                out.add(new Image(path, cursor.getLong(1) * 1000, cursor.getString(2), duration));
            }
        } finally {
            // Closed in finally, so a failing read still releases the cursor.
            cursor.close();
        }
    }
}
