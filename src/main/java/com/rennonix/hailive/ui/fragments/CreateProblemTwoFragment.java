/*
 * A screen for writing a question with an optional vote attached: title, content, an optional
 * image, and vote options with single or multiple choice. Text watchers on the title, the content
 * and the first two option rows keep btn_comment grey and unclickable, or blue and clickable,
 * depending on which inputs are filled. optionTexts and voteBeans are kept index-aligned: row i of
 * the option list stores its text at optionTexts[i]. Submitting drops blank options, builds JSON
 * for the votes and the image, calls addQuestion, and on success closes the activity and posts a
 * "createSuccess" event. For images, a source dialog starts the camera or the album with request
 * code 18. onActivityResult answers code 18 by starting the crop screen and code 20 by uploading
 * the first selected image, and the returned URL becomes imagePath.
 */
package com.rennonix.hailive.ui.fragments;

import android.app.Activity;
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
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.orhanobut.logger.Logger;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.DataInfo;
import com.rennonix.hailive.bean.TestBean;
import com.rennonix.hailive.bean.Vote;
import com.rennonix.hailive.bean.VoteBean;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.http.RefreshObserver;
import com.rennonix.hailive.util.DialogUtils;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.ImageUploader;
import com.rennonix.hailive.util.RxBus;
import com.rennonix.hailive.util.ToastUtils;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.mvp.model.InteractionModel;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.ui.imageselect.CameraActivity;
import com.rennonix.hailive.ui.imageselect.CropPhotoActivity;
import com.rennonix.hailive.ui.imageselect.SelectPhotoActivity;
import com.rennonix.hailive.widget.EaseSwitchButton;
import com.rennonix.hailive.widget.MyLinearLayout;
import com.rennonix.imagevideoselect.entry.Image;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 发表投票(问题)
 */

public class CreateProblemTwoFragment extends BaseFragment {
    @BindView(R.id.ease_switch)
    EaseSwitchButton ease_switch;
    @BindView(R.id.edt_title)
    EditText edt_title;// 标题
    @BindView(R.id.edt_content)
    EditText edt_content;//内容
    @BindView(R.id.tv_title_count)
    TextView tv_title_count;
    @BindView(R.id.tv_content_count)
    TextView tv_content_count;

    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.ll_img)
    LinearLayout ll_img;
    @BindView(R.id.rl_img)
    RelativeLayout rl_img;

    @BindView(R.id.ll_toupiao)
    LinearLayout ll_toupiao;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_select)
    TextView tv_select;//单选/多选

    @BindView(R.id.btn_comment)
    TextView btn_comment;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.se)
    MyLinearLayout se;//可滑动的EditText

    /**
     * Empty until an upload succeeds; an empty value is submitted as the image list [] instead of
     * [""].
     */
    private String imagePath = "";
    /**
     * Rebuilt on each submit from the non-blank options.
     */
    public String voteJson = "";
    /**
     * Adapter data for the option rows; the two seeded rows have isAdd false, so they show no
     * delete icon.
     */
    ArrayList<VoteBean> voteBeans = new ArrayList<>();
    public VoteOptionAdapter voteAdapter;
    /**
     * Numbers the hint of each added row and is only ever incremented, so after rows 3 and 4 are
     * added and row 3 is deleted, the next row's hint is 选项5.
     */
    private int optionCount = 2;
    /**
     * Sent as the question type: "normal" while voting is off, "radio" or "checkbox" while it is
     * on.
     */
    private String selectType = "normal";
    /**
     * Option text by row index, kept in step with voteBeans by the add, delete and text-change
     * handlers.
     */
    private ArrayList<String> optionTexts = new ArrayList<>();//投票项内容

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_create_problem_two;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initArgs() {

    }
    /**
     * 数据加载
     */
    @Override
    protected void loadData() {

    }

    /**
     * 初始化Views
     */
    @Override
    protected void initView(View root) {

        // Watchers are attached first, and they also leave btn_comment unclickable until title and
        // content are both filled.
        setupTextWatchers();
        // Seeds the two fixed rows with hints 选项1 and 选项2 and empty texts, so optionTexts.get(0)
        // and get(1) exist for every later check.
        int a = 0;//投票项前两项的默认文字
        while (a < 2) {
            VoteBean voteBean = new VoteBean();
            voteBean.setAdd(false);
            voteBean.setContent("选项" + (a + 1));
            optionTexts.add(a, "");
            voteBeans.add(voteBean);
            a++;
        }
        se.setEditeText(edt_content);
        se.setParentScrollview(scrollView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // With nested scrolling off, the list moves with the outer ScrollView instead of scrolling
        // on its own.
        mRecyclerView.setNestedScrollingEnabled(false);//取消滑动
        voteAdapter = new VoteOptionAdapter(R.layout.item_vote, voteBeans);
        // header_add is inflated but attached as a footer, so its add button always sits below the
        // last option row.
        View header = View.inflate(activity, R.layout.header_add, null);
        LinearLayout llAdd = (LinearLayout) header.findViewById(R.id.ll_add);
        voteAdapter.addFooterView(header);
        mRecyclerView.setAdapter(voteAdapter);

        // Each tap appends a deletable row (isAdd true) and an empty text at the same index, then
        // notifies that single insertion; for example, a third row gets hint 选项3 and optionTexts
        // index 2.
        llAdd.setOnClickListener(v -> {
            optionCount++;
            VoteBean voteBean = new VoteBean();
            voteBean.setAdd(true);
            voteBean.setContent("选项" + optionCount);
            voteBeans.add(voteBean);
            optionTexts.add(voteBeans.size() - 1, "");
            voteAdapter.notifyItemInserted(voteBeans.size() - 1);
        });
    }

    /**
     * iv_img and rl_img both open the image-source dialog, so tapping a shown image replaces it.
     */
    @OnClick({R.id.ease_switch, R.id.rl_img, R.id.btn_comment, R.id.fl_vote_type,R.id.iv_img})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_img:
            case R.id.rl_img://添加图片
                showImageSourceDialog();
                break;
            case R.id.btn_comment://提交问题
                submitQuestion();
                break;
            case R.id.fl_vote_type://选择投票类型
                showSelectTypeDialog();
                break;
            case R.id.ease_switch://是否开启投票
                // Turning voting off resets the type to "normal" and hides the vote area, and the
                // button depends only on title and content; turning it on picks "radio" and
                // enables the button only if title, content, option 1 and option 2 are all
                // non-empty.
                if (ease_switch.isOnState()) {
                    ease_switch.setOffState();
                    selectType = "normal";
                    edt_title.requestFocus();
                    ll_toupiao.setVisibility(View.GONE);
                    if (!(edt_content.getText().toString().length() > 0)
                            || !(edt_title.getText().toString().length() > 0)) {
                        btn_comment.setBackgroundResource(R.drawable.shape_gray20);
                        btn_comment.setClickable(false);
                    } else {
                        btn_comment.setBackgroundResource(R.drawable.shape_blue20);
                        btn_comment.setClickable(true);
                    }
                } else {
                    ease_switch.setOnState();
                    selectType = "radio";
                    tv_select.setText("单选");
                    ll_toupiao.setVisibility(View.VISIBLE);
                    if (!(edt_title.getText().toString().length() == 0)
                            && !(edt_content.getText().toString().length() == 0)) {
                        if (!(optionTexts != null && !optionTexts.get(0).equals(""))
                                || !(!optionTexts.get(1).equals(""))) {
                            btn_comment.setBackgroundResource(R.drawable.shape_gray20);
                            btn_comment.setClickable(false);
                        } else {
                            btn_comment.setBackgroundResource(R.drawable.shape_blue20);
                            btn_comment.setClickable(true);
                        }
                    } else {
                        btn_comment.setBackgroundResource(R.drawable.shape_gray20);
                        btn_comment.setClickable(false);
                    }
                }
                break;
        }
    }

    /**
     * 提交投票
     */
    private void submitQuestion() {

        // Only the second option is checked here, and only while voting is on; with the type
        // "normal" blank options do not block submission.
        if (optionTexts != null && optionTexts.get(1).equals("") ) {//第二个投票项为空 且 已开启投票
            if (!selectType.equals("normal")) {
                ToastUtils.showShortToast(activity, "至少选择两个投票项");
                return;
            }
        }

        // Blank options are removed from a copy, and i-- re-checks the index the next item shifted
        // into. For example, ["a","","b"] becomes ["a","b"].
        List<String> texts = new ArrayList<>(optionTexts);
        for (int i = 0; i < texts.size(); i++) {
            if (texts.get(i).equals("")) {
                texts.remove(i);
                i--;
            }
        }
        // Codes are numbered after blanks are removed, so they are always consecutive:
        // ["a","","b"] gives op1 "a" and op2 "b".
        List<Vote> votes = new ArrayList<>();
        int i = 0;
        while (i < texts.size()) {
            Vote sendVote = new Vote();
            sendVote.setCode("op" + (i + 1));
            sendVote.setName(texts.get(i));
            votes.add(sendVote);
            i++;
        }
        // fastjson turns the Vote list into a JSON array, and its string form is sent as the vote
        // payload.
        voteJson = JSON.toJSON(votes).toString();
        List<String> imgs = new ArrayList<>();
        imgs.add(imagePath);

        String result = JSON.toJSON(imgs).toString();
        // With no uploaded image the list holds one empty string, so the image payload becomes an
        // empty JSON array.
        if (result.equals("[\"\"]")) {
            result = "[]";
        }
        // The arguments are passed in this order: title, content, type, vote JSON, image JSON, an
        // empty string and the current user id.
        ObservableHelper.getInstance().subscribeRefresh(
                new InteractionModel().addQuestion(edt_title.getText().toString(),
                        edt_content.getText().toString(),
                        selectType,
                        voteJson,
                        result, "", UserSession.getUserId()), new RefreshObserver<TestBean>(false) {
                    @Override
                    protected void _onNext(TestBean string) {
                        ToastUtils.showShortToast(activity, string.getMessage());
                        activity.finish();
                        RxBus.getInstance().post("createSuccess","1");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    protected void _showDialog() {

                    }

                    @Override
                    protected void _dialogDismiss() {

                    }

                    // Failures produce no visible response from this fragment.
                    @Override
                    protected void _onError() {

                    }
                });
    }

    //投票选项的适配器
    class VoteOptionAdapter extends BaseQuickAdapter<VoteBean, BaseViewHolder>
    {
        public VoteOptionAdapter(int layoutResId, @Nullable List<VoteBean> data)
        {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, VoteBean item)
        {
            EditText editText = helper.getView(R.id.edt_option1);
            // The hint comes from the bean, such as 选项3, while the typed text is kept in
            // optionTexts, not in the bean.
            editText.setHint(item.getContent());

            ImageView imageView = helper.getView(R.id.img_delete);
            // Only added rows can be deleted; INVISIBLE rather than GONE keeps the same layout
            // width for the fixed rows.
            if (item.isAdd())
            {
                imageView.setVisibility(View.VISIBLE);
            } else
            {
                imageView.setVisibility(View.INVISIBLE);
            }

            // Each bind clears the field's text and requests focus for it.
            editText.setText(null);
            editText.requestFocus();
            // Deleting removes the row's index from optionTexts and voteBeans together, so the two
            // lists stay aligned, then notifies the removal at that position.
            helper.getView(R.id.img_delete).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        optionTexts.remove(helper.getAdapterPosition());
                        voteBeans.remove(helper.getAdapterPosition());
                        notifyItemRemoved(helper.getAdapterPosition());
                    } catch (ArrayIndexOutOfBoundsException e)
                    {
                        e.printStackTrace();
                    }
                }
            });

            //给每个投票选项绑定监听事件，保存他们的值到数组中
            editText.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
                {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
                {
                    // Stores the current text at the row's adapter position, which is the same
                    // index the add and delete handlers use.
                    optionTexts.set(helper.getAdapterPosition(), charSequence.toString());

                    // Only rows 0 and 1 affect the button: it turns blue and clickable when both
                    // rows, the title and the content are non-empty, for example typing in row 0
                    // while row 1 holds "b" and both title and content are filled.
                    if (helper.getAdapterPosition() == 0)
                    {
                        if (charSequence.length() == 0)
                        {
                            btn_comment.setBackgroundResource(R.drawable.shape_gray20);
                            btn_comment.setClickable(false);
                        } else
                        {
                            if (!optionTexts.get(1).equals("") && edt_title.length() > 0
                                    && edt_content.length() > 0)
                            {
                                btn_comment.setBackgroundResource(R.drawable.shape_blue20);
                                btn_comment.setClickable(true);
                            } else
                            {
                                btn_comment.setBackgroundResource(R.drawable.shape_gray20);
                                btn_comment.setClickable(false);
                            }
                        }
                    }
                    if (helper.getAdapterPosition() == 1)
                    {
                        if (charSequence.length() == 0)
                        {
                            btn_comment.setBackgroundResource(R.drawable.shape_gray20);
                            btn_comment.setClickable(false);
                        } else
                        {
                            if (!optionTexts.get(0).equals("") && edt_title.length() > 0
                                    && edt_content.length() > 0)
                            {
                                btn_comment.setBackgroundResource(R.drawable.shape_blue20);
                                btn_comment.setClickable(true);
                            } else
                            {
                                btn_comment.setBackgroundResource(R.drawable.shape_gray20);
                                btn_comment.setClickable(false);
                            }
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable editable)
                {

                }
            });

        }
    }
    /**
     * 标题及内容文字监听
     */
    private void setupTextWatchers() {
        // The button starts unclickable; each watcher below then recomputes its state.
        btn_comment.setClickable(false);
        //标题
        edt_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter shows the current length against 27, for example "5/27".
                tv_title_count.setText(editable.length() + "/27");
                // Enables the button when title and content are both non-empty; vote option texts
                // are not consulted here.
                if (!(edt_content.getText().toString().length() > 0)
                        || !(edt_title.getText().toString().length() > 0)) {
                    btn_comment.setBackgroundResource(R.drawable.shape_gray20);
                    btn_comment.setClickable(false);
                } else {
                    btn_comment.setBackgroundResource(R.drawable.shape_blue20);
                    btn_comment.setClickable(true);
                }
            }
        });
        //内容
        edt_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter shows the content length against 2000, and the enable rule is the
                // same as for the title.
                tv_content_count.setText(editable.length() + "/2000");
                if (!(edt_content.getText().toString().length() > 0)
                        || !(edt_title.getText().toString().length() > 0)) {
                    btn_comment.setBackgroundResource(R.drawable.shape_gray20);
                    btn_comment.setClickable(false);
                } else {
                    btn_comment.setBackgroundResource(R.drawable.shape_blue20);
                    btn_comment.setClickable(true);
                }
            }
        });
    }

    /**
     * 图库或相机获取图片
     */
    private void showImageSourceDialog() {
        //弹出添加图片的对话框
        final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.MyDialogStyle).create();
        // Both choices dismiss the dialog first and pass request code 18, which onActivityResult
        // turns into a crop step.
        View view = View.inflate(activity, R.layout.dialog_check_pic, null);
        TextView tvCamera = view.findViewById(R.id.tv_take_photo);
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                CameraActivity.startPhotoCamera(getActivity(), 1, 18);
            }
        });
        TextView tvAlbum = view.findViewById(R.id.tv_photo_album);
        tvAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SelectPhotoActivity.start(activity, 18, 1, 1);
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // DialogUtils shows the dialog using the inflated view as its content.
        DialogUtils.showCustomDialog(dialog, view);
    }

    /**
     * 选择投票类型弹框
     */
    private void showSelectTypeDialog() {
        // Reuses the photo-source layout, relabelling its two rows as 单选 and 多选; cancel leaves
        // selectType unchanged.
        final BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.MyDialogStyle);
        View view = View.inflate(activity, R.layout.dialog_check_pic, null);
        dialog.setContentView(view);

        TextView tvCamera = view.findViewById(R.id.tv_take_photo);
        tvCamera.setText("单选");
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Sets the type sent on submit and the label that shows the current choice.
                selectType = "radio";
                tv_select.setText("单选");
            }
        });
        TextView tvAlbum = view.findViewById(R.id.tv_photo_album);
        tvAlbum.setText("多选");
        tvAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                selectType = "checkbox";
                tv_select.setText("多选");
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 上传图片
     */
    private void uploadImage(Image data) {
        // The progress dialog is dismissed in onComplete whether or not the upload succeeds.
        final Dialog dialog = DialogUtils.showProgressDialog(activity, "图片上传");
        dialog.show();
        ImageUploader.uploadImage(getActivity(), data, new ImageUploader.UploadCallback() {
            @Override
            public void progress(String path, double progress) {

            }

            @Override
            public void onComplete(boolean success, String url) {
                if (success) {
                    // On success the placeholder is hidden, the image view is shown, and imagePath
                    // becomes the uploaded URL; on failure the previous path is kept.
                    rl_img.setVisibility(View.GONE);
                    iv_img.setVisibility(View.VISIBLE);
                    imagePath = url;
                    // The image load and the clearing of DataInfo's selected images are posted to
                    // the current thread's looper, so they run after this callback returns.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            ImageLoader.loadDefault(activity, imagePath, iv_img);
                            DataInfo.cleanImages();
                        }
                    });
                }
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the current image remains in place.
        if (resultCode == Activity.RESULT_OK) {
            try {
                // Code 20 uploads the first selected image and code 18 starts cropping; an
                // exception such as get(0) on an empty selection list is caught and only printed.
                if (requestCode == 20) {
                    uploadImage(DataInfo.SELECTIMAGES.get(0));
                } else if (requestCode == 18) {
                    Logger.d("裁切1-" + DataInfo.SELECTIMAGES.size());
                    CropPhotoActivity.start(getActivity());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
