// Stand-in for GSYVideoPlayer 7.x (com.shuyu.gsyvideoplayer, CarGuo/GSYVideoPlayer), which no Maven registry serves: no decoding, the player keeps its url, position and state.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/** Keeps the mute flag and the player that plays now, and pauses, resumes or releases it for the screens. */
public class GSYVideoManager {
    private static GSYVideoManager sInstance;
    private boolean mNeedMute;
    private GSYBaseVideoPlayer mCurrentPlayer;

    public static synchronized GSYVideoManager instance() {
        if (sInstance == null) sInstance = new GSYVideoManager();
        return sInstance;
    }

    public boolean isNeedMute() {
        return mNeedMute;
    }

    public void setNeedMute(boolean needMute) {
        // Only stored here; the library also mutes the playing media at once.
        mNeedMute = needMute;
    }

    public GSYBaseVideoPlayer getCurrentPlayer() {
        return mCurrentPlayer;
    }

    public void setCurrentPlayer(GSYBaseVideoPlayer player) {
        if (mCurrentPlayer != null && mCurrentPlayer != player && player != null) mCurrentPlayer.onVideoReset();
        mCurrentPlayer = player;
    }

    public long getCurrentPosition() {
        return mCurrentPlayer == null ? 0 : mCurrentPlayer.getCurrentPositionWhenPlaying();
    }

    public static void onPause() {
        GSYBaseVideoPlayer player = instance().mCurrentPlayer;
        if (player != null) player.onVideoPause();
    }

    public static void onResume() {
        onResume(true);
    }

    public static void onResume(boolean seek) {
        GSYBaseVideoPlayer player = instance().mCurrentPlayer;
        if (player != null) player.onVideoResume(seek);
    }

    public static void releaseAllVideos() {
        GSYBaseVideoPlayer player = instance().mCurrentPlayer;
        instance().mCurrentPlayer = null;
        if (player != null) player.onVideoReset();
    }

    /** Leaves the full-window player shown in this activity, if there is one. */
    public static boolean backFromWindowFull(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) return false;
        GSYBaseVideoPlayer full = GSYBaseVideoPlayer.findFullWindowPlayer((Activity) context);
        if (full == null) return false;
        full.clearFullscreenLayout();
        return true;
    }
}
