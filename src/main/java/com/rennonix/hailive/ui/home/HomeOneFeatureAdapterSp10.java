/*
 * Pages a list of users for a rolling pager. The users are cut into pages of spanCount times
 * three, and each page is built as a wrapping, centred FlexboxLayout of profile tiles. A tile
 * shows the avatar, name and profile text, a follow button bound to the user, and a live or video
 * badge. Tapping the avatar opens the user's profile page or, while the user is live, the matching
 * live room. The constructor and updateData both regroup, so the pages always match the last
 * spanCount and users given.
 */
package com.rennonix.hailive.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.UserBean;
import com.rennonix.hailive.ui.activitys.HomeSecondActivity;
import com.rennonix.hailive.ui.live.LivePhoneDetailActivity;
import com.rennonix.hailive.ui.live.LiveTvDetailActivity;
import com.rennonix.hailive.ui.mall.live.MallLiveDetailActivity;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.widget.FollowViewHome;
import com.rennonix.qiniuyun.widget.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeOneFeatureAdapterSp10 extends StaticPagerAdapter {
    private int spanCount;
    private List<UserBean> users = new ArrayList<>();

    private List<List<UserBean>> groupedUsers = new ArrayList<>();
    private Context context;

    public HomeOneFeatureAdapterSp10(Context context, int spanCount, List<UserBean> users) {
        this.context = context;
        this.spanCount = spanCount;
        this.users = users;
        groupUsers();
    }

    /**
     * Only full pages are kept, because integer division drops the remainder. With spanCount 2
     * each page holds 6 users, so 14 users give 2 pages and the last 2 users are not shown. A null
     * or empty list, or a spanCount of zero or less, yields no pages.
     */
    private void groupUsers() {
        if (users != null && users.size() > 0 && spanCount > 0) {
            groupedUsers = new ArrayList<>();
            int spanCountTemp = spanCount * 3;
            int pageCount = users.size() / spanCountTemp;
            for (int i = 0; i < pageCount; i++) {
                try {
                    // Each page is a subList view over users, not a copy.
                    groupedUsers.add(users.subList(i * spanCountTemp, (i + 1) * spanCountTemp));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            groupedUsers = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return groupedUsers == null ? 0 : groupedUsers.size();
    }

    @Override
    public View getView(ViewGroup container, int position) {
        FlexboxLayout flChild = new FlexboxLayout(context);
        try {
            flChild.setFlexWrap(FlexWrap.WRAP);
            flChild.setJustifyContent(JustifyContent.CENTER);
            flChild.setAlignItems(AlignItems.CENTER);
            flChild.removeAllViews();
            List<UserBean> tempUsers = groupedUsers.get(position);
            for (UserBean user : tempUsers) {
                LinearLayout itemView = (LinearLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.item_home_one_video_big_grid2, flChild, false);
                //设置每个item的宽高和边距

                int width = (int) ((ActivityUtils.getScreenWidth(context) - StringUtils.dp2px(context, 44)) / 3f);
                int height = StringUtils.dp2px(context, 181);
                // The width is a third of the screen after subtracting dp2px(44). On a 1080-pixel
                // screen where dp2px(44) is 132, that gives (1080 - 132) / 3 = 316 pixels per
                // tile; the height is a fixed dp2px(181).
                FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(width, height);
                // Side margins of dp2px(3.5) each and a dp2px(7) bottom gap separate the tiles in
                // the wrapping rows.
                params.setMargins(StringUtils.dp2px(context, 3.5f), 0, StringUtils.dp2px(context, 3.5f), StringUtils.dp2px(context, 7));
                itemView.setLayoutParams(params);

                FollowViewHome followView = itemView.findViewById(R.id.follow_view);
                followView.bind(user.getFollow(), (user.getId()));
                ImageView ivAvatar = itemView.findViewById(R.id.iv_avatar);
                TextView tvName = itemView.findViewById(R.id.tv_name);
                TextView tv_profile = itemView.findViewById(R.id.tv_profile);

                View viewLive = itemView.findViewById(R.id.view_live);
                ImageView ivLiveState = itemView.findViewById(R.id.iv_live_state);
                // These are the child views' own params objects, so changing their width and
                // height below resizes the views without another setLayoutParams call.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivAvatar.getLayoutParams();
                FrameLayout.LayoutParams layoutParamsLive = (FrameLayout.LayoutParams) ivLiveState.getLayoutParams();
                // By default a tap opens the user's profile page; this listener is replaced below
                // only when the user is live.
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            context.startActivity(new Intent(context, HomeSecondActivity.class).putExtra("type", 15).putExtra("title", "个人主页")
                                    .putExtra("user_id", user.getId()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                // A live user, or one with interaction_num above zero, gets a dp2px(58) avatar and
                // a visible badge. Everyone else gets a dp2px(66) avatar with the badge hidden.
                if (user.getLive_status() == 1 || user.getInteraction_num() > 0) {//直播或者有视频
                    layoutParams.width = StringUtils.dp2px(context, 58);
                    layoutParams.height = StringUtils.dp2px(context, 58);
                    viewLive.setVisibility(View.VISIBLE);
                    ivLiveState.setVisibility(View.VISIBLE);
                    if (user.getLive_status() == 1) {//当前正在直播
                        viewLive.setBackgroundResource(R.drawable.bg_f25c_cneter);
                        ivLiveState.setImageResource(R.drawable.home_living);
                        layoutParamsLive.width = StringUtils.dp2px(context, 55);
                        layoutParamsLive.height = StringUtils.dp2px(context, 19);
                        int padding = StringUtils.dp2px(context, 1);
                        ivLiveState.setPadding(padding, padding, padding, padding);
                        try {
                            // The live badge image is expected to be an animation. If the drawable
                            // is anything else, the cast fails and is logged, and the tile still
                            // shows.
                            AnimationDrawable dra = (AnimationDrawable) ivLiveState.getDrawable();
                            dra.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        listener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // Stream type 0 opens the phone live page and type 4 opens the
                                    // mall live page; any other type opens the TV live page. The
                                    // mall page needs the id as an int, and a non-numeric id is
                                    // caught and logged.
                                    if (user.getLive_stream_type() == 0) {
                                        context.startActivity(new Intent(context, LivePhoneDetailActivity.class).putExtra("id", user.getLive_id()));
                                    } else if (user.getLive_stream_type() == 4) {
                                        MallLiveDetailActivity.startLiveDetail(context, Integer.parseInt(user.getLive_id()));
                                    } else {
                                        LiveTvDetailActivity.start(context, user.getLive_id());
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        };
                    } else {//直播后视频
                        // This branch is for users who are not live but have interaction_num above
                        // zero: they get a narrower dp2px(42) video badge with no padding.
                        viewLive.setBackgroundResource(R.drawable.bg_f25_10);
                        ivLiveState.setImageResource(R.mipmap.ic_video_flag);
                        layoutParamsLive.width = StringUtils.dp2px(context, 42);
                        layoutParamsLive.height = StringUtils.dp2px(context, 19);
                        ivLiveState.setPadding(0, 0, 0, 0);
                    }
                } else {
                    layoutParams.width = StringUtils.dp2px(context, 66);
                    layoutParams.height = StringUtils.dp2px(context, 66);
                    viewLive.setVisibility(View.GONE);
                    ivLiveState.setVisibility(View.GONE);
                }
                // The listener is set after the branch, so the one attached is whichever was
                // chosen above, profile or live room.
                ivAvatar.setOnClickListener(listener);
                ImageLoader.loadDefault(context, user.getIcon(), ivAvatar);
                try {
                    tvName.setText(user.getName());
                    tv_profile.setText(user.getAuthentication_name());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                flChild.addView(itemView);
            }
            // A full-width spacer of dp2px(6) height is added after the tiles; because the layout
            // wraps, it lands on its own row below them.
            View viewForBanner = new View(context);
            viewForBanner.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StringUtils.dp2px(context, 6)));
            flChild.addView(viewForBanner);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return flChild;
    }

    /**
     * Call this whenever the data changes, because the grouping is computed only here and in the
     * constructor.
     */
    public void updateData(int spanCount, List<UserBean> users) {
        this.spanCount = spanCount;
        this.users = users;
        groupUsers();
        notifyDataSetChanged();
    }
}
