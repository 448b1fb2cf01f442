/*
 * Binds question list rows for a paged list: each row gets a bold title built as a
 * SpannableString, the asker's name, avatar and answer count, an optional 16:9 cover from the
 * first image, and two tap targets. Both tap targets open HomeSecondActivity: the user block opens
 * the asker's profile (type 15) and the whole row opens the question itself (type 13). Paging
 * comes from LoadMoreModule, and rows keep no state between binds.
 */
package com.rennonix.hailive.ui.adapters;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.App;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.AskList;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.ui.activitys.HomeSecondActivity;
import com.rennonix.hailive.widget.RoundAngleImageView;
import com.rennonix.hailive.widget.CenteredImageSpan2;

import java.util.List;

public class AskListAdapter extends BaseQuickAdapter<AskList.DataBean, BaseViewHolder> implements LoadMoreModule {

    public AskListAdapter(int layoutResId, @Nullable List<AskList.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AskList.DataBean data) {
        TextView title = helper.getView(R.id.title);
        title.setTypeface(App.getInstance().boldTypeface);
        // Sizes the cover to a 16:9 box from the screen width, so a 1080 px wide screen gives 1080
        // / 1.7777 = 607 px tall. This runs on every bind, even when the cover is hidden further
        // down.
        helper.getView(R.id.icon).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (getContext().getResources().getDisplayMetrics().widthPixels / 1.7777f)));

        if (data.getStatus_text().equals("审核中")) {
            // The three trailing spaces give the author icon span a character to replace. "[审核中] "
            // is 6 characters, so the name "abc" gives a length of 12, and the icon covers index
            // 10, the middle space.
            String content = "[" + data.getStatus_text() + "] " + data.getName() + "   ";
            SpannableString spannableString = new SpannableString(content);
            // 给第一个单词加一个颜色
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FFFF604F"));
            // The range 0..5 colors exactly the five characters "[审核中]", so the color stops before
            // the space and the name.
            spannableString.setSpan(foregroundColorSpan, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Any type other than "normal" marks the asker with the author icon, drawn inline as
            // an image span in place of one trailing space.
            if (!data.getType().equals("normal")) {
                Drawable drawable = getContext().getResources().getDrawable(R.drawable.icon_author);
                // An ImageSpan needs bounds on its drawable before it can measure it; using the
                // minimum size keeps the icon at its natural size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                spannableString.setSpan(new CenteredImageSpan2(drawable), content.length() - 2, content.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            title.setText(spannableString);
        } else {
            // This is the same title without the status prefix; the trailing spaces serve the same
            // icon span.
            String content = data.getName() + "   ";
            SpannableString spannableString = new SpannableString(content);
            if (!data.getType().equals("normal")) {
                Drawable drawable = getContext().getResources().getDrawable(R.drawable.icon_author);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                spannableString.setSpan(new CenteredImageSpan2(drawable), content.length() - 2, content.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            title.setText(spannableString);

        }

        final TextView tv_fz = helper.getView(R.id.content);
        // Description, user name, answer count and avatar are set in one block. An exception from
        // any of them is printed, the remaining calls in the block are skipped, and the rest of
        // the row still binds.
        try {

            helper.setText(R.id.content, data.getDescription())
                    .setText(R.id.name, data.getUser().getName())
                    .setText(R.id.reply_num, data.getCount_answer() + "回答");
            ImageLoader.loadPlaceholder(getContext(), data.getUser().getIcon(), (ImageView) helper.getView(R.id.user_head));

        } catch (Exception e) {
            e.printStackTrace();
        }

        helper.getView(R.id.layout_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), HomeSecondActivity.class)
                        .putExtra("type", 15)
                        .putExtra("title", "个人主页")
                        .putExtra("user_id", data.getUser_id()));
            }
        });

        // With no images, the cover and the live_bg overlay both leave the layout. With images,
        // the cover shows only the first one, and live_bg stays INVISIBLE, so it keeps its space
        // but is not drawn.
        final View live_bg = helper.getView(R.id.live_bg);
        if (data.getImgs() == null || data.getImgs().size() == 0) {
            helper.setGone(R.id.icon, true);
            live_bg.setVisibility(View.GONE);
        } else {
            helper.setGone(R.id.icon, false);
            live_bg.setVisibility(View.INVISIBLE);
            ImageLoader.loadDefault(getContext(), data.getImgs().get(0), (RoundAngleImageView) helper.getView(R.id.icon));
        }


        // Tapping the row opens the question detail screen by id; the user block has its own
        // listener for the profile.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), HomeSecondActivity.class)
                        .putExtra("type", 13)
                        .putExtra("id", data.getId())
                        .putExtra("title", "问答"));
            }
        });
    }


}
