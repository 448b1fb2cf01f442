/*
 * Shows a paged list of lives with pull-to-refresh and load-more, using LiveAdapter with
 * canEnterLive left at false, so every row opens the detail page. Refresh always requests page 1,
 * and load-more requests pageNumber. Both kinds of response go through
 * AdapterPageUtils.setFirstPageData, whose return value becomes the page requested on the next
 * load-more. loadData starts an automatic refresh, which fires the refresh listener and so the
 * first page load.
 */
package com.rennonix.hailive.ui.mall.live;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.FragmentPlace;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.mall.LiveInfo;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.util.AdapterPageUtils;
import com.rennonix.hailive.mvp.model.ShopModel;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.ui.mall.other.SearchMallActivity;
import com.rennonix.hailive.widget.TitleBar;

import java.util.List;

public class LiveListFragment extends BaseFragment {

    @BindView(R.id.live_list)
    RecyclerView liveList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    private LiveAdapter liveAdapter;
    /**
     * Starts at 1 and is replaced after each response by the value from AdapterPageUtils.
     */
    private int pageNumber = 1;

    private void loadLiveList(int page) {
        ShopModel shopModel = new ShopModel();
        // The refresh layout is handed to the observer, and the same callback serves both the
        // refresh and the load-more paths with the requested page number.
        ObservableHelper.getInstance().subscribeCommon(shopModel.live_list(page), new CommonObserver<HttpResult>(refreshLayout) {
            @Override
            protected void onData(HttpResult result) {
                List<LiveInfo> liveInfoList = result.parseShopList(LiveInfo.class);
                pageNumber = AdapterPageUtils.setFirstPageData(liveAdapter, liveInfoList, page);
            }
        });
    }

    /**
     * The place value is stored in the arguments under the key "place".
     */
    public static LiveListFragment newInstance(FragmentPlace fragmentPlace) {
        LiveListFragment fragment = new LiveListFragment();
        Bundle args = new Bundle();
        args.putSerializable("place", fragmentPlace);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int[] getTabIds() {
        return new int[]{R.mipmap.mall_tab_home, R.mipmap.mall_tab_home_s};
    }

    @OnClick({R.id.search_text})
    public void onClick(View view) {
        if (view.getId() == R.id.search_text) {
            SearchMallActivity.start(getActivity(), 2);
        }
    }

    @Override
    protected void initView(View view) {
        setupTitleBar(titleBar);
        titleBar.setBackVisible(false);
        titleBar.getCenter_tv().getPaint().setFakeBoldText(true);

        liveList.setLayoutManager(new LinearLayoutManager(getActivity()));
        liveAdapter = new LiveAdapter();
        liveList.setAdapter(liveAdapter);
        liveAdapter.setEmptyView(R.layout.empty_layout);
        // The empty view is hidden at first so that it does not appear before the first response.
        liveAdapter.getEmptyLayout().setVisibility(View.GONE);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadLiveList(1);
            }
        });
        // Load-more reuses pageNumber as it stood after the previous response.
        liveAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadLiveList(pageNumber);
            }
        });

    }

    @Override
    protected void loadData() {
        // Guarded because loadData may run when the bound view is not present.
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public String getPageName() {
        return "直播";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_list_layout;
    }

    @Override
    protected BasePresenter createPresenter() {
        // This fragment makes its requests directly through ShopModel, so it has no presenter.
        return null;
    }
}
