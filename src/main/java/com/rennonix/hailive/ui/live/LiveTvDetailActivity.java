/*
 * Shows one live broadcast: a video player on top, a tab pager below whose pages depend on the
 * loaded detail, and chat-room messaging, emoji hearts, gifts, rewards, sharing and favourites.
 * initContent reads the id and cover from the intent, builds the pager, player and emoji bar, then
 * calls loadLiveDetail. On success, onSuccess stores the detail, reshapes the tabs, plays again
 * and posts an "into" room report, whose reply sets roomId. Chat-room events are filtered against
 * roomId in onEvent and dispatched by type in handleChatMessage, which may reload the detail,
 * update the player or forward data to the tab fragments. liveDetail, ownerFlag, chatRoomId and
 * collectStatus are shared state that stay empty or default until the first successful load.
 */
package com.rennonix.hailive.ui.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.event.ChatRoomMessageEvent;
import cn.jpush.im.android.api.model.ChatRoomInfo;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;

import com.github.nukc.stateview.StateView;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.LiveDetailData;
import com.rennonix.hailive.bean.live.LiveCommentData;
import com.rennonix.hailive.net.ApiConfig;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.LiveModel;
import com.rennonix.hailive.mvp.model.LogCollectModel;
import com.rennonix.hailive.mvp.presenter.LivePresenter;
import com.rennonix.hailive.ui.activitys.HomeSecondActivity;
import com.rennonix.hailive.ui.adapters.FragAdapter;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.user.LoginActivity;
import com.rennonix.hailive.ui.web.WebFragment;
import com.rennonix.hailive.util.EmojiUtils;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.ToastUtils;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.util.EventBus2;
import com.rennonix.hailive.util.EventMessage;
import com.rennonix.hailive.widget.FollowView;
import com.rennonix.hailive.widget.InputLiveMsgDialog;
import com.rennonix.hailive.widget.LewisViewPager;
import com.rennonix.hailive.widget.dialog.CollectDialog;
import com.rennonix.hailive.widget.dialog.DaShangDialog;
import com.rennonix.hailive.widget.dialog.ShareDialog;
import com.rennonix.hailive.widget.like.TCHeartLayout;
import com.rennonix.hailive.widget.live.GiftRootLayout;
import com.rennonix.hailive.widget.titles.HomePagerTitleView;
import com.rennonix.hailive.widget.videoplayer.LewisPlayer;
import com.rennonix.hailive.widget.videoplayer.LiveTvLewisPlayer;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * Several methods test liveDetail or a tab fragment for null because they can run before the first
 * detail load, or under a tab layout that lacks that fragment.
 */
public class LiveTvDetailActivity extends BaseActivity{

    @BindView(R.id.fl_content)
    FrameLayout mFL_content;

    @BindView(R.id.tv_renzheng)
    TextView tv_renzheng;

    @BindView(R.id.iv_vip)
    ImageView iv_vip;

    @BindView(R.id.tv_hint)
    TextView tv_hint;

    @BindView(R.id.giftRoot)
    GiftRootLayout giftRoot;

    @BindView(R.id.biaoqing_group)
    ViewGroup biaoqing_group;

    @BindView(R.id.heart_layout)
    TCHeartLayout heart_layout;

    @BindView(R.id.MagicIndicator)
    MagicIndicator magicIndicator;

    @BindView(R.id.viewPager)
    LewisViewPager mViewPager;

    /**
     * The stream player; its fullscreen instance from getFullLewisPlayer receives danmu and, while
     * fullscreen, gifts.
     */
    @BindView(R.id.lewisPlayer)
    LiveTvLewisPlayer lewisPlayer;

    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.widget_follow)
    FollowView followView;
    
    /**
     * One option builder reused by every playLive call; its settings are applied to lewisPlayer on
     * each build.
     */
    private GSYVideoOptionBuilder videoBuilder;
    /**
     * Numeric chat-room ID from the reply to an "into" room report; it stays 0 until that reply
     * arrives, and onEvent only handles messages whose target ID equals it.
     */
    private long roomId;
    /**
     * Handler for the delayed Wi-Fi warning and the posted room report; onDestroy clears its
     * queue.
     */
    private Handler handler;
    /**
     * Cached conversation for roomId, filled lazily by getRoomConversation and replaced whenever
     * an into report returns a room ID.
     */
    private Conversation chatRoomConversation;
    /**
     * Chat-room ID string taken from the detail; empty until onSuccess, and reportRoomState sends
     * nothing while it is empty.
     */
    public String chatRoomId = "";

    /**
     * Last loaded detail; null until the first successful load, which is why onFailed, playLive
     * and showRewardDialog test it.
     */
    private LiveDetailData liveDetail;
    /**
     * True only when the loaded host user ID is non-empty and equals the session user; it controls
     * the delete item in showShareDialog and the guard in deleteLive.
     */
    private boolean ownerFlag;
    private String liveId;
    private String playUrl;
    private String coverUrl;

    /**
     * Tab titles, kept index-aligned with fragments; the navigator reads its length and entries,
     * so it must be replaced before initNavigator runs again.
     */
    private String[] tabTitles;
    /**
     * Pager pages; every layout onSuccess builds keeps the comment fragment at index 0, so
     * setCurrentItem(0) always shows comments.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private FragAdapter pagerAdapter;
    private InputLiveMsgDialog inputMsgDialog;
    /**
     * Reward dialogs, one for portrait and one for fullscreen, created on first use in
     * showRewardDialog and reused.
     */
    private DaShangDialog daShangDialog;
    private DaShangDialog fullscreenDaShangDialog;
    private ShareDialog shareDialog;
    private CollectDialog collectDialog;
    /**
     * Tab fragments created on demand in initViewPager and onSuccess; a null field means the
     * current layout has no such tab.
     */
    private LiveTvCommentFragment commentFragment;
    private LiveTvRoomFragment roomFragment;
    private WebFragment matchDataFragment;
    private WebFragment formationFragment;
    private LiveTvGoodsFragment goodsFragment;
    private CommonNavigator commonNavigator;
    private CommonNavigatorAdapter navigatorAdapter;

    /**
     * Index of the selected page, updated in onPageSelected.
     */
    public int currentPage = 0;
    /**
     * Stream type from the detail; 5 selects the four-page layout in onSuccess.
     */
    public int streamType;
    /**
     * Follow status from the detail, handed to followView.
     */
    private int followStatus;
    /**
     * Favourite flag from the detail, flipped locally after each successful collect request;
     * updateCollectState treats 0 as not collected and any other value as collected.
     */
    public int collectStatus;

    /**
     * Emoji text last picked in sendBiaoqing.
     */
    private String emojiText;
    int sendCount = 0;

    /**
     * Posts the comment to the server and, only on status 200, shows it locally: switches to the
     * comment tab, appends it scrolled to the bottom and sends it as danmu. The chat-room echo of
     * the same comment is skipped in handleChatMessage because its user ID matches the session, so
     * it appears once.
     */
    private void sendComment(final String content) {
        ObservableHelper.getInstance().subscribeCommon(new LiveModel().liveComment(liveId, content),
                new CommonObserver<HttpResult>(true) {
                    @Override
                    protected void onData(HttpResult result) {
                        if (result.getStatus() == 200) {
                            mViewPager.setCurrentItem(0);
                            LiveCommentData data = LiveCommentData.creatMyCommentData(content, ownerFlag);
                            appendComment(data, true);
                            //发送弹幕
                            showDanmu(data, true);
                        }
                    }
                });
    }

    /**
     * Only the owner may delete; anyone else returns without a request. On success the server
     * message is toasted, event type 18 is posted on the app event bus and the screen closes.
     */
    private void deleteLive() {
        if (!isOwner()) return;
        ObservableHelper.getInstance().subscribeCommon(new LiveModel().delete_live(liveId),
                new CommonObserver<HttpResult>() {
                    @Override
                    protected void onData(HttpResult result) {
                        if (result.isSuccess()) {
                            ToastUtils.showShortToast(LiveTvDetailActivity.this, result.getMessage());
                            EventBus2.post(new EventMessage<>(18));
                            finish();
                        }
                    }
                });
    }

    // 获取聊天室会话
    private Conversation getRoomConversation() {
        // Looks up the conversation on first use and caches it for whatever roomId holds at that
        // moment; callers test the result for null before creating a message.
        if (chatRoomConversation == null) {
            chatRoomConversation = JMessageClient.getChatRoomConversation(roomId);
        }
        return chatRoomConversation;
    }

    /**
     * Fetches the detail for liveId with the state view showing loading meanwhile, and passes a
     * successful result to onSuccess. It runs at start, on retry, on player replay and on
     * live-start or match-update chat messages, so onSuccess must cope with repeat runs.
     */
    private void loadLiveDetail() {
        ObservableHelper.getInstance().subscribeCommon(new LiveModel().liveDetail(liveId),
                new CommonObserver<HttpResult>() {
                    @Override
                    protected void hideLoading() {
                        stateView.showContent();
                    }

                    @Override
                    protected void showLoading() {
                        stateView.showLoading();
                    }

                    @Override
                    protected void onData(HttpResult result) {
                        if (result.isSuccess()) {
                            onSuccess(result);
                        }
                    }
                    @Override
                    protected void onFailed() {
                        // Only a failure before any detail has loaded toasts and puts an idle
                        // player into its error state; a failed refresh leaves current playback
                        // alone. The retry view is shown in both cases.
                        if (liveDetail==null){
                            ToastUtils.showShortToast(LiveTvDetailActivity.this, "网络连接失败");
                            if (lewisPlayer != null && !lewisPlayer.isInPlayingState()) {
                                lewisPlayer.showErrorState();
                            }
                        }
                        stateView.showRetry();
                    }
                });
    }

    /**
     * Opens the screen with an empty cover, so playLive skips setCoverImage until the detail
     * supplies one.
     */
    public static void start(Context context,
                             String liveId) {
        startWithCover(context, liveId, "");
    }

    /**
     * The "id" and "img" extras are read back in initContent and onNewIntent.
     */
    public static void startWithCover(Context context,
                                      String liveId,
                                      String coverUrl) {
        context.startActivity(new Intent(context, LiveTvDetailActivity.class)
                .putExtra("id", liveId)
                .putExtra("img", coverUrl));
    }

    /**
     * No presenter is used; requests go through ObservableHelper directly.
     */
    @Override
    protected LivePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_tv_detail;
    }

    /**
     * Only logs; the intent extras are read in initContent.
     */
    @Override
    protected void readIntentArgs() {
        Logger.d("actity生命周期initData");
    }


    public boolean isOwner() {
        return ownerFlag;
    }


    /**
     * Sizes the hint text to the width left beside the emoji bar and makes each emoji child send
     * itself. Example: on a 1080 px screen where 205 dp comes to 615 px, the hint gets 465 px by
     * 40 dp.
     */
    private void initEmojiBar() {
        int barWidth;
        int screenWidth = StringUtils.getScreenWidth(this);
        int emojiBarWidth = StringUtils.dp2px(this, 205);
        barWidth = screenWidth - emojiBarWidth;
        tv_hint.setLayoutParams(new LinearLayout.LayoutParams(barWidth,StringUtils.dp2px(this,40)));
        int childCount = biaoqing_group.getChildCount();
        // Every child of the emoji group shares this listener; sendBiaoqing maps the clicked
        // view's ID to its emoji, so a child without a mapping does nothing.
        for (int i = 0; i < childCount; i++) {
            biaoqing_group.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendBiaoqing(v);
                }
            });
        }
    }

    /**
     * Passed to followView in onSuccess. A positive new status announces the follow in the chat
     * room; zero or a negative status, or no conversation, sends nothing, and failures are
     * ignored.
     */
    private FollowView.FocusCallback focusCallback = new FollowView.FocusCallback() {
        @Override
        public void onFollowChanged(int newStatus) {
            if (newStatus > 0 && getRoomConversation() != null) {
                MessageContent content = new TextContent("关注了主播");
                content.setExtras(LiveCommentData.creatMyFollowMessage());
                Message message = getRoomConversation().createSendMessage(content);
                // The local follow entry is added only once the send reports code 0, so a failed
                // send leaves the comment list unchanged.
                message.setOnSendCompleteCallback(new BasicCallback() {
                    @Override
                    public void gotResult(int code, String desc) {
                        if (code == 0) {
                            appendComment(LiveCommentData.creatMyFollowData(), true);
                        }
                    }
                });
                // The follow announcement is sent without a notification.
                MessageSendingOptions options = new MessageSendingOptions();
                options.setShowNotification(false);
                JMessageClient.sendMessage(message, options);
            }
        }

        @Override
        public void onFollowFailed() {

        }
    };

    /**
     * Order matters: the handler must exist before initPlayer, whose playLive posts on it, and the
     * state view and pager must be ready before loadLiveDetail, whose callbacks switch states and
     * reshape the tabs.
     */
    @Override
    protected void initContent() {
        try {
            // Starts with one tab to match the single comment fragment from initViewPager;
            // onSuccess widens both when the detail arrives.
            tabTitles = new String[]{"聊天"};
            liveId = getIntent().getStringExtra("id");
            coverUrl = getIntent().getStringExtra("img");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.d("actity生命周期initView");
        handler = new Handler();

        // Wraps the content frame so the loading and error layouts can replace it; a retry tap
        // reloads detail, comments and room info.
        stateView = StateView.inject(mFL_content);
        stateView.setLoadingResource(R.layout.view_loading);
        stateView.setRetryResource(R.layout.view_error);

        //设置重试点击事件
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                refreshAll();
            }
        });

        inputMsgDialog = new InputLiveMsgDialog(context, R.style.MyDialogStyle);
        inputMsgDialog.setOnSendListener(new InputLiveMsgDialog.OnSendListener() {
            @Override
            public void onSend(String msg) {
                sendComment(msg);
            }
        });

        // Registers for chat-room events delivered to onEvent; onDestroy unregisters.
        JMessageClient.registerEventReceiver(this);

        initViewPager();

        // initPlayer calls playLive before playUrl is known, so the player is built without a URL
        // and no Wi-Fi warning is posted; onSuccess plays again with the real URL.
        initPlayer();

        initEmojiBar();

        loadLiveDetail();

    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Type 21 clicks the fullscreen player's thumb layout when a fullscreen instance exists and
     * the player is fullscreen; type 16 repeats the into room report. Other types are ignored, and
     * any exception is swallowed.
     */
    @Override
    protected void onEventMessage(EventMessage event) {
        try {
            switch (event.getType()) {
                case 21:
                    if (lewisPlayer != null && lewisPlayer.getFullLewisPlayer() != null && lewisPlayer.isIfCurrentIsFullscreen()) {
                        lewisPlayer.getThumbImageViewLayout().performClick();
                    }
                    break;
                case 16:
                    reportRoomState("into");
                    break;
            }
        }catch (Exception e){

        }
    }


    /**
     * Starts the pager with the comment fragment alone and wires the share dialog's delete and
     * collect actions.
     */
    private void initViewPager() {
        commentFragment = LiveTvCommentFragment.newInstance(liveId);
        fragments.add(commentFragment);
        pagerAdapter = new FragAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // navigatorAdapter is assigned in initNavigator, which runs below before any page
                // can be selected, so it is never null here.
                currentPage = position;
                navigatorAdapter.notifyDataSetChanged();

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // A limit equal to the page count keeps every page alive while switching tabs; onSuccess
        // resets it after changing the list.
        mViewPager.setOffscreenPageLimit(fragments.size());
        initNavigator();

        shareDialog = new ShareDialog(LiveTvDetailActivity.this, "live");
        shareDialog.setOnDeleteListener(new ShareDialog.OnDeleteListener() {
            @Override
            public void onDelete() {
                deleteLive();
            }
        });
        shareDialog.setOnCollectListener(new ShareDialog.OnCollectListener() {
            @Override
            public void onCollect() {
                collectLive();
            }
        });

    }

    /**
     * Builds a fresh navigator from the current tabTitles and binds it to the pager; onSuccess
     * calls it again whenever the titles change, replacing the previous navigator.
     */
    private void initNavigator() {
        commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count comes from tabTitles, so it must match the fragment count for title
                // taps and the indicator to stay in range.
                return tabTitles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 17));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(LiveTvDetailActivity.this.context, R.color.yellow_0XFFFFC546));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                HomePagerTitleView titleView = new HomePagerTitleView(context);
                titleView.setBold(true);
                titleView.setPadding(StringUtils.dp2px(context, 20), 0, StringUtils.dp2px(context, 20), 0);
                titleView.setText(tabTitles[index]);
                titleView.setNormalColor(ContextCompat.getColor(LiveTvDetailActivity.this.context, R.color.normal_tab_500));
                titleView.setSelectedColor(ContextCompat.getColor(LiveTvDetailActivity.this.context, R.color.yellow_0XFFFFC546));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Selects the page, then notifies this navigator adapter so its title
                        // views are rebuilt.
                        mViewPager.setCurrentItem(index);
                        notifyDataSetChanged();
                    }
                });
                return titleView;
            }
        };
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    /**
     * Hooks the player's back, error-replay and live-fullscreen callbacks to this screen, unmutes
     * playback and makes the first playLive call.
     */
    private void initPlayer() {
        videoBuilder = new GSYVideoOptionBuilder();
        lewisPlayer.setBackListener(new LewisPlayer.BackListener() {
            @Override
            public void onBack() {
                onBackPressed();
            }
        });
        lewisPlayer.setLive(true);

        lewisPlayer.setErrorReplayListener(new LewisPlayer.ErrorReplayListener() {
            @Override
            public void onReplay() {
                refreshAll();
            }
        });

        // In this callback set, onPrepared opens the reward dialog, onError the comment input and
        // onComplete the share dialog.
        lewisPlayer.setLiveFullClickListener(new LewisPlayer.PlaybackCallback() {
            @Override
            public void onPrepared() {
                showRewardDialog();
            }

            @Override
            public void onError() {
                showInputDialog();
            }

            @Override
            public void onComplete() {
                showShareDialog();
            }
        });
        GSYVideoManager.instance().setNeedMute(false);
        playLive();
    }

    /**
     * Tells the server this device entered or left the room. The user ID falls back to "0" when
     * nobody is logged in, and nothing is sent before chatRoomId is known.
     */
    private void reportRoomState(String action) {
        String userId = "0";
        if (!StringUtils.isEmpty(UserSession.getUserId())) {
            userId = UserSession.getUserId();
        }
        if (StringUtils.isEmpty(chatRoomId)){
            return;
        }
        ObservableHelper.getInstance().subscribeCommon(new LiveModel().roomNotify(chatRoomId, liveId, userId, action,
                UserSession.getDeviceOrUserId(this)),
                new CommonObserver<HttpResult>() {
                    @Override
                    protected void onData(HttpResult result) {
                        Logger.d("获得的聊天室id" + result.getRoom_id());
                        // Only an into reply is used: its room ID becomes roomId and the cached
                        // conversation is replaced, which also changes the filter in onEvent; a
                        // leave reply is ignored.
                        if (!StringUtils.isEmpty(action) && action.equals("into")) {
                            roomId = result.getRoom_id();
                            try {
                                chatRoomConversation = JMessageClient.getChatRoomConversation(roomId);
                            } catch (Exception allmessage) {
                                allmessage.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Reloads the detail, the first comment page and, when present, the room fragment; used by the
     * retry view and the player's replay listener.
     */
    private void refreshAll() {
        loadLiveDetail();
        if (commentFragment!=null){
            commentFragment.loadComments(1);
        }
        if (roomFragment!=null){
            roomFragment.onRefresh();
        }
    }

    /**
     * 直播间消息监听
     *
     * @param event 消息事件
     */
    public void onEvent(ChatRoomMessageEvent event) {
        // Each matching message is handed to handleChatMessage on the UI thread, since handling it
        // touches views; an exception drops the rest of the batch.
        try {
            List<Message> msgs = event.getMessages();
            for (final Message message : msgs) {
                Logger.d("聊天室消息" + message.getTargetInfo());
                // The target ID is the room ID for chat-room targets and the group ID for group
                // targets; any other target leaves it 0.
                long mtarget = 0;
                if (message.getTargetInfo() instanceof ChatRoomInfo) {
                    mtarget = ((ChatRoomInfo) message.getTargetInfo()).getRoomID();
                } else if (message.getTargetInfo() instanceof GroupInfo) {
                    mtarget = ((GroupInfo) message.getTargetInfo()).getGroupID();
                }
                // Only messages for the current roomId pass; with roomId 1001, a message targeted
                // at room 1002 is dropped.
                if (mtarget == roomId) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            handleChatMessage(message);
                        }
                    });
                }
            }
        } catch (Exception allmessage) {
            allmessage.printStackTrace();
        }
    }

    /**
     * Parses the content JSON into LiveCommentData and dispatches on its type; a missing or
     * unknown type, or any exception, drops the message.
     */
    private void handleChatMessage(Message message) {
        try {
            Logger.d("这个的聊天室消息" + message.getContent().toJson());
            LiveCommentData data = LiveCommentData.parse(message.getContent().toJson());
            if (StringUtils.isEmpty(data.getType())){
                return;
            }
            // A started live is picked up by reloading the whole detail, which plays again with
            // the returned URL.
            if (data.getType().equals("live_start")) {
                Logger.d("这个的聊天室消息-----直播开始");
                loadLiveDetail();
            } else if (data.getType().equals("live_end")) {
                Logger.d("这个的聊天室消息-----直播结束");
                // Stops playback and shows the replay-pending state; the status "2" set below also
                // removes the owner's delete item in showShareDialog, which allows it only for "0"
                // or "3".
                lewisPlayer.release();
                lewisPlayer.showReplayGenerating();
                liveDetail.setStatus("2");
                try {
                    if (lewisPlayer.isIfCurrentIsFullscreen()) {
                        lewisPlayer.getFullWindowPlayer().getFullscreenButton().performClick();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (data.getType().equals("send_gift")) {
                // Gifts go to the fullscreen player while fullscreen, otherwise to the portrait
                // gift layout.
                if (lewisPlayer != null && lewisPlayer.getFullLewisPlayer() != null && lewisPlayer.isIfCurrentIsFullscreen()) {
                    lewisPlayer.getFullLewisPlayer().showGift(data);
                } else {
                    giftRoot.showGift(data);
                }
            } else if (data.getType().equals("comment_live")) {
                // Own comments are already shown by sendComment, so echoes carrying the session
                // user ID are skipped.
                if (!data.getUser_id().equals(UserSession.getUserId())) {
                    appendComment(data, false);
                    showDanmu(data, false);
                }
            } else if (data.getType().equals("follow")) {
                appendComment(data, false);
            } else if (data.getType().equals("live_detail_new")) {
                updateRoomInfo(data);
                Logger.d("接受的图片" + data.getImages());
            }else if (data.getType().equals("emoji")){
                heart_layout.addHeart(data.getMsg());
            }else if (data.getType().equals("sham_view_msg_type")){
                // Appending an empty string turns the value into the String that setLiveShamView
                // takes.
                lewisPlayer.setLiveShamView(data.getSham_view()+"");
            } else if (data.getType().equals("live_add_goods")){
                // Only the tv_type 1 layout creates goodsFragment; in other layouts added goods
                // are ignored.
                if (goodsFragment == null) return;
                goodsFragment.insertGoods(data);
            }else if (data.getType().equals("live_goods")){
                showLiveGoods(data);
            }else if (data.getType().equals("revoke_goods")){
                lewisPlayer.hideGoods();
            } else if (data.getType().equals("update_match_game_data")) {
                // Web tabs reload only when their fragments exist; match data or match info
                // updates instead reload the whole detail.
                if (matchDataFragment != null) {
                    matchDataFragment.reloadPage();
                }
            } else if (data.getType().equals("update_match_game_info")) {
                if (formationFragment != null) {
                    formationFragment.reloadPage();
                }
            } else if (data.getType().equals("update_match_data")) {
                loadLiveDetail();
            } else if (data.getType().equals("update_match_info")) {
                loadLiveDetail();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the cover, live status, title and share data, configures the builder and builds the
     * player for playUrl. It runs at start and after every detail load, so the player is rebuilt
     * each time.
     */
    private void playLive() {
        try {
            if (!StringUtils.isEmpty(coverUrl)) {
                lewisPlayer.setCoverImage(coverUrl);
            }

            try {
                // Before the first load liveDetail is null, so only the cover and the builder
                // options apply.
                if (liveDetail != null) {
                    lewisPlayer.setLiveStatus(liveDetail.getStatus(), liveDetail.getStart_time(),
                            liveDetail.getSham_view());
                    videoBuilder.setVideoTitle(StringUtils.isEmpty(liveDetail.getTitle()) ? "" : liveDetail.getTitle());
                    lewisPlayer.setShare(liveDetail.getShare());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Logger.d("直播播放"+playUrl);
            // Touch gestures off, no cache while playing, auto rotation on, no looping and no
            // fullscreen animation.
            videoBuilder.setIsTouchWiget(false)
                    .setCacheWithPlay(false)
                    .setRotateViewAuto(true)
                    .setLockLand(false)
                    .setLooping(false)
                    .setShowFullAnimation(false)
                    .setAutoFullWithSize(true)
                    .setNeedLockFull(true)
                    .setUrl(playUrl)
                    .build(lewisPlayer);

            // With no URL nothing is posted; otherwise the Wi-Fi warning shows 500 ms later, on
            // the handler that onDestroy clears.
            if (StringUtils.isEmpty(playUrl)) return;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lewisPlayer.showWifiWarning();
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Danmu are sent only to the player's fullscreen instance; with no such instance, or a null or
     * empty message, nothing is shown.
     */
    private void showDanmu(LiveCommentData data, boolean isMine) {
        try {
            if (data==null||StringUtils.isEmpty(data.getMsg())){
                return;
            }
            if (lewisPlayer != null && lewisPlayer.getFullLewisPlayer() != null) {
                lewisPlayer.getFullLewisPlayer().sendDanmu(data.getMsg(), isMine);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the entry to the comment tab; own entries also scroll to the bottom and refresh the
     * unread hint, while others leave the scroll position alone.
     */
    private void appendComment(LiveCommentData data, boolean isMine) {
        try {
            if (commentFragment == null) return;
            commentFragment.addNewComment(data);
            if (isMine) {
                commentFragment.scrollToBottom();
                commentFragment.refreshUnreadHint();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes room-detail updates to the room tab, which exists only in layouts that include it.
     */
    private void updateRoomInfo(LiveCommentData data) {
        try {
            if (roomFragment == null) return;
            roomFragment.onMessageReceived(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logged-out users are sent to login instead of the dialog.
     */
    private void showInputDialog() {
        if (!UserSession.isLoggedIn()) {
            startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        inputMsgDialog.setHint("说点什么");
        inputMsgDialog.show();
    }

    private void showRewardDialog() {
        if (!UserSession.isLoggedIn()) {
            startActivity(new Intent(context, LoginActivity.class));
            return;
        }

        // Fullscreen and portrait use separate reward dialogs, each created once and reused. This
        // reads liveDetail, so it does nothing until the detail has loaded.
        if (liveDetail == null) {
            return;
        }
        if (lewisPlayer != null && lewisPlayer.getFullLewisPlayer() != null && lewisPlayer.isIfCurrentIsFullscreen()) {
            if (fullscreenDaShangDialog == null) {
                fullscreenDaShangDialog = new DaShangDialog(this, true);
                fullscreenDaShangDialog.setAutoDismiss(false);
            }
            // Both dialogs receive the host user ID, live ID, the "live" kind, chatRoomId and a
            // label made of a fixed prefix followed by the live title.
            fullscreenDaShangDialog.showWithExtras(liveDetail.getUser_id(), liveId, "live",
                    chatRoomId, "直播送礼-" + liveDetail.getTitle());
        } else {
            if (daShangDialog == null) {
                daShangDialog = new DaShangDialog(this);
                daShangDialog.setAutoDismiss(false);
            }
            daShangDialog.showWithExtras(liveDetail.getUser_id(), liveId, "live",
                    chatRoomId, "直播送礼-" + liveDetail.getTitle());
        }
    }

    /**
     * Requires login. On status 200 the local flag flips (0 becomes 1; 1 or any other value
     * becomes 0) and is pushed to the share dialog, both players and a collect dialog shown for
     * 3000 ms.
     */
    private void collectLive() {
        if (!UserSession.isLoggedIn()) {
            startActivity(new Intent(context, LoginActivity.class));
            return;
        }

        ObservableHelper.getInstance().subscribeCommon(new LogCollectModel().doCollectLive(
                UserSession.getUserId(),
                liveId),
                new CommonObserver<HttpResult>() {
                    @Override
                    protected void onData(HttpResult o) {
                        if (o.getStatus() == 200) {
                            collectStatus = collectStatus == 0 ? 1 : 0;
                            updateCollectState();
                            try {
                                if (lewisPlayer != null) {
                                    lewisPlayer.setCollect(collectStatus);
                                }
                                if (lewisPlayer.getFullLewisPlayer() != null) {
                                    lewisPlayer.getFullLewisPlayer().setCollect(collectStatus);
                                }
                                // The collect dialog is created on the first success and reused
                                // afterwards.
                                if (collectDialog == null) {
                                    collectDialog = new CollectDialog(LiveTvDetailActivity.this);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            collectDialog.setFavoriteState(collectStatus == 1 ? true : false);
                            collectDialog.showThenDismiss(3000);
                        }
                    }
                });
    }

    /**
     * Fills the dialog with the current share data and live ID, then picks its layout and extra
     * item. In fullscreen it is wide, with a report item for viewers and no item for the owner.
     */
    private void showShareDialog() {
        if (shareDialog == null) return;

        if (liveDetail != null && liveDetail.getShare() != null) {
            shareDialog.setShareBean(liveDetail.getShare());
        }
        if (!StringUtils.isEmpty(liveId)) {
            shareDialog.setId(liveId);
        }

        if (lewisPlayer != null && lewisPlayer.getFullLewisPlayer() != null && lewisPlayer.isIfCurrentIsFullscreen()) {
            //全屏
            shareDialog.setWideMode(true);
            shareDialog.updateReportItem(isOwner() ? "" : "举报");
        } else {
            //非全屏
            shareDialog.setWideMode(false);

            // ownerFlag is set only in onSuccess, so liveDetail is loaded here. The owner gets
            // delete only while status is "0" or "3"; any other status shows no extra item.
            if (isOwner()) {
                if (liveDetail.getStatus().equals("0") || liveDetail.getStatus().equals("3")) {
                    shareDialog.updateReportItem("删除");
                } else {
                    shareDialog.updateReportItem("");
                }
            } else {
                shareDialog.updateReportItem("举报");
            }
        }
        shareDialog.show();
    }


    /**
     * Any non-zero collectStatus counts as collected.
     */
    private void updateCollectState() {
        if (collectStatus == 0) {
            shareDialog.setCollected(false);
        } else {
            shareDialog.setCollected(true);
        }
    }

    /**
     * The menu icon opens sharing, the hint text opens comment input and the like button opens the
     * reward dialog.
     */
    @OnClick({R.id.iv_menu, R.id.tv_hint, R.id.btn_like})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_menu:
                showShareDialog();
                break;
            case R.id.tv_hint:
                showInputDialog();
                break;
            case R.id.btn_like:
                showRewardDialog();
                break;
        }
    }

    /**
     * Stores the detail and its derived fields, rebuilds the tabs for its stream and tv types,
     * sets ownerFlag, plays again, syncs the collect state, reports room entry and fills the host
     * header. It runs on every reload, so fragment creation and insertion are guarded against
     * duplicates.
     */
    public void onSuccess(HttpResult result) {
        liveDetail = result.parseObject(LiveDetailData.class);
        // liveId is replaced by the server's ID, which later requests and new fragments use.
        liveId = liveDetail.getId();
        coverUrl = liveDetail.getImg();
        playUrl = liveDetail.getUrl();
        collectStatus = liveDetail.getCollect();
        chatRoomId = liveDetail.getChat_roomid();
        streamType = liveDetail.getStream_type();

        try {
            // Stream type 5 appends the room, match-data and formation pages after comments, four
            // in all; the web URLs are fixed bases plus the detail ID.
            if (streamType == 5) {
                if (roomFragment == null) {
                    roomFragment = LiveTvRoomFragment.newInstance(liveId, liveDetail.getTitle());
                }
                // contains checks stop repeat loads from adding the same fragment twice.
                if (!fragments.contains(roomFragment)) {
                    fragments.add(roomFragment);
                }
                if (matchDataFragment == null) {
                    matchDataFragment = new WebFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("url", ApiConfig.matchDataUrl + liveDetail.getId());
                    bundle.putBoolean("darkMode", false);
                    bundle.putInt("match_type", 1);
                    matchDataFragment.setArguments(bundle);
                }
                if (!fragments.contains(matchDataFragment)) {
                    fragments.add(matchDataFragment);
                }
                if (formationFragment == null) {
                    formationFragment = new WebFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("url", ApiConfig.formationUrl + liveDetail.getId());
                    bundle.putBoolean("darkMode", false);
                    bundle.putInt("match_type", 2);
                    formationFragment.setArguments(bundle);
                }
                if (!fragments.contains(formationFragment)) {
                    fragments.add(formationFragment);
                }
                pagerAdapter.setFragments(fragments);
                mViewPager.setOffscreenPageLimit(fragments.size());
                String[] tabTitles1 = new String[]{"聊天", "简介", "数据", "阵容"};
                // The navigator is rebuilt only when the titles differ, so an unchanged reload
                // keeps it.
                if (!Arrays.equals(tabTitles, tabTitles1)) {
                    tabTitles = tabTitles1;
                    initNavigator();
                }
            } else {
                // Other stream types choose by tv_type: 0 adds the room page, 1 the room and goods
                // pages, 2 a rebuilt list; any other value keeps the current tabs.
                if (liveDetail.getTv_type() == 0) {
                    if (roomFragment == null) {
                        roomFragment = LiveTvRoomFragment.newInstance(liveId, liveDetail.getTitle());
                    }
                    if (!fragments.contains(roomFragment)) {
                        fragments.add(roomFragment);
                    }
                    pagerAdapter.setFragments(fragments);
                    mViewPager.setOffscreenPageLimit(fragments.size());
                    String[] tabTitles1 = new String[]{"聊天", "简介"};
                    if (!Arrays.equals(tabTitles, tabTitles1)) {
                        tabTitles = tabTitles1;
                        initNavigator();
                    }
                } else if (liveDetail.getTv_type() == 1) {
                    if (roomFragment == null) {
                        roomFragment = LiveTvRoomFragment.newInstance(liveId, liveDetail.getTitle());
                    }
                    if (!fragments.contains(roomFragment)) {
                        fragments.add(roomFragment);
                    }
                    if (goodsFragment == null){
                        goodsFragment = LiveTvGoodsFragment.newInstance(liveId);
                    }
                    if (!fragments.contains(goodsFragment)) {
                        fragments.add(goodsFragment);
                    }
                    pagerAdapter.setFragments(fragments);
                    mViewPager.setOffscreenPageLimit(fragments.size());
                    String[] tabTitles1 = new String[]{"互动", "简介", "商品"};
                    if (!Arrays.equals(tabTitles, tabTitles1)) {
                        tabTitles = tabTitles1;
                        initNavigator();
                    }
                } else if (liveDetail.getTv_type() == 2) {
                    // tv_type 2 starts a new list instead of appending, so extra pages from
                    // earlier loads are dropped. Example: match data shown and formation hidden
                    // gives the comment and match-data pages with two titles.
                    fragments = new ArrayList<>();
                    List<String> tabTitlesList = new ArrayList<>();
                    fragments.add(commentFragment);
                    tabTitlesList.add("聊天");
                    if (liveDetail.getIf_show_match_data() == 1) {
                        if (matchDataFragment == null) {
                            matchDataFragment = new WebFragment();
                            Bundle bundle = new Bundle();
                            // This fragment keeps the URL from its first creation, built from
                            // matchUrl, the match ID and fixed query parameters; later loads reuse
                            // it.
                            bundle.putString("url", ApiConfig.matchUrl + liveDetail.getMatch_id() + "&type=score&from=client");
                            bundle.putBoolean("darkMode", false);
                            bundle.putInt("match_type", 1);
                            matchDataFragment.setArguments(bundle);
                        }
                        fragments.add(matchDataFragment);
                        tabTitlesList.add("数据");
                    }
                    if (liveDetail.getIf_show_formation() == 1) {
                        if (formationFragment == null) {
                            formationFragment = new WebFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("url", ApiConfig.matchUrl + liveDetail.getMatch_id() + "&type=squad&from=client");
                            bundle.putBoolean("darkMode", false);
                            bundle.putInt("match_type", 2);
                            formationFragment.setArguments(bundle);
                        }
                        fragments.add(formationFragment);
                        tabTitlesList.add("阵容");
                    }
                    pagerAdapter.setFragments(fragments);
                    mViewPager.setOffscreenPageLimit(fragments.size());
                    // toArray returns Object[]; copyOf with String[].class yields a String[] that
                    // can be stored in tabTitles.
                    Object[] titleArray = tabTitlesList.toArray();
                    String[] tabTitles1 = Arrays.copyOf(titleArray,
                            titleArray.length,
                            String[].class);
                    if (!Arrays.equals(tabTitles, tabTitles1)) {
                        tabTitles = tabTitles1;
                        initNavigator();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Recomputed on each load; a logged-out session or an empty host ID gives false.
        if (!StringUtils.isEmpty(liveDetail.getUser_id()) && liveDetail.getUser_id().equals(UserSession.getUserId())) {
            ownerFlag = true;
        } else {
            ownerFlag = false;
        }

        // Plays again with the new URL and detail on every load.
        playLive();

        updateCollectState();

        // Posted instead of called directly, so the into report runs after this method returns;
        // chatRoomId is already set, so the request is sent.
        handler.post(new Runnable() {
            @Override
            public void run() {
                reportRoomState("into");
            }
        });


        if (liveDetail.getUser() != null) {

            ImageLoader.loadPlaceholder(this, liveDetail.getUser().getIcon(), iv_head);
            tv_name.setText(liveDetail.getUser().getName());
            tv_renzheng.setText(""+liveDetail.getUser().getAuthentication_name());
            // Only host type 1 shows the VIP badge; nothing in this screen hides it again.
            if (liveDetail.getUser().getType() == 1) {
                iv_vip.setVisibility(View.VISIBLE);
            }
            // followView gets the stored follow status and host ID; changes come back through
            // focusCallback.
            followStatus = liveDetail.getFollow();
            followView.bindUserWithListener(followStatus, liveDetail.getUser().getId(), focusCallback);

            // A head tap opens the host's profile through HomeSecondActivity with type 15 and the
            // host ID.
            iv_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(LiveTvDetailActivity.this, HomeSecondActivity.class)
                            .putExtra("type", 15)
                            .putExtra("title", "个人主页")
                            .putExtra("user_id", liveDetail.getUser().getId()));
                }
            });
        }
    }

    /**
     * Errors while showing goods on the player are logged and ignored.
     */
    public void showLiveGoods(LiveCommentData data) {
        try {
            lewisPlayer.showGoods(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 表情点击监听
     */
    public void sendBiaoqing(View view) {
        // Maps the clicked view's ID to emoji text; views without a mapping give empty text and
        // are ignored.
        emojiText = EmojiUtils.resIdToEmoji(view.getId());
        if (StringUtils.isEmpty(emojiText)){
            return;
        }
        // The heart animation runs locally first, even when no conversation exists to send to.
        heart_layout.addHeart(emojiText);
        try {
            if (getRoomConversation() != null) {
                MessageContent content = new TextContent(emojiText);
                content.setExtras(LiveCommentData.creatMyEmojiMessage(emojiText));
                Message message = getRoomConversation().createSendMessage(content);
                message.setOnSendCompleteCallback(new BasicCallback() {
                    @Override
                    public void gotResult(int code, String desc) {
                        Logger.d("表情消息+" + roomId + "---" + sendCount + "---" + desc);
                    }
                });
                // Sent without a notification and without offline retention; the callback only
                // logs the result.
                MessageSendingOptions options = new MessageSendingOptions();
                options.setShowNotification(false);
                options.setRetainOffline(false);
                JMessageClient.sendMessage(message, options);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exposes the shared comment input dialog built in initContent.
     */
    public InputLiveMsgDialog getCommentDialog() {
        return inputMsgDialog;
    }

    /**
     * Commenting needs a login; a logged-out user is sent to the login screen instead.
     */
    public boolean canComment() {
        // Returns false after opening login, so callers stop before showing any comment input.
        if (!UserSession.isLoggedIn()) {
            startActivity(new Intent(context, LoginActivity.class));
            return false;
        }
        return true;
    }

    /**
     * Returns the live player for use through the base activity.
     */
    @Override
    public LewisPlayer getPlayer() {
        return lewisPlayer;
    }

    /**
     * A different id finishes this screen and opens a new one with the new id and cover; the same
     * id keeps the current screen. A missing id throws inside the try and is only logged.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.d("actity生命周期onNewIntent");
        try {
            if (!intent.getStringExtra("id").equals(liveId)){
                finish();
                startWithCover(this,intent.getStringExtra("id"),intent.getStringExtra("img"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Sends the leave report, which needs chatRoomId, before unregistering chat events, then
     * clears the handler so the delayed Wi-Fi warning and a posted into report cannot run after
     * destruction.
     */
    @Override
    protected void onDestroy() {
        Logger.d("actity生命周期onDestroy");
        reportRoomState("leave");
        JMessageClient.unRegisterEventReceiver(this);
        try {
            if (handler != null){
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

}
