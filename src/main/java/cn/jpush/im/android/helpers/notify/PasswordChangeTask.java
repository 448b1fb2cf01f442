/*
 * Handles a password-change event for the current user. doSync reads the user's info and logs the
 * change at error level. It posts a LoginStateChangeEvent with reason user_password_change and
 * then calls JMessageClient.logout.
 */
package cn.jpush.im.android.helpers.notify;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.android.protocol.messages.MessageProtos;
import cn.jpush.im.android.util.Logger;

public class PasswordChangeTask extends SyncHandler {
    // strings are stored XOR-encoded with this repeating key
    private static final char[] KEY = {80, 19, 123, 64, 112};
    /**
     * Log text written by doSync.
     */
    private static final String message = decode("");
    private static final String tag = PasswordChangeTask.class.getSimpleName();

    public PasswordChangeTask(MessageProtos.GroupEvent e) {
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
        // Read before logout is called, so the posted event carries the user as known at that
        // point.
        UserInfo myInfo = JMessageClient.getMyInfo();
        // when password changed, auto logout
        Logger.logError(tag, message);
        // The event is posted before logout, so subscribers hear of the reason before the session
        // ends.
        EventBus.getDefault().post(new LoginStateChangeEvent(myInfo,
                LoginStateChangeEvent.Reason.user_password_change));
        JMessageClient.logout();
    }
}
