/*
 * Shows hot news rows with a rank badge for the first seven positions and a new/hot label, plus
 * one extra view after the rows that opens HotListActivity when tapped. The constructor inflates
 * that extra view at once, so recyclerView must already have a parent when the adapter is built. A
 * row tap goes through HomeNewsNavigator with its own tag string.
 */
package com.rennonix.hailive.ui.home.hot;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HomeNewsData;
import com.rennonix.hailive.util.HomeNewsNavigator;

import java.util.List;

public class HotAdapter extends BaseQuickAdapter<HomeNewsData, BaseViewHolder> {


    private Context context;
    private RecyclerView recyclerView;

    public HotAdapter(Context context, List<HomeNewsData> data, RecyclerView recyclerView) {
        super(R.layout.item_hot, data);
        this.context = context;
        this.recyclerView = recyclerView;

        initHeader();
    }

    private void initHeader() {
        // Inflating against the recycler's parent with attach false gives the view matching layout
        // params without adding it there.
        View headerView = LayoutInflater.from(context).inflate(R.layout.header_hot, (ViewGroup) recyclerView.getParent(), false);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, HotListActivity.class));

            }
        });

        // Attached as a footer, and footer-with-empty keeps it showing even when the list has no
        // rows.
        addFooterView(headerView);
        setFooterWithEmptyEnable(true);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeNewsData item) {

        //文本
        helper.setText(R.id.tv_hot_title, item.getHot_title());

        //排名
        int i = helper.getAdapterPosition() + 1;
        // Positions are one-based here: the first row, adapter position 0, gets icon_ph_lable_1,
        // and rows from the eighth on set no rank image.
        switch (i) {
            case 1:
                helper.setImageResource(R.id.imv_hot_rank, R.mipmap.icon_ph_lable_1);
                break;
            case 2:
                helper.setImageResource(R.id.imv_hot_rank, R.mipmap.icon_ph_lable_2);
                break;
            case 3:
                helper.setImageResource(R.id.imv_hot_rank, R.mipmap.icon_ph_lable_3);
                break;
            case 4:
                helper.setImageResource(R.id.imv_hot_rank, R.mipmap.icon_ph_lable_4);
                break;
            case 5:
                helper.setImageResource(R.id.imv_hot_rank, R.mipmap.icon_ph_lable_5);
                break;
            case 6:
                helper.setImageResource(R.id.imv_hot_rank, R.mipmap.icon_ph_lable_6);
                break;
            case 7:
                helper.setImageResource(R.id.imv_hot_rank, R.mipmap.icon_ph_lable_7);
                break;
        }

        //icon
        TextView textView = helper.getView(R.id.tv_hot_type);

        // A value of 0 hides the label but keeps its space, 1 shows 新 on shape_hot_1 and 2 shows 热
        // on shape_hot_2; any other value leaves the recycled view as it was.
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

        HomeNewsNavigator.bindClickWithTag(context, helper.itemView, item, helper.itemView, "首页热点");
    }

}
