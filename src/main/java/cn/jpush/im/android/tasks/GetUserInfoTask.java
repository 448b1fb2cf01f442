/*
 * Sends a GET for one user, by uid or by username depending on the constructor used. On success,
 * the parsed user is cached in UserInfoFetcher and saved to ContactStore. If a conversation with
 * that user exists and refreshConversation is set, its target info is refreshed. The callback gets
 * the user, or null when the code is not 0.
 */
package cn.jpush.im.android.tasks;

import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.database.ContactStore;
import cn.jpush.im.android.database.ConversationStore;
import cn.jpush.im.android.group.ConversationImpl;
import cn.jpush.im.android.group.UserEntity;
import cn.jpush.im.android.util.CallbackHelper;
import cn.jpush.im.android.util.JsonUtils;
import cn.jpush.im.android.util.UserInfoFetcher;

/** Fetches one user's profile, by uid or by username and app key, and keeps it. */
public class GetUserInfoTask extends AbstractTask {
    private final long uid;
    private final String userName;
    private final String appKey;
    private final GetUserInfoCallback callback;
    private final boolean refreshConversation;

    public GetUserInfoTask(long uid, GetUserInfoCallback callback, boolean waitForResult, boolean forceUpdate,
                           boolean refreshConversation) {
        super(waitForResult);
        this.uid = uid;
        this.userName = null;
        this.appKey = null;
        this.callback = callback;
        this.refreshConversation = refreshConversation;
    }

    /**
     * Leaves uid at 0, so buildRequest picks the path from the username.
     */
    public GetUserInfoTask(String userName, String appKey, GetUserInfoCallback callback, boolean waitForResult,
                           boolean forceUpdate, boolean refreshConversation) {
        super(waitForResult);
        this.uid = 0;
        this.userName = userName;
        this.appKey = appKey;
        this.callback = callback;
        this.refreshConversation = refreshConversation;
    }

    @Override
    protected Request buildRequest() {
        // The choice rests only on userName being null. For example, uid 42 gives "/users/uid/42"
        // and username "u1" gives "/users/u1". A null username passed to the second constructor
        // selects the uid form with uid 0.
        return new Request("GET", userName == null ? "/users/uid/" + uid : "/users/" + userName, null);
    }

    @Override
    protected void onResult(int code, String message, String body) {
        UserEntity user = null;
        if (code == 0) {
            // Cached before being saved; UserInfoFetcher.remember skips a null user or one with
            // uid 0.
            user = JsonUtils.fromJsonExposed(body, UserEntity.class);
            UserInfoFetcher.remember(user);
            ContactStore.getInstance().saveUser(user);
            // Looked up by the name and app key the server returned, not by the values the task
            // was built with.
            ConversationImpl conversation = ConversationStore.getInstance().getConversation(user.getUserName(), user.getAppKey());
            if (conversation != null && refreshConversation) {
                conversation.refreshTargetInfo();
            }
        }
        // Reached on both outcomes, with a null user when the code is not 0.
        CallbackHelper.dispatchResult(callback, code, message, user);
    }
}
