/*
 * Exposes methods to JavaScript in a WebView of the host activity, so page scripts can share
 * content, open an image gallery, open login, close the activity, start a WeChat payment and dial
 * a phone number. Methods that receive JSON strings parse them with Gson into bean classes and
 * pass the fields on to app helpers. JavaScript interface methods run on a WebView background
 * thread, so share, pay and call post their work to the UI thread with runOnUiThread. Gallery,
 * goto_login, close and bank run on the calling thread. Most entry points catch and print
 * exceptions.
 */
package com.rennonix.hailive.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rennonix.hailive.bean.ImgBean;
import com.rennonix.hailive.bean.ShareBean;
import com.rennonix.hailive.bean.WeChatPost;
import com.rennonix.hailive.ui.activitys.ImagePagerActivity;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.user.LoginActivity;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.ToastUtils;
import com.rennonix.hailive.widget.pictureviewer.PictureViewerConfig;
import com.rennonix.hailive.wxapi.ShareHelper;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;

public class AppJsBridge {
    /**
     * Host activity, used for toasts, starting activities, finishing and posting work to the UI
     * thread; call also casts it to BaseActivity and FragmentActivity.
     */
    private Activity activity;

    public AppJsBridge(Activity context) {
        activity = context;
    }

    /**
     * Checks that all six signed fields are non-empty, then registers the app id with the WeChat
     * SDK and sends a PayReq built from them. Any empty field shows an error toast and sends
     * nothing. A null weChatPost throws here, and pay catches it.
     */
    public void launchWeChatPay(WeChatPost weChatPost) {
        if (TextUtils.isEmpty(weChatPost.getAppid()) || TextUtils.isEmpty(weChatPost.getNoncestr()) ||
                TextUtils.isEmpty(weChatPost.getPartnerid()) || TextUtils.isEmpty(weChatPost.getPrepayid()) ||
                TextUtils.isEmpty(weChatPost.getSign()) || TextUtils.isEmpty(weChatPost.getTimestamp())) {
            ToastUtils.showShortToast(activity, "数据有误，不能支付！！");
            return;
        }
        Logger.d(weChatPost.toString());
        ToastUtils.showShortToast(activity, "正在支付。。。。。");
        // A new API instance is created for each payment, and registerApp runs before sendReq so
        // the request is tied to the app id it carries.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, null);
        msgApi.registerApp(weChatPost.getAppid());

        PayReq request = new PayReq();
        request.appId = weChatPost.getAppid();
        request.partnerId = weChatPost.getPartnerid();
        request.prepayId = weChatPost.getPrepayid();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = weChatPost.getNoncestr();
        request.timeStamp = weChatPost.getTimestamp();
        request.sign = weChatPost.getSign();
        msgApi.sendReq(request);
    }

    /**
     * Parses shareData as a ShareBean on the UI thread and opens the share dialog with its title,
     * description, url, image and id, tagged with the type "live". A parse failure or a null bean
     * shows an error toast instead.
     */
    @JavascriptInterface
    public void share(final String shareData) {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Logger.d("JavascriptInterface:share:===:"+shareData);
                        Gson gson = new Gson();
                        ShareBean bean = gson.fromJson(shareData, ShareBean.class);

                        ShareHelper.showShareDialog(activity,bean.getTitle(),bean.getDescribe(),bean.getUrl(),
                                bean.getImg(),"live",bean.getId());
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showShortToast(activity, "分项数据异常");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Expects JSON for an ImgBean holding the image list and a starting index, and opens
     * ImagePagerActivity on that position with saving allowed into the pictureviewer folder. Any
     * exception is only printed.
     */
    @JavascriptInterface
    public void gallery(final String url) {
        try {
            Logger.d("JavascriptInterface:gallery:===:"+url);
            Gson gson = new Gson();
            ImgBean bean = gson.fromJson(url, ImgBean.class);
            PictureViewerConfig config=new PictureViewerConfig.Builder()
                    .setImageList((ArrayList) bean.getList())
                    .setPosition(bean.getIndex())
                    .setFolder("pictureviewer")
                    .setAllowSave(true)
                    .build();
            ImagePagerActivity.start(activity,config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts LoginActivity from the hosting activity without finishing it.
     */
    @JavascriptInterface
    public void goto_login(){
        try {
            Logger.d("JavascriptInterface:goto_login");
            activity.startActivity(new Intent(activity, LoginActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Finishes the hosting activity, which closes the page.
     */
    @JavascriptInterface
    public void close() {
        try {
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has the same effect as close: it finishes the hosting activity.
     */
    @JavascriptInterface
    public void bank() {
        try {
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses payData as a WeChatPost on the UI thread and hands it to launchWeChatPay. Empty input
     * and JSON that fails to parse each show a toast and start no payment.
     */
    @JavascriptInterface
    public void pay(final String payData) {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(TextUtils.isEmpty(payData)){
                        ToastUtils.showShortToast(activity, "支付数据为空");
                        return;
                    }
                    try {
                        Gson gson=new Gson();
                        WeChatPost post=gson.fromJson(payData,WeChatPost.class);
                        launchWeChatPay(post);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showShortToast(activity, "数据有误，不能支付！！");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dials phone once CALL_PHONE is granted. The activity is cast to BaseActivity to request the
     * permission through its helper and to FragmentActivity for RxPermissions, and a failed cast
     * is caught and printed. RxPermissions emits whether the permission was granted and passes
     * that to dialPhone.
     */
    @JavascriptInterface
    public void call(final String phone) {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (StringUtils.isEmpty(phone)) {
                        ToastUtils.showShortToast(activity, "没有号码");
                        return;
                    }
                    try {
                        BaseActivity baseActivity = (BaseActivity) activity;
                        baseActivity.requestAppPermissions(new String[]{Manifest.permission.CALL_PHONE}, 100);
                        new RxPermissions((FragmentActivity) activity)
                                .request(Manifest.permission.CALL_PHONE)
                                .subscribe(granted -> {
                                    dialPhone(phone, granted);
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // When granted, builds an ACTION_DIAL intent with a tel: URI, but returns without
                // starting it if checkSelfPermission reports CALL_PHONE as not granted at that
                // moment. When denied, a toast asks the user to enable the permission in settings.
                private void dialPhone(String phone, Boolean granted) throws Exception {
                    if (granted) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null));
                        //检测权限拨打电话
                        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        activity.startActivity(intent);
                    } else {
                        ToastUtils.showShortToast(activity, "请在设置中打开拨号权限");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
