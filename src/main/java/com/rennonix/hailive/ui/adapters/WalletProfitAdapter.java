/*
 * Binds gift-profit rows from a caller-chosen layout: the gift image, info text, price and
 * formatted time.
 */
package com.rennonix.hailive.ui.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.Profit;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.TimeFormatUtils;

import java.util.List;

public class WalletProfitAdapter extends BaseQuickAdapter<Profit.DataBean, BaseViewHolder> implements LoadMoreModule {

    public WalletProfitAdapter(int layoutResId, List<Profit.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Profit.DataBean item) {
        // The gift image loads with a placeholder into iconCirImg. The price always gets a leading
        // plus, and the time is createtime seconds times 1000L as a string.
        ImageLoader.loadPlaceholder(getContext(),item.getGift_img(),helper.getView(R.id.iconCirImg));
        helper.setText(R.id.user_name,item.getInfo())
                .setText(R.id.money,"+"+item.getPrice())
                .setText(R.id.time,TimeFormatUtils.formatDateTimeString(item.getCreatetime()*1000L + ""));
    }
}
