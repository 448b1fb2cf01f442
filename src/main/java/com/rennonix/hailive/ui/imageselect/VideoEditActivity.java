/*
 * Shows the single selected video for editing and lets the user set its cover. start puts the
 * Image into the shared DataInfo selection and launches for a result; initContent decodes frame 0
 * as the thumbnail, stores it as JPEG bytes on that Image and plays the video in a loop, sizing
 * the preview when the player reports the video size. Tapping the cover area opens
 * VideoCoverActivity, whose code 4 event replaces the thumbnail and its bytes. Confirm returns
 * RESULT_OK with the selection kept, back clears it, and player lifecycle calls go to the
 * PlayerManager singleton.
 */
package com.rennonix.hailive.ui.imageselect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLVideoFrame;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.DataInfo;
import com.rennonix.hailive.statusbar.StatusBarUtils;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.util.EventMessage;
import com.rennonix.hailive.widget.dialog.LoadingDialog;
import com.rennonix.imagevideoselect.entry.Image;
import com.rennonix.qiniuyun.widget.HaiTexturePlayer;
import com.rennonix.qiniuyun.widget.PlayerManager;

import com.orhanobut.logger.Logger;
import video.player.event.listener.OnVideoSizeChangedListener;

import java.io.ByteArrayOutputStream;

/**
 * VideoEdit页面
 */
public class VideoEditActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_top)
    TextView tv_top;
    @BindView(R.id.iv_thumb)
    ImageView iv_thumb;
    @BindView(R.id.mFL_content)
    FrameLayout mFL_content;
    @BindView(R.id.mLL_top)
    LinearLayout mLL_top;
    @BindView(R.id.mVideoPlayer)
    HaiTexturePlayer mVideoPlayer;
    private LoadingDialog loadingDialog;
    /**
     * Opened in initContent and read again in onEventMessage to decode the chosen cover time.
     */
    private PLMediaFile mediaFile;
    private PLVideoFrame currentFrame;
    /**
     * Current cover bitmap, shown in iv_thumb and compressed into the Image's thumbnail bytes.
     */
    private Bitmap thumbBitmap;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_edit;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void afterCreate() {

    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    public static void start(Activity context, Image image) {
        // Clearing first leaves exactly this image in the shared list, which the rest of the
        // screen reads at index 0.
        DataInfo.cleanImages();
        DataInfo.getSelectImages().add(image);
        // Request code 18 lets the caller recognise this screen's result.
        context.startActivityForResult(new Intent(context, VideoEditActivity.class), 18);
    }

    private void finishWithResult() {
        // The result carries no intent data; the caller finds the video and its thumbnail bytes in
        // DataInfo.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void initContent() {
        StatusBarUtils.setStatusBarColor(this, context.getResources().getColor(R.color.white));
        tv_title.setText("编辑");
        loadingDialog = new LoadingDialog(this);
        // Stays shown until the player first reports a video size.
        loadingDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The new thread only posts back to the UI thread, so decoding, compression and
                // player set-up all run on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Work goes ahead only when the shared list and its first entry are
                        // non-null.
                        if (DataInfo.getSelectImages() != null && DataInfo.getSelectImages().get(0) != null) {
                            mediaFile = new PLMediaFile(DataInfo.getSelectImages().get(0).getPath());
                            currentFrame = mediaFile.getVideoFrameByTime(0L, true);
                            thumbBitmap = currentFrame.toBitmap();
                            iv_thumb.setImageBitmap(thumbBitmap);
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            // Quality 100 JPEG bytes are stored on the Image, so the default cover
                            // is the frame at time 0.
                            thumbBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                            DataInfo.getSelectImages().get(0).setThumbBytes(baos.toByteArray());

                            mVideoPlayer.setmBackgroundColor(Color.parseColor("#FFF7F7F7"));
                            mVideoPlayer.setUp(DataInfo.getSelectImages().get(0).getPath(), null);
                            // Plays in a loop from the start behind the cover preview.
                            mVideoPlayer.looping = true;
                            mVideoPlayer.start();
                            mVideoPlayer.setOnVideoSizeChangedListener(new OnVideoSizeChangedListener() {
                                @Override
                                public void onVideoSizeChanged(int width, int height) {

                                    // Landscape shows the top label at heights of screen width /
                                    // 2.3 and / 1.786, portrait uses width / 1.14, and a square
                                    // video uses the full width. At 1080 px these give 469 and
                                    // 604, then 947, then 1080.
                                    if (width > height) {
                                        tv_top.setVisibility(View.VISIBLE);
                                        mLL_top.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((double) context.getResources().getDisplayMetrics().widthPixels / 2.3)));
                                        mFL_content.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((double) context.getResources().getDisplayMetrics().widthPixels / 1.786)));
                                    } else if (width < height) {
                                        tv_top.setVisibility(View.GONE);
                                        mLL_top.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                        mFL_content.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((double) context.getResources().getDisplayMetrics().widthPixels / 1.14)));
                                    } else {
                                        tv_top.setVisibility(View.GONE);
                                        mLL_top.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                        mFL_content.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDisplayMetrics().widthPixels));

                                    }
                                    // Runs on every size report, so the dialog is dismissed once
                                    // the first size arrives.
                                    loadingDialog.dismiss();
                                }
                            });
                        }

                    }
                });
            }
        }).start();
    }

    @Override
    protected void onEventMessage(EventMessage event) {
        // Code 4 carries the cover time chosen in VideoCoverActivity.
        if (event.getCode() == 4) {
            Logger.d("收到 choose_video_cover" + event.getData());
            if ((long) event.getData() != 0L) {
                currentFrame = mediaFile.getVideoFrameByTime((Long) event.getData(), false);
                thumbBitmap = currentFrame.toBitmap();
                // Only the view update is posted to the UI thread; the decode and compression run
                // on whichever thread delivers the event.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        iv_thumb.setImageBitmap(thumbBitmap);
                    }
                });
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                thumbBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                // Overwrites the stored bytes, so the caller gets the newly chosen cover.
                DataInfo.getSelectImages().get(0).setThumbBytes(baos.toByteArray());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The selection is cleared after the activity starts finishing, so a cancelled edit leaves
        // DataInfo empty.
        super.onBackPressed();
        DataInfo.cleanImages();
    }

    @OnClick({R.id.iv_back, R.id.tv_confirm, R.id.mLL_cover})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.mLL_cover:
                // Opens the cover picker with the selected video's path and duration; its answer
                // comes back as the code 4 event.
                VideoCoverActivity.start(this, DataInfo.getSelectImages().get(0).getPath(), DataInfo.getSelectImages().get(0).getDuration());
                break;
            case R.id.iv_back:
                // Goes through onBackPressed so the selection is cleared just as with the system
                // back key.
                onBackPressed();
                break;
            case R.id.tv_confirm:
                finishWithResult();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is torn down through the shared manager, and then the media file used for
        // cover decoding is released.
        PlayerManager.getInstance().onDestroy();
        if (mediaFile != null) {
            mediaFile.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are forwarded so playback stops and restarts with the screen.
        PlayerManager.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PlayerManager.getInstance().onResume();
    }


}
