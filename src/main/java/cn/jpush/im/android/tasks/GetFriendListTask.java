/*
 * Fetches "/friends" through UserListTask. It marks each returned user as a friend and saves the
 * list to ContactStore.
 */
package cn.jpush.im.android.tasks;

import java.util.List;

import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.database.ContactStore;
import cn.jpush.im.android.group.UserEntity;

public class GetFriendListTask extends UserListTask {
    public GetFriendListTask(GetUserInfoListCallback callback, boolean waitForResult) {
        super("/friends", callback, waitForResult);
    }

    @Override
    void keep(List<UserEntity> users) {
        for (UserEntity user : users) {
            user.setFriend(true);
        }
        // Unlike the blacklist and no-disturb tasks, nothing is cleared first; the fetched users
        // are only saved.
        ContactStore.getInstance().saveUsers(users, true, false, false, true);
    }
}
