/*
 * Drives a form for submitting a "gov" authentication request, with two uploaded ID images. On
 * creation it asks the server for the user's current status and either shows the form or a
 * progress/result panel. Tapping an image slot sets currentImageSide and opens a camera-or-album
 * dialog. The picked image comes back through onActivityResult, is uploaded, and the returned URL
 * is stored in frontImagePath or backImagePath by side and shown in that slot. Submitting requires
 * every text field plus both URLs, then switches the screen to the auditing state.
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

public class GovApplyFragment extends BaseFragment {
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

    @Override
    public void onDestroy() {
        // Only the status request stores its Disposable, so only that request is cancelled here;
        // the submit request keeps its subscription untracked.
        if (statusDisposable != null) {
            statusDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; network calls go straight through MineModel and ObservableHelper.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gov_apply;
    }

    /**
     * Both hold the server URL returned by a successful upload, not a local file path, and stay
     * empty until then; submitAuthentication refuses to send while either is empty.
     */
    String frontImagePath = "";
    String backImagePath = "";

    @OnClick({R.id.iv_left, R.id.iv_right, R.id.btn_comment, R.id.tv_help, R.id.ll_zhengmian, R.id.ll_fanmian})
    void OnClick(View view) {
        switch (view.getId()) {
            // Each image slot has two targets, the placeholder layout and the image view that
            // replaces it after upload, and both set the same side code before opening the picker
            // dialog.
            case R.id.ll_fanmian:
            case R.id.iv_right:
                currentImageSide = 1002;
                showImageSourceDialog();
                break;
            case R.id.ll_zhengmian:
            case R.id.iv_left:
                currentImageSide = 1001;
                showImageSourceDialog();
                break;
            case R.id.btn_comment:

                submitAuthentication();
                break;
            case R.id.tv_help:
                WebNavigator.openWeb(activity, AppConstants.HAI_ID_ABOUT, "什么是海星号");
                break;

        }
    }


    /**
     * All seven text fields and both image URLs must be non-empty; one blank field is enough to
     * show the toast and skip the request.
     */
    private void submitAuthentication() {
        if (StringUtils.isEmpty(edt_authentication_name.getText().toString()) ||
                StringUtils.isEmpty(edt_description.getText().toString()) ||
                StringUtils.isEmpty(edt_name.getText().toString()) ||
                StringUtils.isEmpty(edt_id_card_num.getText().toString()) ||
                StringUtils.isEmpty(edt_group_name.getText().toString()) ||
                StringUtils.isEmpty(edt_number.getText().toString()) ||
                StringUtils.isEmpty(edt_email.getText().toString()) ||
                StringUtils.isEmpty(frontImagePath) ||
                StringUtils.isEmpty(backImagePath)) {
            ToastUtils.showShortToast(activity, "请输入完整信息");
        } else {
            // Arguments are positional: the user id, the fixed type "gov", the form fields, three
            // empty strings for unused slots, then the two uploaded image URLs.
            ObservableHelper.getInstance().subscribeRefresh(
                    new MineModel().authenTication(
                            UserSession.getUserId(),
                            "gov",
                            edt_authentication_name.getText().toString(),
                            edt_description.getText().toString(),
                            edt_name.getText().toString(),
                            edt_id_card_num.getText().toString(),
                            "",
                            "",
                            "",
                            edt_group_name.getText().toString(),
                            edt_number.getText().toString(),
                            edt_email.getText().toString(),
                            frontImagePath,
                            backImagePath
                    ), new RefreshObserver<TestBean>(false) {
                        @Override
                        protected void _dialogDismiss() {

                        }

                        @Override
                        protected void _onError() {

                        }

                        @Override
                        protected void _showDialog() {

                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        // On success the screen moves to the same auditing layout that status "0"
                        // shows: step 1 done, step 2 highlighted, the form hidden and the prompt
                        // panel shown.
                        @Override
                        protected void _onNext(TestBean value) {

                            iv_img1.setImageResource(R.mipmap.icon_gov_step1_done);
                            tv_text1.setTextColor(getResources().getColor(R.color.text_bottom_comment));
                            iv_img2.setImageResource(R.mipmap.icon_gov_step2_auditing);
                            tv_text2.setTextColor(getResources().getColor(R.color.applyColor));
                            ll_body.setVisibility(View.GONE);
                            rl_tishi.setVisibility(View.VISIBLE);
                            iv_head.setImageResource(R.mipmap.icon_gov_head_auditing);
                            tv_prompt.setText("你的认证信息正在审核中");

                            // Tells RxBus subscribers listening on "isFinish" that a submission
                            // has gone through.
                            RxBus.getInstance().post("isFinish", "0");
                            InputMethodManager im = ((InputMethodManager) activity
                                    .getSystemService(Context.INPUT_METHOD_SERVICE));
                            // The keyboard is hidden only when a view has focus and is attached to
                            // a window, since hideSoftInputFromWindow needs that window token.
                            if (im.isActive() && activity.getCurrentFocus() != null) {
                                if (activity.getCurrentFocus().getWindowToken() != null) {
                                    im.hideSoftInputFromWindow(activity.getCurrentFocus()
                                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                }
                            }
                        }
                    }

            );

        }
    }

    /**
     * Remembers which slot was tapped last, 1001 or 1002, because onActivityResult has no other
     * way to know which side the picked image belongs to.
     */
    private int currentImageSide = 1001;

    private Disposable statusDisposable;

    /**
     * Offers camera, album or cancel; each choice dismisses the dialog first, and both pickers are
     * started with 18, the same number onActivityResult switches on.
     */
    private void showImageSourceDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.dialog).create();
        View rootView = View.inflate(activity, R.layout.dialog_pick_photo, null);
        rootView.findViewById(R.id.tv_take_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                CameraActivity.startPhotoCamera(GovApplyFragment.this.getActivity(), 1, 18);
            }
        });
        rootView.findViewById(R.id.tv_from_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SelectPhotoActivity.start(activity, 18, 1, 1);

            }
        });
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        DialogUtils.showCustomDialog(dialog, rootView);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers return without touching any state, so the slot keeps
        // whatever image it had.
        if (resultCode == Activity.RESULT_OK) {

            try {
                switch (requestCode) {
                    case 18:
                        // The picked images are read from the shared static DataInfo.SELECTIMAGES,
                        // not from the Intent, and only the first entry is used.
                        ArrayList<Image> selectedImages = (ArrayList<Image>) DataInfo.SELECTIMAGES;

                        byte[] selectedBmp = selectedImages.get(0).getBytes();
                        String selectedFilePath = null;
                        // An image that carries raw bytes is decoded and written to a cache file
                        // under "image_select" so there is a path to upload; otherwise its own
                        // path is used.
                        if (selectedBmp != null) {
                            Bitmap bitmap = BitmapFactory.decodeByteArray(selectedBmp, 0, selectedImages.get(0).getBytes().length);
                            selectedFilePath = BitmapSaver.saveBitmap(bitmap, activity.getCacheDir().getPath() + File.separator + "image_select");
                        } else {
                            selectedFilePath = selectedImages.get(0).getPath();
                        }

                        uploadImage(selectedFilePath, currentImageSide);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Carries the side and progress dialog from uploadImage into the upload callback so the result
     * lands in the right field and the dialog can be closed.
     */
    class UploadListener implements ImageUploader.UploadCallback {
        final int side;
        final Dialog dialog;

        @Override
        public void onComplete(boolean success, String imageUrl) {
            // A failed upload changes nothing except closing the dialog, leaving the previous URL,
            // or the empty string, in place.
            if(success) {
                if (side == 1001){
                    frontImagePath = imageUrl;
                }else if (side == 1002){
                    backImagePath = imageUrl;
                }
                // The view update is posted through a Handler rather than run inline, so the image
                // views are touched from that Handler's looper.
                new Handler().post(new UploadImageRunnable(imageUrl));
            }
            dialog.dismiss();
        }

        @Override
        public void progress(String key, double percent) {
        }

        UploadListener(final int side, final Dialog dialog){
            this.side = side;
            this.dialog = dialog;
        }

        /**
         * Swaps the tapped slot's placeholder layout for its image view and loads the uploaded URL
         * into it; sides other than 1001 and 1002 do nothing.
         */
        class UploadImageRunnable implements Runnable {
            final String imageUrl;

            public void run() {
                switch (side) {
                    case 1001:
                        iv_left.setVisibility(View.VISIBLE);
                        ll_zhengmian.setVisibility(View.GONE);
                        ImageLoader.loadDefault(activity, imageUrl, iv_left);
                        break;
                    case 1002:
                        iv_right.setVisibility(View.VISIBLE);
                        ll_fanmian.setVisibility(View.GONE);
                        ImageLoader.loadDefault(activity, imageUrl, iv_right);
                        break;
                }
            }

            UploadImageRunnable(final String imageUrl) {
                this.imageUrl = imageUrl;
            }
        }

    }


    /**
     * The progress dialog is shown before the upload starts and handed to UploadListener, which
     * dismisses it on both success and failure.
     */
    private void uploadImage(String imagePath, int side) {
        final Dialog dialog = DialogUtils.showProgressDialog(activity, "图片上传");
        dialog.show();
        ImageUploader.uploadFileWithDefaults(
                getActivity(),
                imagePath,
                new UploadListener(side, dialog)
        );
    }
    @Override
    protected void loadData() {
    }

    @Override
    protected void initView(View inflate) {

        // The status request starts before the watchers are attached; the form layout it chooses
        // depends only on the server reply.
        fetchAuthenticationStatus();

        bindInputWatcher(edt_group_name);
        bindInputWatcher(edt_authentication_name);
        bindInputWatcher(edt_description);
        bindInputWatcher(edt_name);
        bindInputWatcher(edt_id_card_num);
        bindInputWatcher(edt_number);
        bindInputWatcher(edt_email);
        // These two watchers are added after the generic one, so on each edit the button state is
        // updated before they run.
        edt_number.addTextChangedListener(new NumberTextWatcher(edt_number));
        edt_id_card_num.addTextChangedListener(new IdCardTextWatcher(edt_id_card_num));


    }

    private void fetchAuthenticationStatus() {
        ObservableHelper.getInstance().subscribeRefresh(
                new MineModel().getAuthenticationStatus(UserSession.getUserId()),
                new RefreshObserver<TestBean>(false) {

                    @Override
                    protected void _dialogDismiss() {

                    }

                    @Override
                    protected void _onError() {

                    }

                    @Override
                    protected void _showDialog() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        statusDisposable = d;
                    }

                    @Override
                    protected void _onNext(TestBean value) {
                        // -1：未申请  0：已申请，待审核  1：审核通过
                        if (value.getAuthentication().equals("-1")) {
                            iv_img1.setImageResource(R.mipmap.icon_gov_step1_todo);
                            tv_text1.setTextColor(getResources().getColor(R.color.applyColor));
                            ll_body.setVisibility(View.VISIBLE);
                            rl_tishi.setVisibility(View.GONE);
                        } else if (value.getAuthentication().equals("0")) {
                            iv_img1.setImageResource(R.mipmap.icon_gov_step1_done);
                            tv_text1.setTextColor(getResources().getColor(R.color.text_hint));
                            iv_img2.setImageResource(R.mipmap.icon_gov_step2_auditing);
                            tv_text2.setTextColor(getResources().getColor(R.color.applyColor));
                            ll_body.setVisibility(View.GONE);
                            rl_tishi.setVisibility(View.VISIBLE);
                            iv_head.setImageResource(R.mipmap.icon_gov_head_auditing);
                            tv_prompt.setText("你的认证信息正在审核中");

                        } else if (value.getAuthentication().equals("1")) {
                            iv_img1.setImageResource(R.mipmap.icon_gov_step1_done);
                            tv_text1.setTextColor(getResources().getColor(R.color.text_hint));
                            iv_img2.setImageResource(R.mipmap.icon_gov_step2_passed);
                            tv_text2.setTextColor(getResources().getColor(R.color.text_hint));
                            iv_img3.setImageResource(R.mipmap.icon_gov_step3_passed);
                            tv_text3.setTextColor(getResources().getColor(R.color.applyColor));
                            ll_body.setVisibility(View.GONE);
                            rl_tishi.setVisibility(View.VISIBLE);
                            iv_head.setImageResource(R.mipmap.icon_gov_head_passed);
                            tv_prompt.setText("你已成功申请海星号");
                        }

                    }
                }

        );


    }

    @Override
    protected void initArgs() {

    }

    /**
     *  动态监听输入框
     *
     * @param editText
     */
    private void bindInputWatcher(EditText editText) {
        // After every edit of any bound field it rechecks all seven text fields: any empty one
        // gives the btn_shape_44 background, all filled gives btn_shape_4. The image URLs are not
        // part of this check; submitAuthentication tests them.
        editText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                if (StringUtils.isEmpty(edt_authentication_name.getText().toString()) ||
                        StringUtils.isEmpty(edt_description.getText().toString()) ||
                        StringUtils.isEmpty(edt_name.getText().toString()) ||
                        StringUtils.isEmpty(edt_id_card_num.getText().toString()) ||
                        StringUtils.isEmpty(edt_group_name.getText().toString()) ||
                        StringUtils.isEmpty(edt_number.getText().toString()) ||
                        StringUtils.isEmpty(edt_email.getText().toString()) ) {
                    btn_comment.setBackgroundResource(R.drawable.btn_shape_44);
                } else {
                    btn_comment.setBackgroundResource(R.drawable.btn_shape_4);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
    }

}
