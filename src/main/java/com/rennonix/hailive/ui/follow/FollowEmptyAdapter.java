/*
 * Binds a list of users to rows that show the avatar, the name and the authentication name, plus a
 * follow widget; tapping a row opens the user's profile screen. Each follow widget writes its new
 * status back into the bound UserBean, so rebinding a recycled row shows the latest state.
 * updateFollowStatus lets outside code apply a status change to every item with a given user id
 * and then redraw the list.
 */
package com.rennonix.hailive.ui.follow;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.UserBean;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.ThrottledClickListener;
import com.rennonix.hailive.ui.activitys.HomeSecondActivity;
import com.rennonix.hailive.widget.FollowViewHome;

import java.util.List;

public class FollowEmptyAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Context supplied by the caller; it is used both for image loading and for starting the
     * profile activity.
     */
    private Context context;

    public FollowEmptyAdapter(Context context, List<UserBean> data) {
        super(R.layout.item_follow_recycle, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserBean item) {
        ImageLoader.loadPlaceholder(context, item.getIcon(), (ImageView) helper.getView(R.id.iv_head));
        // When StringUtils.isEmpty reports a value as empty, an empty string is set instead, so
        // the previous row's text is always overwritten.
        String new_str = StringUtils.isEmpty(item.getName()) ? "" : item.getName();
        helper.setText(R.id.tv_user_name, new_str);
        String authStr = StringUtils.isEmpty(item.getAuthentication_name()) ? "" : item.getAuthentication_name();
        helper.setText(R.id.tv_user_birthday, authStr);
        FollowViewHome followView = helper.getView(R.id.fv_follow);
        // This is set on every bind, before the listener is attached, because the view may be
        // recycled from another row.
        followView.setNeedSendEvent(false);
        followView.bindWithListener(item.getFollow(), item.getId(), new FollowViewHome.FollowStateListener() {
            @Override
            public void onFollowChanged(int follow_status) {
                // The status is stored as a string, so 1 becomes "1", and the next bind of this
                // row passes the updated value to the widget.
                item.setFollow(follow_status + "");
            }

            @Override
            public void onFollowError() {

            }
        });

        // 跳转个人主页
        helper.itemView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // Passes type 15 and the user's id to HomeSecondActivity, with the profile page
                // heading as its title.
                context.startActivity(new Intent(context, HomeSecondActivity.class).putExtra("type", 15).putExtra("title", "个人主页").putExtra("user_id", item.getId()));
            }
        });
    }

    /**
     * Items are matched by exact id equality. Null items and items with an empty id are skipped,
     * and several items sharing the id are all updated. An empty userId returns without redrawing,
     * and any exception is printed and swallowed.
     */
    public void updateFollowStatus(int status, String userId) {
        try {
            if (StringUtils.isEmpty(userId)) return;
            List<UserBean> list = getData();
            for (UserBean bean : list) {
                if (bean == null) continue;
                if (StringUtils.isEmpty(bean.getId())) continue;
                if (bean.getId().equals(userId)) {
                    bean.setFollow(status + "");
                }
            }
            // The whole list is redrawn even when no item matched.
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
