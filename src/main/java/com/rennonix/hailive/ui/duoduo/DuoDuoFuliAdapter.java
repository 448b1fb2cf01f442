/*
 * Shows each DuoDuoCoupon as an item_duoduo_fuli row in a list that supports load-more paging.
 * convert attaches a click handler that opens DuoDuoFuliDetailActivity with the coupon id. It also
 * picks the background and status icon from the coupon's status and fills in the validity range,
 * goods name and price.
 */
package com.rennonix.hailive.ui.duoduo;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.duoduo.DuoDuoCoupon;
import com.rennonix.hailive.util.TimeFormatUtils;

import java.util.List;

public class DuoDuoFuliAdapter extends BaseQuickAdapter<DuoDuoCoupon, BaseViewHolder> implements LoadMoreModule {

    /**
     * Used only to start the detail screen when a row is clicked.
     */
    private Context context;

    public DuoDuoFuliAdapter(Context context, List<DuoDuoCoupon> list) {
        super(R.layout.item_duoduo_fuli, list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final DuoDuoCoupon coupon) {
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DuoDuoFuliDetailActivity.start(context, coupon.getCoupon_id());
            }
        });

        LinearLayout linearLayout = (LinearLayout) helper.getView(R.id.rl_root);
        ImageView ivStatus = (ImageView) helper.getView(R.id.iv_status);

        // The background is reset first because rows are recycled. Without the reset, a row once
        // bound to status 0 would keep the disabled background.
        linearLayout.setBackgroundResource(R.mipmap.bg_duoduo_fuli_normal);
        // Status 0 uses the disabled background with no icon, 1 shows the used icon and 2 the
        // expired icon. Any other value leaves the icon as it was last set on this recycled view.
        if (coupon.getStatus() == 0) {
            linearLayout.setBackgroundResource(R.mipmap.bg_duoduo_fuli_disabled);
            ivStatus.setVisibility(View.GONE);
        } else if (coupon.getStatus() == 1) {
            ivStatus.setImageResource(R.mipmap.icon_fuli_used);
            ivStatus.setVisibility(View.VISIBLE);
        } else if (coupon.getStatus() == 2) {
            ivStatus.setVisibility(View.VISIBLE);
            ivStatus.setImageResource(R.mipmap.icon_fuli_expired);
        }

        TextView tv = helper.getView(R.id.tv_validate_date);
        // Both times are formatted by TimeFormatUtils and joined by 至 to show a start-to-end
        // range.
        tv.setText("有效日期: " + TimeFormatUtils.formatDateTime(coupon.getBegin_use_time())
                +"至"
                +TimeFormatUtils.formatDateTime(coupon.getEnd_use_time()));

        helper.setText(R.id.tv_flName, coupon.getGoods_name());
        helper.setText(R.id.tv_flPrice, coupon.getGoods_price());
    }
}
