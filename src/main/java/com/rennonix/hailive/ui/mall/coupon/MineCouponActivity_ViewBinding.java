/*
 * Binds MineCouponActivity's tabLayout and mViewPager fields to the matching views in the given
 * source view; unbind clears both fields.
 */
package com.rennonix.hailive.ui.mall.coupon;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.rennonix.hailive.R;

public class MineCouponActivity_ViewBinding implements Unbinder {
    private MineCouponActivity target;

    @UiThread
    public MineCouponActivity_ViewBinding(MineCouponActivity target, View source) {
        this.target = target;

        // Each lookup requires a view with the given id and type to exist.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineCouponActivity target = this.target;
        // Throws on a second unbind, since the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.mViewPager = null;
    }
}
