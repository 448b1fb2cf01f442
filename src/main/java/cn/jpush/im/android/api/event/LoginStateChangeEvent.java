/*
 * Pairs the current user's info with the reason the login state changed; the Reason constants name
 * the cases the event can report.
 */
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.UserInfo;

public class LoginStateChangeEvent {
    private final UserInfo myInfo;
    private final Reason reason;

    public LoginStateChangeEvent(UserInfo myInfo, Reason reason) {
        this.myInfo = myInfo;
        this.reason = reason;
    }

    public enum Reason {
        user_password_change, user_logout, user_deleted, user_disabled, user_login_status_unexpected
    }
}
