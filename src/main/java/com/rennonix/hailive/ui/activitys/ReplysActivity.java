/*
 * Shows one comment as a header above a paged list of its replies, and lets the user like the
 * comment or any reply and post replies, for comments on news, videos or activities.
 * readIntentArgs copies the comment's data from the intent into fields. initContent builds the
 * list, the header and the input dialog, and fills the header from those fields. afterCreate loads
 * the first page. In each request method the type field picks which model call is built; any other
 * value builds no call and the method returns. A successful reply reloads the list from page 0.
 */
package com.rennonix.hailive.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.comment.CommentData;
import com.rennonix.hailive.statusbar.StatusBarUtils;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.InteractionModel;
import com.rennonix.hailive.mvp.model.LogZanModel;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.ui.user.LoginActivity;
import com.rennonix.hailive.util.AdapterPageUtils;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.TimeFormatUtils;
import com.rennonix.hailive.util.ToastUtils;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.widget.ExpandableTextView;
import com.rennonix.hailive.widget.InputTextMsgDialog;
import com.rennonix.hailive.widget.TitleBar;

import io.reactivex.Observable;

import java.util.List;

/**
 * Acts as the send listener of the bottom input dialog, whose text becomes a reply to the header
 * comment, and as the load-more listener of the reply list.
 */
public class ReplysActivity extends BaseActivity implements OnLoadMoreListener, InputTextMsgDialog.TextMsgSendListener {
    private InputTextMsgDialog commentDialog;
    /**
     * Id of the item the header comment belongs to, from the news_id extra; for video and activity
     * replies it is passed as the video or activity id.
     */
    private String newsId;
    private CommentAdapter2 commentAdapter;
    /**
     * Like state of the header comment as read from the intent: "0" shows the unliked icon, any
     * other value the liked one.
     */
    private String zan;
    /**
     * Like count read from the count_zan extra; a successful like changes only the text shown, not
     * this field.
     */
    private int zanCount;
    private String type;
    /**
     * Id of the header comment; it is the parent of every reply loaded and sent from the bottom
     * dialog.
     */
    private String cid;
    /**
     * Creation time of the header comment in seconds, kept as a string.
     */
    private String createTime;

    /**
     * Page to request on the next load-more, as returned by AdapterPageUtils.setPageData after
     * each successful load.
     */
    private int page = 0;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mLL_bottom_right)
    LinearLayout mLL_bottom_right;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tv_hint)
    TextView tv_hint;

    /**
     * Views of the header row, looked up once in initContent and then filled by fillHeader.
     */
    private View headerView;
    private ImageView headImg;
    private TextView nameView;
    private ExpandableTextView contentView;
    private TextView timeView;
    private TextView replyHint;
    private ImageView zanIcon;
    private TextView zanCountView;

    /**
     * Opens the bottom input dialog for a reply to the header comment; its text arrives in onSend.
     */
    @OnClick(R.id.pingluen)
    void OnClick(View view){
        int id = view.getId();
        if(id==R.id.pingluen){
            commentDialog.show();
        }
    }

    /**
     * Requests one page of replies to the comment cid and hands them to
     * AdapterPageUtils.setPageData with the page number, which updates the adapter and yields the
     * next page to load. pageNo 0 is used for the first load and after each posted reply.
     */
    private void loadComments(final int pageNo) {

        Observable call =null;
        if(type.equals("news")){
            call = new InteractionModel().newsReplyList(UserSession.getUserId(), pageNo, cid);
        }else if(type.equals("video")){
            call = new InteractionModel().getVideoReplayList(cid,pageNo);
        }else if(type.equals("activity")){
            call = new InteractionModel().activity_reply_list(cid,(pageNo));
        }
        // An unknown type leaves call null, so nothing is requested.
        if(call==null) return;

        ObservableHelper.getInstance().subscribeCommon(call,new CommonObserver<HttpResult>(){

            @Override
            protected void onData(HttpResult data) {
                // A failed result leaves both the list and page unchanged.
                if(data.isSuccess()){
                    List<CommentData> commentList = data.parseList(CommentData.class);
                    page = AdapterPageUtils.setPageData(commentAdapter,commentList,pageNo);
                }
            }
        });

    }

    /**
     * Fills the header from intent extras and from fields set in readIntentArgs. Any exception,
     * such as a null zan or a createtime that is not a number, is caught and printed, and the
     * steps after it are skipped.
     */
    private void fillHeader() {
        try {
            ImageLoader.loadPlaceholder(context,getIntent().getStringExtra("head_img"),headImg);
            contentView.setText(getIntent().getStringExtra("content"));
            nameView.setText(getIntent().getStringExtra("name"));
            zanCountView.setText(""+zanCount);

            if(zan.equals("0")){
                zanIcon.setImageResource(R.drawable.zan);
            }else{
                zanIcon.setImageResource(R.drawable.zan2);
            }
            replyHint.setText("回复 "+getIntent().getStringExtra("name")+"：");
            if(!StringUtils.isEmpty(createTime)) {
                // createtime is in seconds and is multiplied by 1000 to give milliseconds, e.g.
                // 1500000000 becomes 1500000000000.
                timeView.setText(TimeFormatUtils.formatRelativeTime(Long.valueOf(createTime) * 1000L));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /*
    点赞
     */
    private void zanComment(String content) {
        // Likes the comment whose id is content; the header's like button passes cid. The model
        // call is chosen by type, in the same way as in loadComments.
        Observable call =null;
        if(type.equals("news")){
            call = new LogZanModel().doZanCommentNews(UserSession.getUserId(), content);
        }else if(type.equals("video")){
            call = new LogZanModel().doZanCommentVideo(UserSession.getUserId(), content);
        }else if(type.equals("activity")){
            call = new LogZanModel().do_zan_comment_activity_item(UserSession.getUserId(), content);
        }
        if(call==null) return;


        ObservableHelper.getInstance().subscribeCommon(call,new CommonObserver<HttpResult>() {
            @Override
            protected void onData(HttpResult data) {
                if (data.isSuccess()) {
                    // On success the header shows the liked icon and zanCount + 1. Since zanCount
                    // itself is not changed, repeated successes keep showing the same number.
                    zanIcon.setImageResource(R.drawable.zan2);
                    zanCountView.setText(""+(zanCount+1));

                }
            }
        });
    }

    /*
    回复某条评论
     */
    final void replyToComment(String message, CommentData item) {
        // Posts message as a reply to a reply in the list, using that row's own ids. Without a
        // login it opens LoginActivity and sends nothing.
        if(!UserSession.isLoggedIn()) {
            startActivity(new Intent(context, LoginActivity.class));
            return;
        }

        Observable call = null;
        if (type.equals("news")) {
            call = new InteractionModel().doNewsComment(UserSession.getUserId(),item.getNews_id(), item.getId(),message);
        }else if(type.equals("video")) {
           call = new InteractionModel().do_comment(item.getVideo_id(), item.getId(), message);
        }else if(type.equals("activity")){
            // An activity reply needs both the activity id and the activity item id of the row; if
            // either is empty the message is dropped.
            if(StringUtils.isEmpty(item.getActivity_id())) return;
            if(StringUtils.isEmpty(item.getActivity_item_id())) return;
            call = new InteractionModel().doActivityComment(UserSession.getUserId(), item.getActivity_id(), item.getActivity_item_id(), item.getId(), message);
        }
        if(call==null) return;

        ObservableHelper.getInstance().subscribeCommon(call,new CommonObserver<HttpResult>(){

            @Override
            protected void onData(HttpResult data) {
                if(data.isSuccess()){
                    ToastUtils.showShortToast(context,data.getMessage());
                    // Reloads from page 0 so the new reply appears; the same load resets page.
                    loadComments(0);
                }
            }
        });

    }

    /**
     * Posts message as a reply to the header comment, with newsId as the parent item and cid as
     * the comment replied to; reached through onSend from the bottom dialog.
     */
    private void sendReply(String message) {
        if(!UserSession.isLoggedIn()){
            startActivity(new Intent(context, LoginActivity.class));
            return;
        }

        Observable call =null;
        // activity_item_id is needed only for activity replies; if reading it throws, it stays an
        // empty string and the activity branch returns.
        String activityItemId = "";
        try {
            activityItemId = getIntent().getStringExtra("activity_item_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (type.equals("news")) {
            call = new InteractionModel().doNewsComment(UserSession.getUserId(), newsId, cid, message);
        }else if(type.equals("video")) {
            call = new InteractionModel().do_comment(newsId, cid, message);
        }else if(type.equals("activity")){
            // Both ids must be present for an activity reply, otherwise nothing is sent.
            if(StringUtils.isEmpty(newsId)) return;
            if(StringUtils.isEmpty(activityItemId)) return;
            call = new InteractionModel().doActivityComment(UserSession.getUserId(), newsId, activityItemId, cid, message);
        }
        if(call==null) return;

        ObservableHelper.getInstance().subscribeCommon(call,new CommonObserver<HttpResult>(){

            @Override
            protected void onData(HttpResult data) {
                if(data.isSuccess()) {
                    ToastUtils.showShortToast(context,data.getMessage());
                    loadComments(0);
                    try {
                        // The title shows the comment count returned with the response; an
                        // exception here is caught, so the reload above still stands.
                        titleBar.setCenterText(data.getCount_comment()+"条回复");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });

    }

    @Override
    public void onSend(String message) {
        sendReply(message);
    }

    /**
     * Binds each reply row and handles its like button and reply taps. It owns its own input
     * dialog, separate from the bottom one, so a row reply goes to replyToComment instead of
     * sendReply.
     */
    class CommentAdapter2 extends BaseQuickAdapter<CommentData,
            BaseViewHolder> implements LoadMoreModule {

        InputTextMsgDialog inputDialog;

        public CommentAdapter2(int layoutResId, List<CommentData> data, Context context) {
            super(layoutResId, data);
            inputDialog = new InputTextMsgDialog(context);
        }

        @Override
        protected void convert(BaseViewHolder helper, final CommentData item) {
            ImageLoader.loadPlaceholder(ReplysActivity.this.context,item.getIcon(), (ImageView) helper.getView(R.id.icon));

            ExpandableTextView contentView = helper.getView(R.id.content);
            String reply_id = item.getReply_id();
            // A reply_id of "0" marks a reply to the header comment, shown as plain text. Any
            // other value is a reply to another reply and is prefixed with the target user's name
            // in blue.
            if(reply_id.equals("0")) {
                contentView.setText(item.getContent());
            }else{
                // Name and content are HTML-escaped before Html.fromHtml, so only the font tag is
                // read as markup; String.valueOf turns a null into the text "null".
                contentView.setText(Html.fromHtml("回复 <font color='#1C92F8'>"
                        +TextUtils.htmlEncode(String.valueOf(item.getReply_to_user().getName()))+"：</font>"
                        +TextUtils.htmlEncode(String.valueOf(item.getContent()))));
            }

            if(item.getZan() == 0) {
                helper.setImageResource(R.id.zan_icon, R.drawable.zan);
            } else {
                helper.setImageResource(R.id.zan_icon, R.drawable.zan2);
            }
            // createtime is in seconds and is scaled by 1000 to milliseconds before formatting, as
            // in the header.
            helper.setText(R.id.name,item.getName())
                    .setText(R.id.zan_count,item.getCount_zan()+"")
                    .setText(R.id.createtime, TimeFormatUtils.formatRelativeTime(Long.valueOf(item.getCreatetime())*1000L));

            // A tap on the row opens the adapter's dialog for a reply to this item.
            helper.itemView.setOnClickListener(new ReplyClickListener(this,item));

            // Likes this reply, choosing the model call by type, in the same way as zanComment.
            helper.getView(R.id.zan).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Observable call =null;
                    if(type.equals("news")){
                        call = new LogZanModel().doZanCommentNews(UserSession.getUserId(), item.getId());
                    }else if(type.equals("video")){
                        call =  new LogZanModel().doZanCommentVideo(UserSession.getUserId(), item.getId());
                    }else if(type.equals("activity")){
                        call = new LogZanModel().do_zan_comment_activity_item(UserSession.getUserId(), item.getId());
                    }
                    if(call==null) return;

                    ObservableHelper.getInstance().subscribeCommon(call,new CommonObserver<HttpResult>(){

                        @Override
                        protected void onData(HttpResult data) {
                            if(data.isSuccess()){
                                // The item is updated too, so a rebind of the row shows the new
                                // values.
                                if(item.getZan() == 0){
                                    item.setZan(1);
                                    item.setCount_zan(item.getCount_zan() + 1);
                                }
                                // The liked icon is shown on every success, but the count grows
                                // only the first time, when zan was 0.
                                helper.setImageResource(R.id.zan_icon,R.drawable.zan2)
                                        .setText(R.id.zan_count,""+item.getCount_zan());

                            }

                        }
                    });

                }
            });
        }

        /**
         * Remembers which comment a row tap was for, so the dialog's text is sent as a reply to
         * that comment.
         */
        class ReplyClickListener implements View.OnClickListener {
            final CommentAdapter2 adapter;
            final CommentData comment;
            ReplyClickListener(CommentAdapter2 adapter, CommentData comment) {
                this.adapter = adapter;
                this.comment = comment;
            }

            @Override
            public void onClick(View view) {
                // All rows share one dialog; each tap replaces its send listener and hint, so a
                // message goes to the comment tapped last.
                adapter.inputDialog.show();
                adapter.inputDialog.setOnSendListener(new ReplyInputListener(this));
                adapter.inputDialog.setHint("回复 "+comment.getName());
            }

            /**
             * Forwards the dialog's text to replyToComment together with the comment held by the
             * click listener.
             */
            class ReplyInputListener implements InputTextMsgDialog.TextMsgSendListener {
                final ReplyClickListener clickListener;
                ReplyInputListener(ReplyClickListener t) {
                    this.clickListener = t;
                }
                @Override
                public void onSend(String message) {
                    replyToComment(message, clickListener.comment);
                }
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.replysactivity;
    }

    @Override
    protected void readIntentArgs() {
        // If any read throws, for example when count_zan is missing or not a number, cid and type
        // are set to empty, so no request matches a type. Fields read before the failure keep
        // their values.
        try {
            newsId = getIntent().getStringExtra("news_id");
            zan = getIntent().getStringExtra("zan");
            zanCount =Integer.valueOf(getIntent().getStringExtra("count_zan"));
            type = getIntent().getStringExtra("type");
            cid = getIntent().getStringExtra("cid");
            createTime = getIntent().getStringExtra("createtime");

        } catch (Exception e) {
            cid = type = "";
            e.printStackTrace();
        }

    }

    @Override
    protected void initContent() {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white));
        tv_hint.setText("回复评论");
        mLL_bottom_right.setVisibility(View.GONE);

        titleBar.setCenterText(getIntent().getStringExtra("title"));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter starts with no data; rows arrive through loadComments.
        commentAdapter = new CommentAdapter2(R.layout.replys_item,null,context);
        mRecyclerView.setAdapter(commentAdapter);

        // The header holds the comment being replied to and is added above the rows, so it scrolls
        // with them.
        headerView = View.inflate(context, R.layout.replys_head_view, null);
        commentAdapter.addHeaderView(headerView);

        // The bottom dialog sends through onSend, and from there to sendReply for the header
        // comment.
        commentDialog = new InputTextMsgDialog(context);
        commentDialog.setOnSendListener(this);

        headImg = (ImageView) headerView.findViewById(R.id.icon);
        nameView = (TextView)headerView.findViewById(R.id.name);
        contentView = (ExpandableTextView)headerView.findViewById(R.id.content);
        timeView = (TextView) headerView.findViewById(R.id.createtime);
        replyHint = (TextView) headerView.findViewById(R.id.reply_hint);
        zanIcon = (ImageView) headerView.findViewById(R.id.zan_icon);
        zanCountView = (TextView) headerView.findViewById(R.id.zan_count);

        /* 点赞 */
        headerView.findViewById(R.id.zan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cid is passed as the id of the comment to like, for the header comment.
                zanComment(cid);
            }
        });

        // fillHeader needs the header views found above, so it runs after them.
        fillHeader();

        // Load-more calls onLoadMore, which asks for the page stored by the last load.
        commentAdapter.getLoadMoreModule().setOnLoadMoreListener(this);

    }

    @Override
    protected void afterCreate() {
        // First page of replies.
        loadComments(0);
    }
    @Override
    public void onLoadMore() {
        loadComments(page);
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; requests go directly through the models.
        return null;
    }
}
