package com.rennonix.hailive.widget;

import android.content.Context;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.rennonix.hailive.R;

/**
 * Small dialog with a spinner and a message line that can be changed while it shows
 * (upload progress).
 */
public class ProgressDialog extends AppCompatDialog {
    private TextView messageText;

    public ProgressDialog(Context context) {
        super(context, R.style.customDialog);
        setContentView(R.layout.dialog_progress_message);
        // Outside taps do not close it. The back key still cancels, since setCancelable is left at
        // its default.
        setCanceledOnTouchOutside(false);
        messageText = findViewById(R.id.tv_progress_message);
    }

    public void setMessage(String message) {
        // Can be called while the dialog shows, for example to update progress.
        messageText.setText(message);
    }
}
