/*
 * Binds each image URL of a goods carousel into the item_pic layout and opens a full-screen pager
 * when an image is tapped. A tap hands the adapter's whole current list and the tapped position to
 * ImagePagerActivity, so the viewer opens on that image with an indicator and saving enabled.
 */
package com.rennonix.hailive.ui.mall.goods;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.R;
import com.rennonix.hailive.ui.activitys.ImagePagerActivity;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.widget.pictureviewer.PictureViewerConfig;

import java.util.ArrayList;

/**
 * 商品图片轮播图适配器
 */
public class GoodsImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements LoadMoreModule {

    public GoodsImageAdapter() {
        super(R.layout.item_pic);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        // The listener is set again on every bind, which replaces the one left from the view's
        // earlier item.
        ImageView imageView = holder.getView(R.id.imv_banner);
        ImageLoader.loadDefault(getContext(), item, imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The position is read at tap time, not bind time, so it matches the list even
                    // after items shift. The cast needs the adapter's data to be an ArrayList; any
                    // exception here, including a failed cast, is only printed and the tap does
                    // nothing.
                    PictureViewerConfig config = new PictureViewerConfig.Builder()
                            .setImageList((ArrayList<String>) getData())
                            .setPosition(holder.getAdapterPosition())
                            .setFolder("pictureviewer")
                            .setShowIndicator(true)
                            .setAllowSave(true)
                            .build();
                    ImagePagerActivity.start(getContext(), config);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
