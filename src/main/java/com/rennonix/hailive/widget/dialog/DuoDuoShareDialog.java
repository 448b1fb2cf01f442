/*
 * Shows a centered dialog with two share buttons for a DuoDuo activity; showForActivity opens
 * LoginActivity instead when the user is logged out. A tap closes the dialog, joins the activity,
 * and on a successful join records the share type and activity id in DataInfo's static fields. It
 * then fetches the share title, description, url and image and passes them to ShareHelper, with
 * false for the button_wechat button and true for the button_moments button.
 */
package com.rennonix.hailive.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.DataInfo;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.ShareBean;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.util.ToastUtils;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.mvp.model.DuoDuoModel;
import com.rennonix.hailive.ui.user.LoginActivity;
import com.rennonix.hailive.wxapi.ShareHelper;

public class DuoDuoShareDialog extends Dialog
{
    /**
     * Stays 0 until showForActivity runs; joinAndShare ignores taps while it is 0.
     */
    private int activityId;
    private Context context;
    private ShareBean shareBean;

    public DuoDuoShareDialog(Context context)
    {
        super(context, R.style.duoduo_dialog);
        initViews();
        this.context = context;
    }

    private void initViews()
    {
        setContentView(R.layout.dialog_duoduo_share);

        Window window = DuoDuoShareDialog.this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        findViewById(R.id.button_wechat).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                joinAndShare(false);
            }
        });

        findViewById(R.id.button_moments).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                joinAndShare(true);
            }
        });
    }

    /**
     * The id is stored even when the user is sent to log in, but the dialog is not shown in that
     * case.
     */
    public void showForActivity(int id)
    {
        activityId = id;
        if (!UserSession.isLoggedIn()) {
            context.startActivity(new Intent(context, LoginActivity.class));
        } else {
            show();
        }
    }

    private void joinAndShare(final boolean shareToSct)
    {
        if (activityId == 0) {
            return;
        }

        // The dialog closes before the network call, so the user gets no in-dialog feedback while
        // the join and share requests run.
        DuoDuoShareDialog.this.dismiss();

        // Join the corresponding activity
        DuoDuoModel model = new DuoDuoModel();
        ObservableHelper.getInstance().subscribeCommon(model.joinActivity(activityId), new CommonObserver<HttpResult>()
        {
            @Override
            protected void onData(HttpResult data)
            {
                // The DataInfo fields are static, so the share type and activity id outlive this
                // dialog.
                if (data.isOk()) {
                    DataInfo.SHARE_TYPE = "share_type_duoduo";
                    DataInfo.SHARE_DUO_DUO = activityId;
                }

                // The share link is fetched even when the join response is not ok; fetchAndShare
                // is reached only from onData, so a join request that fails outright goes no
                // further.
                fetchAndShare(shareToSct);
            }

            @Override
            protected void onFailed()
            {
            }
        });
    }

    private void fetchAndShare(final boolean shareToSct)
    {
        DuoDuoModel model = new DuoDuoModel();
        // Fetch share link
        ObservableHelper.getInstance().subscribeCommon(model.getShareUrl(activityId), new CommonObserver<HttpResult>()
        {
            @Override
            protected void onData(HttpResult data)
            {
                if (data.isOk()) {
                    // The share callback ignores the result, and an error response shows only the
                    // server message as a toast.
                    shareBean = data.parseObject(ShareBean.class);
                    ShareHelper.shareWebpageWithCallback(context, shareBean.getTitle(), shareBean.getDescribe(), shareBean.getUrl(), shareBean.getImg(), shareToSct, new ShareHelper.ShareResultCallback()
                    {
                        @Override
                        public void onShareSent()
                        {
                            // Do nothing
                        }
                    });
                    DuoDuoShareDialog.this.dismiss();
                } else {
                    ToastUtils.showShortToast(context, data.getMessage());
                }
            }
        });
    }
}
