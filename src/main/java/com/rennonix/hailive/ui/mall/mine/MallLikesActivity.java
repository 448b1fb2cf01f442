/*
 * Shows a paged list of the user's liked goods, loaded from ShopModel.user_likes. initContent sets
 * up the adapter, the empty layout and two listeners. A pull to refresh, or the autoRefresh call
 * in afterCreate, reloads page 1. Load-more requests pageIndex, which each response updates.
 */
package com.rennonix.hailive.ui.mall.mine;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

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
import com.rennonix.hailive.bean.mall.MallGoods;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.ShopModel;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.ui.mall.goods.GoodsAdapter;
import com.rennonix.hailive.util.AdapterPageUtils;
import com.rennonix.hailive.util.StatusBarHelper;
import com.rennonix.hailive.util.ThrottledClickListener;

import java.util.List;

/**
 * 收藏
 */
public class MallLikesActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swl)
    SmartRefreshLayout swl;

    /**
     * Page to request on the next load-more. It starts at 1 and is replaced by the value
     * AdapterPageUtils returns after each response.
     */
    private int pageIndex = 1;
    private GoodsAdapter goodsAdapter;

    /**
     * Fetches one page of likes and parses it into MallGoods. The adapter, the list and the
     * requested page go to AdapterPageUtils, which decides how to place the data. The
     * CommonObserver gets the refresh layout, so refresh state is tied to this request.
     */
    private void loadLikes(int page) {

        ObservableHelper.getInstance().subscribeCommon(new ShopModel().user_likes(page), new CommonObserver<HttpResult>(swl) {
            @Override
            protected void onData(HttpResult data) {
                List<MallGoods> list = data.parseShopList(MallGoods.class);
                // The page passed here is the one requested. A refresh passes 1, while load-more
                // passes the stored pageIndex.
                pageIndex = AdapterPageUtils.setFirstPageData(goodsAdapter, list, page);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lv_container_light;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void afterCreate() {
        // autoRefresh fires the OnRefreshListener set in initContent, so the first page loads
        // through the same path as a manual pull.
        if (swl != null) {
            swl.autoRefresh();
        }
    }

    @Override
    protected void initContent() {
        StatusBarHelper.setStatusBarTransparent(this);
        rv.setLayoutManager(new LinearLayoutManager(this));

        goodsAdapter = new GoodsAdapter(true);
        rv.setAdapter(goodsAdapter);

        // The empty view is inflated from a shared layout, then customised. Its message text is
        // set, and its button is shown and made to close this screen.
        goodsAdapter.setEmptyView(R.layout.empty_for_all);
        TextView empty_tv = goodsAdapter.getEmptyLayout().findViewById(R.id.empty_tv);
        empty_tv.setText("你未收藏任何商品和活动");

        Button shop_btn = goodsAdapter.getEmptyLayout().findViewById(R.id.shop_btn);
        shop_btn.setVisibility(View.VISIBLE);
        shop_btn.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                finish();
            }
        });

        // The empty layout starts hidden. Nothing in this class makes it visible again.
        goodsAdapter.getEmptyLayout().setVisibility(View.GONE);

        swl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadLikes(1);
            }
        });

        goodsAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadLikes(pageIndex);
            }
        });
    }
}
