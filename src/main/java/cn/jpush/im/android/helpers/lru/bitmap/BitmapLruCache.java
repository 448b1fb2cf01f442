/*
 * A bitmap cache weighed in bytes, which makes maxSize a byte budget. Each bitmap counts as its
 * row byte count times its height, and null counts as 0.
 */
package cn.jpush.im.android.helpers.lru.bitmap;

import android.graphics.Bitmap;

import cn.jpush.im.android.helpers.lru.SizedLruCache;

public final class BitmapLruCache extends SizedLruCache {
    public BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    public final int sizeOf(Object value) {
        Bitmap bitmap = (Bitmap)value;
        int size;
        if (bitmap == null) {
            size = 0;
        } else {
            int rowBytes = bitmap.getRowBytes();
            int height = bitmap.getHeight();
            // Example: 100 rows of 400 bytes each weigh 40000.
            size = rowBytes * height;
        }

        return size;
    }
}
