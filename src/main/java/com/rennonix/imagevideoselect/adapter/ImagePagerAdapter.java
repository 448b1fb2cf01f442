/*
 * Creates one ImageView per page on demand and fills it through ImageLoader from the image's path.
 * The view itself is returned as the page key, so isViewFromObject compares by identity and
 * destroyItem removes that same view.
 */
package com.rennonix.imagevideoselect.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.imagevideoselect.entry.Image;

import java.util.List;

/**
 * One full-size page per image, loaded from its path; a tap on a page is reported with its
 * position and image.
 */
public class ImagePagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<Image> images;
    private OnItemClickListener listener;

    public ImagePagerAdapter(Context context, List<Image> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the pager shows no pages.
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key returned by instantiateItem is the view, so identity is the whole test.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // The image and position are captured per page, so a tap reports the values from the
        // moment the page was built.
        final Image image = images.get(position);
        ImageView imageView = new ImageView(context);
        // FIT_CENTER shows the whole image inside the page and keeps its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageLoader.loadDefault(context, image.getPath(), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so a listener set after the pages are built
                // still gets the taps.
                if (listener != null) {
                    listener.onItemClick(position, image);
                }
            }
        });
        // Added with MATCH_PARENT so that each page fills the pager.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Pages are not reused: the view is removed, and a new view is built if the page comes
        // back.
        container.removeView((View) object);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, Image image);
    }
}
