/*
 * Builds a three-tab screen: a ViewPager holds one DuoDuoFuLiFragment per tab, and a
 * MagicIndicator strip above it shows the tab titles. initContent calls initViewPager, which fills
 * titles and fragments, sets the pager adapter and tracks the selected page. It then calls
 * initMagicIndicator, whose navigator adapter reads titles for its count and labels. Tapping a
 * title moves the pager, and ViewPagerHelper.bind keeps the indicator in step with swipes. The
 * screen returns no presenter, and needLogin reports that it needs a login.
 */
package com.rennonix.hailive.ui.duoduo;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.rennonix.hailive.R;
import com.rennonix.hailive.ui.adapters.TabPagerAdapter;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.widget.titles.ColorFlipPagerTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class DuoDuoFuliActivity extends BaseActivity {

    @BindView(R.id.magic_indicator)
    public MagicIndicator magicIndicator;
    @BindView(R.id.vp)
    public ViewPager mViewPager;
    /**
     * Index of the last selected page. It starts at 0 and is changed only by the page-change
     * listener added in initViewPager.
     */
    public int currentPage = 0;

    /**
     * Tab labels. They are read by navigatorAdapter, so they must be set before initMagicIndicator
     * runs.
     */
    private String[] titles;
    private List<BaseFragment> fragments;
    private TabPagerAdapter pagerAdapter;
    private CommonNavigator navigator;
    private CommonNavigatorAdapter navigatorAdapter;

    /**
     * Must run after initViewPager has set titles and the pager adapter, because getCount reads
     * titles and bind attaches to mViewPager.
     */
    private void initMagicIndicator() {
        navigator = new CommonNavigator(this);
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // One title per fragment, so titles and fragments must stay the same length (three
                // here).
                return titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 17dp width set below, not at the
                // width of the title text.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3.0));
                indicator.setLineWidth(UIUtil.dip2px(context, 17.0));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2.0));
                indicator.setColors(ContextCompat.getColor(DuoDuoFuliActivity.this, R.color.text_normal));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                ColorFlipPagerTitleView titleView = new ColorFlipPagerTitleView(context);
                titleView.setBold(true);
                titleView.setTextSize(14);
                titleView.setText(titles[position]);
                titleView.setPadding(UIUtil.dip2px(context, 26), 0, UIUtil.dip2px(context, 26), 0);
                // Unselected titles use text_bottom_comment and the selected one uses text_normal,
                // the same colour as the underline.
                titleView.setNormalColor(getResources().getColor(R.color.text_bottom_comment));
                titleView.setSelectedColor(getResources().getColor(R.color.text_normal));
				titleView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Selecting the tapped index in the pager also moves the indicator,
						// through the binding below.
						mViewPager.setCurrentItem(position);
					}
				});
                return titleView;
            }
        };
        navigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(navigator);
        // Forwards pager scroll and selection events so that the underline and title colours
        // follow swipes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    private void initViewPager() {
        // Order must match fragments, because both are indexed by page position.
        titles = new String[]{"未使用", "已使用", "已过期"};

        fragments = new ArrayList<>();
        // Each fragment receives its tab index, 0, 1 or 2.
        fragments.add(DuoDuoFuLiFragment.newInstance(0));
        fragments.add(DuoDuoFuLiFragment.newInstance(1));
        fragments.add(DuoDuoFuLiFragment.newInstance(2));
        pagerAdapter = new TabPagerAdapter (getSupportFragmentManager(), fragments, Arrays.asList(titles));
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                currentPage = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        initMagicIndicator();
    }


    @Override
    protected void initContent() {
        initViewPager();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_duoduo_fuli;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected boolean needLogin() {
        return true;
    }

}
