/*
 * Lets the user compose a post of text plus either several images or one video, uploads the media
 * and submits the post through InteractionModel. The picker result arrives in onActivityResult
 * through the shared DataInfo.SELECTIMAGES list. A video (duration above zero) is uploaded at once
 * through PLShortVideoUploader, whose callbacks fill videoUrl and videoKey. Images are uploaded
 * only when publish is pressed, and finish by sending message 0 to the handler, which calls
 * submitNews; video posts go straight to submitVideo. canSubmit is rerun after changes to text,
 * images or upload state to toggle the publish button, and onBackPressed reuses it to decide
 * whether to confirm discarding.
 */
package com.rennonix.hailive.ui.liaoba;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.statusbar.StatusBarUtils;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.ImageUploader;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.ThrottledClickListener;
import com.rennonix.hailive.util.TimeFormatUtils;
import com.rennonix.hailive.util.DialogUtils;
import com.rennonix.hailive.util.ToastUtils;
import com.rennonix.hailive.util.EventBus2;
import com.rennonix.hailive.util.EventMessage;
import com.rennonix.hailive.mvp.model.InteractionModel;
import com.rennonix.hailive.ui.activitys.PlayActivity;
import com.rennonix.hailive.ui.adapters.AddImageAdapter;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.widget.ProgressDialog;
import com.rennonix.hailive.wxapi.RoundProgressBar;
import com.rennonix.imagevideoselect.util.BitmapSaver;
import com.rennonix.imagevideoselect.entry.Image;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑界面
 */
public class EditLiaobaActivity extends BaseActivity implements PLUploadResultListener, PLUploadProgressListener {

    @BindView(R.id.btn_right)
    TextView btn_right;
    @BindView(R.id.tv_left)
    TextView tv_left;
    @BindView(R.id.edt_content)
    EditText edt_content;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mCardView)
    CardView mCardView;
    @BindView(R.id.iv_video)
    ImageView iv_video;//封面
    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.tv_length)
    TextView tv_length;
    @BindView(R.id.tv_duration)
    TextView tv_duration;
    @BindView(R.id.mRoundProgressBar)
    RoundProgressBar mRoundProgressBar;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Set once a token for the video upload is obtained and cleared when the video is removed;
     * while true, canSubmit looks only at videoUrl.
     */
    private boolean hasVideo = false;

    /**
     * videoDuration comes from the picker and is divided by 1000 before formatting; type is the
     * post category from the intent extra, 0 when absent.
     */
    private int videoDuration, type;
    private AddImageAdapter imageAdapter;
    /**
     * Fetched in uploadCover and reused for both the video upload and the cover image upload, then
     * sent again with submitVideo.
     */
    private String uploadToken = "";
    private String coverUrl = "";//视频封面或多张图片路径
    /**
     * videoKey and videoUrl come from the "fkey" and "url" fields of the video upload response;
     * videoUrl stays null until then, and the publish click treats null as no uploaded video.
     */
    private String videoKey = "", videoUrl;

    /**
     * Holds the picked images, or a one-item list for a video; in the video case it is the same
     * list object as DataInfo.SELECTIMAGES, which onDestroy clears.
     */
    private List<Image> selectedImages;
    private PLShortVideoUploader videoUploader;
    private String content = "";
    /**
     * Grid capacity given to the adapter; a selection below it is shown from a copied list, at or
     * above it the list itself is handed over.
     */
    private int maxImages = 9; //最大图片数
    /**
     * Created once in initContent and used both as the image upload progress display and as the
     * guard against repeated publish clicks.
     */
    private ProgressDialog progressDialog;

 

    /**
     * Message 0 is what triggers submitNews, sent by uploadImages both when there is nothing to
     * upload and after every image succeeds; the complaint delay in submitNews is also posted
     * here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                submitNews();
            }
        }
    };

    /**
     * Returns whether the post can be published and restyles the button to match. With a video
     * only the uploaded URL counts, so text alone does not enable publishing until the upload
     * finishes; without a video, one image or non-empty text is enough. Example: no images and
     * empty text gives false and a gray, disabled button.
     */
    private boolean canSubmit() {
        if (hasVideo) {
            if (StringUtils.isEmpty(videoUrl)) {
                setSubmitEnabled(false);
                return false;
            } else {
                setSubmitEnabled(true);
                return true;
            }
        } else {
            if (imageAdapter.getData().size() < 1 && StringUtils.isEmpty(edt_content.getText().toString())) {
                setSubmitEnabled(false);
                return false;
            } else {
                setSubmitEnabled(true);
                return true;
            }
        }
    }

    /**
     * Fetches an upload token, starts the video upload with it, then, if the picker supplied
     * thumbnail bytes, saves them to a cache file and uploads that as the cover, storing its URL
     * in coverUrl. A status other than 200 does nothing, and JSON or read errors only print a
     * stack trace.
     */
    private void uploadCover(final Image image) {
        ObservableHelper.getInstance().subscribeCommon(new InteractionModel().getToken(), new CommonObserver<ResponseBody>() {
            @Override
            protected void onData(ResponseBody stringHttpResult) {
                JSONObject object = null;
                try {
                    object = new JSONObject(stringHttpResult.string());
                    if (object.getInt("status") == 200) {
                        uploadToken = object.getString("upload_token");
                        videoUploader.startUpload(image.getPath(), uploadToken);
                        hasVideo = true;

                        // The cover is built only when the picker supplied a thumbnail.
                        if (image.getThumbnailBytes() == null) {
                            return;
                        }
                        // The bytes are decoded and written under the cache directory's
                        // image_select folder because the uploader takes a file path.
                        Bitmap coverBitmap = BitmapFactory.decodeByteArray(image.getThumbnailBytes(), 0, image.getThumbnailBytes().length);
                        String localPath = BitmapSaver.saveBitmap(coverBitmap, context.getCacheDir().getPath() + File.separator + "image_select");
                        ImageUploader.compressAndUpload(EditLiaobaActivity.this, null, uploadToken, localPath, new ImageUploader.UploadCallback() {
                            @Override
                            public void progress(String name, double percent) {

                            }

                            @Override
                            public void onComplete(boolean ok, String url) {
                                if (ok) {
                                    coverUrl = url;
                                } else {
                                    // On failure the url argument carries the error text shown in
                                    // the toast.
                                    ToastUtils.showShortToast(EditLiaobaActivity.this, "封面上传失败:" + url);
                                }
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
     * The category travels in the "type" extra, read back in readIntentArgs.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, EditLiaobaActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Enabling also switches the look: theme background with white text, or gray background with
     * colored text.
     */
    private void setSubmitEnabled(boolean enabled) {
        if (enabled) {
            btn_right.setBackgroundResource(R.drawable.theme_btn_bg);
            btn_right.setTextColor(Color.WHITE);
        } else {
            btn_right.setBackgroundResource(R.drawable.btn_gray_bg);
            btn_right.setTextColor(getResources().getColor(R.color.color_10c2e4));
        }
        btn_right.setEnabled(enabled);
    }

    /**
     * Posts a text-and-images item with coverUrl as the comma-joined image URL list. Type 3 never
     * reaches the server here: it shows the loading dialog for 2000 ms, toasts a received message
     * and closes.
     */
    private void submitNews() {
//1 新鲜事  2 爆料  3 投诉
        if (type == 3) {//投诉
            getLoadingDialog().show();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getLoadingDialog().dismiss();
                    showToast("我们已收到投诉消息,请等待审核...");
                    finish();
                }
            }, 2000);
            return;
        }

        // Empty text becomes a default caption so the request still carries content.
        if (edt_content.getText().length() == 0) {
            content = "分享图片";
        } else {
            content = edt_content.getText().toString();
        }
        // content fills both text arguments; a 200 status posts EventMessage 5 on EventBus2 and
        // closes, any other status only shows the server message.
        ObservableHelper.getInstance().subscribeCommon(new InteractionModel().addNews("0", coverUrl, content, content, String.valueOf(type)), new CommonObserver<HttpResult>() {
            @Override
            protected void onData(HttpResult stringHttpResult) {
                progressDialog.dismiss();
                ToastUtils.showShortToast(context, stringHttpResult.getMessage());
                if (stringHttpResult.getStatus() == 200) {
                    EventBus2.post(new EventMessage<Integer>(5));
                    finish();
                }
            }
        });
    }


    /**
     * fkey is the local file name and cover_url the directory part of the local path, both derived
     * in the publish click; they are sent with the uploaded videoUrl, videoKey and token.
     */
    private void submitVideo(String fkey, String cover_url) {
        if (edt_content.getText().length() == 0) {
            content = "分享视频";
        } else {
            content = edt_content.getText().toString();
        }
        String isHeng = "1";
        // Orientation is read from coverUrl's size: when the second value exceeds the first,
        // isHeng becomes "0"; a null, short or zero result or any exception leaves "1". Example:
        // {720, 1280} gives "0".
        try {//根据封面判断视频横屏 竖屏
            int[] lists = ImageLoader.parseImageSize(coverUrl);
            if (lists != null && lists.length == 2 && lists[0] != 0 && lists[1] != 0) {
                if (lists[1] > lists[0])
                    isHeng = "0";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ObservableHelper.getInstance().subscribeCommon(new InteractionModel().addVideo("0", coverUrl, content, videoUrl, fkey, cover_url, videoKey, uploadToken, content, String.valueOf(type), isHeng), new CommonObserver<HttpResult>() {
            @Override
            protected void onData(HttpResult stringHttpResult) {
                ToastUtils.showShortToast(context, stringHttpResult.getMessage());
                if (stringHttpResult.getStatus() == 200) {
                    EventBus2.post(new EventMessage<Integer>(5));
                    finish();
                }
            }
        });
    }


    /**
     * With no images it submits at once through the handler; otherwise it uploads every selected
     * image, showing progress in the dialog, and on success joins the returned URLs into coverUrl
     * before submitting. A failure toasts the 1-based index and dismisses the dialog without
     * submitting.
     */
    private void uploadImages() {
        if (selectedImages.size() == 0) {
            handler.sendEmptyMessage(0);
            return;
        }
        progressDialog.show();
        progressDialog.setMessage("图片压缩中...");
        ImageUploader.uploadImages(context
                , selectedImages
                , new ImageUploader.BatchUploadCallback() {
                    @Override
                    public void onProgress(int curProgress, String fileName, double percent) {
                        String rate = NumberFormat.getPercentInstance().format(percent);
                        progressDialog.setMessage("图片" + fileName + ":第" + (curProgress + 1) + "张" + fileName + rate);
                    }

                    @Override
                    public void onFailure(int index, String msg) {
                        ToastUtils.showShortToast(EditLiaobaActivity.this, "第" + (index + 1) + "张上传失败,失败原因:" + msg);
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(List<String> pathList) {
                        // Reset before joining so an earlier cover value is not kept; e.g. [a, b]
                        // builds "a,b," and the trailing comma is trimmed to "a,b".
                        coverUrl = "";
                        for (int i = 0; i < pathList.size(); i++) {
                            Logger.d("每个:" + coverUrl);
                            coverUrl = coverUrl + pathList.get(i) + ",";
                        }
                        Logger.d("全部" + coverUrl);
                        if (coverUrl.length() > 0 && coverUrl.endsWith(",")) {
                            coverUrl = coverUrl.substring(0, coverUrl.length() - 1);
                        }
                        handler.sendEmptyMessage(0);
                    }
                }
        );
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_news;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    /**
     * Starts with an empty, non-null selection; a missing type gives 0, which matches none of the
     * branches in initContent, so the layout's title and hint stay.
     */
    @Override
    protected void readIntentArgs() {
        selectedImages = new ArrayList<>();
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void initContent() {
        StatusBarUtils.setColor(this, getResources().getColor(R.color.color_f6f6f6));
        progressDialog = (ProgressDialog) DialogUtils.showCancelableProgress(context, "发布中……", false);
        // 发布按钮
        btn_right.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // A showing dialog means an image upload is running, so further clicks are
                // ignored.
                if (progressDialog.isShowing()) {
                    return;
                }
                // The video path is taken only when the card is visible and the upload has
                // returned a URL; otherwise images are uploaded.
                if (mCardView.getVisibility() == View.VISIBLE && videoUrl != null) {//视频上传
                    String filename = selectedImages.get(0).getPath();
                    // Splitting on "/" gives the file name as the last segment, and removing it
                    // from the path leaves the directory; e.g. "/sdcard/DCIM/a.mp4" yields "a.mp4"
                    // and "/sdcard/DCIM/".
                    String[] tempArray = filename.split("/");

                    submitVideo(tempArray[tempArray.length - 1], selectedImages.get(0).getPath().replace(tempArray[tempArray.length - 1], ""));
                } else { //  多图片上传
                    uploadImages();
                }
            }
        });
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Publishing starts disabled and the video card hidden until something is picked.
        setSubmitEnabled(false);
        mCardView.setVisibility(View.GONE);
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        imageAdapter = new AddImageAdapter(this, null, maxImages,  mRecyclerView);
        mRecyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new AddImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Image item) {
                // The selection is rebound to the adapter's own list before the button is
                // rechecked.
                selectedImages = imageAdapter.getData();
                canSubmit();
            }
        });

        if (type == 1) {
            edt_content.setHint("分享新鲜事");
            tv_title.setText("分享");
        } else if (type == 2) {
            edt_content.setHint("分享报料事件");
            tv_title.setText("发布报料");
        } else if (type == 3) {
            edt_content.setHint("描述投诉内容");
            tv_title.setText("投诉");
        }
        edt_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //触摸输入框时不让父布局拦截滑动,抬起后恢复
                if (v.getId() == R.id.edt_content) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                // Returning false lets the EditText still handle the touch itself.
                return false;
            }
        });
        edt_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter caps at 800/800 and turns red at 800 characters or more; e.g. 799
                // shows "799/800" in the normal color.
                if (s.length() < 800) {
                    tv_length.setText(s.length() + "/" + 800);
                    tv_length.setTextColor(getResources().getColor(R.color.color_434343));
                } else {
                    tv_length.setText(800 + "/" + 800);
                    tv_length.setTextColor(getResources().getColor(R.color.color_ff5252));
                }
                canSubmit();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        PLUploadSetting setting = new PLUploadSetting();
        videoUploader = new PLShortVideoUploader(context, setting);
        // Both listeners are this activity, so progress and results arrive in onUploadProgress,
        // onUploadVideoFailed and onUploadVideoSuccess.
        videoUploader.setUploadResultListener(this);
        videoUploader.setUploadProgressListener(this);
        // Opens the picker right away when the screen starts with nothing selected.
        if (selectedImages.size() == 0) {
            imageAdapter.onAddClick();
        }
    }


    /**
     * Handles the picker result with request code 18, read from DataInfo.SELECTIMAGES rather than
     * the intent. The first item's duration picks the mode: above zero means a single video,
     * otherwise the items are appended to the current image selection.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 18) {
            if (DataInfo.SELECTIMAGES.get(0).getDuration() > 0) {//视频
                // 上传视频
                selectedImages = DataInfo.SELECTIMAGES;
                mRecyclerView.setVisibility(View.GONE);
                mCardView.setVisibility(View.VISIBLE);
                iv_play.setVisibility(View.GONE);
                mRoundProgressBar.setVisibility(View.VISIBLE);
                mRoundProgressBar.setProgress(0);
                videoDuration = (int) selectedImages.get(0).getDuration();
                // Thumbnail bytes are preferred for the preview; without them the file itself is
                // loaded through Glide.
                if (selectedImages.get(0).getThumbnailBytes() != null) {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(selectedImages.get(0).getThumbnailBytes(), 0, selectedImages.get(0).getThumbnailBytes().length);
                    iv_video.setImageBitmap(bitmap);
                } else {
                    Glide.with(context).load(new File(selectedImages.get(0).getPath())).into(iv_video);
                }
                // The upload starts here, before publishing, and the progress ring shown above
                // tracks it.
                uploadCover(selectedImages.get(0));

            } else {
                // Images accumulate across picker rounds because addAll appends to the existing
                // list.
                selectedImages.addAll(DataInfo.SELECTIMAGES);
                mRecyclerView.setVisibility(View.VISIBLE);
                mCardView.setVisibility(View.GONE);
                // Below capacity the adapter gets a copy, so its list is separate from
                // selectedImages; at capacity both share one list.
                if (selectedImages.size() < maxImages) {
                    List<Image> toShowImages = new ArrayList<>();
                    toShowImages.addAll(selectedImages);
                    imageAdapter.setList(toShowImages);
                } else {
                    imageAdapter.setList(selectedImages);
                }
            }
            canSubmit();
        }
    }


    /**
     * A publishable draft triggers a discard confirmation and only the positive button closes; an
     * empty draft closes at once. canSubmit also repaints the button as a side effect.
     */
    @Override
    public void onBackPressed() {
        if (canSubmit()) {

            DialogUtils.showConfirmDialog(context, "", "点击确定将删除写好的内容", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == dialog.BUTTON_POSITIVE) {
                        finish();
                    }
                }
            });
        } else {
            finish();
        }

    }


    /**
     * Clearing cancels the video upload and resets all video state, returning to the image grid.
     * Tapping the card plays the local file only once the play icon is visible, which happens
     * after the upload succeeds or fails.
     */
    @OnClick({R.id.iv_clear_video, R.id.mCardView})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear_video:
                videoUploader.cancelUpload();
                selectedImages.clear();
                hasVideo = false;
                imageAdapter.setList(selectedImages);
                mCardView.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                tv_duration.setVisibility(View.GONE);
                coverUrl = "";
                videoUrl = "";
                canSubmit();
                break;
            case R.id.mCardView:
                if (iv_play.getVisibility() == View.GONE) {
                    return;
                }
                startActivity(new Intent(context, PlayActivity.class)
                        .putExtra("url", selectedImages.get(0).getPath())
                        .putExtra("img", selectedImages.get(0).getPath())
                        .putExtra("complete_state", 1)
                );
                break;
        }
    }


    /**
     * Clears the shared picker list; when selectedImages is that same list, it is emptied too.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        DataInfo.SELECTIMAGES.clear();
    }

    /**
     * v runs from 0 to 1 and is scaled to percent, e.g. 0.42 gives 42; the button is disabled on
     * every progress tick.
     */
    @Override
    public void onUploadProgress(String s, double v) {
        mRoundProgressBar.setProgress((int) (v * 100));
        setSubmitEnabled(false);
    }

    /**
     * Only reveals the play icon; videoUrl stays unset, so canSubmit keeps publishing disabled.
     */
    @Override
    public void onUploadVideoFailed(int i, String s) {
        iv_play.setVisibility(View.VISIBLE);

    }

    /**
     * Hides the ring, shows the play icon and, for a positive duration, the duration divided by
     * 1000 as formatted text, then stores the returned url and fkey. A missing field throws before
     * the rest is read and leaves it as it was; canSubmit enables publishing only once url is set.
     */
    @Override
    public void onUploadVideoSuccess(JSONObject jsonObject) {
        Logger.d("上传获取的视频" + jsonObject.toString());
        mRoundProgressBar.setVisibility(View.GONE);
        iv_play.setVisibility(View.VISIBLE);
        if (videoDuration > 0) {
            tv_duration.setVisibility(View.VISIBLE);
            tv_duration.setText(TimeFormatUtils.formatDuration(videoDuration / 1000));
        }
        try {
            videoUrl = jsonObject.getString("url");
            videoKey = jsonObject.getString("fkey");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        canSubmit();
    }


}
