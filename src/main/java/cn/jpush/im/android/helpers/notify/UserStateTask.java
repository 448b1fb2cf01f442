/*
 * Handles an account state event for the current user. A nonzero sender uid is treated as a
 * logout: it posts UserLogoutEvent and a LoginStateChangeEvent with reason user_logout, then calls
 * JMessageClient.logout. A zero uid means the account was disabled (subType 1) or deleted (any
 * other subType). In that case it posts the matching events and then calls ConnectionHelper.logout
 * and SyncHelper.clear instead of JMessageClient.logout.
 */
package cn.jpush.im.android.helpers.notify;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.event.UserDeletedEvent;
import cn.jpush.im.android.api.event.UserLogoutEvent;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.android.helpers.ConnectionHelper;
import cn.jpush.im.android.helpers.SyncHelper;
import cn.jpush.im.android.protocol.messages.MessageProtos;
import cn.jpush.im.android.util.Logger;

public class UserStateTask extends SyncHandler {
    // strings are stored XOR-encoded with this repeating key
    private static final char[] KEY = {99, 120, 127, 29, 33};
    /**
     * Debug texts: index 1 is logged on the logout path, index 0 on the disabled or deleted path.
     */
    private static final String[] strings = {
            decode(""),
            decode("")
    };
    private static final String tag = UserStateTask.class.getSimpleName();

    public UserStateTask(MessageProtos.GroupEvent e) {
        super(e);
    }

    /**
     * Each character is XORed with KEY[i % 5] and the result is interned.
     */
    private static String decode(String encoded) {
        char[] cs = encoded.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            cs[i] = (char) (cs[i] ^ KEY[i % KEY.length]);
        }
        return new String(cs).intern();
    }

    @Override
    protected final void doSync() {
        // Read once at the start, so every event posted below carries the same user info.
        UserInfo myInfo = JMessageClient.getMyInfo();
        long uid = request.getFromUid();
        if (0L != uid) {
            Logger.logDebug(tag, strings[1]);
            EventBus.getDefault().post(new UserLogoutEvent(myInfo));
            EventBus.getDefault().post(new LoginStateChangeEvent(myInfo,
                    LoginStateChangeEvent.Reason.user_logout));
            JMessageClient.logout();
            // Returning here keeps the disabled or deleted handling from also running after a
            // logout.
            return;
        }
        Logger.logDebug(tag, strings[0]);
        LoginStateChangeEvent.Reason reason;
        // Example: subType 1 posts only a LoginStateChangeEvent with user_disabled; subType 2
        // posts UserDeletedEvent first, then a LoginStateChangeEvent with user_deleted.
        if (request.getSubType() == 1) {
            reason = LoginStateChangeEvent.Reason.user_disabled;
            EventBus.getDefault().post(new LoginStateChangeEvent(myInfo, reason));
        } else {
            EventBus.getDefault().post(new UserDeletedEvent(myInfo));
            reason = LoginStateChangeEvent.Reason.user_deleted;
            EventBus.getDefault().post(new LoginStateChangeEvent(myInfo, reason));
        }
        // Runs for both disabled and deleted accounts, after the events have been posted.
        ConnectionHelper.logout();
        SyncHelper.clear();
    }
}
