/*
 * A settings screen where each row either opens another screen or acts directly, all routed
 * through one OnClick switch on the tapped view's id. The account and about rows open
 * HomeSecondActivity with a title and a numeric type. Clear-cache and logout first ask for
 * confirmation and act only on the positive button. tv_huancun shows the cache size, read in
 * initView and read again after each clear.
 */
package com.rennonix.hailive.ui.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.rennonix.hailive.R;
import com.rennonix.hailive.ui.activitys.FeedBackActivity;
import com.rennonix.hailive.ui.activitys.HomeSecondActivity;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.ui.user.ForgetPassWordActivity;
import com.rennonix.hailive.ui.user.LoginActivity;
import com.rennonix.hailive.util.CacheUtils;
import com.rennonix.hailive.util.DialogUtils;
import com.rennonix.hailive.util.UserSession;

//设置
public class SettingFragment extends BaseFragment {


    @BindView(R.id.tv_huancun)
    TextView tv_huancun;


    @OnClick({R.id.rl_account, R.id.rl_modifypwd, R.id.rl_feedback, R.id.rl_about, R.id.rl_notice, R.id.rl_clear, R.id.rl_logout, R.id.rl_switch})
    void OnClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.rl_account: {
                Intent intent = new Intent(activity, HomeSecondActivity.class);   //编辑我的信息
                intent.putExtra("title","编辑资料");
                intent.putExtra("type",10);
                startActivity(intent);
            }
            break;
            case R.id.rl_modifypwd: {
                startActivity(new Intent(activity, ForgetPassWordActivity.class));  //修改密码
            }
            break;
            case R.id.rl_feedback:  //反馈
                startActivity(new Intent(activity, FeedBackActivity.class));
                break;
            case R.id.rl_about: {
                Intent intent = new Intent(activity, HomeSecondActivity.class);  //关于我们
                intent.putExtra("title", "关于海直播");
                intent.putExtra("type", 27);
                startActivity(intent);
            }
            break;
            case R.id.rl_notice: {
                // Opens the system notification settings for this app through JPush.
                JPushInterface.goToAppNotificationSettings(getActivity()); //通知
            }
            break;
            case R.id.rl_clear: {
                DialogUtils.showConfirmDialog(activity, "", "是否要清除缓存", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Any other button, such as cancel, leaves the cache alone.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            CacheUtils.clearCache(activity);
                            // The size is read again after clearing so the label shows what
                            // remains; if reading fails, the error is only logged and the old text
                            // stays.
                            try {
                                String cacheSize = CacheUtils.getCacheSize(activity);
                                tv_huancun.setText(cacheSize);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
            break;
            case R.id.rl_logout:
                DialogUtils.showConfirmDialog(activity, "", "是否退出登录？", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            logout();
                        }
                    }
                });
                break;

            case R.id.rl_switch: {
                startActivity(new Intent(activity, LoginActivity.class).putExtra("type",2)); //切换账号
                // The current activity is finished after starting login, so pressing back does not
                // return to settings.
                getActivity().finish();
            }
        }
    }




    @Override
    protected void initView(View view) {
        // If reading the size throws, the label keeps its layout text.
        try {
            String cacheSize = CacheUtils.getCacheSize(activity);
            tv_huancun.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overridden empty, so nothing is read from arguments.
     */
    @Override
    protected void initArgs() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void loadData() {

    }



    private void logout() {

        // Clears the stored session and then closes the hosting activity; unlike the
        // switch-account row, it starts no login screen.
        UserSession.clearSession(getActivity());
        getActivity().finish();
    }


}
