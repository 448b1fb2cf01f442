/*
 * Shows a paged list of shops in a RecyclerView under a title bar. Pulling the SmartRefreshLayout,
 * or the automatic refresh that loadData starts, asks the shop model for page 1. The adapter's
 * load-more asks for the page held in page. Both go through loadShops, which hands the parsed list
 * and the page asked for to AdapterPageUtils.setFirstPageData, and that call's return value
 * becomes the next page. A tap on the search entry opens SearchMallActivity.
 */
package com.rennonix.hailive.ui.mall.shop;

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
import com.rennonix.hailive.bean.mall.ShopInfo;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.ShopModel;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.ui.mall.other.SearchMallActivity;
import com.rennonix.hailive.util.AdapterPageUtils;
import com.rennonix.hailive.widget.TitleBar;

import java.util.List;

/**
 * 店铺列表: paged shops, pull to refresh for page 1 and load-more for the next pages.
 */
public class ShopListFragment extends BaseFragment {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swl)
    SmartRefreshLayout swl;
    private ShopAdapter adapter;
    /**
     * Page the next load-more asks for; it starts at 1 and is replaced after every answer that
     * reaches onData by what AdapterPageUtils.setFirstPageData returns.
     */
    private int page = 1;

    /**
     * Callers create the fragment here so the place is kept as a Serializable argument under
     * "place", which survives the fragment being recreated.
     */
    public static ShopListFragment newInstance(FragmentPlace fragmentPlace) {
        ShopListFragment fragment = new ShopListFragment();
        Bundle args = new Bundle();
        args.putSerializable("place", fragmentPlace);
        fragment.setArguments(args);
        return fragment;
    }

    private void loadShops(int pageNum) {
        // The request is for the given page, and the refresh layout goes to the observer together
        // with it.
        ObservableHelper.getInstance().subscribeCommon(new ShopModel().shop_list(pageNum), new CommonObserver<HttpResult>(swl) {
            @Override
            protected void onData(HttpResult result) {
                List<ShopInfo> list = result.parseShopList(ShopInfo.class);
                // The helper gets the list together with the page that was asked for, and its
                // return value is the page the next load-more will request.
                page = AdapterPageUtils.setFirstPageData(adapter, list, pageNum);
            }
        });
    }

    @OnClick({R.id.tv_goods_agree})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_goods_agree) {
            SearchMallActivity.start(getActivity(), 1);
        }
    }

    @Override
    protected void initView(View view) {
        setupTitleBar(titleBar);
        titleBar.setBackVisible(false);
        titleBar.setCenterText(getPageName());
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ShopAdapter();
        rv.setAdapter(adapter);
        adapter.setEmptyView(R.layout.empty_layout);
        // The empty layout is attached but starts hidden, so the list does not show as empty
        // before any load has answered.
        adapter.getEmptyLayout().setVisibility(View.GONE);
        swl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts from page 1, whatever page load-more has reached.
                loadShops(1);
            }
        });
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadShops(page);
            }
        });
    }

    @Override
    protected void loadData() {
        // autoRefresh plays the pull animation and fires the refresh listener set in initView, so
        // the first load also goes through loadShops(1). The null check skips this when the views
        // are not bound.
        if (swl != null) {
            swl.autoRefresh();
        }
    }

    @Override
    public int[] getTabIds() {
        return new int[]{R.drawable.mall_mine_shop, R.drawable.mall_mine_shop};
    }

    @Override
    public String getPageName() {
        return "店铺";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mall_fragment_shop_list;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; this screen calls ShopModel directly.
        return null;
    }
}
