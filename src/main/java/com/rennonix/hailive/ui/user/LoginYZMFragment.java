/*
 * Drives a phone-verification screen whose final action depends on the "type" argument: code
 * login, binding a phone to a third-party account, or an account-cancellation request. initView
 * reads the arguments and sets the texts, then the user types an 11-character phone number and
 * taps to request a code. A successful request swaps the phone group for the code group and starts
 * a 60-second resend countdown on a background thread, which reports back through handler. Typing
 * a 4-character code fires the action chosen by loginType, and a successful response goes to
 * handleLoginResult. The countdown thread and onDestroy share the destroyed flag and the handler
 * field.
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
import com.rennonix.hailive.bean.YzmLoginSuccess;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.LoginModel;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.ToastUtils;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.widget.XieYiYinsiView;
import com.rennonix.hailive.widget.NumberTextWatcher;
import com.rennonix.hailive.widget.dialog.LoadingDialog;

import util.log.core.Logger;
import io.reactivex.Observable;

public class LoginYZMFragment extends BaseFragment{

    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.edt_yzm)
    EditText edt_yzm;
    @BindView(R.id.iv_close)
    ImageView iv_close;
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
    @BindView(R.id.tv_top_tishi)
    TextView tv_top_tishi;
    @BindView(R.id.tv_bottom_tishi)
    TextView tv_bottom_tishi;

    @BindView(R.id.xieYiYinsiView)
    XieYiYinsiView xieYiYinsiView;

    /**
     * Screen mode from the "type" argument: 0 is rejected, 2 is account cancellation and 3 is code
     * login. Any other value binds a phone, and in bindPhone 4, 5 and 6 pick the bind request.
     */
    private int loginType;

    /**
     * initView overwrites these defaults with getString's result, which is null for a missing key;
     * bindPhone refuses to send when openid is empty.
     */
    private String icon = "", name = "", openid = "", unionid = "";
    /**
     * Set to 1 in onDestroy; the countdown thread checks it after every tick and returns without
     * sending the reset message.
     */
    private int destroyed;
    private LoadingDialog loadingDialog10;

    /**
     * Last view the keyboard was opened for, kept so onDestroy can hide the keyboard again.
     */
    private View focusView;
    /**
     * Built with the Looper of the thread that creates the fragment, so the countdown thread's
     * messages change the views on that thread. 1001 carries the remaining seconds as a string and
     * makes tv_yzm unclickable; 1002 makes it clickable again for a new request.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    String num = (String) msg.obj;
                    // unbind sets tv_yzm to null, so a tick that arrives after unbinding is
                    // skipped.
                    if (tv_yzm != null) {
                        tv_yzm.setText(num + "秒后重发");
                        tv_yzm.setTextColor(getResources().getColor(R.color.color_b8b8b8));
                        tv_yzm.setClickable(false);
                    }
                    break;
                case 1002:
                    tv_yzm.setText("重新获取验证码");
                    tv_yzm.setClickable(true);
                    tv_yzm.setTextColor(getResources().getColor(R.color.color_3188ff));
                    break;
            }
        }
    };

    @Override
    protected void initView(View view) {
        // Defaults to 0 when no type is given, and the branch below treats 0 as invalid and leaves
        // the screen.
        loginType = getArguments().getInt("type", 0);
        // 三种第三方登录会传递
        try {
            name = getArguments().getString("name");
            icon = getArguments().getString("icon");
            openid = getArguments().getString("openid");
            unionid = getArguments().getString("unionid");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only type 2 writes its own warning into tv_top_tishi; the binding branch shows that view
        // with the text it already has.
        if (loginType == 3) {
            tv_top_tishi.setVisibility(View.INVISIBLE);
            tv_title.setText("手机号登录");
        } else if (loginType == 0) {
            ToastUtils.showShortToast(activity, "参数异常");
            getActivity().onBackPressed();
        } else if (loginType == 2) {
            tv_title.setText("注销账号");
            tv_top_tishi.setVisibility(View.VISIBLE);
            tv_top_tishi.setText("提交注销申请后,将清空所有数据,请谨慎处理\n我们会在7天内对账号进行处理");
        } else {
            tv_top_tishi.setVisibility(View.VISIBLE);
            tv_title.setText("绑定手机号");
        }

        // One dialog is shared by all requests and is handed to each CommonObserver.
        loadingDialog10 = new LoadingDialog(getActivity());

        initListeners();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_yzm;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void loadData() {
    }


    /**
     * Both the first request button and the resend text go through the agreement check. iv_close
     * only clears the phone field, and the phone watcher then hides the clear icon and disables
     * the request button.
     */
    @OnClick({R.id.iv_close, R.id.btn_get_yzm, R.id.tv_yzm})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                edt_phone.setText("");
                break;
            case R.id.btn_get_yzm:
            case R.id.tv_yzm:
                if(!xieYiYinsiView.isAgreed()){
                    showToast("请同意用户协议及隐私政策");
                    break;
                }
                requestYzmCode();
                break;
        }
    }


    /**
     * Sends the phone number without whitespace, the typed code, the device id and a fixed "0". On
     * success the returned YzmLoginSuccess is saved in UserSession before handleLoginResult runs.
     * On failure the code text turns to the warn color until the next edit resets it to black.
     */
    private void loginWithYzm(String code) {
        ObservableHelper.getInstance().subscribeCommon(new LoginModel().yzmLogin(
                getTrimmedText(edt_phone),
                code,
                StringUtils.getDeviceId(getActivity()),
                "0"
        ), new CommonObserver<HttpResult>(loadingDialog10) {
            @Override
            protected void onData(HttpResult result) {
                YzmLoginSuccess resultBean = result.parseObject(YzmLoginSuccess.class);
                if (result.isSuccess()) {
                    UserSession.saveLoginInfo(resultBean);
                    handleLoginResult(resultBean);
                } else {
                    edt_yzm.setTextColor(getActivity().getResources().getColor(R.color.warn));
                }
            }
        });
    }

    /**
     * Types 4, 5 and 6 choose bindUserPhone, bindQQPhone or bindWeiboPhone, and only bindUserPhone
     * also sends icon, name and unionid. Any other type leaves call null, so nothing is sent.
     * Responses are handled the same way as in loginWithYzm.
     */
    private void bindPhone(String code) {
        if (StringUtils.isEmpty(openid)) {
            ToastUtils.showShortToast(getActivity(), "缺失openId");
            return;
        }
        Observable call = null;
        if (loginType == 4) {
            call = new LoginModel().bindUserPhone(icon, name, getTrimmedText(edt_phone), code,
                    "0", StringUtils.getDeviceId(getActivity()),
                    openid, unionid);
        } else if (loginType == 5) {
            call = new LoginModel().bindQQPhone(getTrimmedText(edt_phone), code,
                    "0", StringUtils.getDeviceId(getActivity()),
                    openid);
        } else if (loginType == 6) {
            call = new LoginModel().bindWeiboPhone(getTrimmedText(edt_phone), code, "0", StringUtils.getDeviceId(getActivity()), openid);
        }
        if (call != null) {
            ObservableHelper.getInstance().subscribeCommon(call, new CommonObserver<HttpResult>(loadingDialog10) {
                @Override
                protected void onData(HttpResult result) {
                    YzmLoginSuccess resultBean = result.parseObject(YzmLoginSuccess.class);
                    if (result.isSuccess()) {
                        UserSession.saveLoginInfo(resultBean);
                        handleLoginResult(resultBean);
                    } else {
                        edt_yzm.setTextColor(getActivity().getResources().getColor(R.color.warn));
                    }
                }
            });
        }
    }

    /**
     * A failed response changes nothing, so the phone group stays visible. On success the code
     * group replaces the input group and the countdown starts. After one second the keyboard opens
     * on edt_yzm, and focusView is updated so onDestroy can close it.
     */
    private void requestYzmCode() {
        ObservableHelper.getInstance().subscribeCommon(new LoginModel().getCode(getTrimmedText(edt_phone)), new CommonObserver<HttpResult>(loadingDialog10) {
            @Override
            protected void onData(HttpResult result) {
                if (result.isSuccess()) {
                    tv_title.setText("输入验证码");
                    tv_top_tishi.setVisibility(View.INVISIBLE);
                    if (group_input.getVisibility() == View.VISIBLE) {
                        group_input.setVisibility(View.GONE);
                    }
                    if (group_yzm.getVisibility() == View.GONE) {
                        group_yzm.setVisibility(View.VISIBLE);
                    }

                    startCountdown();
                    tv_bottom_tishi.setText("验证码已发送至: " + getTrimmedText(edt_phone));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            focusView = StringUtils.showKeyboard(getActivity(), edt_yzm);
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * Returns the text with every whitespace character removed, or "" for a null field. For
     * example, "123 4567 8901" becomes "12345678901", whose length of 11 enables the request
     * button.
     */
    private String getTrimmedText(EditText editText) {
        if (editText == null) {
            return "";
        }
        if (StringUtils.isEmpty(editText.getText().toString())) {
            return "";
        }
        return editText.getText().toString().replaceAll("\\s", "");
    }


    /**
     * Hides the keyboard opened for focusView and ignores any failure. It then sets destroyed so
     * the countdown thread stops at its next check, and drops handler.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info("生命周期onDestroy");
        try {
            if (focusView != null) {
                StringUtils.hideKeyboard(getActivity(), focusView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        destroyed = 1;
        handler = null;
    }

    /**
     * Each resume reopens the keyboard on the phone field, even while the code group is showing.
     */
    @Override
    public void onResume() {
        super.onResume();
        focusView = StringUtils.showKeyboard(getActivity(), edt_phone);
    }


    /**
     * Shows the loading dialog for two seconds, then dismisses it, reports the application as
     * submitted, clears the session and finishes the activity. The typed code is not used.
     */
    private void submitCancelApply() {
        getLoadingDialog().show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getLoadingDialog().dismiss();
                showToast("提交注销申请成功,请等待审核...");
                UserSession.clearSession(getActivity());
                getActivity().finish();
            }
        }, 2000);
    }

    /**
     * Inside LoginActivity the result goes to its loginSuccess, and any other host activity is
     * simply finished. Exceptions are printed and ignored, for example the one thrown when
     * getActivity() is null after detaching.
     */
    private void handleLoginResult(YzmLoginSuccess resultBean) {
        try {
            if (getActivity() instanceof LoginActivity) {
                ((LoginActivity) getActivity()).loginSuccess(resultBean);
            } else {
                getActivity().finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {
        // Runs 60 ticks one second apart, sending 60, 59 and so on down to 1. So tv_yzm first
        // shows "60秒后重发", and the 1002 reset comes about 60 seconds after the start.
        new Thread() {
            public void run() {
                int i;
                for (i = 60; i > 0; i--) {// 倒计时60秒
                    try {
                        handler.obtainMessage(1001, i + "").sendToTarget();
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Checked after each sleep, so the thread stops within one second of
                    // onDestroy.
                    if (destroyed == 1) {
                        return;// 返回时停止倒计时
                    }
                }
                handler.sendEmptyMessage(1002);
            }

            ;
        }.start();
    }


    /**
     * The phone field gets two watchers: NumberTextWatcher first, then one that shows the clear
     * icon for any text. That second watcher enables the request button and shadow only when the
     * whitespace-free length is exactly 11.
     */
    private void initListeners() {
        edt_phone.addTextChangedListener(new NumberTextWatcher(edt_phone));
        edt_phone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                iv_close.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                if (getTrimmedText(edt_phone).length() == 11) {
                    btn_get_yzm.setEnabled(true);
                    btn_shadow.setVisibility(View.VISIBLE);
                } else {
                    btn_get_yzm.setEnabled(false);
                    btn_shadow.setVisibility(View.GONE);
                }
            }
        });

        edt_yzm.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit clears the warn color left by a failed attempt.
                edt_yzm.setTextColor(getResources().getColor(R.color.black));
                // Exactly four characters submit. A fifth character does not resubmit, but
                // deleting back to four submits again.
                if (s.length() == 4) {
                    if (loginType == 3) {
                        loginWithYzm(s.toString());
                    } else if (loginType == 2) {
                        submitCancelApply();
                    } else {
                        bindPhone(s.toString());
                    }
                }
            }
        });
    }
}
