/*
 * Queries the server once for every group id that is a key of the caller's map. On success, each
 * returned group is written into its matching GroupEntity and saved through GroupSilenceStore. The
 * callback then gets the same map, so on failure its entries keep whatever groupInfo they held
 * before.
 */
package cn.jpush.im.android.tasks;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import cn.jpush.im.android.database.GroupSilenceStore;
import cn.jpush.im.android.group.GroupInfoImpl;
import cn.jpush.im.android.util.JsonUtils;
import cn.jpush.im.api.BasicCallback;

/** Fetches the information of several groups at once and keeps it. */
public class GetGroupInfoListTask extends AbstractTask {
    /**
     * The caller's own map, not a copy: its entries are updated in place, and the keys decide
     * which groups are requested.
     */
    private final Map<Long, GetGroupInfoListTaskMng.GroupEntity> groups;
    private final GetGroupInfoInBatchCallback callback;

    public GetGroupInfoListTask(long uid, Map<Long, GetGroupInfoListTaskMng.GroupEntity> groups,
                                GetGroupInfoInBatchCallback callback, boolean waitForResult) {
        super(waitForResult);
        this.groups = groups;
        this.callback = callback;
    }

    @Override
    protected Request buildRequest() {
        // Ids come from the map's key set, in its iteration order; for example, keys {10, 20} can
        // give "/groups?ids=10,20".
        return new Request("GET", "/groups?ids=" + TextUtils.join(",", groups.keySet()), null);
    }

    @Override
    protected void onResult(int code, String message, String body) {
        if (code == 0) {
            for (GroupInfoImpl group : JsonUtils.fromJson(body, new TypeToken<List<GroupInfoImpl>>() {
            })) {
                // A returned group whose id is not a key of the map is still saved below, but
                // changes no entry.
                GetGroupInfoListTaskMng.GroupEntity entity = groups.get(group.getGroupID());
                if (entity != null) {
                    entity.groupInfo = group;
                }
                // Saved whether or not it matched an entry.
                GroupSilenceStore.getInstance().saveGroupInfo(group, false, false);
            }
        }
        // The callback is null-checked here instead of going through CallbackHelper, so a null
        // callback just means no report.
        if (callback != null) {
            callback.gotResult(code, message, groups);
        }
    }

    public abstract static class GetGroupInfoInBatchCallback extends BasicCallback {
        public abstract void gotResult(int status, String desc, Map<Long, GetGroupInfoListTaskMng.GroupEntity> groups);

        @Override
        public void gotResult(int status, String desc) {
            // The two-argument form passes a null map on to the typed form.
            gotResult(status, desc, (Map<Long, GetGroupInfoListTaskMng.GroupEntity>) null);
        }
    }
}
