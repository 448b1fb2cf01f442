/*
 * Android component helpers for the IM layer: forwarding an intent to the receivers that resolve
 * for it, judging whether the active network is usable, and checking that the IM provider and
 * receiver are declared in the manifest. sendToReceivers relies on queryReceivers for receiver
 * class names, and isImComponentRegistered calls isComponentRegistered once per component class.
 * Log tags, messages, the extra key and some comparison values come by index from the strings
 * array, which the static initializer fills through decode and keyAt before any method runs.
 */
package cn.jpush.im.android.util;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.jpush.im.android.AppContextHolder;
import cn.jpush.im.android.helpers.IMReceiver;
import cn.jpush.im.android.helpers.ipc.IMProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Android平台，与Component有关的工具类
 */
public final class ComponentUtils {

    /**
     * 把intent逐个发送给本应用中能接收它的receiver
     */
    public static void sendToReceivers(Context context, Intent intent) {

        String pkg = intent.getStringExtra(strings[7]);

        // The constant is the receiver of equals, so a missing extra (null) simply fails the check
        // and nothing is sent.
        if (!strings[2].equals(pkg)) {
            return;
        }

        // Receivers are resolved against the original intent, so its action still matters here
        // even though each copy later has it cleared.
        List<String> toReceivers = queryReceivers(context, intent);
        if (toReceivers.isEmpty()) {
            Logger.logWarningDetail(strings[1], strings[3] + pkg);
            return;
        }
        for (String receiver : toReceivers) {
            try {
                // Each receiver gets its own clone made explicit: the action is cleared and the
                // component is set to this package plus the receiver class name. A failure for one
                // receiver is logged and the loop goes on to the next.
                Intent broadcastIntent = (Intent) intent.clone();
                broadcastIntent.setAction(null);
                broadcastIntent.setComponent(new ComponentName(context.getPackageName(), receiver));
                Logger.logDetail(strings[1], strings[5] + receiver + strings[6] + intent);
                // With pkgPermit left null, the first branch is taken and the broadcast is sent
                // without a receiver permission.
                String pkgPermit = null;
                if (TextUtils.isEmpty(pkgPermit)) {
                    context.sendBroadcast(broadcastIntent);
                } else {
                    context.sendBroadcast(broadcastIntent, pkgPermit);
                }
            } catch (Exception e) {
                Logger.logWarningDetail(strings[1], strings[4] + e.getMessage() + strings[8] + pkg);
            }
        }
    }

    public static boolean isNetworkConnected() {

        // Reads the static application context, which must be non-null by the time this is called
        // or the getSystemService call throws.
        Context context = AppContextHolder.appContext;

        NetworkInfo info = ((ConnectivityManager) context.getSystemService(strings[14])).getActiveNetworkInfo();

        // No active network, or one that is not connected, yields false.
        if (info != null && info.isConnected()) {
            int type = info.getType();
            int subtype = info.getSubtype();
            String typeName = info.getSubtypeName();
            Logger.logDebug(strings[1], strings[15] + type + strings[16] + subtype + strings[12] + typeName);
            if (type == ConnectivityManager.TYPE_WIFI) {
                return true;
            }
            // 移动网络：只把较快的网络类型视为可用
            if (type == ConnectivityManager.TYPE_MOBILE) {
                // Each listed subtype maps to a fixed answer, e.g. LTE returns true while EDGE
                // returns false; network types other than Wi-Fi and mobile fall through to the
                // final false.
                switch (subtype) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        return false;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        return true;
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        return false;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        return true;
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        return false;
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        return true;
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return false;
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return true;
                    default:
                        Logger.logDebug(strings[1], strings[9]);
                        // 未知类型时按子类型名称判断
                        if (typeName.equalsIgnoreCase(strings[11]) || typeName.equalsIgnoreCase(strings[13])
                                || typeName.equalsIgnoreCase(strings[10])) {
                            return true;
                        }
                        return false;
                }
            }
        }

        return false;
    }

    public static boolean isImComponentRegistered(Context context) {

        Logger.logDetail(strings[1], strings[17]);

        // A null context counts as not registered instead of throwing.
        if (context == null) {
            return false;
        }

        // The provider is checked before the receiver and the method stops at the first one
        // missing, so the error log names only that class.
        boolean registered = isComponentRegistered(context, IMProvider.class);
        if (!registered) {
            Logger.logErrorDetail(strings[1], strings[19] + IMProvider.class.getCanonicalName());
            return false;
        }

        registered = isComponentRegistered(context, IMReceiver.class);
        if (!registered) {
            Logger.logErrorDetail(strings[1], strings[18] + IMReceiver.class.getCanonicalName());
            return false;
        }

        return true;
    }

    private static boolean isComponentRegistered(Context context, Class<?> componentClz) {

        try {
            int type = 0;
            // Only receivers and content providers are handled; any other class leaves type at 0
            // and is reported as not registered.
            if (BroadcastReceiver.class.isAssignableFrom(componentClz)) {
                type = PackageManager.GET_RECEIVERS;
            } else if (ContentProvider.class.isAssignableFrom(componentClz)) {
                type = PackageManager.GET_PROVIDERS;
            }
            if (type == 0) {
                return false;
            }

            // Asking for just one flag fills only the matching array of PackageInfo; that array is
            // null when the app declares none of that kind.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), type);
            final ComponentInfo[] componentInfos;

            if (type != PackageManager.GET_PROVIDERS) {
                componentInfos = packageInfo.receivers;
            } else {
                componentInfos = packageInfo.providers;
            }

            if (componentInfos == null) {
                return false;
            }

            for (ComponentInfo componentInfo : componentInfos) {
                // Manifest entries hold fully qualified names and are matched against
                // Class.getName, so a nested class would need its binary name with a dollar sign.
                if (componentInfo.name.equals(componentClz.getName())) {
                    return true;
                }
            }

        } catch (Throwable e) {
            // Any Throwable, including an unknown package name, is logged as a warning and the
            // method returns false.
            Logger.logWarning(strings[1], strings[0] + e);
        }

        return false;
    }

    /**
     * Collects the class names of receivers that resolve for the intent; the result is never null.
     */
    private static List<String> queryReceivers(Context context, Intent intent) {
        List<String> receivers = new ArrayList<>();
        try {
            List<ResolveInfo> broadcastReceivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
            PackageManager pm = context.getPackageManager();
            for (ResolveInfo info : broadcastReceivers) {
                ActivityInfo activityInfo = info.activityInfo;
                // Entries without activity info or with an empty class name are skipped.
                if (activityInfo != null) {
                    String name = activityInfo.name;
                    if (!TextUtils.isEmpty(name)) {
                        // Because p is null the permission check is skipped, so every named
                        // receiver is added.
                        boolean checkPermit = true;
                        String p = null;
                        if (!TextUtils.isEmpty(p)) { // 有权限设置
                            if (PackageManager.PERMISSION_GRANTED != pm.checkPermission(p, info.activityInfo.packageName)) {
                                checkPermit = false;
                            }
                        }
                        if (checkPermit) {
                            receivers.add(name);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        // Any exception during the query or the loop is swallowed and the names gathered so far
        // are returned.
        return receivers;
    }

	private static final String[] strings;

	static {
		strings = new String[] {
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode("")
		};
	}

	// 每个字符与按位置循环的密钥异或；至少处理一个字符
	private static String decode(String encoded) {
		// XORs each character with the key for its position and interns the result, so equal
		// decoded strings share one instance.
		char[] chars = encoded.toCharArray();
		int position = 0;
		while (position < chars.length) {
			chars[position] = (char) (chars[position] ^ keyAt(position));
			position++;
		}
		return new String(chars).intern();
	}

	private static int keyAt(int position) {
		// The key cycles every five positions; for example position 6 gives 6 % 5 = 1 and key 125.
		switch (position % 5) {
			case 0:
				return 41;
			case 1:
				return 125;
			case 2:
				return 32;
			case 3:
				return 116;
			default:
				return 2;
		}
	}
}
