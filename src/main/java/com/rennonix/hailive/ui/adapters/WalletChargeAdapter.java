/*
 * Binds recharge-record rows from a caller-chosen layout: pay type, formatted time and amount.
 */
package com.rennonix.hailive.ui.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.Charge;
import com.rennonix.hailive.util.TimeFormatUtils;

import java.util.List;

public class WalletChargeAdapter extends BaseQuickAdapter<Charge.DataBean, BaseViewHolder> implements LoadMoreModule {

    public WalletChargeAdapter(int layoutResId, List<Charge.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Charge.DataBean item) {
        // createtime is in seconds. Times 1000L gives milliseconds, turned into a string for
        // formatDateTimeString, e.g. 1000 becomes "1000000". The amount follows ¥ as given.
        helper.setText(R.id.user_name,item.getPay_type())
                .setText(R.id.time, TimeFormatUtils.formatDateTimeString(item.getCreatetime()*1000L + ""))
                .setText(R.id.money,"¥ "+ item.getMoney());
    }
}
