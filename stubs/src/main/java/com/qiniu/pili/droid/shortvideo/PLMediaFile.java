// Stand-in for the Qiniu PLShortVideo SDK (com.qiniu.pili.droid.shortvideo), which no Maven registry serves: no camera capture, encoding or upload host.
package com.qiniu.pili.droid.shortvideo;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

/** A local video file whose frames are read with the platform's MediaMetadataRetriever. */
public class PLMediaFile {
    private final MediaMetadataRetriever mRetriever = new MediaMetadataRetriever();
    private final long mDurationMs;
    private final int mFrameCount;

    public PLMediaFile(String path) {
        long duration = 0;
        int frames = 0;
        try {
            mRetriever.setDataSource(path);
            duration = parse(mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            frames = (int) parse(mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT));
        } catch (RuntimeException ignored) {
        }
        mDurationMs = duration;
        mFrameCount = frames;
    }

    private static long parse(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** keyFrame true counts only key frames; they are estimated as one per second. */
    public int getVideoFrameCount(boolean keyFrame) {
        return keyFrame ? (int) (mDurationMs / 1000) : mFrameCount;
    }

    /** @return the frame at timeMs (the nearest key frame when keyFrame is true), or null if it cannot be read */
    public PLVideoFrame getVideoFrameByTime(long timeMs, boolean keyFrame) {
        try {
            Bitmap bitmap = mRetriever.getFrameAtTime(timeMs * 1000,
                    keyFrame ? MediaMetadataRetriever.OPTION_CLOSEST_SYNC : MediaMetadataRetriever.OPTION_CLOSEST);
            return bitmap == null ? null : new PLVideoFrame(bitmap, timeMs);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Frees the retriever that reads the file's frames. */
    public void release() {
        try {
            mRetriever.release();
        } catch (Exception ignored) {
        }
    }
}
