// Stand-in for the Qiniu PLShortVideo SDK (com.qiniu.pili.droid.shortvideo), which no Maven registry serves: no camera capture, encoding or upload host.
package com.qiniu.pili.droid.shortvideo;

/** Something that changes an overlay between a start and an end time, in seconds. */
public abstract class PLTransition {
    protected final long mStartTime;
    protected final long mEndTime;

    protected PLTransition(long startTime, long endTime) {
        mStartTime = startTime;
        mEndTime = endTime;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public long getEndTime() {
        return mEndTime;
    }

    /** How far timeUs is into the transition, 0..1. */
    protected float progressAt(long timeUs) {
        long span = (mEndTime - mStartTime) * 1000L * 1000L;
        if (span <= 0) return 1f;
        return Math.max(0f, Math.min(1f, (timeUs - mStartTime * 1000L * 1000L) / (float) span));
    }
}
