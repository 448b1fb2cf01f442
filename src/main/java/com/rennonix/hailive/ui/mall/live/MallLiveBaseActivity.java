/*
 * Runs a live-shopping screen: it binds views, fills a comment list that has a fixed notice
 * header, loads comment history over HTTP, and listens for chat room messages. initContent must
 * run first, since it creates the adapter, layout manager and handler, registers for events and
 * starts the first history load. bindLiveInfo then copies IDs from liveInfo and caches the chat
 * room conversation. Messages from the administrator account carry JSON whose type field updates
 * the shop card, goods count, viewer count or buy banner. Live end, stop and host return go to
 * hook methods that do nothing in this class. The scroll flags, lastCommentId and newCommentCount
 * are shared by the scroll listener, appendComment and the history callbacks.
 */
package com.rennonix.hailive.ui.mall.live;

import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.event.ChatRoomMessageEvent;
import cn.jpush.im.android.api.model.ChatRoomInfo;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;

import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.mall.LiveInfo;
import com.rennonix.hailive.bean.mall.MallLiveComment;
import com.rennonix.hailive.bean.mall.ShopBase;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.ShopModel;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.ui.mall.goods.GoodsDetailActivity;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.StatusBarHelper;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.util.animation.AnimationUtil;
import com.rennonix.hailive.widget.like.TCHeartLayout;
import com.rennonix.hailive.widget.videoplayer.LivePhoneLewisPlayer;
import com.rennonix.hailive.wxapi.ShareHelper;
import com.rennonix.qiniuyun.widget.CameraPreviewFrameView;

import com.orhanobut.logger.Logger;

import java.util.Collections;
import java.util.List;

/**
 * 电商直播
 */
public class MallLiveBaseActivity extends BaseActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_mall_live_new;
	}

	@Override
	protected BasePresenter createPresenter() {
		// No presenter is used here.
		return null;
	}
	/**
	 * Read from the "live_id" extra in initContent, then overwritten by bindLiveInfo; sharing is
	 * refused while it is 0.
	 */
	protected int liveId;
	protected int liveStatus;//直播状态
	protected LiveInfo liveInfo;
	protected String inputText = "";
	/**
	 * The goods shown in the shop card; null or an id of 0 hides the card.
	 */
	public MallLiveComment explainGoods;
	/**
	 * Compared with the room or group ID of each incoming message in onEvent; messages for other
	 * rooms are ignored.
	 */
	protected long chatRoomId;
	/**
	 * Only grows: updateViewerCount ignores any lower count.
	 */
	protected int viewerCount;
	@BindView(R.id.btn_lens)
	ImageView btn_lens;

	@BindView(R.id.btn_like)
	View btn_like;

	@BindView(R.id.btn_live_end)
	Button btn_live_end;
	/**
	 * Cached by getConversation; chatRoomId must be set before the first call, since later calls
	 * reuse this value.
	 */
	protected Conversation chatRoomConversation;

	@BindView(R.id.tv_name)
	TextView tv_name;

	@BindView(R.id.tv_look_num)
	TextView tv_look_num;

	@BindView(R.id.iv_head)
	ImageView iv_head;

	@BindView(R.id.tv_goods_name)
	TextView tv_goods_name;

	@BindView(R.id.imv_goods_1)
	ImageView imv_goods_1;

	@BindView(R.id.tv_goods_price)
	TextView tv_goods_price;

	@BindView(R.id.tv_name_end)
	TextView tv_name_end;

	@BindView(R.id.imv_head_end)
	ImageView imv_head_end;

	@BindView(R.id.tv_live_end)
	TextView tv_live_end;

	@BindView(R.id.tv_end_info)
	TextView tv_end_info;

	@BindView(R.id.end_root)
	ViewGroup end_root;

	@BindView(R.id.tv_stop_remark)
	TextView tv_stop_remark;

	@BindView(R.id.ll_bottom)
	ViewGroup ll_bottom;

	@OnClick({R.id.btn_live_end, R.id.shop_card_view,R.id.btn_like, R.id.iv_close,R.id.tv_share})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_live_end:
				onBackPressed();
				break;
			case R.id.btn_like:
				// Plays the heart animation locally and sends the marker message that makes other
				// viewers play it.
				heart_layout.addDefaultHeart();
				sendEmojiMessage();
				break;
			case R.id.shop_card_view:
				if(explainGoods!=null&&explainGoods.getId()!=0) {
					GoodsDetailActivity.startWithLive(this,explainGoods.getId(),liveId);
				}
				break;
			case R.id.iv_close:
				onBackPressed();
				break;
			case R.id.tv_share:
				// Sharing needs a non-zero liveId and a non-empty title and avatar; otherwise a
				// toast is shown.
				if(liveId!=0
						&&liveInfo!=null&&!StringUtils.isEmpty(liveInfo.getTitle())
						&&!StringUtils.isEmpty(liveInfo.getAvator())
				) {
					ShareHelper.shareMiniProgram(context,"pages/liveDetail/liveDetail?id="+liveId,liveInfo.getTitle(),liveInfo.getAvator());
				}else{
					showToast("参数不全,请稍后再试");
				}

				break;
		}
	}

	@BindView(R.id.heart_layout)
	TCHeartLayout heart_layout;

	@BindView(R.id.mRecyclerView)
	RecyclerView mRecyclerView;
	@BindView(R.id.progressBarTop)
	ProgressBar progressBarTop;
	/**
	 * True when the list shows its last item; appendComment then keeps it pinned to the bottom.
	 */
	private boolean scrolledToBottom = false;
	private boolean scrolledToTop = true;

	@BindView(R.id.cameraPreview_surfaceView)
	CameraPreviewFrameView cameraPreview_surfaceView;
	@BindView(R.id.lewis_player)
	LivePhoneLewisPlayer lewisPlayer;
	@BindView(R.id.mFL_status)
	FrameLayout mFL_status;
	@BindView(R.id.tv_end_huifang)
	TextView tv_end_huifang;
	/**
	 * Cursor for history paging, sent with each request and replaced by the server's last_id;
	 * while it is 0, loads of older comments (type 2) are skipped.
	 */
	private int lastCommentId;
	@BindView(R.id.add_comment)
	TextView add_comment;
	@BindView(R.id.tv_buy)
	TextView tv_buy;
	@BindView(R.id.tv_goods_buy)
	TextView tv_goods_buy;
	private int remainCount = 0;
	private MallLiveCommentAdapter commentAdapter;
	@BindView(R.id.shop_card_view)
	ViewGroup shopCardView;
	private LinearLayoutManager layoutManager;
	@BindView(R.id.iv_close)
	ImageView iv_close;
	/**
	 * Comments appended while the list was not at the bottom; reset whenever the list reaches the
	 * bottom.
	 */
	private int newCommentCount = 0;
	@BindView(R.id.btn_shop)
	TextView btn_shop;
	protected LiveChooseGoodsDialog goodsDialog;
	/**
	 * Reloads the goods list of the dialog when it is showing, and leaves it open.
	 */
	protected void dismissGoodsDialog(){
		if(goodsDialog!=null&&goodsDialog.isShowing()){
			goodsDialog.loadLiveGoods();
		}
	}
	/**
	 * Does nothing until liveInfo is set.
	 */
	protected void bindLiveInfo(){
		if(liveInfo==null){
			return;
		}
		liveId = liveInfo.getId();
		liveStatus = liveInfo.getLive_status();
		chatRoomId = liveInfo.getChat_room_id();
		// Called after chatRoomId is assigned so the cached conversation belongs to the right
		// room.
		getConversation();
		ImageLoader.loadPlaceholder(context,liveInfo.getShop_avator(),iv_head);
		ImageLoader.loadPlaceholder(context,""+liveInfo.getShop_avator(),imv_head_end);
		tv_name.setText(liveInfo.getName());
		tv_name_end.setText(liveInfo.getName());
		updateViewerCount(liveInfo.getCount());
		// A goods item already set by an "explain" message takes precedence over the one in
		// liveInfo.
		if(explainGoods==null) {
			if (liveInfo.getGoods_explain() != null) {

				explainGoods = liveInfo.getGoods_explain();
			}
		}
		refreshShopCard();
		btn_shop.setText(""+liveInfo.getGoods_count());
	}
	private void refreshShopCard() {
		if(explainGoods==null||explainGoods.getId()==0) {
			shopCardView.setVisibility(View.GONE);
			return;
		}
		shopCardView.setVisibility(View.VISIBLE);

		ImageLoader.loadRoundedAll(this,explainGoods.getThumb(), imv_goods_1,3);
		tv_goods_name.setText(explainGoods.getName());
		// Price gets a ¥ prefix, e.g. 59.9 is shown as "¥59.9".
		tv_goods_price.setText("¥"+explainGoods.getPrice());
	}

	/**
	 * Lazily fetches and caches the chat room conversation; it may stay null if the client returns
	 * none.
	 */
	protected Conversation getConversation() {
		if (chatRoomConversation == null) {
			chatRoomConversation = JMessageClient.getChatRoomConversation(chatRoomId);
		}
		return chatRoomConversation;
	}
	public void scrollToBottom() {
		newCommentCount = 0;
		try {
			// Adds the header count, e.g. 5 comments and 1 header give 5 - 1 + 1 = 5, the last
			// adapter position.
			int bottomPosition = commentAdapter.getData().size() - 1 + commentAdapter.getHeaderLayoutCount();
			mRecyclerView.scrollToPosition(bottomPosition);
			// Set by hand because the scroll listener ignores scrolls made while the list is idle.
			scrolledToBottom = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void scrollToPosition(int position){
		try {
			// Offset 0 places the item at the very top of the list.
			layoutManager.scrollToPositionWithOffset(position,0);
			scrolledToBottom = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Parses the message content JSON into a MallLiveComment and acts on its type; any parse or
	 * view error is caught and only printed.
	 */
	protected void handleAdminMessage(Message message) {
		try {
			String messageJson = message.getContent().toJson();
			Logger.d("这个的聊天室消息"+messageJson);
			MallLiveComment messageBean = MallLiveComment.parse(messageJson);
			Logger.d("消息类型"+messageBean.getType());
			// Messages with an empty type are ignored.
			if(StringUtils.isEmpty(messageBean.getType())){

			}else if (messageBean.getType().equals("comment")) {
				// Comments whose user_id equals the shop user id from UserSession are not shown
				// again.
				if (messageBean.getUser_id() !=UserSession.getShopUserId()) {
					showComment(messageBean, false);
				}
			}else if(messageBean.getType().equals("goods_count")){
				btn_shop.setText(""+messageBean.getGoods_count());
				dismissGoodsDialog();
			}else if(messageBean.getType().equals("explain")){
				// Status 1 sets the goods being explained; any other status clears the card.
				if(messageBean.getStatus()==1){
					explainGoods = messageBean;
				}else{
					explainGoods = null;
				}
				refreshShopCard();
				dismissGoodsDialog();
			}else if(messageBean.getType().equals("live_end")){
				onLiveEnded(messageBean);
			}else if(messageBean.getType().equals("live_stop")){
				// isReplay is false in this class, so a stop is handled as an end here.
				if(isReplay()) {
					onLiveStopped(messageBean);
				}else{
					onLiveEnded(messageBean);
				}
			}else if(messageBean.getType().equals("viewer")){
				updateViewerCount(messageBean.getCount());
			} else if (messageBean.getType().equals("buy")) {
				// Shows a slide-in banner with the buyer's name and item count.
				tv_buy.setText(messageBean.getUser_name()+" 购买了 "+messageBean.getCount()+"件商品");
				tv_buy.setVisibility(View.VISIBLE);
				AnimationUtil.playSlideIn(tv_buy);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	public void sendEmojiMessage() {

			try {
				if (getConversation() != null) {
					// The fixed text "imoj" is the marker that onEvent looks for to play a heart
					// on receivers.
					TextContent textContent = new TextContent("imoj");
					Message msg = getConversation().createSendMessage(textContent);
					msg.setOnSendCompleteCallback(new BasicCallback() {
						@Override
						public void gotResult(int i, String s) {
							Logger.d("表情消息发送" + s);
						}
					});
					MessageSendingOptions messageSendingOptions = new MessageSendingOptions();
					// Sent without a notification and not kept for offline delivery.
					messageSendingOptions.setShowNotification(false);
					messageSendingOptions.setRetainOffline(false);
					JMessageClient.sendMessage(msg,messageSendingOptions);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

	}

	protected void showComment(MallLiveComment comment,boolean scrollBottom) {
		try {
			appendComment(comment);
			if(scrollBottom) {
				scrollToBottom();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The displayed number is viewerCount, not count: after 120 a report of 100 still shows 120.
	 */
	protected void updateViewerCount(int count) {
		try {
			if(count>=viewerCount){
				viewerCount = count;
			}
			tv_look_num.setText(StringUtils.formatCount(viewerCount) + " 人观看");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	protected void onLiveStart(){}

	protected Handler handler;

	@Override
	protected void initContent() {
		StatusBarHelper.setStatusBarTransparent(this);

		// Created here so onDestroy can clear its pending callbacks.
		handler = new Handler();
		Intent intent = getIntent();
		liveId = intent.getIntExtra("live_id", 0);
		mFL_status.setMinimumHeight(StringUtils.getStatusBarHeight(context));

		layoutManager = new LinearLayoutManager(this);
		mRecyclerView.setLayoutManager(layoutManager);
		commentAdapter = new MallLiveCommentAdapter();
		mRecyclerView.setAdapter(commentAdapter);
		// The parent is passed only for layout params; the header stays outside the list's data
		// and raises the adapter's header count to 1.
		TextView headView = (TextView) LayoutInflater.from(this).inflate(R.layout.item_mall_head, (ViewGroup) mRecyclerView.getParent(), false);
		headView.setText(Html.fromHtml("<font color='#FF4A4A'>公告</font>  郑重提示：购买直播推荐商品请确认您拍下的购买链接描述与实际商品一致，切勿相信其他交易方式（如直接转账），祝您购物愉快"));
		commentAdapter.addHeaderView(headView);
		// Tracks the scroll state so the flags below change only while the list is being scrolled.
		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			int scrollState;
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				scrollState = newState;
			}
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// Layout passes and programmatic jumps happen while idle, so they do not change
				// the flags.
				if(scrollState!=RecyclerView.SCROLL_STATE_IDLE) {
					scrolledToBottom = !recyclerView.canScrollVertically(1);
					if(scrolledToBottom){
						newCommentCount = 0;
					}
					scrolledToTop = !recyclerView.canScrollVertically(-1);
					if(scrolledToTop) {
						// Reaching the top loads older comments; loadHistory skips the call while
						// a load is running or no cursor is set.
						loadHistory(2);
					}
				}
			}
		});

		// Registration makes the IM client call onEvent; onDestroy removes it.
		JMessageClient.registerEventReceiver(this);
		//下载聊天记录
		loadHistory(1);

		// Each view choice depends on isReplay, which is false in this class.
		iv_close.setImageResource(isReplay()?R.drawable.lewis_icon_close:R.drawable.lewis_icon_close_b);
		lewisPlayer.setVisibility(isReplay()?View.GONE:View.VISIBLE);
		cameraPreview_surfaceView.setVisibility(isReplay()?View.VISIBLE:View.GONE);
		add_comment.setVisibility(isReplay()?View.INVISIBLE:View.VISIBLE);
		btn_lens.setVisibility(isReplay()?View.VISIBLE:View.GONE);
		tv_goods_buy.setText(isReplay()?"取消讲解":"马上抢");
	}
	protected boolean isReplay(){
		return false;
	}
	@Override
	protected void onDestroy() {
		// Unregistered first so no message handling starts while the screen is being torn down.
		JMessageClient.unRegisterEventReceiver(this);
		try {
			if (handler != null) {
				// Passing null removes every pending callback and message on handler.
				handler.removeCallbacksAndMessages(null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	protected void onHostReturn(){

	}
	/**
	 * Hook for "live_end" messages, and for "live_stop" when isReplay is false; it does nothing
	 * here.
	 */
	protected void onLiveEnded(MallLiveComment comment){

	}
	protected void onLiveStopped(MallLiveComment comment){

	}
	/**
	 * 收到一条聊天室消息
	 */
	public void onEvent(ChatRoomMessageEvent event) {
		try {
			// Each message is checked on its own; one exception stops the rest of the batch.
			List<Message> msgs = event.getMessages();
			for (Message msg : msgs) {
				Logger.d("聊天室消息" + msg.getTargetInfo());
				// Stays 0 when the target is neither a chat room nor a group, so such a message
				// matches only while chatRoomId is still 0.
				long chatRoomID = 0;
				if (msg.getTargetInfo() instanceof ChatRoomInfo) {
					ChatRoomInfo roomInfo = (ChatRoomInfo) msg.getTargetInfo();
					chatRoomID = roomInfo.getRoomID();
				} else if (msg.getTargetInfo() instanceof GroupInfo) {
					GroupInfo groupInfo = (GroupInfo) msg.getTargetInfo();
					chatRoomID = groupInfo.getGroupID();
				}
				if (chatRoomID == chatRoomId) {
					// Handling is posted to the UI thread because every branch touches views.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Logger.d("来自的用户名"+msg.getFromUser().getUserName());
							// Only administrator messages are parsed as typed JSON; other messages
							// are matched by substring in their content JSON.
							if (msg.getFromUser().getUserName().equals("administrator")) {
								handleAdminMessage(msg);
							} else {
								if (msg.getContent().toJson().contains("imoj")) {
									heart_layout.addDefaultHeart();
								}else if(msg.getContent().toJson().contains("主播回来了")){
									showToast("主播回来了");
									onHostReturn();
								}
							}
						}
					});

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Counts the comment as unseen when the reader has scrolled up; otherwise it follows the new
	 * comment to the bottom.
	 */
	public void appendComment(MallLiveComment messageBean) {
		commentAdapter.addData(messageBean);
		if (!scrolledToBottom) {
			newCommentCount += 1;
		} else {
			scrollToBottom();
		}
	}
	/**
	 * loadType 0 prepends and shows the top, 1 prepends and shows the bottom, 2 prepends older
	 * comments while keeping the reader's place.
	 */
	public void loadHistory(int loadType) {
		Logger.d("家在数据"+loadType);
		if (loadType == 2) {
			if (lastCommentId == 0) {
				return;
			}
		}
		// The top progress bar doubles as the in-flight flag: showLoading makes it visible and
		// hideLoading hides it, so overlapping requests are skipped.
		if (progressBarTop.getVisibility() == View.VISIBLE) {
			return;
		}

		ObservableHelper.getInstance().subscribeCommon(
				new ShopModel().get_comment_history(liveId,lastCommentId),
				new CommonObserver<HttpResult>() {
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
							ShopBase base = data.parseObject(ShopBase.class);
							remainCount = base.getRemain_count();
							List<MallLiveComment> comments = base.parseList(MallLiveComment.class);
							// Saved as the cursor for the next type 2 load.
							lastCommentId = base.getLast_id();
							if(comments!=null&&comments.size()>0){
								// Reversed before insertion at index 0, so the list order is
								// flipped.
								Collections.reverse(comments);
							}

							if (loadType == 0) {

								commentAdapter.addData(0, comments);
								scrollToPosition(0);
							} else if (loadType == 1) {
								commentAdapter.addData(0, comments);
								scrollToBottom();
							} else if (loadType == 2) {
								if (comments != null && comments.size() > 0) {
									try {
										commentAdapter.addData(0, comments);
										// With 10 older comments and one header, position 10 is
										// the last loaded one, placed 50 pixels below the top so
										// the reader stays near the old first comment.
										layoutManager.scrollToPositionWithOffset(comments.size(),50);
										scrolledToBottom = false;
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
							if (remainCount < 1) {
								int commentCount = commentAdapter.getData() != null ? commentAdapter.getData().size() - 1 : 0;
							}
						}
					}
		});
	}
}
