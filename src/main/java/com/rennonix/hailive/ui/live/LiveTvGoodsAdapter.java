package com.rennonix.hailive.ui.live;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.live.LiveCommentData;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.WebNavigator;

import java.util.List;

public class LiveTvGoodsAdapter extends BaseQuickAdapter<LiveCommentData, BaseViewHolder> implements LoadMoreModule {

    public LiveTvGoodsAdapter(@Nullable List<LiveCommentData> data) {
        super(R.layout.item_live_goods, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, final LiveCommentData item) {
        try {
            holder.setText(R.id.tv_name, item.getGoods_name());
            holder.setText(R.id.tv_price, item.getGoods_price());
            // 4 is a corner radius (as in loadRoundedAll), not a placeholder resource.
            ImageLoader.loadRoundedAll(getContext(),
                    item.getGoods_img(),
                    holder.getView(R.id.iv_goods_icon),
                    4);
            holder.setText(R.id.tv_stock, "库存" + item.getStock() + "件");
            TextView tv_origin_price = holder.getView(R.id.tv_origin_price);
            // 原价加删除线
            tv_origin_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tv_origin_price.setText("￥" + item.getOrigin_price());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtils.isEmpty(item.getGoods_id())) {
                        return;
                    }
                    WebNavigator.openGoodsWeb(getContext(), item.getGoods_id());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
