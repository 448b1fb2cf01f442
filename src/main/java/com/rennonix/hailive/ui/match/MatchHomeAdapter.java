/*
 * Binds each MatchInfo to one match row. The row shows a title, status text and status-dependent
 * colors, and an animated indicator. Below that it shows either a single line of text or a
 * two-team block with names, logos and scores. Tapping the row opens LiveTvDetailActivity for the
 * item's live id. Any exception thrown while binding is caught and printed, so a bad item leaves
 * its row partly filled instead of breaking the list.
 */
package com.rennonix.hailive.ui.match;

import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.match.MatchInfo;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.ui.live.LiveTvDetailActivity;

public class MatchHomeAdapter extends BaseQuickAdapter<MatchInfo, BaseViewHolder> {
    public MatchHomeAdapter() {
        super(R.layout.footballhome_item_night);
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchInfo item) {
        try {
            helper.setText(R.id.match_title, item.getMatch_class_txt());
            helper.setText(R.id.match_leixing, item.getStatus_txt());
            // Status 1 gets the first color and every other status gets the second. The same pair
            // is used again for both scores below.
            helper.setTextColor(R.id.match_leixing, item.getStatus() == 1 ? 0xFFFF604F : 0xFF9B9B9B);
            ImageView gifImageView = helper.getView(R.id.gif);
            gifImageView.setVisibility(item.getStatus() == 1 ? View.VISIBLE : View.GONE);
            if (item.getStatus() == 1) {
                AnimationDrawable animation = (AnimationDrawable) gifImageView.getDrawable();
                animation.start();
            }
            try {
                // The score font is read from the app assets on every bind. If the read fails, the
                // scores keep their default typeface and binding goes on.
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "match.ttf");
                ((TextView) helper.getView(R.id.home_score)).setTypeface(typeface);
                ((TextView) helper.getView(R.id.away_score)).setTypeface(typeface);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null or empty match_info list switches the row to the one-line view showing
            // match_title; otherwise the team block is shown.
            if (item.getMatch_info()==null||item.getMatch_info().size()<1) {
                helper.setGone(R.id.oneline, false);
                helper.setGone(R.id.match_info, true);
                helper.setGone(R.id.zhubo_layout, true);
                helper.setText(R.id.oneline, item.getMatch_title());
            } else {
                helper.setGone(R.id.oneline, true);
                helper.setGone(R.id.match_info, false);
                helper.setGone(R.id.zhubo_layout, false);
                // Entry 0 fills the home side and entry 1 fills the away side.
                helper.setText(R.id.home_team, item.getMatch_info().get(0).getName());
                ImageLoader.loadPlaceholder(getContext(), item.getMatch_info().get(0).getThumb(), (ImageView) helper.getView(R.id.home_icon));
                helper.setText(R.id.away_team, item.getMatch_info().get(1).getName());
                ImageLoader.loadPlaceholder(getContext(), item.getMatch_info().get(1).getThumb(), (ImageView) helper.getView(R.id.away_icon));
                helper.setTextColor(R.id.home_score, item.getStatus() == 1 ? 0xFFFF604F : 0xFF9B9B9B);
                helper.setTextColor(R.id.away_score, item.getStatus() == 1 ? 0xFFFF604F : 0xFF9B9B9B);
                // Scores appear only for status 1. Any other status, for example 0, shows "-" in
                // both score fields.
                helper.setText(R.id.home_score, item.getStatus() == 1 ? item.getMatch_info().get(0).getScore() + "" : "-");
                helper.setText(R.id.away_score, item.getStatus() == 1 ? item.getMatch_info().get(1).getScore() + "" : "-");
            }
            // Set on every bind so a recycled row opens the live id of the item it currently
            // shows.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LiveTvDetailActivity.start(getContext(), item.getLive_id());
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
