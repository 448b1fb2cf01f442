/*
 * Lets a user pick one video, upload it and its cover frame in the background, and then sign it up
 * for an activity with a title and a description. initContent opens the picker straight away, and
 * the pick comes back in onActivityResult. That method previews the clip and calls uploadVideo,
 * which fetches an upload token, starts the video upload and sends the thumbnail as the cover. The
 * uploader's callbacks drive the progress ring and the uploaded flag. updateSubmitState enables
 * the title-bar button only when a title exists and uploaded is true; submit then posts the
 * sign-up and closes the screen on success.
 */
package com.rennonix.hailive.ui.huodong;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.qiniu.pili.droid.shortvideo.PLShortVideoUploader;
import com.qiniu.pili.droid.shortvideo.PLUploadProgressListener;
import com.qiniu.pili.droid.shortvideo.PLUploadResultListener;
import com.qiniu.pili.droid.shortvideo.PLUploadSetting;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.DataInfo;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.net.log.LogUtil;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.HuoDongModel;
import com.rennonix.hailive.mvp.model.InteractionModel;
import com.rennonix.hailive.ui.activitys.PlayActivity;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.ImageUploader;
import com.rennonix.hailive.util.DialogUtils;
import com.rennonix.hailive.util.RxBus;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.ThrottledClickListener;
import com.rennonix.hailive.util.TimeFormatUtils;
import com.rennonix.hailive.util.ToastUtils;
import com.rennonix.hailive.widget.ProgressDialog;
import com.rennonix.hailive.widget.TitleBar;
import com.rennonix.hailive.widget.dialog.ImageVideoDialog;
import com.rennonix.hailive.wxapi.RoundProgressBar;
import com.rennonix.imagevideoselect.util.BitmapSaver;
import com.rennonix.imagevideoselect.entry.Image;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own upload result and progress listener, registered in initUploader, so
 * those callbacks update this screen's fields directly.
 */
public class AddVideoHuodongActivity extends BaseActivity implements PLUploadResultListener, PLUploadProgressListener {
    @BindView(R.id.titleBar)
    public TitleBar titleBar;
    @BindView(R.id.mRoundProgressBar)
    RoundProgressBar mRoundProgressBar;
    @BindView(R.id.iv_video)
    ImageView iv_video;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.edt_title)
    EditText edt_title;
    @BindView(R.id.edt_content)
    EditText edt_content;
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.iv_add)
    ImageView iv_add;
    @BindView(R.id.mCardView)
    CardView mCardView;
    @BindView(R.id.tv_duration)
    TextView tv_duration;
    /**
     * Key of the uploaded cover image, set only when the cover upload reports success; it stays
     * null until then, and submit sends whatever it holds.
     */
    private String coverUrl;

    private Image selectedImage;
    /**
     * Copied from the picked video; after the video upload succeeds it is divided by 1000 for
     * display.
     */
    public int duration;
    private String videoUrl;
    private ImageVideoDialog imageVideoDialog;
    private PLShortVideoUploader uploader;
    /**
     * Token from the last successful getToken reply; a tap on the progress ring reuses it to
     * retry.
     */
    private String uploadToken;
    private ProgressDialog progressDialog;
    private String activityId;
    /**
     * Gate for the submit button: true only between a successful video upload and the next pick or
     * cancel.
     */
    private boolean uploaded = false;
    /**
     * The title bar's right text view, assigned in initContent before the text watchers are added,
     * because updateSubmitState writes to it.
     */
    TextView submitButton;

    /**
     * Checks that a video is picked and a title is filled, derives a layout style from the cover
     * size, then posts the sign-up. The button is normally disabled until the upload completes,
     * but these checks still guard the call.
     */
    private void submit() {
        if (selectedImage == null) {
            ToastUtils.showShortToast(this, "请选择要上传的视频");
            return;
        }
        if (StringUtils.isEmpty(edt_title.getText().toString())) {
            ToastUtils.showShortToast(this, "请填写视频标题");
            return;
        }
        selectedImage.getPath().split("/");
        // "0" when the cover is taller than it is wide, "1" otherwise
        String style = "1";
        try {
            int[] resolution;
            resolution = ImageLoader.parseImageSize(coverUrl);
            // Any missing, malformed or zero-sized result keeps "1". For example, [720, 1280]
            // gives "0" and [1280, 720] keeps "1"; a parse exception is caught below and also
            // leaves "1".
            if (resolution != null && resolution.length == 2 && resolution[0] != 0 && resolution[1] != 0) {
                if (resolution[1] > resolution[0]) {
                    style = "0";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only status 200 posts "upLoad" on RxBus and closes the screen; any other status just
        // shows the server's message, so the user can submit again.
        ObservableHelper.getInstance().subscribeCommon(new HuoDongModel().
                        appSignUpVideo(activityId, coverUrl, edt_title.getText().toString(),
                                edt_content.getText().toString(), videoUrl, style)
                , new CommonObserver<HttpResult>(progressDialog) {
                    @Override
                    protected void onData(HttpResult o) {
                        ToastUtils.showShortToast(context, o.getMessage());
                        if (o.getStatus() == 200) {
                            RxBus.getInstance().post("upLoad", "1");
                            finish();
                        }
                    }
                });
    }

    /**
     * Both fields re-evaluate the submit button after every edit; only the title also refreshes
     * the character counter.
     */
    private void addTextWatchers() {
        edt_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the typed length against 27, e.g. 5 characters display "5/27".
                tv_number.setText(editable.length() + "/27");
                updateSubmitState();
            }
        });
        edt_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                updateSubmitState();
            }


        });

    }

    /**
     * Requests a token first because both the video and the cover upload need it. A non-200 status
     * or a read or parse error only prints a stack trace, and nothing starts uploading.
     */
    private void uploadVideo(Image image) {
        ObservableHelper.getInstance().subscribeCommon(new InteractionModel().getToken(), new CommonObserver<ResponseBody>() {
            @Override
            protected void onData(ResponseBody o) {
                try {
                    final JSONObject jsonObject = new JSONObject(o.string());
                    final int status = jsonObject.getInt("status");
                    if (status == 200) {
                        uploadToken = jsonObject.getString("upload_token");
                        // The video upload starts before the thumbnail is decoded and saved, and
                        // the ring is disabled so a tap cannot start a second upload while this
                        // one runs.
                        uploader.startUpload(image.getPath(), uploadToken);

                        mRoundProgressBar.setEnabled(false);
                        //上传封面
                        if (image.getThumbnailBytes() == null) {
                            // Without thumbnail bytes no cover is uploaded and coverUrl keeps its
                            // previous value.
                            return;
                        }
                        final Bitmap bitmap = BitmapFactory.decodeByteArray(image.getThumbnailBytes(), 0, image.getThumbnailBytes().length);
                        // The thumbnail is decoded and written under the cache dir's image_select
                        // folder, so compressAndUpload can work from a file path.
                        File file = new File(context.getCacheDir().getPath() + File.separator + "image_select");
                        String imgCacheFile = BitmapSaver.saveBitmap(bitmap, file.getPath());
                        ImageUploader.compressAndUpload(AddVideoHuodongActivity.this, null, uploadToken, imgCacheFile, new ImageUploader.UploadCallback() {
                            @Override
                            public void onComplete(boolean ok, String key) {
                                if (ok) {
                                    // A failed cover upload shows nothing to the user; coverUrl
                                    // keeps its previous value.
                                    coverUrl = key;
                                }
                            }

                            @Override
                            public void progress(String key, double percent) {

                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * readIntentArgs reads the id back under the same "activity_id" key.
     */
    public static void start(Context context, String activityId) {
        Intent starter = new Intent(context, AddVideoHuodongActivity.class);
        starter.putExtra("activity_id", activityId);
        context.startActivity(starter);
    }

    @Override
    protected void readIntentArgs() {
        activityId = getIntent().getStringExtra("activity_id");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_video_huodong;
    }

    /**
     * Must run before any startUpload call; initContent ensures this by calling it before it opens
     * the picker.
     */
    private void initUploader() {
        PLUploadSetting setting = new PLUploadSetting();
        uploader = new PLShortVideoUploader(context, setting);
        uploader.setUploadResultListener(this);
        uploader.setUploadProgressListener(this);
    }

    @Override
    protected void initContent() {
        progressDialog = (ProgressDialog) DialogUtils.showCancelableProgress(context, "提交中……", false);
        submitButton = titleBar.getRight_tv();
        submitButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // Clicks are ignored while the progress dialog is showing, so a pending sign-up
                // request can't be sent twice.
                if (progressDialog.isShowing()) {
                    return;
                }
                submit();
            }
        });
        titleBar.setLeftClike(new TitleBar.OnLeftClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        addTextWatchers();
        initUploader();
        // Opens the picker at once, through the same OnClick handler a user tap would reach.
        iv_add.performClick();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Handles the four views the binding class wires up. The method name must stay as it is,
     * because the binding calls target.OnClick.
     */
    @OnClick({R.id.mRoundProgressBar, R.id.iv_play, R.id.iv_cancel, R.id.iv_add})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.mRoundProgressBar:
                // This is the retry path once a failure has re-enabled the ring. It reuses the
                // stored token, so it relies on uploadVideo having fetched one.
                if (selectedImage != null) {
                    uploader.startUpload(selectedImage.getPath(), uploadToken);
                    mRoundProgressBar.setEnabled(false);
                }
                break;
            case R.id.iv_play:
                startActivity(new Intent(context, PlayActivity.class).putExtra("url", videoUrl).putExtra("img",coverUrl));
                break;
            // This resets the view and clears uploaded, videoUrl and selectedImage, so submit
            // needs a newly picked video.
            case R.id.iv_cancel:
                uploader.cancelUpload();
                uploaded = false;
                videoUrl = null;
                selectedImage = null;
                updateSubmitState();
                iv_add.setVisibility(View.VISIBLE);
                mCardView.setVisibility(View.GONE);
                DataInfo.cleanImages();
                break;
            case R.id.iv_add:
                if (imageVideoDialog == null) {
                    imageVideoDialog = new ImageVideoDialog(this);
                }
                // Media type 2 is passed to the picker dialog as given.
                imageVideoDialog.setMediaType(2);
                imageVideoDialog.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 18 is handled, and the choice is read from
        // DataInfo's shared list, not from the intent.
        if (resultCode == RESULT_OK && requestCode == 18) {
            if (DataInfo.getSelectImages() != null && DataInfo.getSelectImages().get(0) != null) {
                selectedImage = DataInfo.getSelectImages().get(0);
            }
            // The clip needs a positive duration and a non-empty path; otherwise the screen is
            // left as it was.
            if (selectedImage != null && selectedImage.getDuration() > 0 && !StringUtils.isEmpty(selectedImage.getPath())) {
                mCardView.setVisibility(View.VISIBLE);
                iv_add.setVisibility(View.GONE);
                mRoundProgressBar.setVisibility(View.VISIBLE);
                iv_play.setVisibility(View.GONE);
                mRoundProgressBar.setProgress(0);
                // Resets the upload state, so a new pick keeps submit disabled until this video
                // finishes uploading.
                uploaded = false;
                videoUrl = null;
                updateSubmitState();
                duration = (int) selectedImage.getDuration();
                iv_video.setVisibility(View.VISIBLE);
                // Uses the picker's thumbnail when it has one; otherwise Glide loads the image
                // from the video file.
                if (selectedImage.getThumbnailBytes() != null) {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(selectedImage.getThumbnailBytes(), 0, selectedImage.getThumbnailBytes().length);
                    iv_video.setImageBitmap(bitmap);
                } else {
                    Glide.with(context)
                            .load(new File(selectedImage.getPath()))
                            .into(iv_video);
                }
                tv_duration.setVisibility(View.GONE);
                uploadVideo(selectedImage);
            }
        }
    }

    @Override
    public void onUploadVideoSuccess(JSONObject jsonObject) {
        // Marks the video ready, enabling submit if a title exists, swaps the ring for the play
        // button and shows the length; e.g. a duration of 65000 is passed to formatDuration as 65.
        uploaded = true;
        updateSubmitState();
        mRoundProgressBar.setVisibility(View.GONE);
        iv_play.setVisibility(View.VISIBLE);
        if (duration > 0) {
            tv_duration.setVisibility(View.VISIBLE);
            tv_duration.setText(TimeFormatUtils.formatDuration(duration / 1000));
        }
        try {
            // videoUrl is what submit and the play button send; if "url" is missing, the exception
            // leaves it null while uploaded is already true.
            videoUrl = jsonObject.getString("url");
            fileKey = jsonObject.getString("fkey");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUploadVideoFailed(int errorCode, String s) {
        // The UI changes are posted to the main thread; re-enabling the ring is what lets a later
        // tap retry the upload.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRoundProgressBar.setEnabled(true);
                iv_play.setVisibility(View.VISIBLE);
                ToastUtils.showShortToast(context, "上传失败");
            }
        });
        LogUtil.error("onUploadVideoFailed");
    }

    private void updateSubmitState() {
        // For example, title "a" with uploaded true enables the button in the main colour; an
        // empty title or uploaded false disables it and greys the text.
        if (edt_title.getText().toString().length() > 0 && uploaded) {
            submitButton.setTextColor(getResources().getColor(R.color.main_color));
            submitButton.setEnabled(true);
        } else {
            submitButton.setTextColor(getResources().getColor(R.color.text_bottom_comment));
            submitButton.setEnabled(false);
        }
    }

    @Override
    public void onBackPressed() {
        // Back finishes the screen only after the positive button; any other answer keeps it open.
        DialogUtils.showConfirmDialog(context, "", "点击确定将不会参加活动", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    finish();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls DataInfo.cleanImages on the shared store that onActivityResult reads from.
        DataInfo.cleanImages();
    }

    private String fileKey = "";

    @Override
    public void onUploadProgress(String s, double v) {
        // Multiplies the reported fraction by 100 and truncates, e.g. 0.425 gives 42.
        mRoundProgressBar.setProgress((int) (v * 100));
    }
}
