package com.rennonix.hailive.ui.user;

import android.os.Bundle;

import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.YzmLoginSuccess;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.util.StringUtils;

/**
 * Login screen: hosts LoginYZMFragment. The intent's extras become the fragment's arguments:
 * "type" (3 = SMS code login, the default; 2 = account cancellation; 4, 5, 6 = bind a phone to a
 * WeChat, QQ or Weibo account, with "name", "icon", "openid", "unionid").
 */
public class LoginActivity extends BaseActivity {

    private Bundle loginArgs;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void readIntentArgs() {
        // A copy, so the default type below is not written into the launching intent; no extras
        // gives an empty bundle.
        loginArgs = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        // A missing type and an explicit 0 both mean SMS code login.
        if (loginArgs.getInt("type", 0) == 0) {
            loginArgs.putInt("type", 3);
        }
    }

    @Override
    protected void initContent() {
        LoginYZMFragment fragment = new LoginYZMFragment();
        fragment.setArguments(loginArgs);
        // Commits even after state is saved instead of throwing; the fragment can then be lost
        // when the activity is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.contentLayout, fragment).commitAllowingStateLoss();
    }

    /**
     * Called by LoginYZMFragment once the session is saved. A user without a nickname or avatar
     * goes on to NewUserActivity to set them.
     */
    public void loginSuccess(YzmLoginSuccess loginSuccess) {
        // NewUserActivity is started before this screen finishes; RESULT_OK is set either way,
        // also for a null result.
        if (loginSuccess != null && (StringUtils.isEmpty(loginSuccess.getName()) || StringUtils.isEmpty(loginSuccess.getIcon()))) {
            NewUserActivity.start(this, loginSuccess.getIcon(), loginSuccess.getName());
        }
        setResult(RESULT_OK);
        finish();
    }
}
