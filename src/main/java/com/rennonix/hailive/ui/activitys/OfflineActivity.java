/*
 * Tells the user that the account has been logged in on another device. Confirming with the
 * positive button clears the stored user session and closes this screen.
 */
package com.rennonix.hailive.ui.activitys;

import android.content.DialogInterface;

import com.rennonix.hailive.R;
import com.rennonix.hailive.statusbar.StatusBarUtils;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.util.DialogUtils;
import com.rennonix.hailive.util.UserSession;

public class OfflineActivity extends BaseActivity {


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_offline;
    }

    @Override
    protected void initContent() {
        StatusBarUtils.setStatusBarLightMode(this,true);
        DialogUtils.showMessageDialog(context, "", "您的账号已在另一台设备登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Only BUTTON_POSITIVE logs out and finishes; other button values do nothing here.
                switch (i){
                    case DialogInterface.BUTTON_POSITIVE:
                        UserSession.clearSession(OfflineActivity.this);
                        finish();
                        break;
                }
            }
        });

    }

}
