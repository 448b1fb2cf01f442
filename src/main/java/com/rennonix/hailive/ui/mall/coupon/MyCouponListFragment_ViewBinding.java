/*
 * Binds MyCouponListFragment's rv and swl fields to the RecyclerView and SmartRefreshLayout in the
 * given view; unbind sets both back to null.
 */
package com.rennonix.hailive.ui.mall.coupon;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.rennonix.hailive.R;

public class MyCouponListFragment_ViewBinding implements Unbinder {
    private MyCouponListFragment target;

    @UiThread
    public MyCouponListFragment_ViewBinding(MyCouponListFragment target, View source) {
        this.target = target;

        // A lookup fails if no view has the id or the view has another type; the quoted field name
        // labels the failure.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.swl = Utils.findRequiredViewAsType(source, R.id.swl, "field 'swl'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCouponListFragment target = this.target;
        // Calling unbind twice throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.swl = null;
    }
}
