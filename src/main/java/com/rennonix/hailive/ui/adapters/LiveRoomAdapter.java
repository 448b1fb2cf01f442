/*
 * Binds live-room posts: author name, a relative time, an HTML-formatted message and an optional
 * image grid. Each bind gives the nested RecyclerView a new GridLayoutManager and a new inner
 * adapter over the post's image list. Tapping a picture opens the image pager on that full list,
 * starting at the tapped picture.
 */
package com.rennonix.hailive.ui.adapters;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sunfusheng.GlideImageView;
import com.sunfusheng.progress.CircleProgressView;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.live.LiveCommentData;
import com.rennonix.hailive.ui.activitys.ImagePagerActivity;
import com.rennonix.hailive.util.ParseUtils;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.TimeFormatUtils;
import com.rennonix.hailive.widget.pictureviewer.PictureViewerConfig;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomAdapter extends BaseQuickAdapter<LiveCommentData, BaseViewHolder> implements LoadMoreModule {

    private Context context;

    public LiveRoomAdapter(Context context, List<LiveCommentData> list) {
        super(R.layout.item_live_room, list);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, final LiveCommentData data) {
        helper.setText(R.id.user_name,data.getUser_name());
        // createtime is in seconds. Times 1000L makes milliseconds as a long, e.g. 1000 becomes
        // 1000000.
        helper.setText(R.id.time, TimeFormatUtils.formatRelativeTime(data.getCreatetime() * 1000L));
        final TextView msg_textView = helper.getView(R.id.describe);
        // An empty message hides the view. A non-empty one shows it again, which a recycled row
        // needs.
        if (StringUtils.isEmpty(data.getMsg())) {
            helper.setGone(R.id.describe, true);
        } else {
            helper.setGone(R.id.describe, false);
            try {
                // The message is passed through formatHtml and then parsed as HTML. A failure is
                // only logged, so the view keeps its earlier text.
                msg_textView.setText(Html.fromHtml(ParseUtils.formatHtml(data.getMsg())));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        final RecyclerView grid_view = helper.getView(R.id.grid_view);
        // A null or empty image list hides the grid.
        if (data.getImages() == null || data.getImages().size() <= 0) {
            helper.setGone(R.id.grid_view, true);
        } else {
            helper.setGone(R.id.grid_view, false);
            // Columns follow the image count up to three: 1 image gives 1 column, 2 give 2, and 5
            // give 3.
            final int spanCount = data.getImages().size()>3?3:data.getImages().size();
            grid_view.setLayoutManager(new GridLayoutManager(context, spanCount));
            // Nested scrolling is turned off, so the inner grid does not scroll separately from
            // the outer list.
            grid_view.setNestedScrollingEnabled(false);
            BaseQuickAdapter adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_live_room_image, data.getImages()) {
                @Override
                protected void convert(final BaseViewHolder holder, String item) {
                    GlideImageView imageView = holder.getView(R.id.coverImageView);
                    // With one column the layout's own height is kept. With more, the height is
                    // the screen width minus a dp margin, split by column count. For 3 columns the
                    // margin is dpToPx(2*2*3 + 30) = dpToPx(42).
                    if (spanCount > 1) {
                        ViewGroup.LayoutParams params = imageView.getLayoutParams();
                        params.height = (StringUtils.getScreenWidth(context) - StringUtils.dpToPx(context, (spanCount - 1) * 2 * 3 + 10 * 3)) / spanCount;
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                    CircleProgressView progressView = holder.getView(R.id.progress_view);
                    // The progress view is hidden whenever the load listener reports, whatever
                    // values it passes.
                    imageView.load(item, R.color.backgroundColor, (isComplete, percentage, bytesRead, totalBytes) -> progressView.setVisibility(View.GONE));
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // getData() here is the inner adapter's list, the post's images, and
                            // the tapped cell's adapter position becomes the first page shown.
                            PictureViewerConfig config = new PictureViewerConfig.Builder()
                                    .setImageList((ArrayList<String>) getData())
                                    .setPosition(holder.getAdapterPosition())
                                    .setFolder("pictureviewer")
                                    .setShowIndicator(true)
                                    .setAllowSave(true)
                                    .build();

                            ImagePagerActivity.start(context, config);
                        }
                    });
                }
            };
            grid_view.setAdapter(adapter);
        }

    }
}
