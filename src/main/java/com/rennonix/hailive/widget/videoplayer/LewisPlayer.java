/*
 * Extends the library's standard video player with a live-stream shell: a countdown, status badge
 * and viewer count for scheduled broadcasts, a mobile-data warning, error and replay panels, share
 * buttons and a mute toggle. Resume playback is kept per URL through DataInfo. saveProgress writes
 * the position on every UI state change and on reset, and both start paths seek back to it. Each
 * changeUiTo* override calls updateViewVisibility, which re-derives the panels, back button, mute
 * icon and saved position from the current state and the listeners that are set.
 * setLiveStatusWithCallback owns the broadcast overlay and drives a one-second runnable while a
 * broadcast is pending.
 */
package com.rennonix.hailive.widget.videoplayer;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.rennonix.hailive.App;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.DataInfo;
import com.rennonix.hailive.bean.ShareBean;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.ThrottledClickListener;
import com.rennonix.hailive.util.TimeFormatUtils;
import com.rennonix.hailive.wxapi.ShareHelper;

import util.log.core.Logger;
import lib.video.player.util.NetworkUtils;

/**
 * Most behaviour depends on isListMode, set through setList, and on whether the current URL is
 * RTMP (isRtmpLive). Callers should set these before playback or status updates.
 */
public class LewisPlayer extends StandardGSYVideoPlayer {
    private View mLlSharContainer;
    private LinearLayout mLlSharWechat;
    private LinearLayout mLlSharPengyouquan;
    private LinearLayout mLlSharQq;
    private LinearLayout mLlSharWeibo;
    private LinearLayout mLlSharCopy;
    private View mVReplay;
    private View mVMore;
    /**
     * Mute button. Its icon is refreshed by updateMuteIcon from the manager's shared mute flag,
     * not from a per-player field.
     */
    protected ImageView mIvMuteStatues;
    protected LinearLayout controlLayout;
    protected boolean isListMode = false;
    protected boolean isLive = false;
    private String coverImg;
    private String liveStatus;
    private String startTime;
    /**
     * Scheduled start time in epoch milliseconds, parsed from the seconds string passed to
     * setLiveStatusWithCallback. It stays 0 until a non-empty time is given.
     */
    private long st = 0;
    private String viewNum;
    private TextView mTvTime, mTvMinute, mDayUnit;
    private TextView mTvViewNum;
    private FrameLayout mVLiving;
    private TextView mTvSecond;
    private TextView mTvTvStartTime;
    private StartListener startListener;
    private TextView mTvDay;
    private ConstraintLayout mRlLivingTime;
    private ViewGroup mRlStartInfo;
    private AnimationDrawable animationDrawable;
    /**
     * Countdown ticker, created on the first status "0" call and reused afterwards. It reads st
     * and liveStatus from the fields on every tick, so later status calls change what it shows or
     * stop it.
     */
    private Runnable runnableTime;
    private LinearLayout mLlError;
    private TextView mTvErrorReplay;
    private ViewGroup mLlWifi;
    private TextView mTvContinuePlay;
    private TextView mTvShowStatus;
    private ImageView mIvCover;
    private TextView mTvHint;
    private TextView mTvStatus;
    private ErrorReplayListener errorReplayListener;
    private BackgroundClickListener backgroundClickListener;
    private MuteListener muteListener;
    private BackListener backListener;
    private MoreListener moreListener;
    private ImageView mIvStatus;
    private String TAG = "LewisPlayer---";
    private ShareBean shareBean;

    public LewisPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LewisPlayer(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_lewis_player;
    }

    @Override
    public int getEnlargeImageRes() {
        return R.mipmap.ic_video_fullscreen;
    }

    @Override
    public int getShrinkImageRes() {
        return R.mipmap.ic_video_shrink;
    }

    /**
     * Builds a log line from title, position, list mode, fullscreen flag and state. The catch
     * keeps a failing manager lookup from breaking the UI transition that called it.
     */
    private void logLifecycle(String which) {
        try {
            Logger.log(TAG + "生命周期" + which + this.getTitle() + getGSYVideoManager().getCurrentPosition() + "--" + this.isListMode + "--" + mIfCurrentIsFullscreen + "--" + mCurrentState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the resume position for the current origin URL, which startPlayLogic and
     * startButtonLogic read back.
     */
    private void saveProgress() {
        // RTMP streams get no saved position, so a live stream always starts fresh.
        if (isRtmpLive()) return;
        if (mCurrentState == 0) return;
        // A finished video is stored as 0, so the next start plays from the beginning rather than
        // from the end. Otherwise only positive positions are written, which keeps an earlier
        // saved value when the manager reports 0.
        if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            DataInfo.setVideoCurrentPosition(getOriginUrl(), 0L);
        } else {
            if (getGSYVideoManager().getCurrentPosition() > 0) {
                DataInfo.setVideoCurrentPosition(getOriginUrl(), getGSYVideoManager().getCurrentPosition());
            }
        }
    }


    /**
     * A null argument is ignored and the previously set hint view is kept. updateViewVisibility
     * shows the hint only in the normal state.
     */
    public void setHintText(TextView hint) {
        if (hint != null) {
            mTvHint = hint;
        }
    }

    /**
     * Carries the cover URL and live flag onto another player instance, used for the fullscreen
     * copy. Failures are logged and swallowed so entering fullscreen still proceeds.
     */
    protected void copyStateTo(LewisPlayer dest) {
        try {
            dest.setCoverImage(coverImg);
            dest.setLive(this.isLive);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void init(Context context) {
        super.init(context);
        // Fullscreen is opened through this override, so copyStateTo runs. The throttled listener
        // is meant to absorb rapid repeat taps.
        getFullscreenButton().setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                startWindowFullscreen(mContext, true, true);
            }
        });


        mIvCover = findViewById(R.id.iv_cover);
        // For a live item in list mode whose status is set and is not replay ("3"), a cover tap
        // goes to the background listener and does not start playback. In every other case it
        // behaves like the start button.
        mIvCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isListMode && isLive && !StringUtils.isEmpty(liveStatus) && !liveStatus.equals("3")) {
                    if (backgroundClickListener != null) {
                        backgroundClickListener.onBackgroundClick();
                    }
                } else {
                    mStartButton.performClick();
                }
            }
        });
        // Shows the thumbnail layer during construction when the state is one of the listed codes,
        // so a cover is visible before any playback UI state is applied.
        if (mThumbImageViewLayout != null && (mCurrentState == -1 || mCurrentState == 0 || mCurrentState == 7))
            mThumbImageViewLayout.setVisibility(VISIBLE);

        controlLayout = findViewById(R.id.ll_control);
        mIvMuteStatues = findViewById(R.id.iv_mute_statues);
        // In list mode the mute state lives in App.enabled and is shared across list items.
        // Outside list mode only the manager's flag is flipped. Either way the listener receives
        // the manager's flag after the change.
        mIvMuteStatues.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // setMute is called with the negation before App.enabled is flipped, so both end
                // up holding the same value. For example, enabled=false mutes, then enabled
                // becomes true.
                if (isListMode) {
                    setMute(!App.enabled);
                    App.enabled = !App.enabled;
                } else {
                    setMute(!GSYVideoManager.instance().isNeedMute());
                }
                if (muteListener != null) {

                    muteListener.onMuteChanged(GSYVideoManager.instance().isNeedMute());
                }
            }
        });
        mVLiving = findViewById(R.id.rl_time);
        mTvStatus = findViewById(R.id.tv_show_living_status);
        mTvShowStatus = findViewById(R.id.tv_show_status);
        mRlLivingTime = findViewById(R.id.rl_living_time);
        mRlStartInfo = findViewById(R.id.rl_start_info);
        mIvStatus = findViewById(R.id.iv_show_statues);
        // The cast assumes the status image's drawable in the layout is an AnimationDrawable. It
        // is started when the status becomes "1" or "4".
        animationDrawable = (AnimationDrawable) mIvStatus.getDrawable();
        mTvViewNum = findViewById(R.id.tv_view_num);
        mTvDay = findViewById(R.id.tv_day);
        mDayUnit = findViewById(R.id.tv_day_unit);
        mTvTime = findViewById(R.id.tv_time);
        mTvMinute = findViewById(R.id.tv_minute);
        mTvSecond = findViewById(R.id.tv_second);
        mTvTvStartTime = findViewById(R.id.tv_start_time);
        mVReplay = findViewById(R.id.v_replay);
        mLlSharContainer = findViewById(R.id.ll_sharp_container);

        mLlSharWechat = (LinearLayout) findViewById(R.id.ll_sharp_wechat);
        mLlSharPengyouquan = (LinearLayout) findViewById(R.id.ll_sharp_pengyouquan);
        mLlSharQq = (LinearLayout) findViewById(R.id.ll_sharp_qq);
        mLlSharWeibo = (LinearLayout) findViewById(R.id.ll_sharp_weibo);
        mLlSharCopy = (LinearLayout) findViewById(R.id.ll_sharp_copy);

        View v_clickroom = findViewById(R.id.v_click_room);
        // Click area that forwards to the start button, so the same start/pause logic and
        // throttling apply.
        v_clickroom.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                mStartButton.performClick();
            }
        });

        mLlError = findViewById(R.id.ll_error);
        // An empty listener still makes the error panel clickable, so taps on it are consumed and
        // do not reach views underneath.
        mLlError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mTvErrorReplay = findViewById(R.id.tv_replay);
        // Hides the error panel and retries only when a URL is set. The replay listener is
        // notified in both cases, so a caller can load a URL first.
        mTvErrorReplay.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                mLlError.setVisibility(GONE);
                if (!StringUtils.isEmpty(mOriginUrl)) {
                    mStartButton.performClick();
                }
                if (errorReplayListener != null) {
                    errorReplayListener.onReplay();
                }
            }
        });

        mLlWifi = findViewById(R.id.ll_wifi_tip);
        mTvContinuePlay = findViewById(R.id.tv_turn_on);
        // Continue on mobile data: the flag records the user's consent, then playback is unmuted
        // and started and the warning hidden. In list mode App.enabled is reset so the list-wide
        // mute value matches the unmuted state.
        mTvContinuePlay.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                DataInfo.isCanLiuLiang = true;
                if (isListMode) {
                    App.enabled = false;
                }
                setMute(false);
                startPlayLogic();
                setViewShowState(mLlWifi, GONE);
            }
        });

        initListeners();

    }

    private void initListeners() {

        // In fullscreen, back only leaves fullscreen. Otherwise it is forwarded to the back
        // listener, if one is set.
        getBackButton().setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (mIfCurrentIsFullscreen) {
                    clearFullscreenLayout();
                } else {
                    if (backListener != null) backListener.onBack();
                }
            }
        });

        mVMore = findViewById(R.id.iv_more);
        // The more button calls its listener, and updateViewVisibility hides the button while no
        // listener is set.
        mVMore.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (moreListener != null) {
                    moreListener.onMore();
                }
            }
        });
    }


    public void setBackListener(BackListener back) {
        this.backListener = back;
    }


    public void setMoreListener(MoreListener more) {
        this.moreListener = more;
    }


    /**
     * Exposes the more button, for example as an anchor for a popup.
     */
    public View getIv_more() {
        return mVMore;
    }

    /**
     * 设置直播状态
     *
     * @param status 0未开播，1直播中，2生成回放中，3回放，4直播准备中
     */
    public void setLiveStatus(String status, String time, final String num) {
        setLiveStatusWithCallback(status, time, num, null);
    }

    /**
     * 设置直播状态，并支持倒计时结束后的回调
     *
     * @param status 0未开播，1直播中，2生成回放中，3回放，4直播准备中
     * @param time   开始时间戳
     * @param num    观看人数
     * @param start  倒计时结束后的回调
     */
    public void setLiveStatusWithCallback(String status, String time, final String num, StartListener start) {
        // All three values are kept in fields so the countdown runnable, showReplayGenerating and
        // setLiveShamView can reuse them after this call.
        this.liveStatus = status;
        this.startTime = time;
        this.viewNum = num;
        try {
            if (!StringUtils.isEmpty(this.startTime)) {
                // Appending three zeros turns seconds into milliseconds, e.g. "120" becomes
                // 120000. A non-numeric value throws, is logged, and leaves st unchanged.
                st = Long.parseLong(this.startTime + "000");
            }
            // An empty count shows a bare "0" with no unit suffix. A non-numeric count throws
            // inside this try, so the text is left as it was.
            mTvViewNum.setText(StringUtils.isEmpty(this.viewNum) ? "0" : StringUtils.formatCount(Integer.valueOf(this.viewNum)) + "人");
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The start-info block is hidden in fullscreen. Otherwise list mode gets 11dp padding on
        // every side and detail mode 15dp horizontally and 21dp vertically.
        if (isIfCurrentIsFullscreen()) {
            mRlStartInfo.setVisibility(GONE);
        } else {
            if (isListMode) {
                mRlStartInfo.setPadding(StringUtils.dp2px(mContext, 11.0f), StringUtils.dp2px(mContext, 11.0f), StringUtils.dp2px(mContext, 11.0f), StringUtils.dp2px(mContext, 11.0f));
            } else {
                mRlStartInfo.setPadding(StringUtils.dp2px(mContext, 15.0f), StringUtils.dp2px(mContext, 21.0f), StringUtils.dp2px(mContext, 15.0f), StringUtils.dp2px(mContext, 21.0f));
            }
            mRlStartInfo.setVisibility(VISIBLE);
        }
        // Every call first resets the overlay to a common baseline: no countdown or status text,
        // the text badge and viewer count shown, and the start button visible and clickable. Each
        // status branch below then changes only what differs, so a repeated call never keeps views
        // from an earlier status.
        mVLiving.setVisibility(GONE);
        mTvStatus.setVisibility(VISIBLE);
        mIvStatus.setVisibility(GONE);
        mTvViewNum.setVisibility(VISIBLE);
        mTvShowStatus.setVisibility(GONE);
        mRlLivingTime.setVisibility(GONE);
        setLive(true);
        mStartButton.setVisibility(VISIBLE);
        mStartButton.setClickable(true);
        // Stops any pending tick before deciding, so repeated status "0" calls never run two
        // countdown loops at once.
        try {
            if (runnableTime != null) {
                removeCallbacks(runnableTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Status codes other than the five handled below leave only the baseline state set above.
        if (status.equals("0")) {
            //直播未开始
            mVLiving.setVisibility(VISIBLE);
            mRlLivingTime.setVisibility(VISIBLE);
            mTvStatus.setBackgroundResource(R.drawable.status_ready_bg);
            mStartButton.setVisibility(GONE);
            mTvTvStartTime.setText(StringUtils.isEmpty(time) ? "" : "开播时间: " + StringUtils.formatTime(st, 1011));
            mTvViewNum.setVisibility(GONE);
            startListener = start;
            mTvStatus.setText("预告");

            // The start listener is stored in a field even when the runnable already exists, so a
            // later call can replace the callback the running countdown will use.
            if (runnableTime == null) {
                // 每秒刷新开播倒计时，到点后切换为直播状态
                runnableTime = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            long startTime = st;
                            // A status change made elsewhere stops the loop on the next tick
                            // without any explicit cancel.
                            if (!liveStatus.equals("0")) {
                                removeCallbacks(this);
                            } else {
                                // When the scheduled time has passed, the start button is restored
                                // and the callback fires. The status then moves to "1" in list
                                // mode or to "4" (preparing) in detail mode. That nested call goes
                                // through setLiveStatus, so no new start listener is stored.
                                if (startTime <= System.currentTimeMillis()) {
                                    Logger.log("直播开播了");
                                    mStartButton.setVisibility(VISIBLE);
                                    if (startListener != null)
                                        startListener.start();

                                    if (isListMode) {
                                        LewisPlayer.this.setLiveStatus("1", time, viewNum);
                                    } else {
                                        LewisPlayer.this.setLiveStatus("4", time, viewNum);
                                    }
                                    removeCallbacks(this);
                                    return;
                                }

                                mVLiving.setVisibility(VISIBLE);
                                mRlLivingTime.setVisibility(VISIBLE);
                                mTvShowStatus.setVisibility(GONE);
                                mStartButton.setVisibility(GONE);
                                // Splits the remaining seconds into days and the leftover hours,
                                // minutes and seconds. For example, 90061 s gives totalHours=25,
                                // day=1, hour=1, minute=(90061-90000)/60=1, second=61-60=1.
                                long diff = (startTime - System.currentTimeMillis()) / 1000;
                                long totalHours = diff / 60 / 60;
                                long day = totalHours / 24;
                                long hour = totalHours - day * 24;
                                long minute = (diff - totalHours * 60 * 60) / 60;
                                long second = diff - totalHours * 60 * 60 - minute * 60;

                                try {
                                    mTvTime.setText(TimeFormatUtils.padTwo((int) hour));
                                    mTvMinute.setText(TimeFormatUtils.padTwo((int) minute));
                                    mTvSecond.setText(TimeFormatUtils.padTwo((int) second));
                                    // The day digits and their unit are shown only when at least a
                                    // full day remains. Otherwise the countdown reads as
                                    // hours:minutes:seconds.
                                    if (day >= 1) {
                                        mTvDay.setText(TimeFormatUtils.padTwo((int) day));
                                        mTvDay.setVisibility(VISIBLE);
                                        mDayUnit.setVisibility(VISIBLE);
                                    } else {
                                        mTvDay.setVisibility(GONE);
                                        mDayUnit.setVisibility(GONE);
                                    }
                                    // Reposts itself once per second, but only while the status is
                                    // still "0" and the views updated without error.
                                    postDelayed(this, 1000);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        } catch (
                                Exception e) {
                            e.printStackTrace();

                        }
                    }
                };
            }
            // Runs the first tick right away, so the countdown appears without waiting a second.
            post(runnableTime);
        } else if (status.equals("1")) {
            mVLiving.setVisibility(GONE);
            // In list mode a live item's start button is made unclickable. Playback is then
            // reached through the cover tap and background listener.
            if (isListMode) {
                mStartButton.setClickable(false);
            }
            mTvStatus.setVisibility(GONE);
            mIvStatus.setVisibility(VISIBLE);
            if (animationDrawable != null && !animationDrawable.isRunning()) {
                animationDrawable.start();
            }
        } else if (status.equals("4")) {
            mTvStatus.setVisibility(GONE);
            mIvStatus.setVisibility(VISIBLE);
            if (animationDrawable != null && !animationDrawable.isRunning()) {
                animationDrawable.start();
            }
            mVLiving.setVisibility(VISIBLE);
            mRlLivingTime.setVisibility(GONE);
            mTvShowStatus.setVisibility(VISIBLE);
            mTvShowStatus.setText("直播正在准备中");
            mStartButton.setVisibility(GONE);
        } else if (status.equals("2")) {
            mTvStatus.setBackgroundResource(R.drawable.status_lived_bg);
            mTvStatus.setText("生成回放中");
            mVLiving.setVisibility(VISIBLE);
            mRlLivingTime.setVisibility(GONE);
            mTvShowStatus.setVisibility(VISIBLE);
            mTvShowStatus.setText("-直播已结束-");
            mStartButton.setVisibility(GONE);
        } else if (status.equals("3")) {
            mVLiving.setVisibility(GONE);
            mTvStatus.setBackgroundResource(R.drawable.status_lived_bg);
            mTvStatus.setText("回放");
        }
    }

    /**
     * Re-applies status "2" with the stored start time and count. st is passed back in
     * milliseconds, and the start time only feeds the countdown branch, so the status-2 display is
     * not affected.
     */
    public void showReplayGenerating() {
        try {
            this.setLiveStatus("2", st + "", viewNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forces the error state and reruns the visibility rules. The error panel appears only while
     * the countdown/status overlay is hidden.
     */
    public void showErrorState() {
        mCurrentState = CURRENT_STATE_ERROR;
        updateViewVisibility();
    }

    public void showWifiWarning() {
        showWifiDialog();
    }


    /**
     * In list mode the shared App.enabled value is pushed into the manager so every list item
     * shares one mute state. Otherwise only the icon is refreshed from the manager.
     */
    public void syncMuteState() {
        if (isListMode) {
            setMute(App.enabled);
        } else {
            updateMuteIcon();
        }
    }


    /**
     * The icon reflects the manager's global mute flag, so it can change through other players
     * using the same manager.
     */
    public void updateMuteIcon() {
        if (GSYVideoManager.instance().isNeedMute()) {
            mIvMuteStatues.setImageResource(R.mipmap.ic_sound_off);
        } else {
            mIvMuteStatues.setImageResource(R.mipmap.ic_sound_on);
        }
    }


    /**
     * Central refresh run after every UI state change. Each step is independent and the whole body
     * is guarded, so one missing view does not stop the others.
     */
    protected void updateViewVisibility() {
        try {
            if (mTvHint != null) {
                if (getCurrentState() == CURRENT_STATE_NORMAL) {
                    mTvHint.setVisibility(VISIBLE);
                } else {
                    mTvHint.setVisibility(GONE);
                }
            }

            // Running this on each state change re-applies the list-wide mute in list mode, for
            // example after a new item starts.
            syncMuteState();

            // Shows the replay view on completion and, if fullscreen, triggers the fullscreen
            // button's click handler.
            if (getCurrentState() == CURRENT_STATE_AUTO_COMPLETE) {
                setViewShowState(mVReplay, VISIBLE);
                if (this.mIfCurrentIsFullscreen) {
                    getFullscreenButton().performClick();
                }
            } else {
                setViewShowState(mVReplay, GONE);
            }


            // The error panel is suppressed while the countdown/status overlay is visible, so a
            // pending or ended broadcast keeps its own message. The lock icon is hidden while the
            // panel shows.
            if (getCurrentState() == CURRENT_STATE_ERROR && mVLiving.getVisibility() == GONE) {
                setViewShowState(mLlError, VISIBLE);
                mLockScreen.setVisibility(GONE);
            } else {
                setViewShowState(mLlError, GONE);
            }

            // The back button is hidden in list mode or when no back listener is set. Fullscreen
            // then forces it visible, because there it exits fullscreen.
            if (isListMode || backListener == null)
                setViewShowState(getBackButton(), GONE);
            else {
                setViewShowState(getBackButton(), VISIBLE);
            }

            if (isIfCurrentIsFullscreen()) {
                setViewShowState(getBackButton(), VISIBLE);
            }

            if (isIfCurrentIsFullscreen()) {
                setViewShowState(getTitleTextView(), VISIBLE);
            } else {
                setViewShowState(getTitleTextView(), INVISIBLE);
            }

            if (moreListener != null) {
                setViewShowState(mVMore, VISIBLE);
            } else {
                setViewShowState(mVMore, GONE);
            }

            // The data warning is cleared on every state change. showWifiDialog shows it again
            // when needed.
            setViewShowState(mLlWifi, GONE);
            // Saving here ties resume tracking to UI transitions, such as pause, buffering and
            // completion, without a separate timer.
            saveProgress();

            //生成回放中时隐藏开始按钮
            try {
                // Runs last, so it overrides any start-button visibility the base transition set.
                if (!StringUtils.isEmpty(liveStatus)) {
                    if (liveStatus.equals("2")) {
                        setViewShowState(mStartButton, GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        logLifecycle("changeUiToPreparingShow");
        updateViewVisibility();
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        logLifecycle("changeUiToPlayingShow");
        updateViewVisibility();
    }

    @Override
    protected void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        logLifecycle("changeUiToPauseShow");
        updateViewVisibility();
    }

    @Override
    protected void changeUiToError() {
        super.changeUiToError();
        // On error and on completion the start button is made invisible but keeps its space, and
        // the thumbnail is shown again.
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        logLifecycle("changeUiToError");
        updateViewVisibility();
    }

    @Override
    protected void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        logLifecycle("changeUiToCompleteShow");
        updateViewVisibility();
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        logLifecycle("changeUiToPlayingBufferingShow");
        updateViewVisibility();
    }

    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        logLifecycle("changeUiToNormal");
        updateViewVisibility();
    }

    @Override
    protected void touchSurfaceUp() {
        // For RTMP streams, finishing a horizontal seek gesture is ignored, so the base class
        // never applies the seek.
        if (mChangePosition && isRtmpLive()) return;
        super.touchSurfaceUp();
    }

    @Override
    protected void lockTouchLogic() {
        // Refreshes the lock icon after the base class toggles the lock flag.
        super.lockTouchLogic();
        if (!this.mLockCurScreen) {
            mLockScreen.setImageResource(R.mipmap.ic_screen_unlocked);
        } else {
            mLockScreen.setImageResource(R.mipmap.ic_screen_locked);
        }
    }

    /**
     * Saves the position first, before handing off to the base reset.
     */
    @Override
    public void onVideoReset() {
        saveProgress();
        super.onVideoReset();
    }


    @Override
    protected void clickStartIcon() {
        try {
            // A paused RTMP stream is not resumed in place. It restarts playback with a zero seek.
            if (mCurrentState == CURRENT_STATE_PAUSE && isRtmpLive()) {
                setSeekOnStart(0);
                startPlayLogic();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.clickStartIcon();
    }

    @Override
    protected void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration) {
        // No seek preview dialog for RTMP streams, matching the ignored seek in touchSurfaceUp.
        if (isRtmpLive()) {
            return;
        }
        super.showProgressDialog(deltaX, seekTime, seekTimePosition, totalTime, totalTimeDuration);
    }

    @Override
    public void startPlayLogic() {
        // Seeks to the stored position for the origin URL before starting. saveProgress writes 0
        // after completion, which makes playback start from the beginning.
        long currentPosition = DataInfo.getVideoCurrentPosition(getOriginUrl());
        setSeekOnStart(currentPosition);
        Logger.log(TAG + "记忆播放-获取进度public---" + currentPosition + "---" + getTitle());
        super.startPlayLogic();
    }


    @Override
    protected void showWifiDialog() {
        Logger.log(TAG + mOriginUrl + "判断是否wifi----");
        // On a non-mobile connection playback starts at once. On mobile data the warning is shown
        // and the start button hidden until the continue button is pressed.
        if (!NetworkUtils.isMobileConnected(mContext)) {
            Logger.log(TAG + mOriginUrl + "判断为wifi----");
            startPlayLogic();
            return;
        }
        Logger.log(TAG + mOriginUrl + "判断为流量----");
        setViewShowState(mLlWifi, VISIBLE);
        setViewShowState(mStartButton, GONE);
    }

    public boolean isRtmpLive() {
        try {
            // RTMP detection is a substring test on the origin URL. An empty URL counts as not
            // live.
            return !StringUtils.isEmpty(mOriginUrl) && mOriginUrl.contains("rtmp://");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void startButtonLogic() {
        // Same resume seek as startPlayLogic, applied on the start-button path.
        long currentPosition = DataInfo.getVideoCurrentPosition(getOriginUrl());
        setSeekOnStart(currentPosition);
        Logger.log(TAG + "记忆播放-获取进度protected---" + currentPosition + "---" + getTitle());
        super.startButtonLogic();
    }

    @Override
    protected void updateStartImage() {
        if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            // Playing shows the pause icon and other states show the play icon. In the error state
            // the icon is left as it was.
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                imageView.setImageResource(R.drawable.jc_click_pause_selector);
            } else if (mCurrentState != CURRENT_STATE_ERROR) {
                imageView.setImageResource(R.drawable.jc_click_play2_selector);
            }
        }
    }

    /**
     * Sets both URL fields, so isRtmpLive and the resume key follow the new URL.
     */
    public void setSwitchUrl(String url) {
        mUrl = url;
        mOriginUrl = url;
    }

    public void setSwitchCache(boolean cache) {
        this.mCache = cache;
    }

    public String getOriginUrl() {
        return mOriginUrl;
    }

    public void setList(boolean setList) {
        this.isListMode = setList;
    }


    /**
     * The returned fullscreen player gets the cover and live flag copied over. A null result is
     * passed back as is.
     */
    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        GSYBaseVideoPlayer gsyBaseVideoPlayer = super.startWindowFullscreen(context, actionBar, statusBar);
        if (gsyBaseVideoPlayer != null) {
            // The cast relies on the fullscreen player being an instance of this class.
            LewisPlayer lewisPlayer = (LewisPlayer) gsyBaseVideoPlayer;
            copyStateTo(lewisPlayer);
        }
        return gsyBaseVideoPlayer;
    }

    public void setCoverImage(String url) {
        // An empty URL is ignored, so the existing cover stays rather than being cleared.
        if (StringUtils.isEmpty(url)) return;
        coverImg = url;
        ImageLoader.loadDefault(mContext, url, mIvCover);
    }

    public void setLive(boolean live) {
        this.isLive = live;
    }

    /**
     * Updates the viewer count while a broadcast is not pending. The value is always stored, so
     * the countdown's later status change shows it.
     */
    public void setLiveShamView(String number) {
        viewNum = number;
        try {
            if (!liveStatus.equals("0"))
                mTvViewNum.setText(StringUtils.isEmpty(number) ? "0" : StringUtils.formatCount(Integer.valueOf(number)) + "人");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Never returns null, so it is safe to concatenate into log lines.
     */
    public String getTitle() {
        return StringUtils.isEmpty(mTitle) ? "" : mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }


    public void setErrorReplayListener(ErrorReplayListener errorReplayListener) {
        this.errorReplayListener = errorReplayListener;
    }


    public interface ErrorReplayListener {
        void onReplay();
    }

    public interface MuteListener {
        void onMuteChanged(boolean isMuted);
    }

    public interface PlaybackCallback {
        void onPrepared();

        void onError();

        void onComplete();
    }

    public interface BackListener {
        void onBack();
    }

    public interface MoreListener {
        void onMore();
    }


    /**
     * Writes the manager's global mute flag, then refreshes the icon.
     */
    public void setMute(boolean mute) {
        GSYVideoManager.instance().setNeedMute(mute);
        updateMuteIcon();
    }

    public void setMuteListener(MuteListener muteListener) {
        this.muteListener = muteListener;
    }

    public void setShare(ShareBean shareBean1) {
        // A null bean hides the share row. A non-null bean is kept in the field and the row is
        // shown.
        if (shareBean1 == null) {
            mLlSharContainer.setVisibility(GONE);
        } else {
            shareBean = shareBean1;
            mLlSharContainer.setVisibility(VISIBLE);

        }
        try {
            // Each handler uses the bean passed to this call, not the shareBean field, so a later
            // setShare call replaces them together.
            mLlSharWechat.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    ShareHelper.shareWebpage(mContext, shareBean1.getTitle(), shareBean1.getDescribe(), shareBean1.getUrl(), shareBean1.getImg(), false);
                }
            });
            mLlSharPengyouquan.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    ShareHelper.shareWebpage(mContext, shareBean1.getTitle(), shareBean1.getDescribe(), shareBean1.getUrl(), shareBean1.getImg(), true);
                }
            });
            mLlSharQq.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    ShareHelper.shareWeibo(mContext, shareBean1.getTitle(), shareBean1.getDescribe(), shareBean1.getUrl(), shareBean1.getImg());
                }
            });
            mLlSharWeibo.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    ShareHelper.shareQQ(mContext, shareBean1.getTitle(), shareBean1.getDescribe(), shareBean1.getUrl(), shareBean1.getImg());
                }
            });
            mLlSharCopy.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    ShareHelper.shareQzone(mContext, shareBean1.getTitle(), shareBean1.getDescribe(), shareBean1.getUrl(), shareBean1.getImg());
                }
            });
        } catch (
                Exception e) {
            e.printStackTrace();
        }

    }

    public void setBackGroundClickListener(BackgroundClickListener backgroundClickListener) {
        this.backgroundClickListener = backgroundClickListener;
    }

    public interface BackgroundClickListener {
        void onBackgroundClick();
    }

    public interface StartListener {
        void start();
    }
}
