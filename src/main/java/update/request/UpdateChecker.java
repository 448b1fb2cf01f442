/*
 * Checks for a newer app build, reports startup timing and errors, and measures the local clock's
 * offset from the server. Each network call builds an HttpRequest whose HttpCallback reacts to the
 * result, and hands it to TaskExecutor's shared pool. A successful version check flows into
 * parseResponse. There, a caller-supplied UpdateCallback or UpdateListener receives the result;
 * with neither supplied, the checker itself shows a force-update dialog or a system notification.
 * Startup reporting needs setLaunchTime to be called before reportStartup, and the time sync
 * stores its result in AppConfig.
 */
package update.request;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.distribution.sdk.AppConfig;
import sdk.AppIcons;
import sdk.activity.AppContext;
import update.callback.UpdateCallback;
import update.callback.UpdateListener;
import update.entity.UpdateInfo;
import sdk.report.EventDispatcher;
import update.http.HttpCallback;
import com.distribution.sdk.model.ErrorInfo;
import com.distribution.sdk.model.ReportData;
import com.distribution.sdk.model.ReportParams;
import e.h.a.util.ForceUpdateHelper;
import e.h.a.util.JsonConverter;
import e.h.a.util.Logger;
import e.h.a.util.ParseUtils;
import e.h.a.util.SendDataFactory;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single shared instance holds launchTime, readyTime and firstLaunch, so startup reporting
 * depends on every caller going through getInstance.
 */
public class UpdateChecker {
    private static UpdateChecker instance;
    private long launchTime;
    private long readyTime;
    /**
     * Matches digits and dots, one whitespace character, then digits; for example, a response
     * containing "0.25 1700000000" yields that whole pair. The field is public, but reassigning it
     * later has no effect, because versionPattern is compiled from it once when the instance is
     * created.
     */
    public String versionRegex = "([\\d.]+)\\s(\\d+)";
    private Pattern versionPattern = Pattern.compile(versionRegex);
    /**
     * Set to false by the first reportStartup call, so the startup timing is sent at most once for
     * this instance.
     */
    private boolean firstLaunch = true;


    private UpdateChecker() {

    }

    /**
     * 解析json
     */
    @SuppressLint("WrongConstant")
    private void parseResponse(String msg, UpdateCallback callback, UpdateListener listener) {

        // Each required key is read with a throwing getter, so any missing or mistyped key sends
        // control to the catch block as a failed check. Only buildShortcutUrl is optional and
        // defaults to "".
        try {
            JSONObject result = new JSONObject(msg);
            // Code 0 is treated as success; any other code takes the failure branch, which reads
            // the server's "message".
            int code = result.getInt("code");

            if (code == 0) {
                String requestResult = result.getString("data");
                JSONObject jsonData = new JSONObject(requestResult);

                boolean needForceUpdate = jsonData.getBoolean("needForceUpdate");
                boolean buildHaveNewVersion = jsonData.getBoolean("buildHaveNewVersion");
                String downloadURL = jsonData.getString("downloadURL");
                String buildUpdateDescription = jsonData.getString("buildUpdateDescription");
                String buildVersionNo = jsonData.getString("buildVersionNo");
                String buildShortcutUrl = "";
                if (jsonData.has("buildShortcutUrl")) {
                    buildShortcutUrl = jsonData.getString("buildShortcutUrl");
                }
                int buildBuildVersion = jsonData.getInt("buildBuildVersion");
                String forceUpdateVersion = jsonData.getString("forceUpdateVersion");
                String forceUpdateVersionNo = jsonData.getString("forceUpdateVersionNo");
                String buildVersion = jsonData.getString("buildVersion");
                // When a caller supplied a callback or listener, the result is only handed to them
                // and no UI appears. The automatic path (checkUpdate, where both are null) shows
                // the dialog or notification instead.
                if (null != listener || null != callback) {
                    Log.d("SDK_SdkHttpRequest", "request is success and callback is not null");
                    UpdateInfo info = new UpdateInfo();
                    info.setNeedForceUpdate(needForceUpdate);
                    info.setBuildHaveNewVersion(buildHaveNewVersion);
                    info.setDownloadURL(downloadURL);
                    info.setBuildUpdateDescription(buildUpdateDescription);
                    info.setBuildVersionNo(buildVersionNo);
                    info.setBuildShortcutUrl(buildShortcutUrl);
                    info.setBuildBuildVersion(buildBuildVersion);
                    info.setForceUpdateVersion(forceUpdateVersion);
                    info.setForceUpdateVersionNo(forceUpdateVersionNo);
                    info.setBuildVersion(buildVersion);
                    if (null != listener) {
                        // The listener receives every successful result, whether or not a newer
                        // build exists, and decides for itself what to do.
                        listener.onCheckResult(info);
                    }
                    if (null != callback) {
                        if (buildHaveNewVersion) {
                            //exist new version
                            callback.onUpdateAvailable(info);
                        } else {
                            callback.onNoUpdateAvailable("No new version");
                        }
                    }
                } else {
                    // A forced update takes priority over the notification. The dialog links to
                    // buildShortcutUrl, with the description as its title and the version number
                    // as its content, and it is shown on AppContext's current activity.
                    if (needForceUpdate) {
                        ForceUpdateHelper.getInstance().setDownloadUrl(buildShortcutUrl);
                        ForceUpdateHelper.getInstance().setTitle(buildUpdateDescription);
                        ForceUpdateHelper.getInstance().setContent(buildVersionNo);
                        ForceUpdateHelper.getInstance().show(AppContext.getInstance().getCurrentActivity());
                        AppContext.getInstance().setTracking(needForceUpdate);
                    } else if (buildHaveNewVersion) {
                        // Tapping the notification opens buildShortcutUrl through ACTION_VIEW.
                        Intent notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(buildShortcutUrl));
                        PendingIntent pendingIntent = null;
                        // From API 31 a PendingIntent must declare its mutability, so
                        // FLAG_IMMUTABLE is passed there; older versions pass no flags.
                        if (Build.VERSION.SDK_INT >= 31){
                             pendingIntent = PendingIntent.getActivity(AppContext.getInstance().getCurrentActivity(), 0,
                                    notificationIntent, PendingIntent.FLAG_IMMUTABLE);
                        }else {
                             pendingIntent = PendingIntent.getActivity(AppContext.getInstance().getCurrentActivity(), 0,
                                     notificationIntent, 0);
                        }


                        Notification notification = null;
                        NotificationManager manager = null;
                        // From Android 8.0 a notification must belong to a channel, so channel "1"
                        // is created on every check before the builder refers to it by ID.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            String channelId = "1";
                            String channelName = "channel_name";
                            int importance = NotificationManager.IMPORTANCE_HIGH;
                            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
                            Notification.Builder builder = null;
                            manager = (NotificationManager) AppContext.getInstance().getCurrentActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                            manager.createNotificationChannel(channel);
                            builder = new Notification.Builder(AppContext.getInstance().getCurrentActivity(), channelId);
                            builder.setTicker("Sdk Ticker")
                                    .setContentTitle("版本更新")
                                    .setContentText(buildUpdateDescription)
                                    .setSmallIcon(android.R.mipmap.sym_def_app_icon)
                                    .setAutoCancel(true)//设置点击之后notification消失
                                    .setLargeIcon(AppIcons.getAppIcon())
                                    .setContentIntent(pendingIntent)
                                    .setChannelId(channelId);
                            // 8.0创建
                            notification = builder.build();
                        } else {
                            // The branch for versions before 8.0 builds without a channel and uses
                            // getNotification, the older name for build.
                            Notification.Builder builder = new Notification.Builder(AppContext.getInstance().getCurrentActivity());
                            builder.setTicker("Sdk Ticker")
                                    .setContentTitle("版本更新")
                                    .setContentText(buildUpdateDescription)
                                    .setSmallIcon(android.R.mipmap.sym_def_app_icon)
                                    .setContentIntent(pendingIntent)
                                    .setLargeIcon(AppIcons.getAppIcon());
                            manager = getNotificationManager();
                            notification = builder.getNotification();
                        }
                        // The fixed ID 1 makes a later update notification replace an earlier one
                        // instead of stacking.
                        manager.notify(1, notification);
                    }
                }
            } else {
                // On a non-zero code the listener gets onCheckFailed, while the callback gets
                // onNoUpdateAvailable carrying the server's message. If "message" is missing,
                // getString throws before either call, and the catch block reports onCheckFailed
                // instead.
                if (null != listener) {
                    Log.d("SDK_SdkHttpRequest", "request is fail and callback is not null");
                    listener.onCheckFailed(result.getString("message"));
                }
                if (null != callback) {
                    Log.d("SDK_SdkHttpRequest", "request is fail and callback is not null");
                    callback.onNoUpdateAvailable(result.getString("message"));
                }
                Log.d("SDK_SdkHttpRequest", "checkSoftwareUpdate request Faile message= " + result.getString("message"));
            }
        } catch (JSONException e) {
            // This catch covers malformed bodies, missing keys in "data" and a missing "message"
            // in the failure branch. Both receivers get the parser's exception text.
            Log.e("SDK_SdkHttpRequest", "JSONException e=" + e.getMessage());
            if (null != callback) {
                Log.d("SDK_SdkHttpRequest", "request is fail and callback is not null");
                callback.onCheckFailed(e.getMessage());
            }
            if (null != listener) {
                Log.d("SDK_SdkHttpRequest", "request is fail and callback is not null");
                listener.onCheckFailed(e.getMessage());
            }
        }
    }

    /**
     * Used only on versions before 8.0; it reads the service from AppContext's current activity.
     */
    private NotificationManager getNotificationManager() {
        return (NotificationManager) AppContext.getInstance().getCurrentActivity().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    // 获取单例实例
    public static UpdateChecker getInstance() {
        // Double-checked lazy creation that locks on UpdateChecker.class. TaskExecutor locks on
        // the same class object.
        if (instance == null) {
            synchronized (UpdateChecker.class) {
                if (instance == null) {
                    instance = new UpdateChecker();
                }
            }
        }

        return instance;
    }

    // Reports the app startup duration once, on the first call
    public void reportStartup(long readyTime) {
        // The duration is readyTime - launchTime; for example, a launch at 1000 and ready at 1850
        // report 850 ms. If setLaunchTime was never called, launchTime is 0 and the whole
        // readyTime is reported.
        if (firstLaunch) {
            // The flag is cleared before the report is built, so later calls do nothing even if
            // building or dispatching fails.
            firstLaunch = false;
            this.readyTime = readyTime;
            long expendTime = readyTime - launchTime;
            Log.i("SDK_SdkHttpRequest", "appStartExpendTime:" + expendTime);
            ReportParams params = new ReportParams();
            params.setType(1282);
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.setDuration((float) expendTime);
            params.setErrorInfo(errorInfo);
            ReportData data = SendDataFactory.createTimingData(1280, params);
            EventDispatcher.getInstance().dispatch(data);
        }
    }

    /**
     * 自动检查更新
     */
    public void checkUpdate(Activity activity) {
        // Passing a null callback sends a successful result down parseResponse's UI path.
        checkUpdateWithCallback(activity, null);
    }

    /**
     * 手动检查更新,带回调处理
     */
    public void checkUpdateWithCallback(Activity activity, final UpdateCallback callback) {
        Log.d("SDK_SdkHttpRequest", "checkSoftwareUpdate");
        final String url = SendDataFactory.buildCheckUrl();
        Log.d("SDK_SdkHttpRequest", "start new versions network request =" + url);
        // The activity is only used for logging, but it must be non-null because getLocalClassName
        // is called on it.
        Log.d("SDK_SdkHttpRequest", "checkSoftwareUpdate before current activity = " + activity.getLocalClassName());
        HttpRequest request = new HttpRequest(url, "GET", new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // AppContext must have a current activity when the response arrives, both for this
                // log line and for any dialog or notification that parseResponse shows.
                Log.d("SDK_SdkHttpRequest", "checkSoftwareUpdate finish current activity = " + AppContext.getInstance().getCurrentActivity().getLocalClassName());
                parseResponse(response, callback, null);
            }

            @Override
            public void onFailure(Exception exception) {
                // A network failure gives the callback fixed text rather than the exception's
                // message. With a null callback, as in the automatic check, nothing is shown.
                if (null != callback) {
                    String msg = "request is fail and callback is not null";
                    Log.d("SDK_SdkHttpRequest", msg);
                    callback.onCheckFailed(msg);
                }
                Log.d("SDK_SdkHttpRequest", "show delog fail");
            }

            @Override
            public void onReportFailure(Exception exception, List<ReportData> reportDataList) {

            }
        });

        TaskExecutor.getInstance().execute(request);
    }


    /**
     * 手动检查更新，带结果回调
     */
    public void checkUpdateWithListener(Activity activity, final UpdateListener listener) {
        // Because the listener is passed to parseResponse, every successful response reaches
        // onCheckResult and no dialog or notification is shown by this checker.
        Log.d("SDK_SdkHttpRequest", "checkSoftwareUpdate");
        final String url = SendDataFactory.buildCheckUrl();
        Log.d("SDK_SdkHttpRequest", "start new versions network request =" + url);
        Log.d("SDK_SdkHttpRequest", "checkSoftwareUpdate before current activity = " + activity.getLocalClassName());
        HttpRequest request = new HttpRequest(url, "GET", new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                Log.d("SDK_SdkHttpRequest", "checkSoftwareUpdate finish current activity = " + AppContext.getInstance().getCurrentActivity().getLocalClassName());
                parseResponse(response, null, listener);
            }

            @Override
            public void onFailure(Exception exception) {
                if (null != listener) {
                    String msg = "request is fail and callback is not null";
                    Log.d("SDK_SdkHttpRequest", msg);
                    listener.onCheckFailed(msg);
                }
                Log.d("SDK_SdkHttpRequest", "show delog fail");
            }

            @Override
            public void onReportFailure(Exception exception, List<ReportData> reportDataList) {

            }
        });

        TaskExecutor.getInstance().execute(request);
    }

    /**
     * 发送post请求
     */
    public void postRequest(String url, String postData, List<ReportData> reportDataList, HttpCallback callback) {
        // Uses the HttpRequest constructor that carries a body and a report list. reportError
        // calls this with a null list and a null callback.
        HttpRequest request = new HttpRequest(url, postData, "POST", reportDataList, callback);
        TaskExecutor.getInstance().execute(request);
    }

    public void reportError(String errJson, Throwable e) {
        try {
            Log.d("SDK_SdkHttpRequest", "send error info massage");
            // A null errJson builds exception data from the throwable and dispatches it through
            // EventDispatcher, sending nothing if the factory returns null. Otherwise the given
            // JSON is posted as-is to the "/report" endpoint.
            if (errJson == null) {
                ReportData reportData = SendDataFactory.createExceptionData(e);
                if (reportData != null) {
                    Logger.logDebug("SDK_SdkHttpRequest", "生成一条报错信息：" + JsonConverter.toJson(reportData));
                    EventDispatcher.getInstance().dispatch(reportData);
                }
            } else {
                Logger.logDebug("SDK_SdkHttpRequest", "上报奔溃日志-->>：" + errJson);
                getInstance().postRequest(AppConfig.serverUrl() + "/report", errJson, null, null);
            }
        } catch (Exception ex) {
            // Any failure while reporting is only logged, so calling reportError never throws to
            // its caller.
            Log.e("SDK_SdkHttpRequest", "Exception=" + ex.getMessage());
        }
    }

    /**
     * Must be called before reportStartup, because reportStartup subtracts this value once and
     * never recomputes it.
     */
    public void setLaunchTime(long launchTime) {
        this.launchTime = launchTime;
    }


    // Computes the offset between the local clock and the server time
    public void syncServerTime() {
        // Requests the "/time" endpoint and searches the body for versionPattern. On a parse that
        // succeeds, the offset is written to AppConfig; otherwise the previous offset stays
        // unchanged.
        HttpRequest request = new HttpRequest(AppConfig.serverUrl() + "/time", "GET", new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                long now = System.currentTimeMillis();
                Log.d("SDK_SdkHttpRequest", "result===" + response);
                Pattern pattern = versionPattern;
                Matcher matcher = pattern.matcher(response);
                // find scans for the first match anywhere in the body. When nothing matches,
                // lastStr is null and no offset is written.
                String lastStr = matcher.find() ? matcher.group() : null;
                if (!TextUtils.isEmpty(lastStr)) {
                    Logger.logError("时间--->>" + lastStr.length());
                    // The pattern's \s can also match a tab or newline; in that case no space is
                    // present and the value is ignored. The count check requires exactly one
                    // space.
                    if (lastStr.contains(" ") && ParseUtils.countOccurrences(lastStr, " ") == 1) {
                        String[] allStr = lastStr.split(" ");
                        String str1 = allStr[0];
                        String str2 = allStr[1];
                        Logger.logErrorWithTag("lastStr===22===", str2);
                        // These checks guard Double.valueOf and Long.valueOf, which would throw on
                        // text such as "1.2.3" or "." that the pattern allows in its first part.
                        if (ParseUtils.parseDouble(str1) != null && ParseUtils.parseLong(str2) != null) {
                            double ms = Double.valueOf(str1);
                            long second = Long.valueOf(str2);
                            Logger.logDebug("SDK_SdkHttpRequest", "ms===" + ms + "second===" + second);
                            // Combines both parts as seconds and converts them to milliseconds;
                            // "0.25 1700000000" gives floor(1000 × 1700000000.25) = 1700000000250.
                            long serverTime = (long) Math.floor(1000 * (ms + second));
                            Logger.logDebug("SDK_SdkHttpRequest", "ServerTime===" + serverTime);
                            // A positive value means the local clock is ahead; for example, now =
                            // 1700000001250 against the figure above gives 1000.
                            long mistiming = now - serverTime;
                            Logger.logDebug("SDK_SdkHttpRequest", "Mistiming===" + mistiming);
                            // Differences smaller than AppConfig.timeOffsetThreshold are stored as
                            // 0, so small jitter between clocks does not produce an offset.
                            if (Math.abs(mistiming) < AppConfig.timeOffsetThreshold) {
                                mistiming = 0;
                            }
                            AppConfig.setTimeOffset(mistiming);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Exception exception) {
                // A failed request only logs and leaves the stored offset as it was.
                Logger.logDebug("SDK_SdkHttpRequest", "show delog fail");
            }

            @Override
            public void onReportFailure(Exception exception, List<ReportData> reportDataList) {

            }
        });
        TaskExecutor.getInstance().execute(request);
    }

}
