/*
 * Lets a user enter an activity with a title, content text, one cover image and a grid of detail
 * images. Detail images arrive through the shared DataInfo.SELECTIMAGES list on result 18, and the
 * cover is uploaded as soon as it is picked on result 20. Submit is enabled once title and content
 * are non-empty, the cover URL is set and the detail image count is between 1 and maxNum.
 * Submitting uploads every detail image as a batch, joins the returned URLs with semicolons and
 * only then sends the sign-up request. On status 200 it posts "upLoad" on RxBus and closes. The
 * shared selection list is cleared after each use and again on destroy.
 */
package com.rennonix.hailive.ui.huodong;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.DataInfo;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.http.RefreshObserver;
import com.rennonix.hailive.statusbar.StatusBarUtils;
import com.rennonix.hailive.util.ImageUploader;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.DialogUtils;
import com.rennonix.hailive.util.RxBus;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.ThrottledClickListener;
import com.rennonix.hailive.util.ToastUtils;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.mvp.model.HuoDongModel;
import com.rennonix.hailive.ui.adapters.AddImageAdapter;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.ui.imageselect.CropPhotoActivity;
import com.rennonix.hailive.ui.user.LoginActivity;
import com.rennonix.hailive.widget.ProgressDialog;
import com.rennonix.hailive.widget.TitleBar;
import com.rennonix.hailive.widget.dialog.ImageVideoDialog;
import com.rennonix.imagevideoselect.entry.Image;

import io.reactivex.disposables.Disposable;

import java.text.NumberFormat;
import java.util.List;

/**
 * 活动报名
 */
public class AddImgHuodongActivity extends BaseActivity {

    @BindView(R.id.edt_content)  EditText edt_content;
    @BindView(R.id.title_bar)
    public TitleBar titleBar;
    @BindView(R.id.mRecyclerView)  RecyclerView mRecyclerView;
    @BindView(R.id.imv_cover)
    ImageView imv_cover;
    @BindView(R.id.edt_title)
    EditText edt_title;
    @BindView(R.id.tv_title_length)
    TextView tv_title_length;

    private AddImageAdapter imageAdapter;
    TextView submitButton;
    /**
     * Upper limit on detail images, taken from the intent; with the default 0 the submit button
     * can never be enabled, since the count must be at least 1 and at most maxNum.
     */
    private int maxNum = 0;

    private ImageVideoDialog imageVideoDialog;
    private ProgressDialog progressDialog;
    private String activityId;

    /**
     * Semicolon-joined detail image URLs, written only by a successful batch upload; null until
     * then.
     */
    private String imageUrls;
    /**
     * Empty until a cover upload succeeds, and an empty value keeps submit disabled.
     */
    private String coverUrl = "";

    /**
     * The extras put here are read back under the same keys in readIntentArgs.
     */
    public static void start(Context context,String id,int maxNum) {
        Intent intent = new Intent(context, AddImgHuodongActivity.class);
        intent.putExtra("activity_id",id);
        intent.putExtra("maxNum",maxNum);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_img_add_huodong;
    }

    @Override
    protected void readIntentArgs() {
        activityId = getIntent().getStringExtra("activity_id");
        maxNum = getIntent().getIntExtra("maxNum",0);
    }

    @Override
    protected void initContent() {
        StatusBarUtils.setColor(this, getResources().getColor(R.color.white));
        // One progress dialog is reused for the cover upload, the image compression and upload,
        // and the submission, each with its own message.
        progressDialog = (ProgressDialog) DialogUtils.showCancelableProgress(context, "提交中……", false);

        submitButton = titleBar.getRight_tv();
        submitButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                // Taps are ignored while the dialog shows, so a second batch upload cannot start
                // during one already running.
                if (progressDialog.isShowing()) return;
                uploadImages();
            }
        });
        titleBar.setLeftClike(new TitleBar.OnLeftClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // submitButton must be assigned before this call, because setSubmitEnabled dereferences
        // it.
        setSubmitEnabled(false);
        imageVideoDialog = new ImageVideoDialog(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        // The grid starts with no images and is capped at maxNum.
        imageAdapter = new AddImageAdapter(this, null, maxNum, mRecyclerView);
        mRecyclerView.setAdapter(imageAdapter);
        imageAdapter.setSelectType(1);

        // Every click on a grid item re-checks the submit rules.
        imageAdapter.setOnItemClickListener(new AddImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Image positionImageName) {
                updateSubmitState();
            }
        });

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length below 27, e.g. 10 characters gives "10/27"
                // in the explain color; at 27 or more it shows "27/27" in red.
                if (s.length() < 27) {
                    tv_title_length.setText(s.length() + "/27");
                    tv_title_length.setTextColor(getResources().getColor(R.color.common_explain_lab_color));
                } else {
                    tv_title_length.setText("27/27");
                    tv_title_length.setTextColor(getResources().getColor(R.color.red));
                }
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        edt_title.addTextChangedListener(textWatcher);

        // Content edits only re-check the submit rules; there is no counter for content.
        TextWatcher textWatcher_content = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        edt_content.addTextChangedListener(textWatcher_content);

        imv_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageVideoDialog.setMediaType(1);
                imageVideoDialog.setMaxCount(19);
                imageVideoDialog.show();
            }
        });

    }

    /**
     * 发送申请
     */
    private void submitSignUp() {
        // If the session has ended, the progress dialog opened by uploadImages is closed and the
        // login screen is opened, without sending the already uploaded URLs.
        if (!UserSession.isLoggedIn()) {
            progressDialog.dismiss();
            startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        // Sends the activity id, cover URL, joined image URLs, content and title; the observer's
        // own dialog hooks are empty because progressDialog is handled here.
        ObservableHelper.getInstance().subscribeRefresh(new HuoDongModel().appSignUp(activityId, coverUrl,imageUrls, edt_content.getText().toString(), edt_title.getText().toString()), new RefreshObserver<HttpResult>(true) {
            @Override
            protected void _onError() {
                progressDialog.dismiss();
            }

            @Override
            protected void _onNext(HttpResult result) {
                progressDialog.dismiss();
                // A server message is shown whatever the status; only status 200 broadcasts and
                // closes, otherwise the screen stays and a new submit uploads every image again.
                if (!StringUtils.isEmpty(result.getMessage())) {
                    Toast.makeText(context, result.getMessage(), Toast.LENGTH_LONG).show();
                }
                if (result.getStatus() == 200) {
                    RxBus.getInstance().post("upLoad", "1");
                    finish();
                }
            }

            @Override
            protected void _dialogDismiss() { }

            @Override
            protected void _showDialog() { }

            @Override
            public void onSubscribe(Disposable d) { }
        });
    }

    /**
     * 上传作品封面
     *
     * @param image Image
     */
    private void uploadCover(Image image) {
        // On success the cover URL is stored, previewed and the shared selection cleared; on
        // failure coverUrl keeps its old value. The dialog is dismissed in both cases.
        progressDialog.setMessage("封面上传中...");
        progressDialog.show();
        ImageUploader.uploadImage(this, image, new ImageUploader.UploadCallback() {
            @Override
            public void progress(String key, double percent) {

            }

            @Override
            public void onComplete(boolean success, String pic) {
                if (success) {
                    coverUrl = pic;
                    ImageLoader.loadDefault(context, coverUrl, imv_cover);
                    DataInfo.SELECTIMAGES.clear();
                }
                progressDialog.dismiss();
            }
        });
    }

    /**
     * 启动多文件上传
     */
    private void uploadImages() {

        // Guard against an empty grid, which also stops the batch upload from starting with
        // nothing to send.
        if (imageAdapter.getData().size() == 0) {
            ToastUtils.showShortToast(this,"至少要有一张详情图片");
            return;
        }

        progressDialog.show();
        progressDialog.setMessage("图片压缩中...");
        ImageUploader.uploadImages(context, imageAdapter.getData(), new ImageUploader.BatchUploadCallback() {
                    @Override
                    public void onProgress(int index, String imageUrl, double percent) {
                        // The percent format turns a fraction into a percentage, e.g. 0.5 becomes
                        // "50%", and index + 1 makes the count start at 1.
                        NumberFormat format = NumberFormat.getPercentInstance();
                        String p = format.format(percent);
                        progressDialog.setMessage("图片" + imageUrl + ":第" + (index + 1) + "张" + imageUrl + p);
                    }

                    @Override
                    public void onFailure(int index, String errorMsg) {
                        // A failed image ends the flow here: the dialog closes and no sign-up
                        // request is sent.
                        ToastUtils.showShortToast(AddImgHuodongActivity.this,"第" + (index + 1) + "张上传失败,失败原因:" + errorMsg);
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(List<String> urls) {
                        // Each URL is appended with a trailing semicolon and the last one is then
                        // removed, e.g. ["a", "b"] gives "a;b;" and then "a;b"; an empty list
                        // leaves "".
                        AddImgHuodongActivity.this.imageUrls = "";
                        for (int i = 0 ; i < urls.size() ; i ++){
                            com.orhanobut.logger.Logger.d("每个:"+AddImgHuodongActivity.this.imageUrls);
                            AddImgHuodongActivity.this.imageUrls += urls.get(i)+";";
                        }
                        com.orhanobut.logger.Logger.d("全部"+AddImgHuodongActivity.this.imageUrls);

                        if (AddImgHuodongActivity.this.imageUrls.length() > 0 && AddImgHuodongActivity.this.imageUrls.endsWith(";")) {
                            AddImgHuodongActivity.this.imageUrls = AddImgHuodongActivity.this.imageUrls.substring(0, AddImgHuodongActivity.this.imageUrls.length() - 1);
                        }

                        // Submission starts only after the whole batch succeeds, and the progress
                        // dialog stays open until submitSignUp's result dismisses it.
                        submitSignUp();

                    }
                });

    }


    private void updateSubmitState() {
        // Submit is enabled only when title and content are non-empty, the image count is between
        // 1 and maxNum and the cover URL is set; e.g. with maxNum 3, four images disable it.
        if (StringUtils.isEmpty(edt_title.getText().toString()) || StringUtils.isEmpty(edt_content.getText().toString()) || imageAdapter.getData().size() < 1 || imageAdapter.getData().size() > maxNum || StringUtils.isEmpty(coverUrl)) {
            setSubmitEnabled(false);
        } else {
            setSubmitEnabled(true);
        }
    }

    /**
     * The button's color follows its enabled state.
     */
    private void setSubmitEnabled(boolean enabled) {
        if (enabled) {
            submitButton.setTextColor(getResources().getColor(R.color.common_bule_color));
        } else {
            submitButton.setTextColor(getResources().getColor(R.color.common_explain_lab_color));
        }
        submitButton.setEnabled(enabled);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing, not even the submit state.
        if (resultCode != RESULT_OK) return;
        try {
            if (requestCode == 18) {
                // The limit is checked against the count before adding, and the selection is
                // cleared afterwards in either case.
                if (imageAdapter.getData().size() < maxNum) {
                    imageAdapter.addData(DataInfo.SELECTIMAGES);
                }

                DataInfo.SELECTIMAGES.clear();

            } else if (requestCode == 20) {
                // The first picked image becomes the cover; an empty selection throws here and is
                // caught below.
                uploadCover(DataInfo.SELECTIMAGES.get(0));
            } else if (requestCode == 19) {
                // Result 19 opens the crop screen.
                CropPhotoActivity.start(this);
            }
            // Every handled OK result re-checks the submit rules.
            updateSubmitState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        // The title bar's back arrow also calls this method, so both ways out ask for
        // confirmation, and only the positive button closes the screen.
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
    protected BasePresenter createPresenter() {
        // The screen has no presenter and calls the model directly.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared image selection so it does not carry over to the next screen that uses
        // it.
        DataInfo.cleanImages();
    }
}
