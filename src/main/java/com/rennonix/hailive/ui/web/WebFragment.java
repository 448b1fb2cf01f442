/*
 * Hosts an X5 web view and gives its page native services through a JavaScript object named "APP".
 * initView loads one of four things: a given URL, the signed order page, inline HTML, or a signed
 * goods or live page. Bridge calls store state in fields that later callbacks read: headerData
 * drives the header buttons, jsCodeJson and pickMode steer media uploads, payOrderNo is reported
 * back on the next resume, and clearHistoryNext trims back history after the next navigation. For
 * media, showPickerDialog starts a camera or album screen with request code 18, and
 * onActivityResult takes the selection from DataInfo.SELECTIMAGES. A video is uploaded with a
 * fetched token together with its thumbnail, while images go through ImageUploader. Each result is
 * handed back to the page by evaluating a JavaScript call on the UI thread.
 */
package com.rennonix.hailive.ui.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qiniu.pili.droid.shortvideo.PLShortVideoUploader;
import com.qiniu.pili.droid.shortvideo.PLUploadProgressListener;
import com.qiniu.pili.droid.shortvideo.PLUploadResultListener;
import com.qiniu.pili.droid.shortvideo.PLUploadSetting;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.DataInfo;
import com.rennonix.hailive.bean.HeadrData;
import com.rennonix.hailive.bean.ShoppingLiveData;
import com.rennonix.hailive.bean.WeChatPost;
import com.rennonix.hailive.net.AppConstants;
import com.rennonix.hailive.net.log.LogUtil;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.util.SignUtils;
import com.rennonix.hailive.util.DialogUtils;
import com.rennonix.hailive.util.ToastUtils;
import com.rennonix.hailive.util.WebViewUtil;
import com.rennonix.hailive.util.EventMessage;
import com.rennonix.hailive.util.StatusBarHelper;
import com.rennonix.hailive.util.ImageUploader;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.mvp.model.InteractionModel;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.ui.detail.VideoAdvActivity;
import com.rennonix.hailive.ui.imageselect.CameraActivity;
import com.rennonix.hailive.ui.imageselect.SelectPhotoActivity;
import com.rennonix.hailive.ui.live.LivePhoneDetailActivity;
import com.rennonix.hailive.ui.live.LiveTvDetailActivity;
import com.rennonix.hailive.ui.live.PushReadyActivity;
import com.rennonix.hailive.widget.ProgressDialog;
import com.rennonix.hailive.widget.X5WebView;
import com.rennonix.hailive.widget.AppJsBridge;
import com.rennonix.imagevideoselect.util.BitmapSaver;
import com.rennonix.imagevideoselect.entry.Image;
import com.rennonix.qiniuyun.widget.CustomProgressDialog;

import util.log.core.Logger;

import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is also the short-video uploader's result and progress listener; initVideoUploader
 * registers it with both roles, so the onUpload* methods below are driven by that uploader.
 */
public class WebFragment extends BaseFragment implements PLUploadResultListener, PLUploadProgressListener {
    /**
     * Title bar container. initView hides it, and it is shown again when a "title" argument is
     * present or when header() reports an androidbgheight other than "0".
     */
    @BindView(R.id.msg_input)
    FrameLayout fl_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    /**
     * Image form of the right header button. header() shows either this or btn_right, never both,
     * and OnClick runs the same right-view JavaScript for either.
     */
    @BindView(R.id.iv_more)
    ImageView iv_help;
    @BindView(R.id.progressBar)
    ProgressBar progress_bar;
    @BindView(R.id.webview)
    X5WebView mWebView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.btn_right)
    TextView btn_right;
    /**
     * Content container that onShowCustomView removes from its parent while a fullscreen custom
     * view is shown; onHideCustomView puts it back.
     */
    @BindView(R.id.fl_content)
    FrameLayout mFL_content;
    @BindView(R.id.line1)
    View line1;
    /**
     * Spacer above the content that stands in for the status bar. darkMode and set_statusbar size
     * it, and inside VideoAdvActivity its minimum height is reset to 0.
     */
    @BindView(R.id.fl_status)
    FrameLayout mFL_status;
    private PLShortVideoUploader videoUploader;
    /**
     * Holds the selection when the first picked item is a video; it is the same list object as
     * DataInfo.SELECTIMAGES.
     */
    public List<Image> selectImages;
    /**
     * When true, uploadImageToWeb only records the thumbnail URL in uploadedUrl and makes no
     * JavaScript call; onUploadVideoSuccess reports the video and thumbnail together instead.
     */
    private boolean isVideo;
    /**
     * Dialog for the video upload. It is shown in onActivityResult, updated by onUploadProgress,
     * and dismissed on success, on failure, or when the token reply is not 200.
     */
    public CustomProgressDialog progressDialog;
    public ArrayList<Image> selectedImages = new ArrayList<>();
    /**
     * Set to 1 by get_goods_file, which batch-uploads every selected image and calls
     * APP_add_images. Set to 0 by getimg, which uploads one image and calls the page's
     * codestart/codeend pair.
     */
    private int pickMode;
    /**
     * Set by getimg. The page receives the uploaded URL as the JavaScript codestart + url +
     * codeend. For example, codestart "setImg('" with codeend "')" and url "u" runs setImg('u').
     */
    public JSONObject jsCodeJson;
    public HashMap<String, String> params;
    public String text = "";
    /**
     * uploadedUrl holds the URL of the last file uploaded through uploadImageToWeb; content is
     * inline HTML taken from the "content" argument.
     */
    private String webUrl = "", uploadedUrl = "", content;
    private String url;
    /**
     * darkMode defaults to true when the argument is absent. clearHistoryNext is raised by
     * goto_myorder and cleared by the next doUpdateVisitedHistory.
     */
    private boolean darkMode = true, clearHistoryNext = false;
    /**
     * statusBarHeight is measured once in initView and returned to the page by
     * get_android_statusbar_height. A matchType above 0 turns on repeated viewport injection and
     * touch capture for the web view.
     */
    private int statusBarHeight, matchType = 0;
    private String title;
    private String shareTitle, shareContent, shareImg, lastPageUrl = "", liveId = "",goodsId="";
    private String joinedImages = "";
    /**
     * Duration of the uploaded video, sent to APP_add_video: the picked item's duration divided by
     * 1000 with integer division, so 15400 becomes 15.
     */
    private long videoDuration;
    /**
     * Header layout sent by the page through header(). It stays null until the page calls
     * header(), and OnClick relies on that null case.
     */
    public HeadrData headerData;

    /**
     * Order number of a payment started by launchWeChatPay. onResume passes it to the page and
     * then empties it.
     */
    private String payOrderNo;

    /**
     * Runs the actions that the page configured through header() when one of the three header
     * controls is tapped.
     */
    @OnClick({R.id.iv_back, R.id.btn_right,R.id.iv_more})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                try {
                    // Type "back" closes the activity; type "js" runs the configured script; any
                    // other type does nothing. If header() never ran, headerData is null, the call
                    // throws, and the catch below finishes the activity, so back still closes the
                    // screen.
                    if (headerData.getLeftview().getFunc().getType().equals("back")) {
                        getActivity().finish();
                    } else if (headerData.getLeftview().getFunc().getType().equals("js")) {
                        // evaluateJavascript has to run on the UI thread, so the call is posted
                        // there; the result callback is left empty because nothing is returned to
                        // native code.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mWebView.evaluateJavascript("javascript:" + headerData.getLeftview().getFunc().getJscode(), new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String s) {

                                    }
                                });
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getActivity().finish();
                }
                break;
            case R.id.btn_right:
                try {
                    // With no header config or no right view, a tap does nothing. Unlike the back
                    // button, no activity is finished here.
                    if (null == headerData || headerData.getRightview() == null) {
                        break;
                    }
                    if (headerData.getRightview().getFunc().getType().equals("js")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                try {
                                    mWebView.evaluateJavascript("javascript:" + headerData.getRightview().getFunc().getJscode(), new ValueCallback<String>() {
                                        @Override
                                        public void onReceiveValue(String s) {

                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Runs exactly the same right-view action as btn_right, because header() shows the
            // right control either as text or as an image.
            case R.id.iv_more:
                try {
                    if (null == headerData || headerData.getRightview() == null) {
                        break;
                    }
                    if (headerData.getRightview().getFunc().getType().equals("js")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                try {
                                    mWebView.evaluateJavascript("javascript:" + headerData.getRightview().getFunc().getJscode(), new ValueCallback<String>() {
                                        @Override
                                        public void onReceiveValue(String s) {

                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void initArgs() {
        // Reads the launch arguments before the view is built; initView reads url, live_id,
        // goods_id and title separately.
        webUrl = getArguments().getString("webUrl");
        shareTitle = getArguments().getString("share_title");
        shareContent = getArguments().getString("share_content");
        shareImg = getArguments().getString("share_img");
        content = getArguments().getString("content");
        darkMode = getArguments().getBoolean("darkMode", true);
        matchType = getArguments().getInt("match_type", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web;
    }

    @Override
    protected void onEventMessage(EventMessage msgEvent) {
        switch (msgEvent.getCode()) {
            // Code 0x10 makes the page's login(userId, sign) function receive the current user id
            // and a signature computed over {user_id}.
            case 0x10:
                try {
                    final HashMap<String, String> params = new HashMap<>();
                    params.put("user_id", UserSession.getUserId());
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mWebView.loadUrl("javascript:login('" + UserSession.getUserId() + "','" + SignUtils.sign(params) + "')");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results with request code 18 are handled; showPickerDialog passes that
        // code to both the camera and the album screens.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 18) {
                try {
                    // A positive duration means the picked item is a video
                    if (DataInfo.SELECTIMAGES.get(0).getDuration() > 0) {
                        isVideo = true;
                        // The dialog is shown before the token request starts; uploadImage or the
                        // uploader callbacks dismiss it.
                        progressDialog.show();
                        selectImages = DataInfo.SELECTIMAGES;

                        // Only the first selected item is uploaded as the video.
                        uploadImage(selectImages.get(0));
                    } else {
                        isVideo = false;
                        try {
                            selectedImages = (ArrayList<Image>) DataInfo.SELECTIMAGES;
                            String imagePath;
                            // When the item carries thumbnail bytes, they are decoded and saved as
                            // a file under the cache subdirectory "image_select", and that file is
                            // uploaded. Otherwise the item's own path is used.
                            if( selectedImages.get(0).getThumbnailBytes() != null ){
                                Bitmap bitmap = BitmapFactory.decodeByteArray(selectedImages.get(0).getThumbnailBytes(), 0, selectedImages.get(0).getThumbnailBytes().length);
                                String imageCachePath = getActivity().getCacheDir().getPath() + File.separator + "image_select";
                                imagePath = BitmapSaver.saveBitmap(bitmap, imageCachePath);
                            }
                            else{
                                imagePath = selectedImages.get(0).getPath();
                            }
                            // Batch mode uploads the whole selectedImages list; single mode
                            // uploads only imagePath, with an empty token.
                            if (pickMode == 1)
                                uploadSelectedImages();
                            else
                                uploadImageToWeb(imagePath, "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // The web view is torn down before the fragment's own destroy runs.
        WebViewUtil.destroy(mWebView);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("执行onResume");
        try {
            // A non-empty payOrderNo means launchWeChatPay ran. The first resume afterwards hands
            // it to the page's pay_result and empties it, so later resumes do not report it again.
            if (!StringUtils.isEmpty(payOrderNo) && null != mWebView) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Logger.log("执行javascript");
                        mWebView.loadUrl("javascript:pay_result('" + payOrderNo + "')");
                        payOrderNo = "";
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView(View root) {
        // Cached here so the bridge can return it to the page without measuring again.
        statusBarHeight = StringUtils.getStatusBarHeight(getActivity());
        try {
            url = getArguments().getString("url");
            Logger.log("url:" + webUrl);

            liveId = getArguments().getString("live_id");
            goodsId = getArguments().getString("goods_id");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // In dark mode the status bar is made transparent, and the spacer takes its height so
        // content starts below the system bar.
        if (darkMode) {

            StatusBarHelper.setStatusBarTransparent(getActivity());

            mFL_status.setMinimumHeight(StringUtils.getStatusBarHeight(getActivity()));
        }
        // The title bar and divider start hidden; the title argument below or a header() call from
        // the page can show them.
        fl_title.setVisibility(View.GONE);
        line1.setVisibility(View.GONE);

        // The dialog and uploader are created before initWebView and any load, because upload
        // callbacks triggered by the page use both.
        progressDialog = new CustomProgressDialog(getActivity());
        initVideoUploader();
        initWebView();
        //网络加载
        if (!StringUtils.isEmpty(url)) {
            // Load order: the url argument comes first, where the special value "type_order" opens
            // the signed order page. If there is no url, inline content is used; if there is no
            // content either, a signed goods or live page is loaded.
            if (url.equals("type_order")) {
                loadOrderPage();
            } else {
                mWebView.loadUrl(url);
            }
        } else if (!StringUtils.isEmpty(content)) {

            mWebView.getSettings().setDefaultTextEncodingName("UTF -8");
            mWebView.getSettings().setDefaultFontSize((int) getResources().getDimension(R.dimen.web_default_font_size));
            // Inline HTML gets 14dp of horizontal padding and the default font size from
            // resources.
            int padding = StringUtils.dp2px(getActivity(), 14);
            mWebView.setPadding(padding, 0, padding, 0);
            try {
                // Every "<img" gets an inline style so images fit the width. For example "<img
                // src=a>" becomes "<img style='width:100% !important;height:auto'  src=a>".
                content = content.replace("<img", "<img style='width:100% !important;height:auto' ");
            } catch (Exception e) {
                e.printStackTrace();
            }
            mWebView.loadData(content, "text/html; charset=UTF-8", null);
        }else {
            // The signature covers the same keys as the query string apart from sign itself. For
            // example, live_id "7" signs {user_id, live_id:"7"} and loads
            // LIVE_URL?user_id=…&live_id=7&sign=…. With no live id, goods_id is added only when
            // present.
            params = new HashMap<>();
            params.put("user_id",UserSession.getUserId());
            if(TextUtils.isEmpty(liveId)){
                //商品
                if(StringUtils.isEmpty(goodsId)){
                    mWebView.loadUrl(AppConstants.GOODS_URL + "?user_id=" + UserSession.getUserId() + "&sign=" + SignUtils.sign(params));
                }else {
                    params.put("goods_id",goodsId);
                    mWebView.loadUrl(AppConstants.GOODS_URL + "?user_id=" + UserSession.getUserId() + "&goods_id=" + goodsId + "&sign=" + SignUtils.sign(params));
                }
            }else {
                params.put("live_id",liveId);
                mWebView.loadUrl(AppConstants.LIVE_URL + "?user_id=" + UserSession.getUserId() + "&live_id=" + liveId + "&sign=" + SignUtils.sign(params));
            }
        }

        try {
            // A title argument shows the native title bar and pushes content down by 44dp. This
            // setPadding call also replaces the 14dp side padding set for inline content with
            // zero.
            title = getArguments().getString("title");
            if (!StringUtils.isEmpty(title)) {
                fl_title.setVisibility(View.VISIBLE);
                tv_title.setText(title);
                mWebView.setPadding(0, StringUtils.dp2px(getActivity(), 44), 0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Inside VideoAdvActivity the status spacer's minimum height is reset to 0, overriding
            // the dark-mode height set above.
            if (getActivity() instanceof VideoAdvActivity) {
                mFL_status.setMinimumHeight(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // For match pages the viewport meta tag is injected now and again on each progress update.
        // The touch listener stops parent views from intercepting gestures, and it returns false
        // so the web view still handles each event.
        if (matchType > 0) {
            Logger.log("====是数据=====");
            injectViewportMeta();
            mWebView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mWebView.requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });
        }

    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; all logic lives in the fragment and its bridge.
        return null;
    }

    @Override
    protected boolean useEventBus() {
        // Enables event bus delivery so onEventMessage receives the login refresh event.
        return true;
    }

    @Override
    public void onUploadProgress(String s, double v) {


        try {
            // Scales the reported value by 100 and truncates it, so 0.425 sets the progress to 42.
            progressDialog.setProgress((int) (100 * v));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUploadVideoSuccess(final JSONObject jsonObject) {
        try {
            progressDialog.dismiss();

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Calls APP_add_video(thumbnailUrl, videoUrl, seconds). uploadedUrl is the
                        // thumbnail URL set by uploadImageToWeb's completion, which runs alongside
                        // the video upload, and the video URL comes from the result's "url" field.
                        mWebView.evaluateJavascript("javascript:APP_add_video('" + uploadedUrl + "','"
                                + jsonObject.getString("url") + "','" + videoDuration + "')", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {

                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUploadVideoFailed(int i, String s) {
        try {
            // On failure the dialog is only dismissed; the page is not told.
            progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers camera, album or cancel. type and number are passed to both screens, which are
     * started with request code 18 so onActivityResult can pick up the result.
     */
    public void showPickerDialog(final int type, final int number, final int ifClipping) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle).create();
        View view = View.inflate(getActivity(), R.layout.item_dialog_select_photo, null);
        TextView btnCamera = (TextView) view.findViewById(R.id.btn_camera);
        TextView btnAlbum = (TextView) view.findViewById(R.id.btn_album);
        View btnCancel = view.findViewById(R.id.btn_cancel);
        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // 30 * 1000, which is 30000, is passed as the duration argument of the camera
                // screen.
                CameraActivity.startCameraWithDuration(getActivity(), type, 18, number, 30 * 1000);
            }
        });
        btnAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                SelectPhotoActivity.start(getActivity(), 18, type, number);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        DialogUtils.showCustomDialog(dialog, view);
    }

    /**
     * Default upload settings are used, and this fragment receives both result and progress
     * events.
     */
    private void initVideoUploader() {
        PLUploadSetting mSetting = new PLUploadSetting();
        videoUploader = new PLShortVideoUploader(getActivity(), mSetting);
        videoUploader.setUploadResultListener(this);
        videoUploader.setUploadProgressListener(this);
    }

    private void initWebView() {
        mWebView.getSettings().setSupportMultipleWindows(false);
        // The bridge is added before initView loads any page, so scripts can reach window.APP from
        // the first load on.
        mWebView.addJavascriptInterface(new JsBridge(getActivity()), "APP");
        mWebView.setWebChromeClient(new WebChromeClient() {
            // These hold the fullscreen view, the content it replaced and the callback to notify,
            // so onHideCustomView can undo the swap.
            View customView;
            View originalView;
            IX5WebChromeClient.CustomViewCallback customViewCallback;

            @Override
            public void onHideCustomView() {
                // The callback is notified once and then dropped; the fullscreen view is removed
                // and the original content is added back to the same parent.
                if (null != customViewCallback) {
                    customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                }
                if (null != customView) {
                    ViewGroup parent = (ViewGroup) customView.getParent();
                    parent.removeView(customView);
                    parent.addView(originalView);
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

                // JavaScript alerts are shown as a native dialog. result.cancel() runs at once, so
                // the script goes on without waiting for the dialog to be closed.
                DialogUtils.showMessageDialog(getActivity(), "", message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                result.cancel();

                return true;
            }

            @Override
            public void onProgressChanged(WebView webView, int i) {
                if (matchType > 0) {
                    injectViewportMeta();
                }
                // The bar is hidden once progress passes 95, so 96 hides it while 95 still shows
                // it at 95.
                if (i > 95) {
                    progress_bar.setVisibility(View.GONE);
                } else {
                    progress_bar.setVisibility(View.VISIBLE);
                    progress_bar.setProgress(i);
                }
                super.onProgressChanged(webView, i);
            }


            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                // The fullscreen view replaces the whole content container in that container's
                // parent.
                ViewGroup parent = (ViewGroup) mFL_content.getParent();

                parent.removeView(mFL_content);
                parent.addView(view);
                customView = view;
                originalView = mFL_content;
                customViewCallback = callback;

            }
        });
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                // The download URL in s is handed to another app with ACTION_VIEW and the
                // browsable category; the web view does not download it itself.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                Uri uri = Uri.parse(s);
                intent.setData(uri);
                startActivity(intent);
            }
        });

        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true consumes long presses, so the web view's own long-press handling
                // does not run.
                return true;
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // Pages with certificate errors are not loaded, because the handler is cancelled.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Logger.log("WebViewClient:shop_urlrequest:" + request.getUrl());

                injectViewportMeta();
                if (request.getUrl().toString().startsWith("weixin://wap/pay?")) {
                    LogUtil.log("startsWith");
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(request.getUrl());
                    startActivity(intent);
                    return true;
                }

                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                Logger.log("WebViewClient:shop_url:" + s);

                injectViewportMeta();
                if (s.startsWith("weixin://wap/pay?")) {
                    LogUtil.log("startsWith");
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(s));
                    startActivity(intent);
                    return true;
                } else if (s.startsWith("tel:")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(s));
                    startActivity(intent);
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, s);
            }

            @Override
            public void doUpdateVisitedHistory(WebView webView, String s, boolean b) {

                super.doUpdateVisitedHistory(webView, s, b);
                LogUtil.log("doUpdateVisitedHistory");
                if (clearHistoryNext) {
                    webView.clearHistory();
                    clearHistoryNext = false;
                }
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                Logger.log("WebViewClient:onPageFinished:");
                injectViewportMeta();
                LogUtil.log(s);
                // Keeps the URL of the most recently finished page.
                lastPageUrl = s;
            }
        });
    }

    //向webview 注入一个viewport
    private void injectViewportMeta() {
        // Adds a width=device-width viewport meta tag to the first head element. Each call appends
        // another tag, and it runs on every navigation, on page finish and, for match pages, on
        // each progress update.
        String script = "javascript:var meta = document.createElement('meta'); meta.setAttribute('name', 'viewport'); meta.setAttribute('content', 'width=device-width'); document.getElementsByTagName('head')[0].appendChild(meta);";
        mWebView.loadUrl(script);
    }

    /**
     * Fetches an upload token. On status 200 it starts the video upload and, with the same token,
     * uploads the thumbnail through uploadImageToWeb. Any other status dismisses the progress
     * dialog.
     */
    private void uploadImage(final Image image) {
        InteractionModel interactionModel = new InteractionModel();
        ObservableHelper.getInstance().subscribeCommon(interactionModel.getToken(), new CommonObserver<ResponseBody>() {

            @Override
            protected void onData(ResponseBody data) {
                try {
                    JSONObject jsonObject = new JSONObject(data.string());
                    if (jsonObject.getInt("status") == 200) {
                        String token = jsonObject.getString("upload_token");
                        videoDuration = image.getDuration() / 1000;
                        videoUploader.startUpload(image.getPath(), token);
                        // The thumbnail bytes are decoded and saved under the cache subdirectory
                        // "image_select", and that file is uploaded as the thumbnail.
                        Bitmap bitmap = BitmapFactory.decodeByteArray(image.getThumbnailBytes(), 0, image.getThumbnailBytes().length);
                        String imageCachePath = getActivity().getCacheDir().getPath() + File.separator + "image_select";
                        String localUrl = BitmapSaver.saveBitmap(bitmap, imageCachePath);
                        uploadImageToWeb(localUrl, token);
                    } else {
                        progressDialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void uploadSelectedImages() {

        // This local dialog shadows the progressDialog field, so the batch upload never touches
        // the video dialog.
        final ProgressDialog progressDialog = (ProgressDialog) DialogUtils.showProgressDialog(getActivity(), "图片上传");
        ImageUploader.uploadImages(getActivity(), selectedImages, new ImageUploader.BatchUploadCallback() {
            @Override
            public void onProgress(int i, String s, double v) {
                // The percent format scales the fraction, so 0.5 prints as "50%" (locale
                // formatting applies); the zero-based index i is shown as i + 1.
                NumberFormat num = NumberFormat.getPercentInstance();
                String percent = num.format(v);
                progressDialog.setMessage("图片" + s + ":第" + (i + 1) + "张上传" + percent);
            }

            @Override
            public void onFailure(int i, String s) {
                // A failure shows the failing item's one-based index and the reason, then
                // dismisses the dialog.
                ToastUtils.showShortToast(getActivity(), "第" + (i + 1) + "张上传失败,失败原因:" + s);
                progressDialog.dismiss();
            }

            @Override
            public void onSuccess(List<String> urls) {
                // Joins the URLs with commas and drops the trailing one, so ["a","b"] becomes
                // "a,b," and then "a,b".
                joinedImages = "";
                for (int i = 0; i < urls.size(); i++) {
                    Logger.log("每个:" + joinedImages);
                    joinedImages += urls.get(i) + ",";
                }

                Logger.log("全部" + joinedImages);
                if (joinedImages.length() > 0 && joinedImages.endsWith(",")) {
                    joinedImages = joinedImages.substring(0, joinedImages.length() - 1);
                }
                // The page's APP_add_images gets the joined URLs as one quoted string argument.
                getActivity().runOnUiThread(new Runnable() {
                    @SuppressLint("NewApi")
                    @Override
                    public void run() {
                        mWebView.evaluateJavascript("javascript:APP_add_images('" + joinedImages + "')", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {

                            }
                        });

                    }
                });
                joinedImages = "";
                // In batch mode selectedImages was assigned DataInfo.SELECTIMAGES in
                // onActivityResult, so both clears act on the same list.
                selectedImages.clear();
                DataInfo.SELECTIMAGES.clear();
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Signs {user_id} and loads the order URL with user_id and sign as query parameters.
     */
    private void loadOrderPage() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", UserSession.getUserId());
        mWebView.loadUrl(AppConstants.ORDER_URL + "?user_id=" + UserSession.getUserId() + "&sign=" + SignUtils.sign(params));
    }

    /**
     * Uploads one local file and stores its URL in uploadedUrl. For images it then calls the
     * page's codestart + url + codeend, while videos leave the report to onUploadVideoSuccess. A
     * failed upload only dismisses the dialog.
     */
    private void uploadImageToWeb(final String localUrl, String token) {
        final Dialog progressDialog = DialogUtils.showProgressDialog(getActivity(), "图片上传");
        progressDialog.show();
        ImageUploader.uploadFile(getActivity(), localUrl, token, new ImageUploader.UploadCallback() {
            @Override
            public void progress(String s, double v) {


            }

            @Override
            public void onComplete(boolean b, String s) {
                if (b) {
                    uploadedUrl = s;
                    progressDialog.dismiss();
                    if (!isVideo)
                        getActivity().runOnUiThread(new Runnable() {
                            @SuppressLint("NewApi")
                            @Override
                            public void run() {
                                try {
                                    mWebView.evaluateJavascript("javascript:" + jsCodeJson.getString("codestart") + uploadedUrl + jsCodeJson.getString("codeend"), new ValueCallback<String>() {
                                        @Override
                                        public void onReceiveValue(String s) {

                                        }
                                    });
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                } else {

                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Steps back in the web view's history while it can, and finishes the activity otherwise.
     */
    public void goBackOrFinish() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else
            getActivity().finish();
    }

    /**
     * Does nothing when the web view is not bound.
     */
    public void reloadPage() {
        try {
            if (null != mWebView)
                mWebView.reload();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Methods the page calls as window.APP.*. Interface calls arrive off the main thread, which is
     * why most of them post their view work with runOnUiThread.
     */
    public class JsBridge extends AppJsBridge {
        public JsBridge(Activity activity) {
            super(activity);
        }

        @Override
        public void launchWeChatPay(WeChatPost weChatPost) {

            if (TextUtils.isEmpty(weChatPost.getAppid()) || TextUtils.isEmpty(weChatPost.getNoncestr())
                    || TextUtils.isEmpty(weChatPost.getPartnerid()) || TextUtils.isEmpty(weChatPost.getPrepayid())
                    || TextUtils.isEmpty(weChatPost.getSign()) || TextUtils.isEmpty(weChatPost.getTimestamp())) {
                Logger.log(weChatPost.toString());
                ToastUtils.showShortToast(getActivity(), "数据有误，不能支付！！");
                return;
            }
            Logger.log(weChatPost.toString());
            ToastUtils.showShortToast(getActivity(), "正在支付。。。。。");
            IWXAPI msgApi = WXAPIFactory.createWXAPI(getActivity(), null);
            msgApi.registerApp(weChatPost.getAppid());

            PayReq req = new PayReq();
            req.appId = weChatPost.getAppid();//微信appid
            req.partnerId = weChatPost.getPartnerid();//商户号
            req.prepayId = weChatPost.getPrepayid();//预支付交易会话ID
            req.packageValue = "Sign=WXPay";//扩展字段,这里固定填写Sign=WXPay
            req.nonceStr = weChatPost.getNoncestr();//随机字符串
            req.timeStamp = weChatPost.getTimestamp();//时间戳
            req.sign = weChatPost.getSign();//签名
            // Stored before the request is sent, so the next onResume can report this order to the
            // page through pay_result.
            payOrderNo = weChatPost.getOut_trade_no();
            msgApi.sendReq(req);
        }

        @JavascriptInterface
        public void go_back() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    goBackOrFinish();
                }
            });
        }

        @JavascriptInterface
        public void get_goods_file(String json) {
            pickMode = 1;
            try {
                JSONObject jsonObject = new JSONObject(json);
                showPickerDialog(jsonObject.getInt("type"), jsonObject.getInt("number"), jsonObject.getInt("if_clipping"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void getimg(String json) {
            pickMode = 0;
            try {
                jsCodeJson = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            showPickerDialog(0, 1, 1);
        }

        @JavascriptInterface
        public int get_android_statusbar_height() {
            Logger.log("高度:" + statusBarHeight);
            return statusBarHeight;
        }

        @JavascriptInterface
        public void get_statusbar_height(String json) {
            Logger.log("JavascriptInterface:get_statusbar_height:===:" + json);
            try {
                final JSONObject jsonObject = new JSONObject(json);

                getActivity().runOnUiThread(new Runnable() {
                    @SuppressLint("NewApi")
                    @Override
                    public void run() {
                        int height = StringUtils.getStatusBarHeight(getActivity());
                        try {
                            mWebView.evaluateJavascript("javascript:" + jsonObject.getString("codestart") + height + jsonObject.getString("codeend"), new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {
                                    LogUtil.log(s);
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void get_phonemodel(String json) {
            try {
                final JSONObject jsonObject = new JSONObject(json);
                getActivity().runOnUiThread(new Runnable() {
                    @SuppressLint("NewApi")
                    @Override
                    public void run() {
                        String phoneModel = StringUtils.getPhoneModel();
                        try {
                            mWebView.evaluateJavascript("javascript:" + jsonObject.getString("codestart") + phoneModel + jsonObject.getString("codeend"), new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {
                                    LogUtil.log(s);
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void header(String json) {
            try {
                Logger.log("JavascriptInterface:header:===:" + json);
                headerData = new Gson().fromJson(json, HeadrData.class);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (headerData.getAndroidbgheight().equals("0")) {
                                fl_title.setVisibility(View.GONE);
                                line1.setVisibility(View.GONE);
                            } else {

                                fl_title.setVisibility(View.VISIBLE);
                                line1.setVisibility(View.VISIBLE);
                            }
                            tv_title.setText(headerData.getTitle());
                            // Colors are sent without "#", so "333333" becomes "#333333". A
                            // malformed color makes parseColor throw, and the catch below skips
                            // the rest of the header updates.
                            tv_title.setTextColor(Color.parseColor("#" + headerData.getTitlecolor()));
                            if (headerData.getLeftview().getShow().getType().equals("img")) {
                                ImageLoader.loadDefault(getActivity(), headerData.getLeftview().getShow().getImg(), iv_back);
                            }
                            if (headerData.getRightview().getShow().getType().equals("text")) {
                                btn_right.setVisibility(View.VISIBLE);
                                iv_help.setVisibility(View.GONE);
                                btn_right.setText(headerData.getRightview().getShow().getText());
                                btn_right.setTextColor(Color.parseColor("#" + headerData.getRightview().getShow().getTextcolor()));
                            } else if (headerData.getRightview().getShow().getType().equals("img")) {
                                btn_right.setVisibility(View.GONE);
                                iv_help.setVisibility(View.VISIBLE);

                                com.bumptech.glide.Glide.with(getActivity()).load(headerData.getRightview().getShow().getImg()).into(iv_help);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void set_statusbar(final String json) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        Logger.log("JavascriptInterface:set_statusbar:===:" + json);
                        LogUtil.log("" + jsonObject.getInt("androidbgheight"));
                        if (jsonObject.getInt("androidbgheight") == -1) {
                            ViewGroup.LayoutParams layoutParams = mFL_status.getLayoutParams();
                            layoutParams.height = StringUtils.getStatusBarHeight(getActivity());
                            mFL_status.setLayoutParams(layoutParams);
                            mFL_status.setMinimumHeight(StringUtils.getStatusBarHeight(getActivity()));

                        } else {
                            ViewGroup.LayoutParams layoutParams = mFL_status.getLayoutParams();
                            layoutParams.height = jsonObject.getInt("androidbgheight");
                            mFL_status.setLayoutParams(layoutParams);
                        }

                        JSONObject colorObject = jsonObject.getJSONObject("androidbgcolor");

                        mFL_status.setBackgroundColor(Color.argb(colorObject.getInt("a"), colorObject.getInt("r"), colorObject.getInt("g"), colorObject.getInt("b")));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void goto_live(String json) {
            Logger.log("goto_live:" + json);
            ShoppingLiveData data = new Gson().fromJson(json, ShoppingLiveData.class);
            if (data.getStream_type().equals("0")) {
                getActivity().startActivity(new Intent(getActivity(), LivePhoneDetailActivity.class)
                        .putExtra("id", data.getId())
                        .putExtra("url", data.getUrl())
                        .putExtra("title", data.getTitle())
                        .putExtra("img", data.getImg())
                        .putExtra("view", data.getView())
                        .putExtra("status", data.getStatus()));
            } else if (data.getStream_type().equals("1")) {
                LiveTvDetailActivity.startWithCover(getActivity(), data.getId(), data.getImg());
            }
        }

        @JavascriptInterface
        public void goto_myorder() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadOrderPage();
                    clearHistoryNext = true;
                }
            });
        }

        @JavascriptInterface
        public void goto_startlive(){
            startActivity(new Intent(getActivity(), PushReadyActivity.class));
        }

        @JavascriptInterface
        public void set_webview_height(final int height) {
            Logger.log("JavascriptInterface:set_webview_height:===:" + height);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels,
                            (int) (((height + 10) * getResources().getDisplayMetrics().density)));
                    mWebView.setLayoutParams(params);
                }
            });
        }
    }
}
