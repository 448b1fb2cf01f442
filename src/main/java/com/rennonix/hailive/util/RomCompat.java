package com.rennonix.hailive.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Status bar tinting per system: MIUI and Flyme detection, the bar colour with an alpha, a
 * coloured strip for KitKat, and the top padding that keeps a view below the bar.
 */
public class RomCompat {

    public static boolean isMiui() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isFlyme() {
        return Build.DISPLAY != null && Build.DISPLAY.contains("Flyme");
    }

    /**
     * The colour with its opacity set to alpha (0 transparent to 1 opaque).
     */
    private static int withAlpha(int color, float alpha) {
        // alpha 0.5 gives 127, as 0.5 × 255 is truncated.
        return Color.argb((int) (alpha * 255), Color.red(color), Color.green(color), Color.blue(color));
    }

    public static void setWindowStatusBar(Window window, int color, float alpha) {
        // Window.setStatusBarColor needs API 21 or later.
        window.setStatusBarColor(withAlpha(color, alpha));
    }

    /**
     * Puts a status-bar-high strip of the colour at the top of the decor view (KitKat has no bar
     * colour of its own).
     */
    public static void setKitKatStatusBar(ViewGroup decorView, int color, float alpha) {
        // Each call adds another strip on top of any earlier one.
        View strip = new View(decorView.getContext());
        strip.setBackgroundColor(withAlpha(color, alpha));
        decorView.addView(strip, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                StringUtils.getStatusBarHeight(decorView.getContext())));
    }

    public static void setViewPadding(Context context, View view) {
        // The bar height is added to the current top padding, so a second call pushes the view
        // down again.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + StringUtils.getStatusBarHeight(context),
                view.getPaddingRight(), view.getPaddingBottom());
    }
}
