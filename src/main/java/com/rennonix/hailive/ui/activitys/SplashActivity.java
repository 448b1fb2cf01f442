/*
 * Runs the launch screen. On first launch it shows a consent dialog and waits for it; otherwise it
 * starts the splash flow at once. The flow sends background requests for app config, the logged-in
 * user and the home index. It then either routes a custom-scheme deep link to a detail screen, or
 * shows the cached ad as a still image with a countdown, a GIF played once, or a video. The skip
 * button, the countdown running out, the end of a GIF or video, and a failed GIF load all lead to
 * goToMain. The pendingJump flag holds goToMain back while an ad link is open, and onResume calls
 * it again on return. An event with code 22 shows the ad again from the cached data.
 */
package com.rennonix.hailive.ui.activitys;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.api.utils.JCollectionAuth;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.rennonix.hailive.App;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.AdvData;
import com.rennonix.hailive.bean.DataInfo;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.UserBean;
import com.rennonix.hailive.net.AppConstants;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.CommonModel;
import com.rennonix.hailive.mvp.model.HomeOneModel;
import com.rennonix.hailive.mvp.model.MineModel;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.ui.detail.NewsDetailActivity;
import com.rennonix.hailive.ui.detail.VideoPlayActivity;
import com.rennonix.hailive.ui.duoduo.DuoDuoActivity;
import com.rennonix.hailive.ui.huodong.HuodongDetailActivity;
import com.rennonix.hailive.ui.live.LivePhoneDetailActivity;
import com.rennonix.hailive.ui.live.LiveTvDetailActivity;
import com.rennonix.hailive.ui.mall.live.MallLiveDetailActivity;
import com.rennonix.hailive.ui.zhuanti.ZhuantiActivity;
import com.rennonix.hailive.util.AppSettings;
import com.rennonix.hailive.util.DeepLinkRouter;
import com.rennonix.hailive.util.StatusBarHelper;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.util.WebNavigator;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.EventMessage;
import com.rennonix.hailive.widget.LewisSplashVideoPlayer;

import java.lang.reflect.Field;

public class SplashActivity extends BaseActivity {

    /**
     * Set from the ad-tap routing result. While it is true goToMain returns at once; onResume
     * clears it and then goes to main.
     */
    private boolean pendingJump;
    @BindView(R.id.iv_splash)
    ImageView iv_splash;

    @BindView(R.id.iv_bottom)
    ImageView iv_bottom;

    @BindView(R.id.lewisPlayer)
    LewisSplashVideoPlayer lewisPlayer;

    @BindView(R.id.tv_jump)
    TextView tv_jump;

    @BindView(R.id.view_place)
    View view_place;

    /**
     * Details of the ad now on screen, passed to DeepLinkRouter when the ad image is tapped.
     */
    String adUrl = "";
    String adTitle = "";
    String adImage = "";

    private GSYVideoOptionBuilder videoBuilder;

    /**
     * Created in initContent before either flow starts. It drives the countdown, and showAd and
     * goToMain drop its pending ticks.
     */
    private Handler handler;
    /**
     * Seconds shown on the skip button. Each tick lowers it by one, and showAd does not reset it,
     * so an image ad shown again continues from the current count.
     */
    private int countdown = 3;
    private String extraLink = "";
    private boolean showSplash = true;

    /**
     * Builds a dialog that cannot be dismissed without a button press. Its message carries two
     * clickable spans that open the linked pages through WebNavigator. Agreeing records consent,
     * calls App.initSdks and starts the splash flow. Declining calls JCollectionAuth.setAuth with
     * false and closes the activity.
     */
    private void showAgreementDialog() {
        try {
            ClickableSpan userAgreement = new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    WebNavigator.openWeb(SplashActivity.this, AppConstants.USER_AGREEMENT_URL, "服务协议");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Overriding without calling super only sets the color, so the default
                    // underline is not applied to the links.
                    ds.setColor(getResources().getColor(R.color.he_link));
                }
            };

            ClickableSpan privacyPolicy = new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    WebNavigator.openWeb(SplashActivity.this, AppConstants.PRIVACY_POLICY_URL, "隐私政策");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(getResources().getColor(R.color.he_link));
                }
            };

            final SpannableString spannableContent = new SpannableString("请你务必审慎阅读，充分理解\"服务协议\"和\"隐私政策\"各条款，你可阅读《服务协议》和《隐私政策》了解详细信息。如你同意，请点击\"同意\"开始接受我们的服务。");
            // The offsets are fixed character positions in the literal above. Editing the text
            // means recomputing them, or other characters become the links.
            spannableContent.setSpan(userAgreement, 34, 40, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableContent.setSpan(privacyPolicy, 41, 47, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle("服务协议和隐私政策")
                    .setMessage(spannableContent)
                    .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Saved consent makes initContent take the startSplashFlow path on
                            // later launches, without the dialog.
                            AppSettings.saveFirstLaunch(false);
                            App.initSdks();
                            startSplashFlow();
                        }
                    })
                    .setNegativeButton("暂不使用", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            JCollectionAuth.setAuth(SplashActivity.this, false);
                            finish();
                        }
                    }).create();

            // Together these force the user to press one of the two buttons.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();

            // Reflection reaches the dialog's internal message TextView to set LinkMovementMethod,
            // which clickable spans need before they react to taps. Any exception in this block is
            // swallowed, which also skips graying the negative button.
            try {
                Field field = AlertDialog.class.getDeclaredField("mAlert");
                field.setAccessible(true);
                Object obj = field.get(dialog);
                field = obj.getClass().getDeclaredField("mMessageView");
                field.setAccessible(true);
                TextView tv = (TextView) field.get(obj);
                tv.setMovementMethod(LinkMovementMethod.getInstance());
                Button btnNegative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                btnNegative.setTextColor(Color.GRAY);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both requests only store their results; nothing in the splash flow waits for them.
     */
    private void loadAppConfig() {
        ObservableHelper.getInstance().subscribeCommon(new CommonModel().getConfig(), new CommonObserver<String>() {
            @Override
            protected void onData(String data) {
                try {
                    // An empty response keeps the previously saved config. Otherwise the config is
                    // saved, copied into DataInfo, and the grayscale flag is read back from the
                    // saved copy.
                    if (!StringUtils.isEmpty(data)) {
                        AppSettings.saveAppConfig(data);
                        DataInfo.CONFIG = data;
                        DataInfo.isBlackWhite = AppSettings.getAppConfig().isGrayscale();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Refreshes the stored user only when a session exists.
        if (UserSession.isLoggedIn()) {
            ObservableHelper.getInstance().subscribeCommon(new MineModel().myIndex(UserSession.getUserId()), new CommonObserver<HttpResult>() {
                @Override
                protected void onData(HttpResult data) {
                    UserSession.saveUser(data.parseObject(UserBean.class));
                }
            });
        }
    }

    private void loadIndexInfo() {
        ObservableHelper.getInstance().subscribeCommon(new HomeOneModel().get_index_info_type(), new CommonObserver<HttpResult>() {
            @Override
            protected void onData(HttpResult httpResult) {
                // Only a successful result overwrites the saved home index.
                if (httpResult.isSuccess()) {
                    AppSettings.saveHomeIndex(httpResult.getData());
                }
            }
        });
    }

    /**
     * showAd runs straight away with the ad AppSettings already holds, without waiting for
     * fetchSplashAdv.
     */
    private void startSplashFlow() {
        loadAppConfig();
        loadIndexInfo();
        AppSettings.fetchSplashAdv();
        // Check if launched via deep link
        if (!StringUtils.isEmpty(getIntent().getDataString())) {
            // A deep-link launch skips the ad entirely.
            showSplash = false;
            handleDeepLink();
        } else {
            showAd(AppSettings.getAdv());
        }
    }

    /**
     * Pending countdown ticks are removed first, because this method also runs from onEventMessage
     * while an earlier ad may be showing. File type "0" is an image with a countdown, "1" a GIF
     * played once and "2" a video. A null ad or an empty type goes straight to main. Any other
     * type leaves the screen as it is, with the skip button visible.
     */
    private void showAd(AdvData advData) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (advData == null) {
            goToMain();
            return;
        }

        if (StringUtils.isEmpty(advData.getFile_type())) {
            goToMain();
            return;

        } else {
            tv_jump.setVisibility(View.VISIBLE);
        }

        adUrl = advData.getUrl();
        extraLink = advData.getApp_url();
        adTitle = advData.getTitle();
        adImage = advData.getImg();
        // Hides the player and bottom image and pauses any video, so an ad shown a second time
        // starts from the same state.
        lewisPlayer.setVisibility(View.GONE);
        iv_bottom.setVisibility(View.GONE);
        try {
            GSYVideoManager.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (advData.getFile_type().equals("0")) {
            // With no image URL only the bottom image is shown, but the countdown still runs and
            // then leads to main.
            if (StringUtils.isEmpty(advData.getImg())) {
                iv_bottom.setVisibility(View.VISIBLE);
            } else if (!isFinishing()) {
                ImageLoader.loadImage(context, "" + advData.getImg(), iv_splash, R.color.white);
            }
            startCountdown();

        } else if (advData.getFile_type().equals("1")) {
            tv_jump.setText("跳过");
            ImageLoader.loadGif(context, "" + advData.getImg(), iv_splash, new RequestListener<GifDrawable>() {
                @Override
                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                    try {
                        // Limits the GIF to one loop so its end callback fires. Its end, a setup
                        // exception and a load failure each lead to goToMain.
                        resource.setLoopCount(1);
                        resource.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                            @Override
                            public void onAnimationStart(Drawable drawable) {
                                super.onAnimationStart(drawable);
                            }

                            @Override
                            public void onAnimationEnd(Drawable drawable) {
                                goToMain();
                                resource.clearAnimationCallbacks();
                                super.onAnimationEnd(drawable);
                            }
                        });
                    } catch (Exception e) {
                        goToMain();
                        e.printStackTrace();
                    }
                    // Returning false lets the request still put the drawable into iv_splash.
                    return false;
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                    goToMain();
                    return false;
                }
            });
        } else if (advData.getFile_type().equals("2")) {
            lewisPlayer.setVisibility(View.VISIBLE);

            tv_jump.setText("跳过");
            try {
                // Clears any image left on iv_splash from an earlier ad before the video plays.
                iv_splash.setImageBitmap(null);
                iv_splash.setBackground(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            videoBuilder = new GSYVideoOptionBuilder();
            videoBuilder.setIsTouchWiget(false)
                    .setCacheWithPlay(true)
                    .setRotateViewAuto(false)
                    .setLooping(false)
                    .setShowFullAnimation(false)
                    .setAutoFullWithSize(true)
                    .setUrl("" + advData.getVideo_url())
                    .build(lewisPlayer);
            /* 显示type*/
            GSYVideoType.setShowType(4);
            lewisPlayer.startPlayLogic();
            // The completion listener sends the user to main once the single, non-looping play
            // ends.
            lewisPlayer.setCompleteListener(new LewisSplashVideoPlayer.CompleteListener() {
                @Override
                public void onComplete() {
                    goToMain();
                }
            });
        }
    }

    private String intentUri = "";

    /**
     * Matches keywords by substring in a fixed order (news, video, activity, live, question,
     * special, goods, songduoduo), so a link that contains several goes to the first match. The id
     * comes from the first query parameter after the fixed prefix and "id=" are removed. For
     * example, a video link whose query is id=42&x=1 splits into ["id=42","x=1"], which gives the
     * id "42".
     */
    private void handleDeepLink() {
        // Kept in a field so onPause and onResume can read and clear it.
        intentUri = getIntent().getDataString();
        if (!StringUtils.isEmpty(intentUri)) {
            if (intentUri.startsWith("haizhibo://")) {
                if (intentUri.contains("news")) {
                    String[] strs = intentUri.replace("haizhibo://com/news?", "").split("&");
                    Intent intent = new Intent(SplashActivity.this, NewsDetailActivity.class).putExtra("id", strs[0].replace("id=", ""))
                            .putExtra("isComment", false);
                    startActivity(intent);
                } else if (intentUri.contains("video")) {
                    String[] strs = intentUri.replace("haizhibo://com/video?", "").split("&");
                    Intent intent = new Intent(SplashActivity.this, VideoPlayActivity.class).putExtra("id", strs[0].replace("id=", ""));
                    startActivity(intent);
                } else if (intentUri.contains("activity")) {
                    String[] strs = intentUri.replace("haizhibo://com/activity?", "").split("&");
                    Intent intent = new Intent(SplashActivity.this, HuodongDetailActivity.class).putExtra("activity_id", strs[0].replace("id=", ""));
                    startActivity(intent);
                } else if (intentUri.contains("live")) {
                    // For live links the second parameter picks the screen by stream_type: 0 opens
                    // LivePhoneDetailActivity, 1 LiveTvDetailActivity, and 4
                    // MallLiveDetailActivity, whose id must parse with Integer.parseInt. With no
                    // second parameter it opens main and finishes; any other type opens nothing.
                    String[] strs = intentUri.replace("haizhibo://com/live?", "").split("&");
                    if (strs.length == 1) {
                        startActivity(new Intent(context, MainActivity.class));
                        finish();
                    } else if (strs[1].replace("stream_type=", "").equals("0")) {
                        Intent intent = new Intent(context, LivePhoneDetailActivity.class).putExtra("id", strs[0].replace("id=", ""));
                        startActivity(intent);
                    } else if (strs[1].replace("stream_type=", "").equals("1")) {
                        LiveTvDetailActivity.start(context, strs[0].replace("id=", ""));
                    } else if (strs[1].replace("stream_type=", "").equals("4")) {
                        MallLiveDetailActivity.startLiveDetail(context, Integer.parseInt(strs[0].replace("id=", "")));
                    }
                } else if (intentUri.contains("question")) {
                    String[] strs = intentUri.replace("haizhibo://com/question?", "").split("&");
                    Intent intent = new Intent(context, HomeSecondActivity.class).putExtra("type", 13)
                            .putExtra("id", strs[0].replace("id=", ""))
                            .putExtra("title", "问答");
                    startActivity(intent);
                } else if (intentUri.contains("special")) // 专题
                {
                    String[] strs = intentUri.replace("haizhibo://com/special?", "").split("&");
                    Intent intent = new Intent(context, ZhuantiActivity.class).putExtra("id", strs[0].replace("id=", ""));
                    startActivity(intent);
                } else if (intentUri.contains("goods")) {
                    String[] strs = intentUri.replace("haizhibo://com/goods?", "").split("&");
                    WebNavigator.openGoodsWeb(context, strs[0].replace("id=", ""));
                } else if (intentUri.contains("songduoduo")) {
                    Intent intent = new Intent(context, DuoDuoActivity.class);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(context, MainActivity.class));
                }

                // The splash closes here only when StringUtils.isAppRunning reports true;
                // otherwise it stays open under the screen just started.
                if (StringUtils.isAppRunning(context, getPackageName())) {
                    finish();
                }
            }
        }
    }

    /**
     * The single path to MainActivity. The pendingJump guard keeps an opened ad link on top until
     * the user comes back, and then onResume calls this again.
     */
    private void goToMain() {
        if (pendingJump) {
            return;
        }
        // Puts the global video show type back to 0 after the video-ad branch set it to 4.
        GSYVideoType.setShowType(0);
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
        // Stops the countdown so it cannot call goToMain again after finish.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initContent() {

        try {
            StatusBarHelper.setStatusBarTransparent(this);
            view_place.setMinimumHeight(StringUtils.getStatusBarHeight(this));
            AppSettings.checkAndUpdateAppCode();
            // Must exist before showAd or startCountdown use it.
            handler = new Handler();
            if (AppSettings.isFirstLaunch()) {
                // Shows the bottom image behind the consent dialog.
                iv_bottom.setVisibility(View.VISIBLE);
                showAgreementDialog();
            } else {
                startSplashFlow();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any setup failure skips the splash and opens main.
            goToMain();
        }
    }

    @Override
    protected void onEventMessage(EventMessage event) {
        try {
            // Refresh ad when server sends updated data
            if (event.getCode() == 22) {
                com.orhanobut.logger.Logger.d("线上广告有变化");
                AdvData advData = AppSettings.getAdv();
                showAd(advData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.tv_jump, R.id.iv_splash})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_jump:
                goToMain();
                break;
            case R.id.iv_splash:
                // pendingJump ends up as whatever routeOrOpenLink returns. When that is true, the
                // next onResume goes to main instead of the countdown or ad end.
                if (!StringUtils.isEmpty(extraLink) || !StringUtils.isEmpty(adUrl)) {
                    pendingJump = true;
                }
                pendingJump = DeepLinkRouter.routeOrOpenLink(extraLink, adUrl, context, adTitle, adImage, "");
                break;
        }
    }
  @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        // Frees every GSY player and resets the global show type, so screens opened later start
        // from the default.
        super.onDestroy();
        GSYVideoType.setShowType(0);
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
        // Cleared on pause, so the onResume after returning from another screen finds no deep
        // link.
        intentUri = "";
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
        if(!StringUtils.isEmpty(intentUri)){
            if (intentUri.startsWith("haizhibo://")) {
                showSplash = false;
            } else {
                showSplash = true;
            }
        }else {
            showSplash = true;
        }
        // Returning from an ad link opened by a tap continues to main.
        if (pendingJump) {
            pendingJump = false;
            goToMain();
        }
    }

    /**
     * Posts a tick that reposts itself. With countdown 3, the button reads 3, 2 and 1 one second
     * apart, and the tick after 1 (about 3 s in) finds 0 and calls goToMain.
     */
    public void startCountdown() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (countdown <= 0) {
                    goToMain();
                    handler.removeCallbacks(this);
                } else {
                    tv_jump.setText("跳过(" + countdown + ")s");
                    countdown--;
                    handler.postDelayed(this, 1000);
                }
            }
        });
    }

}
