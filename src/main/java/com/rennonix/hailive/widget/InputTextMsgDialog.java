package com.rennonix.hailive.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.rennonix.hailive.R;

/**
 * Bottom input bar for comments: a text field and a send button. A non-blank text goes to the
 * send listener, then the field is cleared and the dialog closes.
 */
public class InputTextMsgDialog extends AppCompatDialog {
    protected EditText messageEdit;
    private TextMsgSendListener sendListener;

    public interface TextMsgSendListener {
        void onSend(String content);
    }

    public InputTextMsgDialog(Context context) {
        this(context, R.style.dialog_input);
    }

    public InputTextMsgDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_input_text_msg);
        messageEdit = findViewById(R.id.et_input_message);
        findViewById(R.id.tv_input_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        messageEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    send();
                    return true;
                }
                return false;
            }
        });
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void setOnSendListener(TextMsgSendListener listener) {
        this.sendListener = listener;
    }

    public void setHint(String hint) {
        messageEdit.setHint(hint);
    }

    @Override
    public void show() {
        super.show();
        messageEdit.requestFocus();
    }

    private void send() {
        String content = messageEdit.getText().toString().trim();
        if (content.isEmpty()) {
            return;
        }
        if (sendListener != null) {
            sendListener.onSend(content);
        }
        messageEdit.setText("");
        dismiss();
    }
}
