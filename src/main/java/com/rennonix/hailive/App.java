/*
 * Sets up process-wide state for the app: a static initializer installs default behaviour and a
 * custom header for every SmartRefreshLayout, and onCreate records this object as the static
 * instance and context, reads the environment integer, starts MMKV, the X5 web core and the
 * logger, then calls initSdks to start the streaming, push and IM SDKs. Static lists and maps hold
 * data shared across screens. Both initX5's callback and initSdks reach the application through
 * getInstance, so onCreate must assign instance before calling them; initSdks does nothing while
 * AppSettings reports a first launch.
 */
package com.rennonix.hailive;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import com.jalderio.chat.model.IMUserInfo;
import com.qiniu.pili.droid.streaming.StreamingEnv;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshInitializer;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.sdk.QbSdk;
import com.rennonix.hailive.net.log.LogUtil;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.AppSettings;
import com.rennonix.hailive.widget.refresh.HZBHeaderView;

import lib.im.core.ImEventReceiver;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import lib.setup.core.SetupConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class App extends MultiDexApplication {

    static {
        // Drawable 兼容
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        //设置全局的刷新初始化器
        SmartRefreshLayout.setDefaultRefreshInitializer(new DefaultRefreshInitializer() {
            @Override
            public void initialize(Context context, RefreshLayout layout) {
                // Applied to each SmartRefreshLayout as it is created: load-more fires
                // automatically, even when the content does not fill the screen, and over-scroll
                // dragging is off while bounce stays on.
                layout.setEnableAutoLoadMore(true);
                layout.setEnableOverScrollDrag(false);
                layout.setEnableOverScrollBounce(true);
                layout.setEnableLoadMoreWhenContentNotFull(true);
                layout.setEnableScrollContentWhenRefreshed(true);
            }
        });

        //设置全局的 Header 构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // A new header view is made for each layout, since one view cannot sit in two
                // parents.
                return new HZBHeaderView(context);
            }
        });
    }

    public static Map<Long, Boolean> userStatusMap = new HashMap<Long, Boolean>();
    public static Map<Long, Boolean> groupStatusMap = new HashMap<Long, Boolean>();

    public static List<Message> pendingMessages = new ArrayList<Message>();
    public static long nextId = 1L;
    public static String picturePath = "sdcard/JChatDemo/pictures/";
    public static String receivedFilesPath = "sdcard/JChatDemo/recvFiles/";
    public static String sendFilesPath = "sdcarVIDEOd/JChatDemo/sendFiles/";
    public static List<GroupInfo> groupInfos = new ArrayList<GroupInfo>();
    public static List<UserInfo> friendList = new ArrayList<UserInfo>();
    public static List<UserInfo> blackList = new ArrayList<UserInfo>();
    public static List<UserInfo> followerList = new ArrayList<UserInfo>();
    public static List<Message> messageCache = new ArrayList<Message>();
    public static List<UserInfo> noticeUsers = new ArrayList<UserInfo>();
    public static List<UserInfo> searchUsers = new ArrayList<UserInfo>();
    public static List<String> pendingUsernames = new ArrayList<String>();
    public static int configValue = 1;
    public static boolean enabled = true;

    private static List<Activity> activityStack = new ArrayList<>();
    /**
     * Assigned in onCreate and null before that runs.
     */
    public static Context appContext;

    public Typeface boldTypeface;
    public Typeface defaultTypeface;

    /**
     * Writes mode under the X5 image-scan key into this process's own TBS preferences file, named
     * after the running process with ':' replaced by '_' (a process app:web gives
     * app_web_tbs_public_settings). The loop keeps the last process whose pid matches, commit
     * writes synchronously, and any exception is swallowed so callers never see a failure.
     */
    public static void setTbsImageScanSwitch(Context context, int mode) {
        try {
            int pid = android.os.Process.myPid();
            String processName = "";
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                    .getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    processName = appProcess.processName;
                }
            }
            String pname = processName.replace(":", "_");
            SharedPreferences prefs = context.getSharedPreferences(pname + "_tbs_public_settings", 0);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key_tbs_general_feature_switch_click_image_scan", mode);
            editor.commit();
        } catch (Exception e) {
        }
    }

    private static String userId = "100000";

    /**
     * Falls back to "100000" when setUserId stored a value that StringUtils.isEmpty treats as
     * empty, so callers get the default id instead.
     */
    public static String getAppUserId() {
        if (StringUtils.isEmpty(userId)) {
            return "100000";
        }
        return userId;
    }

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    public static IMUserInfo getCurrentUserInfo() {
        // Builds the IM user from the logged-in JMessage account's user name and app key, so
        // JMessageClient must already have been started by initSdks.
        return IMUserInfo.getUser(JMessageClient.getMyInfo().getUserName(), JMessageClient.getMyInfo().getAppKey());
    }

    public static void initSdks() {
        // While AppSettings reports a first launch, none of the SDKs below are started.
        if (AppSettings.isFirstLaunch()) {
            return;
        }
        //初始化七牛SDK
        StreamingEnv.init(App.getInstance());
        //极光
        JCollectionAuth.setAuth(getInstance(), true);
        JPushInterface.setDebugMode(false);
        // Collection consent is granted above, before the push SDK is initialized.
        JPushInterface.init(App.getInstance());

        //IM SDK
        JMessageClient.setDebugMode(false);
        JMessageClient.init(App.getInstance());

        JMessageClient.registerEventReceiver(new ImEventReceiver(getInstance()));
        JMessageClient.setNotificationFlag(7);

        new SetupConfig.Builder().context(getInstance()).build();
    }

    /**
     * 初始化x5浏览器
     */

    private void initX5() {
        if ("robolectric".equals(Build.FINGERPRINT)) {
            // Under Robolectric the SDK stays unstarted and may neither query nor report to its servers.
            Map<String, Object> settings = new HashMap<>();
            settings.put(QbSdk.KEY_SET_SENDREQUEST_AND_UPLOAD, "false");
            QbSdk.initTbsSettings(settings);
            return;
        }
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
                LogUtil.log(" onViewInitFinished is " + arg0);
                // Once X5 view setup reports finished, the click-to-scan image feature is switched
                // off for this process by writing 0.
                setTbsImageScanSwitch(App.getInstance(), 0);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };

        // x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    public static void setUserId(String userId) {
        App.userId = userId;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate, so classes in secondary dex files
        // can be loaded.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Forces the light theme whatever the system setting is.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        appContext = this;
        // Must be set before getInstance is used below, in the config read, the X5 callback and
        // initSdks.
        instance = this;
        boldTypeface = Typeface.DEFAULT_BOLD;
        defaultTypeface = Typeface.DEFAULT;
        LogUtil.setEnabled(false);
        try {
            // If the resource lookup fails, configValue keeps its default of 1.
            configValue = getInstance().getResources().getInteger(R.integer.config_ENV);
        } catch (Exception e) {
            e.printStackTrace();
        }

        IjkPlayerManager.setLogLevel(8);

        MMKV.initialize(this);
        initX5();//初始化X5浏览器内核

        //日志初始化
        Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int level, String tag) {
                // Returning false for every level silences all Logger output, matching LogUtil
                // being disabled above.
                return false;
            }
        });
        initSdks();
    }

}
