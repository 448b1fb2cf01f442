/*
 * Shows the user's own coupons in two tabs over a ViewPager, each tab a MyCouponListFragment
 * filtered by a status code. titles and the fragments list are matched by index, so the first tab
 * lists status 4 and the second lists status 2, and the pager adapter receives both lists
 * together. A tab listener bolds the selected tab's text and unbolds the tab being left. newIntent
 * stores a choose flag that initContent reads into chooseMode.
 */
package com.rennonix.hailive.ui.mall.coupon;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.rennonix.hailive.R;
import com.rennonix.hailive.ui.adapters.TabPagerAdapter;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.util.StatusBarHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的优惠券
 *
 */
public class MineCouponActivity extends BaseActivity {
    private List<BaseFragment> fragments;
    private TabPagerAdapter pagerAdapter;
    /**
     * The order must match the fragments added in initContent.
     */
    private List<String> titles = Arrays.asList("未使用", "已过期");
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    private boolean chooseMode;

    /**
     * The extra key "choose" is read back in initContent, with false as the default.
     */
    public static Intent newIntent(Context context, boolean choose) {
        return new Intent(context, MineCouponActivity.class)
                .putExtra("choose", choose);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_coupon;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initContent() {
        StatusBarHelper.setStatusBarTransparent(this);
        chooseMode = getIntent().getBooleanExtra("choose", false);
        fragments = new ArrayList<>();
        // Each fragment sends these status numbers as the filter in its my_coupons request.
        fragments.add(MyCouponListFragment.newInstance(4));
        fragments.add(MyCouponListFragment.newInstance(2));

        //生成Tab
        for (String title : titles) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(title);
            tabLayout.addTab(tab);
        }

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(mViewPager);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Reaches the tab's text by casting the TabLayout's first child to a LinearLayout
                // of tab views, then taking the second child of the tab at this position; it
                // depends on that view layout.
                TextView tv = (TextView) ((LinearLayout) ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(tab.getPosition())).getChildAt(1);
                tv.getPaint().setFakeBoldText(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tv = (TextView) ((LinearLayout) ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(tab.getPosition())).getChildAt(1);
                tv.getPaint().setFakeBoldText(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}
