/*
 * Runs the broadcaster's side of a live stream. Intent extras supply the publish URL, chat room id
 * and camera; initStreamer builds the profile, camera and microphone settings, prepares the
 * MediaStreamingManager over the preview surface and shows a three-second countdown. Streaming
 * state callbacks drive the rest: READY records the zoom limit, sets streamingReady and starts
 * streaming on a worker thread, STREAMING starts a one-second timer shown in tv_name, and IOERROR
 * retries after two seconds. Confirming the back dialog stops streaming and the timer, ends the
 * live through the API, then fetches the summary for the end screen; onLiveStop shows the stopped
 * variant instead.
 */
package com.rennonix.hailive.ui.live;

import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;

import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.MicrophoneStreamingSetting;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.live.LiveCommentData;
import com.rennonix.hailive.bean.live.LiveEnd;
import com.rennonix.hailive.net.log.LogUtil;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.statusbar.StatusBarUtils;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.TimeFormatUtils;
import com.rennonix.hailive.util.DialogUtils;
import com.rennonix.hailive.util.WebNavigator;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.mvp.model.LiveModel;
import com.rennonix.hailive.widget.dialog.LiveChooseMySendGoodsDialog;
import com.rennonix.qiniuyun.widget.CameraPreviewFrameView;

import logger.core.print.DebugLogger;

import java.net.URISyntaxException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PushLiveActivity extends LivePhoneBaseActivity implements
        StreamingStateChangedListener, StreamingSessionListener, CameraPreviewFrameView.CameraPreviewListener {

    private final String logTag = "PushLiveActivity";

    private MediaStreamingManager streamingManager;
    private StreamingProfile streamingProfile;
    private CameraStreamingSetting cameraSetting;
    private MicrophoneStreamingSetting microphoneSetting;
    /**
     * True only from the READY state callback until onPause; zoom and tap-to-focus are ignored
     * while it is false.
     */
    protected boolean streamingReady;

    /**
     * Kept within 0..maxZoom by onZoomValueChanged; maxZoom stays 0 until READY reports the
     * camera's limit, so pinches before then would zoom nowhere.
     */
    private int currentZoom = 0;
    private int maxZoom = 0;

    /**
     * Strengths passed to the built-in face beauty filter when the camera setting is built.
     */
    private float beautyLevel = 0.8f;
    private float whitenLevel = 0.5f;
    private float reddenLevel = 0.8f;

    private String pushUrl;

    /**
     * One shared instance, so removeCallbacks can cancel a switch that is still pending when the
     * button is tapped again.
     */
    private SwitchCameraTask switchCameraTask = new SwitchCameraTask();

    /**
     * Starts as the "cameraId" extra, or 1 if it is absent, and is advanced modulo the camera
     * count by SwitchCameraTask.
     */
    private int cameraId = 1;

    @BindView(R.id.tv_number_people)
    TextView tv_number_people;
    @BindView(R.id.tv_new_follow_num)
    TextView tv_new_follow_num;
    @BindView(R.id.tv_new_zan_num)
    TextView tv_new_zan_num;
    @BindView(R.id.tv_pear_num)
    TextView tv_pear_num;
    @BindView(R.id.tv_end_huifang)
    TextView tv_end_huifang;
    @BindView(R.id.ll_live_stop)
    ViewGroup ll_live_stop;
    @BindView(R.id.tv_stop_remark)
    TextView tv_stop_remark;
    @BindView(R.id.ll_live_end)
    ViewGroup ll_live_end;
    @BindView(R.id.imv_add_shop)
    View imv_add_shop;
    @BindView(R.id.imv_revoke_goods)
    ImageView imv_revoke_goods;

    /**
     * Created on the first add-shop tap and reused after that.
     */
    private LiveChooseMySendGoodsDialog sendGoodsDialog;


    /**
     * Reads pushUrl and cameraId, so readIntentArgs must already have filled them. The manager,
     * the settings and the three listener registrations all have to exist before prepare, because
     * prepare starts the state callbacks that onStateChanged handles.
     */
    private void initStreamer() {
        ImageLoader.loadPlaceholder(context, UserSession.getIcon(), iv_head);

        streamingProfile = new StreamingProfile();
        streamingProfile
                .setVideoQuality(StreamingProfile.VIDEO_QUALITY_HIGH2)
                .setAudioQuality(StreamingProfile.AUDIO_QUALITY_MEDIUM2)
                .setEncodingSizeLevel(3)
                .setEncoderRCMode(StreamingProfile.EncoderRCModes.QUALITY_PRIORITY)
                .setVideoAdaptiveBitrateRange(819200, 1536000)
                .setStreamStatusConfig(new StreamingProfile.StreamStatusConfig(3))
                .setSendingBufferProfile(new StreamingProfile.SendingBufferProfile(0.2f, 0.8f, 3.0f, 20 * 1000))
                .setQuicEnable(true);

        cameraSetting = new CameraStreamingSetting();
        cameraSetting.setCameraId(cameraId);
        cameraSetting.setFocusMode("continuous-video")
                .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.MEDIUM)
                .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9)
                .setBuiltInFaceBeautyEnabled(true)
                .setResetTouchFocusDelayInMs(3000)
                .setFaceBeautySetting(new CameraStreamingSetting.FaceBeautySetting(beautyLevel, whitenLevel, reddenLevel))
                .setVideoFilter(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY)
                .setFrontCameraPreviewMirror(true).setFrontCameraMirror(true);

        microphoneSetting = new MicrophoneStreamingSetting();
        microphoneSetting.setBluetoothSCOEnabled(true);

        // Starts with hardware video and audio encoding; onRecordAudioFailedHandled later falls
        // back to SW_VIDEO_CODEC.
        streamingManager = new MediaStreamingManager(context,
                cameraPreview_surfaceView,
                AVCodecType.HW_VIDEO_SURFACE_AS_INPUT_WITH_HW_AUDIO_CODEC);

        streamingManager.setStreamingStateListener(this);
        streamingManager.setStreamingSessionListener(this);
        cameraPreview_surfaceView.setListener(this);

        notifyRoomEvent("into");
        try {
            // The publish URL has to be set before prepare. A malformed URL goes to the catch
            // block, which skips the countdown, but onPlayerReady still runs.
            streamingProfile.setPublishUrl(pushUrl);
            streamingManager.prepare(cameraSetting, microphoneSetting, streamingProfile);
            tv_count_down.setVisibility(View.VISIBLE);
            // Ticks once per second through handler: with countDownSeconds at 3 it shows "3", "2",
            // "1", hides the label on the 0 tick, and at -1 returns without reposting, which ends
            // the loop.
            countDownRunnable = new Runnable() {

                @Override
                public void run() {
                    if (countDownSeconds < 0) {
                        return;
                    }
                    if (countDownSeconds == 0) {
                        tv_count_down.setVisibility(View.GONE);
                    } else {
                        tv_count_down.setText(countDownSeconds + "");
                    }

                    countDownSeconds--;
                    handler.postDelayed(countDownRunnable, 1000);
                }
            };
            // Reset because the counter is a field shared with the runnable; a value left from an
            // earlier run would shorten or skip the countdown.
            countDownSeconds = 3;
            handler.post(countDownRunnable);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        onPlayerReady();
    }

    /**
     * Does nothing when there is no chat room conversation yet. The message carries extras from
     * creatBackMessage, is sent without a notification, and its completion result is not used.
     */
    private void sendBackMessage() {
        if (getChatRoomConversation() != null) {
            MessageContent textContent = new TextContent("主播回来了");
            textContent.setExtras(LiveCommentData.creatBackMessage());
            Message textMessage = getChatRoomConversation().createSendMessage(textContent);
            textMessage.setOnSendCompleteCallback(new BasicCallback() {
                @Override
                public void gotResult(int status, String desc) {
                }
            });
            MessageSendingOptions sendingOptions = new MessageSendingOptions();
            sendingOptions.setShowNotification(false);
            JMessageClient.sendMessage(textMessage, sendingOptions);
        }
    }

    /**
     * Maps a pinch factor onto the camera's integer zoom range and clamps it. With maxZoom 30,
     * factor 0.5 gives 15, factor 1.4 gives 42 which is cut to 30, and a negative factor gives 0.
     * It returns false in every case.
     */
    @Override
    public boolean onZoomValueChanged(float factor) {
        if (streamingReady) {
            if (streamingManager.isZoomSupported()) {
                currentZoom = (int) (maxZoom * factor);
                currentZoom = Math.min(currentZoom, maxZoom);
                currentZoom = Math.max(0, currentZoom);
                LogUtil.log("zoom ongoing, scale: " + currentZoom + ",factor:" + factor + ",maxZoom:" + maxZoom);
                streamingManager.setZoomValue(currentZoom);
            }
        }
        return false;
    }


    @Override
    protected void showShareDialog() {
        super.showShareDialog();
        shareDialog.updateReportItem("");
        shareDialog.show();
    }

    /**
     * Called when the live is stopped from outside; on a successful summary it shows the end root
     * with the stop panel, the duration and any stop remark, and hides tv_end_huifang.
     */
    @Override
    protected void onLiveStop() {
        super.onLiveStop();
        ObservableHelper.getInstance().subscribeCommon(new LiveModel().get_live_end_detail_by_anchor(liveId), new CommonObserver<HttpResult>() {
            @Override
            protected void onData(HttpResult response) {
                if (response.isSuccess()) {
                    end_root.setVisibility(View.VISIBLE);
                    ll_live_stop.setVisibility(View.VISIBLE);
                    tv_live_end.setText("直播已被中止");
                    LiveEnd liveEnd = response.parseObject(LiveEnd.class);
                    // The duration is end time minus start time, narrowed to int before
                    // formatting.
                    tv_end_info.setText("直播时长: " + TimeFormatUtils.formatDuration((int) (liveEnd.getEnd_time() - liveEnd.getStart_time())));
                    // An empty remark leaves whatever text the view already holds.
                    if (!StringUtils.isEmpty(liveEnd.getStop_remark())) {
                        tv_stop_remark.setText(liveEnd.getStop_remark());
                    }
                    tv_end_huifang.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Chains two calls: the end-detail request is only made after endLive succeeds, so if either
     * fails the end screen stays hidden while the stream itself is already stopped.
     */
    protected void stopLive() {
        super.onLiveEnd();
        ObservableHelper.getInstance().subscribeCommon(new LiveModel().endLive(liveId), new CommonObserver<HttpResult>() {
            @Override
            protected void onData(HttpResult response) {
                if (response.isSuccess()) {
                    ObservableHelper.getInstance().subscribeCommon(new LiveModel().get_live_end_detail_by_anchor(liveId), new CommonObserver<HttpResult>() {
                        @Override
                        protected void onData(HttpResult response) {
                            if (response.isSuccess()) {
                                end_root.setVisibility(View.VISIBLE);
                                ll_live_end.setVisibility(View.VISIBLE);
                                tv_live_end.setText("直播已结束");
                                LiveEnd liveEnd = response.parseObject(LiveEnd.class);
                                tv_end_info.setText("直播时长: " + TimeFormatUtils.formatDuration((int) (liveEnd.getEnd_time() - liveEnd.getStart_time())));
                                // These statistics appear only on this end panel, not on the
                                // stopped panel used by onLiveStop.
                                tv_number_people.setText(liveEnd.getSham_view() + "");
                                tv_new_follow_num.setText(liveEnd.getNew_follow_num() + "");
                                tv_new_zan_num.setText(liveEnd.getNew_zan_num() + "");
                                tv_pear_num.setText(liveEnd.getPear_num() + "");
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Marks the screen as the pushing side. Any exception while reading extras is printed and
     * swallowed, leaving pushUrl null, chatRoomIdText unset and cameraId at its default.
     */
    @Override
    protected void readIntentArgs() {
        super.readIntentArgs();
        isPushing = true;
        try {
            DebugLogger.log("live_id:" + liveId);
            pushUrl = getIntent().getStringExtra("pushUrl");
            DebugLogger.log("pushUrl received");
            chatRoomIdText = getIntent().getStringExtra("chatRoomId");
            DebugLogger.log("chatRoomId:" + chatRoomIdText);
            cameraId = getIntent().getIntExtra("cameraId", 1);
            DebugLogger.log("cameraId:" + cameraId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initContent() {
        super.initContent();
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.black));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The add-goods button shows only when getIfShoppingMall() returns exactly 1.
        imv_add_shop.setVisibility(UserSession.getIfShoppingMall() == 1 ? View.VISIBLE : View.GONE);
        imv_revoke_goods.setVisibility(View.VISIBLE);
        tv_name_end.setText(UserSession.getNickName());
        tv_name.setText(UserSession.getNickName());
        // Runs last, once the screen flags and labels are set, and starts the preparation and
        // countdown.
        initStreamer();
    }

    /**
     * Replaces the default back behaviour, so the screen is not closed here; only the positive
     * button stops streaming, stops the timer and ends the live, while any other button just
     * dismisses the dialog.
     */
    @Override
    public void onBackPressed() {
        DialogUtils.showAlertDialog(context, "", "确认结束当前直播？", "取消", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // The manager may not exist yet if back is pressed before initStreamer has
                    // built it.
                    if (streamingManager != null) {
                        streamingManager.stopStreaming();
                    }
                    stopTimer();
                    stopLive();
                }
            }
        });
    }

    /**
     * Calls the base handler first, so base actions run for every click before this switch.
     */
    @Override
    @OnClick({R.id.imv_back, R.id.imv_switch_camera, R.id.imv_add_shop, R.id.imv_revoke_goods})
    void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.imv_back:
                onBackPressed();
                break;
            case R.id.tv_send_msg:
                WebNavigator.openGoodsWeb(context, goodsId);
                break;
            case R.id.imv_add_shop:
                if (sendGoodsDialog == null) {
                    sendGoodsDialog = new LiveChooseMySendGoodsDialog(this);
                }
                if (!StringUtils.isEmpty(liveId)) {
                    sendGoodsDialog.setLiveId(liveId);
                    sendGoodsDialog.show();
                }
                break;
            case R.id.imv_revoke_goods:
                revokeGoods();
                break;
            // Debounces camera switching: each tap cancels the pending task and posts it again 100
            // ms later, so quick repeated taps end in one switch.
            case R.id.imv_switch_camera: {
                findViewById(R.id.imv_switch_camera).removeCallbacks(switchCameraTask);
                findViewById(R.id.imv_switch_camera).postDelayed(switchCameraTask, 100);

            }
        }
    }

    /**
     * Moves to the next camera index and maps it onto a facing id by comparing it with the
     * CAMERA_FACING_ID ordinals.
     */
    private class SwitchCameraTask implements Runnable {

        @Override
        public void run() {
            // With two cameras, 1 becomes 0 and 0 becomes 1; any index that matches neither the
            // back nor the front ordinal is treated as the third camera.
            cameraId = (cameraId + 1) % CameraStreamingSetting.getNumberOfCameras();
            CameraStreamingSetting.CAMERA_FACING_ID facingId;
            if (cameraId == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK.ordinal()) {
                facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
            } else if (cameraId == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT.ordinal()) {
                facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
            } else {
                facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD;
            }
            streamingManager.switchCamera(facingId);
        }
    }

    // 撤回商品
    private void revokeGoods() {
        // Requests the revoke only when both the chat room id and the goods id are non-empty;
        // otherwise the tap has no effect.
        if (!StringUtils.isEmpty(chatRoomIdText) && !StringUtils.isEmpty(goodsId)) {
            ObservableHelper.getInstance().subscribeCommon(new LiveModel().revokeLiveGoodsMessage(chatRoomIdText, goodsId), new CommonObserver<HttpResult>() {
                @Override
                protected void onData(HttpResult response) {
                    response.isSuccess();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the streaming manager and the elapsed-time timer before the base class tears
        // down the rest of the screen.
        streamingManager.destroy();
        stopTimer();
        // stopTimer only cancels the task, while this also ends the Timer thread; a Timer cannot
        // schedule again once it has been cancelled.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Keeps the new intent so later getIntent calls see it; readIntentArgs is not run again from
     * here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * Clears streamingReady before pausing so gestures stop reaching the paused manager; it stays
     * false until the next READY callback.
     */
    @Override
    protected void onPause() {
        super.onPause();
        streamingReady = false;
        streamingManager.pause();
    }

    /**
     * Returns the first size, in list order, whose width and height both reach the profile's 16:9
     * encoding size, or null when the list is null or no size is large enough.
     */
    @Override
    public Camera.Size onPreviewSizeSelected(List<Camera.Size> list) {
        if (list == null) {
            return null;
        }
        StreamingProfile.VideoEncodingSize videoEncodingSize = streamingProfile.getVideoEncodingSize(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9);
        for (Camera.Size size : list) {
            if (size.width >= videoEncodingSize.width && size.height >= videoEncodingSize.height) {
                LogUtil.log("selected size :" + size.width + "x" + size.height);
                return size;
            }
        }
        return null;
    }

    @Override
    public int onPreviewFpsSelected(List<int[]> list) {
        return 0;
    }

    /**
     * Recovers from an audio recording failure by switching to software video encoding and
     * restarting the stream, then returns true.
     */
    @Override
    public boolean onRecordAudioFailedHandled(int errorCode) {
        Log.e(logTag, "onRecordAudioFailedHandled");
        streamingManager.updateEncodingType(AVCodecType.SW_VIDEO_CODEC);
        streamingManager.startStreaming();
        return true;
    }

    /**
     * Restarts on a worker thread so this callback returns at once.
     */
    @Override
    public boolean onRestartStreamingHandled(int code) {
        Log.e(logTag, "onRestartStreamingHandled");
        startStreamingAsync();
        return true;
    }

    /**
     * elapsedSeconds only grows after STREAMING has started the timer, so the back message goes
     * out only when returning to a live that was already on air.
     */
    @Override
    protected void onResume() {
        super.onResume();
        streamingManager.resume();
        if (elapsedSeconds > 0) {
            //告诉观众主播回来了
            sendBackMessage();
        }
    }

    /**
     * Tap-to-focus runs only once streaming is ready; the tap is reported as handled only then.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        if (streamingReady) {
            streamingManager.doSingleTapUp((int) motionEvent.getX(), (int) motionEvent.getY());
            return true;
        }
        return false;
    }

    /**
     * Increased on the Timer thread and read on the main thread; it is never reset, so restarting
     * the timer continues the count.
     */
    private long elapsedSeconds = 0;

    //异步启动推流
    private void startStreamingAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (streamingManager != null) {
                    streamingManager.startStreaming();
                }
            }
        }).start();
    }

    /**
     * Callbacks can arrive off the main thread, so status text goes through showStatus, and the
     * IOERROR retry is posted to the main looper.
     */
    @Override
    public void onStateChanged(StreamingState streamingState, Object o) {
        LogUtil.d("PushLiveState", "StreamingState streamingState:" + streamingState + ",extra:" + o);
        switch (streamingState) {
            case PREPARING:
                Log.e(logTag, "onStateChanged: PREPARING");
                showStatus("准备中...");
                break;
            case READY:
                Log.e(logTag, "onStateChanged: READY");
                // The zoom limit can only be read once the camera is ready, so it is captured
                // here.
                maxZoom = streamingManager.getMaxZoom();
                streamingReady = true;
                showStatus("准备..");
                startStreamingAsync();
                break;
            case CONNECTING:
                Log.e(logTag, "onStateChanged: 连接中");
                showStatus("连接中..");
                break;
            case STREAMING:
                Log.e(logTag, "onStateChanged: 推流中");
                // STREAMING can be reported again after a reconnect; startTimer's null check on
                // timerTask keeps a second task from being scheduled.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        startTimer();
                    }
                }).start();
                break;
            case SHUTDOWN:
                Log.e(logTag, "onStateChanged: 直播中断");
                break;
            case IOERROR:
                Log.e(logTag, "onStateChanged: 网络连接失败");
                // Waits two seconds, shows the network toast and tries to stream again; every
                // IOERROR schedules its own retry.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Toast.makeText(PushLiveActivity.this, "网络连接异常,请检查网络", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        //重新推流
                        startStreamingAsync();
                    }
                }, 2000);
                break;
            case DISCONNECTED:
                Log.e(logTag, "onStateChanged: 已经断开连接");
                break;
            case SENDING_BUFFER_EMPTY:
                Log.e(logTag, "onStateChanged: 缓冲区数据为空");
                break;
            case SENDING_BUFFER_FULL:
                Log.e(logTag, "onStateChanged: 缓冲区数据存满");
                break;
            case AUDIO_RECORDING_FAIL:
                Log.e(logTag, "onStateChanged: 录音失败");
                break;
            case OPEN_CAMERA_FAIL:
                Log.e(logTag, "onStateChanged: 摄像头打开失败");
                break;
            case TORCH_INFO:
                Log.e(logTag, "onStateChanged: 开启闪光灯");
                break;
            default:
                break;
        }
    }

    /**
     * Shares tv_name with the timer, so status text is replaced by the elapsed time on the first
     * tick.
     */
    private void showStatus(final String status) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv_name.setText(status);
            }
        });
    }

    /**
     * After the base handler, refreshes the like counter from liveDetail.
     */
    @Override
    public void onSuccess(HttpResult response) {
        super.onSuccess(response);
        tv_push_like.setText(StringUtils.formatCount(liveDetail.getCount_zan()));
    }

    /**
     * Created as a daemon timer, so its thread does not keep the process alive.
     */
    private Timer timer = new Timer(true);
    private TimerTask timerTask = null;
    private boolean timerRunning = false;


    /**
     * First tick after one second, then one every second; each tick adds one to elapsedSeconds and
     * shows it in tv_name through formatDuration.
     */
    private void startTimer() {
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    elapsedSeconds++;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_name.setText(TimeFormatUtils.formatDuration((int) elapsedSeconds));
                        }
                    });
                }
            };

            timer.schedule(timerTask, 1000, 1000);
        }
    }

    /**
     * Cancels only the task and leaves the Timer usable, so a later STREAMING can schedule a new
     * task.
     */
    private void stopTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Reposts itself through handler every second until countDownSeconds drops below zero.
     */
    private Runnable countDownRunnable;
    private int countDownSeconds = 3;

}
