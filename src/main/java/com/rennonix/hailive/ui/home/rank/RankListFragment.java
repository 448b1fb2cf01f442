/*
 * Shows one paged ranking list for the category id passed in its arguments. initArgs reads that
 * id. initView sets up the list with a rank-mode SuperAdapter, wires pull-to-refresh to reload
 * page 0 and wires load-more to request the stored page. loadData starts the first load through an
 * automatic refresh. Every load goes through loadPage, whose handler parses HomeNewsData items and
 * lets AdapterPageUtils.setPageData fill the adapter and return the page the next load-more asks
 * for.
 */
package com.rennonix.hailive.ui.home.rank;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HomeNewsData;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.util.AdapterPageUtils;
import com.rennonix.hailive.mvp.model.HomeOneModel;
import com.rennonix.hailive.ui.adapters.SuperAdapter;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.base.BasePresenter;

import java.util.List;

public class RankListFragment extends BaseFragment {


    private String categoryId;

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swl)
    SmartRefreshLayout swl;

    private SuperAdapter adapter;
    /**
     * The page the next load-more requests. Refresh always asks for 0, and this field is
     * overwritten from each response.
     */
    private int page = 0;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank_list;
    }

    private void loadPage(int page) {
        // The parameter shadows the field, so the request uses the page passed in. The observer
        // also receives the refresh layout, the adapter and the state view.
        ObservableHelper.getInstance().subscribeCommon(new HomeOneModel().get_index_rank_list_more(page,categoryId), new CommonObserver<HttpResult>(swl, adapter, lewisStateView) {
            @Override
            protected void onData(HttpResult data) {
                List<HomeNewsData> targetList = data.parseList(HomeNewsData.class);
                // setPageData receives the requested page, and its return value replaces the
                // field, so a refresh with page 0 restarts paging.
                RankListFragment.this.page = AdapterPageUtils.setPageData(adapter, targetList, page);
            }
        });
    }

    public static RankListFragment newInstance(String cid) {
        Bundle args = new Bundle();
        args.putString("id", cid);
        RankListFragment fragment = new RankListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArgs() {
        if (getArguments() != null) {
            categoryId = getArguments().getString("id");
        } else {
            // Without arguments, the fragment falls back to category "0".
            categoryId = "0";
        }
    }

    @Override
    protected void initView(View root) {


        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with no items; rows arrive through loadPage.
        adapter = new SuperAdapter(getActivity(), null, SuperAdapter.MODE_RANK);
        rv.setAdapter(adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadPage(page);
            }
        });
        swl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadPage(0);
            }
        });

        initStateView();
        // The state view is prepared first and is then used as the adapter's empty view.
        adapter.setEmptyView(lewisStateView);
    }

    @Override
    protected void loadData() {
        if (swl != null){
            // autoRefresh fires the refresh listener set in initView, so the first load is
            // loadPage(0). The null check covers a call made before the view is bound.
            swl.autoRefresh();
        }
    }

}
