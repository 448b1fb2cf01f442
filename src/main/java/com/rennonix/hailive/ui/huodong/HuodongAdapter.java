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

/**
 * Binds one activity entry per row; tapping a row opens HuodongDetailActivity with its id and
 * image.
 */
public class HuodongAdapter extends BaseQuickAdapter<HuodongHomeDetail, BaseViewHolder>
      implements LoadMoreModule {

    public HuodongAdapter(int id, List<HuodongHomeDetail> list) {
        super(id, list);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final HuodongHomeDetail huodong) {
        ImageView imageView = (ImageView) holder.getView(2131297019);
        ImageLoader.loadDefault(getContext(), huodong.getImg(), (ImageView) holder.getView(2131297058));
        holder.setText(R.id.tv_title, huodong.getTitle())
            .setText(2131298203, huodong.getStatus_describe());


        // Status 2 gets one status text color, and every other status gets the other.
        if(huodong.getStatus()==2){
            holder.setTextColor(2131298203, getContext().getResources().getColor(2131100007));
        }else{
            holder.setTextColor(2131298203, getContext().getResources().getColor(2131099843));
        }

        // Both branches hide the same view, so it is gone for every status.
        if(huodong.getStatus()==0){
            holder.setGone(2131298214,true);
        }else{
            holder.setGone(2131298214,true);
        }

        // Throws if getReward() returns null. hasReward and status are not used after they are
        // assigned.
        boolean hasReward = !huodong.getReward().equals("");
        int status = huodong.getStatus();

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                HuodongDetailActivity.start(getContext(), huodong.getId(),huodong.getImg());
            }
        });

    }
}
