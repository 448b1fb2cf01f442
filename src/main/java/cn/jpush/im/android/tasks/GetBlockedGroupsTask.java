/*
 * Sends a GET to "/blockedgroups". On success, each parsed group is marked blocked, saved through
 * GroupSilenceStore and collected in server order.
 */
package cn.jpush.im.android.tasks;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.database.GroupSilenceStore;
import cn.jpush.im.android.group.GroupInfoImpl;
import cn.jpush.im.android.util.CallbackHelper;
import cn.jpush.im.android.util.JsonUtils;

/** Fetches the groups whose messages the signed-in user blocks, and keeps that mark. */
public class GetBlockedGroupsTask extends AbstractTask {
    private final RequestCallback<List<GroupInfo>> callback;

    public GetBlockedGroupsTask(RequestCallback<List<GroupInfo>> callback, boolean waitForResult) {
        super(waitForResult);
        this.callback = callback;
    }

    @Override
    protected Request buildRequest() {
        return new Request("GET", "/blockedgroups", null);
    }

    @Override
    protected void onResult(int code, String message, String body) {
        // Starts empty, so a failed call still hands the callback a non-null, empty list.
        List<GroupInfo> result = new ArrayList<>();
        if (code == 0) {
            for (GroupInfoImpl group : JsonUtils.fromJson(body, new TypeToken<List<GroupInfoImpl>>() {
            })) {
                // The mark is set before saving so that the stored copy carries it.
                group.setGroupBlocked(1);
                GroupSilenceStore.getInstance().saveGroupInfo(group, false, true);
                result.add(group);
            }
        }
        CallbackHelper.dispatchResult(callback, code, message, result);
    }
}
