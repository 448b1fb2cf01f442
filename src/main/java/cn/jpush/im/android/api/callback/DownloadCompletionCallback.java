/*
 * Adapts BasicCallback's varargs result to a typed onComplete: the first result argument is cast
 * to File, or null is passed when there is none. The two-argument gotResult does nothing, so
 * subclasses implement onComplete only.
 */
package cn.jpush.im.android.api.callback;

import java.io.File;

import cn.jpush.im.api.BasicCallback;

public abstract class DownloadCompletionCallback extends BasicCallback {
    public DownloadCompletionCallback() {
    }

    public DownloadCompletionCallback(boolean runInUIThread) {
        super(runInUIThread);
    }

    public abstract void onComplete(int responseCode, String responseMessage, File file);

    @Override
    public void gotResult(int responseCode, String responseMessage) {
    }

    @Override
    public void gotResult(int responseCode, String responseMessage, Object... result) {
        onComplete(responseCode, responseMessage, result != null && result.length > 0 ? (File) result[0] : null);
    }
}
