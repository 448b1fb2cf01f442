/*
 * Runs the media application form: on view creation it asks the server for the user's current
 * application status and shows either the editable form or a progress banner. Each photo area
 * records which side it stands for in imageSide, then opens a camera/album chooser. The picked
 * image comes back through onActivityResult with request code 18, is uploaded, and the returned
 * path is kept in frontImageUrl or backImageUrl and previewed. Submitting checks all seven text
 * fields plus both stored paths, sends them, and on success switches the screen to the review
 * state. imageSide is the only link between the tap and the later upload result, so it must be set
 * before the picker opens.
 */
package com.rennonix.hailive.ui.apply;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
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
import com.rennonix.hailive.util.ImageLoader;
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

public class MediaApplyFragment extends BaseFragment {
    @BindView(R.id.ll_body)
    LinearLayout ll_body;
    @BindView(R.id.tv_prompt)
    TextView tv_prompt;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.iv_left)
    ImageView iv_left;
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
     * Both paths start empty and are filled only by a successful upload; submitAuthentication
     * refuses to send while either is still empty.
     */
    String frontImageUrl = "";
    String backImageUrl = "";
    // 1001: 正面, 1002: 反面
    private int imageSide = 1001;

    /**
     * Kept so onDestroy can dispose the status request if the fragment goes away before it
     * finishes.
     */
    private Disposable statusDisposable;

    /**
     * Any one empty field or missing image path shows a toast and returns before any request is
     * made. The check is repeated here because the button's look set by bindInputWatcher never
     * blocks the click.
     */
    private void submitAuthentication() {
        if (StringUtils.isEmpty(edt_authentication_name.getText().toString()) || StringUtils.isEmpty(edt_description.getText().toString())
                || StringUtils.isEmpty(edt_name.getText().toString()) || StringUtils.isEmpty(edt_id_card_num.getText().toString())|| StringUtils.isEmpty(edt_group_name.getText().toString())
                || StringUtils.isEmpty(edt_number.getText().toString()) || StringUtils.isEmpty(edt_email.getText().toString())
                || StringUtils.isEmpty(frontImageUrl) || StringUtils.isEmpty(backImageUrl)) {
            ToastUtils.showShortToast(activity, "请输入完整信息");
            return;
        }
        // Arguments are positional: user id, the literal "media", four form fields, three empty
        // strings, then group name, number, email and the two image paths. Reordering the edits or
        // the paths changes what the server receives.
        ObservableHelper.getInstance().subscribeRefresh(new MineModel().authenTication(UserSession.getUserId(), "media", edt_authentication_name.getText().toString(),
                edt_description.getText().toString(), edt_name.getText().toString(), edt_id_card_num.getText().toString(), "", "", "",
                edt_group_name.getText().toString(), edt_number.getText().toString(), edt_email.getText().toString(),
                frontImageUrl, backImageUrl), new RefreshObserver<TestBean>(false) {
            @Override
            protected void _showDialog() {

            }

            @Override
            protected void _onNext(TestBean bean) {
                // Same review layout that loadAuthenticationStatus shows for status "0", except
                // the first step label uses text_red_light instead of text_red.
                iv_img1.setImageResource(R.mipmap.icon_authentication_success);
                tv_text1.setTextColor(getResources().getColor(R.color.text_red_light));
                iv_img2.setImageResource(R.mipmap.icon_authentication_auditing);
                tv_text2.setTextColor(getResources().getColor(R.color.main_color));
                ll_body.setVisibility(View.GONE);
                rl_tishi.setVisibility(View.VISIBLE);
                iv_head.setImageResource(R.mipmap.pic_authentication_sh);
                tv_prompt.setText("你的认证信息正在审核中");
                // Broadcasts the "isFinish" event with value "0" to whatever RxBus subscribers
                // listen for it.
                RxBus.getInstance().post("isFinish","0");
                // Hides the keyboard only when a focused view with a window token exists; the flag
                // 2 is InputMethodManager.HIDE_NOT_ALWAYS.
                InputMethodManager imm = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    if (activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
                        imm.hideSoftInputFromWindow(activity.getCurrentFocus()
                                .getWindowToken(), 2);
                    }
                }
            }

            @Override
            protected void _onError() {

            }

            @Override
            protected void _dialogDismiss() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    /**
     * Each of the three actions dismisses the dialog first. Both the camera and the album screens
     * are started with request code 18, the only code onActivityResult accepts.
     */
    private void showPhotoPicker() {
        final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.alert_dialog).create();
        View dialogLayout = View.inflate(activity, R.layout.bottom_selecte_photo_dialog, null);
        View tv_take_photo = dialogLayout.findViewById(R.id.tv_take_photo);
        View tv_from_album = dialogLayout.findViewById(R.id.tv_from_album);
        View tv_cancel = dialogLayout.findViewById(R.id.tv_cancel);
        tv_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                CameraActivity.startPhotoCamera(getActivity(), 1,
                18);
            }
        });
        tv_from_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SelectPhotoActivity.start(activity, 18,
                        1, 1);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        DialogUtils.showCustomDialog(dialog, dialogLayout);
    }

    /**
     * Maps the status string onto the three step indicators: "-1" shows the form with a failure
     * icon; "0" hides the form and shows the review banner; "1" marks all three steps and shows
     * the approved banner. Any other value leaves the layout as inflated.
     */
    private void loadAuthenticationStatus() {
        ObservableHelper.getInstance().subscribeRefresh(new MineModel().getAuthenticationStatus(UserSession.getUserId()), new RefreshObserver<TestBean>(false) {
            @Override
            protected void _showDialog() {

            }

            @Override
            protected void _onNext(TestBean bean) {
                if (bean.getAuthentication().equals("-1")) {
                    iv_img1.setImageResource(R.mipmap.icon_authentication_fail);
                    tv_text1.setTextColor(getResources().getColor(R.color.main_color));
                    ll_body.setVisibility(View.VISIBLE);
                    rl_tishi.setVisibility(View.GONE);
                } else if (bean.getAuthentication().equals("0")) {
                    iv_img1.setImageResource(R.mipmap.icon_authentication_success);
                    tv_text1.setTextColor(getResources().getColor(R.color.text_red));
                    iv_img2.setImageResource(R.mipmap.icon_authentication_auditing);
                    tv_text2.setTextColor(getResources().getColor(R.color.main_color));
                    ll_body.setVisibility(View.GONE);
                    rl_tishi.setVisibility(View.VISIBLE);
                    iv_head.setImageResource(R.mipmap.pic_authentication_sh);
                    tv_prompt.setText("你的认证信息正在审核中");
                } else if (bean.getAuthentication().equals("1")) {
                    iv_img1.setImageResource(R.mipmap.icon_authentication_success);
                    tv_text1.setTextColor(getResources().getColor(R.color.text_red));
                    iv_img2.setImageResource(R.mipmap.icon_authentication_passed);
                    tv_text2.setTextColor(getResources().getColor(R.color.text_red));
                    iv_img3.setImageResource(R.mipmap.icon_interview_success);
                    tv_text3.setTextColor(getResources().getColor(R.color.main_color));
                    ll_body.setVisibility(View.GONE);
                    rl_tishi.setVisibility(View.VISIBLE);
                    iv_head.setImageResource(R.mipmap.pic_authentication);
                    tv_prompt.setText("你已成功申请海星号");
                }
            }

            @Override
            protected void _onError() {

            }

            @Override
            protected void _dialogDismiss() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                // Only this request's subscription is kept for disposal.
                statusDisposable = d;
            }
        });
    }

    /**
     * Every field gets the same watcher, and each edit re-checks all seven fields, not only the
     * edited one, so the button background tracks the whole form. Image paths are not part of this
     * check.
     */
    private void bindInputWatcher(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isEmpty(edt_authentication_name.getText().toString()) || StringUtils.isEmpty(edt_description.getText().toString())
                        || StringUtils.isEmpty(edt_name.getText().toString()) || StringUtils.isEmpty(edt_id_card_num.getText().toString())|| StringUtils.isEmpty(edt_group_name.getText().toString())
                        || StringUtils.isEmpty(edt_number.getText().toString()) || StringUtils.isEmpty(edt_email.getText().toString())){
                    btn_comment.setBackgroundResource(R.drawable.shape_double_pink_disable_btn_corners_20dp);
                }else {
                    btn_comment.setBackgroundResource(R.drawable.shape_double_pink_btn_corners_20dp);
                }
            }
        });
    }

    /**
     * The progress dialog is dismissed whether or not the upload succeeds. On success the returned
     * path goes into the field chosen by i; a value other than 1001 or 1002 stores nothing and
     * shows no preview.
     */
    private void uploadImage(String path, final int i) {
        final Dialog dialog = DialogUtils.showProgressDialog(activity, "图片上传");
        dialog.show();
        ImageUploader.uploadFileWithDefaults(getActivity(), path, new ImageUploader.UploadCallback() {

            @Override
            public void onComplete(boolean success, String filePath) {
                if (success) {
                    if (i == 1001){
                        frontImageUrl = filePath;
                    }else if (i == 1002){
                        backImageUrl = filePath;
                    }
                    // The preview update is posted through a Handler bound to the looper of the
                    // thread running this callback, after the path field is already set.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (i == 1001){
                                iv_left.setVisibility(View.VISIBLE);
                                ll_zhengmian.setVisibility(View.GONE);
                                ImageLoader.loadDefault(activity,filePath,iv_left);
                            }else if (i == 1002){
                                iv_right.setVisibility(View.VISIBLE);
                                ll_fanmian.setVisibility(View.GONE);
                                ImageLoader.loadDefault(activity,filePath,iv_right);
                            }
                        }
                    });

                }
                dialog.dismiss();
            }

            @Override
            public void progress(String filePath, double p) {

            }
        });
    }

    @OnClick({R.id.iv_right, R.id.iv_left, R.id.btn_comment, R.id.tv_help, R.id.ll_zhengmian, R.id.ll_fanmian})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
            case R.id.ll_zhengmian:
                imageSide = 1001;
                showPhotoPicker();
                break;
            case R.id.iv_right:
            case R.id.ll_fanmian:
                imageSide = 1002;
                showPhotoPicker();
                break;
            case R.id.btn_comment:
                submitAuthentication();
                break;
            case R.id.tv_help:
                WebNavigator.openWeb(activity, AppConstants.helpUrl, "什么是海星号");
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 18) {
            try {
                ArrayList<Image> images = (ArrayList<Image>) DataInfo.SELECTIMAGES;
                byte[] buffer = images.get(0).getBytes();
                if (buffer != null) { //有图片数据时先解码再保存为文件
                    final Bitmap bmp = BitmapFactory.decodeByteArray(buffer, 0, images.get(0).getBytes().length);
                    String filePath = BitmapSaver.saveBitmap(bmp, activity.getCacheDir().getPath() + File
                            .separator + "image_select"); //保存为文件
                    uploadImage(filePath, imageSide);
                } else { //直接使用本地路径
                    uploadImage(images.get(0).getPath(), imageSide);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initArgs() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_media_apply;
    }

    @Override
    protected void initView(View root) {
        loadAuthenticationStatus();
        bindInputWatcher(edt_group_name);
        bindInputWatcher(edt_authentication_name);
        bindInputWatcher(edt_description);
        bindInputWatcher(edt_name);
        bindInputWatcher(edt_id_card_num);
        bindInputWatcher(edt_number);
        bindInputWatcher(edt_email);

        edt_number.addTextChangedListener(new NumberTextWatcher(edt_number));
        edt_id_card_num.addTextChangedListener(new IdCardTextWatcher(edt_id_card_num));
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onDestroy() {
        // Disposed before super.onDestroy so the status callback no longer touches views of a
        // destroyed fragment.
        if (statusDisposable != null) {
            statusDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


}
