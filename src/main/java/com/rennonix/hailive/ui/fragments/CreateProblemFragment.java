/*
 * Builds a question from a title, content, an optional single image and, when the switch is on, a
 * vote of up to five options, then sends it through InteractionModel.addQuestion. Text watchers
 * make the submit button clickable only while both title and content have text. The switch, the
 * type sheet and the add-option row set questionType and decide which option rows show. An image
 * picked in another activity comes back through onActivityResult, is uploaded, and its URL waits
 * in imageUrl until submit. Success toasts, finishes the activity and posts "createSuccess".
 */
package com.rennonix.hailive.ui.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.DataInfo;
import com.rennonix.hailive.bean.TestBean;
import com.rennonix.hailive.bean.Vote;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.http.RefreshObserver;
import com.rennonix.hailive.mvp.model.InteractionModel;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.ui.imageselect.SelectPhotoActivity;
import com.rennonix.hailive.util.DialogUtils;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.ImageUploader;
import com.rennonix.hailive.util.RxBus;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.ToastUtils;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.widget.EaseSwitchButton;
import com.rennonix.imagevideoselect.entry.Image;
import com.rennonix.imagevideoselect.selector.ImageSelector;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class CreateProblemFragment extends BaseFragment {
    /**
     * Stays empty until an upload succeeds; submitQuestion then sends an empty image array.
     */
    private String imageUrl = "";
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.edt_title)
    EditText edt_title;
    @BindView(R.id.edt_content)
    EditText edt_content;
    @BindView(R.id.tv_title_count)
    TextView tv_title_count;
    @BindView(R.id.tv_content_count)
    TextView tv_content_count;
    @BindView(R.id.btn_comment)
    TextView btn_comment;
    @BindView(R.id.ll_body)
    LinearLayout ll_body;
    @BindView(R.id.tv_select)
    TextView tv_select;
    @BindView(R.id.edt_option1)
    EditText edt_option1;
    @BindView(R.id.edt_option2)
    EditText edt_option2;
    @BindView(R.id.edt_option3)
    EditText edt_option3;
    @BindView(R.id.edt_option4)
    EditText edt_option4;
    @BindView(R.id.edt_option5)
    EditText edt_option5;
    @BindView(R.id.ll_add_option)
    LinearLayout ll_add_option;
    @BindView(R.id.ll_option_3)
    LinearLayout ll_option_3;
    @BindView(R.id.ll_option_4)
    LinearLayout ll_option_4;
    @BindView(R.id.ll_option_5)
    LinearLayout ll_option_5;
    @BindView(R.id.rl_img)
    RelativeLayout rl_img;
    @BindView(R.id.ease_switch)
    EaseSwitchButton ease_switch;
    /**
     * Number of option rows on screen: two from the start, raised by each tap on ll_add_option up
     * to five.
     */
    private int optionCount = 2;
    /**
     * "normal" while the switch is off, "radio" when it is turned on, and "radio" or "checkbox"
     * after a choice in the type sheet; submitQuestion sends it as it is.
     */
    private String questionType = "normal";
    /**
     * Rebuilt from the option fields on each submit, so nothing from an earlier attempt remains.
     */
    public ArrayList<String> options;

    @Override
    protected void initView(View view) {
        bindTextWatchers();
        // Created here because submitQuestion clears it before filling it.
        options = new ArrayList<>();
    }

    private void showTypeDialog() {
        // Reuses layout_bottomsheet_sex: tv_sex1 sets the label to single choice and the type to
        // "radio", tv_sex2 sets multiple choice and "checkbox", and tv_cancel only closes the
        // sheet.
        BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.MyBottomSheetDialog);
        View inflate = View.inflate(activity, R.layout.layout_bottomsheet_sex, null);
        dialog.setContentView(inflate);
        TextView tv_sex1 = ((TextView) inflate.findViewById(R.id.tv_sex1));
        tv_sex1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                tv_select.setText("单选");
                questionType = "radio";
            }
        });
        TextView tv_sex2 = ((TextView) inflate.findViewById(R.id.tv_sex2));
        tv_sex2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                tv_select.setText("多选");
                questionType = "checkbox";
            }
        });
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void bindTextWatchers() {
        // Both fields start empty, so the button starts unclickable; from then on either watcher
        // decides it from both fields.
        btn_comment.setClickable(false);
        edt_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the title length over 27, for example "5/27"; the count is only displayed.
                tv_title_count.setText(s.length() + "/27");
                // Both fields must have text, for example title "Hi" with empty content keeps the
                // gray, unclickable button.
                if (edt_content.getText().toString().length() > 0 && edt_title.getText().toString().length() > 0) {
                    btn_comment.setBackgroundResource(R.drawable.button_bg2);
                    btn_comment.setClickable(true);
                } else {
                    btn_comment.setBackgroundResource(R.drawable.button_bg_gray);
                    btn_comment.setClickable(false);
                }
            }
        });
        edt_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the title watcher, with the content length shown over 800.
                tv_content_count.setText(s.length() + "/800");
                if (edt_content.getText().toString().length() > 0 && edt_title.getText().toString().length() > 0) {
                    btn_comment.setBackgroundResource(R.drawable.button_bg2);
                    btn_comment.setClickable(true);
                } else {
                    btn_comment.setBackgroundResource(R.drawable.button_bg_gray);
                    btn_comment.setClickable(false);
                }
            }
        });
    }

    @Override
    protected void initArgs() {

    }

    private void showImageSourceDialog() {
        // tv_sex1 opens ImageSelector for one image with DataInfo.REQUESTCODE, tv_sex2 starts
        // SelectPhotoActivity with request code 18, and tv_cancel only closes the dialog.
        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.MyBottomSheetDialog).create();
        View inflate = View.inflate(activity, R.layout.layout_bottomsheet_ques_img, null);
        TextView tv_photo = inflate.findViewById(R.id.tv_sex1);
        tv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ImageSelector.open(activity, DataInfo.REQUESTCODE, 1);
            }
        });
        inflate.findViewById(R.id.tv_sex2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Request code 18 is the one onActivityResult checks, so a photo chosen here is
                // uploaded once the result comes back.
                SelectPhotoActivity.start(activity, 18, 1, 1);
            }
        });
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        DialogUtils.showCustomDialog(dialog, inflate);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_create_problem;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void loadData() {

    }

    /**
     * Handles clicks on the five listed ids; the switch on the clicked view's id picks the action.
     */
    @OnClick({R.id.ease_switch, R.id.rl_img, R.id.ll_add_option, R.id.btn_comment, R.id.fl_select})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ease_switch:
                // Turning the switch off hides the option block and resets the type to "normal";
                // option text already typed stays in its fields and submitQuestion still collects
                // it.
                if (ease_switch.isOnState()) {
                    ease_switch.setOffState();
                    ll_body.setVisibility(View.GONE);
                    questionType="normal";
                    edt_title.requestFocus();
                } else {
                    // Turning it on always sets "radio", even if "checkbox" had been picked
                    // before, and moves focus to the first option.
                    ease_switch.setOnState();
                    ll_body.setVisibility(View.VISIBLE);
                    questionType = "radio";
                    edt_option1.requestFocus();
                }
                break;
            case R.id.rl_img:
                showImageSourceDialog();
                break;
            case R.id.ll_add_option:
                // Each tap shows the next row: count 3 shows row 3, 4 shows row 4, and 5 shows row
                // 5 and hides the add row, so this path cannot go past five.
                optionCount++;
                if (optionCount == 3) {
                    ll_option_3.setVisibility(View.VISIBLE);
                    edt_option3.requestFocus();


                } else if (optionCount == 4) {
                    ll_option_4.setVisibility(View.VISIBLE);
                    edt_option4.requestFocus();
                } else if (optionCount == 5) {
                    ll_option_5.setVisibility(View.VISIBLE);
                    edt_option5.requestFocus();
                    ll_add_option.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_comment:
                // Clickability is handled by the text watchers; submitQuestion itself does not
                // check title or content.
                submitQuestion();
                break;
            case R.id.fl_select:
                showTypeDialog();
                break;
        }
    }

    private void submitQuestion() {
        // Non-empty option fields are taken in order 1 to 5 and blanks are skipped, so only filled
        // options are sent.
        options.clear();
        if (!StringUtils.isEmpty(edt_option1.getText().toString())){
            options.add(edt_option1.getText().toString());
        }
        if (!StringUtils.isEmpty(edt_option2.getText().toString())){
            options.add(edt_option2.getText().toString());
        }
        if (!StringUtils.isEmpty(edt_option3.getText().toString())){
            options.add(edt_option3.getText().toString());
        }
        if (!StringUtils.isEmpty(edt_option4.getText().toString())){
            options.add(edt_option4.getText().toString());
        }
        if (!StringUtils.isEmpty(edt_option5.getText().toString())){
            options.add(edt_option5.getText().toString());
        }
        ArrayList<Vote> votes = new ArrayList<>();
        // Codes are numbered by position in options, not by field, for example filled fields 1 and
        // 3 become "op1" and "op2".
        for (int i = 0; i < options.size(); i++) {
            Vote vote = new Vote();
            vote.setCode("op" + (i + 1));
            vote.setName(options.get(i));
            votes.add(vote);
        }
        // fastjson turns the vote list into a JSON array string, which is empty when no option has
        // text.
        String vote = JSON.toJSON(votes).toString();
        ArrayList<String> imgs = new ArrayList<>();
        imgs.add(imageUrl);
        // imgs always has one entry, so with no upload imageUrl is empty and the JSON is [""].
        String img = JSON.toJSON(imgs).toString();
        // no uploaded image is sent as an empty array
        img = img.equals("[\"\"]") ? "[]" : img;
        // The arguments go as title, content, question type, vote JSON, image JSON, an empty
        // string and the user id.
        ObservableHelper.getInstance()
                .subscribeRefresh(new InteractionModel().addQuestion(edt_title.getText().toString(),
                        edt_content.getText().toString(),
                        questionType,
                        vote,
                        img,
                        "",
                        UserSession.getUserId())
                        , new RefreshObserver<TestBean>(false) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    protected void _onNext(TestBean testBean) {
                        // finish does not stop this method, so the "createSuccess" event is still
                        // posted after the call.
                        ToastUtils.showShortToast(activity, testBean.getMessage());
                        activity.finish();
                        RxBus.getInstance().post("createSuccess", "1");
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
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; only an OK result for request code 18 starts an upload.
        if (resultCode == -1 && requestCode == 18) {
            try {
                // Reads the picked image from the static DataInfo.SELECTIMAGES; any exception,
                // such as an empty list, is printed and leaves imageUrl as it was.
                Image image = DataInfo.SELECTIMAGES.get(0);
                uploadImage(image);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void uploadImage(Image mImage) {
        // The progress dialog is shown before the upload and dismissed in onComplete whether or
        // not the upload succeeded.
        Dialog progressDialog = DialogUtils.showProgressDialog(activity, "图片上传");
        progressDialog.show();
        ImageUploader.uploadImage(getActivity(), mImage, new ImageUploader.UploadCallback() {
            @Override
            public void onComplete(boolean isSuccessful, String url) {
                if (isSuccessful) {
                    // A successful upload swaps the rl_img placeholder for iv_img and keeps the
                    // URL for submit; a failed one leaves both views and imageUrl unchanged.
                    rl_img.setVisibility(View.GONE);
                    iv_img.setVisibility(View.VISIBLE);
                    imageUrl = url;
                    // Posting to a Handler delays the image load to a later message on the current
                    // thread's looper instead of loading inside the callback.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            ImageLoader.loadDefault(activity, imageUrl, iv_img);
                        }
                    });
                }
                progressDialog.dismiss();
            }

            @Override
            public void progress(String progress, double percent) {

            }
        });
    }


}
