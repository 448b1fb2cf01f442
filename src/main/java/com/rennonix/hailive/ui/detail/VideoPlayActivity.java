/*
 * Runs a video detail screen: it plays a video, fills a scrolling header with the video's details,
 * author, recommended videos and ads, and pages a comment list below it, with like, comment, share
 * and delete actions. Intent extras seed videoId, videoUrl, videoTitle and videoImg; initContent
 * builds the player and views, then afterCreate asks the presenter for the video record and loads
 * the first comment page. The presenter's onSuccess parses the record into videoData, and bindData
 * copies it into the views and into zanCount, zanStatus and the share sheet. Picking a recommended
 * video reports watch time, swaps the four video fields and repeats the load.
 */
package com.rennonix.hailive.ui.detail;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.github.nukc.stateview.StateView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.rennonix.hailive.App;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HomeNewsData;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.VideoPlayData;
import com.rennonix.hailive.bean.comment.CommentData;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.util.HomeNewsItemBuilder;
import com.rennonix.hailive.util.DialogUtils;
import com.rennonix.hailive.util.ToastUtils;
import com.rennonix.hailive.util.AdapterPageUtils;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.EventReporter;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.animation.AnimationStarter;
import com.rennonix.hailive.util.animation.ZanAnimation;
import com.rennonix.hailive.mvp.model.InteractionModel;
import com.rennonix.hailive.mvp.model.LogZanModel;
import com.rennonix.hailive.mvp.model.MineModel;
import com.rennonix.hailive.mvp.presenter.VideoPresenter;
import com.rennonix.hailive.mvp.view.BaseView;
import com.rennonix.hailive.ui.activitys.HomeSecondActivity;
import com.rennonix.hailive.ui.adapters.CommentAdapter;
import com.rennonix.hailive.ui.adapters.VideoMoreAdapter;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.user.LoginActivity;
import com.rennonix.hailive.widget.FollowView;
import com.rennonix.hailive.widget.InputTextMsgDialog;
import com.rennonix.hailive.widget.dialog.HaiShareMoreDialog;
import com.rennonix.hailive.widget.videoplayer.LewisPlayer;
import com.rennonix.hailive.wxapi.ShareHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放详情
 */

public class VideoPlayActivity extends BaseActivity<VideoPresenter> implements BaseView, View.OnClickListener, OnLoadMoreListener, InputTextMsgDialog.TextMsgSendListener {
    /**
     * These four fields describe the video currently shown; readIntentArgs replaces the empty
     * defaults with intent extras, and a tap on a recommended item replaces them again before
     * playVideo, loadComments and the presenter read them.
     */
    private String videoId = "", videoUrl = "", videoTitle = "", videoImg = "";
    @BindView(R.id.mFL_content)
    FrameLayout mFL_content;
    @BindView(R.id.video_player)
    LewisPlayer lewisPlayer;
    @BindView(R.id.mRecyclerView_comment)
    RecyclerView mRecyclerView_comment;
    @BindView(R.id.tv_comment_num)
    TextView tv_comment_num;
    @BindView(R.id.tv_zan)
    TextView tv_zan;
    @BindView(R.id.iv_zan)
    ImageView iv_zan;
    /**
     * Body of the collapsible detail section in the header; onClick's detail toggle flips its
     * visibility.
     */
    LinearLayout detailLayout;
    private HaiShareMoreDialog shareDialog;
    private InputTextMsgDialog inputDialog;
    private CommentAdapter commentAdapter;
    private LinearLayoutManager layoutManager;
    private GSYVideoOptionBuilder videoBuilder;
    private StateView stateView;
    /**
     * Set only in onSuccess, so it stays null until the first video record arrives; the share
     * paths check it for null, while the reply and send paths wrap their use of it in try blocks.
     */
    private VideoPlayData videoData;
    /**
     * commentPage holds the page value returned by AdapterPageUtils.setPageData and is what
     * onLoadMore requests next; zanCount is the server like count from the last bind, used as the
     * base for the optimistic increment in doZan.
     */
    private int commentPage, zanCount;
    /**
     * Starts from the intent's isComment extra and is also set by the comment button; while true,
     * every bindData scrolls the list to the first row after the header.
     */
    private boolean scrollToComment = false;
    /**
     * Start of the current watch session in epoch milliseconds; zero or less means no session is
     * running, which lets playVideo start timing once and the recommended-item tap restart it.
     */
    private long playStartMillis;
    private FollowView followView;
    private View authorLayout, headerView;
    private ImageView avatarImage, verifiedImage;
    private TextView titleText, originalText, playCountText, publishTimeText, authenticationText, authorNameText, contentText, detailToggleText;
    public TextView reportText, editorText;
    /**
     * zanStatus is set to "1" once the video is liked; authorId feeds the author's profile page
     * opened from onClick.
     */
    public String zanStatus, authorId;
    /**
     * collectStatus is 1 when the video is collected, as bindData's check for the share sheet
     * shows.
     */
    public int followState, collectStatus;
    private FrameLayout moreVideosContainer;
    private RecyclerView moreRecyclerView;
    private VideoMoreAdapter moreAdapter;
    /**
     * Full recommendation list from the last bind; the header may show only its first eight until
     * the show-more container is tapped.
     */
    private List<VideoPlayData.RecommendVideoBean> recommendList;
    private LinearLayout adContainer;

    /**
     * Asks for confirmation and, on the positive button only, sends a delete request for the
     * current video under the signed-in user id; a successful response closes the screen.
     */
    private void showDeleteConfirm() {
        DialogUtils.showConfirmDialog(context, "", "删除这条视频？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == dialog.BUTTON_POSITIVE) {
                    CommonObserver<HttpResult> observer = new CommonObserver<HttpResult>() {
                        @Override
                        protected void onData(HttpResult data) {
                            if (data.isSuccess()) {
                                finish();
                            }
                        }
                    };
                    try {
                        // With no video id there is nothing to delete, so no request is made and
                        // the screen stays open.
                        if (StringUtils.isEmpty(videoId)) {
                            return;
                        }
                        MineModel mineModel = new MineModel();
                        ObservableHelper.getInstance().subscribeCommon(mineModel.userDel(UserSession.getUserId(), "video", videoId, "delete"), observer);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Requests one page of comments for the current videoId; page 0 reloads from the start, and
     * the helper fills or appends the adapter and returns the page value that onLoadMore will use
     * next.
     */
    private void loadComments(final int page) {
        InteractionModel interactionModel = new InteractionModel();
        ObservableHelper.getInstance().subscribeCommon(interactionModel.getVideoCommentList(videoId, page), new CommonObserver<HttpResult>(false) {
            @Override
            protected void onData(HttpResult data) {
                List<CommentData> list = data.parseList(CommentData.class);
                commentPage = AdapterPageUtils.setPageData(commentAdapter, list, page);
            }
        });
    }


    /**
     * Wires the player's back and more buttons to this screen, unmutes the shared player manager
     * and starts playback from whatever the intent supplied.
     */
    private void initPlayer() {
        lewisPlayer.setBackListener(new LewisPlayer.BackListener() {
            @Override
            public void onBack() {
                onBackPressed();
            }
        });
        lewisPlayer.getIv_more().setVisibility(View.VISIBLE);
        lewisPlayer.setMoreListener(new LewisPlayer.MoreListener() {
            @Override
            public void onMore() {
                // The share sheet is created in bindData, so before the first video record arrives
                // the more button does nothing.
                if (videoData != null && videoData.getShare() != null) {
                    if (shareDialog != null) {
                        shareDialog.show();
                    }
                }
            }
        });
        GSYVideoManager.instance().setNeedMute(false);

        playVideo();
    }

    /**
     * Starts the watch clock if none is running, sets the cover, and builds the player from
     * videoBuilder; videoBuilder must already exist, which initContent arranges by creating it
     * before initPlayer.
     */
    private void playVideo() {
        try {
            // Timing begins here even when no URL is known yet, so a screen opened without a
            // video_url still measures from its first attempt to play.
            if (playStartMillis <= 0) {
                com.orhanobut.logger.Logger.d("统计video--播放" + (StringUtils.isEmpty(videoTitle) ? "" : videoTitle));
                playStartMillis = System.currentTimeMillis();
            }
            if (!StringUtils.isEmpty(videoImg)) {
                lewisPlayer.setCoverImage(videoImg);
            }
            // With no URL the player is left showing only the cover; bindData calls this method
            // again once the server supplies the URL.
            if (StringUtils.isEmpty(videoUrl)) {
                return;
            }
            videoBuilder
                    .setIsTouchWiget(false)
                    .setCacheWithPlay(false)//不使用缓存
                    .setRotateViewAuto(true)
                    .setLockLand(false)
                    .setLooping(false)//不循环播放
                    .setShowFullAnimation(false)
                    .setAutoFullWithSize(true)
                    .setNeedLockFull(true)
                    .setUrl(videoUrl)
                    .setVideoTitle(!StringUtils.isEmpty(videoTitle) ? videoTitle : "")
                    .build(lewisPlayer);
            // Runs after every successful build, so each newly chosen video goes through the
            // player's network warning step.
            lewisPlayer.showWifiWarning();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the comment list with the video header as its first row, finds every header view
     * bindData later fills, and wires the header clicks, recommendation taps and retry action; it
     * uses stateView, so initContent must inject that first.
     */
    private void initViews() {
        layoutManager = new LinearLayoutManager(context);
        mRecyclerView_comment.setLayoutManager(layoutManager);
        // The adapter starts with no data and gets the initial videoId; later switches to another
        // video reload comments through loadComments, which reads the updated field.
        commentAdapter = new CommentAdapter(this, null, videoId, "video");

        mRecyclerView_comment.setNestedScrollingEnabled(false);
        mRecyclerView_comment.setAdapter(commentAdapter);
        commentAdapter.getLoadMoreModule().setOnLoadMoreListener(this);

        // 评论数+1
        commentAdapter.setOnReplyListener(new CommentAdapter.OnReplyCompleteListener() {
            @Override
            public void onReplied(int pid) {
                try {
                    // A reply adds exactly one to the local count, unlike onSend, which takes the
                    // total from the server response; before the first bind videoData is null and
                    // the catch skips the update.
                    videoData.getVideo().setCount_comment(videoData.getVideo().getCount_comment() + 1);
                    tv_comment_num.setText(StringUtils.formatCount(videoData.getVideo().getCount_comment()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        headerView = View.inflate(context, R.layout.view_header_video, null);
        adContainer = headerView.findViewById(R.id.adContainer);
        // The header becomes adapter position 0, which is why the comment jumps scroll to position
        // 1.
        commentAdapter.addHeaderView(headerView);

        //空view
        commentAdapter.setEmptyView(R.layout.view_empty);
        // Keeps the video header visible when the empty view is shown for a video without
        // comments.
        commentAdapter.setHeaderWithEmptyEnable(true);

        inputDialog = new InputTextMsgDialog(context);
        inputDialog.setOnSendListener(this);

        titleText = headerView.findViewById(R.id.itemName);
        originalText = headerView.findViewById(R.id.itemFrom);
        playCountText = headerView.findViewById(R.id.itemMore);
        publishTimeText = headerView.findViewById(R.id.itemTime);

        authorLayout = headerView.findViewById(R.id.main_group_author);
        avatarImage = headerView.findViewById(R.id.my_image_icon);
        verifiedImage = headerView.findViewById(R.id.my_image_vv);
        authenticationText = headerView.findViewById(R.id.tv_authentication_video);
        authorNameText = headerView.findViewById(R.id.myName);

        detailLayout = headerView.findViewById(R.id.ll_detail);
        contentText = headerView.findViewById(R.id.tv_content);
        detailToggleText = headerView.findViewById(R.id.tv_detail);
        moreVideosContainer = headerView.findViewById(R.id.fl_show_more_video);
        followView = headerView.findViewById(R.id.iv_add);
        reportText = headerView.findViewById(R.id.tv_report);
        editorText = headerView.findViewById(R.id.tv_editor);

        // The header's author group, detail toggle, show-more and report views route to onClick
        // below.
        moreVideosContainer.setOnClickListener(this);
        detailToggleText.setOnClickListener(this);
        authorLayout.setOnClickListener(this);
        reportText.setOnClickListener(this);

        moreRecyclerView = headerView.findViewById(R.id.rv_video);
        moreRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        moreRecyclerView.setNestedScrollingEnabled(false);
        //适配器
        moreAdapter = new VideoMoreAdapter(R.layout.item_video_play_more, null);
        moreRecyclerView.setAdapter(moreAdapter);
        moreAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Closes the current watch session first: duration is whole seconds, so a start
                // 95,400 ms ago is reported as 95.
                EventReporter.reportEvent(VideoPlayActivity.this, videoUrl, videoTitle, "video", (System.currentTimeMillis() - playStartMillis) / 1000, null);
                // Zeroing the start lets the playVideo call below begin timing the newly chosen
                // video.
                playStartMillis = 0;

                // Jumps back to the header so the newly chosen video's details are on screen.
                layoutManager.scrollToPositionWithOffset(0, 0);
                videoId = moreAdapter.getData().get(position).getId();
                videoUrl = moreAdapter.getData().get(position).getUrl();
                videoTitle = moreAdapter.getData().get(position).getTitle();
                videoImg = moreAdapter.getData().get(position).getImg();
                playVideo();
                loadComments(0);
                // The fresh video record lands in onSuccess and rebinds the header,
                // recommendations, likes and share sheet for the new id.
                presenter.getVideoPlay(videoId);
            }
        });

        //失败重试
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Shows the loading layout again before re-requesting the same video record.
                stateView.showLoading();
                presenter.getVideoPlay(videoId);
            }
        });

    }

    /**
     * Copies videoData into the screen; called on the UI thread from onSuccess each time a record
     * arrives, including after a switch to a recommended video.
     */
    private void bindData() {
        videoTitle = videoData.getVideo().getTitle();
        videoImg = videoData.getVideo().getImg();
        videoUrl = videoData.getVideo().getUrl();

        // Plays only when the player is idle, so a stream already started from intent extras is
        // not restarted, while a screen opened without a URL starts here once the server supplies
        // one.
        if (!lewisPlayer.isInPlayingState()) {
            playVideo();
        }

        //更多视频相关信息
        recommendList = videoData.getRecommend_video();
        // More than eight recommendations shows the first eight plus the show-more container: for
        // 12 items the list shows 8, and tapping the container in onClick swaps in all 12; eight
        // or fewer are shown in full here.
        if (recommendList.size() > 8) {
            moreVideosContainer.setVisibility(View.VISIBLE);
            List<VideoPlayData.RecommendVideoBean> list = new ArrayList<>();
            for (VideoPlayData.RecommendVideoBean info : recommendList) {
                if (list.size() < 8) {
                    list.add(info);
                }
            }
            moreAdapter.setNewData(list);
        } else {
            moreAdapter.setNewData(videoData.getRecommend_video());
        }
        //广告
        try {
            // Ads from an earlier bind are cleared first so a rebind for another video does not
            // stack them.
            adContainer.removeAllViews();
            if (videoData.getAdv() != null) {
                if (videoData.getAdv().size() > 0) {
                    for (HomeNewsData info : videoData.getAdv()) {
                        HomeNewsItemBuilder.addNewsItem(info, adContainer, this);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        titleText.setTypeface(App.getInstance().boldTypeface);
        titleText.setText(videoData.getVideo().getTitle() + "");
        originalText.setText(StringUtils.isEmpty(videoData.getVideo().getIf_original()) ? "非原创" : videoData.getVideo().getIf_original());
        playCountText.setText(videoData.getVideo().getSham_view() + "次播放");
        // The server time is in seconds; appending three zeros to its text makes milliseconds, so
        // a value of 42 becomes 42000 before formatting.
        publishTimeText.setText(StringUtils.formatDate(Long.parseLong(videoData.getVideo().getCreatetime() + "000"), 0) + " 发布");
        // Content is rendered as HTML, and the view is hidden when there is none.
        contentText.setText(StringUtils.isEmpty(videoData.getVideo().getContent()) ? "" : Html.fromHtml(videoData.getVideo().getContent()));
        if (!StringUtils.isEmpty(videoData.getVideo().getContent())) {
            contentText.setVisibility(View.VISIBLE);
        } else {
            contentText.setVisibility(View.GONE);
        }
        editorText.setText(StringUtils.isEmpty(videoData.getVideo().getResponsible_editor()) ? "责任编辑：无" : "责任编辑：" + videoData.getVideo().getResponsible_editor());
        try {
            // All author fields sit in one try block, so a failure here skips the remaining author
            // lines but not the like, count and share setup that follows.
            authorId = videoData.getUser().getId();
            ImageLoader.loadPlaceholder(context, "" + videoData.getUser().getIcon(), avatarImage);
            if (videoData.getUser() != null) {
                if (videoData.getUser().getUser_type() == 1) {
                    verifiedImage.setVisibility(View.VISIBLE);
                } else {
                    verifiedImage.setVisibility(View.GONE);
                }
            }

            authorNameText.setText("" + videoData.getUser().getName());
            if (TextUtils.isEmpty(videoData.getUser().getAuthentication_name())) {
                authenticationText.setVisibility(View.GONE);
            } else {
                authenticationText.setVisibility(View.VISIBLE);
                authenticationText.setText("" + videoData.getUser().getAuthentication_name());
            }
            // followState is kept in a public field and also handed to the follow view with the
            // author's id.
            followState = videoData.getFollow();
            followView.bindUser(followState, videoData.getUser().getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        zanStatus = videoData.getZan();
        collectStatus = videoData.getCollect();

        tv_comment_num.setText(StringUtils.formatCount(videoData.getVideo().getCount_comment()));
        tv_zan.setText(StringUtils.formatCountWithLabel(videoData.getVideo().getCount_zan(), "赞"));
        // A video switched to from the list clears the previous one's liked icon. A null zan value
        // throws here.
        if (videoData.getZan().equals("1")) {
            iv_zan.setImageResource(R.drawable.btnlike2_1);
        } else {
            iv_zan.setImageDrawable(null);
        }
        // Position 1 is the first row after the header, that is the first comment or the empty
        // view.
        if (scrollToComment) {
            layoutManager.scrollToPositionWithOffset(1, 0);
        }

        // Captured after the label is drawn so doZan can show this count plus one without another
        // request.
        zanCount = videoData.getVideo().getCount_zan();

        try {
            // A new share sheet is made on every bind, so its collect and like states match the
            // current video.
            shareDialog = new HaiShareMoreDialog(context);
            shareDialog.bindShareData(videoData.getShare(), "video", videoData.getVideo().getTitle(),
                    videoData.getVideo().getId(), videoData.getVideo().getUser_id(), true);
            shareDialog.enableCollect();
            // Collect state 1 marks the video as collected; any other value shows it as not
            // collected.
            shareDialog.updateFavoriteState(videoData.getCollect() == 1 ? true : false);
            shareDialog.setHideListener(new HaiShareMoreDialog.OnHideListener() {
                @Override
                public void onHide() {
                    // Tapping the sheet's hide entry triggers a like; doZan itself sends the user
                    // to login when signed out.
                    doZan();
                }
            });

            shareDialog.setDeleteListener(new HaiShareMoreDialog.OnDeleteListener() {
                @Override
                public void onDelete() {
                    showDeleteConfirm();
                }
            });
            // The sheet's like state comes from the record's boolean form, while the like icon
            // above uses the "1" string form.
            shareDialog.updateLikeState(videoData.isZan());
            // Also hands the share data to the player.
            lewisPlayer.setShare(videoData.getShare());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected VideoPresenter createPresenter() {
        return new VideoPresenter(this);
    }


    /**
     * Signed-out users go to the login screen and no request is sent; otherwise a like request
     * goes out for the current videoId.
     */
    public void doZan() {
        if (!UserSession.isLoggedIn()) {
            startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        LogZanModel logZanModel = new LogZanModel();
        ObservableHelper.getInstance().subscribeCommon(logZanModel.doZanVideo(UserSession.getUserId(), videoId), new CommonObserver<HttpResult>() {
            @Override
            protected void onData(HttpResult data) {
                // The count is raised only on status 200 and only when not already liked: with
                // zanCount 10 the label shows 11 and zan becomes "1", so a second tap leaves the
                // label alone.
                if (data.getStatus() == 200) {
                    if (!videoData.getZan().equals("1")) {
                        tv_zan.setText(StringUtils.formatCountWithLabel(zanCount + 1, "赞"));
                        videoData.setZan("1");
                        zanStatus = "1";
                        if (shareDialog != null) {
                            shareDialog.updateLikeState(true);
                        }
                    }
                }

                // The liked icon and a 1000 ms like animation are applied for every response that
                // reaches onData, whatever its status.
                iv_zan.setImageResource(R.drawable.btnlike2_1);
                AnimationStarter.start(new ZanAnimation())
                        .setDuration(1000)
                        .playOn(iv_zan);
            }

        });
    }

    @Override
    public LewisPlayer getPlayer() {
        return lewisPlayer;
    }

    /**
     * Posts commentText as a top-level comment on the current video; on success it shows the
     * server message, takes the total comment count from the response, reloads page 0 and scrolls
     * to the first comment.
     */
    @Override
    public void onSend(String commentText) {
        InteractionModel interactionModel = new InteractionModel();
        ObservableHelper.getInstance().subscribeCommon(interactionModel.do_comment(videoId, "0", commentText), new CommonObserver<HttpResult>(false) {
            @Override
            protected void onData(HttpResult data) {
                if (data.isSuccess()) {
                    ToastUtils.showShortToast(context, data.getMessage());
                    try {
                        videoData.getVideo().setCount_comment(data.getCount_comment());
                        tv_comment_num.setText(StringUtils.formatCount(videoData.getVideo().getCount_comment()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    loadComments(0);
                    try {
                        layoutManager.scrollToPositionWithOffset(1, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        });
    }

    /**
     * Fills the video fields from the intent; getStringExtra returns null for any missing extra,
     * so these fields can be null rather than the empty defaults.
     */
    @Override
    protected void readIntentArgs() {
        recommendList = new ArrayList<>();
        scrollToComment = getIntent().getBooleanExtra("isComment", false);
        videoId = getIntent().getStringExtra("id");
        videoUrl = getIntent().getStringExtra("video_url");
        videoTitle = getIntent().getStringExtra("title");
        videoImg = getIntent().getStringExtra("img");
    }

    @Override
    protected void initContent() {
        // stateView must exist before initViews, which registers its retry listener; videoBuilder
        // must exist before initPlayer, which plays straight away.
        stateView = StateView.inject(mFL_content);
        stateView.setLoadingResource(R.layout.view_loading);
        stateView.setRetryResource(R.layout.view_retry);
        videoBuilder = new GSYVideoOptionBuilder();
        initPlayer();
        initViews();
    }

    @Override
    protected void afterCreate() {
        // The new thread only posts back to the UI thread, so both requests below are started on
        // the main thread after creation.
        new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        presenter.getVideoPlay(videoId);
                        loadComments(0);
                    }
                });
            }
        }).start();
    }

    //底部加载更多
    @Override
    public void onLoadMore() {
        // Continues from the page value the last loadComments stored.
        loadComments(commentPage);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_video;
    }

    @Override
    public void onClick(View view) {
        // Only the author group, show-more, report and detail views are registered with this
        // listener in initViews.
        switch (view.getId()) {
            case R.id.main_group_author:
                // Opens a profile page for the video's author; authorId is set in bindData, so
                // before the first bind the extra is null.
                startActivity(new Intent(context, HomeSecondActivity.class).putExtra("type", 15).putExtra("title", "个人主页").putExtra("user_id", authorId));
                break;
            case R.id.my_image_icon:
                startActivity(new Intent(context, HomeSecondActivity.class).putExtra("type", 15).putExtra("title", "个人主页").putExtra("user_id", authorId));
                break;
            case R.id.fl_show_more_video:
                // Replaces the first eight with the full recommendation list, hides the container
                // and pads the list.
                moreAdapter.setNewData(recommendList);
                moreVideosContainer.setVisibility(View.GONE);
                moreRecyclerView.setPadding(StringUtils.dpToPx(context, 15), 0, StringUtils.dpToPx(context, 15), StringUtils.dpToPx(context, 20));
                break;
            case R.id.tv_report:
                // Opens the report page for the current video id.
                startActivity(new Intent(context, HomeSecondActivity.class).putExtra("title", "举报").putExtra("name", "video").putExtra("id", videoId).putExtra("type", 29));
                break;
            case R.id.tv_detail:
                if (detailLayout.getVisibility() == View.VISIBLE) {
                    detailLayout.setVisibility(View.GONE);
                    detailToggleText.setText("详情");
                    Drawable drawable = getResources().getDrawable(R.drawable.arrow_bottom);
                    // setCompoundDrawables draws with the drawable's own bounds, so they are set
                    // to its minimum size first or the arrow would not appear.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    detailToggleText.setCompoundDrawables(null, null, drawable, null);
                } else {
                    detailLayout.setVisibility(View.VISIBLE);
                    detailToggleText.setText("收起");
                    Drawable drawable = getResources().getDrawable(R.drawable.arrow_top);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    detailToggleText.setCompoundDrawables(null, null, drawable, null);
                }
                break;
        }
    }

    /**
     * Bottom-bar actions bound through ButterKnife rather than this class's onClick.
     */
    @OnClick({R.id.to_share, R.id.to_comment, R.id.to_zan, R.id.et_comment})
    void onClickMore(View view) {
        switch (view.getId()) {
            case R.id.et_comment:
                // Writing a comment requires sign-in; signed-out users are sent to login and no
                // dialog opens.
                if (!UserSession.isLoggedIn()) {
                    startActivity(new Intent(context, LoginActivity.class));
                    return;
                }
                inputDialog.setHint("写评论");
                inputDialog.show();

                break;
            case R.id.to_comment:
                // Setting the flag also makes later binds, such as after switching videos, open at
                // the comments.
                scrollToComment = true;
                layoutManager.scrollToPositionWithOffset(1, 0);
                break;
            case R.id.to_zan:
                doZan();
                break;
            case R.id.to_share:
                // Without a loaded record or its share data the tap does nothing.
                if (videoData != null && videoData.getShare() != null) {
                    ShareHelper.showShareDialog(context,
                            videoData.getShare().getTitle(),
                            videoData.getShare().getDescribe(),
                            videoData.getShare().getUrl(),
                            videoData.getShare().getImg(), "video", videoData.getVideo().getId());
                } else {
                    return;
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        try {
            com.orhanobut.logger.Logger.d("统计video--结束");
            // Reports the final watch session in seconds before the base class teardown runs.
            EventReporter.reportEvent(this, videoUrl, videoTitle, "video", (System.currentTimeMillis() - playStartMillis) / 1000, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }


    /**
     * Both dialog hooks of the view interface are left empty here.
     */
    @Override
    public void _showDialog() {
    }

    @Override
    public void _dialogDismiss() {
    }

    @Override
    public void onSuccess(HttpResult result) {
        // Parsed on the calling thread; bindData is then run on the UI thread, immediately if the
        // call already came from it.
        videoData = result.parseObject(VideoPlayData.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bindData();
            }
        });
    }

    /**
     * A failed video request has no handling in this class.
     */
    @Override
    public void onError() {

    }
}
