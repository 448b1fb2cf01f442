package cn.jpush.im.android.util;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

public final class ImageUtils {
    public static final DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();

    private ImageUtils() {
    }

    /** The power-of-two sample size that brings the image's longer side down to about the given size. */
    public static int calculateSampleSize(BitmapFactory.Options options, int size) {
        int longer = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // Doubles while half the side is still at least size, e.g. 4000 px with size 1000 gives 4,
        // for 1000 px. An image already below size gets 1.
        while (longer / (sampleSize * 2) >= size) {
            sampleSize *= 2;
        }
        return sampleSize;
    }
}
