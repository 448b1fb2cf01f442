/*
 * Adapter for a paged list of shops, each row holding a nested three-column GoodsAdapter. convert
 * builds the nested grid once per row view and after that only swaps its data, limited to three
 * goods. Tapping a row opens ShopDetailActivity with that shop's id.
 */
package com.rennonix.hailive.ui.mall.shop;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.mall.ShopInfo;
import com.rennonix.hailive.ui.mall.goods.GoodsAdapter;
import com.rennonix.hailive.util.ImageLoader;

/**
 * 店铺列表适配器: avatar, name, description, goods on sale and up to three of its goods; a tap
 * opens the shop.
 */
public class ShopAdapter extends BaseQuickAdapter<ShopInfo, BaseViewHolder> implements LoadMoreModule {

    public ShopAdapter() {
        super(R.layout.mall_item_shop);
    }

    @Override
    protected void convert(BaseViewHolder holder, ShopInfo shop) {
        ImageLoader.loadPlaceholder(getContext(), shop.getAvator(), (ImageView) holder.getView(R.id.img_avatar));
        holder.setText(R.id.tv_shop_name, shop.getName());
        holder.setText(R.id.tv_desc, shop.getDesc());
        holder.setText(R.id.tv_on_sale, "在售商品 " + shop.getOn_sale());

        RecyclerView goodsList = holder.getView(R.id.rv_goods);
        // The nested adapter survives view recycling. A row view reused for another shop keeps its
        // layout manager and adapter, and only its data is replaced below.
        if (goodsList.getAdapter() == null) {
            goodsList.setLayoutManager(new GridLayoutManager(getContext(), 3));
            goodsList.setAdapter(new GoodsAdapter());
        }
        GoodsAdapter goodsAdapter = (GoodsAdapter) goodsList.getAdapter();
        // With 5 goods only the first 3 are passed, via subList, which is a view of the shop's own
        // list. With 2 goods both are passed unchanged.
        if (shop.getGoods() != null && shop.getGoods().size() > 3) {
            goodsAdapter.setList(shop.getGoods().subList(0, 3));
        } else {
            goodsAdapter.setList(shop.getGoods());
        }
        // Hiding an empty grid means shops without goods leave no blank area in their row.
        goodsList.setVisibility(goodsAdapter.getData().isEmpty() ? View.GONE : View.VISIBLE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShopDetailActivity.start(getContext(), shop.getId());
            }
        });
    }
}
