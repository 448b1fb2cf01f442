/*
 * Picks a push channel code by loading helper classes by name and asking each whether it applies
 * to the given Context. getPushVendor tries four checks in a fixed order and returns 1, 2, 3 or 4
 * for the first that answers true. It returns 0 when none answers true or the Context is null.
 * isVendorSupported runs a separate fifth check on its own. Every check goes through
 * invokeVendorCheck, and any failure, including a class that can't be loaded, is logged and
 * treated as false.
 */
package cn.jpush.im.android.util;

import android.content.Context;

import java.lang.reflect.Method;

public final class PushVendorDetector {

    /**
     * Order matters: when more than one check is true, the earlier one wins, so the tertiary check
     * beats the quaternary one, and so on down the chain.
     */
    public static byte getPushVendor(Context context){
        byte vendor = 0;
        if (context == null) {
            Logger.logWarningDetail(strings[1], strings[3]);
            return vendor;
        }
        if (checkTertiaryVendor(context)) {
            vendor = 1;
        } else if (checkQuaternaryVendor(context)) {
            vendor = 2;
        } else if (checkSecondaryVendor(context)) {
            vendor = 3;
        } else if (checkQuinaryVendor(context)){
            vendor = 4;
        }

        Logger.logInfo(strings[1], strings[4] + vendor);
        return vendor;
    }

    /**
     * Looks up the Context-taking method named by strings[8] among the class's declared methods,
     * creates an instance with the no-argument constructor and unboxes the result. A null or
     * non-Boolean return throws, and the caller's catch turns that into false.
     */
    private static boolean invokeVendorCheck(Class<?> vendorClass, Context context) throws Throwable {
        Method method = vendorClass.getDeclaredMethod(strings[8], Context.class);
        Object vendorObj = vendorClass.newInstance();
        return (Boolean) method.invoke(vendorObj, context);
    }

    /**
     * Independent of getPushVendor: only the primary check is consulted here.
     */
    public static boolean isVendorSupported(Context context) {
        if (context == null) {
            Logger.logWarningDetail(strings[1], strings[3]);
            return false;
        }
        return checkPrimaryVendor(context);
    }

    private static boolean checkPrimaryVendor(Context context) {
        try {
            // Catching Throwable also covers linkage errors, so a class that is absent at runtime
            // just yields false after a log entry.
            Class<?> vendorClass = Class.forName(strings[7]);
            return invokeVendorCheck(vendorClass, context);
        } catch (Throwable e) {
            Logger.logErrorDetail(strings[1], e.getMessage());
        }

        return false;
    }

    private static boolean checkSecondaryVendor(Context context) {
        try {
            Class<?> vendorClass = Class.forName(strings[6]);
            return invokeVendorCheck(vendorClass, context);
        } catch (Throwable e) {
            Logger.logErrorDetail(strings[1], e.getMessage());
        }

        return false;
    }

    private static boolean checkTertiaryVendor(Context context) {
        try {
            Class<?> vendorClass = Class.forName(strings[5]);
            return invokeVendorCheck(vendorClass, context);
        } catch (Throwable e) {
            Logger.logErrorDetail(strings[1], e.getMessage());
        }

        return false;
    }

    private static boolean checkQuaternaryVendor(Context context) {
        try {
            Class<?> vendorClass = Class.forName(strings[2]);
            return invokeVendorCheck(vendorClass, context);
        } catch (Throwable e) {
            Logger.logErrorDetail(strings[1], e.getMessage());
        }

        return false;
    }

    private static boolean checkQuinaryVendor(Context context){
        try {
            Class<?> vendorClass = Class.forName(strings[0]);
            return invokeVendorCheck(vendorClass, context);
        } catch (Throwable e) {
            Logger.logErrorDetail(strings[1], e.getMessage());
        }

        return false;
    }

    private static final String[] strings;

    static {
        // each entry is XOR-encoded with a rolling five-char key
        String[] encoded = {"", "", "", "", "", "", "", "", ""};
        // Decoded once when the class loads, before any method reads strings, using the same
        // per-character XOR with this class's own key.
        char[] key = {8, 80, 76, 90, 30};
        String[] decoded = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            char[] chars = encoded[i].toCharArray();
            for (int j = 0; j < chars.length; j++) {
                chars[j] = (char) (chars[j] ^ key[j % 5]);
            }
            decoded[i] = new String(chars).intern();
        }
        strings = decoded;
    }
}
