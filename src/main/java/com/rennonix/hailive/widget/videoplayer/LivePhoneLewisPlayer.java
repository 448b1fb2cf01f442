/*
 * Adds a phone-live mode to the base player, in which a separate playIcon stands in for the start
 * button. After init wires playIcon to forward clicks to mStartButton, setPhoneLive(true) hides
 * the back button, shows playIcon and moves controlLayout onto this player with a translucent
 * black background. Visibility updates hide controlLayout for RTMP live sources and, in phone-live
 * mode, the fullscreen, mute and start buttons. updateStartImage then draws the playback state on
 * playIcon instead of the base start image.
 */
package com.rennonix.hailive.widget.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rennonix.hailive.R;
import com.rennonix.hailive.util.StringUtils;

public class LivePhoneLewisPlayer extends LewisPlayer {

    private boolean phoneLive = false;
    private ImageView playIcon;

    public LivePhoneLewisPlayer(Context context) {
        super(context);
    }

    public LivePhoneLewisPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void updateViewVisibility() {
        super.updateViewVisibility();

        if (isRtmpLive()) {
            setViewShowState(controlLayout, GONE);
        } else {
            setViewShowState(controlLayout, VISIBLE);
        }

        if (phoneLive) {
            setViewShowState(getFullscreenButton(), GONE);
            setViewShowState(mIvMuteStatues, GONE);
            setViewShowState(mStartButton, GONE);
        }
    }


    @Override
    protected void init(Context context) {
        super.init(context);

        playIcon = findViewById(R.id.playIcon);
        playIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwarding to mStartButton reuses the base start/pause handling, even when that
                // button is hidden in phone-live mode.
                mStartButton.performClick();
            }
        });
    }

    public void setPhoneLive(boolean phoneLive) {
        this.phoneLive = phoneLive;

        // Passing false only stores the flag; the view changes made for true are not undone here.
        if (phoneLive) {
            ImageView imageView = getBackButton();
            imageView.setVisibility(View.GONE);
            playIcon.setVisibility(VISIBLE);

            controlLayout.setBackgroundColor(0x99000000);

            // A View that still has a parent cannot be added to another ViewGroup, so it is
            // detached first; addView then places it last, on top of the other children.
            ViewGroup layout = (ViewGroup) controlLayout.getParent();
            layout.removeView(controlLayout);

            addView(controlLayout);

            controlLayout.setPadding(0, 0, StringUtils.dp2px(getContext(), 15), 0);
        }
    }


    @Override
    protected void updateStartImage() {
        if (phoneLive) {
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                playIcon.setImageResource(R.drawable.live_play_button);
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
            } else {
                playIcon.setImageResource(R.drawable.music_pause_button);
            }
        } else {
            super.updateStartImage();
        }
    }

}
