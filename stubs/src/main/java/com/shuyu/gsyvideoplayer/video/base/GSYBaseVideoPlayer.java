// Stand-in for GSYVideoPlayer 7.x (com.shuyu.gsyvideoplayer, CarGuo/GSYVideoPlayer), which no Maven registry serves: no decoding, the player keeps its url, position and state.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.MediaMetadataRetriever;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * A player view with the usual controls (start button, cover, top bar with back and title, bottom bar with the
 * fullscreen button, lock button) and the playback state machine. Controls come from the layout of getLayoutId()
 * by the ids start, thumb, layout_top, back, title, layout_bottom, fullscreen and lock_screen; missing ones are
 * created. Nothing is decoded: preparing a url moves to playing, and the position advances with the clock; a local
 * file's duration is read from its metadata, so it completes (or loops) when it has played out.
 */
public abstract class GSYBaseVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected Context mContext;
    protected int mCurrentState = -1;
    protected String mUrl;
    protected String mOriginUrl;
    protected String mTitle;
    protected String mPlayTag = "";
    protected int mPlayPosition = -22;
    /**
     * In this stub the cache flag is only stored and copied to the full-window player, so nothing
     * is cached, whereas the library caches the stream while it plays when the flag is true.
     */
    protected boolean mCache;
    protected boolean mLooping;
    protected boolean mHadPlay;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mLockCurScreen;
    protected boolean mChangePosition;
    protected boolean mIsTouchWiget = true;
    /**
     * This stub never reads this flag, so the player never turns with the device, while the
     * library uses it to let the full-window player rotate with the sensor.
     */
    protected boolean mRotateViewAuto = true;
    /**
     * This stub never reads this flag, so opening and closing the full-window player happen
     * without animation, whereas the library animates them when it is true.
     */
    protected boolean mShowFullAnimation = true;
    /**
     * This stub never reads this flag, whereas the library uses it to choose the full-window
     * orientation from the video's width and height.
     */
    protected boolean mAutoFullWithSize;
    protected boolean mNeedLockFull;
    protected boolean mLockLand;
    protected long mSeekOnStart = -1;
    protected long mCurrentPosition;
    protected int mSeekTimePosition;
    private long mPlayingSince;
    private long mDuration;
    private final Runnable mComplete = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState != CURRENT_STATE_PLAYING) return;
            if (mLooping) {
                mCurrentPosition = 0;
                mPlayingSince = SystemClock.uptimeMillis();
                scheduleCompletion();
                return;
            }
            mCurrentPosition = mDuration;
            setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        }
    };
    private int mOrientationBeforeFull = -2;

    protected View mStartButton;
    protected ViewGroup mThumbImageViewLayout;
    protected ViewGroup mTopContainer;
    protected ViewGroup mBottomContainer;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;
    protected ImageView mLockScreen;
    protected TextView mTitleTextView;

    /** On a full-window player: the player it was opened from; on that player: the full-window one. */
    protected GSYBaseVideoPlayer mSmallPlayer;
    protected GSYBaseVideoPlayer mFullPlayer;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    /**
     * Both the enlarge and shrink icons are platform drawables in this stub, whereas the library
     * returns enlarge and shrink images of its own.
     */
    public int getEnlargeImageRes() {
        return android.R.drawable.ic_menu_crop;
    }

    public int getShrinkImageRes() {
        return android.R.drawable.ic_menu_close_clear_cancel;
    }

    private int id(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V find(String name) {
        int id = id(name);
        return id == 0 ? null : (V) findViewById(id);
    }

    protected void init(Context context) {
        mContext = context;
        if (getLayoutId() != 0) View.inflate(context, getLayoutId(), this);
        mThumbImageViewLayout = find("thumb");
        if (mThumbImageViewLayout == null) {
            mThumbImageViewLayout = new FrameLayout(context);
            addView(mThumbImageViewLayout, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mTopContainer = find("layout_top");
        mBackButton = find("back");
        mTitleTextView = find("title");
        if (mTopContainer == null) {
            mTopContainer = new LinearLayout(context);
            addView(mTopContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        if (mBackButton == null) {
            mBackButton = new ImageView(context);
            mBackButton.setImageResource(android.R.drawable.ic_media_previous);
            mTopContainer.addView(mBackButton);
        }
        if (mTitleTextView == null) {
            mTitleTextView = new TextView(context);
            mTopContainer.addView(mTitleTextView);
        }
        mBottomContainer = find("layout_bottom");
        mFullscreenButton = find("fullscreen");
        if (mBottomContainer == null) {
            mBottomContainer = new LinearLayout(context);
            ((LinearLayout) mBottomContainer).setGravity(Gravity.END);
            addView(mBottomContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        if (mFullscreenButton == null) {
            mFullscreenButton = new ImageView(context);
            mBottomContainer.addView(mFullscreenButton);
        }
        mStartButton = find("start");
        if (mStartButton == null) {
            ImageView start = new ImageView(context);
            start.setImageResource(android.R.drawable.ic_media_play);
            mStartButton = start;
            addView(mStartButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        mLockScreen = find("lock_screen");
        if (mLockScreen == null) {
            mLockScreen = new ImageView(context);
            mLockScreen.setImageResource(android.R.drawable.ic_lock_lock);
            addView(mLockScreen, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        }
        mLockScreen.setVisibility(GONE);
        mStartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStartIcon();
            }
        });
        mFullscreenButton.setImageResource(getEnlargeImageRes());
        mFullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIfCurrentIsFullscreen) clearFullscreenLayout();
                else startWindowFullscreen(getContext(), true, true);
            }
        });
        mLockScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                lockTouchLogic();
            }
        });
    }

    public void setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mOriginUrl = url;
        mCache = cacheWithPlay;
        mTitle = title;
        mTitleTextView.setText(title == null ? "" : title);
        mCurrentPosition = 0;
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        if (state == CURRENT_STATE_PLAYING) scheduleCompletion();
        else removeCallbacks(mComplete);
        switch (state) {
            case CURRENT_STATE_NORMAL:
                changeUiToNormal();
                break;
            case CURRENT_STATE_PREPAREING:
                changeUiToPreparingShow();
                break;
            case CURRENT_STATE_PLAYING:
                changeUiToPlayingShow();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingShow();
                break;
            case CURRENT_STATE_PAUSE:
                changeUiToPauseShow();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                changeUiToCompleteShow();
                break;
            case CURRENT_STATE_ERROR:
                changeUiToError();
                break;
            default:
                break;
        }
    }

    private void scheduleCompletion() {
        removeCallbacks(mComplete);
        if (mDuration > 0) postDelayed(mComplete, Math.max(0, mDuration - mCurrentPosition));
    }

    /** The duration of a local file from its metadata; 0 (unknown) for anything else. */
    private static long localDuration(String url) {
        if (url == null || !(url.startsWith("/") || url.startsWith("file:"))) return 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(url.startsWith("file:") ? android.net.Uri.parse(url).getPath() : url);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (java.io.IOException | RuntimeException ignored) {
            }
        }
    }

    public void startPlayLogic() {
        prepareVideo();
    }

    protected void prepareVideo() {
        GSYVideoManager.instance().setCurrentPlayer(this);
        if (mUrl == null || mUrl.length() == 0) {
            setStateAndUi(CURRENT_STATE_ERROR);
            return;
        }
        mDuration = localDuration(mUrl);
        setStateAndUi(CURRENT_STATE_PREPAREING);
        post(new Runnable() {
            @Override
            public void run() {
                if (mCurrentState != CURRENT_STATE_PREPAREING) return;
                mHadPlay = true;
                mCurrentPosition = Math.max(0, mSeekOnStart);
                mSeekOnStart = -1;
                mPlayingSince = SystemClock.uptimeMillis();
                setStateAndUi(CURRENT_STATE_PLAYING);
            }
        });
    }

    protected void startButtonLogic() {
        startPlayLogic();
    }

    protected void clickStartIcon() {
        if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR || mCurrentState == -1) {
            startButtonLogic();
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume();
        } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            mSeekOnStart = 0;
            startButtonLogic();
        }
    }

    public long getCurrentPositionWhenPlaying() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            return mCurrentPosition + SystemClock.uptimeMillis() - mPlayingSince;
        }
        return mCurrentPosition;
    }

    public void onVideoPause() {
        if (mCurrentState != CURRENT_STATE_PLAYING) return;
        mCurrentPosition = getCurrentPositionWhenPlaying();
        setStateAndUi(CURRENT_STATE_PAUSE);
    }

    public void onVideoResume() {
        onVideoResume(true);
    }

    public void onVideoResume(boolean seek) {
        if (mCurrentState != CURRENT_STATE_PAUSE) return;
        if (!seek) mCurrentPosition = 0;
        mPlayingSince = SystemClock.uptimeMillis();
        setStateAndUi(CURRENT_STATE_PLAYING);
    }

    public void onVideoReset() {
        mCurrentPosition = 0;
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    public void release() {
        if (GSYVideoManager.instance().getCurrentPlayer() == this) GSYVideoManager.releaseAllVideos();
        else onVideoReset();
    }

    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public boolean isInPlayingState() {
        return mCurrentState >= CURRENT_STATE_PREPAREING && mCurrentState <= CURRENT_STATE_PAUSE;
    }

    public GSYVideoManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) view.setVisibility(visibility);
    }

    protected void changeUiToNormal() {
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        updateStartImage();
    }

    protected void changeUiToPreparingShow() {
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
    }

    protected void changeUiToPlayingShow() {
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        updateStartImage();
    }

    protected void changeUiToPauseShow() {
        setViewShowState(mStartButton, VISIBLE);
        updateStartImage();
    }

    protected void changeUiToPlayingBufferingShow() {
        setViewShowState(mStartButton, INVISIBLE);
    }

    protected void changeUiToCompleteShow() {
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        updateStartImage();
    }

    protected void changeUiToError() {
        setViewShowState(mStartButton, VISIBLE);
        updateStartImage();
    }

    /** Marks the start button activated while playing, so its drawable can show pause. */
    protected void updateStartImage() {
        mStartButton.setActivated(mCurrentState == CURRENT_STATE_PLAYING);
    }

    /** Called while dragging to seek: remembers the position to seek to when the finger lifts. */
    protected void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration) {
        // This stub displays nothing here, whereas the library shows a dialog with the seek time
        // and a progress bar while the finger drags.
        mChangePosition = true;
        mSeekTimePosition = seekTimePosition;
    }

    /** A lift of the finger on the surface: ends a seek, or toggles the control bars after a tap. */
    protected void touchSurfaceUp() {
        if (mChangePosition) {
            mChangePosition = false;
            mCurrentPosition = mSeekTimePosition;
            mPlayingSince = SystemClock.uptimeMillis();
            if (mCurrentState == CURRENT_STATE_PLAYING) scheduleCompletion();
            return;
        }
        if (mLockCurScreen) return;
        int visibility = mBottomContainer.getVisibility() == VISIBLE ? INVISIBLE : VISIBLE;
        setViewShowState(mTopContainer, visibility);
        setViewShowState(mBottomContainer, visibility);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift of a finger is handled here, so a drag never seeks and never changes
        // volume or brightness, and touches never reach showProgressDialog, unlike the library,
        // whose surface gestures do all three.
        if (!mIsTouchWiget) return super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP) touchSurfaceUp();
        return true;
    }

    protected void lockTouchLogic() {
        // The lock button keeps one image in this stub, whereas the library switches between
        // locked and unlocked drawables on each toggle.
        mLockCurScreen = !mLockCurScreen;
        int visibility = mLockCurScreen ? INVISIBLE : VISIBLE;
        setViewShowState(mTopContainer, visibility);
        setViewShowState(mBottomContainer, visibility);
        setViewShowState(mStartButton, visibility);
    }

    /** Off Wi-Fi the real player asks first; here playback simply starts. */
    protected void showWifiDialog() {
        startPlayLogic();
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    public static GSYBaseVideoPlayer findFullWindowPlayer(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            View child = content.getChildAt(i);
            if (child instanceof GSYBaseVideoPlayer && ((GSYBaseVideoPlayer) child).mIfCurrentIsFullscreen) {
                return (GSYBaseVideoPlayer) child;
            }
        }
        return null;
    }

    /** Opens a new player of the same class over the whole activity, carrying over url, title, state and position. */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // This stub ignores the actionBar and statusBar arguments, whereas the library hides the
        // action bar and the status bar when they are true.
        Activity activity = activityOf(context);
        if (activity == null || mIfCurrentIsFullscreen) return null;
        GSYBaseVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class).newInstance(activity);
        } catch (ReflectiveOperationException e) {
            return null;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(full, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        full.mIfCurrentIsFullscreen = true;
        full.mSmallPlayer = this;
        mFullPlayer = full;
        copyPlayStateTo(full);
        removeCallbacks(mComplete);
        full.mFullscreenButton.setImageResource(full.getShrinkImageRes());
        setViewShowState(full.mLockScreen, full.mNeedLockFull ? VISIBLE : GONE);
        setVisibility(INVISIBLE);
        if (mLockLand) {
            mOrientationBeforeFull = activity.getRequestedOrientation();
            activity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        if (GSYVideoManager.instance().getCurrentPlayer() == this) GSYVideoManager.instance().setCurrentPlayer(null);
        GSYVideoManager.instance().setCurrentPlayer(full);
        return full;
    }

    private void copyPlayStateTo(GSYBaseVideoPlayer to) {
        to.mUrl = mUrl;
        to.mOriginUrl = mOriginUrl;
        to.mTitle = mTitle;
        to.mPlayTag = mPlayTag;
        to.mPlayPosition = mPlayPosition;
        to.mCache = mCache;
        to.mLooping = mLooping;
        to.mHadPlay = mHadPlay;
        to.mIsTouchWiget = mIsTouchWiget;
        to.mNeedLockFull = mNeedLockFull;
        to.mLockLand = mLockLand;
        to.mTitleTextView.setText(mTitle == null ? "" : mTitle);
        to.mDuration = mDuration;
        to.mCurrentPosition = getCurrentPositionWhenPlaying();
        to.mPlayingSince = SystemClock.uptimeMillis();
        to.setStateAndUi(mCurrentState);
    }

    public GSYBaseVideoPlayer getFullWindowPlayer() {
        if (mIfCurrentIsFullscreen) return this;
        Activity activity = activityOf(getContext());
        return activity == null ? null : findFullWindowPlayer(activity);
    }

    /** Closes the full-window player and hands its state back to the player it was opened from. */
    public void clearFullscreenLayout() {
        GSYBaseVideoPlayer full = mIfCurrentIsFullscreen ? this : mFullPlayer;
        if (full == null) return;
        GSYBaseVideoPlayer small = full.mSmallPlayer;
        ViewGroup vp = (ViewGroup) full.getParent();
        if (small instanceof GSYVideoPlayer) {
            small.resolveNormalVideoShow(full, vp, (GSYVideoPlayer) full);
        } else if (vp != null) {
            vp.removeView(full);
        }
    }

    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        if (vp != null && oldF != null) vp.removeView(oldF);
        mFullPlayer = null;
        setVisibility(VISIBLE);
        Activity activity = activityOf(getContext());
        if (activity != null && mOrientationBeforeFull != -2) {
            activity.setRequestedOrientation(mOrientationBeforeFull);
            mOrientationBeforeFull = -2;
        }
        if (gsyVideoPlayer != null) {
            GSYBaseVideoPlayer full = gsyVideoPlayer;
            full.mSmallPlayer = null;
            mCurrentPosition = full.getCurrentPositionWhenPlaying();
            mPlayingSince = SystemClock.uptimeMillis();
            if (GSYVideoManager.instance().getCurrentPlayer() == full) GSYVideoManager.instance().setCurrentPlayer(null);
            GSYVideoManager.instance().setCurrentPlayer(this);
            setStateAndUi(full.mCurrentState);
        }
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public View getStartButton() {
        return mStartButton;
    }

    public ViewGroup getThumbImageViewLayout() {
        return mThumbImageViewLayout;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    public void setAutoFullWithSize(boolean autoFullWithSize) {
        mAutoFullWithSize = autoFullWithSize;
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    /** Whether the full-window player keeps landscape instead of following the sensor. */
    public void setLockLand(boolean lockLand) {
        mLockLand = lockLand;
    }
}
