/*
 * Passes progress to onProgressUpdate only when the first varargs argument is a Double; a missing
 * or other-typed argument is ignored, as is the two-argument gotResult. The value is passed on as
 * it is, with no range check.
 */
package cn.jpush.im.android.api.callback;

import cn.jpush.im.api.BasicCallback;

public abstract class ProgressUpdateCallback extends BasicCallback {
    public ProgressUpdateCallback() {
    }

    public ProgressUpdateCallback(boolean runInUIThread) {
        super(runInUIThread);
    }

    public abstract void onProgressUpdate(double percent);

    @Override
    public void gotResult(int responseCode, String responseMessage) {
    }

    @Override
    public void gotResult(int responseCode, String responseMessage, Object... result) {
        if (result != null && result.length > 0 && result[0] instanceof Double) {
            onProgressUpdate((Double) result[0]);
        }
    }
}
