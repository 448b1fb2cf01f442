/*
 * Screen where the user types an answer and submits it. initContent sets the title from the
 * "title" extra, makes the right button unclickable and attaches a watcher that updates the
 * character counter and makes the button clickable again once text exists. Clicking the button
 * runs submitAnswer, which stops on empty text, wraps the text in an Answer serialized by Gson and
 * sends it with the user id and the "id" extra. On success it posts CommentSuccess on RxBus, shows
 * the server message and closes.
 */
package com.rennonix.hailive.ui.activitys;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.Answer;
import com.rennonix.hailive.bean.TestBean;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.http.RefreshObserver;
import com.rennonix.hailive.mvp.model.InteractionModel;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.util.RxBus;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.ToastUtils;
import com.rennonix.hailive.util.UserSession;

import io.reactivex.disposables.Disposable;

public class AnswerActivity extends BaseActivity {
    @BindView(R.id.edt_content)
    EditText edt_content;

    @BindView(R.id.tv_number)
    TextView tv_number;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.btn_right)
    TextView btn_right;

    @OnClick({R.id.btn_right,R.id.iv_back})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_right:
                submitAnswer();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    //提交回答内容
    private void submitAnswer() {
        // Empty input stops here with a short toast, and no request is sent.
        if (StringUtils.isEmpty(edt_content.getText().toString())) {
            ToastUtils.showShortToast(context, "\u8bf7\u8f93\u5165\u5185\u5bb9");
            return;
        }
        // The text goes to the server as JSON built from an Answer object rather than as a raw
        // string.
        Answer model = new Answer();
        model.setText(edt_content.getText().toString());
        Gson gson = new Gson();
        String answerJson = gson.toJson(model);
        // Arguments are the session user id, the "id" extra from the launching intent, and the
        // JSON body.
        ObservableHelper.getInstance().subscribeRefresh(new InteractionModel().Answer(UserSession.getUserId(), getIntent().getStringExtra("id"),
                answerJson), new RefreshObserver<TestBean>(false) {
            @Override
            protected void _onNext(TestBean result) {
                // Notifies RxBus subscribers under the "CommentSuccess" tag with the value "1"
                // before showing the message and closing.
                RxBus.getInstance().post("CommentSuccess", "1");
                ToastUtils.showShortToast(context, result.getMessage());
                finish();
            }

            // The dialog, error and subscription hooks are empty, so a failed request shows
            // nothing and the screen stays open.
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
            public void onSubscribe(Disposable disposable) {

            }
        });
    }

    private void addContentWatcher() {
        edt_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter reports only the length, e.g. 15 characters gives "15/2000".
                tv_number.setText(editable.length() + "/2000");
                // Colour and clickability follow whether any text is present; deleting down to
                // zero switches back to no_edit and unclickable.
                if (editable.length() > 0) {
                    btn_right.setTextColor(getResources().getColor(R.color.main_color));
                    btn_right.setClickable(true);
                } else {
                    btn_right.setTextColor(getResources().getColor(R.color.no_edit));
                    btn_right.setClickable(false);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer;
    }

    @Override
    protected void initContent() {
        tv_title.setText(getIntent().getStringExtra("title"));
        // Starts unclickable because the watcher runs only after the first edit.
        btn_right.setClickable(false);
        addContentWatcher();
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; the request goes straight through ObservableHelper.
        return null;
    }
}
