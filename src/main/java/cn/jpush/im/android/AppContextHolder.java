/*
 * Process-wide static state shared across the SDK: the application context, the package name used
 * as resolver key, and the key of the conversation now on screen. init must run before anything
 * reads context.
 */
package cn.jpush.im.android;

import android.content.Context;

import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.android.api.event.ConversationRefreshEvent;

public final class AppContextHolder {
    public static Context context;
    public static Context appContext;
    public static String appId;
    public static String resolverKey;
    public static int resolverMode;
    public static boolean disabled;
    public static String currentConversationKey;

    private AppContextHolder() {
    }

    public static void init(Context ctx) {
        // Falls back to the given context itself when it has no application context.
        context = ctx.getApplicationContext() == null ? ctx : ctx.getApplicationContext();
        appContext = context;
        resolverKey = context.getPackageName();
    }

    public static void onNoDisturbChanged() {
        EventBus.getDefault().post(new ConversationRefreshEvent(null, ConversationRefreshEvent.Reason.CONVERSATION_INFO_UPDATED));
    }
}
