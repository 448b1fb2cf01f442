// Stand-in for the Qiniu PLShortVideo SDK (com.qiniu.pili.droid.shortvideo), which no Maven registry serves: no camera capture, encoding or upload host.
package com.qiniu.pili.droid.shortvideo;

import android.graphics.Rect;

/** Where the camera video and the sample video go in the mixed frame. */
public class PLVideoMixSetting {
    private final Rect mCameraVideoRect;
    private final Rect mSampleVideoRect;

    public PLVideoMixSetting(Rect cameraVideoRect, Rect sampleVideoRect) {
        mCameraVideoRect = cameraVideoRect;
        mSampleVideoRect = sampleVideoRect;
    }

    public Rect getCameraVideoRect() {
        return mCameraVideoRect;
    }

    public Rect getSampleVideoRect() {
        return mSampleVideoRect;
    }
}
