/*
 * Shows a centered dialog that lets the user redeem a coupon in a DuoDuo activity. showForActivity
 * fetches the activity detail and only shows the dialog once that succeeds; refreshState then
 * checks the activity's status, the user's status and the myNum, canNum and goods_get_number
 * counts in a fixed order and either sets up a closed, sold-out, share or claim layout or
 * dismisses at once with a toast. A claim calls exchangeCoupon, which opens DuoDuoFuliActivity on
 * success and reloads the detail (and so re-runs refreshState) on failure. Every dismiss posts
 * EventMessage code 3 on EventBus2.
 */
package com.rennonix.hailive.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.material.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.duoduo.DuoDuo;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.util.EventBus2;
import com.rennonix.hailive.util.EventMessage;
import com.rennonix.hailive.util.ToastUtils;
import com.rennonix.hailive.mvp.model.DuoDuoModel;
import com.rennonix.hailive.ui.duoduo.DuoDuoActivity;
import com.rennonix.hailive.ui.duoduo.DuoDuoFuliActivity;

import com.orhanobut.logger.Logger;

public class DuoDuoMakeCouponDialog extends Dialog
{
    /**
     * Latest activity detail from the server; null until the first successful load, and
     * refreshState returns early while it is null.
     */
    private DuoDuo activity;
    private int activityId;
    private Context context;
    private View contentView;
    private TextView titleText;
    private TextView badgeView;
    private TextView countText;
    private TextView countLabel;
    private TextView primaryButton;
    private TextView secondaryButton;

    /**
     * The context field is assigned after initViews, which does not use it; all later uses happen
     * in callbacks after construction.
     */
    public DuoDuoMakeCouponDialog(Context context)
    {
        super(context, com.rennonix.hailive.R.style.duoduo_dialog);
        initViews();
        this.context = context;
    }

    /**
     * Does not show the dialog itself; showing waits for loadActivityDetail to succeed, and a
     * failed load only toasts.
     */
    public void showForActivity(int id)
    {
        activityId = id;
        loadActivityDetail();
    }

    private void loadActivityDetail()
    {
        DuoDuoModel model = new DuoDuoModel();

        ObservableHelper.getInstance().subscribeCommon(model.getActivityDetailWithUserId(activityId), new CommonObserver<HttpResult>()
        {
            @Override
            protected void onData(HttpResult data)
            {
                // show() comes before refreshState because some branches of refreshState call
                // dismiss, which needs a shown dialog to close.
                if (data.isOk()) {
                    activity = data.parseObject(DuoDuo.class);
                    show();
                    refreshState();
                } else {
                    ToastUtils.showShortToast(context, data.getMessage());
                }
            }
        });
    }

    private void initViews()
    {
        setContentView(com.rennonix.hailive.R.layout.dialog_duoduo_make_coupon);

        Window window = DuoDuoMakeCouponDialog.this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // contentView is found through the Material library's R, while every other view id comes
        // from the app's R.
        contentView = findViewById(R.id.content);
        titleText = findViewById(com.rennonix.hailive.R.id.tv_coupon_title);
        badgeView = findViewById(com.rennonix.hailive.R.id.tv_coupon_badge);
        countText = findViewById(com.rennonix.hailive.R.id.tv_coupon_count);
        countLabel = findViewById(com.rennonix.hailive.R.id.tv_coupon_count_label);
        primaryButton = findViewById(com.rennonix.hailive.R.id.tv_coupon_primary);
        secondaryButton = findViewById(com.rennonix.hailive.R.id.tv_coupon_secondary);
    }

    private void exchangeCoupon()
    {
        Logger.d("执行兑换");
        DuoDuoModel model = new DuoDuoModel();

        // A failed exchange reloads the detail so the dialog re-renders from the server's current
        // counts.
        ObservableHelper.getInstance().subscribeCommon(model.getCouponNewCode(activityId), new CommonObserver<HttpResult>()
        {
            @Override
            protected void onData(HttpResult data)
            {
                if (data.isOk()) {
                    ToastUtils.showShortToast(context, "兑换成功");
                    context.startActivity(new Intent(context, DuoDuoFuliActivity.class));
                    DuoDuoMakeCouponDialog.this.dismiss();
                } else {
                    ToastUtils.showShortToast(context, data.getMessage());
                    loadActivityDetail();
                }
            }
        });
    }

    private void setHighlightText(TextView target, String before, String highlight, String after)
    {
        // Wraps only the middle part in a font tag with a fixed color and parses the whole string
        // as HTML.
        target.setText(Html.fromHtml(before + "<font color='#ff6539'>" + highlight + "</font>" + after));
    }

    private void refreshState()
    {
        if (activity == null) {
            return;
        }

        // Set defaults then change
        primaryButton.setVisibility(View.VISIBLE);
        // The shared views are reset on every call because a reload after a failed exchange runs
        // refreshState again on the same views.
        secondaryButton.setVisibility(View.GONE);
        countText.setTextColor(0xFFEFFF05);
        countLabel.setTextColor(0xFFEFFF05);
        contentView.setBackgroundResource(com.rennonix.hailive.R.mipmap.bg_make_coupon_open);
        badgeView.setVisibility(View.VISIBLE);

        int myNum = activity.getMyNum();
        // Activity closed
        if (activity.getStatus() == 1) {
            contentView.setBackgroundResource(com.rennonix.hailive.R.mipmap.bg_make_coupon_closed);
            badgeView.setVisibility(View.INVISIBLE);
            titleText.setText("很抱歉，活动已截止");
            countText.setText("0");
            countText.setTextColor(0xFFffffff);
            countLabel.setTextColor(0xFFffffff);
            primaryButton.setText("看看其他活动");
            primaryButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    DuoDuoMakeCouponDialog.this.dismiss();
                    context.startActivity(new Intent(context, DuoDuoActivity.class));
                }
            });
            return;
        }

        // Already exchanged
        if (activity.getUser_status() == 1) {
            ToastUtils.showShortToast(context, "已经兑换过优惠券");
            this.dismiss();
            return;
        }

        // A user with no share gold never sees the dialog content: it closes with a toast.
        if (myNum < 1) {
            this.dismiss();
            ToastUtils.showShortToast(context, "分享金还不够");
            return;
        }

        final int canNum = activity.getCanNum();
        // Status 4 is handled the same way as no remaining coupons.
        if (canNum < 1 || activity.getStatus() == 4) {
            contentView.setBackgroundResource(com.rennonix.hailive.R.mipmap.bg_make_coupon_closed);
            badgeView.setVisibility(View.INVISIBLE);
            titleText.setText("很抱歉，分享金已被抢光了");
            countText.setText("0");
            countText.setTextColor(0xFFffffff);
            countLabel.setTextColor(0xFFffffff);
            primaryButton.setText("看看其他活动");
            primaryButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    DuoDuoMakeCouponDialog.this.dismiss();
                    context.startActivity(new Intent(context, DuoDuoActivity.class));
                }
            });
            return;
        }

        // Enough gold for every remaining coupon: canNum 2 with myNum 3 shows 2 and goes straight
        // to claiming.
        if (canNum <= myNum) {
            setHighlightText(titleText, "分享金总额仅剩", activity.getSurplus_total_gold() + "", "元");
            countText.setText(canNum + "");
            primaryButton.setText("确定领取福利");
            primaryButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    exchangeCoupon();
                }
            });
        } else if (canNum > myNum) {
            // With canNum 5, myNum 2 and goods_get_number 3, this branch applies: the title asks
            // for cprice more to reach 3 shares, the count shows 2, and the secondary button still
            // lets the user claim now.
            if (myNum < activity.getGoods_get_number()) {
                primaryButton.setText("分享领取分享金");
                primaryButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Open the share dialog for this activity
                        new DuoDuoShareDialog(context).showForActivity(activityId);
                        // The share dialog is created before this one is dismissed, and it handles
                        // login on its own.
                        DuoDuoMakeCouponDialog.this.dismiss();
                    }
                });

                secondaryButton.setVisibility(View.VISIBLE);
                secondaryButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        exchangeCoupon();
                    }
                });

                setHighlightText(titleText, "还差", activity.getCprice() + "", "元，可领取" + (myNum + 1) + "份");
                countText.setText(myNum + "");
            } else {
                countText.setText(activity.getGoods_get_number() + "");
                setHighlightText(titleText, "你共获得", activity.getUser_gold() + "", "元");
                primaryButton.setText("确定领取福利");
                primaryButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        exchangeCoupon();
                    }
                });
            }
        }
    }

    @Override
    public void dismiss()
    {
        // Posts EventMessage 3 on every dismiss, including the automatic ones inside refreshState.
        super.dismiss();
        EventBus2.post(new EventMessage<>(3));
    }
}
