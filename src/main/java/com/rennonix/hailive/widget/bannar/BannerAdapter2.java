/*
 * Banner adapter that builds each page in code: a full-size image with a single-line white title
 * laid over its bottom edge. The library creates holders through onCreateHolder and hands each
 * item to onBindView. onBindView passes the image and title views to the two abstract binders that
 * subclasses fill. The holder keeps both views so binding needs no lookups.
 */
package com.rennonix.hailive.widget.bannar;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * Banner page of an image with a title line at its bottom; the subclass fills both from the item.
 */
public abstract class BannerAdapter2<T> extends BannerAdapter<T, BannerAdapter2.PageHolder> {

    public BannerAdapter2(List<T> datas) {
        super(datas);
    }

    /**
     * Called on every bind; views are reused across items, so it must set the image for each item.
     */
    public abstract void bindImage(ImageView imageView, T data);

    /**
     * Also called on every bind with the reused title view, so it must set the title each time.
     */
    protected abstract void bindTitle(TextView tvTitle, T data);

    @Override
    public PageHolder onCreateHolder(ViewGroup parent, int viewType) {
        FrameLayout page = new FrameLayout(parent.getContext());
        // The page fills the banner area in both directions.
        page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView imageView = new ImageView(parent.getContext());
        // CENTER_CROP fills the page and trims whatever overflows, keeping the image's aspect
        // ratio.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        page.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView title = new TextView(parent.getContext());
        title.setTextColor(Color.WHITE);
        title.setSingleLine(true);
        // Added after the image, so it is drawn on top; Gravity.BOTTOM pins it to the lower edge.
        page.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return new PageHolder(page, imageView, title);
    }

    @Override
    public void onBindView(PageHolder holder, T data, int position, int size) {
        // The image is bound before the title for each item the banner shows.
        bindImage(holder.imageView, data);
        bindTitle(holder.titleView, data);
    }

    /**
     * Holds direct references to the page's two views so each bind reaches them without searching
     * the view tree.
     */
    public static class PageHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextView titleView;

        PageHolder(FrameLayout page, ImageView imageView, TextView titleView) {
            super(page);
            this.imageView = imageView;
            this.titleView = titleView;
        }
    }
}
