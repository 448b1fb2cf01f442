/*
 * Collects AlertDialog settings through chained setters and builds the dialog in create(). The
 * message text is a static field, so setContentText changes it for every builder, including
 * existing ones, and create() uses whatever was set last. Cancelling by back press and by outside
 * touch both default to true.
 */
package com.distribution.sdk.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

public class DialogBuilder {

    private static String contentText;

    private final Activity activity;
    private boolean cancelable = true;
    private boolean cancelOnTouchOutside = true;
    private String titleText;
    private String positiveText;
    private DialogInterface.OnClickListener positiveListener;

    public DialogBuilder(Activity activity) {
        this.activity = activity;
    }

    public static void setContentText(String content) {
        contentText = content;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogBuilder setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
        this.cancelOnTouchOutside = cancelOnTouchOutside;
        return this;
    }

    public DialogBuilder setTitleText(String title) {
        this.titleText = title;
        return this;
    }

    public DialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public Dialog create() {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(titleText)
                .setMessage(contentText)
                .setPositiveButton(positiveText, positiveListener)
                .setCancelable(cancelable)
                .create();
        // Set on the built dialog because AlertDialog.Builder offers setCancelable but no
        // outside-touch setting.
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        return dialog;
    }
}
