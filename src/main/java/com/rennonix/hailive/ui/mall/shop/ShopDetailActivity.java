/*
 * Shop page: a two-column staggered grid of goods with a header view on top. initContent builds
 * the list and inflates the header, keeping references to its views. afterCreate then starts two
 * independent requests: shop_detail fills the header and title, and shop_detail_goods loads page
 * 1. The page field holds the next page number from AdapterPageUtils.setFirstPageData, and
 * load-more reads it.
 */
package com.rennonix.hailive.ui.mall.shop;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.mall.MallGoods;
import com.rennonix.hailive.bean.mall.ShopInfo;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.ShopModel;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.ui.mall.goods.GoodsAdapter;
import com.rennonix.hailive.util.AdapterPageUtils;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.StatusBarHelper;
import com.rennonix.hailive.widget.TitleBar;

import java.util.List;

/**
 * 店铺详情: the shop's header (avatar, name, description, goods on sale) over its paged goods.
 */
public class ShopDetailActivity extends BaseActivity {
    private TitleBar titleBar;
    private ImageView imgAvatar;
    private TextView tvName, tvDesc, tvOnSale;
    private GoodsAdapter goodsAdapter;
    private int shopId;
    private int page = 1;

    public static void start(Context context, int shopId) {
        context.startActivity(new Intent(context, ShopDetailActivity.class).putExtra("shop_id", shopId));
    }

    @Override
    protected void initContent() {
        StatusBarHelper.setStatusBarTransparent(this);
        // A missing extra yields shop id 0, which both requests still use.
        shopId = getIntent().getIntExtra("shop_id", 0);
        titleBar = findViewById(R.id.titleBar);
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        goodsAdapter = new GoodsAdapter();
        rv.setAdapter(goodsAdapter);
        // Inflating against the RecyclerView's parent with attachToRoot false gives the header
        // layout params from that parent without adding it there.
        View header = LayoutInflater.from(this).inflate(R.layout.mall_header_shop_detail, (ViewGroup) rv.getParent(), false);
        imgAvatar = header.findViewById(R.id.img_avatar);
        tvName = header.findViewById(R.id.tv_shop_name);
        tvDesc = header.findViewById(R.id.tv_desc);
        tvOnSale = header.findViewById(R.id.tv_on_sale);
        // The header is added once here, and its views are filled later when the detail request
        // returns.
        goodsAdapter.addHeaderView(header);
        goodsAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Reads the current page field, so each load-more continues from the last page
                // returned.
                loadGoods(page);
            }
        });
    }

    @Override
    protected void afterCreate() {
        // The detail and goods requests are not ordered, so goods may appear before the header is
        // filled. Only the detail request shows the loading dialog.
        ObservableHelper.getInstance().subscribeCommon(new ShopModel().shop_detail(shopId), new CommonObserver<HttpResult>(getLoadingDialog()) {
            @Override
            protected void onData(HttpResult result) {
                if (result.isSuccess()) {
                    ShopInfo info = result.parseObject(ShopInfo.class);
                    titleBar.setCenterText(info.getName());
                    tvName.setText(info.getName());
                    tvDesc.setText(info.getDesc());
                    tvOnSale.setText("在售商品 " + info.getOn_sale());
                    ImageLoader.loadPlaceholder(ShopDetailActivity.this, info.getAvator(), imgAvatar);
                }
            }
        });
        loadGoods(1);
    }

    private void loadGoods(int pageNum) {
        ObservableHelper.getInstance().subscribeCommon(new ShopModel().shop_detail_goods(shopId, pageNum, 1), new CommonObserver<HttpResult>() {
            @Override
            protected void onData(HttpResult result) {
                List<MallGoods> list = result.parseShopList(MallGoods.class);
                // The requested pageNum is passed on, and its return value becomes the next page
                // that load-more will ask for.
                page = AdapterPageUtils.setFirstPageData(goodsAdapter, list, pageNum);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mall_activity_shop_detail;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
