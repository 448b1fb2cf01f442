/*
 * Builds a full-width dialog anchored at the bottom of the screen from a layout. A watcher keeps
 * the send button's enabled state in step with the trimmed text. The button and the keyboard's
 * send action both go through send(). send() checks the text again, hands it to the listener,
 * clears the field and dismisses the dialog. The window resizes with the keyboard so the bar stays
 * above it.
 */
package com.rennonix.hailive.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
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
 * Bottom input bar for comments: a text field and a send button, enabled when the text changes to
 * something non-blank. A non-blank text goes to the send listener, then the field is cleared and
 * the dialog closes.
 */
public class InputTextMsgDialog extends AppCompatDialog {
    /**
     * Protected so subclasses can reach the field directly.
     */
    protected EditText messageEdit;
    private TextView sendButton;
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
        sendButton = findViewById(R.id.tv_input_send);
        // Starts disabled because the field begins empty and the watcher only runs on later edits.
        sendButton.setEnabled(false);
        messageEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input such as "   " trims to length 0 and keeps the button
                // disabled.
                sendButton.setEnabled(s.toString().trim().length() > 0);
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        messageEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action is handled here; returning false for other actions leaves
                // them to the default editor handling.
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
        // STATE_VISIBLE asks for the keyboard when the dialog opens; ADJUST_RESIZE shrinks the
        // window so the bar sits above the keyboard.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void setOnSendListener(TextMsgSendListener listener) {
        this.sendListener = listener;
    }

    public EditText getInputView() {
        return messageEdit;
    }

    public TextView getSendButton() {
        return sendButton;
    }

    public void setHint(String hint) {
        messageEdit.setHint(hint);
    }

    @Override
    public void show() {
        super.show();
        // Focus is requested after super.show(), once the window exists, so typing goes to the
        // field straight away.
        messageEdit.requestFocus();
    }

    private void send() {
        String content = messageEdit.getText().toString().trim();
        // The keyboard's send action can fire while the button is disabled, so both checks gate
        // it.
        if (!sendButton.isEnabled() || content.isEmpty()) {
            return;
        }
        if (sendListener != null) {
            // The listener is optional; without one the text is still cleared and the dialog
            // closed.
            sendListener.onSend(content);
        }
        // Clearing runs the watcher, which disables the button, so the next show() starts empty
        // and disabled.
        messageEdit.setText("");
        dismiss();
    }
}
