/*
 * Binds each comment row: loads the commenter's avatar, fills name, content and a relative time,
 * and makes the avatar open that commenter's profile screen.
 */
package com.rennonix.hailive.ui.huodong;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HuodongComment;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.TimeFormatUtils;
import com.rennonix.hailive.ui.activitys.HomeSecondActivity;

import java.util.List;

/**
 * 活动评论 Adapter
 */
public class ActivityCommentAdapter extends BaseQuickAdapter<HuodongComment, BaseViewHolder> {

    public ActivityCommentAdapter(int layoutResId, List<HuodongComment> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HuodongComment item) {

        // Avatar loading is guarded so that a load failure only prints a stack trace and the text
        // fields below are still bound; with no context the avatar is skipped.
        try {
            if (getContext() != null) {
                ImageLoader.loadPlaceholder(getContext(), item.getIcon(), (ImageView) helper.getView(R.id.imv_icon));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // The creation time is multiplied by 1000L, so it is scaled in long arithmetic before
        // relative formatting.
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_time, TimeFormatUtils.formatRelativeTime(item.getCreatetime() * 1000L));

        // The listener is set again on every bind, so a recycled row opens the profile of the item
        // it currently shows.
        helper.getView(R.id.imv_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the second-level home screen with type 15 and this commenter's user_id.
                getContext().startActivity(new Intent(getContext(), HomeSecondActivity.class)
                        .putExtra("type", 15)
                        .putExtra("title", "个人主页")
                        .putExtra("user_id", item.getUser_id()));
            }
        });
    }
}
