// Stand-in for the Qiniu upload SDK (com.qiniu:qiniu-android-sdk), which no Maven registry serves: no upload host is contacted.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * Answers each put on the main thread the way the storage does: a missing token or an unreadable file fails,
 * a cancelled upload reports cancellation, otherwise the progress handler reaches 1 and the completion gets the
 * key and a url for it under the local stand-in host (http://127.0.0.1/qiniu/key).
 */
public final class UploadManager {
    static final String BASE_URL = "http://127.0.0.1/qiniu/";
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Of the options only the progress handler and the cancellation signal are used. Params,
     * mimeType and checkCrc are ignored, unlike the SDK, which applies them to the upload.
     */
    public void put(final File file, final String key, final String token, final UpCompletionHandler completionHandler,
                    final UploadOptions options) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (token == null || token.isEmpty()) {
                    completionHandler.complete(key, new ResponseInfo(ResponseInfo.InvalidToken, "invalid token"), null);
                    return;
                }
                if (file == null || !file.canRead()) {
                    completionHandler.complete(key, new ResponseInfo(ResponseInfo.InvalidFile, "file can not read"), null);
                    return;
                }
                if (options != null && options.cancellationSignal != null && options.cancellationSignal.isCancelled()) {
                    completionHandler.complete(key, new ResponseInfo(-2, "cancelled by user"), null);
                    return;
                }
                if (options != null && options.progressHandler != null) options.progressHandler.progress(key, 1.0);
                JSONObject response = new JSONObject();
                try {
                    response.put("key", key);
                    response.put("url", BASE_URL + key);
                } catch (JSONException e) {
                    completionHandler.complete(key, new ResponseInfo(ResponseInfo.InvalidArgument, e.getMessage()), null);
                    return;
                }
                completionHandler.complete(key, new ResponseInfo(200, null), response);
            }
        });
    }
}
