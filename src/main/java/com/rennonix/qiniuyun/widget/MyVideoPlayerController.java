/*
 * Implements the concrete player overlay: inflates the controller layout, binds its views, and
 * reacts to playback state and screen-mode callbacks from the player. Visibility of the top bar,
 * bottom bar and play button is driven by setTopBottomVisible, which also arms a 3-second
 * auto-hide timer. That timer is restarted by seek-bar drags and sound taps. The seek bar and
 * gesture previews share percentage progress with the one-second progress ticks inherited from the
 * base class. The isSeeking flag keeps those ticks from moving the thumb under the user's finger.
 * Extra setters configure list mode, live-status badges, share buttons, mute state and listeners,
 * and several of them change how the bars are shown.
 */
package com.rennonix.qiniuyun.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.DataInfo;
import com.rennonix.hailive.bean.LiveDetailData;
import com.rennonix.hailive.bean.ShareBean;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.ThrottledClickListener;

import com.rennonix.hailive.wxapi.ShareHelper;

import util.log.core.Logger;
import video.player.event.listener.CompletionListener;
import lib.video.player.listener.VideoClickListener;
import lib.video.player.util.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MyVideoPlayerController extends HaiVideoPlayerController implements View.OnClickListener {
    /**
     * Kept for inflation, network checks and sharing after the constructor has passed the context
     * to the base class.
     */
    private Context context2;
    /**
     * Tracks whether the bars were last shown or hidden, so a tap on the controller toggles them.
     */
    private boolean topBottomVisible;
    /**
     * Created once by startHideTimer and restarted afterwards; cancelHideTimer stops it but keeps
     * the instance.
     */
    private CountDownTimer hideTimer;
    private ImageView thumbImage;
    public ImageView backImage;
    public ImageView centerPlayImage;
    public LinearLayout topBar;
    public ImageView playImage;
    public TextView titleText;
    private ImageView lockImage;
    private TextView clockText;
    public TextView clarityText;
    public ImageView fullScreenImage;
    private TextView tipText;
    public LinearLayout loadingLayout;
    private View shareView;
    private TextView loadingText;
    private LinearLayout changePositionLayout;
    private TextView changePositionText;
    public ProgressBar changePositionProgress;
    private LinearLayout changeBrightnessLayout;
    private ProgressBar changeBrightnessProgress;
    private LinearLayout changeVolumeLayout;
    private ProgressBar changeVolumeProgress;
    public ProgressBar miniProgressBar;
    private LinearLayout retryLayout;
    private TextView retryText;
    public FrameLayout mobileWarningLayout;
    public LinearLayout shareWeChatLayout;
    public LinearLayout shareMomentsLayout;
    public LinearLayout shareQqLayout;
    public LinearLayout shareQzoneLayout;
    public LinearLayout shareWeiboLayout;
    private TextView confirmText;
    private TextView currentTimeText;
    private TextView totalTimeText;
    private SeekBar seekBar;
    private LinearLayout bottomBar;
    private FrameLayout errorLayout;
    private FrameLayout guideLayout;
    public FrameLayout mobileDataLayout;
    private TextView mobileContinueText;
    public CompletionListener completionListener;
    public ImageView quitImage;
    private VideoClickListener videoClickListener;
    public LinearLayout moreLayout;
    /**
     * List mode is read later by setTopBottomVisible, onPlayModeChanged and resetUi to decide
     * whether the top bar and back button show.
     */
    private boolean isList;
    public LinearLayout liveLayout;
    private ImageView soundImage;
    public LinearLayout liveStatusLayout;
    public TextView liveStatusText;
    public TextView liveInfoText;
    public ImageView liveIcon;
    public boolean isLive = false;
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch of the seek bar. While true,
     * updateProgress leaves the seek-bar thumb alone.
     */
    private Boolean isSeeking = false;

    private long savedPosition = 0;

    /**
     * 声音开关状态监听
     */
    public interface SoundStateListener {
        /**
         * 声音变化改变监听
         *
         * @param muted 是否静音
         */
        void onSoundChanged(boolean muted);
    }

    private SoundStateListener soundListener;

    public MyVideoPlayerController(Context context) {
        super(context);
        context2 = context;
        // Views are bound here, but the player arrives later through setNiceVideoPlayer, so
        // nothing in construction may touch it.
        initViews();
    }

    private void cancelHideTimer() {
        if (hideTimer != null) {
            hideTimer.cancel();
        }
    }

    /**
     * Sets the three controls to the requested visibility first, then overrides the top bar for
     * the non-normal screen cases. The order matters: the later rules win.
     */
    private void setTopBottomVisible(boolean visible) {
        topBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        bottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        playImage.setVisibility(visible ? View.VISIBLE : View.GONE);
        topBottomVisible = visible;

        // In list mode outside normal screen the top bar stays hidden; outside list mode it stays
        // shown, whatever was requested.
        if (isList && !player.isNormalScreen()) {
            topBar.setVisibility(View.GONE);

        }
        if (!isList && !player.isNormalScreen()) {
            topBar.setVisibility(View.VISIBLE);
        }
        // Outside normal screen, live content always shows the top bar and live badge. The back
        // button appears only outside list mode.
        if (isLive && !player.isNormalScreen()) {
            if (isList) {
                backImage.setVisibility(View.GONE);
            } else {
                backImage.setVisibility(View.VISIBLE);
            }
            topBar.setVisibility(View.VISIBLE);
            liveLayout.setVisibility(View.VISIBLE);
        }

        // Auto-hide is armed only when showing the bars during playback, so the bars stay up while
        // paused. Hiding cancels any pending timer.
        if (visible && !player.isPaused() && !player.isBufferingPaused()) {
            startHideTimer();
        } else {
            cancelHideTimer();
        }
    }

    @SuppressLint("NewApi")
    private void initViews() {
        // Attaching to this controller makes the inflated views its children, which lets the
        // findViewById calls below find them.
        LayoutInflater.from(context2).inflate(R.layout.view_video_player_controller, this, true);
        playImage = findViewById(R.id.play_image);
        thumbImage = findViewById(R.id.image);
        errorLayout = findViewById(R.id.error_layout);
        soundImage = findViewById(R.id.sound_image);
        topBar = findViewById(R.id.top);
        backImage = findViewById(R.id.back);
        quitImage = findViewById(R.id.quit);
        titleText = findViewById(R.id.title);
        lockImage = findViewById(R.id.lock);
        clockText = findViewById(R.id.time);
        clarityText = findViewById(R.id.clarity);
        bottomBar = findViewById(R.id.bottom);
        moreLayout = findViewById(R.id.more_layout);
        currentTimeText = findViewById(R.id.position);
        totalTimeText = findViewById(R.id.duration);
        seekBar = findViewById(R.id.seek);
        fullScreenImage = findViewById(R.id.full_screen);
        tipText = findViewById(R.id.tip_text);
        loadingLayout = findViewById(R.id.loading);
        loadingText = findViewById(R.id.loading_text);
        changePositionLayout = findViewById(R.id.change_position);
        changePositionText = findViewById(R.id.change_position_current);
        changePositionProgress = findViewById(R.id.change_position_progress);
        changeBrightnessLayout = findViewById(R.id.change_brightness);
        changeBrightnessProgress = findViewById(R.id.change_brightness_progress);
        changeVolumeLayout = findViewById(R.id.change_volume);
        changeVolumeProgress = findViewById(R.id.change_volume_progress);
        miniProgressBar = findViewById(R.id.bottom_progress);
        retryLayout = findViewById(R.id.retry);
        retryText = findViewById(R.id.retry_text);
        mobileWarningLayout = findViewById(R.id.mobile_warning);
        shareWeChatLayout = findViewById(R.id.share_wechat);
        shareMomentsLayout = findViewById(R.id.share_moments);
        shareQqLayout = findViewById(R.id.share_qq);
        shareQzoneLayout = findViewById(R.id.share_qzone);
        shareWeiboLayout = findViewById(R.id.share_weibo);
        confirmText = findViewById(R.id.confirm);
        mobileDataLayout = findViewById(R.id.mobile_data);
        mobileContinueText = findViewById(R.id.mobile_network);
        liveLayout = findViewById(R.id.live_layout);
        liveStatusLayout = findViewById(R.id.live_status);
        liveInfoText = findViewById(R.id.live_info);
        liveStatusText = findViewById(R.id.live_status_text);
        liveIcon = findViewById(R.id.live_icon);
        guideLayout = findViewById(R.id.guide);
        centerPlayImage = findViewById(R.id.center_play);
        shareView = findViewById(R.id.share_layout);

        thumbImage.setOnClickListener(this);
        playImage.setOnClickListener(this);
        backImage.setOnClickListener(this);
        fullScreenImage.setOnClickListener(this);
        tipText.setOnClickListener(this);
        retryText.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                Logger.d("isSeeking:" + "onProgressChanged");
                // onProgressChanged also fires for the programmatic setProgress calls in
                // updateProgress. The hide timer is extended only during a user drag.
                if (isSeeking) {
                    startHideTimer();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Logger.d("isSeeking:" + "onStartTrackingTouch");

                startHideTimer();
                isSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                Logger.d("isSeeking:" + "onStopTrackingTouch");
                isSeeking = false;
                // A paused player is resumed before seeking, so releasing the thumb always leaves
                // playback running.
                if (player.isBufferingPaused() || player.isPaused()) {
                    player.resume();
                }
                // Progress is treated as a percentage of the duration. Example: duration 600000 ms
                // and progress 45 give 270000 ms.
                long position = (long) (player.getDuration() * seekBar.getProgress() / 100f);
                player.seekTo(position);
                startHideTimer();
            }

        });
        confirmText.setOnClickListener(this);
        titleText.setOnClickListener(this);
        mobileContinueText.setOnClickListener(this);
        mobileDataLayout.setOnClickListener(this);
        // The sound button extends the auto-hide delay and toggles mute through a throttled
        // listener.
        soundImage.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                startHideTimer();
                toggleSound();
            }
        });
        centerPlayImage.setOnClickListener(this);
        // Taps on the controller itself reach onClick with v == this, which toggles the bars.
        setOnClickListener(this);
    }

    /**
     * 启动隐藏控制栏计时器
     */
    private void startHideTimer() {
        // Cancelling first and then starting again restarts the full 3000 ms countdown. A burst of
        // calls therefore delays hiding until 3 s after the last one.
        cancelHideTimer();
        if (hideTimer == null) {
            // The interval equals the total time, so onTick has nothing to do and only onFinish
            // matters.
            hideTimer = new CountDownTimer(3000, 3000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    setTopBottomVisible(false);
                }
            };
        }
        hideTimer.start();
    }

    @Override
    public void hideChangePosition() {
        changePositionLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideChangeVolume() {
        changeVolumeLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideChangeBrightness() {
        changeBrightnessLayout.setVisibility(View.GONE);
    }

    @Override
    public void onPlayModeChanged(int playMode) {
        // Mode 10 shows the enlarge icon and hides the title, showing the back button only outside
        // list mode. Mode 11 shows the title, back button and shrink icon. Mode 12 only hides the
        // back button.
        switch (playMode) {
            case 10:
                try {
                    if (!isList) {
                        topBar.setVisibility(View.VISIBLE);
                        backImage.setVisibility(View.VISIBLE);
                    } else {
                        backImage.setVisibility(View.GONE);
                    }
                    titleText.setVisibility(View.INVISIBLE);
                    fullScreenImage.setImageResource(R.mipmap.ic_video_fullscreen);
                    fullScreenImage.setVisibility(View.VISIBLE);
                    if (isLive) {
                        liveLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 11:
                try {
                    topBar.setVisibility(View.VISIBLE);
                    backImage.setVisibility(View.VISIBLE);
                    titleText.setVisibility(View.VISIBLE);
                    fullScreenImage.setVisibility(View.VISIBLE);
                    fullScreenImage.setImageResource(R.mipmap.ic_video_shrink);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 12:
                try {
                    backImage.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onPlayStateChanged(int playState) {
        try {
            Log.e("PlayStateChanged", playState + "");
            // The error layout is cleared on every state change and shown again only by case 4.
            errorLayout.setVisibility(View.GONE);
            switch (playState) {
                case 1:
                    // Case 1 hides every control and the thumbnail and shows the loading text. It
                    // sets the pause icon ahead of the controls reappearing.
                    mobileWarningLayout.setVisibility(GONE);
                    thumbImage.setVisibility(GONE);
                    loadingLayout.setVisibility(VISIBLE);
                    loadingText.setText("正在准备...");
                    retryLayout.setVisibility(GONE);
                    topBar.setVisibility(GONE);
                    bottomBar.setVisibility(GONE);
                    playImage.setVisibility(GONE);
                    playImage.setImageResource(R.drawable.jc_click_pause_selector);
                    break;
                case 2:
                    // Case 2 hides the bars and begins the one-second progress ticks.
                    setTopBottomVisible(false);
                    startProgressTimer();
                    break;
                case 3:
                    // Case 3 removes the loading view, shows the pause icon and arms both timers.
                    loadingLayout.setVisibility(View.GONE);
                    playImage.setImageResource(R.drawable.jc_click_pause_selector);
                    startProgressTimer();
                    startHideTimer();
                    break;
                case 4:
                    loadingLayout.setVisibility(View.GONE);
                    try {
                        // Case 4 shows the error layout and stops both timers, so the overlay no
                        // longer changes on its own.
                        errorLayout.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    cancelProgressTimer();
                    cancelHideTimer();
                    break;
                case 5:
                    // Cases 5 and 6 show the same buffering text. Case 5 arms the auto-hide timer,
                    // while case 6 cancels it so the bars stay.
                    loadingLayout.setVisibility(View.VISIBLE);
                    loadingText.setText("正在缓冲...");
                    startHideTimer();
                    break;
                case 6:
                    loadingLayout.setVisibility(View.VISIBLE);
                    loadingText.setText("正在缓冲...");
                    cancelHideTimer();
                    break;
                case -1:
                    // setTopBottomVisible(false) hides the top bar, so it is made visible again
                    // afterwards to sit above the retry layout.
                    cancelProgressTimer();
                    setTopBottomVisible(false);
                    topBar.setVisibility(View.VISIBLE);
                    retryLayout.setVisibility(VISIBLE);
                    break;
                case 7:
                    // Case 7 stops progress ticks, fills the mini bar to 100, shows the thumbnail
                    // with the play icon, and then notifies completionListener if one is set.
                    cancelProgressTimer();
                    setTopBottomVisible(false);
                    loadingLayout.setVisibility(GONE);
                    miniProgressBar.setProgress(100);
                    thumbImage.setVisibility(VISIBLE);
                    playImage.setVisibility(GONE);
                    playImage.setImageResource(R.drawable.jc_click_play2_selector);
                    if (completionListener != null) {
                        completionListener.onCompletion();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resetUi() {
        // Returns the overlay to its pre-play look: both timers stopped, both progress bars at
        // zero, thumbnail and play icon shown, and the bottom bar and all status layouts hidden.
        topBottomVisible = false;
        cancelProgressTimer();
        cancelHideTimer();

        //重置SeekBar
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        miniProgressBar.setProgress(0);
        miniProgressBar.setSecondaryProgress(0);

        playImage.setVisibility(View.VISIBLE);
        playImage.setImageResource(R.drawable.jc_click_play2_selector);
        thumbImage.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.GONE);
        fullScreenImage.setImageResource(R.mipmap.ic_video_fullscreen);

        topBar.setVisibility(View.VISIBLE);
        // The back button follows list mode here, the same way onPlayModeChanged does for mode 10.
        backImage.setVisibility(isList ? View.GONE : View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        mobileWarningLayout.setVisibility(View.GONE);
    }

    @Override
    public void showChangeBrightness(int newBrightnessProgress) {
        changeBrightnessLayout.setVisibility(View.VISIBLE);
        changeBrightnessProgress.setProgress(newBrightnessProgress);
    }

    @Override
    public void showChangePosition(long duration, int newPositionProgress) {
        changePositionLayout.setVisibility(View.VISIBLE);
        // The time is rebuilt from the whole percentage, so it is precise only to a hundredth of
        // the duration. Example: 600000 ms at 45 gives 270000 ms.
        long newPosition = (long) (duration * newPositionProgress / 100f);
        changePositionText.setText(ActivityUtils.formatDuration(newPosition));
        changePositionProgress.setProgress(newPositionProgress);
        // The seek bar, mini bar and current-time text are moved too, so the preview stays in step
        // with them until the seek is applied.
        seekBar.setProgress(newPositionProgress);
        miniProgressBar.setProgress(newPositionProgress);
        currentTimeText.setText(ActivityUtils.formatDuration(newPosition));
    }

    @Override
    public void showChangeVolume(int newVolumeProgress) {
        changeVolumeLayout.setVisibility(View.VISIBLE);
        changeVolumeProgress.setProgress(newVolumeProgress);
    }

    @Override
    public void updateProgress() {
        long position = player.getCurrentPosition();
        long duration = player.getDuration();
        int bufferPercentage = player.getBufferPercentage();
        // The buffer percentage goes into the secondary progress of both bars, on the same 0 to
        // 100 scale as the playback progress.
        seekBar.setSecondaryProgress(bufferPercentage);
        miniProgressBar.setSecondaryProgress(bufferPercentage);
        // Example: position 90000 of 600000 ms gives 15. The mini bar always follows playback, but
        // the seek bar is left alone during a drag.
        int progress = (int) (100f * position / duration);
        Logger.d("isSeeking:" + isSeeking);
        if (!isSeeking) {
            seekBar.setProgress(progress);
        }
        miniProgressBar.setProgress(progress);
        currentTimeText.setText(ActivityUtils.formatDuration(position));
        totalTimeText.setText(ActivityUtils.formatDuration(duration));
        // The clock text shows the device's current time as HH:mm on each tick.
        clockText.setText(new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
    }

    @Override
    public void onClick(View v) {

        if (v == thumbImage) {
            Logger.d("点击了视频控制层的mImage");

            if (videoClickListener != null)
                videoClickListener.onVideoClick();
        } else if (v == playImage) {
            // The click listener is told about a play tap only while the player is idle. A
            // thumbnail tap always notifies it when one is set.
            if (this.videoClickListener != null && player.isIdle()) {
                videoClickListener.onVideoClick();
            }
            if (player.isIdle()) {
                // On a mobile connection the start is held back. The mobile-data prompt replaces
                // the play button, and playback begins only from mobileContinueText.
                if (NetworkUtils.isMobileConnected(context2)) {
                    playImage.setVisibility(View.GONE);
                    mobileDataLayout.setVisibility(View.VISIBLE);
                    return;
                }
                player.start();
            } else if (player.isPlaying() || player.isPrepared()) {
                playImage.setImageResource(R.drawable.jc_click_play2_selector);
                player.pause();
            } else if (player.isPaused() || player.isBufferingPaused()) {
                playImage.setImageResource(R.drawable.jc_click_pause_selector);
                player.resume();
            } else if (player.isBuffering()) {
                playImage.setImageResource(R.drawable.jc_click_pause_selector);
                player.resume();
            }

            // Refreshes the mute icon after any play-button action, from the player's current
            // silence state.
            updateSoundUi();
        } else if (v == backImage || v == centerPlayImage) {
            // The back and center buttons both leave whichever enlarged or small mode is active.
            // In normal mode they do nothing.
            if (player.isFullScreen()) {
                player.exitFullScreen();
            } else if (player.isTinyScreen()) {
                player.exitTinyWindow();
            }
        } else if (v == fullScreenImage) {
            if (player.isNormalScreen()|| player.isTinyScreen()) {
                player.enterFullScreen();
            } else if (player.isFullScreen()) {
                player.exitFullScreen();
            }
        } else if (v == retryText) {
            player.resume();
        } else if (v == confirmText) {
            // Goes through the retry branch, which resumes the player, and then hides the mobile
            // warning.
            retryText.performClick();
            mobileWarningLayout.setVisibility(GONE);
        } else if (v == this) {
//            正在播放器或者暂停
            if (player.isPlaying()
                    || player.isPaused()
                    || player.isPrepared()
                    || player.isBufferingPaused()) {
                setTopBottomVisible(!topBottomVisible);
            }
        } else if (v == mobileContinueText) {
            // Starting from the prompt also sets DataInfo.isCanLiuLiang and unmutes the player.
            player.start();
            mobileDataLayout.setVisibility(GONE);
            playImage.setVisibility(View.VISIBLE);
            DataInfo.isCanLiuLiang = true;
            setMuted(false);
        }else if(v == mobileDataLayout){
            // Tapping the prompt background dismisses it and restores the play button without
            // starting playback.
            mobileDataLayout.setVisibility(GONE);
            playImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 切换静音状态
     */
    public void toggleSound() {
        // The null check allows calls before a player is attached. The listener receives the state
        // read back from the player rather than the requested value.
        if (null == player) return;
        player.setSilencePattern(!player.isSilenced());
        updateSoundUi();
        if (null != soundListener) {
            soundListener.onSoundChanged(player.isSilenced());
        }
    }

    /**
     * 设置图片
     */
    @Override
    public void setImage(@DrawableRes int resId) {
        thumbImage.setImageResource(resId);
    }

    /**
     * 直播标识
     */
    public void setLive(boolean live) {
        this.isLive = live;
    }

    public void setLive(LiveDetailData liveDetailStatus) {
        // Shows the live layout and marks the controller as live before the status is applied.
        liveLayout.setVisibility(VISIBLE);
        setLive(true);
        // The background and label are chosen by status string "0" to "3". Any other value leaves
        // the previous background and label in place.
        if (liveDetailStatus.getStatus().equals("0")) {
            liveStatusLayout.setBackgroundResource(R.drawable.status_ready_bg);
            liveStatusText.setText("预告");
        } else if (liveDetailStatus.getStatus().equals("1")) {
            liveStatusLayout.setBackgroundResource(R.drawable.status_living_bg);
            liveIcon.setVisibility(VISIBLE);
            liveStatusText.setText("直播中");
        } else if (liveDetailStatus.getStatus().equals("2")) {
            liveStatusLayout.setBackgroundResource(R.drawable.status_lived_bg);
            liveStatusText.setText("生成回放中");
        } else if (liveDetailStatus.getStatus().equals("3")) {
            liveStatusLayout.setBackgroundResource(R.drawable.status_lived_bg);
            liveStatusText.setText("回放");
        }
        if(liveDetailStatus.getStatus().equals("0")){
            // For status "0" the start time is shown. Appending "000" to the string multiplies its
            // value by 1000 before formatting, and an empty value shows nothing.
            liveInfoText.setText(StringUtils.isEmpty(liveDetailStatus.getStart_time())?"":StringUtils.formatTime(Long.parseLong(liveDetailStatus.getStart_time() + "000"),0));
        }else {
            // For other statuses the view count is shown with the suffix 人, or "0" when empty. A
            // non-numeric value makes Integer.valueOf throw NumberFormatException.
            liveInfoText.setText(StringUtils.isEmpty(liveDetailStatus.getSham_view())?"0":StringUtils.formatNumber(Integer.valueOf(liveDetailStatus.getSham_view())) + "人");
        }
    }

    /**
     * 列表模式
     */
    public void setList(boolean list) {
        isList = list;
        // The back button is hidden at once whatever the flag. Later redraws then follow isList.
        backImage.setVisibility(View.GONE);
    }

    @Override
    public void setNiceVideoPlayer(VideoPlayer niceVideoPlayer) {
        super.setNiceVideoPlayer(niceVideoPlayer);
    }

    public void setOnCompletListener(CompletionListener listener) {
        completionListener = listener;
    }

    public void setOnVideoClickListener(VideoClickListener listener) {
        videoClickListener = listener;
    }


    public void setShare(ShareBean shareBean) {
        // The share panel is shown only when a bean is given. Each platform button gets a
        // throttled listener that passes the bean's title, description, url and image to
        // ShareHelper.
        if (shareBean == null) {
            shareView.setVisibility(GONE);
        } else {
            shareView.setVisibility(VISIBLE);
        }
        try {
            shareWeChatLayout.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    ShareHelper.shareWebpage(context2, shareBean.getTitle(), shareBean.getDescribe(), shareBean.getUrl(), shareBean.getImg(), false);
                }
            });
            shareMomentsLayout.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    ShareHelper.shareWebpage(context2, shareBean.getTitle(), shareBean.getDescribe(), shareBean.getUrl(), shareBean.getImg(), true);
                }
            });
            shareQqLayout.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    ShareHelper.shareWeibo(context2, shareBean.getTitle(), shareBean.getDescribe(), shareBean.getUrl(), shareBean.getImg());
                }
            });
            shareQzoneLayout.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    ShareHelper.shareQQ(context2, shareBean.getTitle(), shareBean.getDescribe(), shareBean.getUrl(), shareBean.getImg());
                }
            });
            shareWeiboLayout.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    ShareHelper.shareQzone(context2, shareBean.getTitle(), shareBean.getDescribe(), shareBean.getUrl(), shareBean.getImg());
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setSoundJingYinUI(boolean jingyin) {
        // True shows the sound-off icon and false the sound-on icon. This only changes the icon,
        // not the player.
        if (jingyin) {
            soundImage.setImageResource(R.mipmap.ic_sound_off);
        } else {
            soundImage.setImageResource(R.mipmap.ic_sound_on);
        }
    }

    public void setSoundListener(SoundStateListener listener) {
        soundListener = listener;
    }

    @Override
    public void setTitle(String tit) {
        titleText.setText(tit);
    }

    /**
     * 设置是否静音
     *
     * @param muted 是否静音
     */
    public void setMuted(boolean muted) {
        // Works like toggleSound but sets an explicit state. It does nothing before a player is
        // attached.
        if (null == player) return;
        player.setSilencePattern(muted);
        updateSoundUi();
        if (null != soundListener) {
            soundListener.onSoundChanged(player.isSilenced());
        }
    }

    @Override
    public void setLenght(long lenght) {
    }

    /**
     * 获取视频预览图
     */
    public ImageView getThumbImage() {
        return thumbImage;
    }

    /**
     * 刷新音浪界面UI
     */
    public void updateSoundUi() {
        // Reads the silence state from the player, so the icon matches playback even after changes
        // made elsewhere.
        if (null == player) return;
        setSoundJingYinUI(player.isSilenced());
    }
}
