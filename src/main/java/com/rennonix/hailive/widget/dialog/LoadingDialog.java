/*
 * Shows a loading dialog that outside touches cannot close and whose window height is the screen
 * height minus the status bar; repeated show or dismiss calls are harmless.
 */
package com.rennonix.hailive.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.rennonix.hailive.R;
import com.rennonix.hailive.util.StringUtils;

/**
 * 加载dialog
 */
public class LoadingDialog extends Dialog {

    private Context context;

    public LoadingDialog(Context context) {
        super(context,R.style.customDialog);
        this.context=context;
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_loading);
        Window dialogWindow=getWindow();
        WindowManager.LayoutParams lp=dialogWindow.getAttributes();

        // Height excludes the status bar, e.g. a 2400 px screen with an 80 px status bar gives
        // 2320 px; the width is left as the style sets it.
        lp.height = StringUtils.getScreenHeight(context) -StringUtils.getStatusBarHeight(context);
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void dismiss() {
        // The isShowing guards turn repeated dismiss or show calls into no-ops instead of acting
        // on a dialog in the wrong state.
        if (isShowing()) super.dismiss();
    }

    @Override
    public void show() {
        if (!isShowing()) super.show();
    }
}
