/*
 * Binds a recommended-video row from a caller-chosen layout: cover image, title, name, play count
 * and duration.
 */
package com.rennonix.hailive.ui.adapters;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.VideoPlayData;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.TimeFormatUtils;

import java.util.List;

public class VideoMoreAdapter extends BaseQuickAdapter<VideoPlayData.RecommendVideoBean, BaseViewHolder> {

    public VideoMoreAdapter(int layoutResId, List<VideoPlayData.RecommendVideoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoPlayData.RecommendVideoBean item) {
        ImageLoader.loadDefault(getContext(),item.getImg(),helper.getView(R.id.coverImageView));
        helper.setText(R.id.title,item.getTitle());
        // Adding "" makes a null name show as the text null instead of passing null.
        helper.setText(R.id.user_name,item.getName()+"");
        // A non-empty sham_view must be an integer string. It is parsed, passed to formatNumber
        // and followed by 次播放, while an empty one shows 0次播放.
        if(!StringUtils.isEmpty(item.getSham_view())){
            helper.setText(R.id.views,"" + StringUtils.formatNumber(Integer.valueOf(item.getSham_view()))+"次播放");
        }else{
            helper.setText(R.id.views,"0"+"次播放");
        }
        // Only numeric second counts are formatted; other values clear and hide the duration.
        if (!TextUtils.isEmpty(item.getVideo_time()) && !item.getVideo_time().contains(":")) {
            // Example: "125.7" gives (int)(125700.0) / 1000 = 125, so formatDuration gets whole
            // seconds.
            helper.setText(R.id.time_long, TimeFormatUtils.formatDuration((int) (Double.valueOf(item.getVideo_time()) * 1000) / 1000))
                    .setGone(R.id.time_long, false);
        } else {
            helper.setText(R.id.time_long, "")
                    .setGone(R.id.time_long, true);
        }
    }
}
