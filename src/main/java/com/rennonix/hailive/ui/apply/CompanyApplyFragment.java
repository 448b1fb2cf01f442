/*
 * Lets a user apply for enterprise authentication. It fetches the current status and shows either
 * the entry form or a progress/result panel, collects two ID images, and submits the form. Tapping
 * a front or back image slot sets imageType and opens a camera/gallery sheet. The picker result
 * comes back in onActivityResult, is turned into a file path, and is uploaded through
 * ImageUploader with an UploadResultCallback that stores the URL in frontImageUrl or backImageUrl.
 * submitAuthentication needs all seven text fields and both URLs, and on success switches the
 * screen to the same under-review state that a status of "0" shows.
 */
package com.rennonix.hailive.ui.apply;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.DataInfo;
import com.rennonix.hailive.bean.TestBean;
import com.rennonix.hailive.net.AppConstants;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.http.RefreshObserver;
import com.rennonix.hailive.mvp.model.MineModel;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.ui.imageselect.CameraActivity;
import com.rennonix.hailive.ui.imageselect.SelectPhotoActivity;
import com.rennonix.hailive.util.DialogUtils;
import com.rennonix.hailive.util.ImageUploader;
import com.rennonix.hailive.util.RxBus;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.ToastUtils;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.util.WebNavigator;
import com.rennonix.hailive.widget.IdCardTextWatcher;
import com.rennonix.hailive.widget.NumberTextWatcher;
import com.rennonix.imagevideoselect.util.BitmapSaver;
import com.rennonix.imagevideoselect.entry.Image;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;

public class CompanyApplyFragment extends BaseFragment {

    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.iv_left)
    ImageView iv_left;
    @BindView(R.id.ll_body)
    LinearLayout ll_body;
    @BindView(R.id.tv_prompt)
    TextView tv_prompt;
    @BindView(R.id.edt_group_name)
    EditText edt_group_name;
    @BindView(R.id.edt_authentication_name)
    EditText edt_authentication_name;
    @BindView(R.id.edt_description)
    EditText edt_description;
    @BindView(R.id.edt_name)
    EditText edt_name;
    @BindView(R.id.edt_id_card_num)
    EditText edt_id_card_num;
    @BindView(R.id.edt_number)
    EditText edt_number;
    @BindView(R.id.edt_email)
    EditText edt_email;
    @BindView(R.id.iv_img1)
    ImageView iv_img1;
    @BindView(R.id.iv_img2)
    ImageView iv_img2;
    @BindView(R.id.iv_img3)
    ImageView iv_img3;
    @BindView(R.id.tv_text1)
    TextView tv_text1;
    @BindView(R.id.tv_text2)
    TextView tv_text2;
    @BindView(R.id.tv_text3)
    TextView tv_text3;
    @BindView(R.id.rl_tishi)
    RelativeLayout rl_tishi;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.btn_comment)
    TextView btn_comment;
    @BindView(R.id.ll_fanmian)
    LinearLayout ll_fanmian;
    @BindView(R.id.ll_zhengmian)
    LinearLayout ll_zhengmian;
    /**
     * Hosted URLs of the uploaded front and back images, filled in by UploadResultCallback after a
     * successful upload; while either stays empty, submitAuthentication refuses to send.
     */
    String frontImageUrl = "";
    String backImageUrl = "";

    /**
     * Set by OnClick before the picker opens and read again only when the picker result arrives,
     * so it must still name the side that was tapped; uploadImage copies it into the callback, so
     * a later tap does not redirect an upload already running.
     */
    private int imageType = 1001; //1001 正面  1002 反面

    /**
     * Holds only the status request's subscription, captured in its onSubscribe and disposed in
     * onDestroy; the submit request's subscription is not kept.
     */
    private Disposable statusDisposable;

    /**
     * Each side has two entry points, the image view and its placeholder layout, and both map to
     * the same imageType, so tapping an already uploaded image picks and uploads a replacement for
     * that side.
     */
    @OnClick({R.id.iv_left, R.id.iv_right, R.id.btn_comment, R.id.tv_help, R.id.ll_zhengmian, R.id.ll_fanmian})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
            case R.id.ll_zhengmian:
                imageType = 1001;
                showImageSourceDialog();
                break;
            case R.id.iv_right:
            case R.id.ll_fanmian:
                imageType = 1002;
                showImageSourceDialog();
                break;
            case R.id.btn_comment:
                submitAuthentication();
                break;
            case R.id.tv_help:
                WebNavigator.openWeb(activity, AppConstants.HELP_URL, "什么是海星号");
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 18 is handled; cancelled picks and other
        // codes change nothing.
        if ((resultCode == Activity.RESULT_OK) && requestCode == 18) {
            try {
                // The picker hands its selection over through the static DataInfo.SELECTIMAGES
                // list rather than the Intent, and only its first element is used.
                ArrayList<Image> selectImages = (ArrayList<Image>) DataInfo.SELECTIMAGES;
                String path = null;
                // An image that carries raw bytes is decoded and written to an image_select file
                // under the cache directory so the uploader gets a path; otherwise the image's own
                // path is used directly.
                if (selectImages.get(0).getBytes() != null) {
                    Bitmap bit = BitmapFactory.decodeByteArray(selectImages.get(0).getBytes(), 0, selectImages.get(0).getBytes().length);
                    path = BitmapSaver.saveBitmap(bit, activity.getCacheDir().getPath() + File.separator + "image_select");
                } else {
                    path = selectImages.get(0).getPath();
                }
                uploadImage(path, imageType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_company_apply;
    }

    @Override
    protected void initView(View view) {
        // The status request starts before the form is wired up; its reply may hide the form
        // entirely if an application already exists.
        loadAuthenticationStatus();

        // Every required field gets the same watcher, and each watcher re-checks all seven fields,
        // so editing any one of them updates the submit button's look.
        addRequiredTextWatcher(edt_group_name);
        addRequiredTextWatcher(edt_authentication_name);
        addRequiredTextWatcher(edt_description);
        addRequiredTextWatcher(edt_name);
        addRequiredTextWatcher(edt_id_card_num);
        addRequiredTextWatcher(edt_number);
        addRequiredTextWatcher(edt_email);

        // These formatting watchers are registered after the required-field watcher on the same
        // two fields, so they are notified after it for each edit.
        edt_number.addTextChangedListener(new NumberTextWatcher(edt_number));
        edt_id_card_num.addTextChangedListener(new IdCardTextWatcher(edt_id_card_num));
    }

    @Override
    protected void initArgs() {

    }

    @Override
    public void onDestroy() {
        // Disposing the status subscription stops its callback from touching views after the
        // fragment is gone; the null check covers a destroy before the request subscribed.
        if (statusDisposable != null) {
            statusDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; both requests go straight through ObservableHelper and MineModel.
        return null;
    }

    /**
     * 企业认证
     */
    private void submitAuthentication() {
        // This is the real gate for submission. Besides the seven text fields it also needs both
        // image URLs, which the button colour set by the text watchers does not take into account,
        // so a blue button can still end in the incomplete-information toast.
        if (StringUtils.isEmpty(edt_authentication_name.getText().toString())
                || StringUtils.isEmpty(edt_description.getText().toString())
                || StringUtils.isEmpty(edt_name.getText().toString())
                || StringUtils.isEmpty(edt_id_card_num.getText().toString())
                || StringUtils.isEmpty(edt_group_name.getText().toString())
                || StringUtils.isEmpty(edt_number.getText().toString())
                || StringUtils.isEmpty(edt_email.getText().toString())
                || StringUtils.isEmpty(frontImageUrl)
                || StringUtils.isEmpty(backImageUrl)) {
            ToastUtils.showShortToast(activity, "请输入完整信息");
            return;
        }

        // Arguments are positional: the user id, the fixed type "enterprise", the form fields,
        // three empty strings between the ID number and the group name, then the number, email and
        // both image URLs.
        ObservableHelper.getInstance().subscribeRefresh(new MineModel().authenTication(
                UserSession.getUserId(),"enterprise",edt_authentication_name.getText().toString(),
                edt_description.getText().toString(),edt_name.getText().toString(),
                edt_id_card_num.getText().toString(),"","","",edt_group_name.getText().toString(),
                edt_number.getText().toString(),edt_email.getText().toString(),
                frontImageUrl,backImageUrl
        ), new RefreshObserver<TestBean>(false) {
            @Override
            protected void _onNext(TestBean bean) {
                // On success the screen switches to the same under-review state that
                // loadAuthenticationStatus shows for status "0", except that step one's label uses
                // R.color.blue.
                iv_img1.setImageResource(R.mipmap.application_01_pressed);
                tv_text1.setTextColor(getResources().getColor(R.color.blue));
                iv_img2.setImageResource(R.mipmap.approval_icon_unpassed);
                tv_text2.setTextColor(getResources().getColor(R.color.color_666));
                ll_body.setVisibility(View.GONE);
                rl_tishi.setVisibility(View.VISIBLE);
                iv_head.setImageResource(R.mipmap.usercentre_iocn_checking);
                tv_prompt.setText("你的认证信息正在审核中");
                // Posts "0" under the "isFinish" tag on the shared RxBus for any subscriber of
                // that tag.
                RxBus.getDefault().post("isFinish", "0");

                // The keyboard is hidden only when the input method is active and the activity has
                // a focused view with a window token, since hideSoftInputFromWindow needs that
                // token.
                InputMethodManager inputMethod = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethod.isActive()) {
                    if (activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
                        inputMethod.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }

            @Override
            protected void _dialogDismiss() {
            }

            @Override
            protected void _showDialog() {
            }

            // This override does nothing, and only _onNext changes views here, so the form stays
            // as it is after a failed submit.
            @Override
            protected void _onError() {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

        });
    }

    /**
     * 显示选择图片的对话框
     */
    private void showImageSourceDialog() {
        // A new bottom sheet is built on each tap, and each option dismisses it before acting.
        final BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.BottomSheetDialog);
        View linearLayout = View.inflate(activity, R.layout.bottom_dialog, null);
        dialog.setContentView(linearLayout);
        linearLayout.findViewById(R.id.tv_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Both the camera and gallery launches pass 18, the request code that
                // onActivityResult checks for.
                CameraActivity.startPhotoCamera(getActivity(), 1, 18);
            }
        });
        linearLayout.findViewById(R.id.tv_chose_existing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SelectPhotoActivity.start(activity, 18, 1, 1);
            }
        });
        linearLayout.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // 判断认证状态
    private void loadAuthenticationStatus() {
        ObservableHelper.getInstance().subscribeRefresh(new MineModel().getAuthenticationStatus(UserSession.getUserId()), new RefreshObserver<TestBean>(false) {
            @Override
            protected void _onNext(TestBean bean) {
                // Only "-1", "0" and "1" are handled. "-1" shows the empty form; "0" hides it
                // behind the under-review panel with step one marked; "1" marks steps one and two
                // and shows the approved panel. Any other value leaves the layout as inflated.
                if (bean.getAuthentication().equals("-1")) {
                    iv_img1.setImageResource(R.mipmap.approval_icon_unfinished);
                    tv_text1.setTextColor(getResources().getColor(R.color.color_666));
                    ll_body.setVisibility(View.VISIBLE);
                    rl_tishi.setVisibility(View.GONE);
                } else if (bean.getAuthentication().equals("0")) {
                    iv_img1.setImageResource(R.mipmap.application_01_pressed);
                    tv_text1.setTextColor(getResources().getColor(R.color.color_007AFF));
                    iv_img2.setImageResource(R.mipmap.approval_icon_unpassed);
                    tv_text2.setTextColor(getResources().getColor(R.color.color_666));
                    ll_body.setVisibility(View.GONE);
                    rl_tishi.setVisibility(View.VISIBLE);
                    iv_head.setImageResource(R.mipmap.usercentre_iocn_checking);
                    tv_prompt.setText("你的认证信息正在审核中");
                } else if (bean.getAuthentication().equals("1")) {
                    iv_img1.setImageResource(R.mipmap.application_01_pressed);
                    tv_text1.setTextColor(getResources().getColor(R.color.color_007AFF));
                    iv_img2.setImageResource(R.mipmap.application_02_pressed);
                    tv_text2.setTextColor(getResources().getColor(R.color.color_007AFF));
                    iv_img3.setImageResource(R.mipmap.approval_icon_passed);
                    tv_text3.setTextColor(getResources().getColor(R.color.color_666));
                    ll_body.setVisibility(View.GONE);
                    rl_tishi.setVisibility(View.VISIBLE);
                    iv_head.setImageResource(R.mipmap.approval_icon_checked);
                    tv_prompt.setText("你已成功申请海星号");
                }
            }

            @Override
            protected void _dialogDismiss() {
            }

            @Override
            protected void _showDialog() {
            }

            @Override
            protected void _onError() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Kept so onDestroy can cancel this request if the fragment goes away before the
                // reply.
                statusDisposable = d;
            }

        });
    }

    /**
     * 添加必填项监听
     *
     * @param editText 文本输入框
     */
    private void addRequiredTextWatcher(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The background only signals whether all seven text fields are non-empty; it does
                // not enable or disable the button, and image uploads are checked later in
                // submitAuthentication.
                if (!StringUtils.isEmpty(edt_authentication_name.getText().toString())
                        && !StringUtils.isEmpty(edt_description.getText().toString())
                        && !StringUtils.isEmpty(edt_name.getText().toString())
                        && !StringUtils.isEmpty(edt_id_card_num.getText().toString())
                        && !StringUtils.isEmpty(edt_group_name.getText().toString())
                        && !StringUtils.isEmpty(edt_number.getText().toString())
                        && !StringUtils.isEmpty(edt_email.getText().toString())) {
                    btn_comment.setBackgroundResource(R.drawable.blue_fillet_btn);
                } else {
                    btn_comment.setBackgroundResource(R.drawable.grey_btn);
                }
            }
        });
    }

    /**
     * Shows a progress dialog and uploads the file at path. The callback receives the type and the
     * dialog, so it can store the URL for the right side and dismiss the dialog when the upload
     * ends.
     */
    private void uploadImage(final String path, final int type) {
        final Dialog progressDialog = DialogUtils.showProgressDialog(activity, "图片上传");
        progressDialog.show();
        ImageUploader.uploadFileWithDefaults(getActivity(), path, new UploadResultCallback(CompanyApplyFragment.this, type, progressDialog));
    }
}
