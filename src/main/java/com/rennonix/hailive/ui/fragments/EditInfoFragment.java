/*
 * Shows and edits the logged-in user's profile: avatar, nickname, sex and introduction.
 * loadUserInfo fetches the profile and fills the views. Each edit sends one field through
 * MineModel.editUserItem and reloads the profile on success, except the avatar, which is uploaded
 * first and then shown straight from its new URL. Nickname and introduction are edited in
 * HomeSecondActivity and come back through onActivityResult with request codes 101 and 102. The
 * needRefresh flag stops onResume from reloading while such an edit is being sent.
 */
package com.rennonix.hailive.ui.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.DataInfo;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.MyInfo;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.http.RefreshObserver;
import com.rennonix.hailive.mvp.model.MineModel;
import com.rennonix.hailive.ui.activitys.HomeSecondActivity;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.ui.imageselect.CropPhotoActivity;
import com.rennonix.hailive.util.DialogUtils;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.ImageUploader;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.widget.dialog.ImageVideoDialog;
import com.rennonix.hailive.widget.dialog.LoadingDialog;
import com.rennonix.imagevideoselect.entry.Image;

import io.reactivex.disposables.Disposable;

import com.rennonix.hailive.net.log.LogPrinter;

public class EditInfoFragment extends BaseFragment {
    /**
     * Created on the first avatar tap and reused on later taps.
     */
    private ImageVideoDialog imageVideoDialog;
    /**
     * Created in initView and reused by every showSexDialog call, so initView must have run before
     * sex is tapped.
     */
    private AlertDialog sexDialog;
    private LoadingDialog loadingDialog;

    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_introduction)
    TextView tv_introduction;
    @BindView(R.id.tv_tishi)
    TextView tv_tishi;

    /**
     * userName and introduction cache the last loaded values, so the editor screen opens prefilled
     * with them.
     */
    private String userName;
    private String introduction;
    /**
     * Holds the URL returned by the last successful avatar upload; it is read again when the edit
     * request succeeds.
     */
    private String iconUrl = "";
    /**
     * Starts true so the first onResume loads the profile. onActivityResult clears it while an
     * edit is sent, and _onNext sets it back.
     */
    private boolean needRefresh = true;

    @OnClick({R.id.view_sex, R.id.rl_head, R.id.view_name, R.id.view_introduction})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.view_sex:
                showSexDialog();
                break;
            case R.id.rl_head:
                if (imageVideoDialog == null) {
                    imageVideoDialog = new ImageVideoDialog(getActivity());
                }
                imageVideoDialog.setMediaType(1);
                imageVideoDialog.show();
                break;
            case R.id.view_name://昵称
                // Request code 101 marks a nickname edit. The "tag" extra selects the editor's
                // validation rules, and "info" prefills the field with the current value.
                startActivityForResult(new Intent(activity, HomeSecondActivity.class)
                                .putExtra("type", 11)
                                .putExtra("info", userName)
                                .putExtra("title", "昵称")
                                .putExtra("tag", "name"),
                        101);
                break;
            case R.id.view_introduction://个人简介
                // Opens the same editor as the nickname, but with request code 102 and tag
                // "profile".
                startActivityForResult(new Intent(activity, HomeSecondActivity.class)
                                .putExtra("type", 11)
                                .putExtra("info", introduction)
                                .putExtra("title", "个人简介")
                                .putExtra("tag", "profile"),
                        102);
                break;
            default:
        }
    }

    /**
     * Inflates a fresh layout on each call and places it into the shared sexDialog. Picking an
     * option sends the code ("1" or "2") and sets the label at once, before the request returns.
     * The reload triggered on success then rewrites the label from the server's value.
     */
    private void showSexDialog() {
        View view = View.inflate(activity, R.layout.dialog_choose_sex, null);
        view.findViewById(R.id.ll_man).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSex("1");
                tv_sex.setText("男");
                sexDialog.dismiss();
            }
        });
        view.findViewById(R.id.ll_woman).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSex("2");
                tv_sex.setText("女");
                sexDialog.dismiss();
            }
        });
        DialogUtils.showCustomDialog(sexDialog, view);
    }

    /**
     * Reads the edited text from the result intent's "text" extra and saves it under paramsKey. A
     * null data throws here, and the try in onActivityResult catches it.
     */
    private void updateUserItem(Intent data, String paramsKey) {
        ObservableHelper.getInstance().subscribeCommon(new MineModel().editUserItem(UserSession.getUserId(), paramsKey,data.getStringExtra("text")), new CommonObserver<HttpResult>(loadingDialog) {
            @Override
            protected void onData(HttpResult response) {
                loadUserInfo();
            }
        });
    }

    private void updateSex(String sex) {
        ObservableHelper.getInstance().subscribeCommon(new MineModel().editUserItem(UserSession.getUserId(),"sex",sex),
                new CommonObserver<HttpResult>(loadingDialog) {
                    @Override
                    protected void onData(HttpResult response) {
                        loadUserInfo();
                    }
                });
    }

    private void loadUserInfo() {
        // The subscribe, error and dialog overrides are empty, so this observer adds no dialog or
        // error handling of its own.
        ObservableHelper.getInstance().subscribeRefresh(new MineModel().getInfo(UserSession.getUserId()), new RefreshObserver<MyInfo>(false) {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            protected void _onError() {
            }

            @Override
            protected void _dialogDismiss() {
            }

            @Override
            protected void _showDialog() {
            }

            @Override
            protected void _onNext(MyInfo data) {
                // Re-enables the onResume reload once the latest profile has been applied.
                needRefresh = true;
                ImageLoader.loadPlaceholder(activity, data.getData().getIcon(), iv_head);
                userName=data.getData().getName();
                tv_name.setText(userName);
                String sex=data.getData().getSex();
                introduction=data.getData().getIntroduction();

                // An empty introduction shows a prompt in the no_edit color instead of blank text.
                if (StringUtils.isEmpty(introduction)){
                    tv_introduction.setText("请填写你的个人简介");
                    tv_introduction.setTextColor(getResources().getColor(R.color.no_edit));
                }else {
                    tv_introduction.setText(introduction);
                    tv_introduction.setTextColor(getResources().getColor(R.color.text_content));
                }

                // Sex codes: "0" is unknown, "1" is male and "2" is female; any other value leaves
                // the previous label in place.
                if (sex.equals("0")){
                    tv_sex.setText("未知");
                }else if (sex.equals("1")){
                    tv_sex.setText("男");
                }else if (sex.equals("2")){
                    tv_sex.setText("女");
                }
                // While the profile's check status says it is under review, the tip line shows a
                // red notice. Otherwise it explains that changes go through review.
                if (data.getData().getCheck_status().equals("审核中")){
                    tv_tishi.setText("个人资料正在审核中，审核通过后会自动更新为最新资料。");
                    tv_tishi.setTextColor(getResources().getColor(R.color.text_red));
                }else {
                    tv_tishi.setText("个人资料修改后，将进入审核阶段，审核通过后即修改成功。");
                    tv_tishi.setTextColor(getResources().getColor(R.color.text_zj));
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 101 and 102 are handled whatever the result code, because the editor
        // finishes with result codes 101 and 102 rather than RESULT_OK. needRefresh is cleared
        // first, so the onResume that follows does not reload before the update's own reload.
        try {
            if (requestCode == 101) {
                needRefresh=false;
                updateUserItem(data,"name");
            } else if (requestCode == 102) {
                needRefresh=false;
                updateUserItem(data,"introduction");
            }
        }catch (Exception e){
        }
        // Avatar flow: request code 18 starts CropPhotoActivity with request code 20, and result
        // 20 uploads the first image in DataInfo.SELECTIMAGES. An empty list throws
        // IndexOutOfBoundsException, which the catch prints.
        if (resultCode == Activity.RESULT_OK) {
            try {
                if (requestCode == 20) {//头像裁剪后
                    uploadIcon(DataInfo.SELECTIMAGES.get(0));
                } else if (requestCode == 18) {
                    LogPrinter.print("裁切1-" + DataInfo.SELECTIMAGES.size());
                    CropPhotoActivity.startForResult(getActivity(), 20, 1, 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(needRefresh){
            loadUserInfo();
        }
    }

    private void uploadIcon(Image image) {
        // The progress dialog is dismissed as soon as the upload callback runs, on success or
        // failure, without waiting for the edit request below.
        Dialog progressDialog = DialogUtils.showProgressDialog(activity, "图片上传");
        progressDialog.show();
        ImageUploader.uploadImage(getActivity(), image, new ImageUploader.UploadCallback() {
            @Override
            public void onComplete(boolean isOk, String url) {
                if (isOk) {
                    iconUrl = url;

                    // The new icon is shown in iv_head and the shared selection cleared only after
                    // the server accepts the new URL. A failed upload sends no edit and keeps the
                    // selection.
                    ObservableHelper.getInstance().subscribeCommon(new MineModel().editUserItem(UserSession.getUserId(),"icon",iconUrl),
                            new CommonObserver<HttpResult>(loadingDialog) {
                                @Override
                                protected void onData(HttpResult response) {
                                    ImageLoader.loadPlaceholder(activity, iconUrl, iv_head);
                                    DataInfo.cleanImages();
                                }
                            });
                }
                progressDialog.dismiss();
            }

            @Override
            public void progress(String id, double percent) {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit_info;
    }

    @Override
    protected void initView(View root) {
        // Both dialogs are created once here for reuse; the sex dialog uses the dialog style.
        sexDialog = new AlertDialog.Builder(activity, R.style.dialog).create();
        loadingDialog = new LoadingDialog(getActivity());
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
