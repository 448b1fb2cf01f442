/*
 * Asks the server for a group's members with GET /groups/{groupId}/members, keys them by user id
 * and stores them through GroupSilenceStore. It then resolves their user infos through
 * UserInfoFetcher before answering the callback. On success the callback hears the fetcher's
 * status and users; on failure it hears the server's code with an empty list.
 */
package cn.jpush.im.android.tasks;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.callback.GetGroupMembersCallback;
import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.database.GroupSilenceStore;
import cn.jpush.im.android.group.GroupMember;
import cn.jpush.im.android.util.CallbackHelper;
import cn.jpush.im.android.util.JsonUtils;
import cn.jpush.im.android.util.UserInfoFetcher;

/** Fetches a group's members and keeps them. */
public class GetGroupMembersTask extends AbstractTask {
    private final long groupId;
    private final GetGroupMembersCallback callback;

    public GetGroupMembersTask(long groupId, GetGroupMembersCallback callback, boolean waitForResult, boolean forceUpdate) {
        super(waitForResult);
        this.groupId = groupId;
        this.callback = callback;
    }

    /**
     * Takes no callback, for callers such as GetGroupInfoTask that only want the members stored.
     */
    public GetGroupMembersTask(long groupId, boolean waitForResult, boolean forceUpdate) {
        this(groupId, null, waitForResult, forceUpdate);
    }

    @Override
    protected Request buildRequest() {
        return new Request("GET", "/groups/" + groupId + "/members", null);
    }

    @Override
    protected void onResult(int code, String message, String body) {
        if (code == 0) {
            // A LinkedHashMap keeps the server's order. A user id that appears twice keeps its
            // first position but holds the later member object.
            Map<Long, GroupMember> members = new LinkedHashMap<>();
            for (GroupMember member : JsonUtils.fromJson(body, new TypeToken<List<GroupMember>>() {
            })) {
                members.put(member.getUserId(), member);
            }
            // The members are stored before the user infos are fetched, so the store is updated
            // even if that fetch fails.
            GroupSilenceStore.getInstance().setMembers(groupId, members);
            // UserInfoFetcher answers from its cache and fetches the members not cached yet, so the
            // callback gets them all.
            UserInfoFetcher.fetchUserInfos(members.keySet(), new GetUserInfoListCallback(false) {
                @Override
                public void gotResult(int status, String desc, List<UserInfo> users) {
                    CallbackHelper.dispatchResult(callback, status, desc, users);
                }
            });
            // Returns so the failure dispatch below doesn't also run; on success the callback is
            // answered only from the fetcher's result.
            return;
        }
        // A failed call answers with an empty list, not null.
        CallbackHelper.dispatchResult(callback, code, message, new ArrayList<UserInfo>());
    }
}
