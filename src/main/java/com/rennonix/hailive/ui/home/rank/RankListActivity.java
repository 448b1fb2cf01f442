/*
 * Hosts four ranking tabs under a collapsing header with a transparent status bar. Each tab is a
 * RankListFragment for category ids "0" to "3", in the same order as the titles array.
 * readIntentArgs captures the starting tab id and the titles. initContent then builds the pager,
 * sizes the title bar, installs the collapse listener and the tab navigator, and finally jumps to
 * the requested tab. The offset listener fades the title bar's white background in as the header
 * collapses, and it swaps the title text and back icon once the header is fully collapsed. Tab
 * clicks and pager swipes stay in step because the indicator is bound to the pager.
 */
package com.rennonix.hailive.ui.home.rank;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.rennonix.hailive.R;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.util.StatusBarHelper;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.ui.adapters.FragAdapter;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.widget.titles.HomePagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class RankListActivity extends BaseActivity {

    @BindView(R.id.tvTitle)
    TextView tv_title;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.appBarLayout)
    AppBarLayout app_bar_layout;
    @BindView(R.id.collapse)
    CollapsingToolbarLayout collapse;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.fl_title)
    FrameLayout fl_title;

    private String rankId;
    private FragAdapter pagerAdapter;
    private List<BaseFragment> fragments = new ArrayList<>();
    private CommonNavigator commonNavigator;
    private String[] titles;

    /**
     * type becomes the "id" extra, which is read back as the index of the tab to open, so it
     * should be "0" to "3".
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, RankListActivity.class);
        intent.putExtra("id",type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank_detail;
    }

    @Override
    protected void readIntentArgs() {
        try {
            // getStringExtra returns null when the extra is absent. That null later makes parseInt
            // in initContent throw, which leaves the pager on its first tab.
            rankId =  getIntent().getStringExtra("id");
        }catch (Exception e){
            e.printStackTrace();
            rankId="0";
        }
        // The titles must stay in the same order as the fragments added in initContent, because
        // the navigator and the pager both index them by tab position.
        titles = new String[]{"今日","本周","当月","总榜"};
    }

    @Override
    protected BasePresenter createPresenter() {
        // There is no presenter here; each fragment loads its own data.
        return null;
    }

    @Override
    protected void initContent() {

        StatusBarHelper.setStatusBarTransparent(this);
        fragments.add(RankListFragment.newInstance("0"));
        fragments.add(RankListFragment.newInstance("1"));
        fragments.add(RankListFragment.newInstance("2"));
        fragments.add(RankListFragment.newInstance("3"));
        pagerAdapter = new FragAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        // A limit of 4 keeps all four fragments alive, so switching tabs does not destroy and
        // rebuild a list.
        mViewPager.setOffscreenPageLimit(4);
        // The title bar spans the 44dp bar plus the status bar, and the top padding pushes its
        // content below the transparent status bar. For example, a 24dp status bar gives a 68dp
        // frame.
        fl_title.getLayoutParams().height=  StringUtils.dp2px(this,44.0F)+StringUtils.getStatusBarHeight(this);
        fl_title.setPadding(0,StringUtils.getStatusBarHeight(this),0,0);
        // Fade the title bar in as the header collapses
        app_bar_layout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                int scrollRange = appBarLayout.getTotalScrollRange();

                if (Math.abs(verticalOffset) >= 0) {

                    // range is the scroll distance before the fade begins, so the last
                    // fl_title-height of scrolling drives the alpha from 0 to 1.
                    int range = scrollRange - fl_title.getLayoutParams().height;

                    // Example: a scrollRange of 400px and a title height of 100px give a range of
                    // 300. At an offset of -350 the fraction is (350-300)/100 = 0.5, so the alpha
                    // is 127, and at -400 it reaches 1.
                    float offset = (float) (Math.abs(verticalOffset) - range) / (scrollRange - range);

                    // Before the fade zone the fraction is negative (for example -0.5 at an offset
                    // of -250), so it is clamped to keep the alpha passed to Color.argb from going
                    // negative.
                    if (offset < 0) {
                        offset=0;
                    }

                    fl_title.setBackgroundColor(Color.argb((int) (offset * 255), 255, 255, 255));

                    try {
                        // The title and the icon_ph_back image appear only when the header is
                        // fully collapsed. At any partial collapse the title is blank and the
                        // white back icon is shown.
                        if (offset >= 1) {
                            tv_title.setText("排行榜");
                            iv_back.setImageResource(R.drawable.icon_ph_back);
                        } else {
                            tv_title.setText("");
                            iv_back.setImageResource(R.drawable.icon_white_emui);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }
        });


        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // initNavigator binds the indicator to mViewPager, which already has its adapter at this
        // point.
        initNavigator();
        try {
            // rankId selects the tab. A null or non-numeric id makes parseInt throw, and the pager
            // stays on tab 0.
            mViewPager.setCurrentItem(Integer.parseInt(rankId));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private CommonNavigatorAdapter navigatorAdapter;

    private void initNavigator() {
        commonNavigator = new CommonNavigator(context);
        commonNavigator.setScrollPivotX(0.65f);
        // Adjust mode gives each title an equal share of the navigator's width.
        commonNavigator.setAdjustMode(true);
         navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a fixed 17dp line under the selected title instead of
                // matching the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 17));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(0xff333333);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                HomePagerTitleView titleView = new HomePagerTitleView(context);
                titleView.setBold(true);
                titleView.setText(titles[index]);
                titleView.setNormalColor(0xff9B9B9B);
                titleView.setSelectedColor(0xff333333);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager, and the pager binding then updates the
                        // indicator.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }
        };
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // This binding forwards the pager's scroll and selection events to the indicator, so
        // swipes move the underline.
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

}
