/*
 * Binds HomeNewsData items into item_rank_layout rows for a ranked list. convert runs for each row
 * as it is shown or recycled. It sets the title, picks a numbered badge image from the row
 * position and styles a short label from getIf_hot. It then attaches click handling through
 * HomeNewsNavigator, using the context given at construction.
 */
package com.rennonix.hailive.ui.home.rank;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HomeNewsData;
import com.rennonix.hailive.util.HomeNewsNavigator;

import java.util.List;

public class RankAdapter extends BaseQuickAdapter<HomeNewsData, BaseViewHolder> {

    private Context context;
    private RecyclerView recyclerView;

    /**
     * The layout id is fixed here, so callers supply only the item list. The context is kept for
     * the click binding in convert.
     */
    public RankAdapter(Context context, List<HomeNewsData> data, RecyclerView recyclerView) {
        super(R.layout.item_rank_layout,data);
        this.context = context;
        this.recyclerView = recyclerView;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeNewsData homeNewsData) {
        helper.setText(R.id.tvRankTitle,homeNewsData.getTitle());

        // Rank is the 1-based adapter position, so any header counts toward it; positions past 7
        // show no badge.
        switch (helper.getAdapterPosition()+1){
            // For example, adapter position 0 gives rank 1 and the first badge, while position 7
            // gives rank 8 and falls to the default case.
            case 1:
                helper.setImageResource(R.id.ivRankTag,R.mipmap.icon_ph_lable_1);
                break;
            case 2:
                helper.setImageResource(R.id.ivRankTag,R.mipmap.icon_ph_lable_2);
                break;
            case 3:
                helper.setImageResource(R.id.ivRankTag,R.mipmap.icon_ph_lable_3);
                break;
            case 4:
                helper.setImageResource(R.id.ivRankTag,R.mipmap.icon_ph_lable_4);
                break;
            case 5:
                helper.setImageResource(R.id.ivRankTag,R.mipmap.icon_ph_lable_5);
                break;
            case 6:
                helper.setImageResource(R.id.ivRankTag,R.mipmap.icon_ph_lable_6);
                break;
            case 7:
                helper.setImageResource(R.id.ivRankTag,R.mipmap.icon_ph_lable_7);
                break;
            default:
                // Rows are recycled, so the badge must be cleared here; otherwise a row reused
                // past rank 7 would keep the badge it showed before.
                helper.setImageDrawable(R.id.ivRankTag,null);
                break;
        }

        TextView tvRankTagName = (TextView) helper.getView(R.id.tvRankTagName);

        // INVISIBLE rather than GONE keeps the label's space, so titles line up whether or not a
        // row carries a tag. Flag 1 gets a red oval and flag 2 a yellow background, each with its
        // own one-character text.
        if (homeNewsData.getIf_hot()==0){
            tvRankTagName.setVisibility(View.INVISIBLE);
        }else if (homeNewsData.getIf_hot()==1){
            tvRankTagName.setVisibility(View.VISIBLE);
            tvRankTagName.setBackgroundResource(R.drawable.shape_red_oval);
            tvRankTagName.setText("新");
        }else if (homeNewsData.getIf_hot()==2){
            tvRankTagName.setVisibility(View.VISIBLE);
            tvRankTagName.setBackgroundResource(R.drawable.shape_yellow_fa2);
            tvRankTagName.setText("热");
        }

        // The constant tag string is passed to the navigator along with the item, and the row view
        // is given as both view arguments.
        HomeNewsNavigator.bindClickWithTag(context, helper.itemView, homeNewsData,helper.itemView,"首页热点");
    }

}
