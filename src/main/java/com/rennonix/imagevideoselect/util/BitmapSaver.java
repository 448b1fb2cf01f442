package com.rennonix.imagevideoselect.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapSaver {

    /**
     * Writes the bitmap as a JPEG (quality 100) named after the current time into the folder,
     * creating it if needed. Returns the file's path, or null when it could not be written.
     */
    public static String saveBitmap(Bitmap bitmap, String folder) {
        if (bitmap == null) return null;
        File dir = new File(folder);
        // An existing folder is used as is; null is returned when the folder is missing and cannot
        // be created.
        if (!dir.exists() && !dir.mkdirs()) return null;
        // The name comes from the clock alone, so two saves in the same millisecond get the same
        // file.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        // The stream is closed on every path, including when writing throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
