/*
 * Shares the fetch-and-store cycle of the user-list tasks. A subclass supplies the path and a keep
 * step that marks and stores the users. On success, each parsed user is cached in UserInfoFetcher,
 * then passed to keep, then handed to the callback.
 */
package cn.jpush.im.android.tasks;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.group.UserEntity;
import cn.jpush.im.android.util.CallbackHelper;
import cn.jpush.im.android.util.JsonUtils;
import cn.jpush.im.android.util.UserInfoFetcher;
import cn.jpush.im.api.BasicCallback;

/** Fetches one of the signed-in user's user lists (friends, blacklist, no-disturb) and keeps it. */
abstract class UserListTask extends AbstractTask {
    private final String path;
    private final BasicCallback callback;

    UserListTask(String path, BasicCallback callback, boolean waitForResult) {
        super(waitForResult);
        this.path = path;
        this.callback = callback;
    }

    /**
     * Runs only after every user has been cached, on the same objects the cache holds, so the
     * marks it sets are visible through the cache too.
     */
    abstract void keep(List<UserEntity> users);

    @Override
    protected Request buildRequest() {
        return new Request("GET", path, null);
    }

    @Override
    protected void onResult(int code, String message, String body) {
        List<UserInfo> result = new ArrayList<>();
        if (code == 0) {
            List<UserEntity> users = JsonUtils.fromJsonExposed(body, new TypeToken<List<UserEntity>>() {
            });
            // Cached first, so lookups by uid or name can find these users during and after keep.
            for (UserEntity user : users) {
                UserInfoFetcher.remember(user);
            }
            // Called only on a 0 code; subclasses are not told about failures.
            keep(users);
            result.addAll(users);
        }
        // Reached on both outcomes, with an empty list when the code is not 0.
        CallbackHelper.dispatchResult(callback, code, message, result);
    }
}
