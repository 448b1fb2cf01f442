/*
 * Fetches "/nodisturb" through UserListTask. It marks each returned user as no-disturb and stores
 * the list in ContactStore after clearing the stored no-disturb marks.
 */
package cn.jpush.im.android.tasks;

import java.util.List;

import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.database.ContactStore;
import cn.jpush.im.android.group.UserEntity;

public class GetNoDisturbListTask extends UserListTask {
    public GetNoDisturbListTask(boolean waitForResult) {
        // Passes a null callback for callers that only want the list stored.
        this(null, waitForResult);
    }

    public GetNoDisturbListTask(GetUserInfoListCallback callback, boolean waitForResult) {
        super("/nodisturb", callback, waitForResult);
    }

    @Override
    void keep(List<UserEntity> users) {
        for (UserEntity user : users) {
            user.setNoDisturb(1);
        }
        // Cleared before the save, so the save follows the clear and is not undone by it.
        ContactStore.getInstance().clearMuted();
        ContactStore.getInstance().saveUsers(users, false, true, false, false);
    }
}
