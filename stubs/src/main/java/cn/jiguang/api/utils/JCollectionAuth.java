// Stand-in for the JPush / JCore Android SDK (cn.jpush.android, cn.jiguang), which no Maven registry serves: nothing is sent to a push server.
package cn.jiguang.api.utils;

import android.content.Context;

/** Whether the user allowed the SDK to collect data (privacy consent); kept in the app's preferences. */
public class JCollectionAuth {
    static final String PREFS = "cn.jiguang.sdk";

    public static void setAuth(Context context, boolean auth) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("collection_auth", auth).apply();
    }

}
