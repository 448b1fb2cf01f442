/*
 * Collects feedback text and a contact entry and sends both, with the session user id, through
 * MineModel.feedBack. The submit button is shown only while the content field holds text. A click
 * with an empty contact field shows a toast instead of sending. After a successful reply the
 * server's message is toasted and the hosting activity finishes; errors do nothing, so the screen
 * stays open.
 */
package com.rennonix.hailive.ui.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.http.RefreshObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.MineModel;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.util.ToastUtils;
import com.rennonix.hailive.util.UserSession;

import io.reactivex.disposables.Disposable;

public class FeedbackFragment extends BaseFragment {
    @BindView(R.id.edt_content)
    EditText edt_content;
    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.btn_comment)
    Button btn_comment;

    @Override
    protected void initArgs() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feed_back;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView(View view) {
        edt_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Checked on every change, so typing one character shows the button and deleting
                // the last one hides it again.
                if (edt_content.getText().toString().length() > 0) {
                    btn_comment.setVisibility(View.VISIBLE);
                } else {
                    btn_comment.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void loadData() {

    }

    /**
     * Reached through the generated binding, which wraps the call in a debouncing click listener.
     */
    @OnClick({R.id.btn_comment})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_comment:
                // Only the contact is checked here. The content is not checked again; the button's
                // visibility is its only guard.
                if (edt_phone.getText().toString().length()==0){
                    ToastUtils.showShortToast(activity,"请输入联系方式");
                    return;
                }
                ObservableHelper.getInstance().subscribeRefresh(new MineModel().feedBack(UserSession.getUserId(),
                        edt_content.getText().toString(), edt_phone.getText().toString()),
                        new RefreshObserver<HttpResult>(false) {
                            @Override
                            protected void _showDialog() {

                            }

                            @Override
                            protected void _onError() {

                            }

                            @Override
                            protected void _dialogDismiss() {

                            }

                            @Override
                            protected void _onNext(HttpResult result) {
                                // The toast shows the server's message text, then finish closes
                                // the whole hosting activity.
                                ToastUtils.showShortToast(activity, result.getMessage());
                                activity.finish();
                            }

                            @Override
                            public void onSubscribe(Disposable d) {

                            }
                        });
                break;
        }
    }
}
