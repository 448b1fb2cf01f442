/*
 * Runs the phone live-stream detail screen on top of LivePhoneBaseActivity. initContent first lets
 * the base set up, then initPlayer configures the player and calls loadLiveDetail. onSuccess reads
 * the liveDetail that the base call leaves behind. It fills the header, like state, follow button
 * and goods area according to status, then starts playback unless needsReload is set. Clicks reach
 * onClick from both these bindings and the base bindings, and most actions send a signed-out user
 * to login first. When the stream ends, the open dialogs are closed, the player is released and
 * the end statistics are fetched.
 */
package com.rennonix.hailive.ui.live;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.LiveDetailData;
import com.rennonix.hailive.bean.live.LiveCommentData;
import com.rennonix.hailive.bean.live.LiveEnd;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.CommonModel;
import com.rennonix.hailive.mvp.model.LiveModel;
import com.rennonix.hailive.ui.activitys.HomeSecondActivity;
import com.rennonix.hailive.ui.user.LoginActivity;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.util.WebNavigator;
import com.rennonix.hailive.widget.InputLiveMsgDialog;
import com.rennonix.hailive.widget.dialog.DaShangDialog;
import com.rennonix.hailive.widget.videoplayer.LewisPlayer;

import util.log.core.Logger;

public class LivePhoneDetailActivity extends LivePhoneBaseActivity {

    /**
     * Goods summary row shown in the status "3" branch of onSuccess; clicking it opens the goods
     * sheet.
     */
    @BindView(R.id.ll_huifang_goods) LinearLayout ll_huifang_goods;
    @BindView(R.id.tv_goods_num) TextView tv_goods_num;

    /**
     * Both dialogs are created lazily on first use and reused afterwards. onLiveEnd dismisses them
     * if they exist.
     */
    private InputLiveMsgDialog inputMsgDialog;
    private DaShangDialog rewardDialog;

    /**
     * Created in initPlayer before any call to setupVideoPlayer, which builds the player from it
     * on every call.
     */
    private GSYVideoOptionBuilder gsyVideoBuilder;

    /**
     * Toggles the follow state through the same Follow request in both directions. Only a status
     * 200 reply changes anything: follow 0 becomes 1 with the followed icon and a chat message,
     * and 1 becomes 0. Any other follow value is left as it is.
     */
    private void followAuthor() {
        if (!UserSession.isLoggedIn()) {
            startActivity(new Intent(context, LoginActivity.class));
            return;
        }

        // The author's user id comes from liveDetail, so nothing is sent before the detail has
        // loaded.
        if (liveDetail == null) {
            return;
        }

        ObservableHelper.getInstance().subscribeCommon(
                new CommonModel().Follow(UserSession.getUserId(), liveDetail.getUser_id()),
                new CommonObserver<HttpResult>() {
                    @Override
                    protected void onData(HttpResult result) {
                        if (result.getStatus() == 200) {
                            // The icon change and the follow message are posted to the UI thread
                            // rather than run directly in the observer callback.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (liveDetail.getFollow() == 0) {
                                        liveDetail.setFollow(1);
                                        iv_follow.setImageResource(R.mipmap.btn_live_followed);
                                        sendFollowMessage();
                                    } else if (liveDetail.getFollow() == 1) {
                                        liveDetail.setFollow(0);
                                        iv_follow.setImageResource(R.drawable.btn_live_follow_selector);
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * The comment is added to the local list only after the server replies with status 200, so a
     * failed send shows nothing. isOwner marks whether the comment comes from the stream owner.
     */
    private void sendLiveComment(final String content) {
        ObservableHelper.getInstance().subscribeCommon(
                new LiveModel().liveComment(liveId, content),
                new CommonObserver<HttpResult>() {
                    @Override
                    protected void onData(HttpResult result) {
                        if (result.getStatus() == 200) {
                            LiveCommentData data = LiveCommentData.creatMyCommentData(content, isOwner);
                            addComment(data, true);
                        }
                    }
                });
    }

    /**
     * The error-replay hook calls onPlayerReady, so an error replay goes back through the base
     * activity's ready path.
     */
    private void initPlayer() {
        gsyVideoBuilder = new GSYVideoOptionBuilder();
        lewisPlayer.setLive(true);
        lewisPlayer.setPhoneLive(true);
        lewisPlayer.setErrorReplayListener(new LewisPlayer.ErrorReplayListener() {
            @Override
            public void onReplay() {
                onPlayerReady();
            }
        });

        GSYVideoManager.instance().setNeedMute(false);
        // The builder above is created before loading starts, because onSuccess also calls
        // setupVideoPlayer and needs it to exist.
        loadLiveDetail();
        // This show type is a static player setting, and onDestroy resets it to 0.
        GSYVideoType.setShowType(4);

        // Runs with whatever url holds at this point, which may still be empty. onSuccess runs it
        // again after the detail arrives.
        setupVideoPlayer();
    }

    /**
     * Builds the player with the current url even when that url is empty. Only the Wi-Fi warning
     * scheduled 500 ms later is skipped for an empty url. Any exception is printed and swallowed.
     */
    private void setupVideoPlayer() {
        try {
            Logger.log("直播播放" + url);

            gsyVideoBuilder
                    .setIsTouchWiget(false)
                    .setCacheWithPlay(false)
                    .setRotateViewAuto(true)
                    .setLockLand(false)
                    .setLooping(true)
                    .setShowFullAnimation(false)//全屏动画
                    .setAutoFullWithSize(true)
                    .setNeedLockFull(true)
                    .setUrl(url)
                    .build(lewisPlayer);
            if (StringUtils.isEmpty(url)) {
                return;
            }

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
     * Sends a text message into the chat room conversation with follow extras and no notification.
     * It shows the local follow entry only when the send callback reports code 0. Without a
     * conversation nothing is sent.
     */
    private void sendFollowMessage() {
        if (getChatRoomConversation() != null) {
            MessageContent content = new TextContent("关注了主播");
            content.setExtras(LiveCommentData.creatMyFollowMessage());
            Message message = getChatRoomConversation().createSendMessage(content);
            message.setOnSendCompleteCallback(new BasicCallback() {
                @Override
                public void gotResult(int i, String s) {
                    if (i == 0) {
                        addComment(LiveCommentData.creatMyFollowData(), true);
                    }
                }
            });
            MessageSendingOptions options = new MessageSendingOptions();
            options.setShowNotification(false);
            JMessageClient.sendMessage(message, options);
        }
    }

    /**
     * Does nothing until liveDetail is loaded, since its user id and title go into the reward call.
     */
    private void showRewardDialog() {
        if (!UserSession.isLoggedIn()) {
            startActivity(new Intent(context, LoginActivity.class));
            return;
        }

        if (liveDetail == null) {
            return;
        }

        // The dialog is built once and then reused. setAutoDismiss(false) is applied again on
        // every show.
        if (rewardDialog == null) {
            rewardDialog = new DaShangDialog(this);
        }
        rewardDialog.setAutoDismiss(false);
        rewardDialog.showWithExtras(liveDetail.getUser_id(), liveId, "live", chatRoomIdText, "直播送礼-" + liveDetail.getTitle());
    }

    /**
     * After base handling, each existing dialog is dismissed inside one try. Any failure while
     * dismissing is printed, and the player release and end-detail request below still run.
     */
    @Override
    protected void onLiveEnd() {
        super.onLiveEnd();

        try {
            if (rewardDialog != null)
                rewardDialog.dismiss();
            if (shareDialog != null)
                shareDialog.dismiss();
            if (inputMsgDialog != null)
                inputMsgDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        lewisPlayer.release();
        ObservableHelper.getInstance().subscribeCommon(new LiveModel().get_live_end_detail(liveId),
                new CommonObserver<HttpResult>() {
                    @Override
                    protected void onData(HttpResult result) {
                        // The end panel is shown only for a successful reply. Its text is the
                        // sham_view count followed by a suffix.
                        if (result.isSuccess()) {
                            end_root.setVisibility(View.VISIBLE);
                            LiveEnd end = result.parseObject(LiveEnd.class);
                            tv_end_info.setText(end.getSham_view() + "人看过");
                        }
                    }
                });
    }

    @Override
    protected void onLiverEnterForeground() {
        try {
            lewisPlayer.showWifiWarning();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void showShareDialog() {
        super.showShareDialog();
        // The owner gets a delete item only for status "0" or "3" and no item otherwise, while any
        // other viewer gets a report item.
        if (isOwner) {
            if (liveDetail.getStatus().equals("0") || liveDetail.getStatus().equals("3"))
                shareDialog.updateReportItem("删除");
            else shareDialog.updateReportItem("");
        } else
            shareDialog.updateReportItem("举报");
        shareDialog.show();
    }

    @Override
    public LewisPlayer getPlayer() {
        return lewisPlayer;
    }

    /**
     * Each call builds a new bottom sheet listing liveDetail's goods. Tapping a row opens that
     * item's web page by its id. Any exception while building the sheet is printed and no sheet
     * appears.
     */
    protected void showGoodsDialog() {
        try {
            final BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.dialog);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_live_goods_sheet, null);
            RecyclerView mRecyclerView = view.findViewById(R.id.recyclerView);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            mRecyclerView.setAdapter(new BaseQuickAdapter<LiveDetailData.GoodsBean, BaseViewHolder>(R.layout.item_live_detail_goods, liveDetail.getGoods()) {
                @Override
                protected void convert(BaseViewHolder holder, final LiveDetailData.GoodsBean goods) {
                    ImageLoader.loadDefault(LivePhoneDetailActivity.this.context, goods.getImg(), (ImageView) holder.getView(R.id.iv_goods));
                    holder.setText(R.id.tv_title, goods.getName());
                    holder.setText(R.id.tv_price, "¥ " + goods.getPrice());
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            WebNavigator.openGoodsWeb(LivePhoneDetailActivity.this.context, goods.getId());
                        }
                    });
                }
            });
            dialog.setContentView(view);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initContent() {
        // The base setup runs before the player is configured and the detail load starts.
        super.initContent();
        initPlayer();
    }

    protected void showInputDialog() {
        if (!UserSession.isLoggedIn()) {
            startActivity(new Intent(context, LoginActivity.class));
            return;
        }

        // The send listener is attached only when the dialog is first created. Each send goes
        // through sendLiveComment, which adds the comment only on a 200 reply.
        if (inputMsgDialog == null) {
            inputMsgDialog = new InputLiveMsgDialog(context, R.style.InputDialog);
            inputMsgDialog.setOnSendListener(new InputLiveMsgDialog.OnSendListener() {
                @Override
                public void onSend(String content) {
                    sendLiveComment(content);
                }
            });
        }
        inputMsgDialog.setHint("说点什么");
        inputMsgDialog.show();
    }

    /**
     * The base binding also forwards imv_share_top, imv_like and imv_share here, and super.onClick
     * sees every id first. The ids listed here then get their own handling below.
     */
    @OnClick({R.id.imv_back, R.id.tv_comment, R.id.tv_like, R.id.imv_like_top, R.id.iv_follow, R.id.ll_huifang_goods, R.id.rl_live_good, R.id.btn_like, R.id.iv_head})
    @Override
    void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.imv_back:
                onBackPressed();
                break;
            case R.id.imv_like_top:
            case R.id.tv_like:
                likeLive();
                break;
            case R.id.tv_comment:
                showInputDialog();
                break;
            case R.id.iv_follow:
                followAuthor();
                break;
            case R.id.btn_like:
                showRewardDialog();
                break;
            // The profile screen needs the author's user id, so the tap does nothing until
            // liveDetail has loaded.
            case R.id.iv_head:
                if (liveDetail == null) return;
                startActivity(new Intent(context, HomeSecondActivity.class).putExtra("type", 15).putExtra("title", "个人主页").putExtra("user_id",liveDetail.getUser_id()));
                break;
            case R.id.ll_huifang_goods:
                showGoodsDialog();
                break;
            case R.id.rl_live_good:
                // goodsId is set only in the status "1" branch of onSuccess when goods exist, so
                // until then this tap does nothing.
                if (StringUtils.isEmpty(goodsId))
                    return;
                WebNavigator.openGoodsWeb(context, goodsId);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the static show type 4 set in initPlayer so the setting does not carry past this
        // screen.
        GSYVideoType.setShowType(0);
    }

    @Override
    public void onSuccess(HttpResult result) {
        super.onSuccess(result);
        // likeCount is synced from the server count so later likes start from it. For example, a
        // count_zan of 12 gives likeCount 12, and the label shows formatCount(12).
        likeCount = liveDetail.getCount_zan();
        tv_like.setText(StringUtils.formatCount(liveDetail.getCount_zan()));
        if (liveDetail.getZan() == 1) {
            imv_like_top.setImageResource(R.mipmap.ic_live_liked);
            tv_like.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_live_liked), null, null, null);
        } else {
            imv_like_top.setImageResource(R.mipmap.ic_live_like);
            tv_like.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_live_like), null, null, null);
        }
        // The follow button is hidden when the viewer is the author or already follows. Otherwise
        // it shows the unfollowed selector.
        if (liveDetail.getUser().getId().equals(UserSession.getUserId()) || liveDetail.getFollow() == 1) {
            iv_follow.setVisibility(View.GONE);
            iv_follow.setImageResource(R.mipmap.btn_live_followed);
        }else{
            iv_follow.setImageResource(R.drawable.btn_live_follow_selector);
        }
        tv_name.setText(liveDetail.getUser().getName());
        // Status "1" shows the comment bar and, if goods exist, a card for only the first item.
        // Its id is kept in goodsId for the rl_live_good click.
        if (status.equals("1")) {
            bottom_root_comment.setVisibility(View.VISIBLE);
            if (liveDetail.getGoods() != null && liveDetail.getGoods().size() > 0) {
                ImageLoader.loadDefault(context, liveDetail.getGoods().get(0).getImg(), imv_goods_1);
                tv_goods_name.setText(liveDetail.getGoods().get(0).getName());
                tv_goods_price.setText("¥" + liveDetail.getGoods().get(0).getPrice());
                goodsId = liveDetail.getGoods().get(0).getId();
                shopCardView.setVisibility(View.VISIBLE);
                rl_live_good.setVisibility(View.VISIBLE);
                ll_huifang_goods.setVisibility(View.GONE);
            }
        } else if (status.equals("3")) {
            imv_like_top.setVisibility(View.VISIBLE);
            imv_share_top.setVisibility(View.VISIBLE);
            bottom_root_comment.setVisibility(View.INVISIBLE);
            if (liveDetail.getGoods() != null && liveDetail.getGoods().size() > 0) {
                shopCardView.setVisibility(View.VISIBLE);
                rl_live_good.setVisibility(View.GONE);
                ll_huifang_goods.setVisibility(View.VISIBLE);
                tv_goods_num.setText(liveDetail.getGoods().size() + "个商品");
            }
        } else if (status.equals("2")) {
            end_root.setVisibility(View.VISIBLE);
            tv_live_end.setText("生成回放中");
            tv_end_info.setText(StringUtils.formatCount(lookCount) + "人看过");
        } else {
            imv_like_top.setVisibility(View.GONE);
            imv_share_top.setVisibility(View.GONE);
            bottom_root_comment.setVisibility(View.INVISIBLE);
            tv_count_down.setVisibility(View.GONE);
        }

        // The room "into" event is sent for every status before the reload check.
        notifyRoomEvent("into");
        // With needsReload set, the player is not rebuilt here.
        if (needsReload) {
            return;
        }
        setupVideoPlayer();
    }

}
