/*
 * Runs a phone live room screen for watching a stream through the player or pushing one from the
 * camera preview, with isPushing choosing which set of views is shown. initContent builds the
 * comment list, its scroll listener, the chat-room event receiver and the share dialog.
 * loadLiveDetail feeds onSuccess, which stores the live id, status, url, text chat-room id,
 * collect state and owner flag; notifyRoomEvent needs that text id, and on an "into" reply it sets
 * the numeric chatRoomId. onEvent keeps only messages for that numeric id and hands them to
 * handleChatMessage, which updates gifts, comments, likes and the goods card by message type and
 * calls the empty hooks onLiveEnd, onLiveStop and onLiverEnterForeground.
 */
package com.rennonix.hailive.ui.live;

import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.ChatRoomMessageEvent;
import cn.jpush.im.android.api.model.ChatRoomInfo;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;

import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.LiveDetailData;
import com.rennonix.hailive.bean.live.LiveCommentData;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.util.EventBus2;
import com.rennonix.hailive.util.EventMessage;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.ToastUtils;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.animation.AnimationStarter;
import com.rennonix.hailive.util.animation.ZanAnimation;
import com.rennonix.hailive.statusbar.StatusBarUtils;
import com.rennonix.hailive.mvp.model.LiveModel;
import com.rennonix.hailive.mvp.model.LogCollectModel;
import com.rennonix.hailive.mvp.model.LogZanModel;
import com.rennonix.hailive.ui.adapters.LiveCommentAdapter;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.ui.user.LoginActivity;
import com.rennonix.hailive.widget.dialog.CollectDialog;
import com.rennonix.hailive.widget.dialog.ShareDialog;
import com.rennonix.hailive.widget.live.GiftRootLayout;
import com.rennonix.hailive.widget.videoplayer.LivePhoneLewisPlayer;
import com.rennonix.qiniuyun.widget.CameraPreviewFrameView;

import com.orhanobut.logger.Logger;

import java.util.Collections;
import java.util.List;

/**
 * Holds the views and state shared by watch and push mode; initContent reads isPushing once to set
 * visibility, so changing isPushing later does not re-lay out the screen.
 */
public class LivePhoneBaseActivity extends BaseActivity {

    /**
     * Created in initContent; onDestroy clears every pending callback on it.
     */
    protected Handler handler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_phone;
    }

    /**
     * Numeric JMessage room id, 0 until a successful notifyRoomEvent("into") sets it from the
     * server reply; onEvent compares incoming message room ids against it.
     */
    protected long chatRoomId;

    @BindView(R.id.imv_head_end)
    ImageView imv_head_end;
    @BindView(R.id.cameraPreview_surfaceView)
    CameraPreviewFrameView cameraPreview_surfaceView;
    @BindView(R.id.lewisPlayer)
    LivePhoneLewisPlayer lewisPlayer;
    @BindView(R.id.bottom_root_push)
    RelativeLayout bottom_root_push;
    @BindView(R.id.bottom_root_comment)
    RelativeLayout bottom_root_comment;
    @BindView(R.id.giftRoot)
    GiftRootLayout giftRoot;
    @BindView(R.id.right_root)
    ViewGroup right_root;
    @BindView(R.id.iv_follow)
    ImageView iv_follow;
    @BindView(R.id.mFL_status)
    FrameLayout mFL_status;
    @BindView(R.id.right_root_push)
    ViewGroup right_root_push;
    @BindView(R.id.tv_push_like)
    TextView tv_push_like;
    @BindView(R.id.tv_pearl)
    TextView tv_pearl;
    @BindView(R.id.progressBarTop)
    ProgressBar progressBarTop;
    @BindView(R.id.btn_live_end)
    Button btn_live_end;
    @BindView(R.id.end_root)
    ViewGroup end_root;
    @BindView(R.id.tv_live_end)
    TextView tv_live_end;
    @BindView(R.id.imv_share_top)
    ImageView imv_share_top;
    @BindView(R.id.imv_like_top)
    ImageView imv_like_top;
    @BindView(R.id.tv_look_num)
    TextView tv_look_num;
    @BindView(R.id.rl_live_good)
    RelativeLayout rl_live_good;
    @BindView(R.id.tv_count_down)
    TextView tv_count_down;
    @BindView(R.id.tv_name_end)
    TextView tv_name_end;
    @BindView(R.id.tv_end_info)
    TextView tv_end_info;
    @BindView(R.id.imv_goods_1)
    ImageView imv_goods_1;
    @BindView(R.id.shopCardView)
    FrameLayout shopCardView;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;
    @BindView(R.id.tv_goods_price)
    TextView tv_goods_price;
    @BindView(R.id.tv_like)
    TextView tv_like;
    @BindView(R.id.tv_name)
    TextView tv_name;

    /**
     * Created on the first successful collect toggle and reused after that.
     */
    private CollectDialog collectDialog;

    private LinearLayoutManager layoutManager;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Comment rows for mRecyclerView; older pages are inserted at index 0 and live comments are
     * appended at the end.
     */
    private LiveCommentAdapter commentAdapter;

    protected ShareDialog shareDialog;


    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Stays null until the first successful detail load, which is how loadLiveDetail's failure
     * path tells a first load from a reload.
     */
    protected LiveDetailData liveDetail;

    /**
     * liveId and url come from the intent first and are overwritten by onSuccess with the server's
     * values.
     */
    protected String liveId = "", status, url = "";

    /**
     * Text room id from the live details; while it is empty, notifyRoomEvent returns without any
     * request.
     */
    protected String chatRoomIdText = "";

    /**
     * Paging cursor sent to liveCommentList; it only moves when the server returns a non-empty
     * last_id, so an empty reply keeps the previous cursor.
     */
    private String lastCommentId;

    /**
     * needsReload is set when event code 16 forces a detail reload and cleared once a detail load
     * succeeds.
     */
    protected boolean isOwner, needsReload = false;

    /**
     * isAtBottom decides whether appendComment scrolls to a new comment or counts it as unread.
     */
    private boolean isAtBottom = false, isAtTop = true;

    protected boolean isPushing;

    protected String goodsId;

    /**
     * unreadCount counts comments appended while the list was away from the bottom; collectState 0
     * means not collected, and any other value is treated as collected.
     */
    private int reminderCount = 0, unreadCount = 0, collectState;


    /**
     * Only the owner may delete; on success the server message is toasted, event code 18 is posted
     * on EventBus2 and the screen closes.
     */
    private void deleteLive() {

        if (!isOwner) return;

        ObservableHelper.getInstance().subscribeCommon(new LiveModel().delete_live(liveId), new CommonObserver<HttpResult>() {
            @Override
            protected void onData(HttpResult data) {
                if (data.isSuccess()) {
                    ToastUtils.showShortToast(LivePhoneBaseActivity.this, data.getMessage());
                    EventBus2.post(new EventMessage<>(18));
                    finish();
                }
            }
        });
    }

    /**
     * Guests are sent to LoginActivity. On status 200 the state is flipped locally instead of
     * being read back, for example 0 becomes 1, then the share dialog and the collect dialog both
     * show the new state.
     */
    private void collectLive() {
        if (!UserSession.isLoggedIn()) {
            startActivity(new Intent(context, LoginActivity.class));
            return;
        }

        ObservableHelper.getInstance().subscribeCommon(new LogCollectModel().doCollectLive(UserSession.getUserId(), liveId), new CommonObserver<HttpResult>() {
            @Override
            protected void onData(HttpResult data) {
                if (data.getStatus() == 200) {
                    // Any non-zero value, not just 1, flips back to 0.
                    if (collectState == 0) {
                        collectState = 1;
                    } else {
                        collectState = 0;
                    }

                    if (collectState == 0) {
                        shareDialog.setCollected(false);
                    } else {
                        shareDialog.setCollected(true);
                    }

                    if (collectDialog == null) {
                        collectDialog = new CollectDialog(LivePhoneBaseActivity.this);
                    }


                    collectDialog.setFavoriteState(collectState == 1);
                    // The collect dialog shows the new state and closes itself after 3000 ms.
                    collectDialog.showThenDismiss(3000);


                }
            }
        });
    }

    /**
     * If the user has scrolled up, the comment only increments unreadCount; at the bottom, the
     * list follows the new row.
     */
    public void appendComment(LiveCommentData data) {
        commentAdapter.addData(data);
        if (!isAtBottom) {
            unreadCount++;
        } else {
            scrollToBottom();
        }
    }

    public void loadComments(int action) {
        // 0 加载并滚到顶部，1 加载并滚到底部，2 滑到顶部时加载更早的评论
        Logger.d("家在数据");
        // progressBarTop is shown by this request's showLoading and hidden by hideLoading, so a
        // call made while a page is loading is dropped; this keeps repeated top-of-list scroll
        // callbacks from stacking requests.
        if (progressBarTop.getVisibility() == View.VISIBLE) return;
        // Action 0 asks for up to 200 comments; actions 1 and 2 ask for 40.
        int limit = action == 0 ? 200 : 40;

        ObservableHelper.getInstance().subscribeCommon(new LiveModel().liveCommentList(liveId, limit, lastCommentId), new CommonObserver<HttpResult>() {
            @Override
            protected void hideLoading() {
                super.hideLoading();
                progressBarTop.setVisibility(View.GONE);
            }

            @Override
            protected void showLoading() {
                super.showLoading();
                progressBarTop.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onData(HttpResult data) {

                if (data.isSuccess()) {
                    reminderCount = data.getReminder();
                    List<LiveCommentData> comments = data.parseList(LiveCommentData.class);
                    if (!StringUtils.isEmpty(data.getLast_id())) {
                        lastCommentId = data.getLast_id();
                    }
                    // The batch is reversed before being inserted at index 0, so the last element
                    // the server sent ends up as the top row.
                    if (comments != null && comments.size() > 0) Collections.reverse(comments);
                    if (action == 0) {
                        commentAdapter.addData(0, comments);
                        scrollToPosition(0);
                    } else if (action == 1) {
                        commentAdapter.addData(0, comments);
                        scrollToBottom();
                    } else if (action == 2) {
                        if (comments != null && comments.size() > 0) {
                            try {
                                commentAdapter.addData(0, comments);
                                // After inserting older rows above, the row that was first stays
                                // in view: with 40 rows inserted, the old first row is now at
                                // index 40 and is placed 50 px from the top.
                                layoutManager.scrollToPositionWithOffset(comments.size(), 50);
                                isAtBottom = false;

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }


                    if (reminderCount < 1) {
                        List<LiveCommentData> allData = commentAdapter.getData();
                        if (allData != null) {
                            int size = allData.size();
                        }
                    }
                }
            }
        });
    }

    /**
     * Scrolls to the last row counting adapter headers: 10 comments and 1 header give position 9 +
     * 1 = 10. unreadCount is reset first; if the scroll throws, the error is logged and isAtBottom
     * keeps its old value.
     */
    public void scrollToBottom() {
        unreadCount = 0;
        try {
            int position = commentAdapter.getData().size() - 1 + commentAdapter.getHeaderLayoutCount();
            mRecyclerView.scrollToPosition(position);
            isAtBottom = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any explicit jump marks the list as not at the bottom, so comments that arrive afterwards
     * count as unread until the user scrolls down.
     */
    public void scrollToPosition(int index) {
        try {
            layoutManager.scrollToPositionWithOffset(index, 0);
            isAtBottom = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the conversation once and caches it; notifyRoomEvent("into") replaces the cache
     * directly after the numeric room id changes.
     */
    protected Conversation getChatRoomConversation() {
        if (chatRoomConversation == null) {
            chatRoomConversation = JMessageClient.getChatRoomConversation(chatRoomId);
        }
        return chatRoomConversation;
    }

    protected Conversation chatRoomConversation;


    /**
     * When the request fails and no details have loaded yet, a network toast is shown and the
     * player is started if it is not already playing; a successful reply goes through onSuccess
     * and clears needsReload.
     */
    protected void loadLiveDetail() {
        ObservableHelper.getInstance().subscribeCommon(new LiveModel().liveDetail(liveId), new CommonObserver<HttpResult>() {
            @Override
            protected void onFailed() {
                try {
                    if (liveDetail == null) {
                        ToastUtils.showShortToast(LivePhoneBaseActivity.this, "网络连接失败");

                        if (lewisPlayer != null && !lewisPlayer.isInPlayingState()) {
                            lewisPlayer.startPlayLogic();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onData(HttpResult data) {
                if (data.isSuccess()) {
                    onSuccess(data);
                    needsReload = false;
                }
            }
        });
    }


    /**
     * Guests report member id "0". Every successful reply updates the viewer count, and only an
     * "into" reply also records the numeric room id and refreshes the cached conversation.
     */
    protected void notifyRoomEvent(final String action) {

        String memberId = UserSession.isLoggedIn() ? UserSession.getUserId() : "0";

        if (StringUtils.isEmpty(chatRoomIdText)) {
            Logger.d("chat_roomId缺失");
            return;
        }

        ObservableHelper.getInstance().subscribeCommon(new LiveModel().roomNotify(chatRoomIdText
                , liveId
                , memberId
                , action
                , UserSession.getDeviceOrUserId(this)), new CommonObserver<HttpResult>() {
            @Override
            protected void onData(HttpResult data) {
                if (data.isSuccess()) {
                    updateLookCount(data.getSham_view());
                    if (!StringUtils.isEmpty(action) && action.equals("into")) {
                        Logger.d("获得的聊天室id" + data.getRoom_id());
                        chatRoomId = data.getRoom_id();

                        try {
                            chatRoomConversation = JMessageClient.getChatRoomConversation(chatRoomId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Copies the server's live details into the screen's state, then fills the host avatar,
     * end-screen name and viewer count.
     */
    public void onSuccess(HttpResult data) {

        liveDetail = data.parseObject(LiveDetailData.class);
        liveId = liveDetail.getId();
        status = liveDetail.getStatus();
        url = liveDetail.getUrl();
        chatRoomIdText = liveDetail.getChat_roomid();
        collectState = liveDetail.getCollect();

        // isOwner is true only when the live's user_id is non-empty and equals the logged-in
        // user's id; deleteLive depends on it.
        if (!StringUtils.isEmpty(liveDetail.getUser_id()) && liveDetail.getUser_id().equals(UserSession.getUserId())) {
            isOwner = true;
        } else {
            isOwner = false;
        }
        // Adding "" turns a null icon or name into the text "null" instead of passing null on.
        ImageLoader.loadPlaceholder(context, liveDetail.getUser().getIcon() + "", iv_head);
        ImageLoader.loadPlaceholder(context, liveDetail.getUser().getIcon() + "", imv_head_end);
        tv_name_end.setText(liveDetail.getUser().getName() + "");
        updateLookCount(liveDetail.getIntSham_view());
    }

    /**
     * Event code 16 re-enters the chat room and, in watch mode, reloads the live details; any
     * exception is swallowed.
     */
    @Override
    protected void onEventMessage(EventMessage eventMessage) {
        try {
            if (eventMessage.getCode() == 16) {
                notifyRoomEvent("into");

                if (!isPushing) {
                    needsReload = true; // 需要重新加载直播详情.
                    loadLiveDetail();
                }

            }
        } catch (Exception e) {
        }
    }

    /**
     * Guests are sent to LoginActivity. On status 200 the counter shows likeCount + 1 locally (41
     * becomes 42) until a zan_live message sets the real count; the like animation runs for any
     * reply that reaches onData, whatever its status.
     */
    protected void likeLive() {
        if (!UserSession.isLoggedIn()) {
            startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        ObservableHelper.getInstance().subscribeCommon(new LogZanModel().doZanLive(UserSession.getUserId(), liveDetail.getId()), new CommonObserver<HttpResult>() {
            @Override
            protected void onData(HttpResult data) {
                if (data.getStatus() == 200) {

                    imv_like_top.setImageResource(R.mipmap.ic_live_liked);
                    tv_like.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_live_liked), null, null, null);
                    tv_like.setText(StringUtils.formatCount(likeCount + 1));
                }
                AnimationStarter.start(new ZanAnimation())
                        .setDuration(1000L)
                        .into(imv_like_top);
            }
        });
    }

    /**
     * The like and both share buttons all go to showShareDialog.
     */
    @OnClick({R.id.imv_share_top, R.id.imv_like, R.id.imv_share})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.imv_like:
            case R.id.imv_share:
            case R.id.imv_share_top:
                showShareDialog();
                break;
        }
    }

    /**
     * The viewer count never goes down: with lookCount 120, a reported 90 leaves the label at 120,
     * while 150 raises it.
     */
    protected void updateLookCount(int sham_view) {
        try {
            if (sham_view >= lookCount) {
                lookCount = sham_view;
            }
            tv_look_num.setText(StringUtils.formatCount(lookCount) + " 人观看");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The leave notice is sent while the room ids are still set, then the chat receiver is
     * unregistered before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        notifyRoomEvent("leave");
        JMessageClient.unRegisterEventReceiver(this);
        try {
            if (handler != null) {
                // Pending callbacks on handler are dropped so none of them run against a
                // destroyed activity.
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Does nothing before initContent has created the dialog; otherwise it passes the share data
     * and live id when they exist, plus the current collected flag.
     */
    protected void showShareDialog() {
        if (shareDialog == null) return;
        if (liveDetail != null && liveDetail.getShare() != null) {
            shareDialog.setShareBean(liveDetail.getShare());
        }
        if (!StringUtils.isEmpty(liveId)) {
            shareDialog.setId(liveId);
        }
        if (collectState == 0) {
            shareDialog.setCollected(false);
        } else {
            shareDialog.setCollected(true);
        }
    }

    /**
     * lookCount is the highest viewer count seen so far; likeCount holds the last count from a
     * zan_live message.
     */
    protected int lookCount, likeCount;


    /**
     * Either extra may be missing, which leaves liveId or url null until the live details arrive.
     */
    @Override
    protected void readIntentArgs() {
        liveId = getIntent().getStringExtra("id");
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void initContent() {
        handler = new Handler();
        if (!isPushing) {
            // Only watch mode reserves status-bar height at the top.
            mFL_status.setMinimumHeight(StringUtils.getStatusBarHeight(context));
        }

        StatusBarUtils.setLightMode(this, true);

        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        commentAdapter = new LiveCommentAdapter(this, null, true);
        mRecyclerView.setAdapter(commentAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Last scroll state reported by the RecyclerView, read by onScrolled.
            int scrollState;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollState = newState;
                Logger.d("是否到底了:" + "滚动状态:" + scrollState + !mRecyclerView.canScrollVertically(1));
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                Logger.d("是否到底了:" + !mRecyclerView.canScrollVertically(1) + scrollState);
                // onScrolled also fires for layout passes and programmatic scrolls while idle;
                // returning here leaves isAtBottom as scrollToBottom or scrollToPosition set it.
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) return;
                isAtBottom = !mRecyclerView.canScrollVertically(1);

                if (isAtBottom) {
                    unreadCount = 0;
                }
                isAtTop = !mRecyclerView.canScrollVertically(-1);
                if (isAtTop) {
                    // Reaching the top during a drag or fling requests older comments; the
                    // progress-bar check in loadComments drops repeat calls while one is loading.
                    loadComments(2);
                }

            }
        });

        JMessageClient.registerEventReceiver(this); // 注册聊天室聊天消息
        loadComments(1); // 加载评论信息


        // Only one of the player and the camera preview is visible, depending on isPushing.
        lewisPlayer.setVisibility(!isPushing ? View.VISIBLE : View.GONE);

        // Top padding for the player's start and end layouts: a 1920 px screen at density 3 gives
        // 1920 - 1080 - 2 × 72 = 696 px; anything under 90 dp is replaced with 120 dp.
        int minH = StringUtils.getScreenHeight(this) - StringUtils.dp2px(this, 360) - StringUtils.getStatusBarHeight(this) * 2;
        if (minH < StringUtils.dp2px(this, 90)) {
            minH = StringUtils.dp2px(this, 120);
        }
        LinearLayout layout = lewisPlayer.findViewById(R.id.live_start_layout);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(0, minH, 0, 0);

        LinearLayout layout2 = lewisPlayer.findViewById(R.id.end_info_layout);
        layout2.setGravity(Gravity.CENTER_HORIZONTAL);
        layout2.setPadding(0, minH, 0, 0);

        iv_follow.setVisibility(!isPushing ? View.VISIBLE : View.GONE);
        right_root.setVisibility(!isPushing ? View.VISIBLE : View.GONE);
        bottom_root_comment.setVisibility(!isPushing ? View.VISIBLE : View.GONE);

        cameraPreview_surfaceView.setVisibility(isPushing ? View.VISIBLE : View.GONE);
        tv_pearl.setVisibility(isPushing ? View.VISIBLE : View.GONE);
        right_root_push.setVisibility(isPushing ? View.VISIBLE : View.GONE);
        bottom_root_push.setVisibility(isPushing ? View.VISIBLE : View.GONE);

        // The end button closes the screen in both modes; only its label differs.
        btn_live_end.setText(isPushing ? "确定" : "返回");

        btn_live_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        shareDialog = new ShareDialog(this, "live");

        // Delete and collect from the share dialog go to deleteLive and collectLive, which apply
        // their own owner and login checks.
        shareDialog.setOnDeleteListener(new ShareDialog.OnDeleteListener() {
            @Override
            public void onDelete() {
                deleteLive();
            }
        });

        // 收藏直播间事件
        shareDialog.setOnCollectListener(new ShareDialog.OnCollectListener() {
            @Override
            public void onCollect() {
                collectLive();
            }
        });
    }


    /**
     * JMessage event callback registered in initContent. The room id is taken from chat-room or
     * group targets, and other target types leave it at 0. Matching messages are passed to the UI
     * thread because handleChatMessage updates views.
     */
    public void onEvent(ChatRoomMessageEvent event) {
        try {
            List<Message> msgs = event.getMessages();
            for (final Message msg : msgs) {
                Logger.d("聊天室消息" + msg.getTargetInfo());
                long chatRoomId = 0;
                if (msg.getTargetInfo() instanceof ChatRoomInfo) {
                    chatRoomId = ((ChatRoomInfo) msg.getTargetInfo()).getRoomID();
                } else if (msg.getTargetInfo() instanceof GroupInfo) {
                    chatRoomId = ((GroupInfo) msg.getTargetInfo()).getGroupID();
                }
                if (chatRoomId == this.chatRoomId) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            handleChatMessage(msg);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the message JSON and branches on its type; a message with no type returns early.
     * Every typed message, including unknown types, then passes its sham_view to updateLookCount,
     * which can only raise the count.
     */
    protected void handleChatMessage(Message msg) {
        try {
            Logger.d("这个的聊天室消息" + msg.getContent().toJson());
            LiveCommentData comment = LiveCommentData.parse(msg.getContent().toJson());
            if (StringUtils.isEmpty(comment.getType())) return;
            if (comment.getType().equals("send_gift")) { // 送礼物
                giftRoot.showGift(comment);
                tv_pearl.setText("珍珠收益：" + comment.getSum_price());
            } else if (comment.getType().equals("comment_live")) { // 评论
                // Comments sent by the logged-in user are not appended from the chat room.
                if (!comment.getUser_id().equals(UserSession.getUserId())) {
                    addComment(comment, false);
                }
            } else if (comment.getType().equals("zan_live")) { // 点赞
                likeCount = comment.getCount_zan();
                tv_like.setText(StringUtils.formatCount(likeCount));
                tv_push_like.setText(StringUtils.formatCount(likeCount));
            } else if (comment.getType().equals("follow")) { // 关注
                addComment(comment, false);
            } else if (comment.getType().equals("live_end")) { // 直播结束
                onLiveEnd();
            } else if (comment.getType().equals("live_stop")) { // 直播暂停
                // A pause ends the view for watchers but only stops the pushing side.
                if (isPushing) {
                    onLiveStop();
                } else {
                    onLiveEnd();
                }
            } else if (comment.getType().equals("into_room")) { // 进场
                addComment(comment, false);
            } else if (comment.getType().equals("sham_view_msg_type")) { // 虚拟人数
            } else if (comment.getType().equals("live_goods")) { // 商品上架
                // A goods message shows the card and keeps goodsId; revoke_goods hides the card
                // and clears goodsId.
                shopCardView.setVisibility(View.VISIBLE);
                rl_live_good.setVisibility(View.VISIBLE);
                goodsId = comment.getGoods_id();
                ImageLoader.loadDefault(context, comment.getGoods_img(), imv_goods_1);
                tv_goods_name.setText(comment.getGoods_name());
                tv_goods_price.setText("¥" + comment.getGoods_price());
            } else if (comment.getType().equals("revoke_goods")) { // 下架商品
                shopCardView.setVisibility(View.GONE);
                goodsId = "";
            } else if (comment.getType().equals("liver_enter_foreground")) { // 主播侧转到前台
                onLiverEnterForeground();
            }
            updateLookCount(comment.getSham_view());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty hook called for live_stop while pushing.
     */
    protected void onLiveStop() {

    }

    /**
     * Empty hook called for live_end, and for live_stop while watching.
     */
    protected void onLiveEnd() {

    }

    /**
     * Empty hook called for liver_enter_foreground messages.
     */
    protected void onLiverEnterForeground() {

    }

    /**
     * isLast forces a scroll to the bottom even when the user has scrolled up; errors while adding
     * are logged and ignored.
     */
    protected void addComment(LiveCommentData comment, boolean isLast) {
        try {
            appendComment(comment);
            if (isLast) {
                scrollToBottom();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty hook, not called from any code in this class.
     */
    protected void onPlayerReady() {


    }
}
