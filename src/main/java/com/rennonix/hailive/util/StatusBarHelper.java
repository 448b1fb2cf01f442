/*
 * Makes an Activity's status bar transparent and tinted, choosing the technique by ROM and API
 * level, and adds status-bar padding to views. statusBarColor and statusBarAlpha are shared static
 * settings read on every call, so they must be set before setStatusBarTransparent runs.
 */
package com.rennonix.hailive.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.jaeger.library.StatusBarUtil;

public class StatusBarHelper {

    public static int statusBarColor;
    public static float statusBarAlpha;

    public static void setStatusBarTransparent(Activity mActivity) {
        // The two ROM checks and API 23 and above all make the same calls. API 19 to 22 instead
        // use the translucent-status flag plus a tint on the decor view. Below API 19 nothing
        // changes.
        if (RomCompat.isMiui()) {
            StatusBarUtil.setTransparent(mActivity);
            RomCompat.setWindowStatusBar(mActivity.getWindow(), statusBarColor, statusBarAlpha);
        } else if (RomCompat.isFlyme()) {
            StatusBarUtil.setTransparent(mActivity);
            RomCompat.setWindowStatusBar(mActivity.getWindow(), statusBarColor, statusBarAlpha);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//23
            StatusBarUtil.setTransparent(mActivity);
            RomCompat.setWindowStatusBar(mActivity.getWindow(), statusBarColor, statusBarAlpha);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            RomCompat.setKitKatStatusBar((ViewGroup) mActivity.getWindow().getDecorView(), statusBarColor, statusBarAlpha);
        }
    }

    public static void applyStatusBarPadding(Context context, View view) {
        RomCompat.setViewPadding(context, view);
    }
}
