/*
 * Binds live-room chat messages into single TextViews. An into_room message shows the user name
 * and message joined together in a fixed colour. Every other message becomes "name:  message",
 * with the name part recoloured, not underlined and clickable to open that user's profile page.
 * Anchors get an image tag placed in front of the name. Body colour depends first on highlight
 * mode, then on whether the sender is the signed-in user.
 */
package com.rennonix.hailive.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.live.LiveCommentData;
import com.rennonix.hailive.ui.activitys.HomeSecondActivity;
import com.rennonix.hailive.ui.live.LiveTvDetailActivity;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.widget.CenteredImageSpan2;

import java.util.List;

public class LiveCommentAdapter extends BaseQuickAdapter<LiveCommentData, BaseViewHolder> implements LoadMoreModule {

    private Context context;

    /**
     * Set only through the three-argument constructor. It forces white body text and picks the
     * name colour.
     */
    private boolean isHighlight = false;

    public LiveCommentAdapter(Context context, List<LiveCommentData> list) {
        super(R.layout.item_live_comment, list);
        this.context = context;
    }

    public LiveCommentAdapter(Context context, List<LiveCommentData> list,boolean isHighlight) {
        // The highlight or normal layout is chosen once here, so the mode can't change after
        // construction.
        super(isHighlight?R.layout.item_live_comment_highlight:R.layout.item_live_comment, list);
        this.isHighlight = isHighlight;
        this.context = context;
    }

    /**
     * Gives true only when the context is a LiveTvDetailActivity whose isOwner() is true. Any
     * other context, or an exception from that call, gives false. A true result disables the name
     * click.
     */
    private boolean isLiveTvDetail() {
        try {
            if (context instanceof LiveTvDetailActivity) {
                return ((LiveTvDetailActivity) context).isOwner();
            } else return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, final LiveCommentData commentData) {
        final TextView textView = helper.getView(R.id.msg);
        // A message with no type is treated as a normal comment. The type is written back into the
        // item, so the equals checks below never meet null.
        if (StringUtils.isEmpty(commentData.getType())) {
            commentData.setType("comment_live");
        }
        // Order matters: highlight mode wins over the own-message colour, which wins over the
        // normal colour.
        if(isHighlight){
            textView.setTextColor(ContextCompat.getColor(context, R.color.white));
        }else if (!StringUtils.isEmpty(commentData.getUser_id()) && commentData.getUser_id().equals(UserSession.getUserId())) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.main_color));//self
        } else {
            textView.setTextColor(ContextCompat.getColor(context, R.color.text_normal));
        }

        if (commentData.getType().equals("comment_live")) {
        } else if (commentData.getType().equals("follow")) {
        }

        // Entry notices join name and message with no separator and get no click span.
        if (commentData.getType().equals("into_room")) {
            textView.setTextColor(0xFF28FDFF);
            textView.setText(commentData.getUser_name() + commentData.getMsg());
        } else {
            try {
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (!isLiveTvDetail()) {
                            context.startActivity(new Intent(context, HomeSecondActivity.class).putExtra("type", 15).putExtra("title", "个人主页").putExtra("user_id", commentData.getUser_id()));
                        }
                    }
                };
                SpannableString spanStr;
                int indexNameEnd;
                int header = 0;
                // For an anchor, a placeholder character and a space go before the name, so header
                // 2 moves the name spans past them. The image span then covers only that first
                // character.
                if(commentData.isAnchor()){
                    header = 2;
                    spanStr = new SpannableString("占 "+commentData.getUser_name() + ":  " + commentData.getMsg());
                    Drawable drawable= context.getResources().getDrawable(R.mipmap.ic_live_anchor_tag);
                    // The drawable needs bounds before the span can draw it; they are set to its
                    // minimum width and height.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    CenteredImageSpan2 span = new CenteredImageSpan2(drawable);

                    spanStr.setSpan(span, 0, 1, 1);
                }else{
                    spanStr = new SpannableString(commentData.getUser_name() + ":  " + commentData.getMsg());
                }
                // Example: name "abc" gives 0+3+1 = 4 when not an anchor, so the spans cover
                // "abc:". For an anchor it gives 2+3+1 = 6, covering positions 2 to 5.
                indexNameEnd = header+ commentData.getUser_name().length()+1;
                spanStr.setSpan(clickableSpan, header, indexNameEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE); //第一个参数是 点击事件对象,第二时文字的起始位置,第三是终止位置)
                // An UnderlineSpan subclass is used here only to recolour the name, with one
                // colour in highlight mode and another otherwise, and to turn underlining off.
                spanStr.setSpan(new UnderlineSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        if(isHighlight){
                            ds.setColor(0xFF28FDFF);
                        }else{
                            ds.setColor(0xFFBBBBBB);
                        }
                        ds.setUnderlineText(false);//把下划线给去掉
                    }
                }, header, indexNameEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                textView.setText(spanStr);
                /**
                 * 一定要使用这个方法让上面的部分变成可以点击
                 */
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            } catch (Exception e) {
                // An exception while building the text is only logged, and setText is then skipped
                // for this row.
                e.printStackTrace();
            }

        }
    }

}
