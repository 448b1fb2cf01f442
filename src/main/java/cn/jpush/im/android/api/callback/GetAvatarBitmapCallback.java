/*
 * Turns BasicCallback's varargs result into the typed Bitmap gotResult: the first argument is cast
 * to Bitmap, or null is passed when none is given. The two-argument gotResult is empty, so
 * subclasses implement the Bitmap overload only.
 */
package cn.jpush.im.android.api.callback;

import android.graphics.Bitmap;

import cn.jpush.im.api.BasicCallback;

public abstract class GetAvatarBitmapCallback extends BasicCallback {
    public GetAvatarBitmapCallback() {
    }

    public GetAvatarBitmapCallback(boolean runInUIThread) {
        super(runInUIThread);
    }

    public abstract void gotResult(int responseCode, String responseMessage, Bitmap result);

    @Override
    public void gotResult(int responseCode, String responseMessage) {
    }

    @Override
    public void gotResult(int responseCode, String responseMessage, Object... result) {
        gotResult(responseCode, responseMessage, result != null && result.length > 0 ? (Bitmap) result[0] : null);
    }
}
