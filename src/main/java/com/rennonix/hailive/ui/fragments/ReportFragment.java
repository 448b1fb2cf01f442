/*
 * Lets a user file a complaint about an item identified by the "name" and "id" arguments. initView
 * loads the possible reasons with complaintDetail and shows them as checkboxes in a two-column
 * grid. Checking boxes edits selectedReasons, and both those changes and the text field switch the
 * submit button between red and clickable and grey and unclickable. A submit click reaches
 * submitComplaint, which sends the joined reasons and the text through doComplaint and closes the
 * activity when the status is 200. Both requests read getArguments(), so the fragment must be
 * created with those arguments.
 */
package com.rennonix.hailive.ui.fragments;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.Report;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.http.RefreshObserver;
import com.rennonix.hailive.mvp.model.InteractionModel;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.ui.user.LoginActivity;
import com.rennonix.hailive.util.ToastUtils;
import com.rennonix.hailive.util.UserSession;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ReportFragment extends BaseFragment {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.edt_content)
    EditText edt_content;
    @BindView(R.id.btn_comment)
    TextView btn_comment;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    public ReportAdapter adapter;

    /**
     * Holds the title text of each checked reason in the order it was checked; removal matches by
     * text.
     */
    private List<String> selectedReasons = new ArrayList<>(); // 存储选中的原因
    /**
     * Rebuilt from selectedReasons on each submit.
     */
    private String selectedReasonsText = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_report;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.btn_comment})
    void OnClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.btn_comment: {
                submitComplaint();
            }
            break;
            default:
        }
    }


    private void submitComplaint() {
        // A user who is not logged in is sent to the login screen, and nothing is submitted.
        if (!UserSession.isLoggedIn()) {
            startActivity(new Intent(activity, LoginActivity.class));
        } else {
            // Reset first so a second submit does not append to the reasons from the first one.
            selectedReasonsText = "";
            if (selectedReasons.size() != 0) {
                for (int i = 0; i < selectedReasons.size(); i++) {
                    selectedReasonsText = selectedReasonsText + selectedReasons.get(i) + ",";
                }
                // Drops the trailing comma after the last reason; for example, ["A","B"] builds
                // "A,B," and becomes "A,B". With no reasons this step is skipped and the string
                // stays empty, because substring(0, -1) would throw.
                selectedReasonsText = selectedReasonsText.substring(0, selectedReasonsText.length() - 1);
            }

            ObservableHelper.getInstance().subscribeRefresh(
                    new InteractionModel().doComplaint(
                            getArguments().getString("name"),
                            getArguments().getString("id"),
                            UserSession.getUserId(), selectedReasonsText, edt_content.getText().toString()),
                    new RefreshObserver<HttpResult>(false) {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        protected void _onNext(HttpResult result) {
                            // The server message is shown whatever the status. Only 200 closes the
                            // activity, so on any other status the form stays open with its input
                            // kept.
                            ToastUtils.showShortToast(activity, result.getMessage());
                            if (result.getStatus()==200) {
                                activity.finish();
                            }
                        }

                        @Override
                        protected void _showDialog() {

                        }

                        @Override
                        protected void _dialogDismiss() {

                        }

                        @Override
                        protected void _onError() {

                        }
                    }
            );
        }
    }


    @Override
    protected void initView(View view) {
        // Two columns, with nested scrolling off so the grid scrolls together with the outer
        // NestedScrollView.
        mRecyclerView.setLayoutManager(new GridLayoutManager(activity,2));
        mRecyclerView.setNestedScrollingEnabled(false);
        adapter = new ReportAdapter(R.layout.recycle_item_report, null);

        // Submit starts unclickable until a reason is checked or text is typed.
        btn_comment.setClickable(false);

        mRecyclerView.setAdapter(adapter);
        edt_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typed text or any checked reason enables submit. The checkbox listener sets the
                // same state from the reasons alone.
                if (s.length() > 0 || selectedReasons.size() > 0) {
                    btn_comment.setBackgroundResource(R.drawable.shape_red_btn);
                    btn_comment.setClickable(true);
                    } else {

                        btn_comment.setBackgroundResource(R.drawable.shape_grey_btn);
                        btn_comment.setClickable(false);
                    }


            }
        });


        // Fetches the reason list for this item; on error the grid stays empty.
        ObservableHelper.getInstance().subscribeRefresh(
                new InteractionModel().complaintDetail(
                        getArguments().getString("name"),
                        getArguments().getString("id")),
                new RefreshObserver<HttpResult>(false) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    protected void _onNext(HttpResult result) {
                        List<Report> list = result.parseList(Report.class);
                        adapter.setNewData(list);
                    }

                    @Override
                    protected void _showDialog() {

                    }

                    @Override
                    protected void _dialogDismiss() {

                    }

                    @Override
                    protected void _onError() {

                    }
                }

        );
    }


    class ReportAdapter extends BaseQuickAdapter<Report, BaseViewHolder> {
        public ReportAdapter(int layoutResId, List<Report> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Report item) {

            helper.setText(R.id.checkbox, item.getTitle());

            final CheckBox checkBox = (CheckBox) helper.getView(R.id.checkbox);

            // 给其设置事件
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The reason is read from the checkbox text, which convert set to the item's
                    // title.
                    String reason = buttonView.getText().toString();
                    if (isChecked) {
                        selectedReasons.add(reason); // 选中原因加入列表
                    } else {
                        selectedReasons.remove(reason); // 取消选中原因，从列表中移除
                    }
                    if (selectedReasons.size()>0) {
                        btn_comment.setBackgroundResource(R.drawable.shape_red_btn);
                        btn_comment.setClickable(true);
                    } else {

                        btn_comment.setBackgroundResource(R.drawable.shape_grey_btn);
                        btn_comment.setClickable(false);
                    }
                }
            });

        }
    }
}
