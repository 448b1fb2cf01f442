/*
 * Binds MallGoods rows for a paged list. Each row shows the name, overseas tag, price and
 * thumbnail, and opens the detail page on tap. Rows built with the invalid-status constructor also
 * mark goods whose status is 0.
 */
package com.rennonix.hailive.ui.mall.goods;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.mall.MallGoods;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.StringUtils;

/**
 * 商品列表适配器
 */
public class GoodsAdapter extends BaseQuickAdapter<MallGoods, BaseViewHolder> implements LoadMoreModule {

    /**
     * Set only through the one-argument constructor. The no-argument form uses the plain layout
     * and leaves this false, so the status views are never touched there.
     */
    private boolean showInvalidStatus;

    public GoodsAdapter(boolean showInvalidStatus) {
        super(R.layout.item_goods_invalid);
        this.showInvalidStatus = showInvalidStatus;
    }

    public GoodsAdapter() {
        super(R.layout.item_goods);
    }

    @Override
    protected void convert(BaseViewHolder holder, MallGoods goods) {
        TextView tv_goods_name = holder.getView(R.id.tv_name);//商品名称
        // goods_name takes priority over name, and either may hold HTML that Html.fromHtml
        // renders. If both are empty, the text is left as it was.
        if (!StringUtils.isEmpty(goods.getGoods_name())) {
            tv_goods_name.setText(Html.fromHtml(goods.getGoods_name()));
        } else if (!StringUtils.isEmpty(goods.getName())) {
            tv_goods_name.setText(Html.fromHtml(goods.getName()));
        }
        holder.setGone(R.id.label_overseas, !goods.getIs_international());
        holder.setText(R.id.tv_price, goods.getShow_price());//价格
        ImageLoader.loadDefault(getContext(), goods.getThumb(), (ImageView) holder.getView(R.id.imv_cover));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // good_id is preferred over goods_id. When both are 0, the tap does nothing.
                if (goods.getGood_id() != 0) {
                    GoodsDetailActivity.start(getContext(), goods.getGood_id());
                } else if (goods.getGoods_id() != 0) {
                    GoodsDetailActivity.start(getContext(), goods.getGoods_id());
                }
            }
        });
        try {
            if (showInvalidStatus) {
                // Status 0 shows the invalid image and the status label, and any other status
                // hides both.
                if (goods.getStatus()==0) {
                    holder.setGone(R.id.img_invalid, false);
                    holder.setGone(R.id.tv_goods_status, false);
                    holder.setText(R.id.tv_goods_status, "失效");
                } else {
                    holder.setGone(R.id.img_invalid, true);
                    holder.setGone(R.id.tv_goods_status, true);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
