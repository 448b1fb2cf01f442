/*
 * Binds recommended users to list rows with avatar, name, introduction and a follow widget, and
 * opens the user's profile screen when a row is tapped. The follow widget's callback writes the
 * changed status into the bound UserBean, so rebinding the row shows it.
 */
package com.rennonix.hailive.ui.follow;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.UserBean;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.ui.activitys.HomeSecondActivity;
import com.rennonix.hailive.widget.FollowView;

import java.util.List;

public class RecommendUserAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> implements LoadMoreModule {

    public RecommendUserAdapter(List<UserBean> data) {
        super(R.layout.item_recommend_user_recycle, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final UserBean item) {
        // Name and introduction are set exactly as returned, with no empty-value check.
        helper.setText(R.id.tv_user_name, item.getName())
                .setText(R.id.tv_user_intro, item.getIntroduction())
        ;
        ImageView imageView = helper.getView(R.id.iv_user_icon);
        ImageLoader.loadPlaceholder(getContext(), item.getIcon(), imageView);
        FollowView followView = helper.getView(R.id.fv_follow);
        followView.bindUserWithListener(item.getFollow(), item.getId(), new FollowView.FocusCallback() {
            @Override
            public void onFollowChanged(int follow_status) {
                // A status of 0 is stored as "0". The failure callback leaves the item unchanged.
                item.setFollow(follow_status + "");
            }

            @Override
            public void onFollowFailed() {

            }
        });

        // 跳转个人主页
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the adapter's own getContext, which is why the constructor takes no
                // context.
                getContext().startActivity(new Intent(getContext(), HomeSecondActivity.class).putExtra("type", 15).putExtra("title", "个人主页").putExtra("user_id", item.getId()));
            }
        });
    }
}
