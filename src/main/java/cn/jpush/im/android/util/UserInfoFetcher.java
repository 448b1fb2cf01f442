/*
 * Keeps two process-wide concurrent caches of users, one by uid and one by username and app key.
 * remember fills them, and every getter reads them without asking the server. fetchUserInfos sends
 * one REST query, only for uids missing from the uid cache, and then answers from the cache in the
 * caller's order. The other fetch methods adapt that result into lists of usernames or display
 * names.
 */
package cn.jpush.im.android.util;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.database.ConversationStore;
import cn.jpush.im.android.group.ConversationImpl;
import cn.jpush.im.android.group.UserEntity;
import cn.jpush.im.android.tasks.AbstractTask;
import cn.jpush.im.api.BasicCallback;

/** The users met so far, by uid and by username, and the lookups that fetch the ones not yet known. */
public final class UserInfoFetcher {
    /**
     * Both maps receive the same UserEntity object for each user, so a change to it is seen
     * through either map.
     */
    private static final Map<Long, UserEntity> byUid = new ConcurrentHashMap<>();
    private static final Map<String, UserEntity> byName = new ConcurrentHashMap<>();

    private UserInfoFetcher() {
    }

    /**
     * A null or empty app key is replaced by the app's own key. For example, "u1" with null and
     * "u1" with the app's key share the key "u1@" followed by that key.
     */
    private static String nameKey(String userName, String appKey) {
        return userName + "@" + (TextUtils.isEmpty(appKey) ? JCoreInterface.getAppKey() : appKey);
    }

    public static void remember(UserEntity user) {
        // Users with uid 0 are never cached, and a later user with the same uid or name key
        // replaces the earlier entry.
        if (user != null && user.getUserID() != 0) {
            byUid.put(user.getUserID(), user);
            byName.put(nameKey(user.getUserName(), user.getAppKey()), user);
        }
    }

    public static UserEntity getCachedUser(long uid) {
        return byUid.get(uid);
    }

    public static UserEntity getCachedUser(String userName, String appKey) {
        // A null username gives null without building a key.
        return userName == null ? null : byName.get(nameKey(userName, appKey));
    }

    /**
     * Returns 0 when the user is not cached.
     */
    public static long getUserId(String userName, String appKey) {
        UserEntity user = getCachedUser(userName, appKey);
        return user == null ? 0 : user.getUserID();
    }

    /**
     * This getter and the two below return null for an unknown uid; they never fetch.
     */
    public static String getUsername(long uid) {
        UserEntity user = byUid.get(uid);
        return user == null ? null : user.getUserName();
    }

    public static String getAppKey(long uid) {
        UserEntity user = byUid.get(uid);
        return user == null ? null : user.getAppKey();
    }

    public static String getDisplayName(long uid) {
        UserEntity user = byUid.get(uid);
        return user == null ? null : user.getDisplayName(true);
    }

    /**
     * Only refreshes an existing conversation's target info; the caches are not touched.
     */
    public static void notifyUserUpdated(String userName, String appKey, long uid) {
        ConversationImpl conversation = ConversationStore.getInstance().getConversation(userName, appKey);
        if (conversation != null) {
            conversation.refreshTargetInfo();
        }
    }

    /** Looks the users up, asking the server for the ones not known yet; the callback gets them in the given order. */
    public static void fetchUserInfos(Collection<Long> uids, final GetUserInfoListCallback callback) {
        // Copied, so duplicates and the caller's order are kept for the answer.
        final List<Long> wanted = new ArrayList<>(uids);
        final List<Long> missing = new ArrayList<>();
        // A uid listed twice and not cached is also listed twice in missing.
        for (long uid : wanted) {
            if (!byUid.containsKey(uid)) {
                missing.add(uid);
            }
        }
        // When everything is cached, the callback is reached at once with code 0 and an empty
        // message, without a request.
        if (missing.isEmpty()) {
            CallbackHelper.dispatchResult(callback, 0, "", known(wanted));
            return;
        }
        new AbstractTask(false) {
            @Override
            protected Request buildRequest() {
                // For example, wanted [5, 7, 5] with only 5 cached gives missing [7] and
                // "/users?uids=7".
                return new Request("GET", "/users?uids=" + TextUtils.join(",", missing), null);
            }

            @Override
            protected void onResult(int code, String message, String body) {
                // On success, every returned user is cached before the answer is built.
                if (code == 0) {
                    for (UserEntity user : JsonUtils.fromJsonExposed(body, new TypeToken<List<UserEntity>>() {
                    })) {
                        remember(user);
                    }
                }
                // Built from the cache even on failure. In the example above, success gives [u5,
                // u7, u5], while failure gives [u5, u5] with the error code.
                CallbackHelper.dispatchResult(callback, code, message, known(wanted));
            }
        }.execute();
    }

    /**
     * Follows the given order and keeps duplicates; uids still missing from the cache are skipped.
     */
    private static List<UserInfo> known(List<Long> uids) {
        List<UserInfo> users = new ArrayList<>();
        for (long uid : uids) {
            if (byUid.containsKey(uid)) {
                users.add(byUid.get(uid));
            }
        }
        return users;
    }

    public static void fetchUserInfo(long uid, GetUserInfoListCallback callback) {
        fetchUserInfos(Collections.singletonList(uid), callback);
    }

    /** The callback gets the user's username. */
    public static void fetchUserInfo(long uid, final UserInfoCallback callback) {
        // The adapter takes the caller's UI-thread setting, and the callback gets zero or one
        // username.
        fetchUserInfos(Collections.singletonList(uid), new GetUserInfoListCallback(callback.isRunInUIThread()) {
            @Override
            public void gotResult(int status, String desc, List<UserInfo> users) {
                List<String> names = new ArrayList<>();
                for (UserInfo user : users) {
                    names.add(user.getUserName());
                }
                callback.gotResult(status, desc, names);
            }
        });
    }

    /** The callback gets the users' display names. */
    public static void fetchUserNames(Collection<Long> uids, final UserInfoCallback callback) {
        // Display names follow the order of the uids, less those that could not be found.
        fetchUserInfos(uids, new GetUserInfoListCallback(callback.isRunInUIThread()) {
            @Override
            public void gotResult(int status, String desc, List<UserInfo> users) {
                List<String> names = new ArrayList<>();
                for (UserInfo user : users) {
                    // The cast holds because known only returns objects taken from the uid cache.
                    names.add(((UserEntity) user).getDisplayName(true));
                }
                callback.gotResult(status, desc, names);
            }
        });
    }

    public abstract static class UserInfoCallback extends BasicCallback {
        public UserInfoCallback() {
        }

        public UserInfoCallback(boolean runInUIThread) {
            super(runInUIThread);
        }

        public abstract void gotResult(int status, String desc, List<String> names);

        @Override
        public void gotResult(int status, String desc) {
            // The two-argument form passes an empty list, not null, so handlers can iterate it
            // without a check.
            gotResult(status, desc, new ArrayList<String>());
        }
    }
}
