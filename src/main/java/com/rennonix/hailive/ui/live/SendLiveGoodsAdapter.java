/*
 * Binds each Goods item to a row that shows name, price, stock and image, plus a review-status
 * label and a select icon. The select icon is hidden on every bind and shown only for items with
 * check_status 1 and stock above 0. Taps on the icon are reported through the adapter's
 * child-click callback.
 */
package com.rennonix.hailive.ui.live;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.Goods;
import com.rennonix.hailive.util.ImageLoader;

import java.util.List;

public class SendLiveGoodsAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> implements LoadMoreModule {
    public SendLiveGoodsAdapter(@Nullable List<Goods> data) {
        super(R.layout.item_goods_list_manage_send, data);
        // Registers iv_select as a child click target, so taps on it reach the adapter's
        // child-click listener instead of the row click.
        addChildClickViewIds(R.id.iv_select);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Goods item) {

        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_price, "￥" + item.getPrice());
        ImageLoader.loadDefault(getContext(), item.getImg(), (ImageView) helper.getView(R.id.iv_pic));
        helper.setText(R.id.tv_stock, "库存" + item.getStock() + "件");
        // The icon is hidden first on each bind, because rows are reused and an earlier item may
        // have shown it.
        TextView status = helper.getView(R.id.tv_status);
        //状态只有审核通过的才显示选择按钮
        helper.setVisible(R.id.iv_select, false);
        // Status 0 shows an orange under-review label. Status 1 shows the select icon when stock
        // is above 0, or a gray sold-out label when stock is 0 or below. Any other status shows no
        // label.
        if (item.getCheck_status() == 0) {
            status.setText("审核中");
            status.setTextColor(0xFFFF604F);
        } else if (item.getCheck_status() == 1) {
            if (item.getStock() > 0) {
                status.setText("");
                helper.setVisible(R.id.iv_select, true);//审核通过才显示选择
            } else {
                status.setText("已售罄");
                status.setTextColor(0xFF9B9B9B);
            }

        } else {
            status.setText("");
        }

    }


}
