/*
 * Binds a simpler live card with cover, shop avatar and name, title, an animated status image and
 * the on-sale goods count. Every tap opens the detail page for that entry's id.
 */
package com.rennonix.hailive.ui.mall.live;

import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.mall.LiveInfo;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.ThrottledClickListener;

public class LiveAdapterHome extends BaseQuickAdapter<LiveInfo, BaseViewHolder> implements LoadMoreModule {

    public LiveAdapterHome() {
        super(R.layout.item_live_layout_home);
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveInfo liveInfo) {
        ImageLoader.loadRoundedAll(getContext(), liveInfo.getAvator(), (ImageView) holder.getView(R.id.live_cover), 5);
        ImageLoader.loadPlaceholder(getContext(), liveInfo.getShop_avator(), (ImageView) holder.getView(R.id.img_avatar));
        ((TextView) holder.getView(R.id.live_title)).setText(Html.fromHtml(liveInfo.getTitle()));
        holder.setText(R.id.tv_shop_name, liveInfo.getShop_name());

        // Unlike LiveAdapter, the animation starts on every row regardless of status; the cast
        // depends on the layout supplying an AnimationDrawable.
        ImageView imgStatus = (ImageView) holder.getView(R.id.live_status_img);
        AnimationDrawable animationDrawable = (AnimationDrawable) imgStatus.getDrawable();
        animationDrawable.start();
        // Appending an empty string turns the int count into text, so setText is not given a
        // resource id.
        holder.setText(R.id.tv_count, liveInfo.getOn_sale() + "");
        holder.itemView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                MallLiveDetailActivity.startLiveDetail(getContext(), liveInfo.getId());
            }
        });
    }
}
