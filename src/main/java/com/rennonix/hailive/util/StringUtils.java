/*
 * Static helpers used across the app: blank-text checks, dp-to-pixel conversion and screen
 * measures, count and date formatting, list chunking, clipboard and toast, JPEG compression to a
 * size limit, soft keyboard control, network state, and device and package lookups. Several
 * methods are other names that forward to one implementation, such as dp2px, formatCount,
 * showKeyboard, hideKeyboard, isNetworkConnected and getVersionCode, so a change there reaches
 * every alias. Calls made without a Context use App.getInstance().
 */
package com.rennonix.hailive.util;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.rennonix.hailive.App;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Text, number, screen, keyboard and device helpers shared by the whole app.
 */
public class StringUtils {

    public static boolean isEmpty(String s) {
        // Blank counts as empty: null, text that is only whitespace, or the literal text "null".
        return s == null || s.trim().length() == 0 || "null".equals(s);
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10dp at density 2.75 is 27.5 and
        // gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // When the system dimen is not found, 24dp is used as the bar height.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : dp2px(context, 24);
    }

    /**
     * Scroll offset after which a screen with a square header image turns its title bar solid.
     */
    public static int getScrollThreshold(Context context) {
        // Example: a width of 1080, a 72px status bar and density 3 give 1080 - 72 - 144 = 864.
        return getScreenWidth(context) - getStatusBarHeight(context) - dp2px(context, 48);
    }

    /**
     * Counts under ten thousand as they are, larger ones as 1.2万.
     */
    public static String formatCount(int count) {
        // 9999 stays "9999"; 12345 becomes "1.2万", rounded to one decimal.
        if (count < 10000) {
            return String.valueOf(count);
        }
        return String.format(Locale.CHINA, "%.1f万", count / 10000f);
    }

    /**
     * The label alone while the count is zero, else the formatted count.
     */
    public static String formatCount(int count, String label) {
        // A zero or negative count shows the label in place of a number.
        return count <= 0 ? label : formatCount(count);
    }

    public static String formatCountWithUnit(int count, String label) {
        return formatCount(count, label);
    }

    public static String formatCountWithLabel(int count, String label) {
        return formatCount(count, label);
    }

    public static String formatNumberOrDefault(int count, String label) {
        return formatCount(count, label);
    }

    public static String formatNumber(int count) {
        return formatCount(count);
    }

    /**
     * Style 0 gives the full date and time, any other style month, day and time.
     */
    public static String formatTime(long millis, int style) {
        String pattern = style == 0 ? "yyyy-MM-dd HH:mm" : "MM月dd日 HH:mm";
        // A new formatter is made on every call because SimpleDateFormat instances hold state
        // between calls. Times are read in the device's default time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * Style 0 gives the date alone, any other style month and day.
     */
    public static String formatDate(long millis, int style) {
        String pattern = style == 0 ? "yyyy-MM-dd" : "MM-dd";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * Milliseconds of the text read with the pattern, 0 when it does not match.
     */
    public static long parseDate(String text, String pattern) {
        try {
            // Only a ParseException gives 0. parse(String) reads from the start of the text and
            // ignores whatever follows a match, so text that only begins with a valid date is
            // accepted.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Splits the list into chunks of the given size; an empty list gives one empty chunk.
     */
    public static <T> List<List<T>> splitList(List<T> list, int size) {
        List<List<T>> chunks = new ArrayList<>();
        if (list != null) {
            // size must be above zero. Example: five items with size 2 give chunks of 2, 2 and 1
            // items, and each chunk is a copy rather than a view of the list.
            for (int i = 0; i < list.size(); i += size) {
                chunks.add(new ArrayList<>(list.subList(i, Math.min(i + size, list.size()))));
            }
        }
        // Null or empty input still yields one empty chunk, so callers can always take chunk 0.
        if (chunks.isEmpty()) {
            chunks.add(new ArrayList<T>());
        }
        return chunks;
    }

    public static boolean copyToClipboard(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // With no clipboard service, nothing is copied and the result is false.
        if (manager == null) {
            return false;
        }
        manager.setPrimaryClip(ClipData.newPlainText("text", text));
        return true;
    }

    public static boolean copyToClipboard(String text) {
        return copyToClipboard(App.getInstance(), text);
    }

    public static void showDescription(String description) {
        if (!isEmpty(description)) {
            Toast.makeText(App.getInstance(), description, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * JPEG bytes of the bitmap, at falling quality until they fit in maxKb kilobytes.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap, int maxKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality drops by 10 on each pass until the bytes fit in maxKb × 1024 or quality reaches
        // 10. At quality 10 the result is returned even if it is still too large. Example: maxKb
        // 100 allows at most 102400 bytes.
        while (out.size() > maxKb * 1024 && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }

    /**
     * Focuses the field and opens the soft keyboard for it; returns the field.
     */
    public static View showKeyboard(Context context, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // The field is made focusable and focused before showSoftInput, which acts on the focused
        // view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
        return editText;
    }

    public static View showSoftInput(Context context, EditText editText) {
        return showKeyboard(context, editText);
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            // The keyboard is closed through the view's window token, so any view in the same
            // window will do; a null view does nothing.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(Context context, View view) {
        hideKeyboard(context, view);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service, or no active network, counts as not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    /**
     * ANDROID_ID, or where the device has none a random id kept in the preferences.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID is used when it is not blank; isEmpty also rejects the text "null".
        if (!isEmpty(id)) {
            return id;
        }
        SharedPreferences prefs = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        id = prefs.getString("device_id", null);
        // The random id is 32 hex digits without dashes. It is made once and stored, so later
        // calls return the same value until the app's data is cleared.
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Gives 0 when the app's own package info cannot be read.
        return info == null ? 0 : info.versionCode;
    }

    public static int getAppVersionCode(Context context) {
        return getVersionCode(context);
    }

    public static int getAppVersion(Context context) {
        return getVersionCode(context);
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // If the lookup succeeds, the package counts as installed; a NameNotFoundException
            // means it is not.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAppRunning(Context context, String packageName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Process names are compared whole, so only a process named exactly like the
                // package counts, not one with a ":suffix".
                if (packageName.equals(process.processName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
