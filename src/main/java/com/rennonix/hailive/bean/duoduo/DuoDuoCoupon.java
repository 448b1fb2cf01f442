/*
 * Holds one coupon's fields as raw strings and converts some of them on read. The ids and the
 * status are parsed to int, and the two use-time fields to long multiplied by 1000; each falls
 * back to 0 on null or non-numeric text. Every other getter, including getGoods_price, returns the
 * stored text unchanged. Values are parsed again on every call, so they always follow the latest
 * setter.
 */
package com.rennonix.hailive.bean.duoduo;

/**
 * 优惠券
 */
public class DuoDuoCoupon {
    private String activity_id;
    private String begin_use_time;
    private String good_address;
    private String goods_price;
    private String end_use_time;
    private String coupon_receive_rule;
    private String v_code;
    private String rule;
    private String goods_cover_url;
    private String coupon_id;
    private String status;
    private String goods_name;

    public int getActivity_id() {
        int id = 0;
        // A failed parse and a real id of 0 both give 0, so 0 cannot be used to tell them apart.
        try {
            id = Integer.parseInt(activity_id);
        } catch (Exception e) {
            id = 0;
        }
        return id;
    }

    /**
     * Parses the start time and multiplies it by 1000, so "12" gives 12000; null or bad text gives
     * 0.
     */
    public long getBegin_use_time() {
        long time = 0;
        try {
            time = Long.parseLong(begin_use_time);
        } catch (Exception e) {
            time = 0;
        }
        return time * 1000;
    }

    public String getGood_address() {
        return good_address;
    }

    /**
     * Returned as raw text here, whereas DuoDuo parses its goods_price to a float.
     */
    public String getGoods_price() {
        return goods_price;
    }

    /**
     * Uses the same parse, 0 fallback and 1000 scaling as getBegin_use_time.
     */
    public long getEnd_use_time() {
        long time = 0;
        try {
            time = Long.parseLong(end_use_time);
        } catch (Exception e) {
            time = 0;
        }
        return time * 1000;
    }

    public String getCoupon_receive_rule() {
        return coupon_receive_rule;
    }

    public String getV_code() {
        return v_code;
    }

    public String getRule() {
        return rule;
    }

    public String getGoods_cover_url() {
        return goods_cover_url;
    }

    public int getCoupon_id() {
        int cId = 0;
        try {
            cId = Integer.parseInt(coupon_id);
        } catch (Exception e) {
            cId = 0;
        }
        return cId;
    }

    public int getStatus() {
        int st = 0;
        // Catching Exception also covers a null status, which reads as 0 like any non-numeric
        // text.
        try {
            st = Integer.parseInt(status);
        } catch (Exception e) {
            st = 0;
        }
        return st;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public void setBegin_use_time(String begin_use_time) {
        this.begin_use_time = begin_use_time;
    }

    public void setGood_address(String good_address) {
        this.good_address = good_address;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public void setEnd_use_time(String end_use_time) {
        this.end_use_time = end_use_time;
    }

    public void setCoupon_receive_rule(String coupon_receive_rule) {
        this.coupon_receive_rule = coupon_receive_rule;
    }

    public void setV_code(String v_code) {
        this.v_code = v_code;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setGoods_cover_url(String goods_cover_url) {
        this.goods_cover_url = goods_cover_url;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }
}
