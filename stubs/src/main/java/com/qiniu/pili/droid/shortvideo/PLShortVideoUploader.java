// Stand-in for the Qiniu PLShortVideo SDK (com.qiniu.pili.droid.shortvideo), which no Maven registry serves: no camera capture, encoding or upload host.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * Answers an upload on the main thread the way the storage does: a missing token or an unreadable file fails;
 * otherwise progress reaches 1 and the result carries the key and a url for it under the local stand-in host
 * (http://127.0.0.1/qiniu/key). cancelUpload before that reports a failure.
 */
public class PLShortVideoUploader {
    static final String BASE_URL = "http://127.0.0.1/qiniu/";
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final PLUploadSetting mSetting;
    private PLUploadResultListener mResultListener;
    private PLUploadProgressListener mProgressListener;
    private Runnable mPending;

    public PLShortVideoUploader(Context context, PLUploadSetting setting) {
        mSetting = setting;
    }

    public void setUploadResultListener(PLUploadResultListener listener) {
        mResultListener = listener;
    }

    public void setUploadProgressListener(PLUploadProgressListener listener) {
        mProgressListener = listener;
    }

    /**
     * No bytes are sent and progress jumps straight to 1, unlike the SDK, which reports progress
     * as the file goes up.
     */
    public void startUpload(final String filePath, final String token) {
        cancelPending();
        mPending = new Runnable() {
            @Override
            public void run() {
                mPending = null;
                File file = filePath == null ? null : new File(filePath);
                if (token == null || token.isEmpty()) {
                    if (mResultListener != null) mResultListener.onUploadVideoFailed(-5, "invalid token");
                    return;
                }
                if (file == null || !file.canRead()) {
                    if (mResultListener != null) mResultListener.onUploadVideoFailed(-3, "file can not read");
                    return;
                }
                String key = System.currentTimeMillis() + "_" + file.getName();
                if (mProgressListener != null) mProgressListener.onUploadProgress(key, 1.0);
                JSONObject response = new JSONObject();
                try {
                    response.put("key", key);
                    response.put("fkey", key);
                    response.put("url", BASE_URL + key);
                } catch (JSONException e) {
                    if (mResultListener != null) mResultListener.onUploadVideoFailed(-4, e.getMessage());
                    return;
                }
                if (mResultListener != null) mResultListener.onUploadVideoSuccess(response);
            }
        };
        mHandler.post(mPending);
    }

    private boolean cancelPending() {
        if (mPending == null) return false;
        mHandler.removeCallbacks(mPending);
        mPending = null;
        return true;
    }

    public void cancelUpload() {
        if (cancelPending() && mResultListener != null) mResultListener.onUploadVideoFailed(-2, "cancelled by user");
    }
}
