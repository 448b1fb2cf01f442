/*
 * Carries three strings for image uploads: a token, an upload address and a URL prefix. They are
 * stored and returned unchanged with no parsing or checks, and each setter replaces its value
 * outright.
 */
package com.rennonix.hailive.bean.mall;

/**
 * <p>七牛图片信息
 */

public class MallQiniuInfo {

    private String qn_token;
    private String qn_upload_url;
    private String qn_prefix_url;

    public String getQn_prefix_url() {
        return qn_prefix_url;
    }

    public String getQn_token() {
        return qn_token;
    }

    public String getQn_upload_url() {
        return qn_upload_url;
    }

    public void setQn_prefix_url(String qn_prefix_url) {
        this.qn_prefix_url = qn_prefix_url;
    }

    public void setQn_token(String qn_token) {
        this.qn_token = qn_token;
    }

    public void setQn_upload_url(String qn_upload_url) {
        this.qn_upload_url = qn_upload_url;
    }
}
