// Stand-in for the Qiniu PLDroidPlayer SDK (com.pili.pldroid.player), which no Maven registry serves: nothing is decoded.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;

import java.io.IOException;

/** A video view: a TextureView to show the picture and a PLMediaPlayer that setVideoPath prepares. */
public class PLVideoTextureView extends FrameLayout {
    private final TextureView mTextureView;
    private PLMediaPlayer mPlayer;
    private AVOptions mOptions = new AVOptions();
    private int mAspectRatio = 1;
    private boolean mLooping;
    private float mLeftVolume = 1f;
    private float mRightVolume = 1f;
    private int mWakeMode;
    private PLOnPreparedListener mOnPreparedListener;
    private PLOnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private PLOnCompletionListener mOnCompletionListener;
    private PLOnErrorListener mOnErrorListener;
    private PLOnInfoListener mOnInfoListener;
    private PLOnBufferingUpdateListener mOnBufferingUpdateListener;

    public PLVideoTextureView(Context context) {
        this(context, null);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The TextureView only fills the frame: its surface is never handed to mPlayer, so unlike
        // the SDK widget this one draws no picture.
        mTextureView = new TextureView(context);
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAVOptions(AVOptions options) {
        mOptions = options;
    }

    public void setVideoPath(String path) {
        if (mPlayer != null) mPlayer.release();
        mPlayer = new PLMediaPlayer(getContext(), mOptions);
        mPlayer.setLooping(mLooping);
        mPlayer.setVolume(mLeftVolume, mRightVolume);
        mPlayer.setWakeMode(getContext(), mWakeMode);
        mPlayer.setOnPreparedListener(mOnPreparedListener);
        mPlayer.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
        mPlayer.setOnCompletionListener(mOnCompletionListener);
        mPlayer.setOnErrorListener(mOnErrorListener);
        mPlayer.setOnInfoListener(mOnInfoListener);
        mPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        try {
            mPlayer.setDataSource(path);
            mPlayer.prepareAsync();
        } catch (IOException e) {
            if (mOnErrorListener != null) mOnErrorListener.onError(-1, null);
        }
    }

    public void start() {
        if (mPlayer != null) mPlayer.start();
    }

    public void pause() {
        if (mPlayer != null) mPlayer.pause();
    }

    public void seekTo(long position) {
        if (mPlayer != null) mPlayer.seekTo(position);
    }

    public long getCurrentPosition() {
        return mPlayer == null ? 0 : mPlayer.getCurrentPosition();
    }

    public long getDuration() {
        return mPlayer == null ? 0 : mPlayer.getDuration();
    }

    public void stopPlayback() {
        if (mPlayer != null) mPlayer.release();
        mPlayer = null;
    }

    /** 0 origin, 1 fit parent, 2 paved parent. */
    public void setDisplayAspectRatio(int ratio) {
        // The ratio is only stored. Nothing here measures with mAspectRatio, so the requested
        // layout does not fit or crop the video as the SDK widget does.
        mAspectRatio = ratio;
        requestLayout();
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
        if (mPlayer != null) mPlayer.setLooping(looping);
    }

    public void setVolume(float leftVolume, float rightVolume) {
        mLeftVolume = leftVolume;
        mRightVolume = rightVolume;
        if (mPlayer != null) mPlayer.setVolume(leftVolume, rightVolume);
    }

    public void setWakeMode(Context context, int mode) {
        mWakeMode = mode;
    }

    public void setOnPreparedListener(PLOnPreparedListener listener) {
        mOnPreparedListener = listener;
        if (mPlayer != null) mPlayer.setOnPreparedListener(listener);
    }

    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
        if (mPlayer != null) mPlayer.setOnVideoSizeChangedListener(listener);
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        mOnCompletionListener = listener;
        if (mPlayer != null) mPlayer.setOnCompletionListener(listener);
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        mOnErrorListener = listener;
        if (mPlayer != null) mPlayer.setOnErrorListener(listener);
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        mOnInfoListener = listener;
        if (mPlayer != null) mPlayer.setOnInfoListener(listener);
    }

    public void setOnBufferingUpdateListener(PLOnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
        if (mPlayer != null) mPlayer.setOnBufferingUpdateListener(listener);
    }
}
