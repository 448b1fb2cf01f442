/*
 * Binds the share sheet's ShareBean items to item views and holds the share data that
 * ShareItemClickListener reads when an item is tapped. The package-private final fields are set
 * once from ShareHelper.showShareSheet. Each bind gives the item view a new listener that holds
 * this adapter and the bound holder.
 */
package com.rennonix.hailive.wxapi;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.ShareBean;
import com.rennonix.hailive.util.StringUtils;

import java.util.List;

final class ShareSheetAdapter extends BaseQuickAdapter<ShareBean, BaseViewHolder> {

    /**
     * Dismissed by the click listener before any share or report action starts.
     */
    final BottomSheetDialog dialog;
    final Context context;
    final String shareTitle;
    final String description;
    final String url;
    final String imageUrl;
    final String rawTitle;
    final boolean isOwnContent;
    final ShareHelper.ReportCallback callback;
    final String reportName;
    final String reportId;

    ShareSheetAdapter(int layoutResId, List<ShareBean> data, Context context, BottomSheetDialog dialog, String shareTitle, String description, String url, String imageUrl, String rawTitle, boolean isOwnContent, ShareHelper.ReportCallback callback, String reportName, String reportId) {
        super(layoutResId, data);
        this.context = context;
        this.dialog = dialog;
        this.shareTitle = shareTitle;
        this.description = description;
        this.url = url;
        this.imageUrl = imageUrl;
        this.rawTitle = rawTitle;
        this.isOwnContent = isOwnContent;
        this.callback = callback;
        this.reportName = reportName;
        this.reportId = reportId;
    }

    @Override
    protected void convert(BaseViewHolder holder, ShareBean item) {
        FrameLayout.LayoutParams layoutParams = null;
        // Item width follows orientation. Landscape fits 4.5 items across the screen (1920 px /
        // 4.5 = 426 px), so six items overflow and the horizontal row scrolls. Portrait uses a
        // third (1080 px / 3 = 360 px), one item per grid column.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams = new FrameLayout.LayoutParams((int) (getContext().getResources().getDisplayMetrics().widthPixels / 4.5f), FrameLayout.LayoutParams.WRAP_CONTENT);
        } else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams = new FrameLayout.LayoutParams((int) (getContext().getResources().getDisplayMetrics().widthPixels / 3.0f), FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        // The 15 dp top and bottom margins are converted to pixels for the device density.
        layoutParams.topMargin = StringUtils.dp2px(getContext(), 15.0f);
        layoutParams.bottomMargin = StringUtils.dp2px(getContext(), 15.0f);
        holder.getView(R.id.fl_share).setLayoutParams(layoutParams);
        holder.setImageResource(R.id.iv_share, item.getRes());
        holder.setText(R.id.tv_share, item.getTitle());
        holder.itemView.setOnClickListener(new ShareItemClickListener(this, holder));
    }
}
