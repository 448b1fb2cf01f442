/*
 * Static lookups of device, build and app facts: screen metrics, OS and hardware strings, app
 * version, name and icon, network type, device id and carrier. Most take a Context.
 * getBuildVersion and getAppIcon read CrashSdk.context instead, so that field must be set first,
 * as SetupConfig.Builder.build does.
 */
package sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.distribution.sdk.CrashSdk;

/**
 * Device and app facts collected for reports.
 */
public class AppIcons {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSdkVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * The first entry of SUPPORTED_ABIS is the device's preferred ABI. An empty list gives an
     * empty string.
     */
    public static String getCpuAbi() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    /**
     * Uses the activity's fully qualified class name as the page name.
     */
    public static String getPageName(Activity activity) {
        return activity.getClass().getName();
    }

    public static String getAppVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Empty string when the package info cannot be found.
        return info != null ? info.versionName : "";
    }

    public static int getBuildVersion() {
        // Needs CrashSdk.context to be set. Gives 0 when the package info cannot be found.
        PackageInfo info = getPackageInfo(CrashSdk.context);
        return info != null ? info.versionCode : 0;
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        // Type name of the connected active network, such as WIFI or MOBILE, or NONE when nothing
        // is connected.
        return info != null && info.isConnected() ? info.getTypeName() : "NONE";
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getCarrier(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Empty string when there is no telephony service.
        return manager != null ? manager.getNetworkOperatorName() : "";
    }

    public static Bitmap getAppIcon() {
        Drawable icon = CrashSdk.context.getApplicationInfo().loadIcon(CrashSdk.context.getPackageManager());
        // Intrinsic sizes are -1 for drawables that have none, and createBitmap rejects zero or
        // negative sizes, so each side is at least 1 pixel. For example, an intrinsic width of -1
        // becomes 1.
        int width = Math.max(1, icon.getIntrinsicWidth());
        int height = Math.max(1, icon.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds are set to the bitmap's size so the whole icon is drawn into it.
        icon.setBounds(0, 0, width, height);
        icon.draw(canvas);
        return bitmap;
    }

    /**
     * Null when the package is not found, which the callers above turn into an empty string or 0.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
