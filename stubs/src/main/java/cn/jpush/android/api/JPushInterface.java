// Stand-in for the JPush / JCore Android SDK (cn.jpush.android, cn.jiguang), which no Maven registry serves: nothing is sent to a push server.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

/** Keeps the push settings (alias, debug flag, resumed screen) on the device; no push server is contacted. */
public class JPushInterface {
    private static final String PREFS = "cn.jpush.android";
    private static Context sContext;
    private static boolean sDebugMode;
    private static String sResumedActivity;

    public static void setDebugMode(boolean debug) {
        sDebugMode = debug;
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Binds this device to the alias (e.g. the user id); sequence identifies the request as in the real SDK. */
    public static void setAlias(Context context, int sequence, String alias) {
        // Stored on the device only; the real SDK registers the alias with the push server.
        prefs(context).edit().putString("alias", alias).putInt("alias_sequence", sequence).apply();
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove("alias").putInt("alias_sequence", sequence).apply();
    }

    public static void onResume(Context context) {
        sResumedActivity = context.getClass().getName();
    }

    public static void onPause(Context context) {
        if (context.getClass().getName().equals(sResumedActivity)) sResumedActivity = null;
    }

    /** Opens the system screen with this app's notification settings. */
    public static void goToAppNotificationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
