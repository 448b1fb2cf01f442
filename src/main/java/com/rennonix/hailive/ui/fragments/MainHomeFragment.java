/*
 * Builds the home screen: a ViewPager whose first page is always HomeOneFragment, followed by one
 * page per HomeIndexInfo, with a MagicIndicator tab strip and a search bar above it. The tab list
 * comes from the AppSettings cache if present, then from the network reply, and finally from the
 * app config's index list. populateTabs appends the pages, installs the adapter and page listener,
 * and builds the indicator. A header layer (fl_bezier) fades with scroll events from the home page
 * and with page swipes, and updateSearchStyle switches the search bar and tabs between a white and
 * a gray style to match.
 */
package com.rennonix.hailive.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.FragmentPlace;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.home.HomeIndexInfo;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.util.AppSettings;
import com.rennonix.hailive.util.EventReporter;
import com.rennonix.hailive.util.FragmentFactory;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.EventMessage;
import com.rennonix.hailive.mvp.model.HomeOneModel;
import com.rennonix.hailive.ui.adapters.TabPagerAdapter;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.ui.home.HomeOneFragment;
import com.rennonix.hailive.ui.search.SearchActivity;
import com.rennonix.hailive.widget.titles.HomePagerTitleView;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * 首页 Fragment
 */
public class MainHomeFragment extends BaseFragment {

    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.mFL_status)
    FrameLayout mFL_status;
    @BindView(R.id.mLL_top)
    LinearLayout mLL_top;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.search_layout)
    LinearLayout search_layout;
    @BindView(R.id.tv_search)
    TextView tv_search;

    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.imv_bezier)
    ImageView imv_bezier;
    @BindView(R.id.fl_bezier)
    FrameLayout fl_bezier;
    @BindView(R.id.zhezhao)
    View zhezhao;
    /**
     * Header alpha last reported by the home page through event type 1; fades during page swipes
     * scale from this value rather than from fully opaque.
     */
    float bezierAlphaMax = 1.0f;

    private CommonNavigator navigator;

    private List<String> titles;
    private List<BaseFragment> fragments;
    private TabPagerAdapter tabAdapter;
    private CommonNavigatorAdapter commonAdapter;
    private List<HomeIndexInfo> indexInfos;

    /**
     * True selects white tab text and a white indicator, false selects the gray style; it is read
     * each time the indicator adapter rebuilds its views.
     */
    private boolean lightMode = true;
    /**
     * Never reassigned in this class, so the home page stays at index 0.
     */
    private int homeIndex = 0; // 首页推荐所在的位置

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_index;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected boolean shouldStopVideoOnPause() {
        return true;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initArgs() {
        fragments = new ArrayList<>();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every page receives each result, whichever page started the request.
        for (BaseFragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void initView(View view) {
        // Sizes the spacer to the status bar height so the header content sits below the system
        // status bar.
        mFL_status.setMinimumHeight(StringUtils.getStatusBarHeight(getActivity()));
        initTabs();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onEventMessage(EventMessage message) {
        int auth_type = message.getType();
        switch (auth_type) {
            // Type 1 carries a float: the header alpha becomes 1 minus that value, clamped to
            // 0..1, and is remembered as bezierAlphaMax. For example, 0.3 gives alpha 0.7 and the
            // white style, while 1.0 gives 0 and the gray style. The event is ignored while
            // another tab is showing.
            case 1:
                if (currentPage == homeIndex) {
                    setBezierAlpha(1 - (float) message.getData());
                    updateSearchStyle(getBezierAlpha());
                    bezierAlphaMax = getBezierAlpha();
                }
                break;
            // Type 6 tints the header image with the int colour carried in the message.
            case 6:
                int color = (int) message.getData();
                imv_bezier.setColorFilter(color);

                break;
            // Type 8 with the data "zixun" returns the pager to homeIndex, but only when homeIndex
            // is above 0.
            case 8:
                if (null != message.getData() && message.getData().equals("zixun")) {
                    if (homeIndex > 0) {
                        mViewPager.setCurrentItem(homeIndex);
                    }
                }
                break;
        }
    }

    private float getBezierAlpha() {
        // Clamps the header's current view alpha to 0..1, so bezierAlphaMax never goes above fully
        // opaque.
        if (fl_bezier.getAlpha() <= 0f) {
            return 0f;
        } else if (fl_bezier.getAlpha() > 1) {
            return 1f;
        } else {
            return fl_bezier.getAlpha();
        }
    }

    private void requestIndexInfo() {
        ObservableHelper.getInstance().subscribeCommon(new HomeOneModel().get_index_info_type(), new CommonObserver<HttpResult>() {
            @Override
            protected void onData(HttpResult data) {
                // A successful reply is always cached for later reads, but tabs are built from it
                // only when no list exists yet, so a list already shown from the cache is not
                // replaced.
                if (data.isSuccess()) {
                    AppSettings.saveHomeIndex(data.getData());
                    if (null == indexInfos || indexInfos.size() < 1) {
                        indexInfos = data.parseList(HomeIndexInfo.class);
                        populateTabs();
                    }
                } else {
                    // On a failed reply or an error, populateTabs still runs when no list exists,
                    // and then it falls back to the app config's list.
                    if (null == indexInfos || indexInfos.size() < 1) {
                        populateTabs();
                    }
                }

            }

            @Override
            public void onError(Throwable t) {
                if (null == indexInfos || indexInfos.size() < 1) {
                    populateTabs();
                }
            }
        });
    }

    //初始化推荐系列
    private void initTabs() {
        titles = new ArrayList<>();
        // This fixed first title pairs with the HomeOneFragment added next; titles and fragments
        // must stay aligned by index for the adapter.
        titles.add("\u63a8\u8350");
        fragments.add(new HomeOneFragment());

        // Any exception while reading the cache, including size() on a null list, is caught so
        // startup continues to the network request.
        try {
            indexInfos = AppSettings.getHomeIndex();
            Logger.d("homeIndexInfoList:\u7f13\u5b58" + indexInfos.size());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null != indexInfos && indexInfos.size() > 0) {
            populateTabs();
        }

        // The request is always sent, even after tabs were built from the cache; in that case its
        // reply only refreshes the cache.
        requestIndexInfo();
    }

    //初始化滑动tab
    private void initMagicIndicator() {
        navigator = new CommonNavigator(activity);
        navigator.setScrollPivotX(0.5f);
        commonAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads the shared titles list, so the strip shows the home tab plus one tab per
                // HomeIndexInfo.
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 17));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                // Indicator and title colours follow lightMode; updateSearchStyle calls
                // notifyDataSetChanged so these views are rebuilt after a style switch.
                if (lightMode) {
                    indicator.setColors(ContextCompat.getColor(activity, R.color.white));
                } else {
                    indicator.setColors(ContextCompat.getColor(activity, R.color.colorPrimary));
                }
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                HomePagerTitleView titleView = new HomePagerTitleView(context);
                titleView.setBold(true);
                titleView.setText(titles.get(position));
                titleView.setPadding(StringUtils.dp2px(context, 14), 0, StringUtils.dp2px(context, 14), 0);
                if (lightMode) {
                    // In ARGB, each unselected colour is the selected colour with reduced alpha.
                    titleView.setNormalColor(0xb2ffffff);
                    titleView.setSelectedColor(Color.WHITE);
                } else {
                    titleView.setNormalColor(0xB2464646);
                    titleView.setSelectedColor(0xFF464646);
                }
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(position);
                    }
                });
                return titleView;
            }
        };
        navigator.setAdapter(commonAdapter);

        magicIndicator.setNavigator(navigator);
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(magicIndicator, mViewPager);

    }

    /**
     * Last page reported by onPageSelected; it starts at 0, matching homeIndex, so the home-page
     * fades apply before any swipe.
     */
    private int currentPage = 0;

    private void setBezierAlpha(float alpha) {
        if (alpha >= 1) {
            alpha = 1.0f;
        } else if (alpha <= 0) {
            alpha = 0f;
        }
        fl_bezier.setAlpha(alpha);
    }

    private void populateTabs() {
        // Falls back to the app config's list when neither the cache nor the network supplied
        // entries; if that list is also empty, only the home tab is shown.
        if (null == indexInfos || indexInfos.size() < 1) {
            indexInfos = AppSettings.getAppConfig().getIndex();
        }
        if (null != indexInfos && indexInfos.size() > 0) {
            for (int i = 0; i < indexInfos.size(); i++) {
                HomeIndexInfo info = indexInfos.get(i);
                titles.add(info.getName());
                // Each entry adds one page, created by FragmentFactory for the top placement, and
                // its name as the matching title.
                BaseFragment fragment = FragmentFactory.createFragment(info, FragmentPlace.TOP);
                fragments.add(fragment);
            }
        }

        tabAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments, titles);
        mViewPager.setAdapter(tabAdapter);
        // Reports the first title once as the tab shown at start; later selections are reported in
        // onPageSelected.
        EventReporter.reportSimpleEvent(getActivity(), "\u9996\u9875\u9876\u90e8tab", titles.get(0));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // posi is the position modulo the page count, which is at least 1 because the home
                // page is always added. While the home page is current, dragging away with posi at
                // or above homeIndex fades the header out: offset 0.4 with bezierAlphaMax 1 gives
                // 0.6. On any other page the header stays hidden.
                int posi = position % fragments.size();

                if (currentPage == homeIndex) {
                    if (posi >= homeIndex) {
                        setBezierAlpha(bezierAlphaMax * (1 - positionOffset));
                    } else {
                        setBezierAlpha(bezierAlphaMax * positionOffset);
                    }
                } else {
                    setBezierAlpha(0);
                }
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // Leaving the home page forces the gray style; returning to it restores the style
                // that matches the remembered header alpha.
                if (currentPage != homeIndex) {
                    updateSearchStyle(0f);
                } else {
                    updateSearchStyle(bezierAlphaMax);
                }
                // Reporting errors are caught so a tab change never fails because of event
                // reporting.
                try {
                    Logger.d("\u7edf\u8ba1\u9996\u9875--" + titles.get(position));
                    EventReporter.reportSimpleEvent(getActivity(), "\u9996\u9875\u9876\u90e8tab", titles.get(position));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // commonAdapter exists only from this call onward, so updateSearchStyle must not run
        // before populateTabs has run.
        initMagicIndicator();
        try {
            mViewPager.setCurrentItem(homeIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateSearchStyle(float alpha) {
        // An alpha at or below 0 means the header is hidden, so the search bar and tabs switch to
        // the gray style; any positive alpha keeps the white style.
        if (alpha <= 0) {
            iv_search.setImageResource(R.mipmap.icon_search_sel);
            tv_search.setTextColor(0xffBBBBBB);
            lightMode = false;
            commonAdapter.notifyDataSetChanged();
            search_layout.setBackgroundResource(R.drawable.shape_search_r_gray);
        } else {
            iv_search.setImageResource(R.mipmap.icon_search_b);
            tv_search.setTextColor(0x99ffffff);
            lightMode = true;
            commonAdapter.notifyDataSetChanged();
            search_layout.setBackgroundResource(R.drawable.shape_search_r_white_20);
        }
    }

    @OnClick({R.id.search_layout})
    void OnClick(View v) {
        // Reporting errors are caught so the search screen still opens; this entry passes type 0
        // as the extra.
        if (v.getId() == R.id.search_layout) {
            try {
                EventReporter.reportSimpleEvent(getActivity(), "\u9996\u9875\u641c\u7d22", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            startActivity(new Intent(activity, SearchActivity.class).putExtra("type", 0));
        }
    }

    @Override
    public int[] getTabIds() {
        return new int[]{R.mipmap.homepage, R.mipmap.my};
    }
}
