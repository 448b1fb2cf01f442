/*
 * Shows a full-screen dialog that lists comments on an activity and lets the user post new ones.
 * setActivityInfo supplies the activity and target ids that both requests need. show() then loads
 * page 0, and the adapter's load-more callback asks for the page number that AdapterPageUtils
 * returned from the previous load. Posting goes through a reused input dialog. A successful post
 * reports the new comment count to the listener and reloads from page 0.
 */
package com.rennonix.hailive.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.comment.CommentData;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.util.AdapterPageUtils;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.ToastUtils;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.mvp.model.InteractionModel;
import com.rennonix.hailive.ui.adapters.CommentAdapter;
import com.rennonix.hailive.widget.InputTextMsgDialog;

import java.util.List;

/**
 * 活动评论
 */
public class HuodongCommentDialog extends Dialog {

    private RecyclerView commentList;
    private CommentAdapter commentAdapter;
    private String activityId;
    private String targetId;
    private TextView titleView;
    private String activityTitle;
    private OnCommentCountListener countListener;
    /**
     * Next page to request; replaced after every load by the value AdapterPageUtils.setPageData
     * returns.
     */
    private int page = 0;
    /**
     * Created on the first tap of the comment entry and reused afterwards, so its send listener is
     * attached only once.
     */
    private InputTextMsgDialog inputDialog;

    public void setCountListener(OnCommentCountListener countListener) {
        this.countListener = countListener;
    }

    /**
     * Receives the server's comment total after each successful post so the host can update its
     * own counter.
     */
    public interface OnCommentCountListener {
        void onCountChanged(int count);
    }

    private Context context;
    public HuodongCommentDialog(Context context) {
        super(context, R.style.activitdialog);
        this.context = context;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_huodong_comment);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // Bottom gravity with both dimensions MATCH_PARENT makes the dialog cover the screen and
        // slide in with the share animation.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        getWindow().setWindowAnimations(R.style.share_animation);
        titleView = findViewById(R.id.tv_title);
        findViewById(R.id.tv_enter_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (inputDialog == null){
                    inputDialog = new InputTextMsgDialog(context);
                    inputDialog.setOnSendListener(new InputTextMsgDialog.TextMsgSendListener() {
                        @Override
                        public void onSend(String content) {
                            sendComment(content);
                        }
                    });
                }
                inputDialog.setHint("写评论");
                inputDialog.show();
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        commentList = findViewById(R.id.comment_rv);
        commentList.setLayoutManager(new LinearLayoutManager(context));
        // Starts with no data and no ids; setActivityInfo later hands the ids to the adapter.
        commentAdapter = new CommentAdapter(context, null, "", "activity");
        commentList.setAdapter(commentAdapter);
        commentAdapter.setEmptyView(R.layout.layout_empty);
        commentAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadComments(page);
            }
        });
    }
    /**
     * 发布评论
     */
    private void sendComment(String content) {
        // Posts the text against the current activity and target ids; nothing is shown on failure,
        // and on success the list restarts from page 0 so the new comment appears.
        ObservableHelper.getInstance().subscribeCommon(new InteractionModel().doActivityComment(UserSession.getUserId(),activityId,targetId,"",content), new CommonObserver<HttpResult>() {
            @Override
            protected void onData(HttpResult httpResult) {
                if (httpResult.isSuccess()){
                    ToastUtils.showShortToast(context,httpResult.getMessage());
                    if (countListener != null)
                        countListener.onCountChanged(httpResult.getCount_comment());
                    loadComments(0);
                }
            }
        });
    }

    /**
     * 获取评论
     */
    public void loadComments(final int pageNum) {
        // Without both ids nothing is requested, so calling show() before setActivityInfo leaves
        // only the empty view.
        if (StringUtils.isEmpty(activityId) || StringUtils.isEmpty(targetId)){
            return;
        }
        ObservableHelper.getInstance().subscribeCommon(
                new InteractionModel().activityCommentList(UserSession.getUserId(), activityId, targetId, pageNum), new CommonObserver<HttpResult>() {
                    @Override
                    protected void onData(HttpResult httpResult) {
                        List<CommentData> commentData = httpResult.parseList(CommentData.class);
                        // The helper fills the adapter for pageNum and returns the page number
                        // that the next load-more will request.
                        page = AdapterPageUtils.setPageData(commentAdapter, commentData,pageNum);
                    }
                });
    }
    /**
     * 设置活动信息
     */
    public void setActivityInfo(String activityId, String targetId, String title) {
        this.activityId = activityId;
        this.targetId = targetId;
        this.activityTitle = title;
        // A missing title is shown as blank text rather than null.
        if (StringUtils.isEmpty(activityTitle)){
            activityTitle = "";
        }
        titleView.setText(activityTitle);
        commentAdapter.setContentIds(activityId,targetId);
    }

    @Override
    public void show() {
        // Loads the first page every time the dialog is shown, so reopening refreshes the list.
        super.show();
        loadComments(0);
    }
}
