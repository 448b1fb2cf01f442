// Stand-in for the Qiniu PLShortVideo SDK (com.qiniu.pili.droid.shortvideo), which no Maven registry serves: no camera capture, encoding or upload host.
package com.qiniu.pili.droid.shortvideo;

public class PLRecordSetting {
    private long mMaxRecordDuration = 10 * 1000;
    private String mVideoCacheDir;

    /** In milliseconds. */
    public PLRecordSetting setMaxRecordDuration(long durationMs) {
        mMaxRecordDuration = durationMs;
        return this;
    }

    public long getMaxRecordDuration() {
        return mMaxRecordDuration;
    }

    /**
     * This is only stored and nothing is written to the directory here, unlike the SDK.
     */
    public PLRecordSetting setVideoCacheDir(String dir) {
        mVideoCacheDir = dir;
        return this;
    }
}
