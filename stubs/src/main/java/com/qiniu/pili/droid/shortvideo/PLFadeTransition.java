// Stand-in for the Qiniu PLShortVideo SDK (com.qiniu.pili.droid.shortvideo), which no Maven registry serves: no camera capture, encoding or upload host.
package com.qiniu.pili.droid.shortvideo;

/** Fades the overlay from one alpha to another. */
public class PLFadeTransition extends PLTransition {
    private final float mFromAlpha;
    private final float mToAlpha;

    public PLFadeTransition(long startTime, long endTime, float fromAlpha, float toAlpha) {
        super(startTime, endTime);
        mFromAlpha = fromAlpha;
        mToAlpha = toAlpha;
    }

    public float getAlphaAt(long timeUs) {
        return mFromAlpha + (mToAlpha - mFromAlpha) * progressAt(timeUs);
    }
}
