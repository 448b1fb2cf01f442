// Stand-in for the Qiniu PLShortVideo SDK (com.qiniu.pili.droid.shortvideo), which no Maven registry serves: no camera capture, encoding or upload host.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

/**
 * The setters only store their values and no encoder reads them here, whereas in the SDK they
 * configure how recorded video is encoded.
 */
public class PLVideoEncodeSetting {
    private int mWidth = 480;
    private int mHeight = 848;
    private int mBitrate = 1000 * 1000;
    private int mFps = 30;
    private boolean mHWCodecEnabled = true;
    private boolean mConstFrameRateEnabled;
    private int mRotationInMetadata;

    public PLVideoEncodeSetting(Context context) {
    }

    public PLVideoEncodeSetting setPreferredEncodingSize(int width, int height) {
        mWidth = width;
        mHeight = height;
        return this;
    }

    public PLVideoEncodeSetting setEncodingBitrate(int bitrate) {
        mBitrate = bitrate;
        return this;
    }

    public PLVideoEncodeSetting setEncodingFps(int fps) {
        mFps = fps;
        return this;
    }

    public PLVideoEncodeSetting setHWCodecEnabled(boolean enabled) {
        mHWCodecEnabled = enabled;
        return this;
    }

    public PLVideoEncodeSetting setConstFrameRateEnabled(boolean enabled) {
        mConstFrameRateEnabled = enabled;
        return this;
    }

    public PLVideoEncodeSetting setRotationInMetadata(int rotation) {
        mRotationInMetadata = rotation;
        return this;
    }

    public int getRotationInMetadata() {
        return mRotationInMetadata;
    }
}
