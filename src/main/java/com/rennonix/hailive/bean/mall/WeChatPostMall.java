/*
 * Carries the parameters of a WeChat payment request as strings, mapped to and from JSON with
 * fastjson. The fields are pass-through values with getters and setters only; nothing here builds,
 * checks or signs them.
 */
package com.rennonix.hailive.bean.mall;

import com.alibaba.fastjson.annotation.JSONField;

public class WeChatPostMall {
    private String appId;
    private String nonceStr;
    /**
     * The JSON key is package, a Java keyword that cannot be a field name, so the field is called
     * packageName and this annotation maps it to the key package for fastjson.
     */
    @JSONField(name = "package")
    private String packageName;
    private String partnerId;
    private String paySign;
    /**
     * Without an annotation the field name is the JSON key as it stands, so renaming this field or
     * its accessors would change the key fastjson reads and writes.
     */
    private String prepay_id;
    private String signType;
    private String timeStamp;

    public String getAppId() {
        return appId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPaySign() {
        return paySign;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getSignType() {
        return signType;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setPaySign(String paySign) {
        this.paySign = paySign;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
