/*
 * Runs a personal application form: it first asks the server for the user's authentication status,
 * then shows either the input form or a status panel with a three-step indicator. Tapping an image
 * slot sets imageType and opens a camera or gallery chooser. The picked image comes back through
 * onActivityResult, is uploaded, and the returned path is stored in the field for the slot that
 * imageType names. Text watchers and the upload callback both recompute the submit button's
 * background from the same completeness rule. Submitting sends the five text values and the three
 * stored paths in one request.
 */
package com.rennonix.hailive.ui.apply;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.FrameLayout;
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
import com.rennonix.hailive.net.log.LogUtil;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.http.RefreshObserver;
import com.rennonix.hailive.util.ImageUploader;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.RxBus;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.DialogUtils;
import com.rennonix.hailive.util.ToastUtils;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.util.WebNavigator;
import com.rennonix.hailive.mvp.model.MineModel;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.ui.imageselect.CameraActivity;
import com.rennonix.hailive.ui.imageselect.SelectPhotoActivity;
import com.rennonix.hailive.widget.RoundAngleImageView;
import com.rennonix.hailive.widget.IdCardTextWatcher;
import com.rennonix.imagevideoselect.util.BitmapSaver;
import com.rennonix.imagevideoselect.entry.Image;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

public class PersonalApplyFragment extends BaseFragment {


    /**
     * Filled by PersonalApplyFragment_ViewBinding, so every id here must exist in
     * fragment_apply_personal or binding fails.
     */
    @BindView(R.id.iv_zhengmian)
    RoundAngleImageView iv_zhengmian;
    @BindView(R.id.iv_fanmian)
    RoundAngleImageView iv_fanmian;
    @BindView(R.id.edt_authentication_name)
    EditText edt_authentication_name;
    @BindView(R.id.edt_description)
    EditText edt_description;
    @BindView(R.id.edt_name)
    EditText edt_name;
    @BindView(R.id.edt_id_card_num)
    EditText edt_id_card_num;
    @BindView(R.id.edt_profession)
    EditText edt_profession;
    @BindView(R.id.ll_body)
    LinearLayout ll_body;
    @BindView(R.id.tv_prompt)
    TextView tv_prompt;
    @BindView(R.id.iv_shouchi)
    RoundAngleImageView iv_shouchi;

    @BindView(R.id.btn_comment)
    TextView btn_comment;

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
    @BindView(R.id.fl_zhengmian)
    FrameLayout fl_zhengmian;
    @BindView(R.id.fl_fanmian)
    FrameLayout fl_fanmian;
    @BindView(R.id.fl_shouchi)
    FrameLayout fl_shouchi;
    @BindView(R.id.ll_zhengmian)
    LinearLayout ll_zhengmian;
    @BindView(R.id.ll_shouchi)
    LinearLayout ll_shouchi;
    @BindView(R.id.ll_fanmian)
    LinearLayout ll_fanmian;

    /**
     * Each holds the path returned by a successful upload for one slot. An empty string means the
     * slot has no uploaded image yet, which blocks submission and keeps the button on its
     * incomplete background.
     */
    private String frontImagePath = "";
    private String backImagePath = "";
    private String handImagePath = "";
    /**
     * Picks which of the three path fields an upload result is written to. OnClick sets it before
     * the chooser opens, and uploadImage reads it again when the upload finishes.
     */
    private int imageType = 1001;//1001正面 1002反面 1003手持

    /**
     * Subscription of the status request, kept so that onDestroy can dispose it if the fragment is
     * destroyed before the response arrives.
     */
    private Disposable statusDisposable;


    /**
     * Requires every text field and all three uploaded paths to be non-empty, then posts them as a
     * "person" authentication request. The ID field is only checked for emptiness here; the
     * 18-character minimum is applied only to the button colour. On success the view switches to
     * the same pending state that loadAuthenticationStatus shows for status "0".
     */
    private void submitAuthentication() {
        if (StringUtils.isEmpty(edt_authentication_name.getText().toString())
                || StringUtils.isEmpty(edt_description.getText().toString())
                || StringUtils.isEmpty(edt_name.getText().toString())
                || StringUtils.isEmpty(edt_id_card_num.getText().toString())
                || StringUtils.isEmpty(frontImagePath)
                || StringUtils.isEmpty(backImagePath)
                || StringUtils.isEmpty(edt_profession.getText().toString())
                || StringUtils.isEmpty(handImagePath)) {
            // If any value is missing, nothing is sent and the user only sees a short toast.
            ToastUtils.showShortToast(activity, "请输入完整信息");
        } else {
            // Arguments are positional, so the four empty strings must stay between the profession
            // text and handImagePath.
            ObservableHelper.getInstance().subscribeRefresh(new MineModel().authenTication(UserSession.getUserId(), "person",
                    edt_authentication_name.getText().toString(),
                    edt_description.getText().toString(),
                    edt_name.getText().toString(),
                    edt_id_card_num.getText().toString(),
                    frontImagePath,
                    backImagePath,
                    edt_profession.getText().toString(),
                    "","","","",handImagePath), new RefreshObserver<TestBean>(false) {
                @Override
                protected void _onError() {

                }

                @Override
                protected void _showDialog() {

                }

                @Override
                protected void _onNext(TestBean bean) {
                    // Marks step one as done in grey and highlights step two in red, then replaces
                    // the form with the status panel.
                    iv_img1.setImageResource(R.mipmap.tab_true2);
                    tv_text1.setTextColor(getResources().getColor(R.color.color999999));
                    iv_img2.setImageResource(R.mipmap.tab_false_last);
                    tv_text2.setTextColor(getResources().getColor(R.color.base_red));
                    ll_body.setVisibility(View.GONE);
                    rl_tishi.setVisibility(View.VISIBLE);
                    iv_head.setImageResource(R.mipmap.dengdaishenhe);
                    tv_prompt.setText("你的认证信息正在审核中");
                    // Posts "0" under the "isFinish" tag; what happens next depends on whatever
                    // has subscribed to that tag on RxBus.
                    RxBus.getInstance().post("isFinish","0");

                    // Hides the soft keyboard only when the input method is active and the
                    // activity has a focused view with a window token, because
                    // hideSoftInputFromWindow needs that token.
                    InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    boolean isOpen=imm.isActive();
//                    isOpen若返回true，则表示输入法打开
                    if(isOpen && activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null){
                        //没有隐藏掉
                        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                    }

                }

                @Override
                protected void _dialogDismiss() {

                }

                @Override
                public void onSubscribe(Disposable d) {

                }
            });
        }
    }

    /**
     * Shows a chooser with camera, gallery and cancel buttons, and each button dismisses the
     * dialog first. Camera and gallery both start with request code 18, the only code
     * onActivityResult handles, so either source leads to the same upload. The slot that receives
     * the image is whatever imageType was set to before this call.
     */
    private void showPhotoSourceDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.customDialog).create();
        View root = View.inflate(activity, R.layout.dialog_headimg, null);
        root.findViewById(R.id.take_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                CameraActivity.startPhotoCamera(getActivity(), 1, 18);
            }
        });
        root.findViewById(R.id.take_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                SelectPhotoActivity.start(activity, 18, 1, 1);
            }
        });
        root.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        DialogUtils.showCustomDialog(alertDialog, root);
    }


    /**
     * Maps the returned status onto the step indicator. "-1" shows the form with step one active.
     * "0" shows the pending panel at step two. "1" shows the approved panel with all steps done
     * and step three highlighted. Any other value leaves the layout as it is.
     */
    private void loadAuthenticationStatus() {
        ObservableHelper.getInstance().subscribeRefresh(new MineModel().getAuthenticationStatus(UserSession.getUserId()),
                new RefreshObserver<TestBean>(false) {

                    @Override
                    protected void _onError() {

                    }

                    @Override
                    protected void _showDialog() {

                    }

                    @Override
                    protected void _onNext(TestBean bean) {
                        if (bean.getAuthentication().equals("-1")) {
                            iv_img1.setImageResource(R.mipmap.tab_false_normal);
                            tv_text1.setTextColor(getResources().getColor(R.color.base_red));
                            ll_body.setVisibility(View.VISIBLE);
                            rl_tishi.setVisibility(View.GONE);
                        } else if (bean.getAuthentication().equals("0")) {
                            iv_img1.setImageResource(R.mipmap.tab_true2);
                            tv_text1.setTextColor(getResources().getColor(R.color.color999999));
                            iv_img2.setImageResource(R.mipmap.tab_false_last);
                            tv_text2.setTextColor(getResources().getColor(R.color.base_red));
                            ll_body.setVisibility(View.GONE);
                            rl_tishi.setVisibility(View.VISIBLE);
                            iv_head.setImageResource(R.mipmap.dengdaishenhe);
                            tv_prompt.setText("你的认证信息正在审核中");
                        } else if (bean.getAuthentication().equals("1")) {
                            iv_img1.setImageResource(R.mipmap.tab_true2);
                            tv_text1.setTextColor(getResources().getColor(R.color.color999999));
                            iv_img2.setImageResource(R.mipmap.tab_true);
                            tv_text2.setTextColor(getResources().getColor(R.color.color999999));
                            iv_img3.setImageResource(R.mipmap.tab_true_last);
                            tv_text3.setTextColor(getResources().getColor(R.color.base_red));
                            ll_body.setVisibility(View.GONE);
                            rl_tishi.setVisibility(View.VISIBLE);
                            iv_head.setImageResource(R.mipmap.hxh_yishenhetongguo);
                            tv_prompt.setText("你已成功申请海星号");
                        }
                    }

                    @Override
                    protected void _dialogDismiss() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        statusDisposable = d;
                    }
                });
    }


    /**
     * After each edit, re-evaluates the whole form rather than just this field, so typing in any
     * watched field can flip the button. It only swaps the background drawable; a click still
     * reaches submitAuthentication either way.
     */
    private void addInputWatcher(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Complete means five non-empty text fields, an ID field of at least 18
                // characters, and three non-empty uploaded paths. For example, a 17-character ID
                // keeps the incomplete background even when everything else is filled.
                if (StringUtils.isEmpty(edt_authentication_name.getText().toString())
                        || StringUtils.isEmpty(edt_description.getText().toString())
                        || StringUtils.isEmpty(edt_name.getText().toString())
                        || edt_id_card_num.getText().toString().length() < 18
                        || StringUtils.isEmpty(edt_profession.getText().toString())
                        || StringUtils.isEmpty(frontImagePath)
                        || StringUtils.isEmpty(backImagePath)
                        || StringUtils.isEmpty(handImagePath)) {
                    btn_comment.setBackgroundResource(R.drawable.shape_rectangle_main_color2);
                } else {
                    btn_comment.setBackgroundResource(R.drawable.shape_rectangle_main_color);
                }
            }
        });
    }

    /**
     * Shows a progress dialog while the file uploads and dismisses it whether or not the upload
     * succeeds. On success, the returned path goes into the slot named by imageType at the moment
     * the callback runs, and the views are then updated through runOnUiThread.
     */
    private void uploadImage(String imgPath) {
        Dialog dialog = DialogUtils.showProgressDialog(activity, "图片上传");
        dialog.show();
        ImageUploader.uploadFileWithDefaults(getActivity(), imgPath, new ImageUploader.UploadCallback() {

            @Override
            public void onComplete(boolean success, String cosPath) {
                // On failure nothing is stored, so the slot keeps its previous path and the user
                // has to pick again.
                if (success) {
                    if (imageType == 1001) {
                        frontImagePath = cosPath;
                    } else if (imageType == 1002) {
                        backImagePath = cosPath;
                    } else if (imageType == 1003) {
                        handImagePath = cosPath;
                    }
                    // The path fields are set before this runnable is posted, so the completeness
                    // check inside it already sees the new path.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Hides the slot's placeholder layout, shows the image view and loads
                            // the uploaded path into it.
                            if (imageType == 1001) {
                                iv_zhengmian.setVisibility(View.VISIBLE);
                                ll_zhengmian.setVisibility(View.GONE);
                                ImageLoader.loadDefault(activity, cosPath, iv_zhengmian);
                            } else if (imageType == 1002) {
                                iv_fanmian.setVisibility(View.VISIBLE);
                                ll_fanmian.setVisibility(View.GONE);
                                ImageLoader.loadDefault(activity, cosPath, iv_fanmian);
                                LogUtil.log();
                            } else if (imageType == 1003) {
                                iv_shouchi.setVisibility(View.VISIBLE);
                                ll_shouchi.setVisibility(View.GONE);
                                ImageLoader.loadDefault(activity, cosPath, iv_shouchi);
                            }
                            // Repeats the watcher's completeness rule here, because an upload
                            // changes no text and so fires no text watcher.
                            if (StringUtils.isEmpty(edt_authentication_name.getText().toString())
                                    || StringUtils.isEmpty(edt_description.getText().toString())
                                    || StringUtils.isEmpty(edt_name.getText().toString())
                                    || edt_id_card_num.getText().toString().length() < 18
                                    || StringUtils.isEmpty(edt_profession.getText().toString())
                                    || StringUtils.isEmpty(frontImagePath)
                                    || StringUtils.isEmpty(backImagePath)
                                    || StringUtils.isEmpty(handImagePath)) {
                                btn_comment.setBackgroundResource(R.drawable.shape_rectangle_main_color2);
                            } else {
                                btn_comment.setBackgroundResource(R.drawable.shape_rectangle_main_color);
                            }
                        }
                    });
                }
                dialog.dismiss();
            }

            @Override
            public void progress(String key, double progress) {

            }
        });
    }


    /**
     * Each image slot has two click targets, its frame and its image view. Both set the same
     * imageType before opening the chooser.
     */
    @OnClick({R.id.iv_zhengmian, R.id.iv_fanmian,
            R.id.btn_comment, R.id.iv_shouchi,
            R.id.tv_helpme, R.id.fl_zhengmian,
            R.id.fl_fanmian, R.id.fl_shouchi})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_zhengmian:
            case R.id.fl_zhengmian:
                imageType = 1001;
                showPhotoSourceDialog();
                break;
            case R.id.iv_fanmian:
            case R.id.fl_fanmian:
                imageType = 1002;
                showPhotoSourceDialog();
                break;
            case R.id.iv_shouchi:
            case R.id.fl_shouchi:
                imageType = 1003;
                showPhotoSourceDialog();
                break;
            case R.id.btn_comment:
                submitAuthentication();
                break;
            case R.id.tv_helpme:
                WebNavigator.openWeb(activity, AppConstants.HELP_URL, "什么是海星号");
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apply_personal;
    }

    /**
     * Disposes the status subscription if one was received, so its result is not delivered after
     * the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        if (statusDisposable != null) {
            statusDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * No presenter is used; requests go directly through ObservableHelper.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Acts only on successful results with request code 18. The picked image is read from the
     * shared static DataInfo.SELECTIMAGES, not from the Intent. If the first entry carries bytes,
     * they are decoded and saved as a bitmap under the cache directory's image_select path;
     * otherwise the entry's file path is used directly.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 18) {
                try {
                    List<Image> images = DataInfo.SELECTIMAGES;
                    byte[] data1 = images.get(0).getBytes();
                    String imgPath;
                    if (data1 != null) {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(data1, 0, images.get(0).getBytes().length);
                        imgPath = BitmapSaver.saveBitmap(bitmap, activity.getCacheDir().getPath() + File.separator + "image_select");
                    }else {
                        imgPath = images.get(0).getPath();
                    }
                    // The list is cleared after the upload starts so the next pick does not see
                    // this image. An empty list makes get(0) throw, and the catch only prints the
                    // stack trace, so nothing is uploaded.
                    uploadImage(imgPath);
                    images.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void initArgs() {

    }


    /**
     * Starts the status request and attaches the completeness watcher to all five text fields. The
     * ID field also gets an IdCardTextWatcher, registered after its completeness watcher.
     */
    @Override
    protected void initView(View root) {
        loadAuthenticationStatus();
        addInputWatcher(edt_name);
        addInputWatcher(edt_id_card_num);
        addInputWatcher(edt_profession);
        addInputWatcher(edt_authentication_name);
        addInputWatcher(edt_description);
        edt_id_card_num.addTextChangedListener(new IdCardTextWatcher(edt_id_card_num));
    }

    @Override
    protected void loadData() {

    }

}
