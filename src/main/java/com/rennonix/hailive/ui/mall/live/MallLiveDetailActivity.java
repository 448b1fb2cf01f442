/*
 * Plays a shop live stream, or its recorded replay, for a viewer. initContent sets up the player
 * and starts it with whatever inputText holds at that moment. afterCreate then asks the server for
 * the live info; on success bindLiveInfo calls refreshLiveUi. refreshLiveUi uses the shared
 * liveStatus to pick the playback URL and to decide which bottom controls and end panels are
 * visible. Comments and the goods dialog require a login, and the viewer's exit is reported to the
 * server in onDestroy while the status is 1.
 */
package com.rennonix.hailive.ui.mall.live;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.OnClick;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.mall.LiveInfo;
import com.rennonix.hailive.bean.mall.MallLiveComment;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.ToastUtils;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.mvp.model.ShopModel;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.ui.user.LoginActivity;
import com.rennonix.hailive.widget.InputLiveMsgDialog;
import com.rennonix.hailive.widget.videoplayer.LewisPlayer;

import util.log.core.Logger;

/**
 * 直播观看
 */
public class MallLiveDetailActivity extends MallLiveBaseActivity {

    /**
     * Created on the first showCommentInput and reused afterwards, so the send listener is
     * registered only once.
     */
    private InputLiveMsgDialog inputDialog;

    /**
     * Created in initPlayer and reused by every startPlay call, so startPlay depends on initPlayer
     * having run first.
     */
    private GSYVideoOptionBuilder videoOptionBuilder;

    @Override
    protected void bindLiveInfo() {
        super.bindLiveInfo();
        // This runs after the base class's own binding and applies the status-dependent playback
        // and layout.
        refreshLiveUi();
    }

    protected void showCommentInput() {
        // Guests are sent to the login screen and no dialog is shown.
        if (!UserSession.isLoggedIn()) {
            startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        if (inputDialog == null) {
            inputDialog = new InputLiveMsgDialog(context, R.style.dialog_input);
            inputDialog.applyTheme();
            inputDialog.setOnSendListener(msg -> {
                sendComment(msg);
            });
        }
        // The hint "说点什么" ("say something") is set again each time the dialog opens, not only when
        // it is created.
        inputDialog.setHint("说点什么");
        inputDialog.show();
    }

    protected void refreshLiveUi() {
        // When getVer_hor() is 1, the player height becomes screen width × 0.6698413 with a 155dp
        // top margin. For example, a 1080px-wide screen gives (int) 723.4 = 723px.
        if (liveInfo.getVer_hor() == 1) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) lewisPlayer.getLayoutParams();
            layoutParams.height = (int) (StringUtils.getScreenWidth(this) * 0.6698413F);
            layoutParams.topMargin = StringUtils.dp2px(this, 155);
            lewisPlayer.setLayoutParams(layoutParams);
        }

        // Status 1 plays the live play_url and status 4 plays mp4_url. Other statuses leave the
        // current source as it is.
        if (liveStatus == 1) {
            inputText = liveInfo.getPlay_url();
            startPlay();
        } else if (liveStatus == 4) {
            inputText = liveInfo.getMp4_url();
            startPlay();
        }

        // The bottom bar shows for statuses 1, 3 and 4. The comment entry and the like button
        // appear only for status 1; the comment entry keeps its space when hidden (INVISIBLE),
        // while the like button does not (GONE).
        ll_bottom.setVisibility(liveStatus == 1 || liveStatus == 3 || liveStatus == 4 ? View.VISIBLE : View.GONE);
        add_comment.setVisibility(liveStatus == 1 ? View.VISIBLE : View.INVISIBLE);
        btn_like.setVisibility(liveStatus == 1 ? View.VISIBLE : View.GONE);
        // Status 3 shows the end panel with "生成回放中" ("generating replay") and no buttons. Statuses
        // 2 and 5 show "直播结束" ("live ended") with the end button and replay text. Any other status
        // hides the panel.
        if (liveStatus == 3) {
            end_root.setVisibility(View.VISIBLE);
            tv_live_end.setText("生成回放中");
            btn_live_end.setVisibility(View.GONE);
            tv_end_huifang.setVisibility(View.GONE);
        } else if (liveStatus == 2 || liveStatus == 5) {
            end_root.setVisibility(View.VISIBLE);
            tv_live_end.setText("直播结束");
            btn_live_end.setVisibility(View.VISIBLE);
            tv_end_huifang.setVisibility(View.VISIBLE);
        } else {
            end_root.setVisibility(View.GONE);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public LewisPlayer getPlayer() {
        return lewisPlayer;
    }

    @Override
    protected void initContent() {
        super.initContent();
        initPlayer();
    }

    private void initPlayer() {
        videoOptionBuilder = new GSYVideoOptionBuilder();

        lewisPlayer.setLive(true);
        lewisPlayer.setPhoneLive(true);
        // After a playback error the replay action runs onLiveStart and then onHostReturn, which
        // shows the Wi-Fi warning again.
        lewisPlayer.setErrorReplayListener(new LewisPlayer.ErrorReplayListener() {
            @Override
            public void onReplay() {
                onLiveStart();
                onHostReturn();
            }
        });

        GSYVideoManager.instance().setNeedMute(false);
        // setShowType is a static, process-wide setting, so onDestroy resets it to the default to
        // keep other screens unaffected.
        GSYVideoType.setShowType(4);

        // This first call uses inputText before the live info has loaded; refreshLiveUi later
        // calls startPlay again with the real URL.
        startPlay();
    }

    private void startPlay() {
        try {
            Logger.debug("直播播放" + inputText);
            // The options are applied to lewisPlayer even when the URL is empty; only the warning
            // below is skipped in that case.
            videoOptionBuilder.setIsTouchWiget(false)
                    .setCacheWithPlay(false)
                    .setRotateViewAuto(true)
                    .setLockLand(false)
                    .setLooping(true)
                    .setShowFullAnimation(false)
                    .setAutoFullWithSize(true)
                    .setNeedLockFull(true)
                    .setUrl(inputText)
                    .build(lewisPlayer);
            if (StringUtils.isEmpty(inputText))
                return;
            // The Wi-Fi warning is posted 500 ms later on the activity's handler, not shown right
            // away.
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

    @Override
    protected void onHostReturn() {
        try {
            lewisPlayer.showWifiWarning();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void afterCreate() {
        // The live_into request runs behind the loading dialog. Its answer fills liveInfo, which
        // everything in refreshLiveUi reads.
        ObservableHelper.getInstance().subscribe(new ShopModel().live_into(liveId), new CommonObserver<HttpResult>(getLoadingDialog()) {

            @Override
            protected void onFailed() {
                try {
                    // The error toast and the player's error state appear only when no live info
                    // has loaded yet, and the error state is skipped while the player is already
                    // playing.
                    if (liveInfo == null) {
                        ToastUtils.showShortToast(MallLiveDetailActivity.this, "网络连接失败");
                        if (lewisPlayer != null && !lewisPlayer.isInPlayingState())
                            lewisPlayer.showErrorState();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onData(HttpResult result) {
                if (result.isSuccess()) {
                    // An unsuccessful result is ignored: liveInfo keeps its earlier value and the
                    // UI is not refreshed.
                    liveInfo = result.parseObject(LiveInfo.class);
                    bindLiveInfo();
                }
            }
        });
    }

    @Override
    @OnClick({ R.id.btn_shop, R.id.add_comment})
    public void onClick(View v) {
        // The base class handles its own views first; this switch adds only the shop and comment
        // buttons.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_shop://商品库弹窗
                // The goods dialog is built and set up for liveId once, then reused on later taps.
                if (goodsDialog == null) {
                    goodsDialog = new LiveChooseGoodsDialog(this);
                    goodsDialog.configure(liveId, false);
                }
                goodsDialog.showDialog();
                break;
            case R.id.add_comment://评论
                showCommentInput();
                break;
        }
    }

    private void sendComment(String content) {
        ObservableHelper.getInstance().subscribe(new ShopModel().live_comment(liveId, chatRoomId, content), new CommonObserver<HttpResult>() {
            @Override
            protected void onData(HttpResult result) {
                // Only status 200 counts as sent. The comment is then echoed locally under the
                // user's nickname, and only when the shop user id is not 0.
                if (result.getStatus() == 200) {
                    MallLiveComment comment = new MallLiveComment();

                    comment.setUser_name(UserSession.getNickName());
                    comment.setContent(content);
                    if (UserSession.getShopUserId() != 0)
                        showComment(comment, true);
                }
            }

        });
    }

    @Override
    protected void dismissGoodsDialog() {
    }

    public static void startLiveDetail(final Context context, int liveId) {
        // A liveId of 0 opens nothing. Otherwise a logged-in user gets the detail screen with the
        // id passed under the extra key "live_id".
        if (liveId == 0)
            return;
        if (!UserSession.isLoggedIn()) {
            context.startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        context.startActivity(new Intent(context, MallLiveDetailActivity.class).putExtra("live_id", liveId));
    }


    @Override
    protected void onDestroy() {
        // The exit is reported only while the stream is live (status 1), and the server's answer
        // is ignored.
        if (liveStatus == 1) { // 退出时主动告诉服务端
            ObservableHelper.getInstance().subscribe(new ShopModel().live_leave(liveId), new CommonObserver<HttpResult>() {
                @Override
                protected void onData(HttpResult result) {
                }
            });
        }
        super.onDestroy();
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
    }

    @Override
    protected void onLiveEnded(MallLiveComment comment) {
        // Setting liveStatus to 2 makes refreshLiveUi show the "live ended" panel and hide the
        // live-only controls. The summary text then reads viewerCount after updateViewerCount has
        // been given the message's count.
        liveStatus = 2;
        refreshLiveUi();
        updateViewerCount(comment.getCount());
        tv_end_info.setText(viewerCount + "人看过");
    }
}
