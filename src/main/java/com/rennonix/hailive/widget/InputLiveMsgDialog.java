package com.rennonix.hailive.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

/**
 * Input bar for live-room chat; same as the comment bar, with a theme given by the room.
 */
public class InputLiveMsgDialog extends InputTextMsgDialog {

    /**
     * Adds nothing to TextMsgSendListener. It only gives live rooms their own listener type.
     */
    public interface OnSendListener extends TextMsgSendListener {
    }

    public InputLiveMsgDialog(Context context, int theme) {
        super(context, theme);
    }

    /** Transparent, undimmed window so the live picture stays visible behind the bar. */
    public void applyTheme() {
        // The constructor does not apply this. Callers apply it after creating the dialog.
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
