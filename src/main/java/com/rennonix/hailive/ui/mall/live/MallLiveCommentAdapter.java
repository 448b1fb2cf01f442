/*
 * Shows each live-stream comment as one line of text: the sender's name and a colon in a highlight
 * colour, then the comment body. The list pages in more comments through the adapter library's
 * load-more module.
 */
package com.rennonix.hailive.ui.mall.live;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.mall.MallLiveComment;
import com.rennonix.hailive.util.StringUtils;

public class MallLiveCommentAdapter extends BaseQuickAdapter<MallLiveComment, BaseViewHolder>
        implements LoadMoreModule {

    public MallLiveCommentAdapter() {
        super(R.layout.item_live_comment_mall, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, MallLiveComment item) {
        TextView tv_title = helper.getView(R.id.tv_title);

        // The name comes from user_name, then name, and falls back to the literal "游客" (guest)
        // when both are empty. The span below therefore always covers at least one name.
        String name;
        if(!StringUtils.isEmpty(item.getUser_name()))
            name = item.getUser_name();
        else if(!StringUtils.isEmpty(item.getName()))
            name = item.getName();
        else name = "游客";


        String fulltext = name + ":  " + item.getContent();
        final SpannableString spannableString = new SpannableString(fulltext);

        // colour the name and the colon, without an underline
        int start = 0;
        // The span covers the name plus the colon. For example, with name "Ann" the text is "Ann:
        // hi", end is 0 + 3 + 1 = 4, and characters 0 to 3 ("Ann:") are coloured.
        int end = start + name.length() + 1;

        // UnderlineSpan is used only for its updateDrawState hook: the paint gets the opaque
        // colour 0xffffaf5f and the underline is switched off, so only the colour shows.
        spannableString.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint p) {
                p.setColor(0xffffaf5f);
                p.setUnderlineText(false);
            }
        }, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        tv_title.setText(spannableString);
    }
}
