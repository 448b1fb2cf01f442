package com.rennonix.hailive.jpush;

import cn.jpush.android.api.JPushInterface;

import com.rennonix.hailive.App;
import com.rennonix.hailive.util.UserSession;

/**
 * Push account handling on login: the user id becomes the device's push alias.
 */
public class PushTagManager {

    /**
     * The sequence number lets the push SDK's alias callback match its result to this call.
     */
    public static void onLogin() {
        JPushInterface.setAlias(App.getInstance(), PushManager.SEQUENCE_ALIAS, UserSession.getUserId());
    }
}
