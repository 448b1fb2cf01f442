/*
 * Handles taps on a coupon row's action button and picks the action from the coupon's status at
 * tap time. Status 1 sends a claim request whose result goes to GetCouponObserver, and statuses 2
 * and 3 only show a toast. Status 4 either hands the coupon back through an event or leaves for
 * the shop page, depending on the adapter's fromMall flag.
 */
package com.rennonix.hailive.ui.mall.coupon;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.bean.mall.CouponInfo;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.ShopModel;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.mall.shop.ShopDetailActivity;
import com.rennonix.hailive.util.EventBus2;
import com.rennonix.hailive.util.EventMessage;
import com.rennonix.hailive.util.ThrottledClickListener;
import com.rennonix.hailive.util.ToastUtils;

/**
 * 优惠券按钮点击的监听器
 *
 */
class CouponButtonListener extends ThrottledClickListener {
    /**
     * GetCouponObserver reads all three fields to update the item and rebind its row.
     */
    final CouponAdapter adapter;
    final CouponInfo info;
    final BaseViewHolder holder;

    CouponButtonListener(CouponAdapter adapter, CouponInfo info, BaseViewHolder holder) {
        this.adapter = adapter;
        this.info = info;
        this.holder = holder;
    }

    @Override
    public void onThrottledClick(View v) {
        if (info.getStatus() == 1) {//去领券
            // The adapter's loading dialog goes to the observer, which changes the item only when
            // the response reports success.
            ObservableHelper.getInstance().subscribeCommon(new ShopModel().get_coupon(info.getId()), new GetCouponObserver(this, adapter.loadingDialog));
        } else if (info.getStatus() == 2) {//过期
            ToastUtils.showShortToast(adapter.getContext(), "已过期");
        } else if (info.getStatus() == 3) {//领完
            ToastUtils.showShortToast(adapter.getContext(), "来晚了，优惠券已被领完");
        } else if (info.getStatus() == 4) {//去使用
            // Any exception in the status-4 path, such as a null shop info, is printed, and the
            // tap then does nothing more.
            try {
                if (adapter.fromMall) {
                    // Event code 32 carries the coupon itself; the page is then finished only when
                    // the adapter's context is a BaseActivity.
                    EventBus2.post(new EventMessage<>(32, info));
                    if (adapter.context instanceof BaseActivity) {
                        ((BaseActivity) adapter.context).finish();
                    }
                } else {
                    // A shop id of 0 gives no shop page to open, so the page just closes.
                    if (info.getShop_info().getShop_id() == 0) {
                        if (adapter.context instanceof BaseActivity) {
                            ((BaseActivity) adapter.context).finish();
                        }
                    } else {
                        ShopDetailActivity.start(adapter.getContext(), info.getShop_info().getShop_id());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
