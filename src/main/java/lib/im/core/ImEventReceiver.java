package lib.im.core;

import android.content.Context;

import com.rennonix.hailive.util.ChatNavigator;
import com.rennonix.hailive.util.UserSession;

import cn.jpush.im.android.api.event.LoginStateChangeEvent;

/** Receives the IM SDK's app-wide events: when the IM login is lost, a signed-in user is signed in again. */
public class ImEventReceiver {
    private final Context context;

    public ImEventReceiver(Context context) {
        this.context = context;
    }

    /**
     * Runs for every LoginStateChangeEvent, whatever its reason, but only while UserSession
     * reports a signed-in user.
     */
    public void onEventMainThread(LoginStateChangeEvent event) {
        if (UserSession.isLoggedIn()) {
            ChatNavigator.initJMessage(context);
        }
    }
}
