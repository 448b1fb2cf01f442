/*
 * Asks the server for one group with GET /groups/{groupId}. On a zero code it parses the body into
 * a GroupInfoImpl, saves it through GroupSilenceStore and, when members were asked for, starts a
 * GetGroupMembersTask for the same group. The caller's callback is dispatched once per result,
 * whether the call succeeded or not.
 */
package cn.jpush.im.android.tasks;

import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.database.GroupSilenceStore;
import cn.jpush.im.android.group.GroupInfoImpl;
import cn.jpush.im.android.util.CallbackHelper;
import cn.jpush.im.android.util.JsonUtils;

/** Fetches a group's information and keeps it; asked for members, it fetches those too. */
public class GetGroupInfoTask extends AbstractTask {
    private final long groupId;
    private final GetGroupInfoCallback callback;
    private final boolean withSettings;
    private final boolean withMembers;

    /**
     * Leaves withMembers false, so only the group's own record is fetched.
     */
    public GetGroupInfoTask(long groupId, GetGroupInfoCallback callback, boolean waitForResult, boolean withSettings) {
        this(groupId, callback, waitForResult, withSettings, false);
    }

    public GetGroupInfoTask(long groupId, GetGroupInfoCallback callback, boolean waitForResult, boolean withSettings,
                            boolean withMembers) {
        super(waitForResult);
        this.groupId = groupId;
        this.callback = callback;
        this.withSettings = withSettings;
        this.withMembers = withMembers;
    }

    @Override
    protected Request buildRequest() {
        return new Request("GET", "/groups/" + groupId, null);
    }

    @Override
    protected void onResult(int code, String message, String body) {
        // Stays null unless the code is zero, so a failed call reaches the callback with a null
        // group.
        GroupInfoImpl group = null;
        if (code == 0) {
            group = JsonUtils.fromJson(body, GroupInfoImpl.class);
            GroupSilenceStore.getInstance().saveGroupInfo(group, false, withSettings);
            if (withMembers) {
                // Started without waiting and with no callback of its own, so the members only
                // reach the store. This task's callback is dispatched below without waiting for
                // them.
                new GetGroupMembersTask(groupId, false, true).execute();
            }
        }
        CallbackHelper.dispatchResult(callback, code, message, group);
    }
}
