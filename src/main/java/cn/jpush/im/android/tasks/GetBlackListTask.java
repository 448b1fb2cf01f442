/*
 * Fetches "/blacklist" through UserListTask. It marks each returned user as blacklisted and stores
 * the list in ContactStore.
 */
package cn.jpush.im.android.tasks;

import java.util.List;

import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.database.ContactStore;
import cn.jpush.im.android.group.UserEntity;

public class GetBlackListTask extends UserListTask {
    public GetBlackListTask(GetUserInfoListCallback callback, boolean waitForResult) {
        super("/blacklist", callback, waitForResult);
    }

    @Override
    void keep(List<UserEntity> users) {
        for (UserEntity user : users) {
            user.setBlacklist(1);
        }
        // The store's blacklist is cleared before the fetched users are saved, so the save follows
        // the clear and is not undone by it.
        ContactStore.getInstance().clearBlacklist();
        ContactStore.getInstance().saveUsers(users, false, true, false, false);
    }
}
