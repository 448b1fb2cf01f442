/*
 * Wallet screen that shows the user's balance and links to record lists and a help page. Each time
 * the activity resumes, it requests the user's index data from MineModel and writes the returned
 * balance into tv_balance. The three record links open HomeSecondActivity with a title and a
 * numeric type extra. The help icon opens a signed web page through WebNavigator.
 */
package com.rennonix.hailive.ui.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.UserBean;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.http.RefreshObserver;
import com.rennonix.hailive.mvp.model.MineModel;
import com.rennonix.hailive.statusbar.StatusBarUtils;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.util.WebNavigator;

import io.reactivex.disposables.Disposable;

/**
 * 我的钱包
 */

public class MyWalletActivity extends BaseActivity {

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @OnClick({R.id.ib_back, R.id.tv_recharge_record, R.id.tv_consume_record, R.id.tv_income_record, R.id.iv_problem})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_recharge_record:
                // The record links differ only in the title and the type extra HomeSecondActivity
                // receives: 18, 19 or 20.
                startActivity(new Intent(context, HomeSecondActivity.class).putExtra("title", "充值记录").putExtra("type", 18));

                break;
            case R.id.tv_consume_record:
                startActivity(new Intent(context, HomeSecondActivity.class).putExtra("title", "消费记录").putExtra("type", 19));
                break;
            case R.id.tv_income_record:
                startActivity(new Intent(context, HomeSecondActivity.class).putExtra("title", "收益记录").putExtra("type", 20));
                break;
            case R.id.iv_problem:
                WebNavigator.openWebWithSign(context);
                break;
        }
    }


    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.mFL_status)
    FrameLayout mFL_status;

    public String balance;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void readIntentArgs() {
        // getStringExtra leaves balance null when the caller passed no "balance" extra.
        balance = getIntent().getStringExtra("balance");
    }

    @Override
    protected void initContent() {
        // The status placeholder is given at least the status bar's height, so content starts
        // below the bar.
        mFL_status.setMinimumHeight(StringUtils.getStatusBarHeight(context));
        StatusBarUtils.setStatusBarLightMode(this, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The balance is requested on every resume, not once at creation, so it is fetched again
        // whenever the screen returns to the foreground.
        ObservableHelper.getInstance().subscribeRefresh(
                new MineModel().myIndex(UserSession.getUserId()), new RefreshObserver<HttpResult>(false) {
                    @Override
                    protected void _onNext(HttpResult httpResult) {
                        UserBean userBean= httpResult.parseObject(UserBean.class);
                        // An empty or missing balance leaves the previous text in place instead of
                        // blanking it.
                        if (!StringUtils.isEmpty(userBean.getBalance())){
                            tv_balance.setText(userBean.getBalance());
                        }
                    }

                    // The dialog and error hooks are left empty, so this screen adds no loading
                    // dialog or error handling of its own.
                    @Override
                    protected void _dialogDismiss() {

                    }

                    @Override
                    protected void _onError() {

                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    protected void _showDialog() {

                    }
                });
    }
}
