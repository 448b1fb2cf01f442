/*
 * Turns swipe gestures on the video view into seek, brightness and volume changes, and refreshes
 * playback progress once a second. Subclasses supply the views through the abstract show, hide and
 * update methods. This base class only computes values and calls those methods. onTouch picks one
 * adjustment mode per gesture, previews it while the finger moves and applies the seek on release.
 * It pauses the progress timer during a seek drag and restarts it afterwards. The player must be
 * attached with setNiceVideoPlayer before touches or timer ticks arrive, because both read it
 * without a null check.
 */
package com.rennonix.qiniuyun.widget;

import android.content.Context;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;

import java.util.Timer;
import java.util.TimerTask;

/**
 * NiceVideoPlayer的控制器
 * 给播放器定制一个控制器，需要继承此类，实现自己想要的效果
 */
public abstract class HaiVideoPlayerController extends FrameLayout implements View.OnTouchListener {

    /**
     * Assigned only through setNiceVideoPlayer and read on every touch event and every progress
     * tick.
     */
    protected VideoPlayer player;
    private Context context;

    /**
     * The timer and its task are rebuilt on each start, because a cancelled java.util.Timer or
     * TimerTask cannot be scheduled again.
     */
    private Timer progressTimer;
    private TimerTask progressTask;

    public HaiVideoPlayerController(Context context) {
        super(context);
        this.context = context;
        // The controller listens to its own touches, so the gestures in onTouch are seen before
        // the view's normal click handling.
        setOnTouchListener(this);
    }

    /**
     * 更新播放进度
     */
    public abstract void updateProgress();

    /**
     * 更新播放器的各种状态
     */
    public abstract void onPlayStateChanged(int playState);

    public abstract void onPlayModeChanged(int playMode);

    public abstract void resetUi();

    public abstract void showChangePosition(long duration, int newPositionProgress);

    /**
     * 调整结束，隐藏手势调整seek布局
     */
    public abstract void hideChangePosition();

    public abstract void showChangeVolume(int newVolumeProgress);

    /**
     * 调整结束，隐藏手势调整音量布局
     */
    public abstract void hideChangeVolume();

    public abstract void showChangeBrightness(int newBrightnessProgress);

    /**
     * 调整结束，隐藏手势调整亮度布局
     */
    public abstract void hideChangeBrightness();

    public abstract void setTitle(String title);

    public abstract void setImage(@DrawableRes int resId);

    public abstract void setLenght(long length);

    /**
     * Cancels both objects and nulls the fields, and startProgressTimer relies on the nulls to
     * build fresh ones. Does nothing when no timer is running.
     */
    public void cancelProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }
    }

    public void startProgressTimer() {
        // Stopping any running timer first means repeated starts leave only one timer in the field
        // ticking.
        cancelProgressTimer();
        if (progressTimer == null) {
            progressTimer = new Timer();
        }
        if (progressTask == null) {
            progressTask = new TimerTask() {
                @Override
                public void run() {
                    // TimerTask.run executes on the timer's background thread, so post hands
                    // updateProgress to the view's UI thread.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            updateProgress();
                        }
                    });
                }
            };
        }
        // Runs with no initial delay, then every 1000 ms.
        progressTimer.schedule(progressTask, 0, 1000);
    }

    /**
     * State of the current swipe, reset on ACTION_DOWN. At most one of the three isChanging flags
     * is set per gesture, and it stays set until the next down event.
     */
    private float downX;
    private float downY;
    private boolean isChangingPosition;
    private boolean isChangingVolume;
    private boolean isChangingBrightness;
    private long newPosition;
    private int startVolume;
    private float startBrightness;
    private long startPosition;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Gestures are handled only while the player reports normal screen mode. Returning false
        // leaves the event to the view's other handling.
        if (!player.isNormalScreen()) return false;

        // No adjustment is allowed in these states, and any adjustment overlay still on screen is
        // hidden.
        if (player.isIdle()
                || player.isError()
                || player.isCompleted()
                || player.isPreparing()
                || player.isBuffering()) {
            hideChangePosition();
            hideChangeBrightness();
            hideChangeVolume();
            return false;
        }

        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                isChangingPosition = false;
                isChangingVolume = false;
                isChangingBrightness = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = x - downX;
                float deltaY = y - downY;
                float absDeltaX = Math.abs(deltaX);
                float absDeltaY = Math.abs(deltaY);
                // The mode is chosen once, on the first move that passes 80 px. Horizontal
                // distance is tested first, so a diagonal swipe past both thresholds seeks.
                if (!isChangingPosition && !isChangingVolume && !isChangingBrightness) {
                    if (absDeltaX >= 80) {// 横向移动大于80px，认为在调整播放进度
                        // The progress timer stops during a seek drag so its ticks do not
                        // overwrite the preview. It is restarted on release.
                        cancelProgressTimer();
                        isChangingPosition = true;
                        startPosition = player.getCurrentPosition();
                    } else if (absDeltaY >= 80) {// 纵向移动大于80px
                        // The side is decided by where the finger went down, not where it is now.
                        if (downX < getWidth() * 0.5f) {
                            // 左侧改变亮度
                            isChangingBrightness = true;
                            // When this window has not set its own brightness, the attribute is
                            // negative. The adjustment then starts from the system brightness setting.
                            startBrightness = ActivityUtils.getActivity(context).getWindow().getAttributes().screenBrightness;
                            if (startBrightness < 0) {
                                // The system setting is read on a 0 to 255 scale and divided by
                                // 255f to match the window's 0 to 1 scale. When the setting cannot
                                // be read, the default of 255 gives 1.0.
                                startBrightness = Settings.System.getInt(context.getContentResolver(),
                                        Settings.System.SCREEN_BRIGHTNESS, 255) / 255f;
                            }
                        } else {
                            // 右侧改变声音
                            isChangingVolume = true;
                            startVolume = player.getVolume();
                        }
                    }
                }
                if (isChangingPosition) {
                    deltaX = x - downX;
                    long duration = player.getDuration();
                    // A full-width swipe moves by one whole duration. Example: width 1080,
                    // duration 600000 ms, start 120000 and deltaX 270 give 120000 + 150000 =
                    // 270000, which is clamped to 0..duration and shown as 45 %.
                    long toPosition = (long) (startPosition + duration * deltaX / getWidth());
                    newPosition = Math.max(0, Math.min(duration, toPosition));
                    int newPositionProgress = (int) (100f * newPosition / duration);
                    showChangePosition(duration, newPositionProgress);
                }
                if (isChangingBrightness) {
                    // Screen y grows downward, so the sign is flipped to make an upward swipe
                    // brighten. Example: a 320 px upward swipe on a 1920 px view adds 320*3/1920 =
                    // 0.5, so 0.3 becomes 0.8, shown as 80.
                    deltaY = -deltaY;
                    float deltaBrightness = deltaY * 3 / getHeight();
                    float newBrightness = startBrightness + deltaBrightness;
                    newBrightness = Math.max(0, Math.min(newBrightness, 1));
                    float newBrightnessPercentage = newBrightness;
                    WindowManager.LayoutParams params = ActivityUtils.getActivity(context).getWindow().getAttributes();
                    params.screenBrightness = newBrightnessPercentage;
                    ActivityUtils.getActivity(context).getWindow().setAttributes(params);
                    int newBrightnessProgress = (int) (100f * newBrightnessPercentage);
                    showChangeBrightness(newBrightnessProgress);
                }
                if (isChangingVolume) {
                    // The same upward-is-more flip applies here. Example: maxVolume 15 and a 640
                    // px upward swipe on 1920 px give 15*640*3/1920 = 15 steps. The int cast
                    // truncates, and the result is clamped to 0..maxVolume.
                    deltaY = -deltaY;
                    int maxVolume = player.getMaxVolume();
                    int deltaVolume = (int) (maxVolume * deltaY * 3 / getHeight());
                    int newVolume = startVolume + deltaVolume;
                    newVolume = Math.max(0, Math.min(maxVolume, newVolume));
                    player.setVolume(newVolume);
                    int newVolumeProgress = (int) (100f * newVolume / maxVolume);
                    showChangeVolume(newVolumeProgress);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Returning true consumes the release, so a finished gesture is not also taken as
                // a click on the controller. A plain tap reaches the final return false instead.
                if (isChangingPosition) {
                    // The seek is sent only once, at release, using the clamped newPosition from
                    // the last move event.
                    player.seekTo(newPosition);
                    hideChangePosition();
                    startProgressTimer();
                    return true;
                }
                if (isChangingBrightness) {
                    hideChangeBrightness();
                    return true;
                }
                if (isChangingVolume) {
                    hideChangeVolume();
                    return true;
                }
                break;
        }
        return false;
    }

    public void setNiceVideoPlayer(VideoPlayer niceVideoPlayer) {
        player = niceVideoPlayer;
    }

}
