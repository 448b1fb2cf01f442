/*
 * Runs the host's side of a mall live broadcast: it pushes camera and microphone output to the URL
 * from the launch intent and reacts to the streaming SDK's state callbacks. initContent reads that
 * URL and calls initStreaming, which prepares the MediaStreamingManager. When the manager reports
 * READY, startStreamingAsync starts the push on a background thread, and STREAMING starts a
 * one-second timer that counts elapsedSeconds. Lifecycle callbacks pause, resume and destroy the
 * manager, and a resume after the counter has advanced posts a return message to the chat
 * conversation. Ending the live goes through a back-press confirmation that stops the stream and
 * reports live_end to the server.
 */
package com.rennonix.hailive.ui.mall.live;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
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
import com.rennonix.hailive.bean.mall.LiveInfo;
import com.rennonix.hailive.bean.mall.MallLiveComment;
import com.rennonix.hailive.net.log.LogUtil;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.util.DialogUtils;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.ToastUtils;
import com.rennonix.hailive.mvp.model.ShopModel;
import com.rennonix.qiniuyun.widget.CameraPreviewFrameView;

import java.net.URISyntaxException;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 直播推流
 */
public class MallLivePushActivity extends MallLiveBaseActivity implements StreamingStateChangedListener,
        StreamingSessionListener, CameraPreviewFrameView.CameraPreviewListener {

    /**
     * Set true on READY and cleared in onPause; while false, taps and pinch zoom from the preview
     * are not forwarded to the manager.
     */
    protected boolean              ready;
    private   StreamingProfile     streamingProfile;
    private   MediaStreamingManager streamingManager;
    private   CameraStreamingSetting  cameraSetting;
    private   MicrophoneStreamingSetting microphoneSetting;
    private   String                  pushUrl;
    private final String tag         = "MallPushLiveActivity";
    /**
     * Decides what back press does: false shows the end-live confirmation, true lets the activity
     * close.
     */
    private       boolean              liveEnded   = false;
    /**
     * maxZoom stays 0 until READY reads it from the manager, so zoom scaling yields 0 before then.
     */
    private       int                  zoomLevel   = 0;
    private int maxZoom              = 0;
    /** ---------------美颜设置---------------*/
    private float whiteLevel     = 0.8f;
    /**
     * These three levels are read only once, when initStreaming builds the FaceBeautySetting.
     */
    private float redLevel       = 0.5f;
    private float smoothingLevel = 0.8f;

    /**
     * A single instance is kept so onClick can remove a pending switch with removeCallbacks before
     * posting it again.
     */
    private CameraSwitchTask cameraSwitchTask = new CameraSwitchTask();
    /**
     * Camera index handed to cameraSetting at setup; CameraSwitchTask advances it modulo the
     * device's camera count.
     */
    private int              cameraId         = 1;

    /**
     * A zero live_id or empty pushUrl only shows a toast and launches nothing; otherwise both are
     * passed as the extras "live_id" and "pushUrl".
     */
    public static void start2(Context context, int live_id, String pushUrl) {
        if (live_id == 0 || StringUtils.isEmpty(pushUrl)) {
            ToastUtils.showShortToast(context, "参数缺失");
            return;
        }
        context.startActivity(new Intent(context, MallLivePushActivity.class).putExtra("live_id", live_id)
                .putExtra("pushUrl", pushUrl));

    }

    @Override
    protected boolean isReplay() {
        return true;
    }

    /**
     * Both hooks are fixed to true here; onRestart uses isFullScreen to reapply full-screen mode.
     */
    @Override
    protected boolean isFullScreen() {
        return true;
    }

    /**
     * Needs pushUrl to be set and cameraPreview_surfaceView to exist, so initContent calls it
     * last; the listeners are registered on the manager after prepare.
     */
    private void initStreaming() {
        streamingProfile = new StreamingProfile();
        // A malformed URL is only printed; setup continues and the manager is still prepared.
        try {
            streamingProfile.setPublishUrl(pushUrl);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        // The adaptive video bitrate range works out to 800*1024 = 819,200 up to 1500*1024 =
        // 1,536,000, with quality-priority rate control and QUIC enabled.
        streamingProfile.setVideoQuality(21)
                .setAudioQuality(11)
                .setEncodingSizeLevel(3)
                .setEncoderRCMode(StreamingProfile.EncoderRCModes.QUALITY_PRIORITY)
                .setVideoAdaptiveBitrateRange(800 * 1024, 1500 * 1024)
                .setStreamStatusConfig(new StreamingProfile.StreamStatusConfig(3))
                .setSendingBufferProfile(new StreamingProfile.SendingBufferProfile(0.2f, 0.8f, 3.0f, 20 * 1000))
                .setQuicEnable(true);

        cameraSetting = new CameraStreamingSetting();
        // Opens whichever camera index cameraId holds, initially 1.
        cameraSetting.setCameraId(cameraId);
        cameraSetting.setFocusMode("continuous-video")
                .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.MEDIUM)
                .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9)
                .setBuiltInFaceBeautyEnabled(true)
                .setResetTouchFocusDelayInMs(3000)
                .setFaceBeautySetting(new CameraStreamingSetting.FaceBeautySetting(whiteLevel, redLevel, smoothingLevel))
                .setVideoFilter(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY)
                .setFrontCameraPreviewMirror(true)
                .setFrontCameraMirror(true);

        microphoneSetting = new MicrophoneStreamingSetting();
        microphoneSetting.setBluetoothSCOEnabled(true);

        // Starts with hardware video (surface input) and hardware audio;
        // onRecordAudioFailedHandled falls back to the software video codec.
        streamingManager = new MediaStreamingManager(context, cameraPreview_surfaceView, AVCodecType.HW_VIDEO_SURFACE_AS_INPUT_WITH_HW_AUDIO_CODEC);
        streamingManager.prepare(cameraSetting, microphoneSetting, streamingProfile);
        streamingManager.setStreamingStateListener(MallLivePushActivity.this);
        streamingManager.setStreamingSessionListener(MallLivePushActivity.this);
        // Routes the preview view's tap and pinch gestures to onSingleTapUp and
        // onZoomValueChanged.
        cameraPreview_surfaceView.setListener(MallLivePushActivity.this);
    }

    /**
     * Does nothing without a conversation; otherwise sends the text "主播回来了" with the notification
     * suppressed and ignores the send result.
     */
    private void sendReturnMessage() {
        if (getConversation() != null) {
            TextContent textContent = new TextContent("主播回来了");
            Message tip = getConversation().createSendMessage(textContent);
            tip.setOnSendCompleteCallback(new BasicCallback() {
                @Override
                public void gotResult(int i, String s) {
                }
            });
            MessageSendingOptions options = new MessageSendingOptions();
            options.setShowNotification(false);
            JMessageClient.sendMessage(tip, options);
        }

    }

    @Override
    public int onPreviewFpsSelected(List<int[]> list) {
        return 0;
    }

    /**
     * Returns the first size, in list order, that is at least as wide and as tall as the profile's
     * 16:9 encoding size, or null if none fits or the list is null. Example: for an encoding size
     * of 1280x720 and the list [640x480, 1280x720, 1920x1080], 640x480 fails and 1280x720 is
     * returned.
     */
    @Override
    public Camera.Size onPreviewSizeSelected(List<Camera.Size> list) {
        if (list != null) {
            //app端设置的预览分辨率
            StreamingProfile.VideoEncodingSize videoEncodingSize = streamingProfile.getVideoEncodingSize(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9);
            for (Camera.Size s : list) {
                if (s.width >= videoEncodingSize.width && s.height >= videoEncodingSize.height) {
                    LogUtil.log("selected size :" + s.width + "x" + s.height);
                    return s;
                }
            }
            return null;
        }
        return null;
    }

    @Override
    public boolean onRecordAudioFailedHandled(int i) {
        Log.e(tag, "onRecordAudioFailedHandled");
        if (streamingManager != null) {
            streamingManager.updateEncodingType(AVCodecType.SW_VIDEO_CODEC);
            streamingManager.startStreaming();
        }
        return true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (isFullScreen()) {
            setFullScreen();
        }
    }

    @Override
    public boolean onRestartStreamingHandled(int i) {
        Log.e(tag, "onRestartStreamingHandled");
        startStreamingAsync();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The return message is only sent once the timer has counted at least one second, so the
        // first resume at launch sends nothing; any exception is printed and swallowed.
        try {
            if (streamingManager != null) {
                streamingManager.resume();
            }
            if (elapsedSeconds > 0) {
                sendReturnMessage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Cleared before pausing, so gestures stay ignored until the manager reports READY
            // again.
            ready = false;
            if (streamingManager != null) {
                streamingManager.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroys the manager, cancels the scheduled task, then cancels the daemon Timer itself;
        // an exception in any step is printed and super.onDestroy still runs.
        try {
            if (streamingManager != null) {
                streamingManager.destroy();
            }
            stopTimer();
            timer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see its extras.
        setIntent(intent);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        // Consumes the tap for touch focus only when ready; otherwise returns false.
        if (ready) {
            if (streamingManager != null) {
                streamingManager.doSingleTapUp((int) motionEvent.getX(), (int) motionEvent.getY());
            }
            return true;
        }
        return false;
    }

    @Override
    public void onStateChanged(StreamingState mStreamingState, Object o) {

        LogUtil.d("PushLiveState", "StreamingState streamingState:" + mStreamingState + ",extra:" + o);
        switch (mStreamingState) {
            case PREPARING:
                Log.e(tag, "onStateChanged: PREPARING");
                showStatus("准备中...");

                break;
            case READY:
                Log.e(tag, "onStateChanged: READY");
                // maxZoom is cached here because onZoomValueChanged scales against it.
                maxZoom = streamingManager.getMaxZoom();
                ready = true;
                showStatus("准备..");
                //start streaming when READY
                startStreamingAsync();
                break;

            case CONNECTING:
                Log.e(tag, "onStateChanged: 连接中");
                showStatus("连接中..");
                break;

            case STREAMING:
                Log.e(tag, "onStateChanged: 推流中");
                // startTimer runs on its own thread; its timerTask null check keeps a repeated
                // STREAMING state from scheduling a second counter.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        startTimer();
                    }
                }).start();
                break;

            case SHUTDOWN:
                Log.e(tag, "onStateChanged: 直播中断");
                break;

            case IOERROR:
                Log.e(tag, "onStateChanged: 网络连接失败");
                // Each IOERROR schedules its own retry: after 2000 ms on the main looper it shows
                // a network toast, then calls startStreamingAsync again.
                Handler mHandler = new Handler(Looper.getMainLooper());
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            showToast("网络连接异常,请检查网络");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        startStreamingAsync();
                    }
                }, 2000);
                break;
            // The remaining states are only logged and change nothing.
            case SENDING_BUFFER_EMPTY:
                Log.e(tag, "onStateChanged: 缓冲区数据为空");
                break;

            case SENDING_BUFFER_FULL:
                Log.e(tag, "onStateChanged: 缓冲区数据存满");
                break;

            case AUDIO_RECORDING_FAIL:
                Log.e(tag, "onStateChanged: 录音失败");
                break;

            case OPEN_CAMERA_FAIL:
                Log.e(tag, "onStateChanged: 摄像头打开失败");
                break;

            case DISCONNECTED:
                Log.e(tag, "onStateChanged: 已经断开连接");
                break;

            case TORCH_INFO:
                Log.e(tag, "onStateChanged: 开启闪光灯");
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onZoomValueChanged(float factor) {
        if (ready && streamingManager.isZoomSupported()) {
            float scale = maxZoom * factor;
            zoomLevel = (int) scale;
            zoomLevel = Math.min(zoomLevel, maxZoom);
            zoomLevel = Math.max(0, zoomLevel);
            LogUtil.log("zoom ongoing, scale: " + zoomLevel + ",factor:" + factor + ",maxZoom:" + maxZoom);
            if (streamingManager != null) {
                streamingManager.setZoomValue(zoomLevel);
            }
        }
        return false;
    }

    @Override
    protected void onLiveStopped(MallLiveComment observableMallLiveComment) {
        liveEnded = true;
        end_root.setVisibility(View.VISIBLE);
        ll_bottom.setVisibility(View.GONE);
        tv_live_end.setText("直播已被中止");
        tv_end_info.setText("直播时长: " + observableMallLiveComment.getLive_time());
        tv_stop_remark.setText(observableMallLiveComment.getReason() + "");
        ((View) tv_stop_remark.getParent()).setVisibility(View.VISIBLE);
    }

    /**
     * Posts live_end for liveId; only a successful result swaps in the end panel with the duration
     * from the returned LiveInfo.
     */
    protected void endLive() {
        ObservableHelper.getInstance().subscribeCommon(new ShopModel().live_end(liveId), new CommonObserver<HttpResult>(getLoadingDialog()) {
            @Override
            protected void onData(HttpResult result) {
                if (result.isSuccess()) {
                    end_root.setVisibility(View.VISIBLE);
                    ll_bottom.setVisibility(View.GONE);
                    tv_live_end.setText("直播结束");
                    LiveInfo info = result.parseObject(LiveInfo.class);
                    tv_end_info.setText("直播时长: " + info.getLive_time());
                }
            }
        });

    }

    @Override
    protected void initContent() {
        super.initContent();
        pushUrl = getIntent().getStringExtra("pushUrl");
        com.orhanobut.logger.Logger.d("推流地址:" + pushUrl);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setFullScreen();
        initStreaming();
    }

    @Override
    protected void afterCreate() {
        ObservableHelper.getInstance().subscribeCommon(new ShopModel().live_into(liveId), new CommonObserver<HttpResult>(getLoadingDialog()) {
            @Override
            protected void onData(HttpResult result) {
                if (result.isSuccess()) {
                    liveInfo = result.parseObject(LiveInfo.class);
                    bindLiveInfo();
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        if (!liveEnded) {
            DialogUtils.showAlertDialog(context, "", "确认结束当前直播？", "取消", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        if (streamingManager != null) {
                            streamingManager.stopStreaming();
                        }
                        endLive();
                        liveEnded = true;
                    }
                }
            });
        } else {
            super.onBackPressed();
        }

    }

    private void showStatus(String msg) {
    }

    private void startTimer() {
        // Creates at most one task. It first runs after 1000 ms and then every 1000 ms, adding one
        // to elapsedSeconds each time.
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    elapsedSeconds++;
                    MallLivePushActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
            };
            timer.schedule(timerTask, 1000, 1000);
        }
    }

    private void stopTimer() {
        // Cancels and nulls the task, so a later startTimer can schedule a new one on the same
        // Timer.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Seconds of streaming counted by the timer task; onResume checks it to decide whether to
     * announce the host's return.
     */
    private long elapsedSeconds = 0;
    private boolean started = false;
    private TimerTask timerTask = null;
    /**
     * Created as a daemon Timer, so its thread does not keep the process alive.
     */
    private Timer timer         = new Timer(true);
    /**
     * Each call starts a new thread for startStreaming, keeping the call off the caller's thread,
     * which is the main thread for READY and the IOERROR retry.
     */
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

    @Override
    @OnClick({R.id.iv_live_goods, R.id.tv_explain, R.id.iv_flip_the_camera})
    public void onClick(View view) {
        // super runs first, so the base class still handles its own view ids before this switch.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_flip_the_camera:
                // Flip taps are debounced: a pending switch is removed and a new one is posted 100
                // ms later, so quick repeated taps cause a single switch.
                btn_lens.removeCallbacks(cameraSwitchTask);
                btn_lens.postDelayed(cameraSwitchTask, 100);
                break;
            case R.id.iv_live_goods:
                // The goods dialog is created and configured with liveId only once, then reused on
                // later taps.
                if (goodsDialog == null) {
                    goodsDialog = new LiveChooseGoodsDialog(this);
                    goodsDialog.configure(liveId, true);
                }
                goodsDialog.showDialog();
                break;
            case R.id.tv_explain:
                explainGoods(0);
                break;
        }
    }

    /**
     * Sends no request when no goods item is chosen or its id is 0; otherwise posts liveId, that
     * goods id and the given id.
     */
    private void explainGoods(int id) {
        if (explainGoods == null || explainGoods.getId() == 0) {
            return;
        }
        ObservableHelper.getInstance().subscribeCommon(new ShopModel().live_explain_goods(liveId, explainGoods.getId(), id), new CommonObserver<HttpResult>(getLoadingDialog()) {
            @Override
            protected void onData(HttpResult result) {
                result.isSuccess();
            }
        });

    }

    private class CameraSwitchTask implements Runnable {
        @Override
        public void run() {
            // Wraps the index around the camera count; with 2 cameras, cameraId 1 becomes 0 and
            // then 1 again. The index is mapped to a facing by comparing it with the enum
            // ordinals, and any other index becomes CAMERA_FACING_3RD.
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
}
