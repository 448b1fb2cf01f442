/*
 * Inflates one home-feed news row from a HomeNewsData, fills its title, images and label, wires
 * its click and appends it to the given ViewGroup. Articles with no images are skipped entirely;
 * one image goes to the single ImageView and several go to the grid's children in order. A click
 * opens the video advert screen for file type 2 and otherwise hands the app link and web URL to
 * DeepLinkRouter.
 */
package com.rennonix.hailive.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HomeNewsData;
import com.rennonix.hailive.ui.detail.VideoAdvActivity;

/**
 * 首页动态构造工具
 */
public class HomeNewsItemBuilder {
    public static void addNewsItem(final HomeNewsData article, ViewGroup viewGroup, final Context context) {
        // Inflated against viewGroup for its layout params but not attached; only the final
        // addView attaches it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_news, viewGroup, false);
        if (article.getImgs() == null || article.getImgs().size() < 1) {
            // No view is added for an article without images.
            return;
        }
        ImageView iv_img = view.findViewById(R.id.iv_img);
        ViewGroup grid_images = view.findViewById(R.id.grid_images);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(article.getTitle());
        TextView tv_label = view.findViewById(R.id.tv_label);
        if (article.getImgs().size() > 1) {
            //多张图片
            grid_images.setVisibility(View.VISIBLE);
            iv_img.setVisibility(View.GONE);
            try {
                for (int k = 0; k < article.getImgs().size(); k++) {
                    // Image k goes into the grid's k-th child, which must be an ImageView; the
                    // first exception stops the loop, leaving later images unloaded, and is only
                    // printed.
                    ImageView imageView = (ImageView) grid_images.getChildAt(k);
                    ImageLoader.loadDefault(context, article.getImgs().get(k), imageView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            grid_images.setVisibility(View.GONE);
            iv_img.setVisibility(View.VISIBLE);
            ImageLoader.loadDefault(context, article.getImgs().get(0), iv_img);
        }
        if ((StringUtils.isEmpty(article.getApp_url())) && (StringUtils.isEmpty(article.getUrl())
                && article.getFile_type() !=2)) {
            tv_label.setVisibility(View.GONE);
        } else {
            tv_label.setVisibility(View.VISIBLE);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(article.getFile_type() == 2) {
                    VideoAdvActivity.startFromNews(article, context);
                } else {
                    DeepLinkRouter.routeOrOpenLink(article.getApp_url(), article.getUrl(), context,
                            article.getTitle(), article.getImg(), article.getTitle());
                }
            }
        });
        viewGroup.addView(view);
    }
}
