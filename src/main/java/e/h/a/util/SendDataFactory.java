/*
 * Builds the report objects the SDK sends. A shared base is filled with device, app, config and
 * frame-rate data, and crash (256), page (512), block (1024) and caller-typed timing reports are
 * built on top of it. Each builder takes a fresh uuid for the report and gives the error info the
 * runtime info's uuid. The timing-with-params and crash builders also hand the report's JSON to
 * CrashSdk.resultCallback when one is set, and buildCheckUrl assembles the update-check address
 * from AppConfig.
 */
package e.h.a.util;

import android.text.TextUtils;
import android.util.Log;

import com.distribution.sdk.AppConfig;
import sdk.AppIcons;
import com.distribution.sdk.CrashSdk;
import com.distribution.sdk.model.ErrorInfo;
import com.distribution.sdk.model.ReportData;
import com.distribution.sdk.model.ReportParams;
import com.distribution.sdk.config.Constants;
import com.distribution.sdk.callback.ResultCallback;
import sdk.activity.DeviceInfo;

public class SendDataFactory {
    /**
     * Attached to every base report when it is not null.
     */
    private static Object userData;

    /**
     * Each call reads the device info singleton, the AppConfig statics and the current FpsCounter
     * value, so the report reflects the state at the moment it is built.
     */
    public static ReportData createBaseData() {
        ReportData reportData = new ReportData();
        reportData.setReportParams(new ReportParams());
        reportData.setOsVersion(DeviceInfo.getInstance().getOsVersion());
        reportData.setModel(DeviceInfo.getInstance().getModel());
        reportData.setImei(DeviceInfo.getInstance().getImei());
        reportData.getAppInfo().setPackageName(AppUtils.getPackageName(CrashSdk.context));
        reportData.getAppInfo().setVersionName(AppIcons.getAppVersion(CrashSdk.context));
        reportData.getAppInfo().setSdkVersion(AppIcons.getSdkVersion());
        reportData.getAppInfo().setAppName(AppIcons.getAppName(CrashSdk.context));

        String deviceId = DeviceInfo.getInstance().getDeviceId();
        // The short id is the part before the first @, so abc@def gives abc; an empty id leaves
        // both fields unset.
        if (!TextUtils.isEmpty(deviceId)) {
            reportData.setDeviceId(deviceId);
            reportData.setShortDeviceId(stripAtSuffix(deviceId));
        }

        if (!TextUtils.isEmpty(DeviceInfo.getInstance().getPassword())) {
            String password = DeviceInfo.getInstance().getPassword();
            reportData.setPassword(password);
            reportData.setShortPassword(stripAtSuffix(password));
        }

        reportData.setToken(AppConfig.token);
        reportData.setImei(DeviceInfo.getInstance().getImei());
        reportData.setAppKey(AppConfig.appKey);
        reportData.setUserToken(AppConfig.userToken);
        reportData.setSwitchState(CrashSdk.getSwitchState());
        // This is -1 until FpsCounter has recorded 30 frames.
        reportData.getRuntimeInfo().setFps(FpsCounter.getFps());

        if (getUserData() != null) {
            Logger.logErrorWithTag("userData---->>>>", "" + getUserData());
            reportData.setUserData(getUserData());
        }
        return reportData;

    }

    /**
     * Builds a report of the given type around the given params and passes its JSON to the result callback.
     * For type 1281 the fps is taken from the params, otherwise the params get the report's uuid.
     */
    public static ReportData createTimingData(int type, ReportParams reportParams) {
        String uuid = ParseUtils.generateUuid();
        ReportData reportData = createBaseData();
        reportData.setUuid(uuid);
        reportData.setType(type);
        // The branch tests the params' own type, not the type argument; for 1281 the fps from the
        // params' error info replaces the one createBaseData took from FpsCounter.
        if (reportParams.getType() != 1281) {
            reportParams.getErrorInfo().setUuid(reportData.getRuntimeInfo().getUuid());
        } else {
            reportData.getRuntimeInfo().setFps(reportParams.getErrorInfo().getFps());
        }
        // The supplied params replace the empty ReportParams created in createBaseData, so the
        // report's type stays the argument while the params keep their own.
        reportData.setReportParams(reportParams);
        ResultCallback resultCallback = CrashSdk.resultCallback;
        if (resultCallback != null) {
            resultCallback.onResult(JsonConverter.toJson(reportData));
        }
        return reportData;
    }

    /**
     * Builds a block report (type 1024).
     *
     * @param interval the measured interval
     */
    public static ReportData createTimingData(long interval) {

        String uuid = ParseUtils.generateUuid();

        ReportData reportData = createBaseData();


        // Type 1024 is set on both the report and its params, unlike the overload above, which
        // leaves the params' type as given.
        reportData.setType(1024);

        reportData.getReportParams().setType(1024);
        ErrorInfo errorInfo = new ErrorInfo();
        errorInfo.setInterval(interval);

        errorInfo.setUuid(reportData.getRuntimeInfo().getUuid());
        reportData.getReportParams().setErrorInfo(errorInfo);

        // Nothing is passed to the result callback here; the caller receives only the returned
        // report.
        reportData.setUuid(uuid);

        return reportData;
    }

    /**
     * Builds a crash report (type 256) and passes its JSON to the result callback.
     *
     * @return the report, or null if no message could be taken from the throwable
     */
    public static ReportData createExceptionData(Throwable ex) {
        String uuid = ParseUtils.generateUuid();

        ReportData reportData = createBaseData();

        reportData.setUuid(uuid);

        reportData.setType(256);
        reportData.getReportParams().setType(256);
        ErrorInfo errorInfo = new ErrorInfo();

        String crashbody;

        // The localized message wins when present; the stack trace text is used only when that
        // message is null or empty.
        if (!TextUtils.isEmpty(ex.getLocalizedMessage())) {
            crashbody = ex.getLocalizedMessage();
        } else if (ParseUtils.getInstance().getStackTrace(ex) != null) {
            // First line of the stack trace text, at most 999 characters
            String errorBody = ParseUtils.getInstance().getStackTrace(ex).toString();
            if (errorBody.contains("\n")) {
                // The 999 limit applies only when there is no newline; for example,
                // java.lang.IllegalStateException followed by frame lines yields just
                // java.lang.IllegalStateException.
                crashbody = errorBody.substring(0, errorBody.indexOf("\n"));
            } else {
                int length = errorBody.length() <= 999 ? errorBody.length() : 999;
                crashbody = errorBody.substring(0, length);
            }
        } else {
            return null;
        }
        errorInfo.setMessage(crashbody);


        // Use the first stack frame that belongs to the app's package, else the top frame
        int lastindex = 0;

        // An empty stack trace leaves the class name and line number unset.
        if (ex.getStackTrace().length > 0) {

            for (int i = 0; i < ex.getStackTrace().length; i++) {
                if (ex.getStackTrace()[i].getClassName().contains(reportData.getAppInfo().getPackageName())) {
                    lastindex = i;
                    break;
                }

            }
            errorInfo.setClassName(ex.getStackTrace()[lastindex].getClassName());
            errorInfo.setLineNumber(ex.getStackTrace()[lastindex].getLineNumber());


        }
        // The full stack trace text is stored alongside the one-line message.
        errorInfo.setStackTrace(ParseUtils.getInstance().getStackTrace(ex).toString());

        errorInfo.setUuid(reportData.getRuntimeInfo().getUuid());

        reportData.getReportParams().setErrorInfo(errorInfo);
        if (CrashSdk.resultCallback != null) {
            // The callback receives the JSON before the report is returned to the caller.
            String enchance = JsonConverter.toJson(reportData);
            CrashSdk.resultCallback.onResult(enchance);
        }
        return reportData;
    }

    /**
     * Builds a page report (type 512) for the page last started, with the page it was reached
     * from and a new page id; duration is the time spent on it in ms (0 when it opens).
     */
    public static ReportData createPageData(long duration) {
        ReportData reportData = createBaseData();
        reportData.setUuid(ParseUtils.generateUuid());
        reportData.setType(512);
        reportData.getReportParams().setType(512);
        ErrorInfo errorInfo = new ErrorInfo();
        errorInfo.setDuration((float) duration);
        errorInfo.setUuid(reportData.getRuntimeInfo().getUuid());
        reportData.getReportParams().setErrorInfo(errorInfo);
        // Every page report gets a new page id, so opening and leaving the same page produce
        // different ids.
        reportData.setPageId(ParseUtils.generateUuid());
        // The page comes from getReferrer and the refer page from getCurrentPage; both
        // descriptions drop the @ suffix.
        String page = DeviceInfo.getInstance().getReferrer();
        reportData.setPage(page);
        reportData.setPageDescription(getPageDescription(page));
        String referPage = DeviceInfo.getInstance().getCurrentPage();
        // Without a current page, the refer fields are left unset.
        if (!TextUtils.isEmpty(referPage)) {
            reportData.setReferPage(referPage);
            reportData.setReferPageDescription(getPageDescription(referPage));
        }
        return reportData;
    }

    /**
     * The page's class name, without the instance suffix of Activity.toString().
     */
    public static String getPageDescription(String page) {
        // For example, com.app.MainActivity@1a2b3c becomes com.app.MainActivity.
        return stripAtSuffix(page);
    }

    // Returns the part before the first '@', or the input unchanged
    public static String stripAtSuffix(String deviceId) {
        // Null and empty input are returned as they are.
        if (!TextUtils.isEmpty(deviceId) && deviceId.contains("@")) {
            int before = deviceId.indexOf("@");
            deviceId = deviceId.substring(0, before);
        }
        return deviceId;
    }


    /**
     * Builds the update check url.
     */
    public static String buildCheckUrl() {
        // Building the url also clears Constants.sendCheckInfos as a side effect.
        Constants.sendCheckInfos = false;
        StringBuilder url = new StringBuilder("?_api_key=");
        url.append(AppConfig.apiKey);
        url.append("&");
        url.append("token=");
        url.append(AppConfig.token);
        url.append("&buildVersion=");
        url.append(AppIcons.getBuildVersion());
        if (!TextUtils.isEmpty(AppConfig.channelKey)) {
            Log.d("PGY_SENDDATAFACTORY", "current channel key is " + AppConfig.channelKey);
            url.append("&");
            url.append("channelKey=");
            url.append(AppConfig.channelKey);
        } else {
            Log.d("PGY_SENDDATAFACTORY", "current channel key is null");
        }

        // The result has the form server/apiv2/app/check?_api_key=K&token=T&buildVersion=B, plus
        // &channelKey=C when a channel key is set.
        return AppConfig.serverUrl() + "/apiv2/app/check" + url.toString();
    }

    public static Object getUserData() {
        return userData;
    }


}
