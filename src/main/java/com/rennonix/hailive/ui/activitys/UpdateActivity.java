/*
 * Shows an app-update prompt built from a VersionInfo. start() copies its fields into Intent
 * extras, readIntentArgs() reads them back into fields, and initContent() shows the release text
 * and image. The upgrade button first tries the comma-separated store package list through
 * AppMarketHelper; if no market opens, it opens the APK URL, or the default download page, with
 * ACTION_VIEW. A mandatory value of 2 makes both cancel and back leave the screen open. On Android
 * 8.0 and later, the permission callback checks the unknown-sources install permission. If it is
 * missing, it opens that settings screen for a result; otherwise, or when that screen returns
 * RESULT_OK, it calls SdkCalls.downloadUpdate.
 */
package com.rennonix.hailive.ui.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.VersionInfo;
import com.rennonix.hailive.statusbar.StatusBarUtils;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.util.AppMarketHelper;
import com.rennonix.hailive.util.AppSettings;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.ToastUtils;

import e.h.a.SdkCalls;

public class UpdateActivity extends BaseActivity {

    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.tv_info)
    TextView tv_info;
    /**
     * readIntentArgs can replace this with null when the extra is absent, so it is checked with
     * StringUtils.isEmpty before it replaces downloadUrl.
     */
    String apkUrl = "";
    /**
     * The fallback page for openDownloadUrl. The upgrade click overwrites it with apkUrl when
     * apkUrl is non-empty.
     */
    String downloadUrl = "https://www.pgyer.com/sampleapp";
    String imgUrl;
    String content;
    String storePackageName;
    /**
     * 2 blocks both the cancel button and back. Any other value, including the default 0 when the
     * extra is missing, lets the user dismiss.
     */
    private int mandatory;
    /**
     * Defaults to 0 when the extra is missing, and 0 is never passed to saveNewAppCode on cancel.
     */
    private int versionCode;

    /**
     * Request code for the install-sources settings screen. onActivityResult compares against it,
     * e.g. 20 starts the download and any other code is ignored.
     */
    int requestCode = 20;

    /**
     * A null versionInfo starts nothing. The extra keys here must match the ones read in
     * readIntentArgs.
     */
    public static void start(Context context, VersionInfo versionInfo) {
        if (versionInfo == null) return;
        Intent intent = new Intent(context, UpdateActivity.class);
        intent.putExtra("apkUrl", versionInfo.getApk_url());
        intent.putExtra("img", versionInfo.getImg());
        intent.putExtra("info", versionInfo.getContent());
        intent.putExtra("store_package_name", versionInfo.getStore_package_name());
        intent.putExtra("app_version_code", versionInfo.getApp_version_code());
        intent.putExtra("mandatory", versionInfo.getMandatory());
        context.startActivity(intent);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_upgrade})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // With mandatory 2 the cancel tap falls through to break, so the activity stays
                // open.
                if (mandatory != 2) {
                    // Only a non-zero version code is handed to AppSettings.saveNewAppCode before
                    // the screen closes.
                    if (versionCode != 0) {
                        AppSettings.saveNewAppCode(versionCode);
                    }
                    finish();
                }
                break;
            case R.id.tv_upgrade:
                boolean open = false;
                // Splitting on commas lets one value list several store packages, e.g. "a,b" is
                // passed as two entries. Any exception is caught and leaves open false, so the
                // download fallback still runs.
                if(!StringUtils.isEmpty(storePackageName)){
                    try {
                        open = AppMarketHelper.openFirstInstalledMarket(storePackageName.split(","),this);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                if(!open){
                    // If apkUrl is empty, downloadUrl keeps its default page.
                    if (!StringUtils.isEmpty(apkUrl)) downloadUrl = apkUrl;
                    openDownloadUrl();
                }
                break;

        }
    }

    @Override
    public void onPermissionDenied(int p) {
        // A denied permission falls back to opening the download page instead of installing
        // in-app.
        openDownloadUrl();
    }

    @Override
    public void onPermissionGranted(int code) {
        super.onPermissionGranted(code);
        installApk();
    }

    /**
     * Below Android 8.0 nothing happens here.
     */
    private void installApk() {
        // Android 8.0及以上版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // If the install permission is missing, the settings screen opens and the download
            // waits for onActivityResult. If it is granted, the download starts at once.
            if(!canInstallPackages(this)){
                openInstallSettings(this);
            }else {
                ToastUtils.showShortToast(this, "正在后台下载,请稍后");
                SdkCalls.downloadUpdate(this);
            }
        }
    }

    private void openDownloadUrl() {
        Uri uri = Uri.parse(downloadUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update;
    }

    @Override
    protected BasePresenter createPresenter() {
        // There is no presenter; the screen works only from its intent extras.
        return null;
    }

    @Override
    protected void readIntentArgs() {
        // getStringExtra returns null for any missing key, so every string field here can be null.
        apkUrl = getIntent().getStringExtra("apkUrl");
        imgUrl = getIntent().getStringExtra("img");
        content = getIntent().getStringExtra("info");
        storePackageName = getIntent().getStringExtra("store_package_name");
        mandatory = getIntent().getIntExtra("mandatory", 0);
        versionCode = getIntent().getIntExtra("app_version_code", 0);
    }

    @Override
    protected void initContent() {

        StatusBarUtils.setStatusBarMode(this, true);
        // Empty or null content leaves tv_info as the layout defines it. Otherwise the text
        // becomes scrollable, so long release notes fit in a fixed-height view.
        if (!StringUtils.isEmpty(content)) {
            tv_info.setMovementMethod(ScrollingMovementMethod.getInstance());
            tv_info.setText(content);
        }
        // big_banner_default is passed as the placeholder for a missing or still-loading image.
        ImageLoader.loadImage(context, imgUrl, iv_img,R.drawable.big_banner_default);
    }

    @Override
    public void onBackPressed() {
        // Mirrors the cancel rule: a mandatory update swallows back as well.
        if (mandatory == 2) return;
        super.onBackPressed();
    }

    /**
     * 判断是否可以安装apk
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private boolean canInstallPackages(Context context) {
        // A null context reports that installs are not allowed.
        if (context == null) {
            return false;
        }
        return context.getPackageManager().canRequestPackageInstalls();
    }

    /**
     * 打开安装权限设置界面
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void openInstallSettings(Context context) {
        if (context == null) {
            return;
        }
        //开启安装权限的设置界面
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        ((Activity) context).startActivityForResult(intent, requestCode);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return that carries this screen's own request code starts the download;
        // any other result does nothing here.
        if (resultCode == Activity.RESULT_OK) {
            // The parameter shadows the field, so this.requestCode is needed to compare against
            // the stored value of 20.
            if (requestCode == this.requestCode) {
                SdkCalls.downloadUpdate(this);
            }
        }
    }

}
