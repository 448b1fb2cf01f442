/*
 * Hosts a seller goods-management screen with three tabs, each backed by a
 * GoodsManagerListFragment built with its own argument. The static start method opens it only for
 * a logged-in user and passes the tab to open. initContent creates the fragments and wires them
 * and the titles into a ViewPager through TabPagerAdapter. It then links the tab bar to the pager,
 * bolds the selected tab's text and finally selects the requested page.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GoodsManagerActivity extends BaseActivity {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    /**
     * Titles pair with fragments by position, so this order must match the fragment list built in
     * initContent.
     */
    private List<String> tabTitles = Arrays.asList(new String[]{"销售中", "已售罄", "未上架"});
    private TabPagerAdapter pagerAdapter;
    private List<BaseFragment> fragments;
    private int currentIndex;
    /**
     * Returns silently when UserSession reports no logged-in user; otherwise index chooses the
     * starting tab, 0 to 2.
     */
    public static void start(Context context, int index) {
        if (!UserSession.checkLoggedIn(context)){
            return;
        }
        context.startActivity(new Intent(context, GoodsManagerActivity.class).putExtra("index",index));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_manager;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; the screen only hosts fragments.
        return null;
    }

    @Override
    protected void initContent() {
        StatusBarHelper.setStatusBarTransparent(this);
        fragments=new ArrayList<>();
        // Fragment order follows tabTitles: the first title gets argument 2, the second 3 and the
        // third 1.
        fragments.add(GoodsManagerListFragment.newInstance(2));
        fragments.add(GoodsManagerListFragment.newInstance(3));
        fragments.add(GoodsManagerListFragment.newInstance(1));
        for (int i = 0; i < tabTitles.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(tabTitles.get(i));
            tabLayout.addTab(tab);
        }
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        mViewPager.setAdapter(pagerAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter, so the titles come from
        // pagerAdapter and the tabs added in the loop above are replaced.
        tabLayout.setupWithViewPager(mViewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The casts assume the tab bar's first child is the strip of tab views and that
                // each tab view is a LinearLayout with its text at child index 1. onTabUnselected
                // uses the same lookup to undo the bold.
                LinearLayout ll_tab = (LinearLayout) tabLayout.getChildAt(0);
                ll_tab = (LinearLayout) ll_tab.getChildAt(tab.getPosition());
                TextView tabTextView = (TextView) ll_tab.getChildAt(1);
                tabTextView.getPaint().setFakeBoldText(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                LinearLayout ll_tab = (LinearLayout) tabLayout.getChildAt(0);
                ll_tab = (LinearLayout) ll_tab.getChildAt(tab.getPosition());
                TextView tabTextView = (TextView) ll_tab.getChildAt(1);
                tabTextView.getPaint().setFakeBoldText(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        try {
            // Defaults to 0, the first tab, when no index extra was passed. Setting the page after
            // setupWithViewPager also moves the tab selection.
            currentIndex=getIntent().getIntExtra("index",0);
            mViewPager.setCurrentItem(currentIndex);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
