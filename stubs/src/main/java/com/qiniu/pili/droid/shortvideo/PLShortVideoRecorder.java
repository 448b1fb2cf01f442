// Stand-in for the Qiniu PLShortVideo SDK (com.qiniu.pili.droid.shortvideo), which no Maven registry serves: no camera capture, encoding or upload host.
package com.qiniu.pili.droid.shortvideo;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/**
 * The section recorder without a camera: it keeps the settings, reports ready after prepare/resume, times the
 * sections between beginSection and endSection (stopping at the maximum duration) and reports them as a real
 * recording does. With no camera or encoder there is no picture, so concatSections reports a failure.
 * Callbacks arrive on the main thread.
 */
public class PLShortVideoRecorder {
    /** Error code of concatSections when there is no recorded video to join. */
    public static final int ERROR_NO_VIDEO_TRACK = -4;
    private static final long TICK_MS = 100;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<Long> mSections = new ArrayList<>();
    private PLRecordStateListener mStateListener;
    private PLFocusListener mFocusListener;
    private PLCameraSetting mCameraSetting;
    private PLRecordSetting mRecordSetting;
    private double mRecordSpeed = 1.0;
    private boolean mPrepared;
    private boolean mRecording;
    private long mSectionStart;
    private Runnable mPendingConcat;
    private PLVideoSaveListener mConcatListener;
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mRecording) return;
            long section = SystemClock.uptimeMillis() - mSectionStart;
            if (mRecordSetting != null && totalDuration() + section >= mRecordSetting.getMaxRecordDuration()) {
                endSection();
                if (mStateListener != null) mStateListener.onRecordCompleted();
                return;
            }
            if (mStateListener != null) mStateListener.onSectionRecording(section, totalDuration() + section, mSections.size() + 1);
            mHandler.postDelayed(this, TICK_MS);
        }
    };

    public void setRecordStateListener(PLRecordStateListener listener) {
        mStateListener = listener;
    }

    public void setFocusListener(PLFocusListener listener) {
        mFocusListener = listener;
    }

    public void prepare(GLSurfaceView preview, PLCameraSetting cameraSetting, PLMicrophoneSetting microphoneSetting,
                        PLVideoEncodeSetting videoEncodeSetting, PLAudioEncodeSetting audioEncodeSetting,
                        PLFaceBeautySetting faceBeautySetting, PLRecordSetting recordSetting) {
        // Only the camera and record settings are kept. Unlike the SDK, no camera is opened and
        // nothing is drawn on the preview, and onReady is posted without waiting for a device.
        mCameraSetting = cameraSetting;
        mRecordSetting = recordSetting;
        mPrepared = true;
        notifyReady();
    }

    private void notifyReady() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mStateListener != null) mStateListener.onReady();
            }
        });
    }

    public void resume() {
        if (mPrepared) notifyReady();
    }

    public void pause() {
        if (mRecording) endSection();
    }

    public void destroy() {
        mRecording = false;
        mPrepared = false;
        mHandler.removeCallbacksAndMessages(null);
    }

    private long totalDuration() {
        long total = 0;
        for (long d : mSections) total += d;
        return total;
    }

    public boolean setRecordSpeed(double speed) {
        // The speed is stored but never read, so unlike the SDK it does not change the recording;
        // sections are timed in wall-clock milliseconds at any speed.
        mRecordSpeed = speed;
        return true;
    }

    /** There is no torch to switch. */
    public boolean setFlashEnabled(boolean enabled) {
        return false;
    }

    public void switchCamera() {
        if (mCameraSetting == null) return;
        // Only the setting's facing is flipped, and a third camera also goes to front; the SDK
        // switches the live camera to the other side.
        mCameraSetting.setCameraId(mCameraSetting.getCameraId() == PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT
                ? PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK : PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT);
    }

    /** There is no camera to focus: the focus attempt is reported as failed. */
    public void manualFocus(int focusBlockWidth, int focusBlockHeight, int x, int y) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mFocusListener != null) mFocusListener.onManualFocusStart(false);
            }
        });
    }

    public boolean beginSection() {
        if (!mPrepared || mRecording) return false;
        if (mRecordSetting != null && totalDuration() >= mRecordSetting.getMaxRecordDuration()) return false;
        mRecording = true;
        mSectionStart = SystemClock.uptimeMillis();
        if (mStateListener != null) mStateListener.onRecordStarted();
        mHandler.postDelayed(mTick, TICK_MS);
        return true;
    }

    public boolean endSection() {
        if (!mRecording) return false;
        mRecording = false;
        mHandler.removeCallbacks(mTick);
        long section = SystemClock.uptimeMillis() - mSectionStart;
        mSections.add(section);
        if (mStateListener != null) {
            mStateListener.onRecordStopped();
            mStateListener.onSectionIncreased(section, totalDuration(), mSections.size());
        }
        return true;
    }

    public boolean deleteLastSection() {
        if (mRecording || mSections.isEmpty()) return false;
        long section = mSections.remove(mSections.size() - 1);
        if (mStateListener != null) mStateListener.onSectionDecreased(section, totalDuration(), mSections.size());
        return true;
    }

    public void concatSections(final PLVideoSaveListener listener) {
        mConcatListener = listener;
        mPendingConcat = new Runnable() {
            @Override
            public void run() {
                mPendingConcat = null;
                listener.onSaveVideoFailed(ERROR_NO_VIDEO_TRACK);
            }
        };
        mHandler.post(mPendingConcat);
    }

    public void cancelConcat() {
        if (mPendingConcat == null) return;
        mHandler.removeCallbacks(mPendingConcat);
        mPendingConcat = null;
        if (mConcatListener != null) mConcatListener.onSaveVideoCanceled();
    }
}
