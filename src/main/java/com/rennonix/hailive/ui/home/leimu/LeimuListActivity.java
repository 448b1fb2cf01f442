/*
 * Lists every recommended category in a three-column grid with pull-to-refresh. The list can come
 * from the home screen: onStickyEventMessage stores a code 7 payload in categories, and
 * initContent shows it directly when non-empty; otherwise initContent starts a refresh, which
 * fetches the list through getIndexFeatureType. A code 17 message closes the activity.
 */
package com.rennonix.hailive.ui.home.leimu;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.rennonix.hailive.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.category.RecommendCategory;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.util.StatusBarHelper;
import com.rennonix.hailive.util.EventMessage;
import com.rennonix.hailive.mvp.model.HomeOneModel;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.widget.refresh.HZBHeaderView;

import java.util.List;

public class LeimuListActivity extends BaseActivity implements OnRefreshListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.rv)
    RecyclerView rv;

    private LeimuListAdapter adapter;

    /**
     * Null until a code 7 sticky message or a successful fetch fills it; each fetch replaces it
     * rather than merging.
     */
    private List<RecommendCategory> categories;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_leimu_list;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initContent() {
        StatusBarHelper.setStatusBarTransparent(this);

        refreshLayout.setRefreshHeader(new HZBHeaderView(this));
        refreshLayout.setOnRefreshListener(this);
        // Three columns to match LeimuListAdapter, which sizes each tile to a third of the usable
        // width.
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new LeimuListAdapter(this, null);
        rv.setAdapter(adapter);
        // Showing the passed list needs the sticky message handled before initContent runs; a null
        // or empty list falls back to fetching.
        if (null != categories && categories.size() > 0) {
            adapter.setNewData(categories);
        } else {
            // autoRefresh reaches onRefresh, which calls loadCategories.
            refreshLayout.autoRefresh();
        }
    }

    @Override
    protected void onEventMessage(EventMessage message) {
        switch (message.getCode()) {
            case 17:
                try {
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onStickyEventMessage(EventMessage message) {
        switch (message.getCode()) {
            case 7:
                //首页传入的类目数据
                categories = (List<RecommendCategory>) message.getData();
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadCategories();
    }

    private void loadCategories() {
        ObservableHelper.getInstance().subscribeCommon(new HomeOneModel().getIndexFeatureType(), new CommonObserver<HttpResult>(refreshLayout) {
            @Override
            protected void onData(HttpResult data) {
                // A failed reply leaves both the grid and categories unchanged.
                if (data.isSuccess()) {
                    categories = data.parseList(RecommendCategory.class);
                    adapter.setNewData(categories);
                }
            }
        });
    }
}
