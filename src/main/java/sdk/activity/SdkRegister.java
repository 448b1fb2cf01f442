/*
 * Starts the SDK's monitoring in a fixed order: it reads the app id, runs project setup, collects
 * device info and registers activity lifecycle tracking, then starts the caton monitor and the ANR
 * watchdog and flushes stored events. The watchdog's listener turns each detected ANR into
 * exception data for the dispatcher, and its interceptor compares each reported duration against
 * anrTimeoutMs. appId is kept in a public static field that AppContext compares against activity
 * class names.
 */
package sdk.activity;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import sdk.AnrError;
import sdk.AnrWatchdog;
import com.distribution.sdk.AppConfig;
import com.distribution.sdk.CrashSdk;
import sdk.caton.CatonMonitor;
import com.distribution.sdk.config.Constants;
import sdk.feature.FeatureFlags;
import com.distribution.sdk.model.ReportData;
import sdk.report.EventDispatcher;
import sdk.report.EventStore;
import sdk.setup.Initializer;
import update.request.UpdateChecker;
import e.h.a.util.AppUtils;
import e.h.a.util.JsonConverter;
import e.h.a.util.Logger;
import e.h.a.util.ParseUtils;
import e.h.a.util.SendDataFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class SdkRegister {

    private static AnrWatchdog anrWatchdog;
    public static String appId;
    private static int anrTimeoutMs = 5000; // 短于5秒的ANR会被推迟上报

    public static void init() {
        Log.d("PGY_SdkRegister", "Initialize……");

        // Read first because AppContext compares activity class names with it once callbacks
        // start.
        appId = AppUtils.getAppId(CrashSdk.context);
        // 1.项目初始化
        Initializer.init();
        // Device info is collected before callbacks are registered, so the current page is already
        // reset when the first activity starts.
        DeviceInfo.getInstance().collectDeviceInfo();
        // 2.注册Activity的生命周期
        try {
            // Only Exceptions are caught here; the Error thrown when the context is not an
            // Application still propagates out of init.
            registerActivityCallbacks();
        } catch (Exception e) {
            Log.e("PGY_SdkRegister", e.getMessage());
        }
        // 3.启动卡顿监控
        startCatonMonitor();
        // 4.启动(1s)ANR检测
        startAnrWatchdog();
        // 5.
        EventStore.flush();

    }

    /**
     * 如开启卡顿上报则启动卡顿监控
     */
    public static void startCatonMonitor() {
        if (AppConfig.isEnabled(FeatureFlags.APP_PAGE_CATON)) {
            Log.d("PGY_SdkRegister", "Enable page caton----------->>>>>>>>>>");
            CatonMonitor.start();
        }
    }

    /**
     * @return appId
     */
    public static String getAppId() {
        return appId;
    }


    /**
     * 启动安卓ANR采集线程
     */
    public static void startAnrWatchdog() {
        // Built with 1000 as its argument; the listener and the interceptor are both attached
        // before start is called.
        anrWatchdog = new AnrWatchdog(1000).setAnrListener(new AnrWatchdog.AnrListener() {
            @Override
            public void onAppNotResponding(AnrError anrErr) {
                Logger.logErrorWithTag("ANR-Watchdog", "Detected Application Not Responding!");

                try {
                    // 用于检测上传的异常是否可序列化
                    // Serialize to a byte array
                    ByteArrayOutputStream serBaos = new ByteArrayOutputStream();
                    // Writing the error throws NotSerializableException, an IOException, if any
                    // part of it cannot be serialized; that is rethrown as a RuntimeException and
                    // the dispatch below is skipped.
                    ObjectOutputStream oos = new ObjectOutputStream(serBaos);
                    oos.writeObject(anrErr);
                    String string = ParseUtils.getInstance().serialize(anrErr).toString();
                    Logger.logInfo("ANR-Watchdog", "Error was successfully serialized" + string);


                    ReportData sendData = SendDataFactory.createExceptionData(anrErr);
                    // The factory may return null, in which case nothing is dispatched.
                    if (sendData != null) {
                        Logger.logDebug("ANR-Watchdog", "生成一条ANR报错信息：" + JsonConverter.toJson(sendData));

                        EventDispatcher.getInstance().dispatch(sendData);
                    }



                } catch (IOException e) {
                    throw new RuntimeException(e);
                }

            }
        }).setAnrInterceptor(new AnrWatchdog.AnrInterceptor() {
            @Override
            public long intercept(long timeoutMs) {
                // 主要用于处理掉一些短ANR
                long tooShortMs = SdkRegister.getAnrTimeoutMs() - timeoutMs;
                if (tooShortMs > 0L) {
                    Logger.logWarn("ANR-Watchdog", "Intercepted ANR that is too short (" + timeoutMs + " ms), postponing for " + tooShortMs + " ms.");
                }
                return tooShortMs;
            }
        });
        anrWatchdog.start();
    }

    public static int getAnrTimeoutMs() {
        return anrTimeoutMs;
    }

    /**
     * Register Activity Callbacks
     */
    private static void registerActivityCallbacks() {
        if (CrashSdk.context instanceof Application) {
            // The callback runs for every created activity, so the update check can be triggered
            // on each one while both switches are on.
            AppContext.init((Application) CrashSdk.context, new AppContext.Callback() {
                @Override
                public void onActivity(Activity activity) {
                    // 检查是否有新的版本需要更新
                    if (Constants.updateCheckEnabled && AppConfig.isEnabled(FeatureFlags.CHECK_UPDATE)) {
                        Log.d("PGY_SdkRegister", "start checkout apk version");
                        UpdateChecker.getInstance().checkUpdate(activity);
                    }
                }
            });
        } else {
            throw new Error("PGYER SDK init activity manager throw a Error");
        }
    }


}
