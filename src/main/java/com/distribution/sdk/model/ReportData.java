/*
 * Carries one report: type and uuid, a creation time on the server's clock, device identity and
 * credential fields, a feature bitmask, page and referring page, optional user data and
 * ReportParams, and nested app and runtime details. Most fields are write-only through setters.
 * The nested AppInfo and RuntimeInfo are created with the report and reached only through getters,
 * so callers fill them in place instead of replacing them.
 */
package com.distribution.sdk.model;

import com.distribution.sdk.AppConfig;

import e.h.a.util.ParseUtils;

public class ReportData {

    private String uuid;
    private int type;
    /**
     * Creation time on the server's clock.
     */
    private long time = System.currentTimeMillis() - AppConfig.getTimeOffset();
    /**
     * Null until setReportParams is called; no default instance is created.
     */
    private ReportParams reportParams;
    /**
     * Final and created eagerly, so getAppInfo never returns null.
     */
    private final AppInfo appInfo = new AppInfo();
    private final RuntimeInfo runtimeInfo = new RuntimeInfo();
    private String osVersion;
    private String model;
    private String imei;
    private String deviceId;
    private String shortDeviceId;
    private String password;
    private String shortPassword;
    private String token;
    private String appKey;
    private String userToken;
    private int switchState;
    /**
     * Declared as Object, so any value may be attached.
     */
    private Object userData;
    private String pageId;
    private String page;
    private String pageDescription;
    private String referPage;
    private String referPageDescription;

    /**
     * Only packageName has a getter; the other fields are write-only here.
     */
    public static class AppInfo {
        private String packageName;
        private String versionName;
        private String sdkVersion;
        private String appName;

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public void setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }
    }

    public static class RuntimeInfo {
        /**
         * Each RuntimeInfo, and so each ReportData, gets its own id at construction, separate from
         * the report's settable uuid field.
         */
        private final String uuid = ParseUtils.generateUuid();
        private float fps;

        public String getUuid() {
            return uuid;
        }

        public void setFps(float fps) {
            this.fps = fps;
        }
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ReportParams getReportParams() {
        return reportParams;
    }

    public void setReportParams(ReportParams reportParams) {
        this.reportParams = reportParams;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public RuntimeInfo getRuntimeInfo() {
        return runtimeInfo;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setShortDeviceId(String shortDeviceId) {
        this.shortDeviceId = shortDeviceId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setShortPassword(String shortPassword) {
        this.shortPassword = shortPassword;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setSwitchState(int switchState) {
        this.switchState = switchState;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPageDescription(String pageDescription) {
        this.pageDescription = pageDescription;
    }

    public void setReferPage(String referPage) {
        this.referPage = referPage;
    }

    public void setReferPageDescription(String referPageDescription) {
        this.referPageDescription = referPageDescription;
    }
}
