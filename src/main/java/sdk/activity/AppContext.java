/*
 * Follows the application's activities through registered lifecycle callbacks and turns their
 * transitions into analytics data. A single instance is built by init, which also stores the
 * callback that each created activity is passed to; getInstance fails until then. Started and
 * stopped activities are counted, so that the count falling to zero marks a move to the background
 * and the next start marks the return; each of these is dispatched as timing data. In the
 * foreground, each start saves page data and keeps an ActivityRecord keyed by the activity's
 * toString, which the matching stop consumes to save the time spent on the page. Page source names
 * are shared through the DeviceInfo singleton.
 */
package sdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.distribution.sdk.AppConfig;
import sdk.AppIcons;
import com.distribution.sdk.CrashSdk;
import sdk.feature.FeatureFlags;
import sdk.model.ActivityRecord;
import com.distribution.sdk.model.ErrorInfo;
import com.distribution.sdk.model.ReportData;
import com.distribution.sdk.model.ReportParams;
import sdk.report.EventDispatcher;
import sdk.report.EventStore;
import e.h.a.util.ForceUpdateHelper;
import e.h.a.util.JsonConverter;
import e.h.a.util.Logger;
import e.h.a.util.SendDataFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 跟踪Activity生命周期，生成页面展示及前后台切换数据。
 */
public class AppContext {

    private static String TAG = "PGY_PgyerActivityManager";

    /**
     * Receives each activity as it is created; only the callback passed to the first init that
     * builds the instance is kept.
     */
    public interface Callback {
        /**
         * Called when an activity is created
         */
        void onActivity(Activity activity);
    }

    /**
     * Set once under the class lock in init; volatile so the unlocked null checks in init and
     * getInstance see a fully built instance.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile AppContext instance;

    private static Callback listener;

    /**
     * Page-start records keyed by Activity.toString(), which by default includes the identity
     * hash, so two instances of one class get separate entries; an entry lives from a foreground
     * start to the matching stop.
     */
    private Map<String, ActivityRecord> activityRecords = new HashMap<String, ActivityRecord>();

    private LifecycleCallbacks lifecycleCallbacks;

    private Activity currentActivity;

    /**
     * Number of activities started and not yet stopped; zero means none is visible and the app
     * counts as in the background.
     */
    private int activityCount = 0;
    /**
     * Starts true so the very first activity start is treated as a page start rather than a return
     * to the foreground.
     */
    private boolean inForeground = true;
    /**
     * Time the count last fell to zero, used to measure how long the app stayed in the background.
     */
    private long startTime;
    /**
     * When true, created and destroyed activities are passed to ForceUpdateHelper; it stays false
     * until setTracking is called.
     */
    private boolean tracking = false;

    /**
     * Registration happens here, so lifecycle events that occur before init are never seen by this
     * class.
     */
    private AppContext(Application application) {
        lifecycleCallbacks = new LifecycleCallbacks();
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Lifecycle Callbacks
     */
    public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        private LifecycleCallbacks() {
        }

        /*--  Activity Lifecycle Methods  --*/

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            Logger.logDebug("activityState-->>", "onActivityCreated:" + activity.toString());
            Logger.logDebug(TAG, "当前activity=" + activity.getLocalClassName());

            // Set before the listener runs, so getCurrentActivity inside the callback returns this
            // activity.
            currentActivity = activity;

            if (isTracking()) {
                ForceUpdateHelper.getInstance().show(activity);
            }

            // Assumes init was given a non-null callback; otherwise this call throws a
            // NullPointerException.
            getListener().onActivity(getCurrentActivity());

            // 对pending_page进行采集保存
            if (TextUtils.isEmpty(DeviceInfo.getInstance().getPendingPage())) {
                // Only the first created activity's page name is kept, as later calls find the
                // field already filled.
                DeviceInfo.getInstance().setPendingPage(AppIcons.getPageName(activity));
            }

            // The window callback is wrapped only for an activity whose class name equals the
            // stored appId, and only while the launch-time feature is enabled.
            if (activity.getComponentName().getClassName().equals(SdkRegister.getAppId()) && AppConfig.isEnabled(FeatureFlags.APP_LAUNCH_TIME)) {
                WindowCallbackHook.hookWindowCallback(activity);
            }

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            Logger.logDebug("activityState-->>", "onActivityDestroyed:" + activity.toString());
            Logger.logDebug(TAG, " current activity destroyed=" + activity.getLocalClassName());

            if (isTracking()) {
                ForceUpdateHelper.getInstance().dismiss2(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Logger.logDebug("activityState-->>", "onActivityPaused:" + activity.toString());
            Logger.logDebug(TAG, " current activity paused=" + activity.getLocalClassName());


        }

        @Override
        public void onActivityResumed(Activity activity) {
            Logger.logDebug("activityState-->>", "onActivityResumed:" + activity.toString());

            // Updated on resume as well as on create, so returning to an existing activity also
            // makes it current.
            currentActivity = activity;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            Logger.logDebug("activityState-->>", "onActivitySaveInstanceState:" + activity.toString());
        }

        @Override
        public void onActivityStarted(Activity activity) {
            Logger.logDebug("activityState-->>", "onActivityStarted:" + activity.toString());
            String activityString = activity.toString();

            // 上一个启动的页面作为当前页面的来源
            if (!TextUtils.isEmpty(DeviceInfo.getInstance().getReferrer())) {
                DeviceInfo.getInstance().setCurrentPage(DeviceInfo.getInstance().getReferrer());
            }
            // After A and then B start, currentPage holds A's toString and referrer holds B's;
            // currentPage is read below when B's record is built.
            DeviceInfo.getInstance().setReferrer(activityString);


            // Incremented before the foreground check, so the first start after a return brings
            // the count back to one.
            activityCount++;

            // A start that follows a drop to zero is reported as a return to the foreground
            // instead of a page start, so no page record is kept for this activity and its stop
            // produces no page duration.
            if (!inForeground) {
                inForeground = true;

                // 1025：APP切到前台
                ReportParams reportParams = new ReportParams();
                reportParams.setEventType(1025);
                ErrorInfo errorInfo = new ErrorInfo();
                // Example: the app moves to the background at 10000 ms and back at 13500 ms, which
                // gives a duration of 3500.
                errorInfo.setDuration((float) (System.currentTimeMillis() - startTime));
                reportParams.setErrorInfo(errorInfo);

                ReportData sendData = SendDataFactory.createTimingData(1024, reportParams);
                Logger.logDebug(TAG, "生成一条APP切到前台展示数据：" + JsonConverter.toJson(sendData));
                EventDispatcher.getInstance().dispatch(sendData);
            } else {
                // Page data with zero duration marks the start; its page id is stored in the
                // record so the stop data can reuse it.
                ReportData sendData = SendDataFactory.createPageData(0L);
                Logger.logDebug(TAG, "生成一条Activity显示开始数据：" + JsonConverter.toJson(sendData));

                // The result callback, when set, gets the JSON of both the page start and the page
                // duration data.
                if (CrashSdk.resultCallback != null) {
                    CrashSdk.resultCallback.onResult(JsonConverter.toJson(sendData));
                }
                // 1.保存页面数据
                EventStore.save(sendData);
                // 2.记录页面开始时间，页面离开时计算停留时长
                if (!TextUtils.isEmpty(DeviceInfo.getInstance().getCurrentPage())) {
                    // When DeviceInfo has a current page, the record keeps it too; otherwise the
                    // three-argument form is used without it.
                    activityRecords.put(activityString, new ActivityRecord(activityString, DeviceInfo.getInstance().getCurrentPage(), System.currentTimeMillis(), sendData.getPageId()));
                } else {
                    activityRecords.put(activityString, new ActivityRecord(activityString, System.currentTimeMillis(), sendData.getPageId()));
                }

            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            String activityString = activity.toString();
            Logger.logDebug("activityState-->>", "onActivityStopped:" + activityString);

            Logger.logDebug(TAG, " current activity stop=" + activity.getLocalClassName());
            // Counts down once per stop; at zero every started activity has stopped, which marks
            // the move to the background.
            activityCount--;
            if (activityCount == 0) {

                inForeground = false;
                // Read by the next start to compute how long the app stayed in the background.
                startTime = System.currentTimeMillis();

                // 1026：APP切到后台
                ReportParams reportParams = new ReportParams();
                reportParams.setEventType(1026);
                reportParams.setErrorInfo(new ErrorInfo());
                ReportData sendData = SendDataFactory.createTimingData(1024, reportParams);
                Logger.logDebug(TAG, "生成一条APP切到后台隐藏数据" + JsonConverter.toJson(sendData));
                EventDispatcher.getInstance().dispatch(sendData);
            }

            // Only activities started while in the foreground have a record; the others skip the
            // duration data.
            if (activityRecords.get(activityString) != null) {
                ActivityRecord activityRecord = activityRecords.get(activityString);
                // 页面离开,记录页面的停留时长
                ReportData sendData = SendDataFactory.createPageData(System.currentTimeMillis() - activityRecord.getStartTime());
                String referPage = activityRecord.getReferPage();
                if (!TextUtils.isEmpty(referPage)) {
                    String refer = referPage;
                    sendData.setReferPage(refer);
                    sendData.setReferPageDescription(SendDataFactory.getPageDescription(referPage));
                }
                if (!TextUtils.isEmpty(activityRecord.getPage())) {
                    String page = activityRecord.getPage();
                    sendData.setPage(page);
                    sendData.setPageDescription(SendDataFactory.getPageDescription(page));
                } else {
                    // An empty page clears both fields rather than leaving the values produced by
                    // createPageData.
                    sendData.setPage((String) null);
                    sendData.setPageDescription(null);
                }

                // The start record's id ties this duration data to the page start data saved
                // earlier.
                sendData.setPageId(activityRecord.getPageId());
                Logger.logDebug(TAG, "生成一条Activity页面展示时间数据：" + JsonConverter.toJson(sendData));
                if (CrashSdk.resultCallback != null) {
                    CrashSdk.resultCallback.onResult(JsonConverter.toJson(sendData));
                }
                // 保存页面
                EventStore.save(sendData);
                // 完成后移除记录
                activityRecords.remove(activityString);
            }
        }
    }

    /**
     * @param callback called with each newly created activity
     */
    public static void init(Application application, Callback callback) {
        // Double-checked locking: only the first call creates the instance and stores the
        // callback; later calls, whatever their arguments, do nothing.
        if (instance == null) {
            synchronized (AppContext.class) {
                if (instance == null) {
                    listener = callback;
                    instance = new AppContext(application);
                }
            }
        }
    }

    public static AppContext getInstance() {
        // Throws an Error rather than returning null when init has not run.
        if (instance == null)
            throw new Error("PGYER Analytic SDK init PgyerActivityManager is error.");
        return instance;
    }

    public void setTracking(boolean t) {
        this.tracking = t;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public boolean isTracking() {
        return tracking;
    }

    public static Callback getListener() {
        return listener;
    }


    public static String getTag() {
        return TAG;
    }


}
