/*
 * Records a video in sections over a camera preview: holding the take button begins a section and
 * releasing it ends one, while a 10 ms timer counts ticks that drive the on-screen time readout.
 * The recorder reports each section end through onSectionIncreased, which saves the current tick
 * count into sectionTicks so that deleting the last section can roll the readout back. Confirm
 * joins the sections with concatSections and, on success, opens the editing screen with the joined
 * file and a duration of tickCount * 10 ms. initRecorder must run before any gesture or button
 * handler, because they all use recorder and cameraSetting.
 */
package com.rennonix.hailive.ui.imageselect;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.MotionEventCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.qiniu.pili.droid.shortvideo.PLAudioEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLCameraSetting;
import com.qiniu.pili.droid.shortvideo.PLFaceBeautySetting;
import com.qiniu.pili.droid.shortvideo.PLFocusListener;
import com.qiniu.pili.droid.shortvideo.PLMicrophoneSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordStateListener;
import com.qiniu.pili.droid.shortvideo.PLShortVideoRecorder;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.rennonix.hailive.R;
import com.rennonix.hailive.net.log.LogUtil;
import com.rennonix.hailive.util.RxBus;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.DialogUtils;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.ui.imageselect.record.SectionRecordHelper;
import com.rennonix.imagevideoselect.entry.Image;
import com.rennonix.qiniuyun.widget.CustomProgressDialog;
import com.rennonix.qiniuyun.widget.SectionProgressBar;
import lib.config.storage.CacheDirs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own focus, touch and record-state listener, so both the recorder and the take button
 * call back into this activity.
 */
public class ShootActivity extends BaseActivity implements PLFocusListener,
        View.OnTouchListener, PLRecordStateListener {

    @BindView(R.id.iv_close)
    ImageView     iv_close;
    @BindView(R.id.mLL_top)
    LinearLayout  mLL_top;
    @BindView(R.id.mFL_status)
    FrameLayout   mFL_status;
    @BindView(R.id.mRL_preview)
    RelativeLayout mRL_preview;
    @BindView(R.id.mPreview)
    GLSurfaceView  mPreview;
    @BindView(R.id.iv_change)
    ImageView iv_change;
    @BindView(R.id.iv_light)
    ImageView iv_light;
    @BindView(R.id.tv_count_time)
    TextView  tv_count_time;
    @BindView(R.id.mSectionProgressBar)
    SectionProgressBar     mSectionProgressBar;
    @BindView(R.id.tv_delete)
    TextView   tv_delete;
    @BindView(R.id.tv_take)
    TextView   tv_take;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    /**
     * Minimum total length before confirm is accepted, in ms; it is compared against tickCount /
     * 10's counterpart, so 5000 ms needs 500 ticks.
     */
    public long minSectionDuration = 5 * 1000; // 5s
    /**
     * Used by the recorder as its maximum record duration and by the timer as a cap of maxDuration
     * / 10 ticks, e.g. 180000 ms gives 18000 ticks.
     */
    public long maxDuration        = 3 * 60 * 1000; // 3min
    private GestureDetectorCompat gestureDetector;
    private RecordButtonListener clickCallback;

    private CustomProgressDialog progressDialog;
    private PLShortVideoRecorder recorder;
    private PLCameraSetting      cameraSetting;
    private PLRecordSetting      recordSetting;
    private PLFaceBeautySetting faceBeautySetting;
    private PLVideoEncodeSetting videoEncodeSetting;
    private PLAudioEncodeSetting audioEncodeSetting;
    /**
     * True while a long press is held; delete and confirm refuse to act while it is set, and it
     * decides whether the camera controls are enabled.
     */
    boolean recording = false;
    /**
     * Tick count at each section end, one entry per section in recording order; the last entry is
     * the readout to restore after deleting a section.
     */
    private List<Integer> sectionTicks      = new ArrayList<>();
    private PLMicrophoneSetting microphoneSetting = new PLMicrophoneSetting();
    /**
     * Set by the long-press gesture so that only a release following a long press ends a section.
     */
    private boolean longPressed = false;
    private boolean flashOn     = false;
    private String  errorMessage = "";
    /**
     * Elapsed recording time in 10 ms ticks, summed over all sections; only deleting sections
     * lowers it.
     */
    private int tickCount = 0;
    /**
     * Callbacks for concatSections; success and failure post their work to the UI thread because
     * they touch the dialog, toasts and activity start.
     */
    private PLVideoSaveListener saveListener = new PLVideoSaveListener() {
        @Override
        public void onSaveVideoSuccess(final String filePath) {
            LogUtil.log("concat sections success filePath: " + filePath);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                    // Duration is ticks times 10 ms, e.g. 1234 ticks gives 12340.
                    Image image = new Image(filePath, 0, "",
                            tickCount * 10);
                    VideoEditActivity.start((Activity) context,
                            image);
                }
            });

        }


        @Override
        public void onSaveVideoFailed(final int errorCode) {
            LogUtil.log("save edit failed errorCode:" + errorCode);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                    // Each listed error code gets its own toast; any other code falls to the
                    // default message.
                    switch (errorCode) {
                        case 14:
                            Toast.makeText(context, "源文件路径和目标路径不能相同！", Toast.LENGTH_SHORT).show();
                            break;
                        case 13:
                            Toast.makeText(context, "该文件没有视频信息！", Toast.LENGTH_SHORT).show();
                            break;
                        case 16:
                            Toast.makeText(context, "当前机型暂不支持该功能", Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            Toast.makeText(context, "首次安装需鉴权, 请后台关闭应用重试", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            });
        }

        @Override
        public void onSaveVideoCanceled() {
            progressDialog.dismiss();
        }

        @Override
        public void onProgressUpdate(float percentage) {
            // The percentage arrives as a fraction, e.g. 0.42 is shown as 42.
            progressDialog.setProgress((int) (100 * percentage));
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shoot_recoder;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    @Override
    protected void readIntentArgs() {
        // initRecorder copies this into recordSetting, so the value only reaches the recorder if
        // it is set before initRecorder runs; the fallback equals the field default of 3 minutes.
        maxDuration = getIntent().getLongExtra("duration", 3 * 60 * 1000);
    }

    @Override
    protected void initContent() {
        // Reserves room at the top for the status bar.
        mFL_status.setMinimumHeight(StringUtils.getStatusBarHeight(context));
        initRecorder();
    }

    /**
     * Prefers the third camera facing if the device has it, then the back camera, and otherwise
     * falls back to the front camera.
     */
    private PLCameraSetting.CAMERA_FACING_ID selectCameraFacing() {
        if (PLCameraSetting.hasCameraFacing(PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD)) {
            return PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD;
        } else if (PLCameraSetting.hasCameraFacing(PLCameraSetting.CAMERA_FACING_ID
                .CAMERA_FACING_BACK)) {
            return PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
        }
        return PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;

    }

    private void updateDeleteButton(final int sectionCount, long totalDuration) {
        // Posted to the UI thread because recorder callbacks may arrive on another thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv_delete.setEnabled(sectionCount > 0);
            }
        });
    }

    @Override
    public void onAutoFocusStart() {
    }

    @Override
    public void onAutoFocusStop() {
    }

    @Override
    public void onManualFocusStart(boolean b) {
    }

    @Override
    public void onManualFocusStop(boolean b) {
    }

    @Override
    public void onManualFocusCancel() {
    }

    /**
     * Long press starts a section, a confirmed single tap goes to SectionRecordHelper, and release
     * after a long press ends the section; the release is caught in onTouch because the gesture
     * detector gives no callback for lifting after a long press.
     */
    private void setupGestures() {
        gestureDetector = new GestureDetectorCompat(context, new GestureDetector
                .SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                longPressed = true;
                if (clickCallback != null) clickCallback.onLongClick(tv_take);
                super.onLongPress(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                longPressed = false;
                if (clickCallback != null) clickCallback.onClick(tv_take);
                return super.onSingleTapConfirmed(e);
            }
        });

        gestureDetector.setIsLongpressEnabled(true);
        tv_take.setOnTouchListener(this);
        setClickCallback(new RecordButtonListener() {


            @Override
            public void onClick(View v) {
                SectionRecordHelper.getInstance().onTakeClick();
            }

            @Override
            public void onLongClick(View v) {
                RxBus.getInstance().post("bottom", "bottom");
                mSectionProgressBar.setVisibility(View.VISIBLE);
                // Must be set before startSection, which passes it to setControlsEnabled to
                // disable the camera controls while recording.
                recording = true;
                startSection();
            }

            @Override
            public void onRelease(View v) {
                // Cleared before pauseSection so the controls are enabled again.
                recording = false;
                pauseSection();
            }
        });
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        if (v.getId() == R.id.tv_take) {
            if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                longPressed = false;
            } else if ((MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_UP || MotionEventCompat
                    .getActionMasked(event) == MotionEvent.ACTION_CANCEL) && longPressed) {
                longPressed = false;
                if (clickCallback != null) clickCallback.onRelease(v);
            }
        }
        return true;
    }

    /**
     * Deletes each file in the video cache folder whose name contains the section marker, leaving
     * other files in place.
     */
    public void deleteTempFiles() {
        File sectionFolder = new File(CacheDirs.VIDEO_CACHE_DIR);
        String regex = "pl-section";
        for (File file : sectionFolder.listFiles()) {
            if (file.exists() && file.getName().contains(regex)) file.delete();
        }
    }

    /**
     * Hands all settings to the recorder at once; the progress bar takes its minimum-length marker
     * and total from recordSetting, so it follows maxDuration.
     */
    public void prepareRecorder() {

        recorder.prepare(mPreview, cameraSetting, microphoneSetting,
                videoEncodeSetting, audioEncodeSetting, faceBeautySetting, recordSetting);
        recorder.setRecordSpeed(1);
        mSectionProgressBar.setFirstPointTime(minSectionDuration);
        mSectionProgressBar.setTotalTime(context,
                recordSetting.getMaxRecordDuration());

    }

    public void setClickCallback(RecordButtonListener clickCallback) {
        this.clickCallback = clickCallback;
    }

    @OnClick({R.id.iv_close, R.id.iv_light, R.id.iv_change, R.id.tv_delete, R.id
            .tv_confirm})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // Asks for confirmation only when some time has been recorded; the activity closes
                // on the positive button and stays open otherwise.
                if (tickCount > 0) {
                    DialogUtils.showOptionalTitleDialog(context, "",
                            "如果退出拍摄，您的视频将被删除", "确定", "取消", new DialogInterface
                                    .OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        finish();
                                    }
                                }
                            });

                } else {
                    finish();
                }
                break;
            case R.id.iv_light:
                // Only the flag changes here; startSection applies it to the recorder when a
                // section begins on the back camera.
                if (flashOn) flashOn = false;
                else flashOn = true;
                break;
            case R.id.iv_change:
                // The facing is read before switching, so the flash icon appears when moving from
                // front to back and hides when moving to any other camera.
                if (cameraSetting.getCameraId() == PLCameraSetting.CAMERA_FACING_ID
                        .CAMERA_FACING_FRONT) {
                    iv_light.setVisibility(View.VISIBLE);
                } else {
                    iv_light.setVisibility(View.GONE);
                }
                recorder.switchCamera();
                break;
            case R.id.tv_delete:
                if (recording) {
                    Toast.makeText(context, "请暂停录制再回删", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Deleting the last section also leads to onSectionDecreased, which removes the
                // matching progress bar break point.
                recorder.deleteLastSection();

                // With several sections, drop the last tick mark and restore the readout from the
                // one before it, e.g. ticks [500, 1200] leave 500, shown as 5.0秒.
                if (sectionTicks.size() > 1) {
                    sectionTicks.remove(sectionTicks.size() - 1);
                    tickCount = sectionTicks.get(sectionTicks.size() - 1);
                    tv_count_time.setText(tickCount / 100 % 60 + "." + tickCount %
                            100 + "秒");
                } else {
                    // With one section left, clearing it resets the count to zero and hides delete
                    // and confirm until the next section ends.
                    sectionTicks.remove(0);
                    tickCount = 0;
                    tv_delete.setVisibility(View.GONE);
                    tv_confirm.setVisibility(View.GONE);

                    tv_count_time.setText("0.0秒");
                }
                break;
            case R.id.tv_confirm:
                if (recording) {
                    Toast.makeText(context, "请暂停录制再确认", Toast.LENGTH_SHORT).show();
                    return;
                }
                // tickCount is in 10 ms units, so the 5000 ms minimum requires 500 ticks.
                if (tickCount < minSectionDuration / 10) {
                    Toast.makeText(context, "录制最短时长" + minSectionDuration / 1000 + "秒", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog stays up until a save callback dismisses it; cancelling it calls
                // cancelConcat.
                progressDialog.show();
                recorder.concatSections(saveListener);
        }
    }

    @Override
    public void onDestroy() {
        // Section files are removed before teardown, and the recorder is released last.
        deleteTempFiles();
        super.onDestroy();

        recorder.destroy();

    }

    @Override
    public void onError(int code) {

        // Only codes 4 and 5 set a new message; any other code shows whatever errorMessage last
        // held.
        if (code == 4) {
            errorMessage = "摄像头配置错误";
        } else if (code == 5) {
            errorMessage = "麦克风配置错误";
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onPause() {
        // The recorder is paused and resumed along with the activity lifecycle.
        super.onPause();

        recorder.pause();
    }

    @Override
    public void onRecordStarted() {
        LogUtil.log("record start time: " + System.currentTimeMillis());
        mSectionProgressBar.setCurrentState(SectionProgressBar.ProgressState.START);
        startTimer();
    }

    @Override
    public void onRecordStopped() {
        LogUtil.log("record stop time: " + System.currentTimeMillis());
        mSectionProgressBar.setCurrentState(SectionProgressBar.ProgressState.PAUSE);
        stopTimer();
    }

    @Override
    public void onSectionIncreased(long incDuration, long totalDuration, int sectionCount) {
        LogUtil.log("section increased incDuration: " + incDuration + " totalDuration: " + totalDuration
                + " sectionCount: " + sectionCount);
        updateDeleteButton(sectionCount, totalDuration);
        mSectionProgressBar.addBreakPointTime(totalDuration);
        //将进度条的每个段落对应的时间点记录
        sectionTicks.add(tickCount);
        LogUtil.log(sectionTicks);
    }

    @Override
    public void onSectionDecreased(long decDuration, long totalDuration, int sectionCount) {
        LogUtil.log("section decreased decDuration: " + decDuration + " totalDuration: " + totalDuration
                + " sectionCount: " + sectionCount);
        updateDeleteButton(sectionCount, totalDuration);
        mSectionProgressBar.removeLastBreakPoint();
    }

    @Override
    public void onSectionRecording(long sectionDuration, long totalDuration, int sectionCount) {
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onDurationTooShort() {
    }

    @Override
    public void onRecordCompleted() {

    }

    @Override
    public void onResume() {
        super.onResume();

        recorder.resume();
    }

    /**
     * One timer serves the activity; its task is created on each start and cancelled on each stop.
     */
    private Timer     timer     = new Timer();
    private TimerTask timerTask = null;

    /**
     * Schedules at most one tick task; a call while a task is set does nothing.
     */
    private void startTimer() {
        if (timerTask == null) {
            timerTask = new TimerTask() {
                // one tick every 10 ms, capped at maxDuration / 10 ticks
                @Override
                public void run() {
                    // At the cap the count stops growing and the section is ended on the UI
                    // thread; this repeats every tick until the recorder reports a stop.
                    if (tickCount < (maxDuration / 10)) {
                        tickCount++;
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pauseSection();
                            }
                        });
                    }
                    // Minutes appear from 6000 ticks (60 s) upward, e.g. 6534 ticks shows 1分5.34秒;
                    // hundredths are padded to two digits.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_count_time.setText((tickCount >= 6000 ? tickCount / 6000 + "分" : "")
                                    + tickCount / 100 % 60 + "." + String.format("%02d", tickCount % 100) + "秒");
                        }
                    });
                }
            };
            // First tick after 10 ms and every 10 ms after that, on the timer's own thread, which
            // is why the UI work above is posted.
            timer.schedule(timerTask, 10, 10);
        }
    }

    /**
     * Delete and confirm are hidden while a section records, then the section begins.
     */
    private void startSection() {
        tv_delete.setVisibility(View.GONE);
        tv_confirm.setVisibility(View.GONE);
        recorder.beginSection();
        setControlsEnabled(recording);
        // Flash is applied only when recording with the back camera.
        if (cameraSetting.getCameraId() != PLCameraSetting.CAMERA_FACING_ID
                .CAMERA_FACING_BACK) {
            return;
        }
        recorder.setFlashEnabled(flashOn);
    }

    private void stopTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Shows delete and confirm again, ends the section and turns the flash off whatever flashOn
     * holds.
     */
    private void pauseSection() {
        tv_delete.setVisibility(View.VISIBLE);
        tv_confirm.setVisibility(View.VISIBLE);
        recorder.endSection();
        setControlsEnabled(recording);
        recorder.setFlashEnabled(false);
    }

    /**
     * The parameter shadows the field; the three controls are enabled exactly when it is false.
     */
    private void setControlsEnabled(boolean recording) {
        iv_change.setEnabled(!recording);
        iv_light.setEnabled(!recording);
        iv_close.setEnabled(!recording);

    }

    /**
     * Builds every setting before prepareRecorder, which needs all of them, and wires the take
     * button last.
     */
    private void initRecorder() {

        cameraSetting = new PLCameraSetting();
        PLCameraSetting.CAMERA_FACING_ID cameraFacingId = selectCameraFacing();
        cameraSetting.setCameraId(cameraFacingId);
        microphoneSetting.setBluetoothSCOEnabled(true);

        videoEncodeSetting = new PLVideoEncodeSetting(context);
        // Encoding size is the screen width by width / 1.786, e.g. 1080 px wide gives 604 px high
        // after the cast.
        videoEncodeSetting.setPreferredEncodingSize(context.getResources()
                .getDisplayMetrics().widthPixels, (int) (context.getResources()
                .getDisplayMetrics().widthPixels / 1.786));
        videoEncodeSetting.setEncodingBitrate(2000000);
        videoEncodeSetting.setHWCodecEnabled(true);
        audioEncodeSetting = new PLAudioEncodeSetting();
        audioEncodeSetting.setHWCodecEnabled(true);

        cameraSetting.setCameraPreviewSizeRatio(PLCameraSetting.CAMERA_PREVIEW_SIZE_RATIO
                .RATIO_4_3);
        cameraSetting.setCameraPreviewSizeLevel(PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL
                .PREVIEW_SIZE_LEVEL_720P);

        progressDialog = new CustomProgressDialog(context);
        // Cancelling the progress dialog aborts a running concat.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                recorder.cancelConcat();
            }
        });
        recorder = new PLShortVideoRecorder();
        // Registered before prepare so record-state and focus callbacks reach this activity.
        recorder.setRecordStateListener(this);
        recorder.setFocusListener(this);

        recordSetting = new PLRecordSetting();
        // Takes maxDuration as read from the intent.
        recordSetting.setMaxRecordDuration(maxDuration);
        recordSetting.setVideoCacheDir(CacheDirs.VIDEO_CACHE_DIR);

        faceBeautySetting = new PLFaceBeautySetting(0.8f, 0.5f, 0.5f);

        prepareRecorder();
        setupGestures();
    }


    @Override
    public void onActivityResult(int i, int resultCode, Intent data) {
        super.onActivityResult(i, resultCode, data);
        if (resultCode == Activity.RESULT_OK && i == 18) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
