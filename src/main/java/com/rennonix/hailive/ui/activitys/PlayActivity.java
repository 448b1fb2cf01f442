/*
 * Video playback screen driven by the intent extras url, title, img and complete_state.
 * initContent hides the status bar and builds the player with a controller whose back arrow and
 * title both act as a back button. With complete_state 1 the video loops; otherwise the screen
 * closes when playback completes. Pause, resume and destroy are forwarded to the shared
 * PlayerManager, and pause and resume also detach and reattach the player's orientation sensor
 * listener.
 */
package com.rennonix.hailive.ui.activitys;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.rennonix.hailive.R;
import com.rennonix.hailive.statusbar.StatusBarUtils;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.qiniuyun.widget.HaiTexturePlayer;
import com.rennonix.qiniuyun.widget.MyVideoPlayerController;
import com.rennonix.qiniuyun.widget.PlayerManager;

import video.player.event.listener.CompletionListener;
import video.player.event.listener.FullScreenChangeListener;

public class PlayActivity extends BaseActivity {

    /**
     * readIntentArgs replaces this with the url extra; initPlayer reads the extras from the intent
     * directly.
     */
    protected String videoUrl = "http://dlhls.cdn.zhanqi.tv/zqlive/7032_0s2qn.m3u8";
    private String coverImage = "";
    /**
     * 1 means loop playback; any other value, including the default 0, closes the screen when
     * playback completes.
     */
    private int completeState = 0;
    @BindView(R.id.mVideoPlayer)
    HaiTexturePlayer mVideoPlayer;

    @BindView(R.id.mFL_status)
    FrameLayout mFL_status;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play;
    }

    private void initPlayer() {
        try {
            // getIntExtra returns 0 when the extra is missing; the catch only prints the
            // exception.
            completeState = getIntent().getIntExtra("complete_state", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        MyVideoPlayerController controller = new MyVideoPlayerController(context);
        mVideoPlayer.setUp(getIntent().getStringExtra("url"), null);
        controller.setTitle(getIntent().getStringExtra("title"));
        ImageLoader.loadDefault(context, getIntent().getStringExtra("img"), controller.getThumbImage());
        // Looping and the completion listener are alternatives: a looping player gets no listener
        // that would finish the activity.
        if (completeState == 1) {
            mVideoPlayer.looping = true;
        } else {
            mVideoPlayer.setOnCompletListener(new CompletionListener() {
                @Override
                public void onCompletion() {
                    finish();
                }
            });
        }
        // The back arrow and the title share one rule: if PlayerManager handles the back press,
        // nothing more happens; otherwise the activity finishes.
        controller.backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PlayerManager.getInstance().handleBackPressed()) {
                    return;
                }
                finish();
            }
        });
        controller.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PlayerManager.getInstance().handleBackPressed()) {
                    return;
                }
                finish();
            }
        });
        mVideoPlayer.setController(controller);
        mVideoPlayer.setmBackgroundColor(Color.parseColor("#FFF7F7F7"));
        mVideoPlayer.start();
        // Registered after start(). A change reporting 1 hides the status bar again; other values
        // leave it as it is.
        mVideoPlayer.setOnFullScreenChange(new FullScreenChangeListener() {
            @Override
            public void onFullScreenChange(int VideoId) {
                if (VideoId == 1) {
                    StatusBarUtils.hideStatusBar((Activity) context);
                }
            }
        });
    }


    @Override
    protected void readIntentArgs() {
        videoUrl = getIntent().getStringExtra("url");
        coverImage = getIntent().getStringExtra("img");
    }

    @Override
    protected void initContent() {
        // The placeholder is sized to the status bar height, then the bar is hidden and the player
        // is built.
        mFL_status.setMinimumHeight(StringUtils.getStatusBarHeight(context));
        StatusBarUtils.setStatusBarLightMode(this, true);
        StatusBarUtils.hideStatusBar(this);
        initPlayer();
    }

    @Override
    public void onBackPressed() {
        // PlayerManager gets first claim on the system back press, the same rule the controller's
        // back arrow uses.
        if (PlayerManager.getInstance().handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /***************************生命周期管理代码***************************/
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared player through PlayerManager after the base teardown.
        PlayerManager.getInstance().onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The orientation listener is unregistered here and registered again in onResume with
        // SENSOR_DELAY_UI, so readings arrive only while the screen is in the foreground; the two
        // calls must stay paired.
        PlayerManager.getInstance().onPause();
        mVideoPlayer.sensorManager.unregisterListener(mVideoPlayer.orientationListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        PlayerManager.getInstance().onResume();
        mVideoPlayer.sensorManager.registerListener(mVideoPlayer.orientationListener,mVideoPlayer.orientationSensor,SensorManager.SENSOR_DELAY_UI);

    }
}
