/*
 * Records a short video in sections: a long press on the take button starts a section, and
 * releasing the button ends it. A 10 ms timer counts ticks for the on-screen clock and marks where
 * each section ends. The short video recorder is prepared once with camera, microphone, encoding,
 * beauty and record settings, and its state callbacks then drive the progress bar, the timer and
 * the delete button. Delete takes two taps (mark, then remove) and restores the clock from
 * sectionTicks; confirm joins the sections and opens the edit screen with the result. Encoding
 * rotation follows device orientation only until a section exists, and pause, resume and destroy
 * are passed on to the recorder.
 */
package com.rennonix.hailive.ui.imageselect;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.rennonix.hailive.util.DialogUtils;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.imagevideoselect.entry.Image;
import com.rennonix.qiniuyun.widget.CustomProgressDialog;
import com.rennonix.qiniuyun.widget.FocusIndicator;
import com.rennonix.qiniuyun.widget.SectionProgressBar;

import com.orhanobut.logger.Logger;
import lib.config.storage.CacheDirs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * description: 视频录制的编辑界面
 */
public class CameraVideoFragment extends BaseFragment implements PLRecordStateListener, PLFocusListener, View.OnTouchListener {
    private PLVideoEncodeSetting videoEncodeSetting;
    private PLAudioEncodeSetting audioEncodeSetting;
    private PLMicrophoneSetting microphoneSetting;
    /**
     * Sets the encoding rotation from the orientation sensor; it is enabled in setupRecorder and
     * onResume and disabled in onPause.
     */
    private OrientationEventListener orientationListener;
    /**
     * Detects taps on the preview for manual focus.
     */
    private GestureDetector touchDetector;
    /**
     * Detects long presses and confirmed single taps on the take button; onTouch feeds it every
     * event.
     */
    private GestureDetectorCompat gestureDetector;
    /**
     * Receives long press, tap and release of the take button; the listener set in setupRecorder
     * uses these to start and stop sections.
     */
    private RecordButtonListener buttonListener;
    @BindView(R.id.btn_take) FrameLayout btn_take;
    @BindView(R.id.iv_change) ImageView iv_change;
    @BindView(R.id.iv_light) ImageView iv_light;
    @BindView(R.id.iv_close) ImageView iv_close;
    @BindView(R.id.tv_delete) TextView tv_delete;
    @BindView(R.id.tv_confirm) TextView tv_confirm;
    @BindView(R.id.tv_count_time) TextView tv_count_time;
    @BindView(R.id.mSectionProgressBar) SectionProgressBar mSectionProgressBar; // 分段进度条
    @BindView(R.id.mPreview) GLSurfaceView mPreview; // 预览视图
    @BindView(R.id.mFocusIndicator) FocusIndicator mFocusIndicator; // 手动对焦View

    /**
     * Top-left margins that center the focus indicator on the last tapped point; the preview tap
     * handler computes them and onManualFocusStart applies them.
     */
    private int focusLeft;
    private int focusTop;
    /**
     * First and second children of btn_take, scaled by animateButtons.
     */
    private View outerRing, innerCircle;
    private CustomProgressDialog progressDialog;
    private PLShortVideoRecorder shortVideoRecorder;//七牛官方的视频录制类
    private PLCameraSetting cameraSetting;//相机设置
    private PLRecordSetting recordSetting;//录制设置
    private PLFaceBeautySetting faceBeautySetting;//美颜设置
    /**
     * In ms. It is also the shortest length that confirm accepts: 5000 ms is 500 timer ticks.
     */
    public long firstPointTime = 5000;//首次录制时间
    /**
     * In ms. It caps the recorder, sets the progress bar total and stops the timer at maxDuration
     * / 10 ticks, which is 18000 ticks for the default.
     */
    public long maxDuration = 180000;//最大录制时间 3分钟，从参数中获取

    boolean recording = false; // 指示当前是否在录制状态
    /**
     * Running recordTicks value at the end of each section. onSectionIncreased appends to it, and
     * delete pops it to restore the clock.
     */
    private List<Integer> sectionTicks = new ArrayList<>(); // 分段的时间
    private boolean longPressed = false; //指示当前是否在长按录制状态
    /**
     * The first delete tap sets this to false and highlights the last section; the next delete tap
     * removes that section, and a long press unmarks it.
     */
    private boolean sectionEnded = true; // 指示当前没有被标记待删除的分段
    private boolean flashOn = false; //闪关灯状态
    /**
     * Kept across onError calls, so a code that onError does not match shows the previous message,
     * or an empty toast if there was none before.
     */
    private String errorMessage = "";

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_camera_video;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initArgs() {
        // Duration argument in ms; the default is the same 3 minutes.
        maxDuration = getArguments().getInt("duration", 180_000);
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initView(View root) {
        // Depends on the layout order of btn_take's children: the outer ring first, the inner
        // circle second.
        this.outerRing = this.btn_take.getChildAt(0);
        this.innerCircle = this.btn_take.getChildAt(1);
        setupRecorder();
    }

    private void setupRecorder() {
        //创建视频录制对象
        shortVideoRecorder = new PLShortVideoRecorder();
        //对录制状态进行监听
        shortVideoRecorder.setRecordStateListener(this);
        //对对焦状态进行监听
        shortVideoRecorder.setFocusListener(this);
        //相机设置
        cameraSetting = new PLCameraSetting();
        PLCameraSetting.CAMERA_FACING_ID cameraFacingId = pickCameraFacing();
        cameraSetting.setCameraId(cameraFacingId);
        cameraSetting.setCameraPreviewSizeRatio(PLCameraSetting.CAMERA_PREVIEW_SIZE_RATIO.RATIO_16_9);
        cameraSetting.setCameraPreviewSizeLevel(PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_720P);
        //麦克风设置
        microphoneSetting = new PLMicrophoneSetting();
        microphoneSetting.setBluetoothSCOEnabled(true);
        //视频编码设置
        videoEncodeSetting = new PLVideoEncodeSetting(activity);//视频编码设置
        // 720x1280 portrait, in line with the 16:9, 720P preview chosen above.
        videoEncodeSetting.setPreferredEncodingSize(720, 1280);//设置编码大小
        videoEncodeSetting.setEncodingBitrate(2560*1000);//设置编码码率
        videoEncodeSetting.setEncodingFps(30);//设置编码帧率
        videoEncodeSetting.setHWCodecEnabled(true);//开启视频编码硬编码加速
        videoEncodeSetting.setConstFrameRateEnabled(true);//是否保持恒定帧率
        //音频编码设置
        audioEncodeSetting = new PLAudioEncodeSetting();
        audioEncodeSetting.setHWCodecEnabled(true);//开启音频编码硬编码加速
        //美颜设置
        faceBeautySetting = new PLFaceBeautySetting(0.8f, 0.5f, 0.5f);
        //录制设置
        recordSetting = new PLRecordSetting();
        recordSetting.setMaxRecordDuration(maxDuration);
        recordSetting.setVideoCacheDir(CacheDirs.VIDEO_CACHE_DIR);
        //合成短视频
        progressDialog = new CustomProgressDialog(activity);
        // Cancelling the progress dialog while sections are being joined asks the recorder to stop
        // joining them.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                shortVideoRecorder.cancelConcat();//取消合成短视频片段
            }
        });
        //使用初始化的变量对录制对象进行初始化
        shortVideoRecorder.prepare(mPreview, cameraSetting, microphoneSetting,
                videoEncodeSetting, audioEncodeSetting, faceBeautySetting, recordSetting);
        //设置当前的录制速度
        shortVideoRecorder.setRecordSpeed(1.0);
        //视频进度条，显示当前分段
        //设置首次时间为多少
        this.mSectionProgressBar.setFirstPointTime(firstPointTime);
        //设置最大时间
        this.mSectionProgressBar.setTotalTime(activity, recordSetting.getMaxRecordDuration());
        // GestureDetector has no callback for lifting a finger after a long press, so onTouch
        // catches the release with the longPressed flag.
        this.gestureDetector = new GestureDetectorCompat(activity, new GestureDetector.SimpleOnGestureListener(){
            // 长按激活录制
            @Override
            public void onLongPress(MotionEvent e) {
                longPressed = true;
                // 如果有分段被标记待删除，则取消标记
                if (!sectionEnded) {
                    mSectionProgressBar.unselectLastSection();
                    sectionEnded = true;
                }
                if (buttonListener != null) {
                    buttonListener.onLongClick(btn_take);
                }
                super.onLongPress(e);
            }
            // 单击空闲
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                longPressed = false;
                if (buttonListener != null) {
                    buttonListener.onClick(btn_take);
                }
                return super.onSingleTapConfirmed(e);
            }
        });
        this.gestureDetector.setIsLongpressEnabled(true);
        this.btn_take.setOnTouchListener(this);
        this.setButtonListener(new RecordButtonListener(){
            // 松手
            @Override
            public void onRelease(View v) {
                // recording is cleared before stopSection so that setControlsEnabled enables the
                // camera, light and close buttons again.
                recording = false;
                animateButtons(recording);
                stopSection();
            }
            // 长按
            @Override
            public void onLongClick(View v) {
                // Tells CameraBottom listeners to hide; the delete path posts visible once every
                // section is gone.
                RxBus.getInstance().post("CameraBottom", "gone");
                mSectionProgressBar.setVisibility(View.VISIBLE);
                // recording is set before startSection so that setControlsEnabled disables the
                // side buttons.
                recording = true;
                animateButtons(recording);
                startSection();
            }
            @Override
            public void onClick(View v) {

            }
        });
        //点击对焦事件
        touchDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Centers the indicator on the tap. For a 120x120 indicator tapped at (300, 500),
                // the margins become (240, 440).
                focusLeft = (int) e.getX() - mFocusIndicator.getWidth() / 2;
                focusTop = (int) e.getY() - mFocusIndicator.getHeight() / 2;
                shortVideoRecorder.manualFocus(mFocusIndicator.getWidth(), mFocusIndicator.getHeight(), (int) e.getX(), (int) e.getY());
                return false;
            }
        });
        mPreview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchDetector.onTouchEvent(event);
                // Returns true so the preview keeps getting the whole event stream after
                // ACTION_DOWN, which the tap detector needs.
                return true;
            }
        });
        //根据当前方向来设置编码的旋转角度
        orientationListener = new OrientationEventListener(getActivity(), SensorManager.SENSOR_DELAY_NORMAL){
            @Override
            public void onOrientationChanged(int orientation) {
                int rotation = rotationFromOrientation(orientation);
                // Once a section is recorded or the delete button shows, the encoding rotation is
                // locked, so every section shares one rotation.
                if (mSectionProgressBar.isRecorded() || tv_delete.getVisibility() != View.GONE) {
                    return;
                }
                int oldRotation = videoEncodeSetting.getRotationInMetadata();
                videoEncodeSetting.setRotationInMetadata(rotation);
                updateRotation(oldRotation, videoEncodeSetting.getRotationInMetadata());
            }
        };
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
    }

    //根据摄像头配置选择镜头
    private PLCameraSetting.CAMERA_FACING_ID pickCameraFacing() {
        // Tries the third facing first, then the back camera; otherwise it returns front without
        // checking for it.
        PLCameraSetting.CAMERA_FACING_ID cameraFacingId = PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD;
        if (PLCameraSetting.hasCameraFacing(cameraFacingId)) {
            return cameraFacingId;
        }

        cameraFacingId = PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
        if (PLCameraSetting.hasCameraFacing(cameraFacingId)) {
            return cameraFacingId;
        }

        return PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
    }

    private int rotationFromOrientation(int orientation) {
        int rotation;
        try {
            // Returns 0 once the fragment is detached or if anything throws.
            if (isAdded()) {
                // Sorts the 0–359 degree sensor angle into quarter turns centered on each axis:
                // 100 gives 90 and 350 gives 0. ORIENTATION_UNKNOWN (-1) reaches the final else
                // and gives 0.
                if ((orientation >= 315) || (orientation < 45)) {
                    rotation = 0;
                }else if (orientation >= 45 && orientation < 135) {
                    rotation = 90;
                }else if (orientation >= 135 && orientation < 225) {
                    rotation = 180;
                }else if (orientation >= 225 && orientation < 315) {
                    rotation = 270;
                }else {
                    rotation = 0;
                }
            } else {
                rotation = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            rotation = 0;
        }
        return rotation;
    }


    private void updateRotation(int oldOrientation, final int newOrientation) {
        // Skips the log and the icon update when the quarter turn has not changed, since the
        // listener fires many times within one quarter.
        if (oldOrientation == newOrientation) {
            return;
        }
        Logger.d(oldOrientation + "-旋转角度-" + newOrientation);
        int newOritentaion = newOrientation;
        // Swaps 90 and 270 before rotating the icons, so encoding rotation 90 turns them to 270
        // degrees; 0 and 180 pass through unchanged.
        if (newOrientation == 270) {
            newOritentaion = 90;
        } else if (newOrientation == 90) {
            newOritentaion = 270;
        }
        this.iv_light.setRotation(newOritentaion);
        this.iv_change.setRotation(newOritentaion);
    }


    /**
     * 录制视频片段
     */
    @Override
    public void onSectionIncreased(long incDuration, long totalDuration, int sectionCount) {
        LogUtil.debug("section increased incDuration: " + incDuration + " totalDuration: " + totalDuration + " sectionCount: " + sectionCount);
        // Refreshes the delete button and adds the new total duration as a break point on the
        // progress bar.
        updateDeleteButton(sectionCount, totalDuration);
        mSectionProgressBar.addBreakPointTime(totalDuration);
        // Stores the tick count at the end of this section; a later delete reads it to roll the
        // clock back.
        sectionTicks.add(recordTicks);
    }
    /**
     * 删除视频片段
     */
    @Override
    public void onSectionDecreased(long decDuration, long totalDuration, int sectionCount) {
        LogUtil.debug("section decreased decDuration: " + decDuration + " totalDuration: " + totalDuration + " sectionCount: " + sectionCount);
        // Removes the break point of the deleted section. It also enables the take button again,
        // which the timer disables when the maximum duration is reached.
        updateDeleteButton(sectionCount, totalDuration);
        mSectionProgressBar.removeLastBreakPoint();
        btn_take.setEnabled(true);
    }

    @Override
    public void onSectionRecording(long incDuration, long totalDuration, int sectionCount) {

    }

    private void updateDeleteButton(final int sectionCount, final long totalTime) {
        // Posted to the UI thread because it is called from recorder callbacks.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Enabled only while at least one section exists.
                tv_delete.setEnabled(sectionCount > 0 ? true : false);
            }
        });
    }

    private void animateButtons(boolean recording) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animator1, animator2, animator3, animator4;
        // Starting to record grows the ring to 1.18x and shrinks the circle to 0.56x over 100 ms;
        // stopping reverses both over 200 ms.
        if (recording) {
            animator1 = ObjectAnimator.ofFloat(outerRing, "scaleX", 1.0F, 1.18F);
            animator2 = ObjectAnimator.ofFloat(outerRing, "scaleY", 1.0F, 1.18F);
            animator3 = ObjectAnimator.ofFloat(innerCircle, "scaleX", 1.0F, 0.56F);
            animator4 = ObjectAnimator.ofFloat(innerCircle, "scaleY", 1.0F, 0.56F);
            animatorSet.setDuration(100);
        } else {
            animator1 = ObjectAnimator.ofFloat(outerRing, "scaleX", 1.18F, 1.0F);
            animator2 = ObjectAnimator.ofFloat(outerRing, "scaleY", 1.18F, 1.0F);
            animator3 = ObjectAnimator.ofFloat(innerCircle, "scaleX", 0.56F, 1.0F);
            animator4 = ObjectAnimator.ofFloat(innerCircle, "scaleY", 0.56F, 1.0F);
            animatorSet.setDuration(200);
        }
        animatorSet.play(animator1).with(animator2).with(animator3).with(animator4);
        animatorSet.start();
    }
    //计时器
    private Timer timer = new Timer();
    private TimerTask timerTask = null;
    /**
     * One tick per 10 ms run, so 100 ticks is one second. It is not reset between sections, so it
     * holds the total time recorded.
     */
    private int recordTicks = 0;//时间间隔为 0.01秒
    private void startTimer() {
        // The guard stops a second task from being scheduled while one is running, which would
        // double the tick rate.
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Counts on the Timer thread up to maxDuration / 10. Once that is reached, the
                    // UI thread disables the take button and ends the section.
                    if (recordTicks < maxDuration / 10) {
                        recordTicks++;
                    } else {
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                btn_take.setEnabled(false);
                                recording = false;
                                stopSection();
                            }
                        });
                    }
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            String str;
                            // 6000 ticks is one minute. For example, 6503 ticks shows as 1分5.03秒.
                            if (recordTicks < 6000) {
                                // Under one minute, for example 1234 ticks shows as 12.34秒.
                                str = "" + (recordTicks/100)%60 + "." + String.format("%02d", recordTicks%100) + "秒";
                            } else {
                                str = "" + (recordTicks/60/100) + "分" + (recordTicks/100)%60 + "." + String.format("%02d", recordTicks%100) + "秒";
                            }
                            tv_count_time.setText(str);
                        }
                    });
                }
            };
            // First run after 10 ms, then every 10 ms.
            timer.schedule(timerTask, 10, 10);
        }
    }

    private void startSection() {
        // Delete and confirm are hidden while recording; stopSection shows them again.
        tv_delete.setVisibility(View.GONE);
        tv_confirm.setVisibility(View.GONE);
        // The tick timer is not started here but in onRecordStarted.
        shortVideoRecorder.beginSection();
        setControlsEnabled(recording);
    }
    // 停止计时
    private void stopTimer() {
        if (timerTask != null) {
            // Cancelling and clearing the task lets startTimer schedule a new one for the next
            // section, while recordTicks carries on from where it stopped.
            timerTask.cancel();
            timerTask = null;
        }
    }
    // 结束拍摄
    private void stopSection() {
        // Delete and confirm become visible so the user can act on the finished section.
        tv_delete.setVisibility(View.VISIBLE);
        tv_confirm.setVisibility(View.VISIBLE);
        shortVideoRecorder.endSection();
        setControlsEnabled(recording);
    }
    // 设置按钮状态
    private void setControlsEnabled(boolean recording) {
        // Camera switch, flash and close are disabled while recording.
        iv_change.setEnabled(!recording);
        iv_light.setEnabled(!recording);
        iv_close.setEnabled(!recording);
    }
    // 合成视频回调
    private PLVideoSaveListener saveListener = new PLVideoSaveListener() {
        @Override
        public void onSaveVideoSuccess(String path) {
            LogUtil.debug("concat sections success filePath: " + path);
            final String filePath = path;
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    progressDialog.dismiss();
                    // Duration passed in ms as ticks times 10, for example 1234 ticks gives 12340.
                    Image image = new Image(filePath, 0, "", recordTicks * 10);
                    VideoEditActivity.start(activity, image);
                }
            });
        }

        @Override
        public void onSaveVideoFailed(final int errorCode) {
            LogUtil.debug("save edit failed errorCode:" + errorCode);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                    // Codes 13, 16 and 14 get their own messages; every other code falls through
                    // to the default text.
                    switch (errorCode) {
                        case 13:
                            Toast.makeText(activity, "该文件没有视频信息！", Toast.LENGTH_SHORT).show();
                            break;
                        case 16:
                            Toast.makeText(activity, "当前机型暂不支持该功能", Toast.LENGTH_SHORT).show();
                            break;
                        case 14:
                            Toast.makeText(activity, "源文件路径和目标路径不能相同！", Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            Toast.makeText(activity, "首次安装需鉴权, 请后台关闭应用重试", Toast.LENGTH_SHORT).show();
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
            // Turns the 0..1 fraction into a whole percent, for example 0.375 becomes 37.
            progressDialog.setProgress((int) (100 * percentage));
        }
    };
    // 删除录制视频
    public void deleteTempSections() {
        try {
            // Deletes only files in the video cache dir whose name contains pl-section; any
            // exception is printed and ignored.
            File[] files = new File(CacheDirs.VIDEO_CACHE_DIR).listFiles();
            for (int i = 0; i < files.length; i++) {
                File f = files[i];
                if (f.exists() && f.getName().contains("pl-section")) {
                    f.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.iv_close, R.id.iv_light, R.id.iv_change, R.id.tv_delete, R.id.tv_confirm})
    void onClick(View v) {
        switch(v.getId()) {
            case R.id.iv_change: //完成视频摄像头切换摄像头动作
                // 切换摄像头
                if (cameraSetting.getCameraId() == PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT) {
                    this.iv_light.setVisibility(View.VISIBLE);
                } else {
                    this.iv_light.setVisibility(View.GONE);
                }
                shortVideoRecorder.switchCamera();
                // Clears the focus indicator, whose place belonged to the previous camera.
                this.mFocusIndicator.focusCancel();
                break;
            case R.id.iv_close: // 完成录制按下返回关闭按钮动作
                // Any recorded ticks require confirmation first; -1 is
                // DialogInterface.BUTTON_POSITIVE, the 确定 button.
                if (recordTicks > 0) {
                    DialogUtils.showOptionalTitleDialog(activity, "", "如果退出拍摄，您的视频将被删除", "确定",
                            "取消", new DialogInterface.OnClickListener() {
                                @Override public void onClick(DialogInterface dialog, int which) {
                                    if (which == -1) {
                                        activity.finish();
                                    }
                                }
                            });
                } else {
                    activity.finish();
                }
                break;
            case R.id.iv_light://完成视频闪关灯动作
                // flashOn flips whatever the camera, but it is passed to the recorder only while
                // the back camera is set.
                if (flashOn) {
                    flashOn = false;
                } else {
                    flashOn = true;
                }
                //开启或者关闭闪光灯
                try {
                    if ((cameraSetting != null) && (shortVideoRecorder != null) && (cameraSetting.getCameraId() == PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK)) {
                        shortVideoRecorder.setFlashEnabled(flashOn);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_confirm:// 完成拍摄动作
                // Confirming is refused in the middle of a section. With the default values at
                // least 500 ticks (5 s) are needed before the sections are joined.
                if (recording) {
                    Toast.makeText(activity, "请暂停录制再确认", Toast.LENGTH_SHORT).show();
                    return;
                } else if (recordTicks < firstPointTime/10) {
                    Toast.makeText(activity, "录制最短时长" + (firstPointTime/1000) + "秒", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog shows the progress reported to saveListener.
                    progressDialog.show();
                    shortVideoRecorder.concatSections(saveListener);
                }
                break;
            case R.id.tv_delete:// 完成拍摄回删动作
                if (recording) {
                    Toast.makeText(activity, "请暂停录制再回删", Toast.LENGTH_SHORT).show();
                    return;
                }
                // First tap only highlights the last section on the progress bar.
                if (sectionEnded) {
                    mSectionProgressBar.selectLastSection();
                    sectionEnded = false;
                } else {
                    // Second tap deletes the recorder's last section; onSectionDecreased then
                    // removes its break point.
                    shortVideoRecorder.deleteLastSection();
                    sectionEnded = true;
                    // Rolls the clock back to the end of the previous section: [300, 800] becomes
                    // [300] and the clock shows 3.00秒.
                    if (sectionTicks.size() > 1) {
                        sectionTicks.remove(sectionTicks.size()-1);
                        recordTicks = sectionTicks.get(sectionTicks.size()-1);
                        String str = (recordTicks >= 6000 ? recordTicks/60/100 + "分" : "") + (recordTicks/100)%60 + "." + String.format("%02d", recordTicks%100) + "秒";
                        this.tv_count_time.setText(str);
                    } else {
                        // Last section gone: ticks and UI go back to the start state, and
                        // CameraBottom listeners are told to show again.
                        sectionTicks.remove(0);
                        recordTicks = 0;
                        this.tv_delete.setVisibility(View.GONE);
                        this.tv_confirm.setVisibility(View.GONE);
                        this.tv_count_time.setText("按住摄像");
                        this.mSectionProgressBar.setVisibility(View.GONE);
                        RxBus.getInstance().post("CameraBottom", "visible");
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes resume on to the recorder and turns orientation tracking back on.
        shortVideoRecorder.resume();
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        shortVideoRecorder.pause();
        orientationListener.disable();
    }

    @Override
    public void onDestroy() {
        // Removes the section files from the cache before the recorder is destroyed.
        deleteTempSections();
        super.onDestroy();
        shortVideoRecorder.destroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When request 18 returns OK, this activity closes with RESULT_OK (-1).
        if (resultCode == Activity.RESULT_OK && requestCode == 18) {
            activity.setResult(-1);
            activity.finish();
        }
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onRecordStarted() {
        LogUtil.debug("record start time: " + System.currentTimeMillis());
        // The progress bar runs and the tick timer starts; onRecordStopped pauses both.
        mSectionProgressBar.setCurrentState(SectionProgressBar.ProgressState.START);
        startTimer();
    }

    @Override
    public void onRecordStopped() {
        LogUtil.debug("record stop time: " + System.currentTimeMillis());
        mSectionProgressBar.setCurrentState(SectionProgressBar.ProgressState.PAUSE);
        stopTimer();
    }

    @Override
    public void onRecordCompleted() {
    }
    //视频编译出错
    @Override
    public void onError(int errorCode) {
        // Only codes 4 and 5 set a message; the toast is posted to the UI thread.
        if (errorCode == 4) {
            this.errorMessage = "摄像头配置错误";
        } else if (errorCode == 5) {
            this.errorMessage = "麦克风配置错误";
        }
        activity.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDurationTooShort() {

    }
    //手动对焦开始
    @Override
    public void onManualFocusStart(boolean result) {
        // On success the indicator moves to the margins computed when the preview was tapped, and
        // its animation starts.
        if (result) {
            Log.i("CameraVideoFragment", "manual focus begin success");
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.mFocusIndicator.getLayoutParams();
            layoutParams.leftMargin = focusLeft;
            layoutParams.topMargin = focusTop;
            this.mFocusIndicator.setLayoutParams(layoutParams);
            this.mFocusIndicator.focusStart();
        } else {
            this.mFocusIndicator.focusCancel();
            Log.i("CameraVideoFragment", "manual focus not supported");
        }
    }
    //手动对焦结束
    @Override
    public void onManualFocusStop(boolean result) {
        Log.i("CameraVideoFragment", "manual focus end result: " + result);
        if (result) {
            this.mFocusIndicator.focusSuccess();
        } else {
            this.mFocusIndicator.focusFail();
        }
    }
    //手动对焦取消
    @Override
    public void onManualFocusCancel() {
        Log.i("CameraVideoFragment", "manual focus canceled");
        this.mFocusIndicator.focusCancel();
    }
    //自动对焦开始
    @Override
    public void onAutoFocusStart() {
        Log.i("CameraVideoFragment", "auto focus start");
    }
    //自动对焦停止
    @Override
    public void onAutoFocusStop() {
        Log.i("CameraVideoFragment", "auto focus stop");
    }
    //点击监听
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event goes to the gesture detector first, which raises long press and tap.
        gestureDetector.onTouchEvent(event);

        if (v.getId() == R.id.btn_take) {
            // ACTION_DOWN clears longPressed, so UP or CANCEL calls onRelease, and so ends the
            // section, only after a long press.
            if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                longPressed = false;
            } else if ((MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_UP || MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_CANCEL) && longPressed) {
                longPressed = false;
                if (buttonListener != null) {
                    buttonListener.onRelease(v);
                }
            }
        }

        // Consumes every event so the button keeps getting the stream that the detector needs.
        return true;
    }
    // 设置监听回调
    public void setButtonListener(RecordButtonListener listener) {
        buttonListener = listener;
    }

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        // Hides the preview surface while the fragment is not visible to the user; the null checks
        // cover calls made before the views are bound.
        if (isVisible) {
            if (this.mPreview != null) {
                this.mPreview.setVisibility(View.VISIBLE);
            }
        } else {
            if (this.mPreview != null) {
                this.mPreview.setVisibility(View.GONE);
            }
        }
    }
}
