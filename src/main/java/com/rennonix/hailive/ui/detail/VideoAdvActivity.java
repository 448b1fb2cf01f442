/*
 * Shows a video advert. startFromNews copies the item's video address, cover, title and page
 * address into intent extras; readIntentArgs reads them back under the same keys; initContent
 * builds the player and the web page from them. Every part is optional: an empty cover, video
 * address or page address just skips that part.
 */
package com.rennonix.hailive.ui.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HomeNewsData;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.ui.web.WebFragment;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.widget.videoplayer.LewisPlayer;

/**
 * Video advert: plays the advert's video on top and shows its web page (if it has one) below.
 */
public class VideoAdvActivity extends BaseActivity {

    private LewisPlayer lewisPlayer;
    private String videoUrl, videoImg, videoTitle, webUrl;

    /**
     * The extra keys must match readIntentArgs. No new-task flag is added, so the caller passes an
     * Activity context.
     */
    public static void startFromNews(HomeNewsData data, Context context) {
        Intent intent = new Intent(context, VideoAdvActivity.class);
        intent.putExtra("video_url", data.getVideo_url());
        intent.putExtra("img", data.getImg());
        intent.putExtra("title", data.getTitle());
        intent.putExtra("url", data.getUrl());
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_adv;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void readIntentArgs() {
        videoUrl = getIntent().getStringExtra("video_url");
        videoImg = getIntent().getStringExtra("img");
        videoTitle = getIntent().getStringExtra("title");
        webUrl = getIntent().getStringExtra("url");
    }

    @Override
    protected void initContent() {
        lewisPlayer = findViewById(R.id.video_player);
        lewisPlayer.setBackListener(new LewisPlayer.BackListener() {
            @Override
            public void onBack() {
                onBackPressed();
            }
        });
        if (!StringUtils.isEmpty(videoImg)) {
            lewisPlayer.setCoverImage(videoImg);
        }
        if (!StringUtils.isEmpty(videoUrl)) {
            // Player options: touch gestures off, no caching while playing, rotation follows the
            // device, plays once, and full screen follows the video's size with locking enabled. A
            // null title is shown as an empty string.
            new GSYVideoOptionBuilder()
                    .setIsTouchWiget(false)
                    .setCacheWithPlay(false)
                    .setRotateViewAuto(true)
                    .setLooping(false)
                    .setShowFullAnimation(false)
                    .setAutoFullWithSize(true)
                    .setNeedLockFull(true)
                    .setUrl(videoUrl)
                    .setVideoTitle(StringUtils.isEmpty(videoTitle) ? "" : videoTitle)
                    .build(lewisPlayer);
            // Playback starts as soon as the options are applied, without a tap.
            lewisPlayer.startPlayLogic();
        }
        // A fragment already in FL_frag means the activity was recreated and the fragment manager
        // restored it, so a second one is not added.
        if (!StringUtils.isEmpty(webUrl) && getSupportFragmentManager().findFragmentById(R.id.FL_frag) == null) {
            WebFragment webFragment = new WebFragment();
            Bundle args = new Bundle();
            args.putString("url", webUrl);
            args.putBoolean("darkMode", false);
            webFragment.setArguments(args);
            // commitAllowingStateLoss lets the add go through even after state has been saved; the
            // add is lost if that saved state is later restored.
            getSupportFragmentManager().beginTransaction().add(R.id.FL_frag, webFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Returns null until initContent has run.
     */
    @Override
    public LewisPlayer getPlayer() {
        return lewisPlayer;
    }
}
