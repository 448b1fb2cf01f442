// Stand-in for the Qiniu PLShortVideo SDK (com.qiniu.pili.droid.shortvideo), which no Maven registry serves: no camera capture, encoding or upload host.
package com.qiniu.pili.droid.shortvideo;

public class PLAudioEncodeSetting {
    private boolean mHWCodecEnabled = true;

    /**
     * This is only stored and chooses no encoder here, unlike the SDK.
     */
    public PLAudioEncodeSetting setHWCodecEnabled(boolean enabled) {
        mHWCodecEnabled = enabled;
        return this;
    }
}
