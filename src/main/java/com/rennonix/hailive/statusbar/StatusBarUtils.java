package com.rennonix.hailive.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar look of a screen: a solid colour, or a transparent bar over the content (the screen
 * keeps a status-bar-high spacer) with dark or light icons, or no bar at all.
 */
public class StatusBarUtils {

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // FLAG_TRANSLUCENT_STATUS must be cleared and system bar backgrounds enabled, or
        // setStatusBarColor has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public static void setColor(Activity activity, int color) {
        setStatusBarColor(activity, color);
    }

    /**
     * Transparent bar drawn over the content; light mode gives dark icons for a light background.
     */
    public static void setStatusBarLightMode(Activity activity, boolean lightMode) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // These flags let the content draw under the bar, and the screen's spacer keeps its top
        // clear.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (lightMode) {
            // The dark icons of LIGHT_STATUS_BAR take effect from API 23 up.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // This replaces every system UI flag set before, not only these.
        window.getDecorView().setSystemUiVisibility(flags);
    }

    public static void setStatusBarMode(Activity activity, boolean lightMode) {
        setStatusBarLightMode(activity, lightMode);
    }

    public static void setLightMode(Activity activity, boolean lightMode) {
        setStatusBarLightMode(activity, lightMode);
    }

    public static void hideStatusBar(Activity activity) {
        // The flag is only added here, and no method here clears it again.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
