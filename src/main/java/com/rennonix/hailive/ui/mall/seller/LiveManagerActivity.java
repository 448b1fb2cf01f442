/*
 * Shows live entries from ShopModel.live_self_list in a paged pull-to-refresh list and opens
 * AddMallLiveActivity from the add button. initContent wires the list, refresh and load-more
 * listeners, then afterCreate starts an automatic refresh. A refresh requests page 1 and load-more
 * requests the stored page. Each response goes to AdapterPageUtils, whose return value becomes the
 * next page to request.
 */
package com.rennonix.hailive.ui.mall.seller;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.mall.LiveInfo;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.ShopModel;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.ui.mall.live.LiveAdapter;
import com.rennonix.hailive.util.AdapterPageUtils;
import com.rennonix.hailive.util.StatusBarHelper;

import java.util.List;

public class LiveManagerActivity extends BaseActivity {
    @BindView(R.id.swl)
    SmartRefreshLayout swl;
    @BindView(R.id.rv)
    RecyclerView rv;

    private LiveAdapter adapter;
    private int page = 1;


    @Override
    protected void initContent() {
        StatusBarHelper.setStatusBarTransparent(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LiveAdapter();
        // Turns on LiveAdapter's live-entering behavior for the rows of this screen.
        adapter.setCanEnterLive(true);
        rv.setAdapter(adapter);
        adapter.setEmptyView(R.layout.no_datas_layout);
        // The empty view is registered but hidden, so it does not show before the first response.
        adapter.getEmptyLayout().setVisibility(View.GONE);
        swl.setOnRefreshListener(new OnRefreshListener() { //刷新
            @Override
            public void onRefresh(@NonNull RefreshLayout j) {
                loadData(1);
            }
        });
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {  //加载
                // Requests the page value left by the last response.
                loadData(page);
            }
        });

        findViewById(R.id.btnAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LiveManagerActivity.this, AddMallLiveActivity.class));
            }
        });
    }

    @Override
    protected void afterCreate() {
        // autoRefresh fires the refresh listener, so the first load also goes through loadData(1).
        if (swl != null) {
            swl.autoRefresh();
        }
    }

    private void loadData(final int pageNo) {
        ObservableHelper.getInstance().subscribeCommon(new ShopModel().live_self_list(pageNo), new CommonObserver<HttpResult>(swl) {
            @Override
            protected void onData(HttpResult httpResult) {
                List<LiveInfo> list = httpResult.parseShopList(LiveInfo.class);
                // pageNo tells AdapterPageUtils whether to replace or append; the returned value
                // is kept as the next load-more page.
                page = AdapterPageUtils.setFirstPageData(adapter, list, pageNo);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_manager_activity;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
