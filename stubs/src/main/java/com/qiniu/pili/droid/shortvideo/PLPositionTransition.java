// Stand-in for the Qiniu PLShortVideo SDK (com.qiniu.pili.droid.shortvideo), which no Maven registry serves: no camera capture, encoding or upload host.
package com.qiniu.pili.droid.shortvideo;

/** Moves the overlay from one position to another; positions are fractions (0..1) of the frame. */
public class PLPositionTransition extends PLTransition {
    private final float mFromX;
    private final float mFromY;
    private final float mToX;
    private final float mToY;

    public PLPositionTransition(long startTime, long endTime, float fromX, float fromY, float toX, float toY) {
        super(startTime, endTime);
        mFromX = fromX;
        mFromY = fromY;
        mToX = toX;
        mToY = toY;
    }

    public float getPositionXAt(long timeUs) {
        return mFromX + (mToX - mFromX) * progressAt(timeUs);
    }

    public float getPositionYAt(long timeUs) {
        return mFromY + (mToY - mFromY) * progressAt(timeUs);
    }
}
