/*
 * Static helpers for the player widgets. getActivity resolves the hosting activity from any view
 * context, and the bar helpers build on it. They do nothing when no activity, or no AppCompat
 * action bar, is found. formatDuration turns player positions into clock text, and play positions
 * are kept per url in a private SharedPreferences file.
 */
package com.rennonix.qiniuyun.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

/**
 * Helpers the players use: the activity behind a view's context, bars and screen, and the last
 * play position of each url.
 */
public class ActivityUtils {

    /**
     * Name of the SharedPreferences file; entries inside it are keyed by url.
     */
    private static final String PLAY_POSITION = "video_play_position";

    /**
     * The activity a context belongs to, unwrapping ContextWrappers; null for other contexts.
     */
    public static Activity getActivity(Context context) {
        if (context == null) return null;
        if (context instanceof Activity) return (Activity) context;
        // Recursing through base contexts reaches an activity hidden behind wrappers such as a
        // themed context. An application context ends at a non-wrapper and yields null.
        if (context instanceof ContextWrapper) return getActivity(((ContextWrapper) context).getBaseContext());
        return null;
    }

    public static void hideActionBar(Context context) {
        Activity activity = getActivity(context);
        if (activity instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null) {
                // With animation off, the bar hides at once instead of sliding.
                actionBar.setShowHideAnimationEnabled(false);
                actionBar.hide();
            }
        }
    }

    public static void showActionBar(Context context) {
        Activity activity = getActivity(context);
        if (activity instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setShowHideAnimationEnabled(false);
                actionBar.show();
            }
        }
    }

    public static void hideStatusBar(Context context) {
        Activity activity = getActivity(context);
        if (activity != null) {
            // FLAG_FULLSCREEN on the window hides the status bar; showStatusBar clears the same
            // flag.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static void showStatusBar(Context context) {
        Activity activity = getActivity(context);
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Milliseconds as "mm:ss", or "h:mm:ss" from one hour on; "00:00" for nothing or a day or more.
     */
    public static String formatDuration(long milliseconds) {
        // Zero, negative, and day-long or longer values all fall back to 00:00.
        if (milliseconds <= 0 || milliseconds >= 24 * 60 * 60 * 1000L) {
            return "00:00";
        }
        // Example: 3,725,000 ms is 3725 s, which splits into 5 s, 2 min and 1 h, giving 1:02:05.
        // 65,000 ms gives 01:05.
        long totalSeconds = milliseconds / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    public static void savePlayPosition(Context context, String url, long position) {
        if (url == null) return;
        // apply writes asynchronously, so it does not block the caller.
        preferences(context).edit().putLong(url, position).apply();
    }

    public static long getSavedPlayPosition(Context context, String url) {
        if (url == null) return 0;
        // Returns 0 both for a null url and for a url never saved.
        return preferences(context).getLong(url, 0);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PLAY_POSITION, Context.MODE_PRIVATE);
    }
}
