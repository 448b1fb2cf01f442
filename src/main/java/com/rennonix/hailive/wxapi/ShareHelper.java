/*
 * Sends share requests to WeChat, QQ, Qzone and Weibo through their SDKs, and shows the bottom
 * sheet that lets the user pick one. showShareSheet builds six ShareBean entries and hands them,
 * with the share data, to ShareSheetAdapter. Its click listener then calls back into shareWebpage,
 * shareWeibo, shareQQ or shareQzone by list position. Where a thumbnail is needed, Glide loads it
 * asynchronously and the request is sent from the load callback, so the share finishes after the
 * calling method has returned. Two static fields are shared across calls: shareHandler, which
 * shareWeibo must set before shareWeiboMessage uses it, and shareState, which limits a webpage
 * share to one send per load.
 */
package com.rennonix.hailive.wxapi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.rennonix.hailive.App;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.ShareBean;
import com.rennonix.hailive.util.DialogUtils;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.ToastUtils;
import com.rennonix.qiniuyun.widget.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 原生QQ、微信、微博分享库
 */
public class ShareHelper {

    /**
     * Guard for the image branch of shareWebpageWithCallback. The Glide callback sends only while
     * the value is 1 and then sets it to 2, so a later onResourceReady finds 2 and sends nothing
     * until the end of a shareWebpageWithCallback call sets it back to 1.
     */
    private static int shareState = 1;

    /**
     * Assigned by shareWeibo on every call and read by shareWeiboMessage, including from its Glide
     * callback, so it must be set before shareWeiboMessage runs.
     */
    public static WbShareHandler shareHandler;

    // QQ分享QZone
    public static void shareQzone(final Context context, String title, String desc, String url, String img) {
        try {
            final Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
            final Bundle bundle = new Bundle();
            // Image-and-text type. The Qzone image key takes a list, so the single image URL is
            // wrapped in an ArrayList below and left out when img is empty.
            bundle.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
            // The title keeps its first 30 characters and the summary its first 80, so a
            // 45-character title keeps characters 0 to 29. A null title or desc throws
            // NullPointerException here, which the outer catch only prints, so nothing is shared.
            if (title.length() > 30) {
                title = title.substring(0, 30);
            }
            bundle.putString(QzoneShare.SHARE_TO_QQ_TITLE, title);
            if (desc.length() > 80) {
                desc = desc.substring(0, 80);
            }
            bundle.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, desc);
            bundle.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, url);
            if (!StringUtils.isEmpty(img)) {
                ArrayList<String> imgList = new ArrayList<>();
                imgList.add(img);
                bundle.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, imgList);
            }
            // ActivityUtils.getActivity resolves the Activity behind context, and the share call
            // is posted to its UI thread. Results come back to the listener as toasts: success,
            // the SDK's error message, or cancel.
            ActivityUtils.getActivity(context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tencent.shareToQzone(ActivityUtils.getActivity(context), bundle, new IUiListener() {
                        @Override
                        public void onComplete(Object o) {
                            ToastUtils.showShortToast(context, "分享成功");
                        }

                        @Override
                        public void onError(UiError uiError) {
                            ToastUtils.showShortToast(context, uiError.errorMessage);
                        }

                        @Override
                        public void onCancel() {
                            ToastUtils.showShortToast(context, "分享取消");
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // QQ分享Friends
    public static void shareQQ(final Context context, String title, String desc, String url, String img) {
        try {
            final Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
            final Bundle bundle = new Bundle();
            // Same limits and flow as shareQzone, but the default QQ type takes the image as one
            // URL string rather than a list.
            bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            if (title.length() > 30) {
                title = title.substring(0, 30);
            }
            bundle.putString(QQShare.SHARE_TO_QQ_TITLE, title);
            if (desc.length() > 80) {
                desc = desc.substring(0, 80);
            }
            bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, desc);
            bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
            if (!StringUtils.isEmpty(img)) {
                bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, img);
            }
            ActivityUtils.getActivity(context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tencent.shareToQQ(ActivityUtils.getActivity(context), bundle, new IUiListener() {
                        @Override
                        public void onComplete(Object o) {
                            ToastUtils.showShortToast(context, "分享成功");
                        }

                        @Override
                        public void onError(UiError uiError) {
                            ToastUtils.showShortToast(context, uiError.errorMessage);
                        }

                        @Override
                        public void onCancel() {
                            ToastUtils.showShortToast(context, "分享取消");
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 微博分享
    public static void shareWeibo(Context context, String text, String title, String url, String img) {
        // The Weibo SDK is installed on every call, outside the try block, before the check for
        // the client app.
        WbSdk.install(context, new AuthInfo(
                context, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", ""));
        try {
            // Without the Weibo app installed, the user gets a toast and nothing is shared.
            if (!StringUtils.isAppInstalled(context, "com.sina.weibo")) {
                ToastUtils.showShortToast(context, "请先安装微博客户端");
                return;
            }
            // context is cast to Activity, so a non-Activity context throws ClassCastException,
            // which is caught below and only printed. The handler goes into the static field
            // because shareWeiboMessage reads it from there.
            shareHandler = new WbShareHandler((Activity) context);
            shareHandler.registerApp();
            shareWeiboMessage(context, text, title, url, img);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new opaque ARGB_8888 bitmap of the same size, with each pixel's colour composited
     * over white by its alpha. Hue is kept and only transparency is removed; null input gives
     * null.
     */
    public static Bitmap toGrayscale(Bitmap bmpOriginal) {
        if (bmpOriginal == null) {
            return null;
        }
        int width, height;
        height = bmpOriginal.getHeight();
        width = bmpOriginal.getWidth();
        Bitmap bmpGrayscale = null;
        // Pixels are read one by one with getPixel in row-major order, so index y * width + x
        // matches the layout createBitmap expects for a stride of width.
        int[] pixels = new int[width * height];
        int index = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[index] = toGrayPixel(bmpOriginal.getPixel(x, y));
                index++;
            }
        }
        bmpGrayscale = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        return bmpGrayscale;
    }

    /**
     * Color.rgb rebuilds the pixel with alpha set to 255, so the result is fully opaque.
     */
    private static int toGrayPixel(int argb) {
        int alpha = Color.alpha(argb);
        int red = Color.red(argb);
        int green = Color.green(argb);
        int blue = Color.blue(argb);
        return Color.rgb(blendWithWhite(red, alpha), blendWithWhite(green, alpha), blendWithWhite(blue, alpha));
    }

    // 按透明度将颜色分量叠加到白色背景上
    private static int blendWithWhite(int channel, int alpha) {
        // Linear blend toward white with integer division. For example, channel 100 at alpha 128
        // gives 100*128/255 = 50, plus 255-128 = 127, so 177; alpha 255 keeps the channel and
        // alpha 0 gives 255.
        int value = channel * alpha / 255 + 255 - alpha;
        // For channels 0 to 255 the sum never passes 255 (channel 255 gives alpha + 255 - alpha),
        // so the cap only limits out-of-range input.
        return value <= 255 ? value : 255;
    }

    private static TextObject buildTextObject(String description, String title, String url) {
        TextObject textObject = new TextObject();
        textObject.text = description;
        textObject.title = title;
        textObject.actionUrl = url;
        return textObject;
    }

    /**
     * Without an image, the text message is shared at once. With one, Glide loads it at 200 by 200
     * and the share is sent only from onResourceReady, so it happens after this method returns,
     * and not at all if no bitmap is delivered.
     */
    private static void shareWeiboMessage(Context context, String des, String title, String url, String img) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.textObject = buildTextObject(des, title, url);
        if (StringUtils.isEmpty(img)) {
            try {
                shareHandler.shareMessage(weiboMessage, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            final ImageObject imageObject = new ImageObject();
            Glide.with(context)
                    .asBitmap()
                    .load(img)
                    .into(new SimpleTarget<Bitmap>(200, 200) {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            try {
                                imageObject.setImageObject(bitmap);// 将缩略图对象传递到分享对象中
                                weiboMessage.imageObject = imageObject;// 将缩略图对象放到微博实体类中
                                shareHandler.shareMessage(weiboMessage, false); // 发起分享请求
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    // 分享微信小程序
    public static void shareMiniProgram(Context context, String url, String desc, String img) {
        // Sends a WeChat mini program card to a chat. url serves both as the page path inside the
        // mini program and as the webpage fallback.
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        // 小程序分享
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = url; // 兼容低版本的网页链接
        // The mini program type depends on the integer resource a_share_debug: 1 selects
        // MINIPTOGRAM_TYPE_RELEASE and any other value selects MINIPROGRAM_TYPE_PREVIEW.
        boolean isDebug = App.getInstance().getResources().getInteger(R.integer.a_share_debug) == 1;
        if (isDebug) {
            miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        } else {
            miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW;
        }
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";  // 小程序原始id
        miniProgramObj.path = url;  //小程序页面路径；
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = desc;
        // The progress dialog is dismissed only in onResourceReady, which also builds and sends
        // the request, so it stays up until the thumbnail arrives.
        Dialog dialog = DialogUtils.showProgressDialog(context, "加载中");
        dialog.show();
        Object imgSource = img;
        // An empty img falls back to the bundled ic_share_mini_default resource, so Glide always
        // has a source to load.
        Glide.with(context)
                .asBitmap()
                .load(StringUtils.isEmpty(img) ? Integer.valueOf(R.mipmap.ic_share_mini_default) : imgSource)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        dialog.dismiss();
                        msg.thumbData = StringUtils.bitmapToBytes(resource, 120);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = "miniProgram";
                        req.message = msg;
                        // WXSceneSession sends the card to a chat, never to the timeline.
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        api.sendReq(req);
                    }
                });
    }

    // 弹出分享框
    public static void showShareDialog(final Context context, String title, String desc, final String url, String img, String reportTitle, final String reportId) {
        // Passes isOwnContent false and no callback, so the sixth item always shows the report
        // label when reportId is set.
        showShareSheet(context, title, desc, url, img, reportTitle, reportId, false, null);
    }

    /**
     * Called by the sixth sheet item when the user is logged in and isOwnContent is true. The
     * sheet only calls it and leaves the action to the implementer.
     */
    public interface ReportCallback {
        void onActionConfirmed();
    }

    /**
     * Uses desc as the share title when title is empty and shows a cancelable BottomSheetDialog.
     * Its RecyclerView gets six items whose positions must match the branches in
     * ShareItemClickListener: 0 WeChat chat, 1 Moments, 2 Weibo, 3 QQ, 4 Qzone, 5 delete or
     * report.
     */
    public static void showShareSheet(final Context context, String title, final String desc, final String url, final String img, final String reportTitle, final String reportId, final boolean isOwnContent, final ReportCallback callback) {
        String t = title;
        if (StringUtils.isEmpty(t)) {
            t = desc;
        }
        final String shareTitle = t;
        final BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.BottomSheetDialog);
        View view  = View.inflate(context, R.layout.dialog_share_sheet, null);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // 微信、朋友圈、微博、QQ、QQ空间、举报或删除
        List<ShareBean> shareBeanList = new ArrayList<>();
        // Six beans are always added. When reportId is empty, the sixth gets no title or icon but
        // still sits at position 5.
        for (int i = 0; i < 6; i++) {
            ShareBean shareBean = new ShareBean();
            if (i == 0) {
                shareBean.setTitle("微信好友");
                shareBean.setRes(R.mipmap.share_icon_weixin);
            } else if (i == 1) {
                shareBean.setTitle("朋友圈");
                shareBean.setRes(R.mipmap.share_icon_pengyouquan);
            } else if (i == 2) {
                shareBean.setTitle("微博");
                shareBean.setRes(R.mipmap.share_icon_weibo);
            } else if (i == 3) {
                shareBean.setTitle("QQ好友");
                shareBean.setRes(R.mipmap.share_icon_qq);
            } else if (i == 4) {
                shareBean.setTitle("QQ空间");
                shareBean.setRes(R.mipmap.share_icon_qzone);
            } else if (i == 5 && !StringUtils.isEmpty(reportId)) {
                if (isOwnContent) {
                    shareBean.setTitle("删除");
                    shareBean.setRes(R.mipmap.dy4);
                } else {
                    shareBean.setTitle("举报");
                    shareBean.setRes(R.mipmap.dy14);
                }
            }
            shareBeanList.add(shareBean);
        }
        RecyclerView mRvShare = (RecyclerView) view.findViewById(R.id.rv_share);
        // Landscape uses one horizontal scrolling row and portrait a three-column grid;
        // ShareSheetAdapter sizes each item to fit the chosen layout.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mRvShare.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        } else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mRvShare.setLayoutManager(new GridLayoutManager(context, 3));
        }
        // Both titles are passed: Weibo later receives the raw title and the other channels
        // receive shareTitle. reportTitle becomes the adapter's reportName.
        mRvShare.setAdapter(new ShareSheetAdapter(R.layout.item_share_sheet, shareBeanList, context, dialog, shareTitle, desc, url, img, title, isOwnContent, callback, reportTitle, reportId));
        View tvCancel = view.findViewById(R.id.tv_open_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Same as shareWebpageWithCallback without a callback. isFirends true posts to Moments and
     * false sends to a chat.
     */
    public static void shareWebpage(Context context, String shareTitle, String desc, final String url, String img, final boolean isFirends) {
        shareWebpageWithCallback(context, shareTitle, desc, url, img, isFirends, null);
    }

    /**
     * Called right after sendReq hands the request to WeChat, not when WeChat reports a result.
     */
    public interface ShareResultCallback {
        void onShareSent();
    }

    /**
     * Shares url as a WeChat webpage card. Without img, the bundled ic_share_thumb is flattened
     * over white by toGrayscale and the request is sent before returning. With img, Glide loads a
     * 200 by 200 bitmap and the send happens from onResourceReady under the shareState guard.
     */
    public static void shareWebpageWithCallback(Context context, String shareTitle, String desc, final String url, String img, final boolean isFirends, final ShareResultCallback callback) {
        final IWXAPI api = WXAPIFactory.createWXAPI(context,
                "YOUR_WECHAT_APP_ID", true);
        final WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.mediaObject = webpage;
        msg.title = shareTitle;
        // An empty or null desc is passed through unchanged; a longer one keeps 50 characters, so
        // a 72-character description keeps its first 50.
        if (StringUtils.isEmpty(desc)) {
            msg.description = desc;
        } else {
            if (desc.length() > 50) {
                msg.description = desc.substring(0, 50);
            } else {
                msg.description = desc;
            }
        }
        // The dialog is shown only in the image branch and is dismissed once the bitmap arrives.
        final Dialog dialog = DialogUtils.showProgressDialog(context, "加载中");
        if (StringUtils.isEmpty(img)) {
            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_share_thumb);
            Bitmap thumbBmp = toGrayscale(bmp);
            msg.thumbData = StringUtils.bitmapToBytes(
                    thumbBmp, 32);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "webpage";
            req.message = msg;
            req.scene = isFirends ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
            if (callback != null) {
                callback.onShareSent();
            }
        } else {
            dialog.show();
            // thumbnail(0.5f) adds a half-size request whose result can reach onResourceReady
            // before the full image does. The shareState check stops a second delivery from
            // sending again.
            Glide.with(context)
                    .asBitmap()
                    .load(img)
                    .thumbnail(0.5f)
                    .into(new SimpleTarget<Bitmap>(200, 200) {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            dialog.dismiss();
                            msg.thumbData = StringUtils.bitmapToBytes(
                                    bitmap, 32);
                            // 构造一个请求
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = "webpage";
                            req.message = msg;
                            req.scene = isFirends ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                            // 调用api接口，发送数据到微信
                            if (shareState == 1) {
                                api.sendReq(req);
                                if (callback != null) {
                                    callback.onShareSent();
                                }
                                // Set after the first send, so later deliveries for this load are
                                // skipped.
                                shareState = 2;
                            }
                        }
                    });
        }
        // Runs on every call in both branches, re-arming the guard so a new share is not blocked
        // by the 2 left from an earlier one.
        shareState = 1;
    }

}
