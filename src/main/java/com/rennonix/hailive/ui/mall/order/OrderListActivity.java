/*
 * Shows the user's orders as five swipeable tabs, each backed by an order list fragment created
 * with a status code from -1 to 3. The two start helpers check login and pass an index, which the
 * activity shifts by one to pick the page. This happens both on creation and on a new intent, and
 * a new intent also reloads that page. Selecting a tab toggles fake bold on its label.
 */
package com.rennonix.hailive.ui.mall.order;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.rennonix.hailive.R;
import com.rennonix.hailive.util.StatusBarHelper;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.ui.adapters.TabPagerAdapter;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.base.BasePresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrderListActivity extends BaseActivity {
    /**
     * Opens on the first tab: index -1 plus one gives page 0. Does nothing if the login check
     * fails.
     */
    public static void start(Context context) {

        if (!UserSession.checkLoggedIn(context)) {

            return;
        }
        context.startActivity(new Intent(context, OrderListActivity.class).putExtra("index",-1));
    }

    /**
     * index uses the fragments' status codes, so startAt(context, 2) lands on page 3, the
     * awaiting-receipt tab.
     */
    public static  void startAt(Context context,int index){
        if (!UserSession.checkLoggedIn(context)){

          return;
        }
        context.startActivity(new Intent(context,OrderListActivity.class).putExtra("index",index));
    }

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    /**
     * All, awaiting payment, awaiting shipment, awaiting receipt, after-sales; this order must
     * match the fragments list.
     */
    private List<String> tabTitles = Arrays.asList("全部", "待付款", "待发货", "待收货", "售后");
    private List<BaseFragment> fragments;
    private TabPagerAdapter pagerAdapter;
    private int currentIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.order_list_layout;
    }


    @Override
    protected void initContent() {
        StatusBarHelper.setStatusBarTransparent(this);
        fragments = new ArrayList<>();
        // Codes run -1 to 3 in tab order, so page i holds the fragment for code i - 1.
        fragments.add(OrderListFragment.newInstance(-1));
        fragments.add(OrderListFragment.newInstance(0));
        fragments.add(OrderListFragment.newInstance(1));
        fragments.add(OrderListFragment.newInstance(2));
        fragments.add(OrderListFragment.newInstance(3));

        for (String tabTitle : tabTitles) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(tabTitle);
            tabLayout.addTab(tab);
        }

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        mViewPager.setAdapter(pagerAdapter);
        // Linking the pager rebuilds the tabs from the adapter's titles, replacing the ones added
        // above.
        tabLayout.setupWithViewPager(mViewPager);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Assumes the TabLayout's first child is a LinearLayout of tab views, each with
                // its label TextView at child 1; the casts throw otherwise. The local named
                // tabLayout shadows the field only after its declaration.
                LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
                //获取对应的tab
                LinearLayout tabLayout = (LinearLayout) linearLayout.getChildAt(tab.getPosition());
                //获取对应tab的字段
                TextView text = (TextView) tabLayout.getChildAt(1);
                text.getPaint().setFakeBoldText(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
                //获取对应的tab
                LinearLayout tabLayout = (LinearLayout) linearLayout.getChildAt(tab.getPosition());
                //获取对应tab的字段
                TextView text = (TextView) tabLayout.getChildAt(1);
                text.getPaint().setFakeBoldText(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        try {
            // Defaults to -1 when the extra is absent, which selects the all-orders page.
            currentIndex = this.getIntent().getIntExtra("index", -1);
            mViewPager.setCurrentItem(currentIndex+1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            currentIndex = intent.getIntExtra("index", -1);
            mViewPager.setCurrentItem(currentIndex+1);
            // An index outside -1 to 3 makes get throw, and the catch only logs it, so the page
            // switch above still takes effect but nothing reloads.
            if (fragments.get(currentIndex+1)!=null){
                ((OrderListFragment)fragments.get(currentIndex+1)).loadData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
