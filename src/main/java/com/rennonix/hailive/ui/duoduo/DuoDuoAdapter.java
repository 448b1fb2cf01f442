/*
 * Renders each activity as a card with load-more support. Tapping the card opens its detail, and
 * for status 0 the action button opens a share dialog. Both taps record the item's activity id and
 * list position in DataInfo statics, which DuoDuoActivity.onResume uses to refresh that item. One
 * share dialog is created per adapter and reused for every item.
 */
package com.rennonix.hailive.ui.duoduo;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.DataInfo;
import com.rennonix.hailive.bean.duoduo.DuoDuo;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.TimeFormatUtils;
import com.rennonix.hailive.widget.PrimaryItemProvider;
import com.rennonix.hailive.widget.DuoDuoFloatView;
import com.rennonix.hailive.widget.dialog.DuoDuoShareDialog;

import java.util.List;

public class DuoDuoAdapter extends BaseQuickAdapter<DuoDuo, BaseViewHolder> implements LoadMoreModule {
    private Context context;
    private DuoDuoShareDialog shareDialog;

    public DuoDuoAdapter(Context context, List<DuoDuo> data) {
        super(R.layout.duoduo_layout, data);
        this.context = context;
        // PrimaryItemProvider is used as the load-more footer view.
        getLoadMoreModule().setLoadMoreView(new PrimaryItemProvider());
        shareDialog=new DuoDuoShareDialog(context);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final DuoDuo item) {
        // Listeners are set on every bind because holders are recycled; each closure captures the
        // item being bound now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DuoDuoDetailActivity.start(context, item.getActivity_id(), 0);
                recordSelectedDuoDuo(holder,item);

            }
        });
        DuoDuoFloatView duoDuoFloatView = holder.getView(R.id.df_money);
        duoDuoFloatView.setText((int) item.getSurplus_total_gold() + "");
        ImageLoader.loadDefault(context, item.getGoods_cover_url(), holder.getView(R.id.iv));
        holder.setText(R.id.tv_title, item.getGoods_name());
        holder.setText(R.id.tv_money_kb, (int)item.getTotal_gold() + "元");
        holder.setText(R.id.tv_price, "¥ " + (int) item.getGoods_price() + "元");
        holder.setText(R.id.tv_time, "截止日期: " + TimeFormatUtils.formatDateTime(item.getEnd_time()));
        final TextView textView = holder.getView(R.id.tv_action);
        // Reset first so a recycled holder does not keep the gray state of its previous item.
        duoDuoFloatView.setGray(false);
        if (item.getStatus() == 0) {
            textView.setEnabled(true);
            textView.setText("立即免费领取");
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareDialog.showForActivity(item.getActivity_id());
                    recordSelectedDuoDuo(holder,item);
                }
            });
            duoDuoFloatView.setGray(false);
        } else if (item.getStatus() == 1) {
            textView.setEnabled(false);
            textView.setText("活动已结束");
            duoDuoFloatView.setGray(true);
        } else if (item.getStatus() == 2) {
            textView.setEnabled(false);
            textView.setText("活动未开始");
            // Status 2 replaces the deadline line with the start time.
            holder.setText(R.id.tv_time, "开始时间: " + TimeFormatUtils.formatDateTime(item.getBegin_time()));
            duoDuoFloatView.setGray(true);
        } else if (item.getStatus() == 3) {
            textView.setEnabled(false);
            textView.setText("活动已下架");
            duoDuoFloatView.setGray(true);
        } else if (item.getStatus() == 4) {
            textView.setEnabled(false);
            textView.setText("分享金被领完");
            duoDuoFloatView.setGray(true);
        }
        // Remaining share as a percentage, truncated; with floating values, surplus 30 of total
        // 120 gives 0.25 * 100 = 25.
        duoDuoFloatView.setProgress((int) (item.getSurplus_total_gold() / item.getTotal_gold() * 100));
    }

    private void recordSelectedDuoDuo(BaseViewHolder holder,DuoDuo item) {
        DataInfo.MY_DUO_DUO_ID=item.getActivity_id();
        // The header count is subtracted so the position indexes getData(); with one header, the
        // first card at adapter position 1 records 0.
        DataInfo.MY_DUO_DUO_P=holder.getAdapterPosition()-getHeaderLayoutCount();
    }
}
