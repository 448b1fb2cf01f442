/*
 * Supplies the pages of a rolling pager, one upcoming-live item per page. setData stores the list,
 * and getView inflates a page, fills the title and hides unused parts. It then sets up a
 * LewisPlayer with the item's cover, live status, start time, view count and share data. One
 * shared GSYVideoOptionBuilder is refilled for each page and built onto that page's player.
 * getCount reports 0 until setData has been called with a non-null list.
 */
package com.rennonix.hailive.ui.live;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.rennonix.hailive.App;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HomeNewsData;
import com.rennonix.hailive.util.HomeNewsNavigator;
import com.rennonix.hailive.widget.videoplayer.LewisPlayer;

import java.util.List;

public class WillLiveAdapter extends StaticPagerAdapter {
    private Context context;
    private List<HomeNewsData> dataList;
    /**
     * A single builder is shared by all pages; every page sets all the options it uses before
     * build, so values from an earlier page are overwritten.
     */
    private GSYVideoOptionBuilder videoOption;

    /**
     * The pager argument is not stored; only the context is kept for inflating pages.
     */
    public WillLiveAdapter(RollPagerView rollPagerView, Context context) {
        this.context = context;
        videoOption = new GSYVideoOptionBuilder();
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // A new page view is inflated on every call rather than reused.
        View view = LayoutInflater.from(context).inflate(R.layout.item_student, container, false);
        // Any exception while filling the page is only logged, and the page is still returned,
        // possibly partly filled.
        try {
            TextView title = view.findViewById(R.id.tv_title);
            title.setLines(1);
            title.setMaxLines(1);
            title.setEllipsize(TextUtils.TruncateAt.END);
            LewisPlayer mVideocontroller = view.findViewById(R.id.video_player);
            HomeNewsData homeNewsData = dataList.get(position);
            // The type is written into the shared data item itself, so every item shown by this
            // adapter carries "live".
            homeNewsData.setType("live");
            //隐藏不需要的控件
            view.findViewById(R.id.bottom).setVisibility(View.GONE);
            view.findViewById(R.id.thumb).setVisibility(View.GONE);
            title.setText(homeNewsData.getTitle());
            title.setTypeface(App.getInstance().boldTypeface);
            mVideocontroller.setCoverImage(homeNewsData.getImg());
            mVideocontroller.setList(true);
            mVideocontroller.setLiveStatus(homeNewsData.getStatus(),homeNewsData.getStart_time(), ""+homeNewsData.getSham_view());
            mVideocontroller.setTitle(homeNewsData.getTitle());
            // Share data is passed only when present, leaving the player's share setting untouched
            // otherwise.
            if (homeNewsData.getShare()!=null){
                mVideocontroller.setShare(homeNewsData.getShare());
            }
            // The page position and the "WillLiveAdapter" tag are passed with each build so the
            // player is matched to this page; touch gestures and looping are off, and full screen
            // follows the video size.
            videoOption
                    .setIsTouchWiget(false)
                    .setUrl(homeNewsData.getUrl())
                    .setVideoTitle(homeNewsData.getTitle())
                    .setCacheWithPlay(false)
                    .setRotateViewAuto(true)
                    .setLockLand(false)
                    .setLooping(false)
                    .setPlayTag("WillLiveAdapter")
                    .setShowFullAnimation(false)
                    .setAutoFullWithSize(true)
                    .setNeedLockFull(true)
                    .setPlayPosition(position)
                    .build(mVideocontroller);
            // A tap on the player's background is forwarded as a click on the whole page view, so
            // it gets the same handling that bindClick receives for the page.
            mVideocontroller.setBackGroundClickListener(new LewisPlayer.BackgroundClickListener() {
                @Override
                public void onBackgroundClick() {
                    view.performClick();
                }
            });
            HomeNewsNavigator.bindClick(context, view, homeNewsData, mVideocontroller);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return view;
    }

    /**
     * The list is kept by reference, not copied; later changes to it appear only after another
     * notifyDataSetChanged.
     */
    public void setData(List<HomeNewsData> data) {
        this.dataList = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the pager shows no pages before setData.
        return (dataList == null) ? 0 : dataList.size();
    }
}
