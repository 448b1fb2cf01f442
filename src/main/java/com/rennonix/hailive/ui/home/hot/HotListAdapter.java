/*
 * Renders HotListActivity's rows: title, numeric rank and a new/hot label, with taps routed
 * through HomeNewsNavigator under its own tag. Implementing LoadMoreModule gives the adapter the
 * load-more module the activity attaches its listener to, shown with PrimaryItemProvider as its
 * view.
 */
package com.rennonix.hailive.ui.home.hot;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HomeNewsData;
import com.rennonix.hailive.util.HomeNewsNavigator;
import com.rennonix.hailive.widget.PrimaryItemProvider;

import java.util.List;

public class HotListAdapter extends BaseQuickAdapter<HomeNewsData, BaseViewHolder> implements LoadMoreModule {


    private Context context;

    public HotListAdapter(Context context, List<HomeNewsData> data) {
        super(R.layout.item_hot_list, data);
        this.context = context;

        getLoadMoreModule().setLoadMoreView(new PrimaryItemProvider());
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeNewsData item) {

        //文本
        helper.setText(R.id.tv_hot_title, item.getHot_title());

        //排名
        int i = helper.getAdapterPosition();
        // The raw adapter position is used, not position + 1, because HotListActivity puts a
        // banner header at position 0, so the first news row shows 1.
        helper.setText(R.id.tv_hot_index, "" + i);


        //icon
        TextView textView = helper.getView(R.id.tv_hot_type);

        // Same label rules as HotAdapter: 0 hides it, 1 and 2 show the two labels, other values
        // keep the recycled view's state.
        if (item.getIf_hot() == 0) {
            textView.setVisibility(View.INVISIBLE);
        } else if (item.getIf_hot() == 1) {
            textView.setVisibility(View.VISIBLE);
            textView.setBackgroundResource(R.drawable.shape_hot_1);
            textView.setText("新");
        } else if (item.getIf_hot() == 2) {
            textView.setVisibility(View.VISIBLE);
            textView.setBackgroundResource(R.drawable.shape_hot_2);
            textView.setText("热");
        }


        HomeNewsNavigator.bindClickWithTag(context, helper.itemView, item, helper.itemView, "更多热点");
    }


}
