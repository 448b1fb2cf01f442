/*
 * Lays out recommended users as fixed-width cells in a horizontal list, each with avatar, name, an
 * optional introduction line and a follow widget; tapping the avatar opens the profile screen.
 * Cell width is recomputed from the screen width on every bind. A flag set by showIntroduction
 * decides, for each later bind, whether the introduction line is shown.
 */
package com.rennonix.hailive.ui.follow;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.UserBean;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.ui.activitys.HomeSecondActivity;
import com.rennonix.hailive.widget.FollowView;

import java.util.List;

public class RecommendUserHorizontalAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> {

    /**
     * Read only in convert, so setting it affects rows bound afterwards, not rows already on
     * screen.
     */
    private boolean introductionVisible = false;

    public RecommendUserHorizontalAdapter(List<UserBean> data) {
        super(R.layout.item_recommend_user_horizontal_recycle, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final UserBean item) {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int mScreenWidth = dm.widthPixels;
        // About four and a half cells fit across the screen. For a 1080 px width at density 3, the
        // 5 dp inset is 15 px, so (1080 - 15) / 4.5 = 236.67, truncated to 236 px.
        int itemWidth = (int) ((float) (mScreenWidth - StringUtils.dp2px(getContext(), 5.0f)) / 4.5f);
        FrameLayout.LayoutParams ff = new FrameLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        // Only position 0 gets the 15 dp left margin. Every other position gets fresh params with
        // a zero margin, so a recycled cell never keeps it.
        if (helper.getAdapterPosition() == 0)
            ff.leftMargin = StringUtils.dp2px(getContext(), 15.0f);
        helper.getView(R.id.ll_root).setLayoutParams(ff);
        ImageView imageView = helper.getView(R.id.iv_user_icon);
        ImageLoader.loadPlaceholder(getContext(), item.getIcon(), imageView);
        // The focus layout is hidden first and shown only for type 1, so a recycled row never
        // carries over the previous item's visibility.
        helper.setGone(R.id.focus_layout, true);
        if (item.getType() == 1) {
            helper.setGone(R.id.focus_layout, false);
        }

        // An empty name or introduction clears the text already in the view, which may come from a
        // recycled row.
        if (!StringUtils.isEmpty(item.getName()))
            helper.setText(R.id.tv_user_name, item.getName());
        else
            helper.setText(R.id.tv_user_name, "");
        if (!StringUtils.isEmpty(item.getIntroduction())) {
            helper.setText(R.id.tv_user_sign, item.getIntroduction());
        } else {
            helper.setText(R.id.tv_user_sign, "");
        }
        // The text is set even while hidden, so after showIntroduction a rebind shows the current
        // introduction.
        helper.setGone(R.id.tv_user_sign, !introductionVisible);
        FollowView followView = helper.getView(R.id.fv_follow);
        followView.bindUserWithListener(item.getFollow(), item.getId(), new FollowView.FocusCallback() {
            @Override
            public void onFollowChanged(int follow_status) {
                item.setFollow(follow_status + "");
            }

            @Override
            public void onFollowFailed() {

            }
        });

        // 跳转个人主页
        helper.getViewOrNull(R.id.iv_user_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), HomeSecondActivity.class).putExtra("type", 15).putExtra("title", "个人主页").putExtra("user_id", item.getId()));
            }
        });
    }

    /**
     * Does not redraw anything; rows already bound keep the introduction hidden until they are
     * rebound.
     */
    public void showIntroduction() {
        introductionVisible = true;
    }
}
