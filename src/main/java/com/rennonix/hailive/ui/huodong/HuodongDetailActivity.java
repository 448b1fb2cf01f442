/*
 * Shows the detail screen for one activity, identified by the id passed in the launching Intent: a
 * collapsing header with a cover image and title above two tabs (a list page and a ranking page)
 * in a ViewPager. afterCreate asks the presenter for the detail. onSuccess parses the result into
 * homeDetail, builds the tabs on the first success only, then fills in the title, cover and status
 * badge. homeDetail is shared with the scroll listener, which fades in a white title bar, and with
 * the click handler, which shares, closes, sends to login, or opens an image or video upload
 * screen. The views bound by the generated binding must exist before readIntentArgs runs, because
 * it touches iv_help.
 */
package com.rennonix.hailive.ui.huodong;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.rennonix.hailive.App;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.HuodongHomeDetail;
import com.rennonix.hailive.mvp.presenter.HuodongDetailPresenter;
import com.rennonix.hailive.mvp.view.BaseView;
import com.rennonix.hailive.ui.adapters.FragAdapter;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.user.LoginActivity;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.StatusBarHelper;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.widget.titles.ColorFlipPagerTitleView;
import com.rennonix.hailive.wxapi.ShareHelper;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class HuodongDetailActivity extends BaseActivity<HuodongDetailPresenter> implements BaseView {


    @BindView(R.id.iv_help)
    ImageView iv_help;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;

    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    private FragAdapter pagerAdapter;

    public CommonNavigator commonNavigator;
    public CommonNavigatorAdapter navigatorAdapter;
    private SimplePagerTitleView titleView;

    private String[] titles;
    private List<BaseFragment> fragments = new ArrayList<>();

    @BindView(R.id.tv_activity_title)
    TextView tv_activity_title;
    @BindView(R.id.imv_head)
    ImageView imv_head;

    public String activityId;
    private String headImgUrl;


    @BindView(R.id.app_bar_layout)
    AppBarLayout app_bar_layout;

    @BindView(R.id.collapse)
    CollapsingToolbarLayout collapse;


    @BindView(R.id.toolbar)
    Toolbar toolbar;


    @BindView(R.id.fl_title)
    FrameLayout fl_title;

    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    private AlertDialog dialog;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.imv_status)
    ImageView imv_status;

    private HuodongHomeDetail homeDetail;

    /**
     * Puts the id and cover URL under the keys "activity_id" and "head_img_url", which
     * readIntentArgs reads back, so both sides must use the same strings. Passing the cover URL
     * lets the header show an image before the network result arrives.
     */
    public static void start(Context context, String activity_id, String head_img_url) {
        Intent intent = new Intent(context, HuodongDetailActivity.class);
        intent.putExtra("activity_id", activity_id);
        intent.putExtra("head_img_url", head_img_url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_huodong_detail;
    }

    @Override
    protected void readIntentArgs() {
        // iv_help acts as the share button (see OnClick). This call needs the views to be bound
        // already.
        iv_help.setVisibility(View.VISIBLE);
        activityId = getIntent().getStringExtra("activity_id");
        try {
            headImgUrl = getIntent().getStringExtra("head_img_url");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The tab titles drive the indicator count and must stay in the same order as the
        // fragments added in setupViewPager: first the list page, then the ranking page.
        titles = new String[]{"主页", "排行榜"};
    }

    @Override
    protected void initContent() {
        StatusBarHelper.setStatusBarTransparent(this);
        dialog = new AlertDialog.Builder(context, R.style.CommonDialog).create();
        tv_activity_title.setTypeface(App.getInstance().boldTypeface);


        // A missing cover URL leaves imv_head unloaded until onSuccess supplies one.
        if (!StringUtils.isEmpty(headImgUrl)) {
            ImageLoader.loadImage(this, headImgUrl, imv_head, R.color.color_placeholder);
        }


        // The status bar is transparent, so content draws under it. Both bars are made 44dp plus
        // the status bar height, and the top padding on fl_title keeps its icons below the status
        // bar. For example, if dp2px gives 132 and the status bar is 72, both heights become 204
        // px and fl_title gets 72 px of top padding.
        toolbar.getLayoutParams().height = StringUtils.dp2px(this, 44.0f) + StringUtils.getStatusBarHeight(this);
        fl_title.getLayoutParams().height = StringUtils.dp2px(this, 44.0f) + StringUtils.getStatusBarHeight(this);
        fl_title.setPadding(0, StringUtils.getStatusBarHeight(this), 0, 0);


        // fade in the title bar and switch to dark icons as the header collapses
        app_bar_layout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offsets) {
                // AppBarLayout reports a vertical offset that is 0 when expanded and negative
                // while collapsing, so its absolute value runs from 0 to the total scroll range.
                int maxOffsets = appBarLayout.getTotalScrollRange();
                int currentOffsets = Math.abs(offsets);
                if (currentOffsets >= 0) {
                    // leftOffset is the scroll distance at which the remaining header equals the
                    // title bar height. From that point on, scale grows linearly over one
                    // title-bar height. Example: range 600 and bar 204 give leftOffset 396. At
                    // offset -498, rightOffset is 102 and scale is 0.5, so alpha is 127. At -600,
                    // scale is 1 and alpha is 255.
                    int leftOffset = maxOffsets - fl_title.getLayoutParams().height;
                    int rightOffset = currentOffsets - leftOffset;
                    float scale = (float) rightOffset / (maxOffsets - leftOffset);
                    // Before the fade zone, rightOffset is negative, so scale is clamped to 0 to
                    // keep the bar fully transparent.
                    if (scale < 0) {
                        scale = 0;
                    }
                    fl_title.setBackgroundColor(Color.argb((int) (scale * 255), 255, 255, 255));
                    try {
                        // The bar title and dark icons appear only when the bar is fully collapsed
                        // and a detail with a non-empty title has loaded. Any other state clears
                        // the title and restores the light icons, so expanding the header reverts
                        // the bar.
                        if (scale >= 1 && homeDetail != null && !StringUtils.isEmpty(homeDetail.getTitle())) {
                            tv_title.setText(homeDetail.getTitle());
                            iv_back.setImageResource(R.drawable.icon_huodong_back_black);
                            iv_help.setImageResource(R.drawable.icon_huodong_share_black);
                        } else {
                            tv_title.setText("");
                            iv_back.setImageResource(R.drawable.icon_huodong_back);
                            iv_help.setImageResource(R.drawable.icon_huodong_share);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    @Override
    protected void afterCreate() {
        // Starts the detail request. The result comes back through onSuccess or onError.
        presenter.getData(activityId);
    }

    @Override
    public void _showDialog() {

    }

    @Override
    public void _dialogDismiss() {

    }

    @Override
    public void onSuccess(HttpResult _result) {
        homeDetail = _result.parseObject(HuodongHomeDetail.class);
        // fragments.add appends, so building the pager on every success would add duplicate tabs.
        // firstLoad limits that to the first result, while later results still refresh the header.
        if (firstLoad) {
            setupViewPager(homeDetail);
            firstLoad = false;
        }

        //初始化标题
        tv_activity_title.setText(homeDetail.getTitle());
        try {
            // The cover is reloaded only when the server image differs from the URL passed in the
            // Intent. If no URL was passed, equals(null) is false, so the server image is loaded.
            if (!StringUtils.isEmpty(homeDetail.getImg()) && !homeDetail.getImg().equals(headImgUrl)) {
                ImageLoader.loadImage(this, homeDetail.getImg(), imv_head, R.color.color_placeholder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only status values 0, 1 and 2 pick a badge. Any other value leaves imv_status unchanged.
        // Status 1 is also the only state in which tapping the badge opens an upload screen.
        if (homeDetail.getStatus() == 0) {
            imv_status.setImageResource(R.mipmap.icon_detail_pd);
        } else if (homeDetail.getStatus() == 1) {
            imv_status.setImageResource(R.mipmap.icon_detail_ssz);
        } else if (homeDetail.getStatus() == 2) {
            imv_status.setImageResource(R.mipmap.icon_detail_jss);
        }
    }

    /**
     * Set to false after the first setupViewPager call.
     */
    private boolean firstLoad = true;

    @Override
    public void onError() {

    }

    @Override
    protected HuodongDetailPresenter createPresenter() {
        return new HuodongDetailPresenter(this);
    }

    /**
     * Index of the selected page. The page listener updates it, and getTitleView reads it to pick
     * the bold typeface.
     */
    private int currentPosition;

    private void setupViewPager(HuodongHomeDetail _huodong_home_detail) {
        // One Bundle instance is given to both fragments, so the list page and the ranking page
        // receive identical arguments.
        Bundle bd = new Bundle();
        bd.putString("time", _huodong_home_detail.getTime_str());
        bd.putString("describe", _huodong_home_detail.getNew_describe());
        bd.putInt("status", _huodong_home_detail.getStatus());
        bd.putString("activity_id", activityId);
        bd.putInt("type", _huodong_home_detail.getType());

        HuodongTab1ListFragment hdtab1 = new HuodongTab1ListFragment();
        HuodongTab2RankFragment hdtab2 = new HuodongTab2RankFragment();
        hdtab1.setArguments(bd);
        hdtab2.setArguments(bd);
        fragments.add(hdtab1);
        fragments.add(hdtab2);
        pagerAdapter = new FragAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);

        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs never
        // destroys the other page.
        mViewPager.setOffscreenPageLimit(2);

        // setupIndicator must run before the page listener is added, because onPageSelected calls
        // navigatorAdapter, which is only assigned inside setupIndicator.
        setupIndicator();

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // Notifying the adapter makes the navigator ask getTitleView for new title views,
                // which re-reads currentPosition and moves the bold typeface to the selected tab.
                navigatorAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setupIndicator() {
        commonNavigator = new CommonNavigator(context);
        commonNavigator.setScrollPivotX(0.65f);
        // Adjust mode spreads the title views evenly across the indicator width instead of letting
        // them scroll.
        commonNavigator.setAdjustMode(true);

        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Each index here maps to a fragment at the same index, so this count must equal
                // the number of fragments added in setupViewPager.
                return titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY fixes the line at 17dp whatever the title width. The accelerating
                // start and decelerating end make the line's two edges move at different rates
                // during a swipe.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 17));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(HuodongDetailActivity.this.context, R.color.color_main_red));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // titleView is overwritten on every call, so the field only holds the most
                // recently created title.
                titleView = new ColorFlipPagerTitleView(context);
                titleView.setText(titles[index]);
                titleView.setNormalColor(ContextCompat.getColor(HuodongDetailActivity.this.context, R.color.color_tv_6));
                titleView.setSelectedColor(ContextCompat.getColor(HuodongDetailActivity.this.context, R.color.color_main_red));
                titleView.setTextSize(14);
                // The typeface is fixed when the view is created. It changes only when
                // onPageSelected notifies the adapter and the titles are rebuilt.
                if (currentPosition == index) {
                    titleView.setTypeface(App.getInstance().boldTypeface);
                } else {
                    titleView.setTypeface(App.getInstance().defaultTypeface);
                }
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Jumps straight to the page without a smooth scroll. The page listener
                        // then updates currentPosition.
                        mViewPager.setCurrentItem(index, false);
                    }
                });
                return titleView;
            }
        };

        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Forwards ViewPager scroll and selection events to the indicator, so the line and the
        // title colours follow swipes.
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    /**
     * The generated binding routes clicks from these four views here.
     */
    @OnClick({R.id.iv_help, R.id.iv_back, R.id.tv_price, R.id.imv_status})
    void OnClick(View mView) {
        switch (mView.getId()) {
            case R.id.iv_help:
                // Before the detail or its share block has loaded, tapping share does nothing.
                if (homeDetail != null && homeDetail.getShare() != null) {
                    ShareHelper.showShareDialog(context, homeDetail.getShare().getTitle(), homeDetail.getShare().getDescribe(),
                            homeDetail.getShare().getUrl(), homeDetail.getShare().getImg(), "activity", activityId);
                }
                break;

            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_price:
                // Logged-out users go to login. For logged-in users, this branch does nothing
                // further.
                if (!UserSession.isLoggedIn()) {
                    startActivity(new Intent(context, LoginActivity.class));
                    return;
                }
                break;
            case R.id.imv_status:
                // Tapping the badge acts only while status is 1. A logged-out user is sent to
                // login. Otherwise, type 1 opens the image upload screen with the detail's thumb
                // limit, and any other type opens the video upload screen.
                if (homeDetail != null && homeDetail.getStatus() == 1) {
                    if (!UserSession.isLoggedIn()) {
                        startActivity(new Intent(context, LoginActivity.class));
                        return;
                    } else if (homeDetail != null) {
                        if (homeDetail.getType() == 1) {
                            AddImgHuodongActivity.start(this, activityId, homeDetail.getThumb_limit());
                        } else {
                            AddVideoHuodongActivity.start(context, activityId);
                        }
                    }
                }
                break;
        }
    }

}
