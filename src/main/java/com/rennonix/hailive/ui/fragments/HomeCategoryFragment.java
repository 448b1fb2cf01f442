/*
 * Shows the news feed for one category, whose id comes from the arguments, in a pull-to-refresh
 * RecyclerView headed by a horizontal strip of matches. A pull refresh requests page 0 with cursor
 * 0, and load-more requests the stored pageNo with the stored pid cursor. Each reply is parsed
 * into HomeNewsData items, and the server's new pid is saved. The items go to AdapterPageUtils,
 * which fills the adapter and returns the next page number. CommonObserver also receives the
 * refresh layout, adapter and lewisStateView.
 */
package com.rennonix.hailive.ui.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HomeNewsData;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.CommonModel;
import com.rennonix.hailive.mvp.presenter.HomeCategoryPresenter;
import com.rennonix.hailive.ui.adapters.SuperAdapter;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.match.MatchHomeAdapter;
import com.rennonix.hailive.util.AdapterPageUtils;
import com.rennonix.hailive.util.AutoPlayHelper;
import com.rennonix.hailive.util.UserSession;

import java.util.List;

/**
 * 首页新闻界面
 */
public class HomeCategoryFragment extends BaseFragment {

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private VirtualLayoutManager layoutManager;
    private MatchHomeAdapter matchAdapter;
    private SuperAdapter adapter;
    private AutoPlayHelper itemDecoration;

    /**
     * Next page for load-more, taken from AdapterPageUtils' return after each reply.
     */
    private int pageNo = 0;
    /**
     * Server cursor saved from each reply and sent back on the next load-more.
     */
    public int pid;    //翻页参数：游标

    private View headerView;

    private String categoryId;

    @Override
    protected void initArgs() {
        // Read once per fragment and sent with every request, so one instance always shows the
        // same category.
        categoryId = getArguments().getString("category_id");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected HomeCategoryPresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView(View view) {
        layoutManager = new VirtualLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SuperAdapter(getActivity(), null);
        recyclerView.setAdapter(adapter);
        // Load-more goes through reload, which continues from the saved pageNo and pid instead of
        // starting over.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                reload();
            }
        });
        itemDecoration = new AutoPlayHelper(true);
        itemDecoration.bindRecyclerView(recyclerView);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                onPullRefresh();
                // Refresh always sends page 0 and cursor 0, whatever pageNo and pid currently
                // hold.
                loadCategory(0, 0);
            }
        });
        // Runs before setEmptyView below, which uses lewisStateView as the adapter's empty view.
        initStateView();

        // The recycler's parent is passed only to size the layout; attachToRoot is false because
        // the adapter adds the view as its header.
        headerView = LayoutInflater.from(activity).inflate(R.layout.item_match_layout,
                (ViewGroup) recyclerView.getParent(), false);
        RecyclerView matchRv = headerView.findViewById(R.id.rv_match);
        matchRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        matchAdapter = new MatchHomeAdapter();
        matchRv.setAdapter(matchAdapter);
        adapter.addHeaderView(headerView);
        adapter.setEmptyView(lewisStateView);
        // Keeps the match header visible alongside the empty view, so the strip still shows when a
        // category has no news.
        adapter.setHeaderWithEmptyEnable(true);
    }

    @Override
    protected void loadData() {
        // autoRefresh fires the refresh listener, so the first load takes the same page-0,
        // cursor-0 path as a manual pull.
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    private void onPullRefresh() {
    }

    public void reload() {
        loadCategory(pageNo, pid);
    }

    /**
     * The pid parameter hides the field. The request uses the argument, and the reply writes the
     * field through HomeCategoryFragment.this.
     */
    private void loadCategory(final int page, int pid) {
        ObservableHelper.getInstance().subscribeCommon(
                new CommonModel().getlistCategorydata(UserSession.getUserId(), page, pid, categoryId),
                new CommonObserver<HttpResult>(refreshLayout, adapter, lewisStateView) {
                    @Override
                    protected void onData(HttpResult result) {
                        // For example, a refresh sends page 0 and pid 0. If the reply carries pid
                        // 57, that is stored, and the next load-more sends pageNo with 57.
                        List<HomeNewsData> homeNewsData = result.parseList(HomeNewsData.class);
                        //1. 更新下拉刷新翻页参数
                        HomeCategoryFragment.this.pid = result.getIntPid();

                        //2. 处理翻页参数
                        pageNo = AdapterPageUtils.setPageDataWithCheck(adapter, homeNewsData, page, HomeCategoryFragment.this.pid);
                    }
                });
    }

    /**
     * Answers true to the base class's shouldStopVideoOnPause query.
     */
    @Override
    protected boolean shouldStopVideoOnPause() {
        return true;
    }
}
