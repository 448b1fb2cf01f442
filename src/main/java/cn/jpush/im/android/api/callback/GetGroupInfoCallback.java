/*
 * Maps BasicCallback's varargs result onto the GroupInfo overload: the first argument is cast to
 * GroupInfo, or null is passed when the array is null or empty. The two-argument gotResult is an
 * empty no-op, so only the typed overload needs implementing.
 */
package cn.jpush.im.android.api.callback;

import cn.jpush.im.android.api.model.GroupInfo;

import cn.jpush.im.api.BasicCallback;

public abstract class GetGroupInfoCallback extends BasicCallback {
    public GetGroupInfoCallback() {
    }

    public GetGroupInfoCallback(boolean runInUIThread) {
        super(runInUIThread);
    }

    public abstract void gotResult(int responseCode, String responseMessage, GroupInfo result);

    @Override
    public void gotResult(int responseCode, String responseMessage) {
    }

    @Override
    public void gotResult(int responseCode, String responseMessage, Object... result) {
        gotResult(responseCode, responseMessage, result != null && result.length > 0 ? (GroupInfo) result[0] : null);
    }
}
