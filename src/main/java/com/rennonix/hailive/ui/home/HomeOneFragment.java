/*
 * Builds the home feed: a RecyclerView inside a pull-to-refresh layout. Its header holds an ad
 * banner and a horizontal match list, and its body is a paged recommendation feed. A refresh
 * reloads the banner and restarts the feed at page 0 with pid 0; each load-more then sends back
 * the page and pid stored from the previous response. While the list scrolls, the fragment posts
 * the scroll distance as a fraction of bannerHeight on EventBus2 as message 1. While the banner
 * slides, it posts a blended ad colour as message 6.
 */
package com.rennonix.hailive.ui.home;

import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tmall.ultraviewpager.UltraViewPager;
import com.tmall.ultraviewpager.transformer.UltraScaleTransformer;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.CommonAdv;
import com.rennonix.hailive.bean.HomeNewsData;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.HomeOneModel;
import com.rennonix.hailive.ui.adapters.SuperAdapter;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.ui.match.MatchHomeAdapter;
import com.rennonix.hailive.util.AdapterPageUtils;
import com.rennonix.hailive.util.AutoPlayHelper;
import com.rennonix.hailive.util.EventBus2;
import com.rennonix.hailive.util.EventMessage;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.widget.FixedSpeedScroller;
import com.rennonix.hailive.widget.MyUltraViewPager;
import com.rennonix.hailive.widget.refresh.HZBHeaderView;
import com.rennonix.qiniuyun.widget.ActivityUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class HomeOneFragment extends BaseFragment {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private MatchHomeAdapter matchAdapter;
    private SuperAdapter adapter;
    private VirtualLayoutManager layoutManager;

    private MyUltraViewPager bannerView;
    private HomeOneBannerAdapter bannerAdapter;
    private AutoPlayHelper exposureHelper;
    /**
     * Page number for the next load-more, taken from the value that AdapterPageUtils returns after
     * each page.
     */
    private int currentPage;
    /**
     * The pid from the last feed response, sent back with the next page request.
     */
    private int lastPid;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private List<CommonAdv> advList = new ArrayList<>();
    /**
     * Distance scrolled from the top of the list, as reported by the layout manager; used as the
     * numerator of the title ratio.
     */
    private int offsetY = 0;
    private int bannerHeight = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_one_02;
    }

    /**
     * Each successful response replaces the ad list and installs a new adapter instead of updating
     * the old one.
     */
    private void loadBanner() {
        ObservableHelper.getInstance().subscribe(new HomeOneModel().getAdv(UserSession.getUserId()),
                new CommonObserver<HttpResult>() {

                    @Override
                    protected void onData(HttpResult result) {
                        if (result.isSuccess()) {
                            advList = result.parseList(CommonAdv.class);
                            bannerAdapter = new HomeOneBannerAdapter(getActivity());
                            bannerAdapter.setAdvList(advList);
                            bannerView.setAdapter(bannerAdapter);
                            bannerView.refresh();
                            // After a 4000 delay, the pager loops only if there are at least two
                            // ads, so a single ad does not cycle by itself; auto-scroll then
                            // starts with a 4000 interval.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    bannerView.setInfiniteLoop(advList.size() > 1);
                                    bannerView.setAutoScroll(4000);
                                }
                            }, 4000);
                        }
                    }
                });
    }

    /**
     * These parameters hide the fields with the same names. The fields are written through
     * HomeOneFragment.this so that the next load-more uses the new page and pid.
     */
    private void loadRecommend(final int currentPage, final int lastPid) {
        ObservableHelper.getInstance().subscribe(
                new HomeOneModel().get_recommend_0612(UserSession.getUserId(), currentPage, lastPid),
                new CommonObserver<HttpResult>(refreshLayout, adapter, lewisStateView) {

                    @Override
                    protected void onData(HttpResult result) {
                        if (result.isSuccess()) {
                            List<HomeNewsData> homeNewsDatas = result.parseList(HomeNewsData.class);
                            HomeOneFragment.this.lastPid = result.getIntPid();
                            HomeOneFragment.this.currentPage = AdapterPageUtils.setPageDataWithCheck(
                                    adapter, homeNewsDatas, currentPage, HomeOneFragment.this.lastPid);
                        }
                    }
                });
    }

    @Override
    protected void initView(View view) {
        // Banner height is the screen width times 0.42666668, minus dp2px(64). On a 1080-pixel
        // screen with dp2px(64) at 192, that is 460 - 192 = 268, so scrolling 134 pixels gives a
        // title ratio of 0.5.
        bannerHeight = (int) (ActivityUtils.getScreenWidth(getActivity()) * 0.42666668F) - StringUtils.dp2px(getActivity(), 64);
        layoutManager = new VirtualLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        layoutManager.setInitialPrefetchItemCount(20);

        refreshLayout.setRefreshHeader(new HZBHeaderView(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });

        // The header is inflated against the list's parent to get layout params but is not
        // attached; it is added to the adapter as a header further down.
        final View headerView = LayoutInflater.from(activity)
                .inflate(R.layout.layout_home_one_top2, (ViewGroup) mRecyclerView.getParent(), false);

        bannerView = (MyUltraViewPager) headerView.findViewById(R.id.banner_view);
        bannerAdapter = new HomeOneBannerAdapter(getActivity());
        bannerView.setPageTransformer(false, new UltraScaleTransformer());
        bannerView.setAdapter(bannerAdapter);
        bannerView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The banner can loop, so position may exceed the ad count and is wrapped. With 3
                // ads, position 5 becomes 2, and the next ad wraps from 3 to 0. The two ads'
                // colours are then blended by positionOffset.
                if (advList != null && advList.size() > 0) {
                    position = position % advList.size();
                    int currentColor = advList.get(position).getAdv_color();
                    position++;
                    if (position >= advList.size()) {
                        position = 0;
                    }
                    int nextColor = advList.get(position).getAdv_color();
                    int resultColor = AdapterPageUtils.interpolateColor(positionOffset, currentColor, nextColor);
                    EventBus2.post(new EventMessage<Integer>(6, resultColor));
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        bannerView.initIndicator();
        final int corner = StringUtils.dp2px(getActivity(), 1);
        // Integer.MAX_VALUE is 0x7FFFFFFF, a half-transparent white for unselected dots, against
        // opaque white for the current dot. The radius, spacing and bottom margin are multiples of
        // dp2px(1).
        bannerView.getIndicator().setOrientation(UltraViewPager.Orientation.HORIZONTAL).setFocusColor(0xFFFFFFFF).setNormalColor(Integer.MAX_VALUE).setRadius(corner * 2).setIndicatorPadding(corner * 8)
                .setMargin(0, 0, 0, corner * 11);
        bannerView.getIndicator().setGravity(Gravity.CENTER | Gravity.BOTTOM);
        bannerView.getIndicator().build();

        //设置ViewPage滑动速度
        try {
            // If the reflection fails, the exception is logged and the pager keeps its own
            // scroller.
            Field mScroller;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(getActivity(), new AccelerateInterpolator());
            //通过反射设置mScroller属性
            mScroller.set(bannerView.getViewPager(), scroller);
            scroller.setDuration(400);
        } catch (Exception e) {
            e.printStackTrace();
        }

        /********************match*****************************************************/
        RecyclerView recyclerView1 = (RecyclerView) headerView.findViewById(R.id.rv_match_list);
        LinearLayoutManager lm1 = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        recyclerView1.setLayoutManager(lm1);
        matchAdapter = new MatchHomeAdapter();
        recyclerView1.setAdapter(matchAdapter);

        // The feed adapter starts with no data. The header is attached once here and stays across
        // refreshes, because refresh only reloads data.
        adapter = new SuperAdapter(getActivity(), null, SuperAdapter.MODE_NO_DESC);
        mRecyclerView.setAdapter(adapter);
        adapter.addHeaderView(headerView);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadRecommend(currentPage, lastPid);
            }
        });
        // With no data yet, this posts the full value 1.0.
        updateTitleAlpha();

        exposureHelper = new AutoPlayHelper(true);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisible;
            int lastVisible;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                exposureHelper.onScrollStateChanged2(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The offset is read from the layout manager on every scroll instead of being
                // built up by summing dy.
                offsetY = layoutManager.getOffsetToStart();

                updateTitleAlpha();

                firstVisible = layoutManager.findFirstVisibleItemPosition();
                lastVisible = layoutManager.findLastVisibleItemPosition();
                // The helper receives the visible adapter range and its size; for example, first 2
                // and last 5 give a count of 4.
                exposureHelper.updateVisibleRange(recyclerView, firstVisible, lastVisible, lastVisible - firstVisible + 1);
            }
        });
        initStateView();
        lewisStateView.setLoadingImageSrc(R.mipmap.loading);
        // The state view also serves as the list's empty view, showing the loading image set just
        // above.
        adapter.setEmptyView(lewisStateView);
    }

    /**
     * Posts message 1 with 1.0 while the feed is empty, and otherwise offsetY divided by
     * bannerHeight. That ratio is not clamped, so it exceeds 1 once the list scrolls past the
     * banner height.
     */
    private void updateTitleAlpha() {
        try {
            if (adapter == null
                    || adapter.getData() == null
                    || adapter.getData().size() <= 0) {
                EventBus2.post(new EventMessage<Float>(1, 1.0f));
            } else {
                float offsetY1 = offsetY * 1f / bannerHeight;
                EventBus2.post(new EventMessage<Float>(1, offsetY1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void loadData() {
        // autoRefresh shows the header and fires the refresh listener, which runs refresh().
        refreshLayout.autoRefresh();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    /**
     * The banner and the feed load independently, and the feed asks for its first page again.
     */
    public void refresh() {
        loadBanner();
        onFirstLoad();
        loadRecommend(0, 0);
    }

    private void onFirstLoad() {

    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Auto-scroll stops while the fragment is paused and restarts in onResume only if ads
            // are loaded.
            if (bannerView != null) {
                bannerView.disableAutoScroll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // An empty ad list keeps auto-scroll off, matching loadBanner.
            if (bannerView != null && advList != null && advList.size() > 0) {
                bannerView.setAutoScroll(4000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean shouldStopVideoOnPause() {
        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Re-posts the title ratio when this page becomes visible, so listeners receive this
        // fragment's current scroll ratio again.
        if (isVisibleToUser) {
            updateTitleAlpha();
        }
    }
}
