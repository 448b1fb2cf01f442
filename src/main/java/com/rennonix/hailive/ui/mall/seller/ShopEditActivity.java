/*
 * Lets a seller edit the shop's avatar, name, description and phone. On start it fetches the
 * current shop by the session's shop id and fills the form. It keeps the stored avatar URL, so an
 * unchanged avatar still passes validation. Tapping the image opens a picker; a pick result starts
 * the crop screen, and a crop result is uploaded and replaces avatarUrl. Submit checks the fields,
 * posts them, and on success swaps the edit panel for the pending panel.
 */
package com.rennonix.hailive.ui.mall.seller;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.DataInfo;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.mall.ShopInfo;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.ShopModel;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.ui.imageselect.CropPhotoActivity;
import com.rennonix.hailive.util.DialogUtils;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.ImageUploader;
import com.rennonix.hailive.util.StatusBarHelper;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.widget.ProgressDialog;
import com.rennonix.hailive.widget.dialog.ImageVideoDialog;
import com.rennonix.imagevideoselect.entry.Image;

import java.util.HashMap;
import java.util.Map;

public class ShopEditActivity extends BaseActivity {
    @BindView(R.id.imv)
    ImageView imv;
    @BindView(R.id.edt_shop_name)
    EditText edt_shop_name;
    @BindView(R.id.edt_shop_jianjie)
    EditText edt_shop_jianjie;
    @BindView(R.id.edt_phone)
    EditText edt_phone;
    /**
     * Made visible, with ll_edit hidden, only after a successful submit.
     */
    @BindView(R.id.ll_ing)
    LinearLayout ll_ing;
    @BindView(R.id.ll_edit)
    LinearLayout ll_edit;
    private ImageVideoDialog imageDialog;
    /**
     * Remote image URL sent under the key "avator". It is set either from the loaded shop or from
     * a successful upload, and it must be non-empty before submit.
     */
    private String avatarUrl;
    /**
     * Created once in initContent and reused for every avatar upload.
     */
    private ProgressDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_editor_shop;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initContent() {
        StatusBarHelper.setStatusBarTransparent(this);
        // Built with a submit message, but used only by uploadAvatar, which replaces the message
        // before showing it.
        progressDialog = (ProgressDialog) DialogUtils.showCancelableProgress(context, "提交中……", false);
        imv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImageDialog();
            }
        });
        // The form fields stay empty until this response arrives.
        loadShopDetail();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or crop ends here, leaving avatarUrl unchanged.
        if (resultCode != Activity.RESULT_OK) return;
        try {
            // Two-step chain: code 19 (a pick) launches the crop screen under request code 20.
            // Code 20 then uploads the first image in the shared DataInfo.SELECTIMAGES list.
            if (requestCode == 19) {
                //选图事件
                CropPhotoActivity.startForResult(ShopEditActivity.this, 20, 1, 1);

            } else if (requestCode == 20) {
                //裁剪成功,上传图片
                uploadAvatar(DataInfo.SELECTIMAGES.get(0));
            }
        } catch (Exception e) {
            // Any failure, such as an empty shared image list at index 0, is only logged.
            e.printStackTrace();
        }
    }


    @OnClick({R.id.btn_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                submitShopInfo();
                break;
        }
    }

    /**
     * Reuses one dialog instance but reapplies its settings on every open.
     */
    protected void showImageDialog() {
        if (imageDialog == null) {
            imageDialog = new ImageVideoDialog(context);
        }
        imageDialog.setSelectMode(1);
        imageDialog.setMaxCount(19);
        imageDialog.setMediaType(1);
        imageDialog.show();
    }

    private void submitShopInfo() {
        Map<String, Object> params = new HashMap<>();
        // Checks run in the order avatar, name, phone. The first empty one shows its toast and
        // returns, so no request is sent. The description is optional and is sent as "" when
        // empty.
        if (StringUtils.isEmpty(avatarUrl)) {
            showToast("请上传一张图片作为头像");
            return;
        }
        params.put("avator", avatarUrl);

        if (StringUtils.isEmpty(edt_shop_name.getText().toString())) {
            showToast("请输入店铺名称");
            return;
        }
        params.put("name", edt_shop_name.getText().toString());

        params.put("desc", StringUtils.isEmpty(edt_shop_jianjie.getText().toString()) ? "" : edt_shop_jianjie.getText().toString());

        if (StringUtils.isEmpty(edt_phone.getText().toString())) {
            showToast("请输入手机号码名称");
            return;
        }
        params.put("phone", edt_phone.getText().toString());
        // Only success is handled. Otherwise both panels stay as they are, so the seller can
        // submit again.
        ObservableHelper.getInstance().subscribeCommon(new ShopModel().shop_info_edit(params), new CommonObserver<HttpResult>(getLoadingDialog()) {
            @Override
            protected void onData(HttpResult result) {
                if (result.isSuccess()) {
                    ll_ing.setVisibility(View.VISIBLE);
                    ll_edit.setVisibility(View.GONE);
                }
            }
        });
    }

    private void loadShopDetail() {
        // The shop id comes from UserSession, which ShopManagerActivity.loadAdminInfo sets on each
        // resume.
        ObservableHelper.getInstance().subscribeCommon(new ShopModel().shop_detail(UserSession.getShopId()), new CommonObserver<HttpResult>(getLoadingDialog()) {
            @Override
            protected void onData(HttpResult result) {
                if (result.isSuccess()) {
                    ShopInfo info = result.parseObject(ShopInfo.class);
                    edt_shop_name.setText(info.getName());
                    edt_shop_jianjie.setText("" + info.getDesc());
                    edt_phone.setText("" + info.getPhone());
                    // Keeping the server avatar lets a seller resubmit without uploading a new
                    // image.
                    avatarUrl = info.getAvator();
                    ImageLoader.loadPlaceholder(context, info.getAvator(), imv);
                }
            }
        });
    }

    private void uploadAvatar(Image image) {
        progressDialog.setMessage("图片上传中...");
        progressDialog.show();
        ImageUploader.uploadImage(this, image, new ImageUploader.UploadCallback() {
            @Override
            public void progress(String path, double p) {

            }

            @Override
            public void onComplete(boolean b, String s) {
                // Only a successful upload replaces avatarUrl and clears the shared selection.
                // After a failure the previous avatar stays and the selection is kept. The dialog
                // closes in both cases.
                if (b) {
                    avatarUrl = s;
                    ImageLoader.loadDefault(context, avatarUrl, imv);
                    DataInfo.SELECTIMAGES.clear();
                }
                progressDialog.dismiss();
            }
        }, true);
    }
}
