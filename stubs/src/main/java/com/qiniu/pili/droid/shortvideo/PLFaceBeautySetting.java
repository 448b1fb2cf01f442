// Stand-in for the Qiniu PLShortVideo SDK (com.qiniu.pili.droid.shortvideo), which no Maven registry serves: no camera capture, encoding or upload host.
package com.qiniu.pili.droid.shortvideo;

public class PLFaceBeautySetting {
    private final float mBeautyLevel;
    private final float mWhiten;
    private final float mRedden;

    /**
     * The values are only stored and beautify no picture here, unlike the SDK.
     */
    public PLFaceBeautySetting(float beautyLevel, float whiten, float redden) {
        mBeautyLevel = beautyLevel;
        mWhiten = whiten;
        mRedden = redden;
    }
}
