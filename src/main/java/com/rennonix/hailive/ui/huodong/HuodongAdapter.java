/*
 * Fills each row of the activity list with its image, title and status text. The status text is
 * coloured by status, and a tap on the row opens HuodongDetailActivity with the item's id and
 * image. It also implements LoadMoreModule for paging.
 */
package com.rennonix.hailive.ui.huodong;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HuodongHomeDetail;
import com.rennonix.hailive.util.ImageLoader;

import java.util.List;

public class HuodongAdapter extends BaseQuickAdapter<HuodongHomeDetail, BaseViewHolder>
      implements LoadMoreModule {

    /**
     * id is the row layout resource passed to the base adapter, and list is the backing data.
     */
    public HuodongAdapter(int id, List<HuodongHomeDetail> list) {
        super(id, list);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final HuodongHomeDetail huodong) {
        ImageView imageView = (ImageView) holder.getView(R.id.iv_bg);
        ImageLoader.loadDefault(getContext(), huodong.getImg(), (ImageView) holder.getView(R.id.iv_img));
        holder.setText(R.id.tv_title, huodong.getTitle())
            .setText(R.id.tv_status, huodong.getStatus_describe());


        // Status 2 uses the text_bottom_comment colour; every other status uses main_color.
        if(huodong.getStatus()==2){
            holder.setTextColor(R.id.tv_status, getContext().getResources().getColor(R.color.text_bottom_comment));
        }else{
            holder.setTextColor(R.id.tv_status, getContext().getResources().getColor(R.color.main_color));
        }

        if(huodong.getStatus()==0){
            holder.setGone(R.id.tv_time,true);
        }else{
            holder.setGone(R.id.tv_time,true);
        }

        // getReward must not return null here, since equals is called on its result.
        boolean hasReward = !huodong.getReward().equals("");
        int status = huodong.getStatus();

        // Each bind sets a new listener that captures this row's item, so a recycled row opens the
        // item it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                HuodongDetailActivity.start(getContext(), huodong.getId(),huodong.getImg());
            }
        });

    }
}
