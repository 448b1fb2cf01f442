/*
 * Collects a profile picture and a nickname from a new user, saves both to the server, then moves
 * on to the follow screen. The icon and nickname arrive as intent extras. The icon field is later
 * replaced by the URL of an uploaded image. checkNickname is the single gate: it runs again on
 * every text edit, after each upload and on confirm, and enables the confirm button only when the
 * name length is in range and an icon is set. Confirming saves the icon first and the name only
 * after that succeeds. Skipping, pressing back and a successful save all leave through finishEdit.
 */
package com.rennonix.hailive.ui.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.DataInfo;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.MineModel;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BaseFragmentActivity;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.ui.imageselect.CropPhotoActivity;
import com.rennonix.hailive.util.DialogUtils;
import com.rennonix.hailive.util.EditTextUtils;
import com.rennonix.hailive.util.EventReporter;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.ImageUploader;
import com.rennonix.hailive.util.StatusBarHelper;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.ToastUtils;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.widget.dialog.ImageVideoDialog;
import com.rennonix.hailive.widget.dialog.LoadingDialog;
import com.rennonix.imagevideoselect.entry.Image;

import util.log.core.Logger;

public class NewUserActivity extends BaseActivity {
    @BindView(R.id.imv_head)
    ImageView imv_head;
    @BindView(R.id.btn_ok)
    TextView btn_ok;
    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.btn_shadow)
    View btn_shadow;
    @BindView(R.id.edt_nickname)
    EditText edt_nickname;
    /**
     * Upper bound shared by the input filter in initContent and by the length check in
     * checkNickname.
     */
    private int maxLength = 18;//长度18字符
    private int minLength = 1;//最少1字符
    /**
     * icon starts as the extra passed to start() and is overwritten with the uploaded image URL;
     * nickName is only used to prefill the text field.
     */
    private String icon, nickName;
    /**
     * Handed to the observer of the icon save request; it is created in initContent, which runs
     * before any click can reach OnClick.
     */
    private LoadingDialog loadingDialog11;

    /**
     * Updates the hint line and the confirm button, and returns whether the form can be submitted.
     * Toasts appear only when isPopError is true, so typing updates the screen silently while a
     * confirm tap explains the problem. For example, an empty field gives length 0 < 1 and fails
     * as too short, while 18 characters pass; a valid name with no icon still returns false.
     */
    private boolean checkNickname(Editable s, boolean isPopError) {
        boolean checkSuccess;
        Logger.debug("字符长度" + s.length());
        tv_info.setVisibility(View.VISIBLE);
        if (s.length() < minLength) {
            checkSuccess = false;
            if (isPopError) {
                ToastUtils.showShortToast(this, "你的昵称太短了");
            }
            tv_info.setText("你的昵称太短了");
            tv_info.setTextColor(getResources().getColor(R.color.white_FF));
        } else if (s.length() <= maxLength) {
            checkSuccess = true;
            tv_info.setText("长度限制为1-18个字符，仅限中文、英文和数字");
            tv_info.setTextColor(0xffDEDEDE);
        } else {
            checkSuccess = false;
            if (isPopError) {
                ToastUtils.showShortToast(this, "你的昵称太长了");
            }
            tv_info.setText("你的昵称太长了");
            tv_info.setTextColor(getResources().getColor(R.color.white_FF));
        }

        // The missing-icon toast does not depend on the length result, so a confirm tap with an
        // empty name and no icon shows two toasts.
        if (StringUtils.isEmpty(icon)) {
            if (isPopError) {
                ToastUtils.showShortToast(this, "请您上传头像");
            }
        }

        // The shadow view is visible only while the button is enabled.
        if (checkSuccess && !StringUtils.isEmpty(icon)) {
            btn_ok.setEnabled(true);
            btn_shadow.setVisibility(View.VISIBLE);
            return true;
        } else {
            btn_ok.setEnabled(false);
            btn_shadow.setVisibility(View.GONE);
            return false;
        }
    }

    /**
     * The extras are read back under the same keys in readIntentArgs.
     */
    public static void start(Context context, String icon, String nickName) {
        Intent starter = new Intent(context, NewUserActivity.class);
        starter.putExtra("icon", icon);
        starter.putExtra("nickName", nickName);
        context.startActivity(starter);
    }

    @OnClick({R.id.iv_info, R.id.btn_ok, R.id.imv_head})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_info:
                // The info icon leaves as a skip without saving anything.
                finishEdit(true);
                break;
            case R.id.imv_head:
                // The picker dialog is created once and reused on later taps; its result comes
                // back through onActivityResult.
                if (imageDialog == null) {
                    imageDialog = new ImageVideoDialog(this);
                }
                imageDialog.setMediaType(1);
                imageDialog.show();

                break;
            case R.id.btn_ok:
                // Validation runs again with toasts enabled, so a rejected tap tells the user why.
                boolean checkSuccess = checkNickname(edt_nickname.getText(), true);
                if (!checkSuccess) {
                    return;
                }
                // The icon is saved first, and the name request is sent only from the icon
                // request's success callback, so the two requests never run at the same time.
                ObservableHelper.getInstance().subscribeCommon(new MineModel().editUserItem(UserSession.getUserId(), "icon", icon), new CommonObserver<HttpResult>(loadingDialog11) {
                    @Override
                    protected void onData(HttpResult data) {
                        if (data.isOk()) {
                            ObservableHelper.getInstance().subscribeCommon(new MineModel().editUserItem(UserSession.getUserId(), "name", edt_nickname.getText().toString()), new CommonObserver<HttpResult>(false) {
                                @Override
                                protected void onData(HttpResult data) {
                                    if (data.isOk()) {
                                        // Both fields are saved, so the event is reported as "ok"
                                        // and the screen moves on.
                                        finishEdit(false);
                                    } else {
                                        // The error dialog is built on the first failure and then
                                        // kept; its single button only dismisses it, so the user
                                        // can edit the name and tap confirm again.
                                        if (alertDialog == null) {
                                            alertDialog = new AlertDialog.Builder(NewUserActivity.this)
                                                    .setMessage(data.getMessage())
                                                    .setPositiveButton("重新填写", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            if (alertDialog != null) {
                                                                alertDialog.dismiss();
                                                            }
                                                        }
                                                    })
                                                    .create();
                                        }
                                        alertDialog.show();
                                    }
                                }
                            });
                        }
                    }
                });
                break;
        }
    }

    /**
     * Common exit that reports the event as skip or ok, closes this screen and opens
     * BaseFragmentActivity with "follow". A failure while reporting is caught, so the navigation
     * still happens.
     */
    private void finishEdit(boolean isSkip) {
        try {
            EventReporter.reportSimpleEvent(context, "新用户编辑", isSkip ? "skip" : "ok");
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
        BaseFragmentActivity.start(this, "follow");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_user;
    }

    @Override
    protected void readIntentArgs() {
        // Missing extras leave the fields null; a null icon keeps the confirm button disabled
        // until an upload succeeds.
        try {
            nickName = getIntent().getStringExtra("nickName");
            icon = getIntent().getStringExtra("icon");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initContent() {
        StatusBarHelper.setStatusBarTransparent(this);
        try {
            ImageLoader.loadCenterCrop(this, icon, imv_head, R.drawable.mine_user_head);
            // This setText runs before the text watcher is added, so it triggers no check; the
            // checkNickname call at the end of this method sets the initial state instead.
            edt_nickname.setText(nickName);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        loadingDialog11 = new LoadingDialog(this);

        // The EditTextUtils filters cap the length using maxLength and screen characters as they
        // are entered.
        edt_nickname.setFilters(new InputFilter[]{
                EditTextUtils.getByteLengthFilter(maxLength),
                EditTextUtils.getSpecialCharFilter(),
                EditTextUtils.getNoSpaceFilter()});
        edt_nickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit re-validates without toasts.
                checkNickname(s, false);
            }
        });
        // Sets the initial hint and button state for the prefilled values, without toasts.
        checkNickname(edt_nickname.getText(), false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled pick or crop is ignored.
        if (resultCode == Activity.RESULT_OK) {
            try {
                // A result for request 18 starts the crop screen with request code 20, and the
                // result of that crop uploads the first entry of DataInfo.SELECTIMAGES; if the
                // list is empty, get(0) throws and the catch below absorbs it.
                if (requestCode == 20) {
                    uploadAvatar(DataInfo.SELECTIMAGES.get(0));
                } else if (requestCode == 18) {
                    Logger.debug("裁剪1-" + DataInfo.SELECTIMAGES.size());
                    CropPhotoActivity.startForResult(NewUserActivity.this, 20, 1, 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; the network calls go directly through MineModel.
        return null;
    }

    /**
     * Shows a progress dialog, uploads the image and dismisses the dialog whether or not the
     * upload succeeded.
     */
    private void uploadAvatar(Image imageName) {
        final Dialog myProgressDialog = DialogUtils.showProgressDialog(this, "图片上传");
        myProgressDialog.show();
        ImageUploader.uploadImage(this, imageName, new ImageUploader.UploadCallback() {
            @Override
            public void onComplete(boolean isSuccess, String imgUrl) {
                if (isSuccess) {
                    // On success the new URL becomes the icon, the shared selection list is
                    // cleared for the next pick, and the form is checked again so the confirm
                    // button can become enabled.
                    icon = imgUrl;
                    DataInfo.cleanImages();
                    ImageLoader.loadCenterCrop(NewUserActivity.this, icon, imv_head, R.drawable.mine_user_head);
                    checkNickname(edt_nickname.getText(), false);
                }
                myProgressDialog.dismiss();
            }

            @Override
            public void progress(String path, double percent) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back counts as a skip: after the default handling, the follow screen is still opened.
        super.onBackPressed();
        finishEdit(true);
    }

    private ImageVideoDialog imageDialog;
    private AlertDialog alertDialog;

}
