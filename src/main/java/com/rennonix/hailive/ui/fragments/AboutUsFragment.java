/*
 * Screen that shows the installed app version and opens the service agreement or privacy policy as
 * web pages. Tapping the version text starts an update check. It has no presenter and loads no
 * data; all of its work happens in initView and the click handler.
 */
package com.rennonix.hailive.ui.fragments;

import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennonix.hailive.R;
import com.rennonix.hailive.net.AppConstants;
import com.rennonix.hailive.util.AppMarketHelper;
import com.rennonix.hailive.util.WebNavigator;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.base.BasePresenter;

//关于我们
public class AboutUsFragment extends BaseFragment {

    @BindView(R.id.tv_version_name)
    TextView tv_version_name;

    /**
     * One handler serves both rows, told apart by view id; any other id does nothing.
     */
    @OnClick({R.id.ll_service_agreement, R.id.ll_privacy_policy})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_service_agreement:
                WebNavigator.openWeb(getActivity(), AppConstants.SERVICE_AGREEMENT_URL, "服务协议");
                break;
            case R.id.ll_privacy_policy:
                WebNavigator.openWeb(getActivity(), AppConstants.PRIVACY_POLICY_URL, "隐私政策");
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about_us;
    }

    @Override
    protected void initArgs() {

    }

    @Override
    protected void initView(View view) {
        try {
            // Reads the version name for this app's own package. If the lookup throws, the text
            // keeps its layout value and the click listener below is still attached.
            String packageName = activity.getPackageName();
            PackageInfo packageInfo = activity.getPackageManager()
                    .getPackageInfo(packageName, 0);
            String version_name = packageInfo.versionName;
            tv_version_name.setText("版本：" + version_name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_version_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppMarketHelper.checkAppUpdate(1, getActivity());
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        // Null, because this screen makes no requests through a presenter.
        return null;
    }

    @Override
    protected void loadData() {

    }
}
