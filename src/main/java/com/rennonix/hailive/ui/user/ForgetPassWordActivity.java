/*
 * Runs a two-step password reset screen. While the phone and new-password fields are edited, the
 * code-request button is enabled only for an 11-digit phone and a password of at least 6
 * characters with a nonzero strength score. A successful code request swaps the input group for
 * the code group and starts a 60-second background countdown. That countdown posts messages to the
 * main-thread handler, which relabels the resend text. Typing the fourth code character sends
 * password, code and phone. Success shows the server message and closes the screen, while failure
 * recolors the code field. onDestroy raises a flag that ends the countdown thread.
 */
package com.rennonix.hailive.ui.user;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.util.StatusBarHelper;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.ToastUtils;
import com.rennonix.hailive.mvp.model.LoginModel;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.widget.XieYiYinsiView;
import com.rennonix.hailive.widget.dialog.LoadingDialog;
import com.rennonix.hailive.widget.NumberTextWatcher;

import lib.password.strength.PasswordChecker;
import lib.password.strength.PasswordStrength;
import util.log.core.Logger;

public class ForgetPassWordActivity extends BaseActivity {

    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.edt_yzm)
    EditText edt_yzm;
    @BindView(R.id.edt_psw)
    EditText edt_psw;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.iv_close_2)
    ImageView iv_close_2;
    @BindView(R.id.btn_shadow)
    View btn_shadow;
    @BindView(R.id.group_input)
    ViewGroup group_input;
    @BindView(R.id.group_yzm)
    ViewGroup group_yzm;
    @BindView(R.id.btn_get_yzm)
    TextView btn_get_yzm;
    @BindView(R.id.tv_yzm)
    TextView tv_yzm;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_bottom_tishi)
    TextView tv_bottom_tishi;
    @BindView(R.id.xieYiYinsiView)
    XieYiYinsiView xieYiYinsiView;

    /**
     * Created in initContent before the text listeners are attached, because every phone or
     * password edit calls updateButtonState, which uses it.
     */
    private PasswordChecker passwordChecker;
    private LoadingDialog loadingDialog;
    /**软键盘视图*/
    private View keyboardView;

    /**
     * 0 while the screen is alive, set to 1 in onDestroy. The countdown thread checks it once per
     * second, after each sleep, so it stops within about a second.
     */
    private int destroyed;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    String str = (String) msg.obj;
                    if (tv_yzm != null) {
                        // For obj "58" the label reads 58 followed by the resend wording, greyed
                        // out. Clicks are disabled so tv_yzm cannot start a second countdown
                        // meanwhile.
                        tv_yzm.setText(str+"秒后重发");
                        tv_yzm.setTextColor(getResources().getColor(R.color._FF999999));
                        tv_yzm.setClickable(false);
                    }
                    break;
                case 1002:
                    // Making tv_yzm clickable again lets OnClick route it back to
                    // requestVerificationCode for a resend.
                    tv_yzm.setText("重新获取验证码");
                    tv_yzm.setClickable(true);
                    tv_yzm.setTextColor(getResources().getColor(R.color._FF0027));
                    break;
            }
        }


    };

    /**
     * 提交新密码
     */
    private void submitNewPassword() {

        // The password and code are sent as typed, while the phone goes through getTrimmedText and
        // so loses all whitespace.
        String psw = edt_psw.getText().toString();
        String code = edt_yzm.getText().toString();
        String phoneNum = getTrimmedText(edt_phone);

        ObservableHelper.getInstance().subscribeCommon(new LoginModel().changePwd(psw,code,phoneNum), new CommonObserver<HttpResult>(loadingDialog) {
            @Override
            protected void onData(HttpResult model) {
                if (model.isSuccess()) {
                    ToastUtils.showShortToast(context, model.getMessage());
                    finish();
                } else {
                    // The code field stays in this color until its watcher resets it on the next
                    // edit.
                    edt_yzm.setTextColor(getResources().getColor(R.color._FFFF6057));
                }
            }
        });
    }

    /**
     * 更新获取验证码按钮的状态
     */
    private void updateButtonState() {
        // Strength is scored on the whitespace-stripped password, the same string whose length is
        // tested below.
        PasswordStrength checkStrength = passwordChecker.check(getTrimmedText(edt_psw));

        Logger.debug("密码强度" + checkStrength.getLevel() + "--" + checkStrength.getScore());

        // The lengths are measured after whitespace removal, so a phone shown as "138 0013 8000"
        // counts as 11 characters.
        if (getTrimmedText(edt_phone).length() == 11
                && getTrimmedText(edt_psw).length() >= 6
                && checkStrength.getScore() > 0) {
            btn_get_yzm.setEnabled(true);
            btn_shadow.setVisibility(View.VISIBLE);
        } else {
            btn_get_yzm.setEnabled(false);
            btn_shadow.setVisibility(View.GONE);
        }
    }

    /**
     * 请求验证码
     */
    private void requestVerificationCode() {
        // Both btn_get_yzm and tv_yzm land here, so a resend also requires agreement, and nothing
        // is requested without it.
        if (!xieYiYinsiView.isAgreed()) {
            showToast("请同意用户协议及隐私政策");
            return;
        }

        String mobile = getTrimmedText(edt_phone);
        ObservableHelper.getInstance().subscribeCommon(new LoginModel().getCode(mobile), new CommonObserver<HttpResult>(loadingDialog) {
            @Override
            protected void onData(HttpResult model) {
                if (model.isSuccess()) {

                    tv_title.setText("输入验证码");
                    // The visibility checks leave a resend harmless, since the groups are already
                    // swapped after the first success.
                    if (group_input.getVisibility() == View.VISIBLE) {
                        group_input.setVisibility(View.GONE);
                    }
                    if (group_yzm.getVisibility() == View.GONE) {
                        group_yzm.setVisibility(View.VISIBLE);
                    }

                    startCountdown();
                    tv_bottom_tishi.setText("验证码已发送至: "+ getTrimmedText(edt_phone));
                    // The returned view replaces the one stored in onResume, so onDestroy hides
                    // the keyboard opened for the code field.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            keyboardView=StringUtils.showSoftInput(ForgetPassWordActivity.this,edt_yzm);
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     *获取输入框去除空白后的文字
     */
    private String getTrimmedText(EditText textView) {
        // Returns "" for a null or empty field. Otherwise every whitespace character is removed,
        // inside as well as at the ends, so " 138 0013 8000 " becomes "13800138000".
        if (textView == null) {
            return "";
        } else {
            if (StringUtils.isEmpty(textView.getText().toString())) {
                return "";
            }
            String trimmedString = textView.getText().toString().replaceAll("\\s", "");
            return trimmedString;
        }
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {
        // Sends 1001 with "60" down to "1", sleeping one second after each, then sends 1002, about
        // 60 seconds in all. An interrupt only cuts that second's sleep short. Each successful
        // request starts its own thread.
        new Thread() {
            public void run() {
                for (int i = 60; i > 0; i--) {
                    try {
                        handler.obtainMessage(1001, i + "").sendToTarget();
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (destroyed == 1) {
                        return;
                    }
                }
                handler.sendEmptyMessage(1002);
            }
        }.start();
    }

    private void addTextListeners() {
        // Watchers run in the order they are added, so NumberTextWatcher handles each change
        // before the listener below reads the text.
        edt_phone.addTextChangedListener(new NumberTextWatcher(edt_phone));
        edt_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear icon only while the field has text. Tapping it empties the
                // field, which runs this again and hides the icon.
                iv_close.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                updateButtonState();
            }
        });

        edt_psw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                iv_close_2.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                updateButtonState();
            }
        });

        edt_yzm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Undoes the failure color from submitNewPassword as soon as the code is edited.
                edt_yzm.setTextColor(getResources().getColor(R.color._FF333333));
                // Submits exactly when the length becomes 4, for example on the fourth digit, or
                // when deleting from 5 back to 4. Any other length does nothing.
                if (s.length() != 4) {
                    return;
                }
                submitNewPassword();
            }
        });
    }


    /**
     * Setting the text to "" on a clear icon fires the field's watchers, which hide the icon and
     * re-evaluate the code button.
     */
    @OnClick({R.id.btn_back,R.id.iv_close,R.id.iv_close_2,R.id.btn_get_yzm,R.id.tv_yzm})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_yzm:
            case R.id.btn_get_yzm:
                requestVerificationCode();
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.iv_close:
                edt_phone.setText("");
                break;
            case R.id.iv_close_2:
                edt_psw.setText("");
                break;
        }
    }

    @Override
    protected void initContent() {

        StatusBarHelper.setStatusBarTransparent(this);

        // Built here, before any click can start a request, because both network calls pass it to
        // their CommonObserver.
        loadingDialog = new LoadingDialog(this);
        passwordChecker = new PasswordChecker();

        addTextListeners();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_ui_fragment_reset_password;
    }

    /**
     * No presenter is used, and all requests are made directly through LoginModel and
     * ObservableHelper.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Logger.debug("生命周期onDestroy");
        // Any exception from hiding the keyboard is printed and swallowed, so the flag and handler
        // reset below still run.
        try{
            if(keyboardView!=null){
                StringUtils.hideSoftInput(this,keyboardView);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Flag first, then drop the handler; a countdown thread between its check and its send
        // could still reach handler after it is null.
        destroyed = 1;
        handler = null;
    }


    @Override
    protected void onResume() {
        super.onResume();
        //手机号输入框显示软键盘
        keyboardView=StringUtils.showSoftInput(ForgetPassWordActivity.this,edt_phone);
    }
}
