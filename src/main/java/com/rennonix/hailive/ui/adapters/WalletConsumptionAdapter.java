/*
 * Binds spending-record rows from a caller-chosen layout: an income or expense icon, the info
 * text, formatted time and price.
 */
package com.rennonix.hailive.ui.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.Consumption;
import com.rennonix.hailive.util.TimeFormatUtils;

import java.util.List;

public class WalletConsumptionAdapter extends BaseQuickAdapter<Consumption.DataBean, BaseViewHolder> implements LoadMoreModule {

    public WalletConsumptionAdapter(int layoutResId, List<Consumption.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Consumption.DataBean item) {
        // type 1 picks the income icon and any other type the expense icon, but the price always
        // gets a leading minus. The time string is createtime seconds times 1000L.
        helper.setBackgroundResource(R.id.pic,item.getType()==1?R.mipmap.ic_wallet_income:R.mipmap.ic_wallet_expense)
                .setText(R.id.user_name,item.getInfo())
                .setText(R.id.time,TimeFormatUtils.formatDateTimeString(item.getCreatetime()*1000L + ""))
                .setText(R.id.money,"-"+item.getPrice());
    }
}
