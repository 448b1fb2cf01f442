/*
 * Maps BasicCallback's varargs result onto a list of group members: the first argument is cast to
 * List<UserInfo>, or null is passed when none is given. The cast is unchecked, so element types
 * are checked only when the receiver reads them.
 */
package cn.jpush.im.android.api.callback;

import java.util.List;

import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

public abstract class GetGroupMembersCallback extends BasicCallback {
    public GetGroupMembersCallback() {
    }

    public GetGroupMembersCallback(boolean runInUIThread) {
        super(runInUIThread);
    }

    public abstract void gotResult(int responseCode, String responseMessage, List<UserInfo> users);

    @Override
    public void gotResult(int responseCode, String responseMessage) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void gotResult(int responseCode, String responseMessage, Object... result) {
        gotResult(responseCode, responseMessage, result != null && result.length > 0 ? (List<UserInfo>) result[0] : null);
    }
}
