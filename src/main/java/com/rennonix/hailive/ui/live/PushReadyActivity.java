/*
 * Prepares a live broadcast: it shows the front-camera preview, collects a title and a cover
 * image, and creates the live room before handing off to PushLiveActivity. initContent checks the
 * user's verification status and sends unverified users to HomeSecondActivity, then sets up the
 * streaming manager. The stream is resumed, paused and destroyed with the activity lifecycle. The
 * start button turns on only when both the title and coverPath are non-empty. Pressing it uploads
 * the cover, sends the returned URL with the title and orientation to createLive, and opens
 * PushLiveActivity when the reply has status 200.
 */
package com.rennonix.hailive.ui.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.MicrophoneStreamingSetting;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.DataInfo;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.UserBean;
import com.rennonix.hailive.net.AppConstants;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.http.RefreshObserver;
import com.rennonix.hailive.statusbar.StatusBarUtils;
import com.rennonix.hailive.util.DialogUtils;
import com.rennonix.hailive.util.ImageUploader;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.ToastUtils;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.util.WebNavigator;
import com.rennonix.hailive.mvp.model.LiveModel;
import com.rennonix.hailive.mvp.presenter.MinePresenter;
import com.rennonix.hailive.mvp.view.BaseView;
import com.rennonix.hailive.ui.activitys.HomeSecondActivity;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.ui.imageselect.CropPhotoActivity;
import com.rennonix.hailive.widget.dialog.ImageVideoDialog;
import com.rennonix.imagevideoselect.util.BitmapSaver;
import com.rennonix.imagevideoselect.entry.Image;
import com.rennonix.qiniuyun.widget.CameraPreviewFrameView;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity itself is the title's TextWatcher and the touch listener on the root layout, so
 * typing updates the counter and button, and touching the background hides the keyboard.
 */
public class PushReadyActivity extends BaseActivity implements TextWatcher, View.OnTouchListener {

    @BindView(R.id.constrain_layout)
    ConstraintLayout mConstrainLayout;

    @BindView(R.id.fl_status)
    FrameLayout mFL_status;

    @BindView(R.id.iv_add)
    ImageView iv_add;

    @BindView(R.id.et_title)
    EditText et_title;

    @BindView(R.id.tv_length)
    TextView tv_length;

    @BindView(R.id.btn_live)
    TextView btn_live;

    @BindView(R.id.camera_preview_surfaceView)
    CameraPreviewFrameView mCameraPreview_surfaceView;

    /**
     * Created on the first checkAuth call and reused afterwards; it is not returned from
     * createPresenter.
     */
    private MinePresenter minePresenter;
    /**
     * Holds the last verification value read from the user response; it stays 0 until a response
     * arrives.
     */
    private int authStatus;
    private StreamingProfile streamingProfile;
    private MediaStreamingManager streamingManager;
    private CameraStreamingSetting cameraSetting;
    /**
     * Starts at 1, the value of CAMERA_FACING_FRONT used in initStreaming, and flips between 0 and
     * 1 on each switch so PushLiveActivity receives the camera currently in use.
     */
    private int cameraId = 1;

    //图片选择相关
    private ImageVideoDialog imageDialog;
    /**
     * Stays empty until an image is picked; its length is one of the two conditions that enable
     * the start button.
     */
    private String coverPath = "";
    /**
     * Set only after a successful upload and read by createLive2.
     */
    private String uploadedUrl = "";
    /**
     * Never changed here, so every live room is created as "portrait".
     */
    private String orientation = "portrait";

    private Dialog loadingDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_push_ready;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No base presenter is used; the user request goes through minePresenter instead.
        return null;
    }

    @Override
    protected void initContent() {

        StatusBarUtils.setStatusBarMode(this, true);
        mFL_status.setMinimumHeight(StringUtils.getStatusBarHeight(context));
        et_title.addTextChangedListener(this);
        mConstrainLayout.setOnTouchListener(this);
        // The verification request runs asynchronously, so the camera preview is set up while the
        // reply is pending and may be shown briefly before a redirect.
        checkAuth();
        initStreaming();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from any request code are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        try {

            // Request code 18 only opens the crop screen and reads no data; request code 20 reads
            // the shared selection.
            if (requestCode == 18) {
                CropPhotoActivity.start(this);
            } else if (requestCode == 20) {

                // Only the first image of the shared static selection is used; an empty list
                // throws here, the catch below logs it, and the cover stays unchanged.
                ArrayList<Image> images = (ArrayList<Image>) DataInfo.SELECTIMAGES;
                // An image held as bytes is decoded and saved under the cache directory's
                // "image_select" path, so coverPath always ends up as a file path that can be
                // uploaded.
                if (images.get(0).getBytes() != null) {
                    String  imagefile  = BitmapSaver.saveBitmap(BitmapFactory.decodeByteArray(images.get(0).getBytes(), 0, images.get(0).getBytes().length),
                            getCacheDir().getPath() + File.separator + "image_select");
                    coverPath = imagefile;
                } else {
                    coverPath = images.get(0).getPath();
                }
                File file = new File(coverPath);
                Glide.with(context).load(file).into(iv_add);
                // Only enables the button; disabling is left to onTextChanged, because coverPath
                // is now non-empty and only the title can still be missing.
                if (!StringUtils.isEmpty(et_title.getText().toString())) {
                    btn_live.setEnabled(true);
                    btn_live.setBackgroundResource(R.drawable.bg_light_history_selector);
                }

            }


        } catch (Exception e) {
            // Any failure is only logged; coverPath may already hold the new path even if loading
            // the preview failed.
            e.printStackTrace();
        }

    }

    @OnClick({R.id.btn_back, R.id.iv_add, R.id.btn_live, R.id.btn_switch_camera, R.id.btn_protocol})
    void onClick(View view) {
        // The keyboard is closed before every click, including back.
        hideKeyboard();
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.iv_add:
                // The dialog is built once and reused; media type 1 is set again before each show.
                if (imageDialog == null) {
                    imageDialog = new ImageVideoDialog(PushReadyActivity.this);
                }
                imageDialog.setMediaType(1);
                imageDialog.show();

                break;
            case R.id.btn_live:
                // Reachable only while the title and cover are both present, since the button is
                // disabled otherwise.
                uploadCoverAndCreate(coverPath);
                break;
            case R.id.btn_switch_camera:
                streamingManager.switchCamera();
                if (cameraId == 0) {
                    // The toggle follows switchCamera; for example, 1 becomes 0 after the first
                    // switch and 1 again after the second.
                    cameraId = 1;
                } else {
                    cameraId = 0;
                }
                break;
            case R.id.btn_protocol:
                WebNavigator.openWeb(PushReadyActivity.this, AppConstants.LIVE_AGREEMENT_URL, "直播使用协议");
                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the current length against 27, for example "5/27"; this code does not limit the
        // length itself.
        tv_length.setText(s.length() + "/27");
        // Both an empty title and an empty cover disable the button, so deleting the whole title
        // turns it gray again.
        if (s.length() > 0 && coverPath.length() > 0) {
            btn_live.setEnabled(true);
            btn_live.setBackgroundResource(R.drawable.bg_light_history_selector);
        } else {
            btn_live.setEnabled(false);
            btn_live.setBackgroundResource(R.drawable.bg_gray);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return super.onTouchEvent(event);
    }


    //是否已经实名
    private void checkAuth() {
        // A user who is not logged in gets no request and no redirect, and the screen stays open.
        if (!UserSession.isLoggedIn()) {
            return;
        }
        if (minePresenter == null) {
            minePresenter = new MinePresenter(new BaseView() {
                @Override
                public void onSuccess(HttpResult result) {
                    // The fresh user record is saved to the session before its verification value
                    // is checked.
                    UserBean userBean = result.parseObject(UserBean.class);
                    UserSession.saveUser(userBean);
                    authStatus = userBean.getAuthentication();

                    // A value of 1 keeps the user here. 0 opens HomeSecondActivity with type 4. -1
                    // or 2 opens it with type 3 and closes this screen. Any other value does
                    // nothing.
                    if (authStatus == 1) {
                        hideBottomUIMenu();
                    } else {
                        //去认证
                        if (authStatus == 0 ) {
                            startActivity(new Intent(PushReadyActivity.this, HomeSecondActivity.class)
                                    .putExtra("type", 4)
                                    .putExtra("title", "申请海星号"));
                            finish();
                        } else if (authStatus == -1 || authStatus == 2) {
                            startActivity(new Intent(PushReadyActivity.this, HomeSecondActivity.class)
                                    .putExtra("type", 3)
                                    .putExtra("title", "申请海星号"));
                            finish();
                        }
                    }
                }

                @Override
                public void _dialogDismiss() {

                }

                @Override
                public void _showDialog() {

                }

                @Override
                public void onError() {

                }
            });
        }
        // The request is sent on every call, even when the presenter already exists.
        minePresenter.getData(UserSession.getUserId());
    }


    ///隐藏键盘
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is only hidden when some view has focus and is attached to a window;
        // otherwise there is no token to pass.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private void initStreaming() {
        cameraSetting = new CameraStreamingSetting();
        // Starts with the front camera, mirrored in both preview and output, with the built-in
        // beauty filter and continuous video focus.
        cameraSetting.setCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT)
                .setFocusMode("continuous-video")
                .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.LARGE)
                .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9)
                .setBuiltInFaceBeautyEnabled(true) // Set use builtin face beauty
                .setResetTouchFocusDelayInMs(3000)
                .setFaceBeautySetting(new CameraStreamingSetting.FaceBeautySetting(0.8f, 0.5f, 0.8f))
                .setVideoFilter(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY)
                .setFrontCameraPreviewMirror(true)
                .setFrontCameraMirror(true)
                .setRecordingHint(false);

        // The preview is drawn into mCameraPreview_surfaceView, and video and audio both use
        // hardware encoding.
        streamingManager = new MediaStreamingManager(context, mCameraPreview_surfaceView, AVCodecType.HW_VIDEO_SURFACE_AS_INPUT_WITH_HW_AUDIO_CODEC); // hw codec
        streamingProfile = new StreamingProfile();
        // The quality, size-level and rate-control values are passed to the profile unchanged.
        streamingProfile.setVideoQuality(21)
                .setAudioQuality(11)
                .setEncodingSizeLevel(1)
                .setEncoderRCMode(StreamingProfile.EncoderRCModes.QUALITY_PRIORITY);
        // prepare must run before the resume call in onResume; resume, pause and destroy then
        // follow the activity lifecycle.
        streamingManager.prepare(cameraSetting, new MicrophoneStreamingSetting(), streamingProfile);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Guards against a lifecycle callback running before initStreaming has created the
        // manager.
        if (streamingManager != null) {
            streamingManager.resume();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (streamingManager != null) {
            streamingManager.pause();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // isFullScreen always returns true here, so the bottom UI is hidden again on every
        // restart.
        if (isFullScreen()) {
            hideBottomUIMenu();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (streamingManager != null) {
            streamingManager.destroy();
        }
        // Clears the static image selection so a later visit does not reuse the old cover.
        DataInfo.cleanImages();
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        hideKeyboard();
        // Returning false lets the touch keep propagating after the keyboard is closed.
        return false;
    }


    //上传封面后创建直播间
    private void uploadCoverAndCreate(String path) {
        // The progress dialog is closed either by the upload failure branch or by createLive2's
        // _dialogDismiss.
        loadingDialog = DialogUtils.showCancelableProgress(context, "创建直播间......", false);
        loadingDialog.show();
        ImageUploader.uploadFileWithDefaults(this, path, new ImageUploader.UploadCallback() {
            @Override
            public void onComplete(boolean success, String data) {
                if (success) {
                    // On success, data holds the uploaded file's URL, which createLive2 sends as
                    // the cover.
                    uploadedUrl = data;
                    createLive2();
                } else {
                    ToastUtils.showShortToast(PushReadyActivity.this, "上传失败:" + data);
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void progress(String key, double percent) {
            }
        });
    }


    private void createLive2() {
        // Sends the cover URL, the current title text and the orientation; the reply body is
        // parsed by hand instead of as a typed bean.
        ObservableHelper.getInstance().subscribeRefresh(new LiveModel().createLive(uploadedUrl, et_title.getText().toString(), orientation), new RefreshObserver<ResponseBody>(true) {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            protected void _onNext(ResponseBody value) {
                try {
                    JSONObject jsonObject = new JSONObject(value.string());
                    // The server message is shown for every reply, whether or not it succeeded.
                    ToastUtils.showShortToast(context, jsonObject.getString("message"));
                    // Only status 200 moves on. The RTMP publish URL, chat room id, live id and
                    // current cameraId go to PushLiveActivity, and this screen closes.
                    if (jsonObject.getInt("status") == 200) {
                        startActivity(new Intent(context, PushLiveActivity.class)
                                .putExtra("pushUrl", jsonObject.getString("rtmp_publish"))
                                .putExtra("chatRoomId", jsonObject.getString("chat_roomid"))
                                .putExtra("id", jsonObject.getString("live_id"))
                                .putExtra("cameraId", cameraId)
                        );
                        finish();
                    }
                } catch (JSONException e) {
                    // A malformed or unreadable reply is only logged, and the user stays on this
                    // screen.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void _onError() {

            }

            @Override
            protected void _dialogDismiss() {
                // This dismiss closes the dialog opened in uploadCoverAndCreate.
                loadingDialog.dismiss();
            }

            @Override
            protected void _showDialog() {

            }
        });
    }


}
