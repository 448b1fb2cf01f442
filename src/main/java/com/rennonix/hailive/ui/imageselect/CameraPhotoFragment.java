/*
 * Shows a live preview from the legacy android.hardware.Camera inside CameraPreviewL and takes one
 * photo. initView sets up the listeners and opens the camera, whose Handler triggers autofocus
 * every three seconds while mAutoFocusEnabled is true. The shutter plays a short animation and
 * then asks the preview for a picture. The preview's path callback stores that photo as the only
 * entry of DataInfo.SELECTIMAGES, switches to confirm mode and posts "gone" on the "CameraBottom"
 * RxBus channel. Confirm closes the activity with RESULT_OK, and retake clears the photo and
 * restarts the preview; pause, resume and visibility changes turn the torch off and on and release
 * or reopen the camera.
 */
package com.rennonix.hailive.ui.imageselect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.DataInfo;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.util.ClickDebounce;
import com.rennonix.hailive.util.RxBus;
import com.rennonix.hailive.widget.CameraPreviewL;
import com.rennonix.imagevideoselect.entry.Image;

import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.List;

@SuppressWarnings("deprecation")
public class CameraPhotoFragment extends BaseFragment implements Camera.AutoFocusCallback {

    @BindView(R.id.arl_live_camera)
    ConstraintLayout mConstrainLayout;
    @BindView(R.id.preview_live_camera)
    CameraPreviewL mPreview;

    @BindView(R.id.tv_live_camera_toggle)
    TextView tv_confirm;
    @BindView(R.id.tv_live_camera_indicator)
    TextView tv_hint;
    @BindView(R.id.tv_live_camera_retake)
    TextView tv_remake;
    @BindView(R.id.fl_take_live_camera)
    FrameLayout btn_take;
    @BindView(R.id.iv_live_camera_flash)
    ImageView iv_light;
    @BindView(R.id.iv_live_camera_swithch)
    ImageView iv_change;

    /**
     * The open camera; null before openCamera, after releaseCamera, or when opening failed.
     */
    Camera mCamera;
    int mCameraId;
    /**
     * Created in openCamera; null means openCamera has not run yet, which setUserVisibleHint
     * relies on.
     */
    private Handler mFocusHandler;
    private OrientationEventListener mOrientationListener;

    /**
     * Rotation in degrees, taken from the preview when a capture starts, used to turn the retake
     * and confirm labels.
     */
    private int mDisplayDegree;

    private final int AUTO_FOCUS_WHAT = 1001;
    /**
     * Three seconds, in milliseconds, between autofocus runs.
     */
    private final int AUTO_FOCUS_DELAY = 3 * 1000;

    private int mDefaultCameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;

    private View mShutterOuter;
    private View mShutterInner;
    /**
     * Zoom step from 0 to 5; each step is one fifth of the camera's maximum zoom.
     */
    private int mZoomLevel = 0;

    /**
     * True while the live preview is showing and false from the moment a photo arrives until
     * retakePhoto. Besides gating autofocus, it blocks the shutter in confirm mode.
     */
    private boolean mAutoFocusEnabled = true;
    /** Set when onPause switched the torch off, so that onResume switches it on again. */
    private boolean torchOnWhenPaused;

    /**
     * Only the result code is set; the photo itself stays in DataInfo.SELECTIMAGES.
     */
    private void finishWithResult( ) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    /**
     * Maps a sensor angle to a label rotation in quarter turns: 10 or 330 give 0, 100 gives 270,
     * 200 gives 180 and 300 gives 90. OrientationEventListener reports -1 when the angle is
     * unknown, and since -1 < 45 that also gives 0. Returns 0 when the fragment is not attached.
     */
    private int calculateRotation(int degree) {
        int rotation = 0;

        try {
            if (!isAdded()) {
                return rotation ;
            }

            if (degree >= 315 || degree < 45) {
                rotation = 0;
            } else if (degree >= 45 && degree < 135) {
                rotation = 270;
            } else if (degree >= 135 && degree < 225) {
                rotation = 180;
            } else if (degree >= 225 && degree < 315) {
                rotation = 90;
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }

        return rotation;
    }

    private void setupListeners() {
        // Called with the saved file path once the preview has taken a picture.
        mPreview.setOnPathCallback(new CameraPreviewL.PathCallback() {
            @Override
            public void onPath(String path) {
                Logger.d(path);
                setConfirmMode(true);
                mAutoFocusEnabled = false;
                RxBus.getDefault().post("CameraBottom", "gone");
                // Clearing before adding leaves exactly one image, the new photo, in the shared
                // list.
                DataInfo.cleanImages();
                DataInfo.SELECTIMAGES.add(new Image(path, 0, "", 0));
                // Removes the pending focus message, so the loop stops instead of re-posting
                // itself every three seconds with focusing turned off.
                cancelAutoFocus();
            }
        });

        // A single tap steps the zoom down and a double tap steps it up.
        ClickDebounce.setDebouncedClickListener(mPreview, new ClickDebounce.ClickCallback() {
            @Override
            public void onSingleClick(View v) {
                zoomOut();
            }

            @Override
            public void onDoubleClick(View v) {
                zoomIn();
            }
        });

        openCamera();
    }

    /**
     * Returns from confirm mode to live capture. startPreview is needed because the legacy Camera
     * stops its preview after taking a picture.
     */
    private void retakePhoto( ) {
        DataInfo.cleanImages();
        if (mCamera != null) {
            mCamera.startPreview();
        }

        // The degree is read again at the next capture.
        mDisplayDegree = 0;
        setConfirmMode(false);
        mAutoFocusEnabled = true;
        scheduleAutoFocus();

        // Lets CameraActivity show the label row again for type 0.
        RxBus.getDefault().post("CameraBottom", "visible");
    }

    /**
     * Reads the preview's degree before animating, so the confirm labels match how the phone was
     * held when the shutter was pressed. Over 400 ms the inner ring grows to 1.18, the outer ring
     * shrinks to 0.56, and both return to full size; the picture is taken only when this ends.
     */
    private void playCaptureAnimation( ) {
        mDisplayDegree = mPreview.getDegree();

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator a1 = ObjectAnimator.ofFloat(mShutterInner, "scaleX", 1.0f, 1.18f, 1.0f);
        ObjectAnimator a2 = ObjectAnimator.ofFloat(mShutterInner, "scaleY", 1.0f, 1.18f, 1.0f);
        ObjectAnimator a3 = ObjectAnimator.ofFloat(mShutterOuter, "scaleX", 1.0f, 0.56f, 1.0f);
        ObjectAnimator a4 = ObjectAnimator.ofFloat(mShutterOuter, "scaleY", 1.0f, 0.56f, 1.0f);

        animatorSet.setDuration(400);
        animatorSet.play(a1).with(a2).with(a3).with(a4);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                Logger.d("onAnimationEnd--setphoto2");
                mPreview.takePicture();
            }
        });
        animatorSet.start();

    }

    @OnClick({R.id.iv_close, R.id.btn_take, R.id.iv_light, R.id.iv_change,
            R.id.tv_confirm, R.id.tv_remake})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                activity.finish();
                break;
            case R.id.btn_take:
                // The focus loop stops before capture. In confirm mode mAutoFocusEnabled is false,
                // so the press does nothing more.
                cancelAutoFocus();
                if (mAutoFocusEnabled) {
                    playCaptureAnimation();
                }
                break;
            case R.id.iv_light:
                toggleFlash();
                break;
            case R.id.iv_change:
                switchCamera();
                break;
            case R.id.tv_confirm:
                finishWithResult( );
                break;
            case R.id.tv_remake:
                retakePhoto();
                break;

        }
    }

    /**
     * Opens the camera facing the way the preview asks, or the default camera when there is no
     * preview. An exception is only printed, which leaves mCamera null. Called from setupListeners
     * and again from setUserVisibleHint after a release.
     */
    private void openCamera() {
        try {
            if (mCamera == null) {
                if (mPreview != null) {
                    mCamera = Camera.open(mPreview.cameraFacing);
                } else {
                    mCamera = Camera.open();
                }
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }

        mCameraId = mDefaultCameraId;

        if (mPreview != null) {
            mPreview.setCamera(mCamera);
            // Each call creates a new Handler on the calling thread's looper. Every
            // AUTO_FOCUS_WHAT message focuses when allowed and posts the next one, so the loop
            // keeps going until cancelAutoFocus removes the pending message. autoFocus gets no
            // callback here, so this loop never reaches onAutoFocus.
            mFocusHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        if (msg.what == AUTO_FOCUS_WHAT) {
                            if (mCamera != null && mAutoFocusEnabled) {
                                mCamera.autoFocus(null);
                            }

                            mFocusHandler.sendEmptyMessageDelayed(AUTO_FOCUS_WHAT, AUTO_FOCUS_DELAY);
                        }
                    } catch (Exception exp) {
                        exp.printStackTrace();
                    }
                }
            };
        }

        scheduleAutoFocus();
    }

    /**
     * The preview lets go of the camera before release, and the field is nulled so that openCamera
     * and the null checks elsewhere see the camera as closed.
     */
    public void releaseCamera() {
        if (mCamera != null) {
            mPreview.setCamera(null);
            mCamera.release();
            mCamera = null;
        }
    }

    public void cancelAutoFocus() {
        if (mFocusHandler == null) {
            return;
        }
        mFocusHandler.removeMessages(AUTO_FOCUS_WHAT);
    }

    /**
     * Removing the pending message first keeps at most one focus message queued. Does nothing
     * until openCamera has created the handler.
     */
    private void scheduleAutoFocus() {
        cancelAutoFocus();
        if (mFocusHandler == null) {
            return;
        }

        mFocusHandler.sendEmptyMessageDelayed(AUTO_FOCUS_WHAT, AUTO_FOCUS_DELAY);
    }

    /**
     * Picks the first camera facing the other way: front when the preview uses the back camera,
     * back otherwise. If none is found, nothing changes. The old camera is stopped and released
     * before the new one is opened, and the preview is given its surface holder and parameters
     * again.
     */
    public void switchCamera( ) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();

        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            Camera.getCameraInfo(camIdx, cameraInfo);
            Logger.d("摄像头id=="+camIdx);

            if (mPreview.cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK && cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                    || (mPreview.cameraFacing != Camera.CameraInfo.CAMERA_FACING_BACK && cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK)) {
                if (mCamera != null) {
                    mCamera.stopPreview();
                }

                releaseCamera();
                try {
                    mCamera = Camera.open(camIdx);
                    mCamera.setPreviewDisplay(mPreview.getLouisSurfaceHolder());
                    mPreview.setCamera(mCamera);
                    mPreview.applyCameraParameters();
                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                }

                // The facing is recorded even if opening failed. Facing 0 is CAMERA_FACING_BACK,
                // the only side where the flash button is shown.
                mPreview.cameraFacing = cameraInfo.facing;
                if (mPreview.cameraFacing == 0) {
                    iv_light.setVisibility(View.VISIBLE);
                } else {
                    iv_light.setVisibility(View.GONE);
                }
                break;
            }
        }
    }

    /**
     * Switches only between off and torch, and only when the camera lists torch among its flash
     * modes. Any mode other than off, such as auto, is turned off. A camera without a flash
     * reports null modes and is left alone.
     */
    public void toggleFlash( ) {
        if (mCamera == null) {
            return;
        }
        Camera.Parameters cameraParameters = mCamera.getParameters();
        if (cameraParameters == null) {
            return;
        }

        List<String> flashModes = cameraParameters.getSupportedFlashModes();
        if (flashModes == null) {
            return;
        }

        String flashMode = cameraParameters.getFlashMode();

        if (Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)) {
            if (flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                mCamera.setParameters(cameraParameters);
            }
        } else {
            if (flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                mCamera.setParameters(cameraParameters);
            }
        }
    }

    /**
     * Confirm mode hides the shutter, flash and switch buttons and shows retake and confirm turned
     * to mDisplayDegree. Leaving it restores the capture controls, with the flash button shown
     * only for the back camera.
     */
    private void setConfirmMode(boolean confirm) {
        if (confirm) {
            tv_hint.setVisibility(View.INVISIBLE);
            btn_take.setVisibility(View.GONE);
            tv_remake.setVisibility(View.VISIBLE);
            tv_confirm.setVisibility(View.VISIBLE);
            tv_remake.setRotation(mDisplayDegree);
            tv_confirm.setRotation(mDisplayDegree);
            iv_light.setVisibility(View.GONE);
            iv_change.setVisibility(View.GONE);
        } else {
            tv_hint.setVisibility(View.VISIBLE);
            btn_take.setVisibility(View.VISIBLE);
            tv_remake.setVisibility(View.GONE);
            tv_confirm.setVisibility(View.GONE);
            if (mPreview.cameraFacing == 0) {
                iv_light.setVisibility(View.VISIBLE);
            } else {
                iv_light.setVisibility(View.GONE);
            }

            iv_change.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Steps the zoom down one level; at level 0 the parameters are not touched. Example: with
     * maxZoom 30, going from level 3 to level 2 sets 2 / 5 * 30 = 12.
     */
    public void zoomOut() {
        if (mCamera == null) {
            return;
        }

       Camera.Parameters params = mCamera.getParameters();
        if (!params.isZoomSupported()) {
            return;
        }

        if (mZoomLevel > 0) {
            mZoomLevel--;
        } else {
            mZoomLevel = 0;
            return;
        }

        int zoom = (int)((((float)mZoomLevel) / 5) * params.getMaxZoom());
        params.setZoom(zoom);
        mCamera.setParameters(params);
    }

    /**
     * Steps the zoom up one level. Level 5 is the camera's maximum zoom, and at 5 nothing is set.
     */
    public void zoomIn() {
        if (mCamera == null) {
            return;
        }

       Camera.Parameters params = mCamera.getParameters();
        if (!params.isZoomSupported()) {
            return;
        }

        if (mZoomLevel < 5) {
            mZoomLevel++;
        } else {
            mZoomLevel = 5;
            return;
        }

        int zoom = (int)((((float)mZoomLevel) / 5) * params.getMaxZoom());
        params.setZoom(zoom);
        mCamera.setParameters(params);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_camera_photo;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
    @Override
    protected void initView(View v) {

        // The shutter frame's first child is the inner ring and its second the outer ring, both
        // animated by playCaptureAnimation.
        mShutterInner = btn_take.getChildAt(0);
        mShutterOuter = btn_take.getChildAt(1);

        setupListeners();


        // Only the back camera (facing 0) follows the phone's orientation; with the front camera
        // the icons stay at 0. The result is stored in the preview, and playCaptureAnimation reads
        // it back from there.
        mOrientationListener = new OrientationEventListener(getActivity(), SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                try {
                    int rotation = 0;
                    if (mPreview.cameraFacing == 0) {
                        rotation = calculateRotation(orientation);
                    }

                    iv_light.setRotation(rotation);
                    iv_change.setRotation(rotation);

                    mPreview.setDegree(rotation);
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
            }
        };

        // On a device that cannot detect orientation the listener stays off and the icons keep
        // their unrotated position.
        if (mOrientationListener.canDetectOrientation()) {
            mOrientationListener.enable();
        }


    }

    @Override
    protected void initArgs() {

    }

    @Override
    protected void loadData() {

    }

    /**
     * On failure it retries with this as the callback, so focusing repeats until it succeeds.
     */
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (!success) {
            camera.autoFocus(this);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseCamera();
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
    }

    @Override
    public void onPause() {
        // The focus loop stops before the fragment pauses and is restarted in onResume.
        cancelAutoFocus();

        if (mCamera != null) {
            Camera.Parameters cameraParameters = mCamera.getParameters();
            // The torch is switched off while paused, and on again in onResume.
            if (Camera.Parameters.FLASH_MODE_TORCH.equals(cameraParameters.getFlashMode())) {
                cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                mCamera.setParameters(cameraParameters);
                torchOnWhenPaused = true;
            }
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A paused confirm screen is not kept: resuming with a photo pending calls retakePhoto,
        // which clears the photo and restarts the preview.
        if (mAutoFocusEnabled) {
            scheduleAutoFocus();
        } else {
            retakePhoto();
        }
        if (torchOnWhenPaused) {
            torchOnWhenPaused = false;
            // onPause set the flash mode to off, so toggleFlash turns it back to torch.
            toggleFlash();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // When the fragment is hidden the camera is released, and it is reopened when shown again,
        // but only once the focus handler exists, which means openCamera has already run.
        if (isVisibleToUser == false) {
            if (mFocusHandler != null) {
                cancelAutoFocus();
                releaseCamera();
            }
        } else if (mFocusHandler != null && mCamera == null) {
            openCamera();
        }
    }

}
