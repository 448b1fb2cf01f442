/*
 * Binds comment rows for news, video or activity content and lets the user like a comment or reply
 * to it. contentType picks which LogZanModel or InteractionModel call is made, and contentId and
 * activityItemId identify the target. Each row nests a SubreviewAdapter that previews at most two
 * reply lines. Tapping a row goes through ReplyClickListener, which shows the shared inputDialog,
 * and then through ReplySendListener, which calls sendComment. On success, the new reply is put
 * first in the comment's data and the row rebinds through notifyItemChanged.
 */
package com.rennonix.hailive.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.comment.CommentData;
import com.rennonix.hailive.bean.comment.Replys;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.TimeFormatUtils;
import com.rennonix.hailive.util.ToastUtils;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.animation.AnimationStarter;
import com.rennonix.hailive.util.animation.ZanAnimation;
import com.rennonix.hailive.mvp.model.InteractionModel;
import com.rennonix.hailive.mvp.model.LogZanModel;
import com.rennonix.hailive.ui.activitys.HomeSecondActivity;
import com.rennonix.hailive.ui.activitys.ReplysActivity;
import com.rennonix.hailive.ui.user.LoginActivity;
import com.rennonix.hailive.widget.ExpandableTextView;
import com.rennonix.hailive.widget.InputTextMsgDialog;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentData, BaseViewHolder> implements LoadMoreModule {
    /**
     * Id of the news, video or activity that the comments belong to; it is sent with replies and
     * passed to ReplysActivity as news_id.
     */
    private String contentId;

    /**
     * Only activity comments need this id, and sendComment sends no activity reply while it or
     * contentId is empty. It is set through setContentIds.
     */
    private String activityItemId;

    /**
     * Expected to be "news", "video" or "activity"; for any other value, like and reply taps send
     * nothing once past the login check.
     */
    private String contentType;

    /**
     * One dialog is shared by every row. ReplyClickListener re-targets it on each tap, so a send
     * always goes to the comment tapped last.
     */
    InputTextMsgDialog inputDialog;

    /**
     * Package-visible so that ReplyClickListener can start activities and reach the dialog through
     * the adapter.
     */
    Context context;

    private OnReplyCompleteListener replyListener;

    public CommentAdapter(Context context, List<CommentData> data, String contentId, String contentType) {
        super(R.layout.layout_comment_item, data);
        this.context = context;
        this.contentId = contentId;
        this.contentType = contentType;
        // The dialog is created once here, so the context passed in must be able to host a dialog.
        inputDialog = new InputTextMsgDialog(this.context);
    }

    /**
     * Lets the host supply the ids once they are known. Rows are not rebound; the new values are
     * read at the next send or the next tap on a reply preview.
     */
    public void setContentIds(String contentId, String activityItemId) {
        this.contentId = contentId;
        this.activityItemId = activityItemId;

    }

    @Override
    protected void convert(final BaseViewHolder helper, final CommentData data) {
        final int position = helper.getAdapterPosition();
        getHeaderLayoutCount();


        // For activity comments, the input bar is pinned to the bottom of the row layout.
        if (contentType.equals("activity")) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) helper.getView(R.id.layout_input).getLayoutParams();
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        ImageLoader.loadPlaceholder(context, data.getIcon(), (ImageView) helper.getView(R.id.user_head));
        ((ExpandableTextView) helper.getView(R.id.content)).setText(data.getContent());
        // A zan of 0 means the current user has not liked this comment; any other value shows the
        // filled icon.
        if (data.getZan() == 0) {
            helper.setImageResource(R.id.image_like, R.drawable.icon_dianzan_hpi);
        } else {
            helper.setImageResource(R.id.image_like, R.drawable.icon_dianzan_xhpi);
        }
        //如果是签约作者
        helper.setGone(R.id.qianyue, !data.getUser_type().equals("1"));

        helper.getView(R.id.user_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, HomeSecondActivity.class)
                        .putExtra("type", 15)
                        .putExtra("title", "个人主页")
                        .putExtra("user_id", data.getUser_id()));
            }
        });

        final RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        if (data.getReply() != null && data.getReply().size() != 0) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // SubreviewAdapter draws at most positions 0 and 1 of whatever list it gets, and keeps the
        // parent comment so it can show the total reply count.
        List<Replys> replys = StringUtils.splitList(data.getReply(), 2).get(0);
        recyclerView.setAdapter(new SubreviewAdapter(R.layout.layout_reply_item, replys, data));

        helper.setText(R.id.name, data.getName())
                .setText(R.id.like_num, data.getCount_zan() + "")
                .setText(R.id.comment_time, TimeFormatUtils.formatRelativeTime(Long.valueOf(data.getCreatetime()) * 1000));


        helper.itemView.setOnClickListener(new ReplyClickListener(this, data, helper));

        //点赞按钮
        helper.getView(R.id.layout_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Liking needs a session; without one, the login screen opens and no request is
                // sent.
                if (!UserSession.isLoggedIn()) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    return;
                }
                Observable apiCall = null;
                if (contentType.equals("news")) {
                    apiCall = new LogZanModel().doZanCommentNews(UserSession.getUserId(), data.getId());
                } else if (contentType.equals("video")) {
                    apiCall = new LogZanModel().doZanCommentVideo(UserSession.getUserId(), data.getId());
                } else if (contentType.equals("activity")) {
                    apiCall = new LogZanModel().do_zan_comment_activity_item(UserSession.getUserId(), data.getId());
                }
                if (apiCall == null) return;
                // On success, the count only goes up when the item was not yet liked, so a repeat
                // like keeps the count. The icon and text are set either way, and the animation
                // plays again.
                ObservableHelper.getInstance().subscribeCommon(apiCall, new CommonObserver<HttpResult>() {
                    @Override
                    protected void onData(HttpResult t) {
                        if (t.isSuccess()) {
                            // The data object is updated too, so a rebind shows the new count and
                            // icon.
                            if (data.getZan() == 0) {
                                data.setZan(1);
                                data.setCount_zan(data.getCount_zan() + 1);
                            }
                            helper.setImageResource(R.id.image_like, R.drawable.icon_dianzan_xhpi)
                                    .setText(R.id.like_num, data.getCount_zan() + "");
                            AnimationStarter.with(new ZanAnimation())
                                    .duration(1000L)
                                    .playOn(helper.getView(R.id.image_like));
                        }
                    }
                });
            }
        });
    }


    public void setOnReplyListener(OnReplyCompleteListener listener) {
        this.replyListener = listener;
    }

    /**
     * Called after a reply posts successfully, with the row position that was read when the reply
     * was sent.
     */
    public interface OnReplyCompleteListener {
        void onReplied(int position);
    }

    /**
     * Nested adapter for the reply preview under one comment. It reads the outer adapter's
     * context, contentType, contentId and activityItemId.
     */
    public class SubreviewAdapter extends BaseQuickAdapter<Replys, BaseViewHolder> {
        private CommentData commentData;

        public SubreviewAdapter(int layoutResId, @Nullable List<Replys> data, CommentData d) {
            super(layoutResId, data);
            this.commentData = d;
        }

        @Override
        protected void convert(BaseViewHolder helper, final Replys data) {
            int position = helper.getAdapterPosition();
            // Only two preview lines are drawn; positions past 1 return without binding.
            if (position > 1) return;
            final ExpandableTextView v = helper.getView(R.id.content);
            if (helper.getAdapterPosition() == 0) {
                String s = data.getName() + "：";
                final SpannableStringBuilder ssbuilder = new SpannableStringBuilder(s + data.getContent());
                ssbuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_text_title)), 0, s.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                v.setStart(s.length());
                // The text is applied in a later main-thread message, after setStart has run.
                v.post(new Runnable() {
                    @Override
                    public void run() {
                        v.setText(ssbuilder);
                    }
                });
            } else if (helper.getAdapterPosition() == 1) {
                String str = data.getName() + "..." + "共" + commentData.getCount_reply() + "条回复 >";
                SpannableStringBuilder builder = new SpannableStringBuilder(str);
                builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_text_title)), 0, str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                helper.setText(R.id.content, builder);
                helper.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the parent comment's fields and both content ids to
                        // ReplysActivity, which shows that comment and its replies.
                        context.startActivity(new Intent(context, ReplysActivity.class)
                                .putExtra("title", commentData.getCount_reply() + "条回复")
                                .putExtra("cid", data.getCid())
                                .putExtra("type", contentType)
                                .putExtra("head_img", commentData.getIcon())
                                .putExtra("content", commentData.getContent())
                                .putExtra("news_id", contentId)
                                .putExtra("activity_item_id", activityItemId)
                                .putExtra("createtime", commentData.getCreatetime())
                                .putExtra("zan", commentData.getZan() + "")
                                .putExtra("count_zan", commentData.getCount_zan() + "")
                                .putExtra("name", commentData.getName()));
                    }
                });
            }
        }
    }

    /**
     * Posts content as a reply to commentData through the API matching contentType. On success it
     * copies the reply into local data, so the row updates without a reload. The method is
     * package-visible so ReplySendListener can call it.
     */
    final void sendComment(final CommentData commentData, final String content, final int position) {
        if (!UserSession.isLoggedIn()) {
            context.startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        Observable apiCall = null;
        if (contentType.equals("news")) {
            apiCall = new InteractionModel().doNewsComment(UserSession.getUserId(), contentId, commentData.getId(), content);
        } else if (contentType.equals("video")) {
            apiCall = new InteractionModel().do_comment(contentId, commentData.getId(), content);
        } else if (contentType.equals("activity")) {
            // Activity replies need both the activity id and the item id; if either is empty,
            // nothing is sent.
            if (StringUtils.isEmpty(contentId) || StringUtils.isEmpty(activityItemId))
                return;
            apiCall = new InteractionModel().doActivityComment(UserSession.getUserId(), contentId, activityItemId, commentData.getId(), content);
        }
        if (apiCall == null) return;
        ObservableHelper.getInstance().subscribeCommon(apiCall, new CommonObserver<HttpResult>() {
            @Override
            protected void onData(HttpResult result) {
                // The listener is told first, and only then is the local copy updated.
                if (result.isSuccess()) {
                    ToastUtils.showShortToast(context, result.getMessage());
                    if (replyListener != null) {
                        replyListener.onReplied(position);
                    }
                    // The local reply holds only content, nickname, user id and parent id; its
                    // other fields keep their defaults until the data is reloaded.
                    Replys r = new Replys();
                    r.setContent(content);
                    r.setName(UserSession.getNickName());
                    r.setUser_id(UserSession.getUserId());
                    r.setCid(commentData.getId());
                    // The list is created when missing, so a comment with no replies can take its
                    // first one. add(0) puts the new reply first, where the preview shows it.
                    if (commentData.getReply() == null) commentData.setReply(new ArrayList<Replys>());
                    commentData.getReply().add(0, r);
                    commentData.setCount_reply((commentData.getCount_reply() + 1) + "");
                    notifyItemChanged(position);
                }
            }
        });
    }
}
