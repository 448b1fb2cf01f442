/*
 * Binds and releases the two views GoodsManagerActivity uses for its tabs. The constructor looks
 * up the tab bar and the pager in the given source view and stores them on the activity, failing
 * if either is missing or of the wrong type. unbind clears both fields.
 */
package com.rennonix.hailive.ui.mall.seller;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.rennonix.hailive.R;

public class GoodsManagerActivity_ViewBinding implements Unbinder {
    private GoodsManagerActivity target;

    @UiThread
    public GoodsManagerActivity_ViewBinding(GoodsManagerActivity target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsManagerActivity target = this.target;
        // A second unbind call throws, since target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.mViewPager = null;
    }
}
