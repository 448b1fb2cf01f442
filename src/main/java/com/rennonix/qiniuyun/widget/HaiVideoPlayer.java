/*
 * Wraps a PLMediaPlayer in a FrameLayout. Frames are drawn on a HaiTextureView inside an inner
 * container, and playback and screen mode are kept as integer codes that are pushed to an attached
 * controller. start() registers the player with PlayerManager2, takes audio focus, builds the
 * media player and texture view, and attaches the view. Once the texture's surface is available,
 * the source is opened and prepared asynchronously. Player callbacks then move playerState through
 * preparing, prepared, playing, buffering, paused, completed and error, while full screen
 * reparents the container into the activity's content view. An accelerometer listener sends angles
 * through a Handler that can turn the current player to landscape full screen, and resetPlayer()
 * saves the position and releases everything so start() can run again.
 */
package com.rennonix.qiniuyun.widget;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.RequiresApi;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;

import video.player.event.listener.AutoPlayListener;
import video.player.event.listener.CompletionListener;
import video.player.event.listener.ErrorListener;
import video.player.event.listener.FullScreenChangeListener;
import video.player.event.listener.InfoListener;
import video.player.event.listener.OnVideoSizeChangedListener;

import java.io.IOException;
import java.util.Map;

/**
 * 播放器
 */

public class HaiVideoPlayer extends FrameLayout
        implements VideoPlayer, TextureView.SurfaceTextureListener, AudioManager.OnAudioFocusChangeListener {

    /**
     * getClass() is the runtime class, so a subclass logs under its own simple name.
     */
    private String tag = this.getClass().getSimpleName();

    /**
     * Read when createMediaPlayer builds the options and on every size callback, so set it before
     * start(); when true the texture view always fills the container.
     */
    public boolean liveStream = false;

    /**
     * Read only in createMediaPlayer, where 222 builds a player with no options and any other
     * value builds one with the AVOptions set.
     */
    private int playerType = 111;       // 播放类型，222 时使用不带参数的播放器

    /**
     * Only start() accepts 0, resume() reopens the source from 7 or -1, and each isXxx() predicate
     * compares this field with one of these codes.
     */
    private int playerState = 0;      // 播放器的状态：-1错误 0空闲 1准备中 2已准备 3播放中 4暂停 5缓冲播放 6缓冲暂停 7完成

    /**
     * enterFullScreen sets 11 and exitFullScreen and exitTinyWindow set 10; the sensor, the layout
     * choice and the container's parent all depend on this value.
     */
    private int screenMode  = 10;     // 播放器的屏幕模式：10普通 11全屏 12小窗

    public  int startPosition = -1;                         // 开始播放位置

    /**
     * Stored from the buffering callback and returned by getBufferPercentage(); releaseResources
     * does not clear it, so it keeps the last reported value.
     */
    private int bufferPercentage;                         // 视频缓冲百分比

    /**
     * If nonzero when preparation ends, onPrepared seeks here after the saved-position seek, so
     * this position wins over the restored one.
     */
    private long seekPosition;                            // 跳转位置
    private Context context;                              // 上下文
    private FrameLayout container;                        // 容器

    /**
     * Created lazily by requestAudioFocus and nulled by releaseResources; while it is null the
     * volume getters return 0 and both setVolume overloads skip the focus calls.
     */
    private AudioManager audioManager;                    // 系统音频管理
    public PLMediaPlayer mediaPlayer;                       // 媒体播放器
    private HaiTextureView textureView;                     // 播放器绘图部件
    /**
     * Wraps surfaceTexture; built once in openSource and reused when resume() reopens the source
     * after completion or error.
     */
    private Surface surface;
    /**
     * The first texture received is kept here. While it is held, onSurfaceTextureDestroyed returns
     * false and a re-attached view gets this same texture back instead of reopening the source.
     */
    private SurfaceTexture surfaceTexture;                // 视频流处理

    private HaiVideoPlayerController controller;            // 播放控制器
    private String url;                                     // 视频播放地址
    /**
     * Applied to the container only at construction; setmBackgroundColor later writes to the
     * container directly, not to this field.
     */
    private int backgroundColor = Color.parseColor("#333333");

    /**
     * When true, onPrepared seeks to the position ActivityUtils saved for the current url.
     */
    private boolean restorePosition = true;                 // 是否记住播放位置
    public boolean looping = false;                        // 是否循环播放
    /**
     * True only between enterFullScreen and exitFullScreen; OrientationListener drops every
     * reading while it is false.
     */
    public boolean orientationSensing = false;             // 屏幕方向


    /**
     * Applied through setVolume(boolean) in onPrepared and exitFullScreen; setSilencePattern only
     * stores it.
     */
    public boolean silenced = false;                        // 视频是否静音

    public SensorManager sensorManager;                     // 传感器管理
    public Sensor orientationSensor;                        // 传感器
    public OrientationListener orientationListener;         // 方向传感器
    private Handler orientationHandler;

    private FullScreenChangeListener fullScreenListener;    // 全屏/退出全屏监听

    public AutoPlayListener autoPlayListener;               //  自动播放监听

    public ErrorListener errorCallback;              //  错误监听器
    private OnVideoSizeChangedListener sizeCallback;        //  视频尺寸变换监听器
    public CompletionListener completionCallback;    //  播放完成监听器
    private InfoListener infoCallback;                //  信息监听器
    private ListResetCallback listResetCallback;            //  rv、视频重置监听器
    /**
     * Last size reported by the player, 0 until the first size callback; enterFullScreen and
     * exitFullScreen pick their layout from these.
     */
    public  int videoWidth;                                 //  视频宽度
    public  int videoHeight;                                //  视频高度

    /**
     * When true, landscape videos are laid out at their reported width and height instead of
     * filling the container.
     */
    private boolean matchPlay = false;                       //  横向视频是否按原始宽高显示

    public HaiVideoPlayer(Context context) {
        this(context, null);
    }

    /**
     * The view tree is built and the accelerometer registered here, so orientation readings arrive
     * before start() is ever called.
     */
    public HaiVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        videoWidth = 0;
        videoHeight = 0;
        initViews();
    }


    /**
     * The container is this view's only child; the texture view and controller live inside it so
     * full screen can move them together by reparenting the container. The no-argument Handler
     * binds to the looper of the constructing thread.
     */
    private void initViews() {

        container = new FrameLayout(context);
        container.setBackgroundColor(backgroundColor);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        this.addView(container, params);
        orientationHandler = new RotationHandler();
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        orientationListener = new OrientationListener(orientationHandler);
        sensorManager.registerListener(orientationListener, orientationSensor, SensorManager.SENSOR_DELAY_UI);
    }


    /**
     * Focus is requested once per cycle: while audioManager is non-null this does nothing, and
     * releaseResources nulls it so the next start() asks again.
     */
    private void requestAudioFocus() {

        if (audioManager == null) {
            // 监听音频焦点
            audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }


    /**
     * No-op while a player exists. Otherwise it builds a player with the options: a 10 * 1000 =
     * 10000 ms timeout, live-streaming set from liveStream, a fixed DNS server and domain list,
     * and fast-open.
     */
    private void createMediaPlayer() {

        if (mediaPlayer == null) {

            if (playerType == 222) {
                mediaPlayer = new PLMediaPlayer(context);
            }
            else {

                AVOptions options = new AVOptions();

                // the unit of timeout is ms
                options.setInteger("timeout", 10 * 1000);
                options.setInteger("mediacodec", 0);
                options.setInteger("live-streaming", liveStream ? 1 : 0);

                options.setString("dns-server", "203.0.113.7");
                options.setStringArray("domain-list", new String[] { "video-cdn.example" });
                options.setInteger("fast-open", 1);

                mediaPlayer = new PLMediaPlayer(context, options);
            }
        }

    }

    /**
     * Created once and kept across resetPlayer, which only detaches it; this player is its
     * listener, so surface events drive openSource.
     */
    private void createTextureView() {
        if (textureView == null) {
            textureView = new HaiTextureView(context);
            textureView.setSurfaceTextureListener(HaiVideoPlayer.this);
        }
    }

    /**
     * Removing first keeps addView from failing when start() runs again with the view still in the
     * container; index 0 puts the texture below the controller view.
     */
    private void attachTextureView() {
        // 把textureView加入到FrameLayout
        container.removeView(textureView);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER);
        container.addView(textureView, 0, params);
    }


    /**
     * Sets state 2, applies the mute setting, starts playback, then seeks to the saved position
     * and to seekPosition. The state stays 2 until the info callback reports first render.
     */
    private PLOnPreparedListener preparedListener = new PLOnPreparedListener() {

        @Override
        public void onPrepared(int preparedTime) {
            playerState = 2;
            if (controller != null)
                controller.onPlayStateChanged(playerState);

            setVolume(silenced);

            if (mediaPlayer != null)
                mediaPlayer.start();
            // After a completion the saved position is 0, so a replay starts from the beginning.
            if (restorePosition) {
                long position = ActivityUtils.getSavedPlayPosition(context, url);
                if (mediaPlayer != null)
                    mediaPlayer.seekTo(position);
            }
            if (seekPosition != 0) {
                if (mediaPlayer != null)
                    mediaPlayer.seekTo(seekPosition);
            }
        }
    };

    /**
     * Non-live example: 1920x1080 with matchPlay false fills the container, while 720x1280 is laid
     * out as adaptVideoSize(720, 1280).
     */
    private PLOnVideoSizeChangedListener videoSizeListener = new PLOnVideoSizeChangedListener() {

        @Override
        public void onVideoSizeChanged(int width, int height) {

            if (sizeCallback != null)
                sizeCallback.onVideoSizeChanged(width, height);

            if (liveStream) {
                // 直播铺满
                textureView.adaptVideoSize(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
            }
            else {
                // 横向的(width > height) 铺满
                if (width > height && !matchPlay) {
                    textureView.adaptVideoSize(LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT);
                }
                else {
                    // 其他的按视频原始宽高适配
                    textureView.adaptVideoSize(width, height);
                }
            }

            // Stored after layout so enterFullScreen and exitFullScreen can size the texture from
            // the latest values.
            videoWidth = width;
            videoHeight = height;
            Log.e(tag, "onVideoSizeChanged ——> width：" + width + "， height：" + height);
        }
    };

    /**
     * Notifies the external callback first and then sets state 7. It leaves full screen if needed
     * and resets the saved position to 0 so the next restore starts at the start. It also lets the
     * screen sleep again.
     */
    private PLOnCompletionListener completionListener = new PLOnCompletionListener() {

        @Override
        public void onCompletion() {

            if (completionCallback != null)
                completionCallback.onCompletion();

            playerState = 7;
            if (screenMode == 11) {
                exitFullScreen();
            }
            if (controller != null) {
                controller.onPlayStateChanged(playerState);
            }

            // 清除进度记录
            ActivityUtils.savePlayPosition(context, url, 0);

            Log.e(tag, "onCompletion ——> STATE_COMPLETED");
            container.setKeepScreenOn(false);
        }
    };

    /**
     * Every code reaches errorCallback, but only -2 and -9527 move the player to state -1; other
     * codes leave playerState unchanged.
     */
    private PLOnErrorListener errorListener = new PLOnErrorListener() {

        @Override
        public boolean onError(int what, Object extra) {

            if (errorCallback != null)
                errorCallback.onError(what);

            if (what == -2 || what == -9527) {
                playerState = -1;
                if (controller != null) {
                    controller.onPlayStateChanged(playerState);
                }
                Log.d(tag, "onError ——> STATE_ERROR ———— what：" + what);
            }

            return false;
        }
    };

    /**
     * Maps player info codes to states: 3 (first frame) gives playing, 701 starts buffering, 702
     * ends it, and 10001 carries a rotation in degrees that is applied to the texture view.
     */
    private PLOnInfoListener infoListener = new PLOnInfoListener() {

        @Override
        public void onInfo(int what, int extra, Object meta) {

            if (infoCallback != null)
                infoCallback.onInfo(what, extra);

            if (what == 3) {
                // 播放器第一次渲染
                playerState = 3;
                if (controller != null) {
                    controller.onPlayStateChanged(playerState);
                }
                Log.d(tag, "onInfo ——> MEDIA_INFO_VIDEO_RENDERING_START：STATE_PLAYING");
            }
            else if (what == 701) {
                // MediaPlayer暂时不播放，以缓冲更多的数据
                if (playerState == 4 ||
                        playerState == 6) {
                    playerState = 6;
                    Log.e(tag, "onInfo ——> MEDIA_INFO_BUFFERING_START：STATE_BUFFERING_PAUSED");
                }
                else {
                    playerState = 5;
                    Log.e(tag, "onInfo ——> MEDIA_INFO_BUFFERING_START：STATE_BUFFERING_PLAYING");
                }
                if (controller != null) {
                    controller.onPlayStateChanged(playerState);
                }
            }
            else if (what == 702) {
                // 填充缓冲区后，MediaPlayer恢复播放/暂停
                if (playerState == 5) {
                    playerState = 3;
                    if (controller != null) {
                        controller.onPlayStateChanged(playerState);
                    }
                    Log.e(tag, "onInfo ——> MEDIA_INFO_BUFFERING_END： STATE_PLAYING");
                }
                // Checked after the first branch, which turns 5 into 3, so at most one of the two
                // branches runs per event.
                if (playerState == 6) {
                    playerState = 4;
                    if (controller != null) {
                        controller.onPlayStateChanged(playerState);
                    }
                    Log.e(tag, "onInfo ——> MEDIA_INFO_BUFFERING_END： STATE_PAUSED");
                }
            }
            else if (what == 10001) {

                if (textureView != null) {
                    textureView.setRotation(extra);
                    Log.d(tag, "视频旋转角度：" + extra);
                }
            }
            else {
                Log.d(tag, "onInfo ——> what：" + what);
            }
        }
    };

    private PLOnBufferingUpdateListener bufferingListener = new PLOnBufferingUpdateListener() {

        @Override
        public void onBufferingUpdate(int percent) {
            bufferPercentage = percent;
        }
    };

    /**
     * Order: stop the sensor, abandon focus, release the player, detach the texture view, release
     * the surface and then its texture, and set state 0. Clearing surfaceTexture makes the next
     * onSurfaceTextureAvailable call openSource rather than reattach.
     */
    public void releaseResources() {

        sensorManager.unregisterListener(orientationListener);

        if (audioManager != null) {
            audioManager.abandonAudioFocus(null);
            audioManager = null;
        }

        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        container.removeView(textureView);

        if (surface != null) {
            surface.release();
            surface = null;
        }

        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }

        playerState = 0;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
    }


    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    /**
     * On the first surface it stores the texture and opens the source, which needs the mediaPlayer
     * that start() builds before attaching the view. Later arrivals, such as after the container
     * moves, get the kept texture back so playback continues.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {

        if (surfaceTexture == null) {
            surfaceTexture = surface;
            openSource();
        }
        else {

            // 切换过来的
            textureView.setSurfaceTexture(surfaceTexture);
        }
    }

    /**
     * Returns false while a texture is held so the TextureView leaves it alive, and true only when
     * none is held.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return surfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /** Only the URL is stored, as in HaiTexturePlayer; start() opens it. */
    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
    }


    /**
     * Runs only from state 0, and the order matters. Attaching the texture view leads to
     * onSurfaceTextureAvailable and openSource, which use the player created just before. The
     * state stays 0 until openSource sets 1.
     */
    @Override
    public void start() {

        if (playerState == 0) {

            // Becoming the current player makes this the instance RotationHandler turns when the
            // device rotates.
            PlayerManager2.instance().setCurrentPlayer(HaiVideoPlayer.this);

            requestAudioFocus();
            sensorManager.registerListener(orientationListener, orientationSensor, SensorManager.SENSOR_DELAY_UI);
            createMediaPlayer();
            createTextureView();
            attachTextureView();
        }
        else {
            Log.d(tag, "NiceVideoPlayer只有在mCurrentState == STATE_IDLE时才能调用start方法.");
        }
    }


    /**
     * Wires every listener each time, so a source reopened by resume() keeps them. It then sets
     * the data source, binds the surface and starts async preparation; an IOException is logged
     * and leaves the state unchanged.
     */
    private void openSource() {
        //唤醒屏幕
        container.setKeepScreenOn(true);
        mediaPlayer.setLooping(looping);
        mediaPlayer.setOnPreparedListener(preparedListener);
        mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setOnErrorListener(errorListener);
        mediaPlayer.setOnInfoListener(infoListener);
        mediaPlayer.setWakeMode(getContext(), PowerManager.PARTIAL_WAKE_LOCK);
        mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
        mediaPlayer.setVolume(1.2f , 1.2f);
        try {
            mediaPlayer.setDataSource(url);
            if (surface == null)
                surface = new Surface(surfaceTexture);
            mediaPlayer.setSurface(surface);
            if (!TextUtils.isEmpty(url))
                mediaPlayer.prepareAsync();
            // Set before any callback fires; onPrepared later moves it to 2.
            playerState = 1;
            if (controller != null)
                controller.onPlayStateChanged(playerState);
            Log.d(tag, "STATE_PREPARING");
        }
        catch (IOException e) {
            e.printStackTrace();
            Log.d(tag, "打开播放器发生错误", e);
        }
    }


    /**
     * The three checks are independent but can't chain: 3 and 1 become 4 and 5 becomes 6, none of
     * which a later check matches. Pausing at 5 gives 6, so the next 702 lands in the paused state
     * 4.
     */
    @Override
    public void pause() {
        if (playerState == 3) {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
            playerState = 4;
            if (controller != null) {
                controller.onPlayStateChanged(playerState);
            }
            Log.e(tag, "STATE_PAUSED");
        }

        if (playerState == 5) {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
            playerState = 6;
            if (controller != null) {
                controller.onPlayStateChanged(playerState);
            }
            Log.e(tag, "STATE_BUFFERING_PAUSED");
        }

        if (playerState == 1) {
            Log.e(tag, "STATE_PAUSED");
            mediaPlayer.pause();
            playerState = 4;
            if (controller != null) {
                controller.onPlayStateChanged(playerState);
            }
        }
    }


    /**
     * Mirrors pause(): 4 goes to 3, 6 goes to 5, and 1 starts the player and goes to 3. States 7
     * and -1 reopen the source, and any other state is only logged.
     */
    @Override
    public void resume() {

        if (playerState == 4) {
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
            playerState = 3;
            if (controller != null) {
                controller.onPlayStateChanged(playerState);
            }
            Log.d(tag, "STATE_PLAYING");
        }
        else if (playerState == 6) {
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
            playerState = 5;
            if (controller != null) {
                controller.onPlayStateChanged(playerState);
            }
            Log.d(tag, "STATE_BUFFERING_PLAYING");
        }
        else if (playerState == 7 ||
                playerState == -1) {
            // Reuses the existing player and surface; a new preparation runs onPrepared again,
            // which restores the saved position.
            openSource();
        }
        else if (playerState == 1) {
            mediaPlayer.start();
            playerState = 3;
            if (controller != null) {
                controller.onPlayStateChanged(playerState);
            }
        }
        else {
            Log.d(tag, "NiceVideoPlayer在mCurrentState == " + playerState + "时不能调用restart()方法.");
        }
    }


    /**
     * Ignored until a player exists; the seek goes straight to the player and does not touch
     * playerState.
     */
    @Override
    public void seekTo(long pos) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(pos);
        }
    }


    /**
     * Changes the system music stream volume, not this player's gain, and flag 0 shows no volume
     * UI; valid values run from 0 to getMaxVolume().
     */
    @Override
    public void setVolume(int volume) {
        if (audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        }
    }


    /**
     * true mutes the player and abandons focus, but only once audioManager exists. false requests
     * focus when possible and sets the player gain back to 1.2f.
     */
    public void setVolume(boolean thick) {

        if (thick) {

            if (audioManager != null) {
                audioManager.abandonAudioFocus(this);
                if (mediaPlayer != null) mediaPlayer.setVolume(0, 0);
            }
        }
        else {

            if (audioManager != null) {
                audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }
            if (mediaPlayer != null) mediaPlayer.setVolume(1.2f, 1.2f);
        }
    }

    public void setSpeed(float factor) {

    }


    /**
     * Sensing turns on before the early return, so repeated calls keep it on. A landscape video
     * hides the status bar, forces landscape, sizes the texture to the video and notifies the
     * listener. A portrait or not-yet-sized video fills the width and keeps the video height.
     */
    @Override
    public void enterFullScreen() {

        orientationSensing = true;
        if (screenMode == 11) return;

        ActivityUtils.hideActionBar(context);

        if (videoWidth > videoHeight) {
            ActivityUtils.hideStatusBar(context);
            ActivityUtils.getActivity(context).setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            textureView.adaptVideoSize(videoWidth, videoHeight);
            if (fullScreenListener != null) fullScreenListener.onFullScreenChange(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        else {
            textureView.adaptVideoSize(LayoutParams.MATCH_PARENT, videoHeight);
        }

        // Full screen always plays with sound, whatever silenced holds; exitFullScreen reapplies
        // silenced.
        setVolume(false);

        ViewGroup contentView =
                ActivityUtils.getActivity(context).findViewById(android.R.id.content);

        // The container's current parent depends on the mode: in tiny window it is already in the
        // content view, otherwise it is in this view.
        if (screenMode == 12) {
            contentView.removeView(container);
        }
        else {
            this.removeView(container);
        }
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contentView.addView(container, params);

        screenMode = 11;
        if (controller != null) {
            controller.onPlayModeChanged(screenMode);
        }
        Log.d(tag, "MODE_FULL_SCREEN");
    }


    /**
     * Sensing always turns off, but the rest runs only from mode 11, and only then does it return
     * true. The texture layout follows the size listener's landscape rule, and the container moves
     * back into this view.
     */
    @Override
    public boolean exitFullScreen() {

        orientationSensing = false;
        if (screenMode == 11) {
            ActivityUtils.showActionBar(context);
            ActivityUtils.showStatusBar(context);
            ActivityUtils.getActivity(context).setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            if (videoWidth > videoHeight && !matchPlay) {
                textureView.adaptVideoSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }
            else {
                textureView.adaptVideoSize(videoWidth, LayoutParams.MATCH_PARENT);
            }

            if (fullScreenListener != null) fullScreenListener.onFullScreenChange(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            setVolume(silenced);

            ViewGroup contentView =
                    ActivityUtils.getActivity(context).findViewById(android.R.id.content);
            contentView.removeView(container);
            LayoutParams params = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            this.addView(container, params);
            screenMode = 10;

            if (controller != null) {
                controller.onPlayModeChanged(screenMode);
            }
            Log.d(tag, "MODE_NORMAL");
            return true;
        }

        return false;
    }


    /**
     * Moves the container from the activity content view back into this view; returns true only
     * when leaving mode 12.
     */
    @Override
    public boolean exitTinyWindow() {
        if (screenMode == 12) {

            ViewGroup contentView = ActivityUtils.getActivity(context).findViewById(android.R.id.content);
            contentView.removeView(container);
            LayoutParams params = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            this.addView(container, params);
            screenMode = 10;
            if (controller != null) {
                controller.onPlayModeChanged(screenMode);
            }
            Log.d(tag, "MODE_NORMAL");
            return true;
        }
        return false;
    }


    /**
     * Both getters return 0 before start() and after releaseResources, when no player exists.
     */
    @Override
    public long getDuration() {
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }


    @Override
    public long getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }


    public long getTcpSpeed() {
        return 0;
    }


    /**
     * Saves the position first, because releaseResources nulls the player and getCurrentPosition
     * would then return 0. States 3, 5, 6 and 4 save the current position, 7 saves 0, and the rest
     * keep the old value.
     */
    public void resetPlayer() {

        startPosition = -1;
        if (isPlaying() || isBuffering() || isBufferingPaused() || isPaused()) {
            ActivityUtils.savePlayPosition(context, url, getCurrentPosition());
        }
        else if (isCompleted()){
            ActivityUtils.savePlayPosition(context, url, 0);
        }
        // Exits full screen or tiny window while screenMode still shows which, so the container
        // goes back to this view before the mode is forced to 10.
        if (isFullScreen()) {
            exitFullScreen();
        }
        if (isTinyScreen()) {
            exitTinyWindow();
        }
        screenMode  = 10;
        playerState = 0;

        releaseResources();
        if (controller != null) {
            controller.resetUi();
        }

        Runtime.getRuntime().gc();
    }


    /**
     * Replaces any earlier controller view in the container. Added last, it draws above the
     * texture view at index 0.
     */
    public void setController(HaiVideoPlayerController controller) {
        if (this.controller != null) {
            container.removeView(this.controller);
        }
        this.controller = controller;
        this.controller.resetUi();
        this.controller.setNiceVideoPlayer(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        container.addView(this.controller, params);
    }


    public void setmBackgroundColor(int color) {
        this.container.setBackgroundColor(color);
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public void setLiveStream(boolean liveStream) {
        this.liveStream = liveStream;
    }

    /**
     * Both return 0 until requestAudioFocus has created the AudioManager.
     */
    @Override
    public int getMaxVolume() {
        if (audioManager != null) {
            return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
        return 0;
    }


    @Override
    public int getVolume() {
        if (audioManager != null) {
            return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        return 0;
    }

    /**
     * Each state predicate compares playerState with one code from the table on the field.
     */
    @Override
    public boolean isIdle() {
        return playerState == 0;
    }

    @Override
    public boolean isPreparing() {
        return playerState == 1;
    }

    public boolean isAutoPlayBlocked() {

        return false;
    }

    @Override
    public boolean isPrepared() {
        return playerState == 2;
    }

    @Override
    public boolean isBuffering() {
        return playerState == 5;
    }

    @Override
    public boolean isBufferingPaused() {
        return playerState == 6;
    }

    @Override
    public boolean isPlaying() {
        return playerState == 3;
    }

    @Override
    public boolean isPaused() {
        return playerState == 4;
    }

    @Override
    public boolean isError() {
        return playerState == -1;
    }

    @Override
    public boolean isCompleted() {
        return playerState == 7;
    }


    /**
     * Each mode predicate compares screenMode with 11, 12 or 10.
     */
    @Override
    public boolean isFullScreen() {
        return screenMode == 11;
    }


    @Override
    public boolean isTinyScreen() {
        return screenMode == 12;
    }


    @Override
    public boolean isNormalScreen() {
        return screenMode == 10;
    }


    @Override
    public boolean isSilenced() {
        return silenced;
    }

    @Override
    public int getBufferPercentage() {
        return bufferPercentage;
    }


    /**
     * Only stores the flag; it takes effect at the next onPrepared or exitFullScreen.
     */
    @Override
    public void setSilencePattern(boolean silence) {
        this.silenced = silence;
    }

    public void setOnErrorListener(ErrorListener callback) {
        this.errorCallback = callback;
    }

    public void setOnInfoListener(InfoListener callback) {
        this.infoCallback = callback;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener callback) {
        this.sizeCallback = callback;
    }

    public void setOnListResetCallback(ListResetCallback callback) {
        this.listResetCallback = callback;
    }


    public void setOnFullScreenChange(FullScreenChangeListener callback) {
        this.fullScreenListener = callback;
    }


    public void setOnCompletListener(CompletionListener callback) {
        this.completionCallback = callback;
    }


    public void setOnAutoPlayListener(AutoPlayListener callback) {
        this.autoPlayListener = callback;
    }


    public void setMatchPlay(boolean matching) {
        this.matchPlay = matching;
    }


    public static interface ListResetCallback {

    }

    /**
     * Turns accelerometer readings into a device rotation from 0 to 359 degrees, or -1 when the
     * device lies too flat.
     */
    public class OrientationListener implements SensorEventListener {

        private Handler handler;

        public OrientationListener(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void onSensorChanged(SensorEvent event) {

            float x = -event.values[0];
            float y = -event.values[1];
            float z = -event.values[2];

            int orientation;
            // Flat test: the in-plane part must be at least half the vertical part. Lying flat,
            // x=y=0 and z=-9.8, so 0 >= 384 fails and the result is -1.
            float magnitude = x * x + y * y;
            if (magnitude * 4 >= z * z) {
                float oneEightyOverPi = 57.29578f;
                // Example: held upright, raw y=9.8 gives y=-9.8, atan2(9.8, 0) is 90 degrees, so
                // 90-90=0; raw x=9.8 gives atan2(0, -9.8)=180, so 90-180=-90, wrapped to 270.
                orientation = 90 - Math.round((float) Math.atan2(-y, x) * oneEightyOverPi);
                while (orientation >= 360) {
                    orientation -= 360;
                }
                while (orientation < 0) {
                    orientation += 360;
                }
            } else {
                orientation = -1;
            }

            // Readings are forwarded only while a controller is attached and full screen has
            // turned sensing on. The sensor is registered at construction and by start(), and
            // unregistered by releaseResources().
            if (controller == null) return;

            if (!orientationSensing) return;

            if (handler != null) {
                // Message 888 carries the angle in arg1; posting it runs the turn on the handler's
                // looper rather than in the sensor callback.
                handler.obtainMessage(888, orientation, 0).sendToTarget();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }

    /**
     * Stamped with the wall-clock time whenever the handler sees an angle between 45 and 135.
     */
    public long lastRotateTime = 0;

    /** 处理旋转部分的事务 */
    public class RotationHandler extends Handler
    {

        /**
         * Angles strictly inside 45 to 135 give applyOrientation(-1), and 225 to 315 give
         * applyOrientation(1). The 135 to 225 band, the exact boundaries, 0 to 45, 315 to 359 and
         * -1 change nothing. For example, 270 requests landscape. The turn goes to
         * PlayerManager2's current player, not necessarily this instance.
         */
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what) {

                case 888:
                    int orientation = msg.arg1;
                    if(orientation > 45 && orientation < 135) {
                        if (PlayerManager2.instance().getCurrentPlayer() != null) {
                            PlayerManager2.instance().getCurrentPlayer().applyOrientation(-1f);
                        }
                        lastRotateTime = System.currentTimeMillis();
                    }
                    else if(orientation > 135 && orientation < 225) {
                        // 180
                    }
                    else if(orientation > 225 && orientation < 315) {
                        if (PlayerManager2.instance().getCurrentPlayer() != null) {
                            PlayerManager2.instance().getCurrentPlayer().applyOrientation(1f);
                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /** 根据方向切换到横屏或反向横屏，并进入全屏 */
    private void applyOrientation(final float ratio) {

        // A positive ratio requests landscape and any other requests reverse landscape;
        // enterFullScreen then runs, returning at once if already in full screen.
        if(ratio > 0)
            ActivityUtils.getActivity(getContext()).setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else
            ActivityUtils.getActivity(getContext()).setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);

        enterFullScreen();
    }
}
