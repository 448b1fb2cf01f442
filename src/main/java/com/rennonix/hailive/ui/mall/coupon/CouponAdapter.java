/*
 * Binds each CouponInfo to an item_coupon row, showing its amount, title, time text, shop avatar
 * and shop name, and styles the price and action button from the coupon's status. Each bind
 * attaches a new CouponButtonListener that holds this adapter, the item and the holder. The row's
 * look and its click behaviour therefore read the same status field, which GetCouponObserver
 * changes after a successful claim before asking for a rebind.
 */
package com.rennonix.hailive.ui.mall.coupon;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.mall.CouponInfo;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.widget.dialog.LoadingDialog;

/**
 * 优惠券的adapter
 *
 */
public class CouponAdapter extends BaseQuickAdapter<CouponInfo, BaseViewHolder> implements LoadMoreModule {
    /**
     * Kept for CouponButtonListener, which casts it to BaseActivity to finish the page; binding
     * itself uses getContext().
     */
    Context context;
    /**
     * Built once per adapter from the constructor's context and handed to the observer of each
     * claim request.
     */
    LoadingDialog loadingDialog;
    //为true时点击“去使用”只发送事件并关闭页面，不跳转店铺详情
    boolean fromMall;

    public CouponAdapter(Context context, boolean fromMall) {
        super(R.layout.item_coupon);
        this.context = context;
        loadingDialog = new LoadingDialog(context);
        this.fromMall = fromMall;
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponInfo item) {
        helper.setText(R.id.tv_amount, item.getShow_price())
                .setText(R.id.tv_desc, item.getTitle())
                .setText(R.id.tv_time, item.getTime_desc());
        ImageLoader.loadPlaceholder(getContext(), item.getShop_info().getAvator(), (ImageView) helper.getView(R.id.iv_shop_avatar));
        helper.setText(R.id.tv_shop_name, item.getShop_info().getName());

        //恢复button样式
        helper.setTextColor(R.id.buy_btn, Color.WHITE);

        //根据状态调整文案及UI展示
        if (item.getStatus() == 1) {//去领券
            // The button text colour was reset to white just above because only the status-4
            // branch changes it; without that reset, a row recycled from a status-4 coupon would
            // keep that colour on a filled button.
            helper.setTextColor(R.id.tv_price_unit, ContextCompat.getColor(getContext(), R.color.color_main))
                    .setTextColor(R.id.tv_amount, ContextCompat.getColor(getContext(), R.color.color_main))
                    .setBackgroundResource(R.id.buy_btn, R.drawable.btn_orange)
                    .setText(R.id.buy_btn, "免费领取");
        } else if (item.getStatus() == 2) {//过期
            helper.setTextColor(R.id.tv_price_unit, 0xFFCACACA)
                    .setTextColor(R.id.tv_amount, 0xFFCACACA)
                    .setBackgroundResource(R.id.buy_btn, R.drawable.btn_gray)
                    .setText(R.id.buy_btn, "已过期");
        } else if (item.getStatus() == 3) {//领完
            helper.setTextColor(R.id.tv_price_unit, 0xFFCACACA)
                    .setTextColor(R.id.tv_amount, 0xFFCACACA)
                    .setBackgroundResource(R.id.buy_btn, R.drawable.btn_gray)
                    .setText(R.id.buy_btn, "已领完");
        } else if (item.getStatus() == 4) {//去使用
            // Status 4 draws an outlined button, so its text takes color_main instead of white.
            helper.setTextColor(R.id.tv_price_unit, ContextCompat.getColor(getContext(), R.color.color_main))
                    .setTextColor(R.id.tv_amount, ContextCompat.getColor(getContext(), R.color.color_main))
                    .setTextColor(R.id.buy_btn, ContextCompat.getColor(getContext(), R.color.color_main))
                    .setBackgroundResource(R.id.buy_btn, R.drawable.btn_round_stroke_orange)
                    .setText(R.id.buy_btn, "去使用");
        }
        // Each bind creates a new listener tied to this row's item and holder, replacing the one
        // left by the row's previous item.
        helper.getView(R.id.buy_btn).setOnClickListener(new CouponButtonListener(this, item, helper));
    }
}
