/*
 * Shows recommended users as horizontal cells whose avatar size and badges reflect live state; a
 * tap goes either into the user's live room or to the profile screen. Each bind sizes the cell
 * from the screen width, resizes the avatar and toggles two badges from live_status and
 * interaction_num, then binds the follow widget, which writes changes back into the UserBean. When
 * the user is live, the tap handler picks one of three live activities from live_stream_type.
 */
package com.rennonix.hailive.ui.follow;

import android.content.Intent;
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
import com.rennonix.hailive.ui.live.LivePhoneDetailActivity;
import com.rennonix.hailive.ui.live.LiveTvDetailActivity;
import com.rennonix.hailive.ui.mall.live.MallLiveDetailActivity;
import com.rennonix.hailive.widget.FollowView;

import java.util.List;

public class RecommendUserHorizontalAdapter2 extends BaseQuickAdapter<UserBean, BaseViewHolder> {

    private boolean introductionVisible = false;

    public RecommendUserHorizontalAdapter2(List<UserBean> data) {
        super(R.layout.item_recommend_user_horizontal_recycle2, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final UserBean item) {
        // Uses a 4 dp inset and no first-cell margin. For 1080 px at density 3: (1080 - 12) / 4.5
        // = 237.33, truncated to 237 px.
        int itemWidth = (int) ((float) (StringUtils.getScreenWidth(getContext()) - StringUtils.dp2px(getContext(), 4.0f)) / 4.5f);
        FrameLayout.LayoutParams ff = new FrameLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        helper.getView(R.id.ll_root).setLayoutParams(ff);
        ImageView imageView = helper.getView(R.id.iv_user_icon);
        // The avatar's existing params object is changed in place rather than replaced.
        FrameLayout.LayoutParams imgParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();

        // Live users (status 1) and users with interactions get a 53 dp avatar and both badges;
        // everyone else gets 60 dp and hidden badges. Each branch sets size and visibility, so a
        // recycled cell is reset either way.
        if (item.getLive_status()==1||item.getInteraction_num()>0){
            imgParams.width = StringUtils.dp2px(getContext(), 53.0f);
            imgParams.height = StringUtils.dp2px(getContext(), 53.0f);
            helper.setGone(R.id.iv_live_status, false);
            helper.setGone(R.id.iv_live_type, false);

            // A live user gets the live background and flag. A user who has interactions but is
            // not live gets background_user_live_rest and ic_live_reast.
            if (item.getLive_status()==1){
                helper.setBackgroundResource(R.id.iv_live_status, R.drawable.background_user_live_status);
                helper.setImageResource(R.id.iv_live_type, R.mipmap.ic_live_flag);
            }else {
                helper.setBackgroundResource(R.id.iv_live_status, R.drawable.background_user_live_rest);
                helper.setImageResource(R.id.iv_live_type, R.mipmap.ic_live_reast);
            }

        }else{
            imgParams.width = StringUtils.dp2px(getContext(), 60.0f);
            imgParams.height = StringUtils.dp2px(getContext(), 60.0f);
            helper.setGone(R.id.iv_live_status, true);
            helper.setGone(R.id.iv_live_type, true);
        }
        ImageLoader.loadPlaceholder(getContext(), item.getIcon(), imageView);

        if (!StringUtils.isEmpty(item.getName()))
            helper.setText(R.id.tv_user_name, item.getName());
        else
            helper.setText(R.id.tv_user_name, "");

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

        // 跳转直播间/个人主页
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Stream type 0 opens LivePhoneDetailActivity, 4 opens MallLiveDetailActivity,
                    // and any other type opens LiveTvDetailActivity. Users who are not live open
                    // the profile screen with type 15.
                    if (item.getLive_status() == 1) {
                        if (item.getLive_stream_type() == 0) {
                            getContext().startActivity(new Intent(getContext(), LivePhoneDetailActivity.class).putExtra("id", item.getLive_id()));
                        } else if (item.getLive_stream_type() == 4) {
                            // A non-numeric live id makes parseInt throw; the catch below prints
                            // and swallows it, so the tap then does nothing.
                            MallLiveDetailActivity.startLiveDetail(getContext(), Integer.parseInt(item.getLive_id()));
                        } else {
                            LiveTvDetailActivity.start(getContext(), item.getLive_id());
                        }
                    } else {
                        getContext().startActivity(new Intent(getContext(), HomeSecondActivity.class).putExtra("type", 15).putExtra("title", "个人主页").putExtra("user_id", item.getId()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
