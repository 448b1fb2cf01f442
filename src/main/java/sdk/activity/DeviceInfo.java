/*
 * Holds device details and page navigation strings in a lazily created shared instance.
 * collectDeviceInfo fills the screen metrics and device model from the SDK context and clears the
 * current page. The lifecycle callbacks in AppContext then update the referrer, current page and
 * pending page as activities are created and started. The remaining getters read from the filled
 * model or query the telephony service and preferences directly.
 */
package sdk.activity;

import android.content.Context;
import android.telephony.TelephonyManager;

import sdk.AppIcons;
import com.distribution.sdk.CrashSdk;
import sdk.model.DeviceInfoModel;
import sdk.model.MetricsModel;
import e.h.a.util.AppUtils;
import e.h.a.util.SharedPrefs;

public class DeviceInfo {

    /**
     * Created on the first getInstance call; both this field and the constructor are public.
     */
    public static DeviceInfo instance;
    /**
     * 该参数是关于设备屏幕的一些指标信息
     */
    private MetricsModel metrics;
    /**
     * 当前设备信息对象
     */
    private DeviceInfoModel deviceInfo;
    /**
     * 最近一次启动的Activity
     */
    private String referrer;
    /**
     * 当前页面的来源，即上一个启动的Activity
     */
    private String currentPage;
    /**
     * 首个创建的Activity页面
     */
    private String pendingPage;

    /**
     * Double-checked creation under the class lock, so concurrent first calls still build a single
     * instance.
     */
    public static DeviceInfo getInstance() {
        if (instance == null) {
            synchronized (DeviceInfo.class) {
                if (instance == null) {
                    instance = new DeviceInfo();
                }
            }
        }
        return instance;
    }

    /**
     * Creates empty models; they hold nothing useful until collectDeviceInfo runs.
     */
    public DeviceInfo() {
        this.metrics = new MetricsModel();
        this.deviceInfo = new DeviceInfoModel();
    }

    public String getReferrer() {
        return referrer;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public String getPendingPage() {
        return pendingPage;
    }

    public void setPendingPage(String pendingPage) {
        this.pendingPage = pendingPage;
    }

    public MetricsModel getMetrics() {
        return metrics;
    }

    public DeviceInfoModel getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * Returns whatever the last collectDeviceInfo stored, or the model's initial value before that
     * call.
     */
    public String getOsVersion() {
        return deviceInfo.getOsVersion();
    }

    public String getModel() {
        return deviceInfo.getModel();
    }

    public String getDeviceId() {
        return deviceInfo.getDeviceId();
    }

    /**
     * The telephony device id, or null without permission to read it.
     */
    public String getImei() {
        try {
            TelephonyManager manager = (TelephonyManager) CrashSdk.context.getSystemService(Context.TELEPHONY_SERVICE);
            // Also returns null when no telephony service is available.
            return manager != null ? manager.getDeviceId() : null;
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * The install password kept in the SDK's preferences, "" when none.
     */
    public String getPassword() {
        return SharedPrefs.getString("password");
    }

    /**
     * Requires CrashSdk.context to be set, since the queries below read from it; calling it again
     * refreshes the values and resets the current page to empty.
     */
    public void collectDeviceInfo() {
        /**
         * 页面数据信息采集
         */
        this.currentPage = "";

        //关于设备指标信息收集
        this.metrics.setHeightPixels(AppIcons.getDisplayMetrics(CrashSdk.context).heightPixels);
        // Display metrics are fetched separately for height, width and density rather than read
        // from one result.
        this.metrics.setWidthPixels(AppIcons.getDisplayMetrics(CrashSdk.context).widthPixels);
        //当前屏幕密度因子
        this.metrics.setDensity(AppIcons.getDisplayMetrics(CrashSdk.context).density);
        //设备基础信息收集
        this.deviceInfo.setAppVersion(AppIcons.getAppVersion(CrashSdk.context));
        // OS version and system version are filled from the same call, so they always match.
        this.deviceInfo.setOsVersion(AppIcons.getOsVersion());
        this.deviceInfo.setSystemVersion(AppIcons.getOsVersion());
        this.deviceInfo.setManufacturer(AppIcons.getManufacturer());
        this.deviceInfo.setModel(AppIcons.getModel());
        this.deviceInfo.setNetworkType(AppIcons.getNetworkType(CrashSdk.context));
        this.deviceInfo.setCpuAbi(AppIcons.getCpuAbi());
        this.deviceInfo.setAppName(AppIcons.getAppName(CrashSdk.context));
        this.deviceInfo.setPackageName(AppUtils.getPackageName(CrashSdk.context));
        this.deviceInfo.setDeviceId(AppIcons.getDeviceId(CrashSdk.context));
        this.deviceInfo.setCarrier(AppIcons.getCarrier(CrashSdk.context));
        this.deviceInfo.setOsType("Android");
    }

}
