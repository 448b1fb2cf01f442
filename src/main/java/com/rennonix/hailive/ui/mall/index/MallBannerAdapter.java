/*
 * Feeds the mall home carousel. Each MallHomeData item becomes a full-size, centre-cropped
 * ImageView that shows its thumb. A tap reports the link as an event and then opens the link
 * through DeepLinkRouter when it is not empty.
 */
package com.rennonix.hailive.ui.mall.index;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rennonix.hailive.bean.mall.index.MallHomeData;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.DeepLinkRouter;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.EventReporter;
import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MallBannerAdapter extends BannerAdapter<MallHomeData, MallBannerAdapter.BannerViewHolder> {

    private Context context;

    private List<MallHomeData> banners = new ArrayList<>();

    public MallBannerAdapter(Context context, List<MallHomeData> list) {
        super(list);
        this.context = context;
    }

    @Override
    public MallBannerAdapter.BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The view is built in code, with no layout file, and the holder keeps the ImageView for
        // binding.
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, MallHomeData banner, int position, int size) {
        ImageLoader.loadDefault(context, banner.getThumb(), holder.imageView);

        // The listener is set on every bind, so a recycled view always opens the banner it
        // currently shows.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // String concatenation turns a null link into the text "null" rather than
                    // failing. A reporting error is printed and ignored, so navigation still runs.
                    EventReporter.reportSimpleEvent(context, "商城首页轮播广告", "" + banner.getLink());
                }catch (Exception e) {
                    e.printStackTrace();
                }


                if (StringUtils.isEmpty(banner.getLink())) {
                    return;
                }
                DeepLinkRouter.route(banner.getLink(), context);
            }
        });
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(@NonNull ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
