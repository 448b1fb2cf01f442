/*
 * Lets the user pick a cover time for a video, whose path and duration arrive as intent extras.
 * Once the thumbnail strip mLL_cover has been laid out, setupPreviewLayout sizes the preview from
 * the first frame's shape and extractFrames fills the strip with six thumbnails in the background.
 * Touches on mFL_cover go through the gesture detector to onCoverDragged, which moves the marker,
 * turns the touch x into a time and starts loadFrameAt to decode and show that frame. Confirm
 * posts the last selectedTime as a sticky event with code 4, and mediaFile is shared by every step
 * until onDestroy releases it.
 */
package com.rennonix.hailive.ui.imageselect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLVideoFrame;
import com.rennonix.hailive.R;
import com.rennonix.hailive.statusbar.StatusBarUtils;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.eventbus.EventBusHelper;
import com.rennonix.hailive.util.EventMessage;
import com.rennonix.hailive.widget.dialog.LoadingDialog;
import com.rennonix.imagevideoselect.view.SquareImageView;

import com.orhanobut.logger.Logger;

/**
 * VideoCover页面
 */
public class VideoCoverActivity extends BaseActivity {

    /**
     * Touch surface of the track; its touch listener feeds gestureDetector, so touch x is measured
     * from this view's left edge.
     */
    @BindView(R.id.mFL_cover)
    FrameLayout mFL_cover;
    /**
     * Draggable marker; its leftMargin, held in coverLayoutParams, sets its position on the track.
     */
    @BindView(R.id.move_cover)
    RelativeLayout move_cover;
    @BindView(R.id.mLL_cover)
    LinearLayout mLL_cover;
    /**
     * Large preview; it gets the same bitmap as the small thumbnail inside the marker.
     */
    @BindView(R.id.iv_select)
    ImageView iv_select;
    @BindView(R.id.iv_scrolled)
    ImageView iv_scrolled;
    @BindView(R.id.mFL_content)
    FrameLayout mFL_content;
    @BindView(R.id.mLL_top)
    LinearLayout mLL_top;
    @BindView(R.id.tv_top)
    TextView tv_top;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    private PLMediaFile mediaFile;
    /**
     * Video length from the intent, 0 when the extra is missing; it uses the same unit as
     * getVideoFrameByTime and scales touch positions to times.
     */
    private long duration;

    private GestureDetector gestureDetector;
    /**
     * Latest chosen time: async decodes compare against it to drop stale results, and confirm
     * posts it.
     */
    private long selectedTime;
    /**
     * Usable track width: the display width minus 30dp.
     */
    private int maxTrackWidth;
    /**
     * Largest allowed leftMargin for the marker: maxTrackWidth minus the marker's measured width.
     */
    private int moveRange;

    private FrameLayout.LayoutParams coverLayoutParams;
    private RelativeLayout.LayoutParams thumbLayoutParams;
    private int frameCount;
    private int frameStep;
    private int[] framePositions;

    private LoadingDialog loadingDialog;
    private PLVideoFrame currentFrame;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_cover;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Launches the picker and passes the video path and duration as the "path" and "duration"
     * extras.
     */
    public static void start(Activity context, String path, long duration) {
        context.startActivity(new Intent(context, VideoCoverActivity.class)
                .putExtra("path", path)
                .putExtra("duration", duration));
    }

    @Override
    protected void readIntentArgs() {
        Intent intent = getIntent();
        // When no duration is passed, every computed time is 0.
        duration = intent.getLongExtra("duration", 0L);
    }

    @Override
    protected void initContent() {
        StatusBarUtils.setStatusBarColor(this, context.getResources().getColor(R.color.white));
        // Must run before any drag, because onCoverDragged writes into coverLayoutParams, which is
        // created here.
        initLayoutParams();
        mediaFile = new PLMediaFile(getIntent().getStringExtra("path"));
        // The frame count is only logged.
        frameCount = mediaFile.getVideoFrameCount(false);
        Logger.e("全部帧数" + frameCount);
        mFL_cover.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (gestureDetector != null) {
                    // onDown returns true, so the detector keeps getting the gesture and reports
                    // later scroll events.
                    return gestureDetector.onTouchEvent(event);
                }
                return false;
            }
        });
        loadingDialog = new LoadingDialog(VideoCoverActivity.this);
        // Marker width and strip height are only known after layout, so sizing and thumbnail
        // extraction wait for the first layout pass.
        mLL_cover.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first, so the layout passes caused by resizing and by adding thumbnails
                // do not run setup and extraction again.
                mLL_cover.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                setupPreviewLayout();
                extractFrames();
            }
        });
    }

    /**
     * Example at 1080 px wide and density 3: 30dp is 90 px, so maxTrackWidth is 990; the marker
     * becomes 147 px square and its inner thumbnail 141 px.
     */
    private void initLayoutParams() {
        Display display = getWindowManager().getDefaultDisplay();
        int paddingMargin = StringUtils.dpToPx(context, 30.0F);
        maxTrackWidth = display.getWidth() - paddingMargin;
        // Keeps the marker's own params object, so later margin changes take effect when it is set
        // back on the view.
        coverLayoutParams = (FrameLayout.LayoutParams) move_cover.getLayoutParams();
        coverLayoutParams.width = StringUtils.dpToPx(context, 49.0F);
        coverLayoutParams.height = StringUtils.dpToPx(context, 49.0F);
        thumbLayoutParams = new RelativeLayout.LayoutParams(StringUtils.dpToPx(context, 47.0F), StringUtils.dpToPx(context, 47.0F));
        // -1 is RelativeLayout.TRUE, which centres the thumbnail inside the marker.
        thumbLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        iv_scrolled.setLayoutParams(thumbLayoutParams);
        gestureDetector = new GestureDetector(this, new ScrollGestureListener());
    }

    private void setupPreviewLayout() {
        int viewWidth = move_cover.getWidth();
        // Example: 990 - 147 gives moveRange 843, so frameStep is 843 / 7 = 120.
        moveRange = maxTrackWidth - viewWidth;
        frameStep = moveRange / 7;
        framePositions = new int[7];
        for (int i = 0; i < 7; i++) {
            framePositions[i] = i * frameStep + frameStep;
        }

        currentFrame = mediaFile.getVideoFrameByTime(0L, true);
        // A frame wider than tall shows the top label; preview heights are screen width / 2.3 and
        // / 1.786 (469 and 604 px at 1080), otherwise the content is width / 1.14 (947 px).
        if (currentFrame.toBitmap().getWidth() > currentFrame.toBitmap().getHeight()) {
            tv_top.setVisibility(View.VISIBLE);
            mLL_top.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((double) context.getResources().getDisplayMetrics().widthPixels / 2.3)));
            mFL_content.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((double) context.getResources().getDisplayMetrics().widthPixels / 1.786)));
        } else {
            tv_top.setVisibility(View.GONE);
            mLL_top.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mFL_content.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((double) context.getResources().getDisplayMetrics().widthPixels / 1.14)));
        }


        // Selects time 0 so the marker and preview start on the first frame.
        onCoverDragged(0f);

    }

    // Moves the cover marker to the touch position and maps that position to a time in the video.
    private void onCoverDragged(float paramFloat2) {
        Logger.d("paramFloat" + paramFloat2);
        // Centres the marker on the finger, clamped to 0..moveRange. Example: x 500 with a 147 px
        // marker gives 500 - 73 = 427, inside 0..843.
        float f1 = paramFloat2 - move_cover.getWidth() / 2;
        float f2;
        if (f1 < 0.0F) {
            f2 = 0.0F;
        } else {
            f2 = f1;
            if (f1 > moveRange) {
                f2 = moveRange;
            }
        }
        coverLayoutParams.leftMargin = ((int) f2);
        // Time comes from the raw touch x: 500 / 990 * 10000 = 5050.5, truncated to 5050.
        selectedTime = ((int) (paramFloat2 / maxTrackWidth * duration));
        // If starting the decode or applying the layout throws, the exception is only printed and
        // the marker stays where it was.
        try {
            loadFrameAt(selectedTime);
            applyCoverLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyCoverLayout() {
        move_cover.setLayoutParams(coverLayoutParams);
    }

    /**
     * Confirm is disabled and greyed while a frame decodes, and is enabled again with the main
     * colour once a current frame is shown.
     */
    private void setConfirmEnabled(boolean paramboolean) {
        if (paramboolean) {
            tv_confirm.setTextColor(getResources().getColor(R.color.main_color));
        } else {
            tv_confirm.setTextColor(getResources().getColor(R.color.text_bottom_comment));
        }
        tv_confirm.setEnabled(paramboolean);
    }

    // Decodes the frame only if the requested time is still the latest selection.
    private void loadFrameAt(final long time) {
        // Each drag starts a new task and older ones keep running, so staleness is checked against
        // selectedTime before decoding and again before showing.
        new AsyncTask<Void, Integer, PLVideoFrame>() {
            @Override
            protected void onPreExecute() {
                loadingDialog.show();
                setConfirmEnabled(false);
            }

            protected PLVideoFrame doInBackground(Void... paramAnonymousVarArgs) {
                Logger.e("x:" + time + "--px:" + selectedTime);
                // Skips the decode when a newer drag has already changed selectedTime.
                if (selectedTime == time) {
                    Logger.e("x:"+"okokokokokok"+"--px:"+"+okokokokokok");
                    return mediaFile.getVideoFrameByTime(time, false);
                }
                return null;
            }

            protected void onPostExecute(PLVideoFrame paramAnonymousPLVideoFrame) {
                Logger.e("1x:" + time + "--1px:" + selectedTime);
                // Only a decoded frame for the latest selection reaches both image views, and only
                // this path enables confirm.
                if ((paramAnonymousPLVideoFrame != null) && (selectedTime == time)) {
                    Logger.e("1x:"+"okokokokokok"+"--1px:"+"+okokokokokok");
                    iv_scrolled.setImageBitmap(paramAnonymousPLVideoFrame.toBitmap());
                    iv_select.setImageBitmap(paramAnonymousPLVideoFrame.toBitmap());
                    loadingDialog.dismiss();
                    setConfirmEnabled(true);
                } else if (selectedTime == time) {
                    // No frame at the latest time: close the dialog and keep confirm disabled.
                    loadingDialog.dismiss();
                }
            }
        }.execute(new Void[0]);
    }

    /**
     * Width 0 with weight 1 makes every thumbnail an equal share of the strip; the height is the
     * strip's height when the view is added.
     */
    public void addFrameThumb(Bitmap bitmap) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_cover, mLL_cover, false);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, mLL_cover.getHeight());
        lp.weight = 1;
        view.setLayoutParams(lp);
        Log.e("qwqw", "kaksakaskaskasdkas");
        SquareImageView iv = view.findViewById(R.id.iv_cover);
        iv.setImageBitmap(bitmap);
        mLL_cover.addView(view);
    }

    /**
     * Decodes frames at duration * j / 7 for j = 1..6, so six thumbnails. Example: duration 7000
     * gives 1000, 2000 and so on up to 6000.
     */
    public void extractFrames() {
        (new AsyncTask<Void, PLVideoFrame, Void>() {
            @Override protected void onPreExecute() {

            }

            protected Void doInBackground(Void... params) {
                for (int j = 1; j < 7; j++) {
                    long currentTime = (long) ((1.0F * j / 7) * duration);
                    PLVideoFrame localPLVideoFrame = mediaFile.getVideoFrameByTime(currentTime, true);
                    // Each frame goes to the UI thread as soon as it is decoded, so the strip
                    // fills one thumbnail at a time.
                    publishProgress(new PLVideoFrame[]{localPLVideoFrame});
                }
                return null;
            }

            @Override
            protected void onProgressUpdate(PLVideoFrame... values) {
                super.onProgressUpdate(values);
                PLVideoFrame frame = values[0];
                // A frame that fails to decode adds no thumbnail, leaving fewer cells to share the
                // width.
                if (frame != null) {
                    addFrameThumb(frame.toBitmap());

                }
            }

        }).execute(new Void[0]);
    }

    /**
     * Press and drag both hand the current x to onCoverDragged, so a tap jumps the marker and
     * scrolling follows the finger.
     */
    private class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent paramMotionEvent) {
            onCoverDragged(paramMotionEvent.getX());
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2) {
            float x = paramMotionEvent2.getX();
            VideoCoverActivity.this.onCoverDragged(x);
            return super.onScroll(paramMotionEvent1, paramMotionEvent2, paramFloat1, paramFloat2);
        }
    }


    /**
     * Back leaves without posting. Confirm posts selectedTime as a sticky event with code 4, so a
     * subscriber that registers later still receives it.
     */
    @OnClick({R.id.tv_back, R.id.tv_confirm})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_confirm:
                EventBusHelper.postSticky(new EventMessage<Long>(4, selectedTime));
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the media file opened in initContent, which every decode uses.
        if (mediaFile != null) {
            mediaFile.release();
        }
        super.onDestroy();
    }
}
