package com.rennonix.hailive.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.rennonix.hailive.App;

/**
 * Push account handling on logout: the device stops receiving the user's pushes.
 */
public class PushManager {

    /**
     * The sequence number JPush returns with the result of this alias call.
     */
    static final int SEQUENCE_ALIAS = 1;

    public static void onLogout(Context context) {
        // A null context falls back to the application instance.
        JPushInterface.deleteAlias(context == null ? App.getInstance() : context, SEQUENCE_ALIAS);
    }
}
