// Stand-in for the Qiniu PLShortVideo SDK (com.qiniu.pili.droid.shortvideo), which no Maven registry serves: no camera capture, encoding or upload host.
package com.qiniu.pili.droid.shortvideo;

import android.graphics.Bitmap;

/** One picture of a video, at a time in milliseconds. */
public class PLVideoFrame {
    private final Bitmap mBitmap;

    PLVideoFrame(Bitmap bitmap, long timeMs) {
        mBitmap = bitmap;
    }

    public Bitmap toBitmap() {
        return mBitmap;
    }
}
