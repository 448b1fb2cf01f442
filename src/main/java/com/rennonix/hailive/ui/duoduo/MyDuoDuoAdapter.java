/*
 * Binds each DuoDuo entry to a list row: name, share-money totals, price, deadline and cover
 * image, plus status text and buttons chosen from the entry's status and user_status. Colors, the
 * three status icons and the share and make-coupon dialogs are created once in the constructor and
 * shared by every row. Tapping the row, the share button or a make-coupon button opens the
 * matching screen or dialog. It also records the entry's id and list position in DataInfo, which
 * MyDuoDuoActivity uses to reload that entry when the user returns.
 */
package com.rennonix.hailive.ui.duoduo;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.DataInfo;
import com.rennonix.hailive.bean.duoduo.DuoDuo;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.TimeFormatUtils;
import com.rennonix.hailive.widget.dialog.DuoDuoMakeCouponDialog;
import com.rennonix.hailive.widget.dialog.DuoDuoShareDialog;

import java.util.List;

public class MyDuoDuoAdapter extends BaseQuickAdapter<DuoDuo, BaseViewHolder> implements LoadMoreModule {

    private Context context;

    private int normalTextColor;
    private int grayTextColor;
    /**
     * Bounds are set once in the constructor, because setCompoundDrawables draws a drawable only
     * at its existing bounds.
     */
    private Drawable ongoingIcon, couponIcon, endedIcon;

    /**
     * One dialog instance of each kind is reused for every row; each click passes that row's
     * activity id.
     */
    private DuoDuoShareDialog shareDialog;
    private DuoDuoMakeCouponDialog makeCouponDialog;

    public MyDuoDuoAdapter(Context context, List<DuoDuo> data) {
        super(R.layout.adapter_item_my_duoduo, data);
        this.context = context;

        normalTextColor = ContextCompat.getColor(context, R.color.blue_deep);
        grayTextColor = ContextCompat.getColor(context, R.color.gray_deep);

        ongoingIcon = ContextCompat.getDrawable(context, R.mipmap.icon_duoduo_ongoing);
        couponIcon = ContextCompat.getDrawable(context, R.mipmap.icon_duoduo_coupon);
        endedIcon = ContextCompat.getDrawable(context, R.mipmap.icon_duoduo_ended);
        setDrawableBounds(ongoingIcon);
        setDrawableBounds(couponIcon);
        setDrawableBounds(endedIcon);

        shareDialog = new DuoDuoShareDialog(context);
        makeCouponDialog = new DuoDuoMakeCouponDialog(context);
    }

    private void setDrawableBounds(Drawable d) {
        // Sizes the drawable to its minimum width and height so it shows when passed to
        // setCompoundDrawables.
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
    }

    @Override
    protected void convert(final BaseViewHolder holder, final DuoDuo duo) {
        // The listener is reattached on every bind so it captures the holder and entry now shown
        // in this recycled row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DuoDuoDetailActivity.start(context, duo.getActivity_id(), 1);
                // Saved after the start call; the reload runs when MyDuoDuoActivity resumes.
                saveClickedDuo(holder, duo);
            }
        });
        holder.setText(R.id.tv_duo_name, duo.getGoods_name());
        TextView tvTotalGold = (TextView) holder.getView(R.id.tv_total_gold);
        // Total share money is cast to int and so truncated, e.g. 12.9 shows as 12. The remaining
        // amount is printed without that cast. fromHtml renders the font tag as colored text.
        tvTotalGold.setText(Html.fromHtml("总分享金" + (int) duo.getTotal_gold() + "元，剩余<font color='#ff6539'>" + duo.getSurplus_total_gold() + "</font>元"));
        // Price is truncated the same way, e.g. 9.9 becomes 9.
        holder.setText(R.id.tv_duo_price, "¥ " + (int) duo.getGoods_price() + "元");
        holder.setText(R.id.tv_end_time, "截止日期: " + TimeFormatUtils.formatDateTime(duo.getEnd_time()));
        ImageView ivDuoIcon = (ImageView) holder.getView(R.id.iv_duo_icon);
        ImageLoader.loadDefault(context, duo.getGoods_cover_url(), ivDuoIcon);

        bindStatusViews(holder, duo);
    }

    // Remembers the clicked item so the list can refresh it when the user comes back.
    private void saveClickedDuo(BaseViewHolder holder, DuoDuo duo) {
        DataInfo.MY_DUO_DUO_ID = duo.getActivity_id();
        // Subtracting header rows turns the RecyclerView position into an index into getData(),
        // which is how the activity reads it. If the holder has no position, getAdapterPosition
        // returns -1; with no headers that is the value the activity treats as nothing saved.
        DataInfo.MY_DUO_DUO_P = holder.getAdapterPosition() - getHeaderLayoutCount();
    }

    private void bindStatusViews(final BaseViewHolder holder, final DuoDuo duo) {
        View.OnClickListener shareListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.showForActivity(duo.getActivity_id());
                saveClickedDuo(holder, duo);
            }
        };
        View.OnClickListener makeCouponListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeCouponDialog.showForActivity(duo.getActivity_id());
                saveClickedDuo(holder, duo);
            }
        };

        TextView tvStatus = (TextView) holder.getView(R.id.tv_duo_detail_status);

        TextView tvMain = (TextView) holder.getView(R.id.tv_main_button);
        TextView tvSide = (TextView) holder.getView(R.id.tv_side_button);
        ProgressBar progressBar = (ProgressBar) holder.getView(R.id.pb_my_gold);
        TextView tvGold = (TextView) holder.getView(R.id.gift_time_info_tv);

        // Rows are recycled, so before each status is applied the side button, gold text and
        // progress bar are hidden and the side button is pointed at the coupon dialog.
        tvSide.setVisibility(View.GONE);
        tvSide.setOnClickListener(makeCouponListener);
        tvGold.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        // Set for every status, but made visible only in the status 0 branch.
        tvGold.setText(Html.fromHtml("你已获得<font color='#ff6539'>" + duo.getUser_gold() + "</font>元"));
        if (duo.getStatus() == 0) {
            setStatusText(tvStatus, normalTextColor, "活动进行中", ongoingIcon);
            holder.setGone(R.id.gift_time_info_tv, false);
            tvMain.setEnabled(true);
            tvMain.setText("分享领取分享金");
            tvGold.setVisibility(View.VISIBLE);
            tvMain.setOnClickListener(shareListener);

            // myNum is compared with maxNum to pick the buttons. With maxNum 3 and myNum 3, the
            // main button opens the coupon dialog. With myNum 2 and cprice 5.0, the main button
            // keeps sharing, the side coupon button appears and the text gains "还差5.0元可领取3张". With
            // myNum 0, only the remaining amount is appended.
            int myNum = duo.getMyNum();
            float cprice = duo.getCprice();
            if (myNum > 0) {
                if (myNum >= duo.getMaxNum()) {
                    tvGold.append("，可领取" + duo.getMaxNum() + "张");
                    tvMain.setText("立即领取福利");
                    tvMain.setOnClickListener(makeCouponListener);
                } else {
                    tvSide.setVisibility(View.VISIBLE);
                    tvGold.append("，还差" + cprice + "元可领取" + (myNum + 1) + "张");
                    tvSide.setBackgroundResource(R.drawable.shape_btn_bg_blue_white_stroke);
                    tvSide.setTextColor(normalTextColor);
                }
            } else {
                tvGold.append("，还差" + cprice + "元");
            }

            progressBar.setVisibility(View.VISIBLE);
            // Earned share money as a percent of goods price times goods count, e.g. 15 / (10 * 3)
            // * 100 = 50. A zero price or count gives a non-finite quotient, which the int cast
            // turns into Integer.MAX_VALUE or 0.
            int progress = (int) (duo.getUser_gold() / (duo.getGoods_price() * duo.getGoods_get_number()) * 100.0F);
            progressBar.setProgress(progress);
        } else if (duo.getStatus() == 1) {
            setStatusText(tvStatus, grayTextColor, "错过领取时间", endedIcon);
            holder.setGone(R.id.gift_time_info_tv, true);
            tvMain.setEnabled(false);
            tvMain.setText("活动已截止");
        } else if (duo.getStatus() == 4) {
            setStatusText(tvStatus, grayTextColor, "分享金已被领取完", endedIcon);
            holder.setGone(R.id.gift_time_info_tv, true);
            tvMain.setEnabled(false);
            tvMain.setText("分享金已被领取完");
        }

        // Runs after the status branches and overrides them: once the user has claimed, the row
        // shows the coupon icon and a button to the benefits screen, whatever the status. The
        // amount is coupons_number times goods_price, e.g. 2 * 9.9 = 19.8.
        if (duo.getUser_status() == 1) {
            setStatusText(tvStatus, grayTextColor, "已领取福利", couponIcon);
            holder.setGone(R.id.gift_time_info_tv, true);
            progressBar.setVisibility(View.GONE);
            tvMain.setEnabled(true);
            tvMain.setText("已获取福利" + duo.getCoupons_number() * duo.getGoods_price() + "元， 立即查看");
            tvMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, DuoDuoFuliActivity.class));
                }
            });
            tvSide.setVisibility(View.GONE);
        }
    }

    private void setStatusText(TextView tv, int color, String text, Drawable icon) {
        tv.setTextColor(color);
        tv.setText(text);
        // The icon goes on the left, using the bounds set in the constructor.
        tv.setCompoundDrawables(icon, null, null, null);
    }
}
