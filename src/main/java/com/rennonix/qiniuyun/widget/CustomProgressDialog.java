package com.rennonix.qiniuyun.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Percentage dialog shown while a recording is joined, a video saved or a file uploaded; the
 * caller feeds it 0-100 through setProgress. Back cancels it.
 */
public class CustomProgressDialog extends ProgressDialog {

    public CustomProgressDialog(Context context) {
        super(context);
        setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // With a maximum of 100, setProgress values are percentages.
        setMax(100);
        setMessage("处理中...");
        setCanceledOnTouchOutside(false);
        // Back cancels the dialog, but a touch outside it does not.
        setCancelable(true);
    }
}
