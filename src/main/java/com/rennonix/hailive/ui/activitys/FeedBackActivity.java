/*
 * Screen for sending feedback text together with a phone number. initContent passes the content
 * field and scroll view to se, then installs watchers that keep btn_right unclickable until both
 * fields hold text and that show the content length out of 800. Pressing btn_right runs
 * submitFeedBack, which sends the content and phone with the user id through MineModel; on success
 * it shows the server message and closes. The back icon just closes.
 */
package com.rennonix.hailive.ui.activitys;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.http.RefreshObserver;
import com.rennonix.hailive.mvp.model.MineModel;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.util.ToastUtils;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.widget.MyLinearLayout;
import com.rennonix.hailive.widget.NumberTextWatcher;

import io.reactivex.disposables.Disposable;

public class FeedBackActivity extends BaseActivity {
    @BindView(R.id.edt_phone)
    EditText edt_phone;

    @BindView(R.id.edt_content)
    EditText edt_content;

    @BindView(R.id.tv_tishi)
    TextView tv_tishi;

    @BindView(R.id.btn_right)
    TextView btn_right;

    @BindView(R.id.se)
    MyLinearLayout se;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @OnClick({R.id.btn_right,R.id.iv_back})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_right:
                submitFeedBack();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    //提交反馈
    private void submitFeedBack() {
        // feedBack takes the user id, then the content, then the phone, each sent exactly as
        // typed.
        ObservableHelper.getInstance().subscribeRefresh(new MineModel().feedBack(UserSession.getUserId(), edt_content.getText().toString(), edt_phone.getText().toString()),
                new RefreshObserver<HttpResult>(false) {
                    @Override
                    protected void _onNext(HttpResult result) {
                        ToastUtils.showShortToast(context, result.getMessage());
                        finish();
                    }

                    // The dialog, error and subscription hooks are empty, so a failed request
                    // leaves the screen open with no message.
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

    private void addInputWatchers() {
        // Made unclickable up front because neither watcher runs until a field changes.
        btn_right.setClickable(false);
        edt_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Only the content length is counted, e.g. 120 characters gives "120/800".
                tv_tishi.setText(editable.length() + "/800");
                // Each watcher checks its own field plus the other one, because whichever field is
                // edited last decides; e.g. content "abc" with an empty phone stays unclickable
                // until a phone digit is typed.
                if (editable.length() > 0 && edt_phone.getText().toString().length() > 0) {
                    btn_right.setTextColor(getResources().getColor(R.color.main_color));
                    btn_right.setClickable(true);
                } else {
                    btn_right.setTextColor(getResources().getColor(R.color.text_hint));
                    btn_right.setClickable(false);
                }
            }
        });
        edt_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Mirror of the content watcher, so the button state stays correct when the phone
                // is edited last.
                if (editable.length() > 0 && edt_content.getText().toString().length() > 0) {
                    btn_right.setTextColor(getResources().getColor(R.color.main_color));
                    btn_right.setClickable(true);
                } else {
                    btn_right.setTextColor(getResources().getColor(R.color.text_hint));
                    btn_right.setClickable(false);
                }
            }
        });
        // A separate, later listener on the same phone field; the enable check above is registered
        // first.
        edt_phone.addTextChangedListener(new NumberTextWatcher(edt_phone));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initContent() {
        // se gets the content field and the scroll view before the watchers are attached.
        se.setEditeText(edt_content);
        se.setParentScrollview(scrollView);
        addInputWatchers();
    }

    @Override
    protected void readIntentArgs() {

    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; the request goes straight through ObservableHelper.
        return null;
    }
}
