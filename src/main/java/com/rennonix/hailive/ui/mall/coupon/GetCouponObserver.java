/*
 * Receives the claim response for one coupon. On success it sets the coupon's status to "4" and
 * rebinds its row, so the button switches to the status-4 style and the next tap takes the
 * status-4 path.
 */
package com.rennonix.hailive.ui.mall.coupon;

import android.app.Dialog;

import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.http.CommonObserver;

/**
 * 领取优惠券的异步观察者
 *
 */
class GetCouponObserver extends CommonObserver<HttpResult> {
    final CouponButtonListener listener;

    GetCouponObserver(CouponButtonListener listener, Dialog dialog) {
        super(dialog);
        this.listener = listener;
    }

    @Override
    protected void onData(HttpResult result) {
        if (result.isSuccess()) {
            listener.info.setStatus("4");
            listener.adapter.notifyItemChanged(listener.holder.getAdapterPosition());
        }
    }
}
