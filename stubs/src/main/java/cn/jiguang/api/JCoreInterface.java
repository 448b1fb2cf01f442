package cn.jiguang.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import cn.jiguang.imserver.ImServer;

/**
 * Stand-in for JCore's JCoreInterface (cn.jiguang.sdk:jcore, not served): the app key, and the connection that
 * carries the IM SDK's requests to the IM server stand-in (cn.jiguang.imserver.ImServer, in-process).
 */
public final class JCoreInterface {
    private static Context context;

    private JCoreInterface() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() == null ? ctx : ctx.getApplicationContext();
    }

    public static void setDebugMode(boolean debug) {
        BaseLogger.debug = debug;
    }

    /** The app key from the manifest's JPUSH_APPKEY meta-data, else the app's app_key string. */
    public static String getAppKey() {
        if (context == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.getString("JPUSH_APPKEY") != null) {
                return info.metaData.getString("JPUSH_APPKEY");
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        int id = context.getResources().getIdentifier("app_key", "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }

    /** The uid the connection is signed in with, 0 before a login. */
    public static long getUid() {
        return ImServer.get().sessionUid();
    }

    /** Sends a request and returns the server's answer (null when it has none). */
    public static Object sendRequestData(Context ctx, String sdkType, int timeout, Object request) {
        return ImServer.get().handle(request);
    }

    /** Registers the receiver of what the server pushes on this connection. */
    public static void register(JAction action) {
        ImServer.get().connect(action);
    }
}
