/*
 * Wraps a PLVideoTextureView in a FrameLayout and drives it through an integer play-state machine
 * and a display-mode value, passing player callbacks on to a controller view and to optional
 * external listeners. start() is the entry point from the idle state: it makes this the current
 * player, registers the accelerometer listener, requests audio focus, builds the video view if
 * needed, attaches it under the controller and sets the path. The prepared, info, error and
 * completion callbacks then advance playState and report each change to the controller.
 * Full-screen and tiny-window modes work by moving the shared playerContainer between this layout
 * and the activity's content view, while tilt angles from the accelerometer go to a handler that
 * rotates wide videos in full screen. release() saves or clears the resume position, restores
 * normal mode and tears the video view down so start() can run again.
 */
package com.rennonix.qiniuyun.widget;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import video.player.event.listener.AutoPlayListener;
import video.player.event.listener.CompletionListener;
import video.player.event.listener.ErrorListener;
import video.player.event.listener.FullScreenChangeListener;
import video.player.event.listener.InfoListener;
import video.player.event.listener.OnVideoSizeChangedListener;

import java.util.Map;

/**
 * 七牛播放器
 */
public class HaiTexturePlayer extends FrameLayout implements VideoPlayer, AudioManager.OnAudioFocusChangeListener {

    /**
     * Read only when createVideoView builds a new view, so changing it has no effect until
     * releaseResources has cleared the current view.
     */
    public boolean liveStream = false;
    /**
     * Reset to -1 by release(); the sensor callback works with its own local orientation value
     * instead.
     */
    public int orientation = -1;
    private String videoUrl;
    /**
     * Extra seek target applied in onPrepared after the saved-position seek; 0 means none, so this
     * field cannot request a seek to position 0.
     */
    private long pendingSeek;
    /**
     * Copied into the video view on each prepareVideo call, so a change takes effect at the next
     * prepare.
     */
    public boolean looping = false;
    /**
     * Last percentage reported by the buffering callback; release() does not reset it.
     */
    private int bufferPercentage;
    /**
     * Set by enterFullScreen and exitFullScreen even when the mode does not change; the sensor
     * listener forwards angles only while it is true.
     */
    public boolean isFullScreen = false;
    /**
     * When true, wide videos (width > height) get display aspect mode 2 in normal mode; tall
     * videos, and all videos when it is false, get mode 1.
     */
    public boolean autoRotate = false;
    /**
     * Reapplied to each newly prepared view in onPrepared, so the mute choice survives a release
     * and a new start.
     */
    public boolean silenced = false;
    /**
     * Stamped only when the handler requests reverse landscape, not on the plain landscape branch.
     */
    public long lastRotateTime = 0;

    private String logTag = getClass().getSimpleName();

    /**
     * Created by createVideoView when null and set back to null by releaseResources, so the next
     * start() builds a fresh view with the current options.
     */
    private PLVideoTextureView videoView;
    /**
     * Non-null only between requestAudioFocus and releaseResources; while it is null the volume
     * getters return 0 and setVolume does nothing.
     */
    private AudioManager audioManager;
    public SensorManager sensorManager;
    public Sensor orientationSensor;
    public OrientationListener orientationListener;
    private Handler orientationHandler;

    /**
     * Holds the video view at index 0 with the controller above it; this single container is what
     * moves between this layout and the content view.
     */
    private FrameLayout playerContainer;
    private HaiVideoPlayerController controller;

    private FullScreenChangeListener fullScreenListener;
    private OnVideoSizeChangedListener externalSizeListener;
    public ErrorListener errorCallback;
    public CompletionListener completListener;
    public AutoPlayListener autoPlayListener;
    private InfoListener infoCallback;
    private HaiVideoPlayer.ListResetCallback listResetCallback;

    // -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused,
    // 5 buffering while playing, 6 buffering while paused, 7 completed
    private int playState = 0;
    // 10 normal, 11 full screen, 12 tiny window
    private int displayMode = 10;
    private Context context;
    public int videoWidth;
    public int videoHeight;
    private int backgroundColor = Color.parseColor("#333333");

    public HaiTexturePlayer(Context context) {
        this(context, null);
    }

    public HaiTexturePlayer(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context = context;
        videoWidth = 0;
        videoHeight = 0;
        initViews();
    }

    public void setOnCompletListener(CompletionListener onCompletionListener) {
        this.completListener = onCompletionListener;
    }

    public void setOnAutoPlayListener(AutoPlayListener autoPlayListener) {
        this.autoPlayListener = autoPlayListener;
    }

    public void setOnInfoListener(InfoListener onInfoCallback) {
        this.infoCallback = onInfoCallback;
    }

    public void setOnErrorListener(ErrorListener onErrorCallback) {
        this.errorCallback = onErrorCallback;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener videoSizeChangedListener) {
        this.externalSizeListener = videoSizeChangedListener;
    }

    public void setOnListResetCallback(HaiVideoPlayer.ListResetCallback callback) {
        this.listResetCallback = callback;
    }

    public void setOnFullScreenChange(FullScreenChangeListener listener) {
        this.fullScreenListener = listener;
    }

    private void initViews() {
        playerContainer = new FrameLayout(context);
        playerContainer.setBackgroundColor(backgroundColor);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(playerContainer, params);

        // Handler() binds to the constructing thread's looper, so the posted angles are handled on
        // that thread.
        orientationHandler = new OrientationHandler();
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // The listener reads raw accelerometer values and turns them into an angle itself in
        // OrientationListener.
        this.orientationSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        this.orientationListener = new OrientationListener(orientationHandler);
        // Registered at construction and again by start() with SENSOR_DELAY_UI. release()
        // unregisters it; releaseResources does not touch this registration.
        this.sensorManager.registerListener(this.orientationListener,
                this.orientationSensor, SensorManager.SENSOR_DELAY_UI);
    }

    private void requestAudioFocus() {
        // The null check means focus is requested only once for each audioManager instance;
        // releaseResources clears it, so the next start() asks again.
        if (audioManager == null) {
            audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
    }

    /**
     * 是否实时直播
     */
    public void setLiveStream(boolean isLive) {
        this.liveStream = isLive;
    }

    // resume from the saved position once prepared
    private boolean seekOnPrepared = true;

    /**
     * When true, every size change forces display aspect mode 2 regardless of autoRotate.
     */
    private boolean matchPlay = false;

    public void setMatchPlay(boolean horMaxHeight) {
        this.matchPlay = horMaxHeight;
    }

    /**
     * 控制器UI
     */
    public void setController(HaiVideoPlayerController controller) {
        // Removes any previous controller first so only one sits in the container; the new one is
        // reset and given this player before it is added above the video view.
        if (this.controller != null) {
            playerContainer.removeView(this.controller);
        }
        this.controller = controller;
        this.controller.resetUi();
        this.controller.setNiceVideoPlayer(this);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        playerContainer.addView(this.controller, params);
    }

    public class OrientationListener implements SensorEventListener {
        private Handler handler;

        public OrientationListener(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Readings are negated before use; a device on its side with gravity along +x gives x
            // = -9.8 with y and z near 0.
            float x = -event.values[SensorManager.DATA_X];
            float y = -event.values[SensorManager.DATA_Y];
            float z = -event.values[SensorManager.DATA_Z];
            // Only horizontal components count; the test below requires sqrt(x²+y²) to be at least
            // half of |z|, so a device lying nearly flat keeps orientation -1.
            float magnitude = (x * x) + (y * y);

            int orientation = -1;
            if (magnitude * 4 >= z * z) {
                // atan2 gives radians and 57.29578 converts them to degrees. Example: x = -9.8, y
                // = 0 gives atan2(0, -9.8) = 180, so 90 - 180 = -90, which normalizes to 270 and
                // maps to plain landscape in the handler.
                orientation = 90 - Math.round((float) Math.atan2(-y, x) * 57.29578F);
                // normalize to 0 - 359 range
                while (orientation >= 360) {
                    orientation -= 360;
                }
                while (orientation < 0) {
                    orientation += 360;
                }
            }
            // An angle is computed for every event but posted only when a controller is set and
            // full screen is on; a posted -1 matches neither rotation range.
            if (controller == null) return;
            if (!isFullScreen) return;
            if (handler != null) {
                // Message code 888 carries the angle in arg1 to OrientationHandler.
                handler.obtainMessage(888, orientation, 0).sendToTarget();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }

    public class OrientationHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 888) {      //横竖屏切换
                // Only wide videos rotate: angles strictly between 45 and 135 pick reverse
                // landscape, angles strictly between 225 and 315 pick landscape, and anything
                // else, including -1 and the boundary values, changes nothing.
                if (videoWidth > videoHeight) {
                    if (msg.arg1 > 45 && msg.arg1 < 135) {
                        if (PlayerManager.getInstance().getCurrentPlayer() != null) {
                            // Acts on the player that PlayerManager reports as current, which
                            // start() sets to this instance.
                            PlayerManager.getInstance().getCurrentPlayer().rotateScreen(-1f);
                        }
                        lastRotateTime = System.currentTimeMillis();
                    } else if (msg.arg1 > 225 && msg.arg1 < 315) {
                        if (PlayerManager.getInstance().getCurrentPlayer() != null) {
                            PlayerManager.getInstance().getCurrentPlayer().rotateScreen(1f);
                        }
                    }
                }
            }

            super.handleMessage(msg);
        }
    }

    private void rotateScreen(float ori) {
        // Positive values request landscape and zero or negative values request reverse landscape;
        // enterFullScreen then returns early if the player is already in full screen.
        if (ori > 0) {
            ActivityUtils.getActivity(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            ActivityUtils.getActivity(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        }
        enterFullScreen();
    }

    public void setSpeed(float speed){}

    private void createVideoView() {
        // Options apply only when a new view is built; a reused view keeps the live-streaming flag
        // it was created with.
        if(videoView == null){
            AVOptions options = new AVOptions();
            options.setInteger("timeout", 10 * 1000);
            // mediacodec is passed 0 and fast-open 1, while live-streaming follows liveStream as 1
            // or 0.
            options.setInteger("mediacodec", 0);
            options.setInteger("live-streaming", liveStream ? 1 : 0);
            options.setString("dns-server","203.0.113.10");
            options.setStringArray("domain-list", new String[]{"media-host.example"});
            options.setInteger("fast-open", 1);
            videoView = new PLVideoTextureView(context);
            videoView.setAVOptions(options);
        }
    }

    private PLOnPreparedListener preparedListener = new PLOnPreparedListener() {
        @Override
        public void onPrepared(int preparedTime) {
            Log.e(logTag, "STATE_PREPARED");
            // State 2 is reported before playback starts; the first rendered frame later moves it
            // to 3 through the info callback.
            playState = 2;
            if (controller != null) controller.onPlayStateChanged(playState);
            // prepareVideo set the volume to 1.2, so the stored mute choice has to be reapplied
            // here.
            setSilencePattern(silenced);
            videoView.start();
            // Resumes from the position release() saved for this URL; completion saves 0, so a
            // finished video restarts from the beginning.
            if (seekOnPrepared) {
                long position = ActivityUtils.getSavedPlayPosition(context, videoUrl);
                if (videoView != null) videoView.seekTo(position);
            }
            // Runs after the saved-position seek, so a nonzero pendingSeek wins.
            if (pendingSeek != 0 && videoView != null) {
                videoView.seekTo(pendingSeek);
            }
        }
    };

    private PLOnVideoSizeChangedListener videoSizeChangedListener = new PLOnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(int w, int h) {
            // The external listener runs before videoWidth and videoHeight are updated, so reading
            // them inside it still gives the previous size.
            if (externalSizeListener != null) externalSizeListener.onVideoSizeChanged(w, h);
            // Display aspect: matchPlay forces mode 2; otherwise autoRotate gives mode 2 for a
            // 1920x1080 video and mode 1 for a 1080x1920 one; with neither flag the mode is 1.
            if (matchPlay) {
                videoView.setDisplayAspectRatio(2);
            } else {
                if (autoRotate) {
                    if (w > h) {
                        videoView.setDisplayAspectRatio(2);
                    } else {
                        videoView.setDisplayAspectRatio(1);
                    }
                } else {
                    videoView.setDisplayAspectRatio(1);
                }
            }
            // The stored size drives the full-screen and rotation choices; both stay 0 until the
            // first size callback, so those paths treat the video as not wide.
            videoWidth = w;
            videoHeight = h;
            Log.e(logTag, "onVideoSizeChanged ——> width：" + w + "， height：" + h);
        }
    };

    private PLOnErrorListener errorListener = new PLOnErrorListener() {
        @Override
        public boolean onError(int what, Object extra) {
            // Every error reaches errorCallback, but only codes -2 and -9527 move the state to -1
            // and notify the controller.
            if (errorCallback != null) errorCallback.onError(what);
            if (what == -2 || what == -9527) {
                playState = -1;
                if (controller != null) controller.onPlayStateChanged(playState);
                Log.d(logTag, "onError ——> STATE_ERROR ———— what：" + what);
            }
            return false;
        }
    };

    private PLOnInfoListener infoListener = new PLOnInfoListener() {
        @Override
        public void onInfo(int what, int extra, Object obj) {
            // The external listener sees every info event before the state handling below.
            if (infoCallback != null) infoCallback.onInfo(what, extra);
            if (what == PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START) {
                playState = 3;
                if (controller != null) controller.onPlayStateChanged(playState);
                Log.e(logTag, "onInfo ——> MEDIA_INFO_VIDEO_RENDERING_START：STATE_PLAYING");
            } else if (what == PLOnInfoListener.MEDIA_INFO_BUFFERING_START) {
                // Buffering that starts while paused (4) or already buffering-paused (6) becomes
                // 6; from any other state it becomes 5.
                if (playState == 4 || playState == 6) {
                    playState = 6;
                    Log.e(logTag, "onInfo ——> MEDIA_INFO_BUFFERING_START：STATE_BUFFERING_PAUSED");
                } else {
                    playState = 5;
                    Log.e(logTag, "onInfo ——> MEDIA_INFO_BUFFERING_START：STATE_BUFFERING_PLAYING");
                }
                if (controller != null) controller.onPlayStateChanged(playState);
            } else if (what == PLOnInfoListener.MEDIA_INFO_BUFFERING_END) {
                // Buffering end restores the state buffering came from, 5 back to 3 and 6 back to
                // 4; other states are left unchanged.
                if (playState == 5) {
                    playState = 3;
                    if (controller != null) controller.onPlayStateChanged(playState);
                    Log.e(logTag, "onInfo ——> MEDIA_INFO_BUFFERING_END： STATE_PLAYING");
                }
                if (playState == 6) {
                    playState = 4;
                    if (controller != null) controller.onPlayStateChanged(playState);
                    Log.e(logTag, "onInfo ——> MEDIA_INFO_BUFFERING_END： STATE_PAUSED");
                }
            } else if (what != 10001) {
                Log.d(logTag, "onInfo ——> what：" + what);
            }
        }
    };

    private PLOnBufferingUpdateListener bufferingListener = new PLOnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(int percent) {
            bufferPercentage = percent;
        }
    };

    private PLOnCompletionListener completionListener = new PLOnCompletionListener() {
        @Override
        public void onCompletion() {
            // The listener runs before the state changes, so during the call the player still
            // reports its previous state.
            if (completListener != null) completListener.onCompletion();
            playState = 7;
            // Full screen is left first, so the controller receives normal mode before it receives
            // the completed state.
            if (displayMode == 11){
                exitFullScreen();
            }
            if (controller != null) controller.onPlayStateChanged(playState);
            // Saving 0 makes the next prepare of this URL start from the beginning.
            ActivityUtils.savePlayPosition(context, videoUrl, 0L);
            Log.e(logTag, "onCompletion ——> STATE_COMPLETED");
            // 清除屏幕常亮
            playerContainer.setKeepScreenOn(false);
        }
    };

    private void attachVideoView() {
        // Removing first keeps a second attach from adding the view twice; index 0 keeps it below
        // the controller.
        playerContainer.removeView(videoView);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        playerContainer.addView(videoView, 0, params);
    }

    public void setUp(String url, Map<String, String> headers){
        // Only records the URL; prepareVideo reads it at the next start or resume.
        videoUrl = url;
    }

    private void prepareVideo() {
        // The screen stays on from here until the completion callback turns it off.
        playerContainer.setKeepScreenOn(true);
        videoView.setLooping(looping);
        // Listeners are set again on every prepare, which is also how resume() replays a completed
        // or failed video on the same view.
        videoView.setOnPreparedListener(preparedListener);
        videoView.setOnVideoSizeChangedListener(videoSizeChangedListener);
        videoView.setOnCompletionListener(completionListener);
        videoView.setOnErrorListener(errorListener);
        videoView.setOnInfoListener(infoListener);
        videoView.setWakeMode(getContext(), PowerManager.PARTIAL_WAKE_LOCK);
        videoView.setOnBufferingUpdateListener(bufferingListener);
        videoView.setVolume(1.2f, 1.2f);
        videoView.setVideoPath(videoUrl);
        // State 1 is set after the path; preparation ends in onPrepared, which sets 2 and starts
        // playback.
        playState = 1;
        if (controller != null)controller.onPlayStateChanged(playState);
        Log.e(logTag, "STATE_PREPARING");
    }

    @Override
    public void start() {
        // Only the idle state 0 can start; release() and releaseResources both return the player
        // to 0.
        if (playState == 0) {
            PlayerManager.getInstance().setCurrentPlayer(this);
            this.sensorManager.registerListener(this.orientationListener,
                    this.orientationSensor, SensorManager.SENSOR_DELAY_UI);
            requestAudioFocus();
            // Order matters: the view must exist before it is attached and before prepareVideo
            // sets listeners and the path on it.
            createVideoView();
            attachVideoView();
            prepareVideo();
        } else {
            Log.d(logTag, "NiceVideoPlayer只有在mCurrentState == STATE_IDLE时才能调用start方法.");
        }
    }

    @Override
    public void resume() {
        // Maps paused states back to their running forms, 4 to 3 and 6 to 5; completed or error
        // states prepare the same view again, and preparing starts at once and reports 3.
        if (playState == 4) {
            if (videoView != null) videoView.start();
            playState = 3;
            if (controller != null) controller.onPlayStateChanged(playState);
            Log.d(logTag, "STATE_PLAYING");
        } else if (playState == 6) {
            if (videoView != null) videoView.start();
            playState = 5;
            if (controller != null) controller.onPlayStateChanged(playState);
            Log.d(logTag, "STATE_BUFFERING_PLAYING");
        } else if (playState == 7 || playState == -1) {
            // Reuses the existing view; onPrepared then seeks to the saved position, which is 0
            // after completion.
            prepareVideo();
        } else if (playState == 1) {
            videoView.start();
            playState = 3;
            if (controller != null) controller.onPlayStateChanged(playState);
        } else {
            Log.d(logTag, "NiceVideoPlayer在mCurrentState == " + playState + "时不能调用restart()方法.");
        }
    }

    @Override
    public void seekTo(long time) {
        if (videoView != null) videoView.seekTo(time);
    }

    @Override
    public void setVolume(int volume) {
        // Changes the system music stream, not the video view, and only after focus has been
        // requested.
        if (audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        }
    }

    @Override
    public void setSilencePattern(boolean silence) {
        silenced = silence;
        // Muting abandons focus and zeroes the video volume, both only while audioManager exists;
        // unmuting sets volume 1.2 whenever a video view exists.
        if (silenced) {
            //mute
            if (audioManager != null) {
                audioManager.abandonAudioFocus(this);
                if (videoView != null) {
                    videoView.setVolume(0, 0);
                }
            }
        } else {
            //sound
            if (audioManager != null) {
                audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }
            if (videoView != null) {
                videoView.setVolume(1.2f, 1.2f);
            }
        }
        try {
            if (controller != null && controller instanceof MyVideoPlayerController) {
                ((MyVideoPlayerController) controller).updateSoundUi();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isSilenced() {
        return silenced;
    }

    @Override
    public int getVolume() {
        if (audioManager != null) {
            return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        return 0;
    }

    @Override
    public int getMaxVolume() {
        if (audioManager != null) {
            return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
        return 0;
    }

    @Override
    public void pause() {
        if (playState == 3) {
            if (videoView != null) videoView.pause();
            playState = 4;
            if (controller != null) controller.onPlayStateChanged(playState);
            Log.e(logTag, "STATE_PAUSED");
        } else if (playState == 5) {
            if (videoView != null) videoView.pause();
            playState = 6;
            if (controller != null) controller.onPlayStateChanged(playState);
            Log.e(logTag, "STATE_BUFFERING_PAUSED");
        } else if (playState == 1) {
            Log.e(logTag, "STATE_PAUSED");
            videoView.pause();
            playState = 4;
            if (controller != null) controller.onPlayStateChanged(playState);
        }
    }

    public void release() {
        orientation = -1;
        // Unregisters the sensor listener that construction and start() registered.
        this.sensorManager.unregisterListener(this.orientationListener);
        // The position is saved before releaseResources nulls the view, because getCurrentPosition
        // returns 0 without it; completed videos save 0, and idle, preparing, prepared or error
        // states save nothing.
        if (isPlaying() || isBuffering() || isBufferingPaused() || isPaused()) {
            ActivityUtils.savePlayPosition(context, videoUrl, getCurrentPosition());
        } else if (isCompleted()) {
            ActivityUtils.savePlayPosition(context, videoUrl, 0L);
        }
        // Both modes are undone first so playerContainer is back inside this layout before the
        // view is torn down.
        if (isFullScreen()) exitFullScreen();
        if (isTinyScreen()) exitTinyWindow();
        displayMode = 10;
        playState = 0;
        releaseResources();
        if (controller != null) controller.resetUi();
        Runtime.getRuntime().gc();
    }

    public void releaseResources() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(null);
            audioManager = null;
        }
        if (videoView != null) {
            // Nulling the view makes createVideoView build a new one on the next start().
            playerContainer.removeView(videoView);
            videoView.stopPlayback();
            videoView = null;
        }
        playState = 0;
    }

    @Override
    public void enterFullScreen() {
        // Set before the early return, so the field is true after any call, even when the mode was
        // already full screen.
        this.isFullScreen = true;
        if (displayMode == 11) return;
        // 隐藏ActionBar、状态栏，并横屏
        ActivityUtils.hideActionBar(context);
        // Only wide videos hide the status bar, force landscape and notify the listener with 0;
        // tall videos keep the current orientation.
        if (videoWidth > videoHeight) {
            ActivityUtils.hideStatusBar(context);
            ActivityUtils.getActivity(context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // 横向视频
            videoView.setDisplayAspectRatio(1);
            if (fullScreenListener != null) fullScreenListener.onFullScreenChange(0);
        } else {
            videoView.setDisplayAspectRatio(1);
        }
        ViewGroup contentView = ActivityUtils.getActivity(context).findViewById(Window.ID_ANDROID_CONTENT);
        // Detaches playerContainer from wherever it is now, the content view for a tiny window and
        // this layout otherwise, then adds it to the content view at full size.
        if (displayMode == 12) {
            contentView.removeView(playerContainer);
        } else {
            removeView(playerContainer);
        }
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contentView.addView(playerContainer, params);
        displayMode = 11;
        if (controller != null) controller.onPlayModeChanged(displayMode);
        Log.d(logTag, "MODE_FULL_SCREEN");
    }

    @Override
    public boolean exitFullScreen() {
        // Only a real full-screen mode is undone; otherwise the method returns false with
        // isFullScreen already cleared.
        this.isFullScreen = false;
        if (displayMode == 11) {
            //显示ActionBar、状态栏
            ActivityUtils.showActionBar(context);
            ActivityUtils.showStatusBar(context);
            // Always returns to portrait, then applies the same aspect choice the size callback
            // makes when matchPlay is off.
            ActivityUtils.getActivity(context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if(videoWidth > videoHeight && autoRotate){
                videoView.setDisplayAspectRatio(2);
            }else{
                videoView.setDisplayAspectRatio(1);
            }
            // The listener receives 1 on exit and 0 on a wide-video entry.
            if(fullScreenListener != null) fullScreenListener.onFullScreenChange(1);
            ViewGroup contentView = ActivityUtils.getActivity(context).findViewById(Window.ID_ANDROID_CONTENT);
            contentView.removeView(playerContainer);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(playerContainer, params);
            displayMode = 10;
            if (controller != null) controller.onPlayModeChanged(displayMode);
            Log.d(logTag, "MODE_NORMAL");
            return true;
        }
        return false;
    }

    @Override
    public boolean exitTinyWindow() {
        // Moves playerContainer from the content view back into this layout at full size.
        if (displayMode == 12) {
            ViewGroup contentView = ActivityUtils.getActivity(context).findViewById(Window.ID_ANDROID_CONTENT);
            contentView.removeView(playerContainer);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(playerContainer, params);
            displayMode = 10;
            if (controller != null) controller.onPlayModeChanged(displayMode);
            Log.d(logTag, "MODE_NORMAL");
            return true;
        }
        return false;
    }

    @Override
    public boolean isIdle() {
        return playState == 0;
    }

    @Override
    public boolean isPreparing() {
        return playState == 1;
    }

    @Override
    public boolean isPrepared() {
        return playState == 2;
    }

    @Override
    public boolean isBuffering() {
        return playState == 5;
    }

    @Override
    public boolean isBufferingPaused() {
        return playState == 6;
    }

    @Override
    public boolean isPlaying() {
        return playState == 3;
    }

    @Override
    public boolean isPaused() {
        return playState == 4;
    }

    @Override
    public boolean isError() {
        return playState == -1;
    }

    @Override
    public boolean isCompleted() {
        return playState == 7;
    }

    @Override
    public boolean isFullScreen() {
        // Reads displayMode; the public isFullScreen field is tracked separately and is the one
        // the sensor listener checks.
        return displayMode == 11;
    }

    @Override
    public boolean isTinyScreen() {
        return displayMode == 12;
    }

    @Override
    public int getBufferPercentage() {
        return bufferPercentage;
    }

    @Override
    public long getCurrentPosition() {
        // Returns 0 before start and after release, since the view is null then.
        return videoView != null ? videoView.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return videoView != null ? videoView.getDuration() : 0;
    }

    @Override
    public boolean isNormalScreen() {
        return displayMode == 10;
    }

    public long getTcpSpeed() {
        return 0;
    }

    public void setmBackgroundColor(int color) {
        // Replaces the #333333 background that initViews gave the container.
        playerContainer.setBackgroundColor(color);
    }
}
