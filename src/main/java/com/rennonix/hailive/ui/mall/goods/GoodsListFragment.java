/*
 * Shows mall goods in a two-column staggered grid loaded from ShopModel.good_index. loadData first
 * sets up the grid and the adapter, then subscribes to the request. When the result arrives, the
 * parsed MallGoods list replaces the adapter's data.
 */
package com.rennonix.hailive.ui.mall.goods;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.mall.MallGoods;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.ShopModel;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.util.StringUtils;

import java.util.List;

public class GoodsListFragment extends BaseFragment {


    @BindView(R.id.rv)
    RecyclerView rv;
    private GoodsAdapter goodsAdapter;
    /**
     * Stays 0 here, so only the first page is requested.
     */
    private int pageIndex = 0;

    @Override
    protected void loadData() {
        // Adds 5dp of padding on every side of the list, converted to pixels for the screen's
        // density.
        int padding = StringUtils.dp2px(getActivity(), 5.0F);
        rv.setPadding(padding, padding, padding, padding);
        rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        goodsAdapter = new GoodsAdapter();
        rv.setAdapter(goodsAdapter);
        // The adapter must exist before this subscription, because onData writes straight into it.
        ObservableHelper.getInstance().subscribeCommon(new ShopModel().good_index(pageIndex), new CommonObserver<HttpResult>() {
            @Override
            protected void onData(HttpResult result) {

                List<MallGoods> list = result.parseShopList(MallGoods.class);
                // setNewData replaces the data instead of appending, so a repeated loadData shows
                // only the latest page.
                goodsAdapter.setNewData(list);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_list;
    }

    /**
     * Supplies no presenter; the request goes directly through ShopModel.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

}
