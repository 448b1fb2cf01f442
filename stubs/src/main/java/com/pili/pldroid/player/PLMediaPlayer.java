// Stand-in for the Qiniu PLDroidPlayer SDK (com.pili.pldroid.player), which no Maven registry serves: nothing is decoded.
package com.pili.pldroid.player;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import java.io.IOException;

/**
 * The player state machine without a decoder. prepareAsync reports onPrepared (and, for a local file, its video size
 * and duration read from the file's metadata); start reports rendering start and, when the duration is known, completion
 * (or loops) once it has played out; the position follows the clock while playing. Network sources are not opened.
 */
public class PLMediaPlayer {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final AVOptions mOptions;
    private String mDataSource;
    private Surface mSurface;
    private boolean mLooping;
    private float mLeftVolume = 1f;
    private float mRightVolume = 1f;
    private int mWakeMode;
    private boolean mPrepared;
    private boolean mPlaying;
    private boolean mRenderingStarted;
    private long mDuration;
    private long mPosition;
    private long mPlayingSince;
    private PLOnPreparedListener mOnPreparedListener;
    private PLOnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private PLOnCompletionListener mOnCompletionListener;
    private PLOnErrorListener mOnErrorListener;
    private PLOnInfoListener mOnInfoListener;
    private PLOnBufferingUpdateListener mOnBufferingUpdateListener;
    private final Runnable mComplete = new Runnable() {
        @Override
        public void run() {
            if (!mPlaying) return;
            if (mLooping) {
                mPosition = 0;
                mPlayingSince = SystemClock.uptimeMillis();
                scheduleCompletion();
                return;
            }
            mPlaying = false;
            mPosition = mDuration;
            if (mOnCompletionListener != null) mOnCompletionListener.onCompletion();
        }
    };

    public PLMediaPlayer(Context context) {
        this(context, new AVOptions());
    }

    public PLMediaPlayer(Context context, AVOptions options) {
        // The options are kept but never read in this stub, while the SDK player applies them to
        // how it opens and decodes the source.
        mOptions = options;
    }

    public void setDataSource(String path) throws IOException {
        if (path == null) throw new IOException("no data source");
        mDataSource = path;
        mPrepared = false;
        mRenderingStarted = false;
        mPosition = 0;
    }

    public void setSurface(Surface surface) {
        // The surface is only stored, and no frames are ever drawn to it, while the SDK player
        // renders the video onto it.
        mSurface = surface;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public void setVolume(float leftVolume, float rightVolume) {
        mLeftVolume = leftVolume;
        mRightVolume = rightVolume;
    }

    public void setWakeMode(Context context, int mode) {
        // Only the mode is stored, and no wake lock is taken, while the SDK player holds one
        // during playback as MediaPlayer does.
        mWakeMode = mode;
    }

    public void prepareAsync() {
        final long begin = SystemClock.uptimeMillis();
        final int[] size = new int[2];
        mDuration = 0;
        String path = mDataSource;
        if (path != null && (path.startsWith("/") || path.startsWith("file:"))) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path.startsWith("file:") ? Uri.parse(path).getPath() : path);
                mDuration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                size[0] = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                size[1] = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            } catch (RuntimeException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnErrorListener != null) mOnErrorListener.onError(-2, null);
                    }
                });
                return;
            } finally {
                try {
                    retriever.release();
                } catch (IOException | RuntimeException ignored) {
                }
            }
        }
        // For a network or other non-file path no metadata is read, so the duration stays 0: no
        // completion is ever scheduled and getCurrentPosition keeps growing with the clock, while
        // the SDK player would open the stream and report its real duration.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mPrepared = true;
                if (mOnPreparedListener != null) mOnPreparedListener.onPrepared((int) (SystemClock.uptimeMillis() - begin));
                if (size[0] > 0 && size[1] > 0 && mOnVideoSizeChangedListener != null) {
                    mOnVideoSizeChangedListener.onVideoSizeChanged(size[0], size[1]);
                }
            }
        });
    }

    private static long parse(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void scheduleCompletion() {
        mHandler.removeCallbacks(mComplete);
        if (mDuration > 0) mHandler.postDelayed(mComplete, Math.max(0, mDuration - mPosition));
    }

    public void start() {
        if (!mPrepared || mPlaying) return;
        mPlaying = true;
        mPlayingSince = SystemClock.uptimeMillis();
        scheduleCompletion();
        if (!mRenderingStarted) {
            mRenderingStarted = true;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mOnInfoListener != null) mOnInfoListener.onInfo(PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START, 0, null);
                }
            });
        }
    }

    public void pause() {
        if (!mPlaying) return;
        mPosition = getCurrentPosition();
        mPlaying = false;
        mHandler.removeCallbacks(mComplete);
    }

    public void seekTo(long position) {
        mPosition = mDuration > 0 ? Math.max(0, Math.min(mDuration, position)) : Math.max(0, position);
        mPlayingSince = SystemClock.uptimeMillis();
        if (mPlaying) scheduleCompletion();
    }

    public long getCurrentPosition() {
        long position = mPlaying ? mPosition + SystemClock.uptimeMillis() - mPlayingSince : mPosition;
        return mDuration > 0 ? Math.min(mDuration, position) : position;
    }

    public long getDuration() {
        return mDuration;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public void release() {
        mPlaying = false;
        mPrepared = false;
        mHandler.removeCallbacksAndMessages(null);
    }

    public void setOnPreparedListener(PLOnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public void setOnBufferingUpdateListener(PLOnBufferingUpdateListener listener) {
        // This listener is stored but never called in this stub, since nothing is buffered.
        mOnBufferingUpdateListener = listener;
    }
}
