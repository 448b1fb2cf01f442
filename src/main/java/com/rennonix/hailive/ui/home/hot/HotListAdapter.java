package com.rennonix.hailive.ui.home.hot;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.bean.HomeNewsData;
import com.rennonix.hailive.util.HomeNewsNavigator;
import com.rennonix.hailive.widget.PrimaryItemProvider;

import java.util.List;

/**
 * Full hot list; the rank shown is the raw adapter position.
 */
public class HotListAdapter extends BaseQuickAdapter<HomeNewsData, BaseViewHolder> implements LoadMoreModule {


    private Context context;

    public HotListAdapter(Context context, List<HomeNewsData> data) {
        super(2131493262, data);
        this.context = context;

        getLoadMoreModule().setLoadMoreView(new PrimaryItemProvider());
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeNewsData item) {

        //文本
        helper.setText(2131298085, item.getHot_title());

        //排名
        int i = helper.getAdapterPosition();
        helper.setText(2131298084, "" + i);


        //icon
        TextView textView = helper.getView(2131298086);

        // Values other than 0, 1 or 2 leave the recycled label unchanged.
        if (item.getIf_hot() == 0) {
            textView.setVisibility(View.INVISIBLE);
        } else if (item.getIf_hot() == 1) {
            textView.setVisibility(View.VISIBLE);
            textView.setBackgroundResource(2131231355);
            textView.setText("新");
        } else if (item.getIf_hot() == 2) {
            textView.setVisibility(View.VISIBLE);
            textView.setBackgroundResource(2131231356);
            textView.setText("热");
        }


        HomeNewsNavigator.bindClickWithTag(context, helper.itemView, item, helper.itemView, "更多热点");
    }


}
