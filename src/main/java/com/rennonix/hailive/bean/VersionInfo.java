/*
 * Holds version and update details as strings, turning mandatory and app_version_code into ints
 * only when their getters are called.
 */
package com.rennonix.hailive.bean;

import com.rennonix.hailive.util.ParseUtils;

public class VersionInfo {
    /**
     * apk_url, url and store_package_name are returned exactly as set, with no format check.
     */
    private String apk_url;
    private String content;

    private String app_version;

    private String store_package_name;
    private String url;
    /**
     * mandatory and app_version_code are kept as text; their setters take String, while
     * getMandatory and getApp_version_code return int from ParseUtils.parseIntSafe.
     */
    private String mandatory;
    private String app_version_code;
    private String img;
    private String title;

    public String getApk_url() {
        return apk_url;
    }

    public String getApp_version() {
        return app_version;
    }

    /**
     * Parsed on every call, so the int returned matches the string most recently passed to
     * setApp_version_code.
     */
    public int getApp_version_code() {
        return ParseUtils.parseIntSafe(app_version_code);
    }

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }

    /**
     * Same parse-on-read as getApp_version_code; callers test the returned int, not the stored
     * text.
     */
    public int getMandatory() {
        return ParseUtils.parseIntSafe(mandatory);
    }

    public String getStore_package_name() {
        return store_package_name;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setApk_url(String apk_url) {
        this.apk_url = apk_url;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setApp_version_code(String app_version_code) {
        this.app_version_code = app_version_code;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setMandatory(String mandatory) {
        this.mandatory = mandatory;
    }

    public void setStore_package_name(String store_package_name) {
        this.store_package_name = store_package_name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
