/*
 * Holds WeChat Pay order parameters as read-only strings. With no setters, its fields are filled
 * by reflection, and each getter hands one value out unchanged for building the pay request.
 */
package com.rennonix.hailive.bean;

/**
 * WeChat Pay order parameters handed over by a web page.
 */
public class WeChatPost {

    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * The timestamp is kept as text, exactly as it was sent, so no number conversion alters it.
     */
    private String timestamp;
    private String sign;
    private String out_trade_no;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    @Override
    public String toString() {
        // Concatenates every field with its name; a null field prints as "null".
        return "WeChatPost{appid=" + appid + ", partnerid=" + partnerid + ", prepayid=" + prepayid + ", noncestr="
                + noncestr + ", timestamp=" + timestamp + ", sign=" + sign + ", out_trade_no=" + out_trade_no + "}";
    }
}
