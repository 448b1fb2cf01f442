/*
 * Shows search results for one type: type 0 lists content items, any other type lists users. Each
 * type has its own parser and adapter. A keyword arrives through an event with code 23. loadData()
 * then starts a pull-to-refresh, whose listener fetches page 0, and load-more fetches the stored
 * next page. Each response replaces or extends the adapter through AdapterPageUtils, and the page
 * number it returns becomes the next load-more target.
 */
package com.rennonix.hailive.ui.search;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HomeNewsData;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.UserBean;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.CommonModel;
import com.rennonix.hailive.ui.adapters.InvitationAdapter;
import com.rennonix.hailive.ui.adapters.SuperAdapter;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.util.AdapterPageUtils;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.EventMessage;

import java.util.List;

/**
 * 描述： 搜索页面
 **/
public class SearchFragment extends BaseFragment {


    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swl)
    SmartRefreshLayout swl;
    /**
     * Next page to request on load-more, as returned by setPageData after each response.
     */
    private int page = 0;
    private int type;
    private BaseQuickAdapter adapter;
    /**
     * Null until the first search event; until then loadData() does nothing.
     */
    private String keyword;

    private void loadData(final int pageNum) {
        // The request carries pageNum, the current keyword and the type. The observer is given the
        // refresh layout, adapter and state view it works with.
        ObservableHelper.getInstance().subscribeCommon(new CommonModel().indexNewSearch(pageNum, keyword, type), new CommonObserver<HttpResult>(swl, adapter, lewisStateView) {
            @Override
            protected void onData(HttpResult record) {
                List data;
                // The parse class must match the adapter chosen in initView for the same type:
                // content items for type 0, users otherwise.
                if (type == 0) {
                    data = record.parseList(HomeNewsData.class);
                } else {
                    data = record.parseList(UserBean.class);
                }
                page = AdapterPageUtils.setPageData(adapter, data, pageNum);
            }
        });
    }

    @Override
    protected void loadData() {
        // With no keyword there is nothing to search, so no refresh is started.
        if (StringUtils.isEmpty(keyword)) {
            return;
        }
        // swl is null before binding and after unbind, so no refresh is started then. Otherwise
        // autoRefresh leads to the refresh listener, which loads page 0.
        if (swl != null) {
            swl.autoRefresh();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_test;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * The type travels in the arguments so initArgs can read it back when the fragment is rebuilt.
     */
    public static SearchFragment newInstance(int type) {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void onEventMessage(EventMessage eventMessage) {
        try {
            switch (eventMessage.getCode()) {
                // search keyword event
                case 23:
                    // Null or empty data is ignored, keeping the previous keyword. Non-String data
                    // throws on the cast and is caught below.
                    if (!StringUtils.isEmpty((String) eventMessage.getData())) {
                        keyword = (String) eventMessage.getData();
                        loadData();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected boolean useEventBus() {
        // true, so this fragment receives EventMessage posts such as the search keyword.
        return true;
    }

    @Override
    protected void initArgs() {
        // The arguments must come from newInstance; without them this call has no bundle to read.
        type = getArguments().getInt("type");
    }


    @Override
    protected void initView(View view) {
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (type == 0) {
            // Both adapters start with no data; rows arrive through loadData.
            adapter = new SuperAdapter(getActivity(), null, SuperAdapter.MODE_HIGHLIGHT);
        } else {
            adapter = new InvitationAdapter(null, null);
        }
        rv.setAdapter(adapter);

        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Continues from the page stored by the last response.
                loadData(page);
            }
        });
        swl.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull or autoRefresh always restarts at page 0 with the current keyword.
                loadData(0);
            }
        });

        initStateView();
        // This view is shown when a search returns no rows.
        lewisStateView.setEmptyText("没有搜索到想要的内容^_^");
        adapter.setEmptyView(lewisStateView);
    }


    @Override
    protected boolean shouldStopVideoOnPause() {
        return true;
    }

}
