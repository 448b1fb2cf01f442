/*
 * Lets a seller start a mall live: tap the cover to pick an image, crop it and upload it, then
 * send a title with the uploaded url. The chain runs through onActivityResult: request 19 from the
 * picker leads to the crop screen under request 20, and result 20 uploads the first image in the
 * shared DataInfo.SELECTIMAGES list. coverUrl is set only by a successful upload, and startLive
 * refuses to send until it and a trimmed title are both present. A successful start opens the push
 * screen with the returned id and publish url.
 */
package com.rennonix.hailive.ui.mall.seller;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.DataInfo;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.mall.LiveInfo;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.ShopModel;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.ui.imageselect.CropPhotoActivity;
import com.rennonix.hailive.ui.mall.live.MallLivePushActivity;
import com.rennonix.hailive.util.DialogUtils;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.ImageUploader;
import com.rennonix.hailive.util.StatusBarHelper;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.widget.ProgressDialog;
import com.rennonix.hailive.widget.dialog.ImageVideoDialog;
import com.rennonix.imagevideoselect.entry.Image;

import java.util.HashMap;
import java.util.Map;

/**
 * 开始商城直播: the seller gives a title and a cover (picked, cropped and uploaded to the mall's
 * storage); v1/live/start_live answers the live id and publish url, which open the push screen.
 */
public class AddMallLiveActivity extends BaseActivity {
    private ImageView imv_cover;
    private EditText edt_title;
    private ImageVideoDialog imageDialog;
    private ProgressDialog progressDialog;
    /**
     * Url of the last successful upload; null until then.
     */
    private String coverUrl;

    @Override
    protected void initContent() {
        StatusBarHelper.setStatusBarTransparent(this);
        // Built once here and reused for every upload; uploadCover shows it and the upload
        // callback dismisses it.
        progressDialog = (ProgressDialog) DialogUtils.showCancelableProgress(context, "图片上传中...", false);
        imv_cover = findViewById(R.id.imv_cover);
        edt_title = findViewById(R.id.edt_title);
        imv_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Created on the first tap and reused; its settings are applied again before each
                // show.
                if (imageDialog == null) {
                    imageDialog = new ImageVideoDialog(context);
                }
                imageDialog.setSelectMode(1);
                imageDialog.setMaxCount(19);
                imageDialog.setMediaType(1);
                imageDialog.show();
            }
        });
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLive();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or crop ends here with nothing changed.
        if (resultCode != Activity.RESULT_OK) return;
        try {
            if (requestCode == 19) {
                // Passes 20 as the request code, which the next branch handles once the crop
                // returns.
                CropPhotoActivity.startForResult(AddMallLiveActivity.this, 20, 16, 9);
            } else if (requestCode == 20) {
                // Reads the first entry of the shared selection list; an empty list would throw
                // IndexOutOfBoundsException, which the catch below swallows.
                uploadCover(DataInfo.SELECTIMAGES.get(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uploadCover(Image image) {
        progressDialog.show();
        ImageUploader.uploadImage(this, image, new ImageUploader.UploadCallback() {
            @Override
            public void progress(String key, double progress) {

            }

            @Override
            public void onComplete(boolean success, String url) {
                // On failure coverUrl keeps its earlier value and the earlier cover stays shown.
                if (success) {
                    coverUrl = url;
                    ImageLoader.loadDefault(context, coverUrl, imv_cover);
                    // Clears the shared selection only after a successful upload.
                    DataInfo.SELECTIMAGES.clear();
                }
                // Dismissed whether or not the upload succeeded.
                progressDialog.dismiss();
            }
        }, true);
    }

    private void startLive() {
        // The title is trimmed both for this check and for the sent value, so a title of only
        // spaces is refused.
        if (StringUtils.isEmpty(edt_title.getText().toString().trim())) {
            showToast("请输入直播标题");
            return;
        }
        if (StringUtils.isEmpty(coverUrl)) {
            showToast("请上传直播封面");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("title", edt_title.getText().toString().trim());
        // The cover url is sent under the "avator" key.
        params.put("avator", coverUrl);
        ObservableHelper.getInstance().subscribeCommon(new ShopModel().live_start(params), new CommonObserver<HttpResult>(getLoadingDialog()) {
            @Override
            protected void onData(HttpResult result) {
                if (result.isSuccess()) {
                    LiveInfo liveInfo = result.parseObject(LiveInfo.class);
                    MallLivePushActivity.start2(AddMallLiveActivity.this, liveInfo.getId(), liveInfo.getPublish_url());
                    // Closes this screen after opening the push screen, so going back does not
                    // return to the form.
                    finish();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mall_activity_add_live;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
