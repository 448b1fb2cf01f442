// Stand-in for the Qiniu PLDroidMediaStreaming SDK (com.qiniu.pili.droid.streaming), which no Maven registry serves: no camera, encoder or RTMP connection; it keeps the settings and reports the states a push goes through.
package com.qiniu.pili.droid.streaming;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

/**
 * The push session: prepare keeps the settings; resume reports PREPARING then READY (the camera would open);
 * startStreaming, once ready and with an rtmp url, reports CONNECTING then STREAMING; stopStreaming and pause report
 * SHUTDOWN. States are delivered on the main thread. Nothing is captured or sent.
 */
public class MediaStreamingManager {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final GLSurfaceView mPreview;
    private AVCodecType mCodecType;
    private CameraStreamingSetting mCameraSetting;
    private MicrophoneStreamingSetting mMicrophoneSetting;
    private StreamingProfile mProfile;
    private StreamingStateChangedListener mStateListener;
    private StreamingSessionListener mSessionListener;
    private StreamingState mState = StreamingState.UNKNOWN;
    private boolean mReady;
    private int mZoom;
    private int mFocusX;
    private int mFocusY;

    public MediaStreamingManager(Context context, GLSurfaceView preview, AVCodecType codecType) {
        mPreview = preview;
        mCodecType = codecType;
    }

    public boolean prepare(CameraStreamingSetting cameraSetting, MicrophoneStreamingSetting microphoneSetting, StreamingProfile profile) {
        mCameraSetting = cameraSetting;
        mMicrophoneSetting = microphoneSetting;
        mProfile = profile;
        return true;
    }

    public void setStreamingStateListener(StreamingStateChangedListener listener) {
        mStateListener = listener;
    }

    /**
     * The listener is kept here but never called, unlike the SDK, which asks it about preview
     * sizes, fps and restarts.
     */
    public void setStreamingSessionListener(StreamingSessionListener listener) {
        mSessionListener = listener;
    }

    private void notifyState(final StreamingState state, final Object extra) {
        mState = state;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mStateListener != null) mStateListener.onStateChanged(state, extra);
            }
        });
    }

    public boolean resume() {
        if (mProfile == null) return false;
        notifyState(StreamingState.PREPARING, null);
        mReady = true;
        notifyState(StreamingState.READY, null);
        return true;
    }

    public void pause() {
        boolean wasStreaming = mState == StreamingState.STREAMING || mState == StreamingState.CONNECTING;
        mReady = false;
        if (wasStreaming) notifyState(StreamingState.SHUTDOWN, null);
    }

    public void destroy() {
        mReady = false;
        mStateListener = null;
        mSessionListener = null;
        mHandler.removeCallbacksAndMessages(null);
    }

    public boolean startStreaming() {
        if (!mReady || mProfile == null || mProfile.getPublishUrl() == null) return false;
        notifyState(StreamingState.CONNECTING, null);
        // No connection is tried, so IOERROR or DISCONNECTED never follows here.
        notifyState(StreamingState.STREAMING, null);
        return true;
    }

    public boolean stopStreaming() {
        if (mState != StreamingState.STREAMING && mState != StreamingState.CONNECTING) return false;
        notifyState(StreamingState.SHUTDOWN, null);
        return true;
    }

    public void updateEncodingType(AVCodecType codecType) {
        mCodecType = codecType;
    }

    /** Switches to the next camera of the device. */
    public boolean switchCamera() {
        if (mCameraSetting == null) return false;
        int next = (mCameraSetting.mCameraId + 1) % Math.max(1, CameraStreamingSetting.getNumberOfCameras());
        return switchCamera(CameraStreamingSetting.CAMERA_FACING_ID.values()[Math.min(2, next)]);
    }

    public boolean switchCamera(CameraStreamingSetting.CAMERA_FACING_ID facingId) {
        if (mCameraSetting == null) return false;
        mCameraSetting.setCameraId(facingId.ordinal());
        return true;
    }

    /** Remembers the tapped point as the focus area (there is no camera to focus). */
    public void doSingleTapUp(int x, int y) {
        mFocusX = x;
        mFocusY = y;
    }

    /**
     * Always false here, unlike the SDK, which asks the camera.
     */
    public boolean isZoomSupported() {
        return false;
    }

    public int getMaxZoom() {
        return 0;
    }

    public void setZoomValue(int zoom) {
        mZoom = Math.max(0, Math.min(getMaxZoom(), zoom));
    }
}
