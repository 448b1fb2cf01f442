/*
 * Builds and shows platform AlertDialogs and the app's ProgressDialog with Chinese button labels.
 * Each builder method catches any Throwable, prints it and returns null, so callers must check for
 * null before using the returned dialog. showCustomDialog instead takes an existing AlertDialog,
 * shows it and then replaces its window content with the given view, anchored to the bottom with
 * the app's share animation.
 */
package com.rennonix.hailive.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.rennonix.hailive.R;
import com.rennonix.hailive.widget.ProgressDialog;

/**
 * Dialog对话框工具类
 */
public final class DialogUtils {

    public static void showCustomDialog(AlertDialog dialog, View view) {

        Window window = dialog.getWindow();

        // show() comes before setContentView because AlertDialog installs its own layout when
        // first shown, which would replace a view set earlier.
        dialog.show();
        window.setContentView(view);

        // Clearing the decor view's padding lets the custom view reach the window edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        // 获取屏幕的宽度
        WindowManager m = window.getWindowManager();
        Display d = m.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        d.getMetrics(displayMetrics);// 获取屏幕的宽高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        // The full screen width in pixels is written into the window's attribute object.
        p.width = displayMetrics.widthPixels;//宽度填充整个窗口
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_anim);
        // Touching outside the dialog dismisses it.
        dialog.setCanceledOnTouchOutside(true);
    }

    public static Dialog showConfirmDialog(Context context, String title, String msg, DialogInterface.OnClickListener clickListener) {
        // An empty title is left off here, and the one listener receives both button clicks and
        // tells them apart by its which argument.
        return showOptionalTitleDialog(context, title, msg, "确认", "取消", clickListener);
    }

    /**
     * 显示对话框
     */
    public static Dialog showMessageDialog(Context context, String title, String msg, DialogInterface.OnClickListener clickListener) {
        try {
            android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(context);
            alertDialogBuilder.setTitle(title);
            alertDialogBuilder.setMessage(msg);
            alertDialogBuilder.setPositiveButton("确定", clickListener);
            // The back key cannot dismiss this dialog; only the single positive button closes it.
            alertDialogBuilder.setCancelable(false);
            // What is returned is the same dialog that show() displays.
            return alertDialogBuilder.show();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 创建进度对话框
     */
    public static Dialog showProgressDialog(Context context, String msg) {
        try {
            // This method returns the progress dialog without calling show(), and its cancelable
            // state is left as the constructor sets it.
            ProgressDialog progress = new ProgressDialog(context);
            progress.setMessage(msg);
            return progress;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static AppCompatDialog showCancelableProgress(Context context, String msg, boolean cancelable) {
        try {
            ProgressDialog progress = new ProgressDialog(context);
            progress.setMessage(msg);
            // cancelable decides whether the back key can dismiss the dialog.
            progress.setCancelable(cancelable);
            return progress;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The argument order here is negative then positive, the reverse of showOptionalTitleDialog;
     * one listener serves both buttons.
     */
    public static Dialog showAlertDialog(Context context, String title, String msg,
                                         String negative, String positive, DialogInterface.OnClickListener clickListener) {
        try {
            android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(context);
            alertDialogBuilder.setTitle(title);
            alertDialogBuilder.setMessage(msg);
            alertDialogBuilder.setPositiveButton(positive, clickListener);
            alertDialogBuilder.setNegativeButton(negative, clickListener);
            return alertDialogBuilder.show();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Dialog showOptionalTitleDialog(Context context, String title, String msg,
                                                 String positive, String negative, DialogInterface.OnClickListener clickListener) {
        try {
            android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(context);
            // A title that StringUtils.isEmpty reports as empty leaves the dialog without a title
            // area.
            if (!StringUtils.isEmpty(title)) {
                alertDialogBuilder.setTitle(title);
            }
            alertDialogBuilder.setMessage(msg);
            alertDialogBuilder.setPositiveButton(positive, clickListener);
            alertDialogBuilder.setNegativeButton(negative, clickListener);
            return alertDialogBuilder.show();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}
