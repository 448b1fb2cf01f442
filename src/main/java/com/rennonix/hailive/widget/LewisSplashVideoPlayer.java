/*
 * Video player that adds a single completion listener to the GSY standard player. It hooks the
 * player's switch to its completion UI and reports it.
 */
package com.rennonix.hailive.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Player of the splash video ad; tells its listener when the video has played to the end.
 */
public class LewisSplashVideoPlayer extends StandardGSYVideoPlayer {
    private CompleteListener completeListener;

    public interface CompleteListener {
        void onComplete();
    }

    public LewisSplashVideoPlayer(Context context) {
        super(context);
    }

    public LewisSplashVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCompleteListener(CompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    @Override
    protected void changeUiToCompleteShow() {
        // The listener runs after the player has put its own completion UI in place; it runs each
        // time that UI is shown.
        super.changeUiToCompleteShow();
        if (completeListener != null) {
            completeListener.onComplete();
        }
    }
}
