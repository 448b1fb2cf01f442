/*
 * Opens this app's detail page in an installed app store and asks the server for a newer app
 * version. openFirstInstalledMarket walks one of the static arrays, tests each entry with
 * isPackageInstalled and hands the first match to openMarketDetail. checkAppUpdate sends an update
 * request through ObservableHelper. Its callback then decides whether to start UpdateActivity,
 * show a toast or do nothing.
 */
package com.rennonix.hailive.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.rennonix.hailive.App;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.VersionInfo;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.AddModel;
import com.rennonix.hailive.ui.activitys.UpdateActivity;

import java.util.ArrayList;
import java.util.List;

public class AppMarketHelper {

    /**
     * Each array holds a store package name at index 0 and its display label at index 1.
     */
    public static String[] qqMarketPackages = {"com.tencent.android.qqdownloader", "应用宝"};
    public static String[] xiaomiMarketPackages = {"com.xiaomi.market", "小米应用商店"};
    public static String[] huaweiMarketPackages = {"com.huawei.appmarket", "华为应用市场"};
    public static String[] qihooMarketPackages = {"com.qihoo.appstore", "360手机助手"};
    public static String[] vivoMarketPackages = {"com.bbk.appstore", "VIVO应用商店"};
    public static String[] oppoMarketPackages = {"com.oppo.market", "OPPO应用商店"};
    public static String[] meizuMarketPackages = {"com.meizu.mstore", "魅族应用商店"};

    /**
     * 打开手机对应市场的app详情页
     *
     * @param packages 包名---需要打开的市场的包名
     */
    public static boolean openFirstInstalledMarket(String[] packages, Context context) {
        // Returns true as soon as one entry is installed, after asking that store to show this
        // app; a null or empty array returns false.
        if (packages != null && packages.length >= 1) {
            for (String pk : packages) {
                if (isPackageInstalled(context, pk)) {
                    openMarketDetail(context.getPackageName(), pk, context);
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isPackageInstalled(Context context, String pkg) {
        PackageManager packageManager = context.getPackageManager();
        // Builds a list of every installed package name and searches it, so each call scans the
        // whole package list; flag 0 asks for no extra package details.
        List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
        List resList = new ArrayList();
        if (packageInfoList != null) {
            for (int i = 0; i < packageInfoList.size(); ++i) {
                resList.add(packageInfoList.get(i).packageName);
            }
        }
        return resList.contains(pkg);
    }


    /**
     * @param packageName 对应app包名
     * @param marketId    需要打开的市场的包名
     */
    public static void openMarketDetail(String packageName, String marketId, Context context) {
        try {
            if (TextUtils.isEmpty(packageName)) return;
            // The market scheme with details?id= opens the store's page for the given package,
            // here always this app's own package.
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketId)) {
                // Restricting the intent to the store's package keeps other handlers from taking
                // it; with an empty marketId any store may answer.
                intent.setPackage(marketId);
            }
            // NEW_TASK lets this start from a non-Activity context such as the application; a
            // missing handler raises an exception that the catch only prints.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * @param showNoMessage 0 不显示无新消息提示
     */
    public static void checkAppUpdate(int showNoMessage, Context context) {
        CommonObserver<HttpResult> httpResultCommonObserver = new CommonObserver<HttpResult>() {
            @Override
            protected void onData(HttpResult t) {
                // A failed result is ignored silently, whatever showNoMessage is.
                if (t.isSuccess()) {
                    VersionInfo versionInfo = t.parseObject(VersionInfo.class);
                    int code = versionInfo.getApp_version_code();
                    // The server code must be non-zero and higher than the installed version code
                    // to count as an update.
                    if (code != 0 && code > StringUtils.getAppVersionCode(App.getInstance())) {
                        //提示一次
                        int newAppCode = AppSettings.getNewAppCode();
                        // Prompts when the stored code differs from the offered one, when the
                        // update is mandatory, or when the caller asked for feedback. Example:
                        // installed 10, offered 12, stored 12, mandatory 0: nothing shows with
                        // showNoMessage 0, but UpdateActivity opens with showNoMessage 1.
                        if (newAppCode != code || versionInfo.getMandatory() != 0 || showNoMessage != 0) {
                            UpdateActivity.start(context, versionInfo);
                        }
                    } else {
                        // Only the value 1 produces the up-to-date toast; other non-zero values
                        // still force the prompt above when an update exists.
                        if (showNoMessage == 1) {
                            ToastUtils.showShortToast(context, "已是最新版本");
                        }
                    }
                }
            }
        };
        ObservableHelper.getInstance().subscribeCommon(new AddModel().update(), httpResultCommonObserver);
    }
}
