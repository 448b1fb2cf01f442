/*
 * Hosts the seller's order list as five tabs, each a SellerOrderListFragment filtered by order
 * status -1 for all orders or 0 to 3. start and startWithIndex pass an "index" extra, and both
 * initContent and onNewIntent turn it into a pager position by adding one, so -1 opens the first
 * tab. onNewIntent also asks the chosen fragment to reload.
 */
package com.rennonix.hailive.ui.mall.seller;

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
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.widget.TitleBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 卖家的订单列表
 */
public class SellerOrderListActivity extends BaseActivity{

    @BindView(R.id.titleBar)        TitleBar titleBar;
    @BindView(R.id.tabLayout)       TabLayout tabLayout;
    @BindView(R.id.mViewPager)      ViewPager mViewPager;

    private TabPagerAdapter pagerAdapter;
    /**
     * Kept in the same order as tabTitles, so position p holds the fragment for status p - 1.
     */
    private List<BaseFragment> fragments;
    private List<String> tabTitles = Arrays.asList("全部", "未付款", "待发货", "已发货", "退款");
    /**
     * Last requested status; the matching pager position is index + 1.
     */
    private int index;

    @Override
    protected int getLayoutId() {
        return R.layout.mall_activity_seller_order_list;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initContent() {
        StatusBarHelper.setStatusBarTransparent(this);
        titleBar.setCenterText("订单管理");


        fragments = new ArrayList<>();
        fragments.add(SellerOrderListFragment.newInstance(-1));
        fragments.add(SellerOrderListFragment.newInstance(0));
        fragments.add(SellerOrderListFragment.newInstance(1));
        fragments.add(SellerOrderListFragment.newInstance(2));
        fragments.add(SellerOrderListFragment.newInstance(3));
        // Tabs are added here by hand, and setupWithViewPager below then ties tab selection to
        // page changes.
        for (String title : tabTitles) {
            TabLayout.Tab tab0 = tabLayout.newTab();
            tab0.setText(title);
            tabLayout.addTab(tab0);
        }
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        mViewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(mViewPager);
        // Bolds the selected tab's label and removes the bold from the previous one by walking
        // TabLayout's children. The casts assume the first child is a LinearLayout with one view
        // per tab, and that each tab view's second child is its TextView.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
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

        try {
            // A missing extra gives -1, which selects position 0, the all-orders tab; index 2
            // selects position 3, the fragment for status 2.
            index = getIntent().getIntExtra("index", -1);
            mViewPager.setCurrentItem(index + 1);
        } catch (Exception e) { e.printStackTrace(); }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        try {
            index = intent.getIntExtra("index", -1);
            mViewPager.setCurrentItem(index + 1);
            // An index outside -1..3 makes get throw, and the catch only logs it. loadData also
            // does nothing when that fragment's views are not bound.
            if (fragments.get(index + 1) != null) {
                ((SellerOrderListFragment) fragments.get(index + 1)).loadData();
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Does nothing when UserSession.checkLoggedIn returns false; otherwise it opens the all-orders
     * tab by passing index -1.
     */
    public static void start(Context context) {
        if (!UserSession.checkLoggedIn(context)) {
            return;
        }
        context.startActivity(new Intent(context, SellerOrderListActivity.class).putExtra("index", -1));
    }

    /**
     * index is an order status from -1 to 3, not a tab position; the activity adds one to it.
     */
    public static void startWithIndex(Context context, int index) {
        if (!UserSession.checkLoggedIn(context)) {
            return;
        }
        context.startActivity(new Intent(context, SellerOrderListActivity.class).putExtra("index", index));
    }
}
