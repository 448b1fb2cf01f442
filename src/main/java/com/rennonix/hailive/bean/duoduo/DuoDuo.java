/*
 * Holds one activity's data as raw strings and turns them into numbers only when they are read.
 * Each numeric getter parses its field on every call and falls back to 0 when the text is null or
 * not a number. Gold amounts are rounded to two decimals through makeFloat2. getMyNum, getCanNum,
 * getMaxNum and getCprice combine the parsed gold and price, so they change as soon as any of
 * those fields is set again. The time getters multiply their parsed value by 1000, and nothing is
 * cached.
 */
package com.rennonix.hailive.bean.duoduo;

import java.util.List;

/**
 * 活动实体
 */
public class DuoDuo {

    /**
     * Every field keeps the exact text passed to its setter, so a bad value is stored as given and
     * only reads as 0 later, in the getter.
     */
    private String address;
    private String activity_id;
    private String coupons_number;
    private String coupon_receive_rule;
    private String user_gold;
    private String surplus_total_gold;
    private String user_status;
    private String goods_receive_rule;
    private String adv_url;
    private String begin_time;
    private String goods_price;
    private String user_id;
    private String total_gold;
    private String goods_cover_url;
    private String rule;
    private String goods_adv_url;
    private String goods_name;
    private String goods_least_number;
    private String goods_get_number;
    private String activity_describe;
    private String status;
    private String total_goods_number;
    private String end_time;
    private List<String> goods_adv_url_array;

    // 保留两位小数
    private float makeFloat2(float f) {
        // Math.round(float) returns an int, so 3.14159 becomes 314.159, rounds to 314 and comes
        // back as 3.14; inputs above about 21474836.47 saturate at Integer.MAX_VALUE before the
        // division.
        long value = Math.round(f * 100);
        return value / 100.0F;
    }

    public String getAddress() {
        return address;
    }

    public int getActivity_id() {
        int aid = 0;
        // Catching Exception covers null, empty and non-numeric text alike, so a result of 0
        // cannot be told apart from a real id of 0.
        try {
            aid = Integer.parseInt(activity_id);
        } catch (Exception e) {
            aid = 0;
        }
        return aid;
    }

    public int getCoupons_number() {
        int number = 0;
        try {
            number = Integer.parseInt(coupons_number);
        } catch (Exception e) {
            number = 0;
        }
        return number;
    }

    public String getCoupon_receive_rule() {
        return coupon_receive_rule;
    }

    /**
     * An unparseable gold value yields 0, which makes getMyNum 0 and makes getCprice equal the
     * full price.
     */
    public float getUser_gold() {
        float v = 0;
        try {
            v = makeFloat2(Float.parseFloat(user_gold));
        } catch (Exception e) {
            v = 0;
        }
        return v;
    }

    /**
     * Counts the whole units the user's gold covers by truncating the quotient: gold 25 and price
     * 10 give 2. A price of 0 makes the float division Infinity, which casts to Integer.MAX_VALUE,
     * or NaN when gold is also 0, which casts to 0.
     */
    public int getMyNum() {
        return (int) (getUser_gold() / getGoods_price());
    }

    /**
     * Uses the same truncation as getMyNum but divides the remaining pool: surplus 95 and price 10
     * give 9.
     */
    public int getCanNum() {
        return (int) (getSurplus_total_gold() / getGoods_price());
    }

    /**
     * Caps that count at getGoods_get_number: surplus 95, price 10 and limit 5 give min(9, 5) = 5.
     * An unparseable limit reads as 0 and so forces the result to 0.
     */
    public int getMaxNum() {
        int canNum = (int) (getSurplus_total_gold() / getGoods_price());
        return Math.min(canNum, getGoods_get_number());
    }

    /**
     * Subtracts from the price the gold left over after getMyNum units, which is what is still
     * missing for one more unit: gold 25 and price 10 give 10 - (25 - 20) = 5. When gold is an
     * exact multiple, such as 20, the result is the full price 10, not 0.
     */
    public float getCprice() {
        float v = getGoods_price() - (getUser_gold() - getGoods_price() * getMyNum());
        return makeFloat2(v);
    }

    public float getSurplus_total_gold() {
        float v = 0;
        try {
            v = makeFloat2(Float.parseFloat(surplus_total_gold));
        } catch (Exception e) {
            v = 0;
        }
        return v;
    }

    public int getUser_status() {
        int status = 0;
        try {
            status = Integer.parseInt(user_status);
        } catch (Exception e) {
            status = 0;
        }
        return status;
    }

    public String getGoods_receive_rule() {
        return goods_receive_rule;
    }

    public String getAdv_url() {
        return adv_url;
    }

    public long getBegin_time() {
        long time = 0;
        try {
            time = Long.parseLong(begin_time);
        } catch (Exception e) {
            time = 0;
        }
        // A failed parse stays 0 because 0 * 1000 is 0; "12" gives 12000.
        return time * 1000;
    }

    /**
     * Unlike the gold getters, the price is not passed through makeFloat2, so the divisions above
     * use it unrounded.
     */
    public float getGoods_price() {
        float v = 0;
        try {
            v = Float.parseFloat(goods_price);
        } catch (Exception e) {
            v = 0;
        }
        return v;
    }

    public String getUser_id() {
        return user_id;
    }

    public float getTotal_gold() {
        float v = 0;
        try {
            v = makeFloat2(Float.parseFloat(total_gold));
        } catch (Exception e) {
            v = 0;
        }
        return v;
    }

    public String getGoods_cover_url() {
        return goods_cover_url;
    }

    public String getRule() {
        return rule;
    }

    public String getGoods_adv_url() {
        return goods_adv_url;
    }

    public String getGoods_name() {
        return goods_name;
    }

    /**
     * Returned as raw text with no parsing, unlike goods_get_number.
     */
    public String getGoods_least_number() {
        return goods_least_number;
    }

    public int getGoods_get_number() {
        int number = 0;
        try {
            number = Integer.parseInt(goods_get_number);
        } catch (Exception e) {
            number = 0;
        }
        return number;
    }

    public String getActivity_describe() {
        return activity_describe;
    }

    public int getStatus() {
        int st = 0;
        try {
            st = Integer.parseInt(status);
        } catch (Exception e) {
            st = 0;
        }
        return st;
    }

    public String getTotal_goods_number() {
        return total_goods_number;
    }

    /**
     * Uses the same 1000 scaling and 0 fallback as getBegin_time.
     */
    public long getEnd_time() {
        long time = 0;
        try {
            time = Long.parseLong(end_time);
        } catch (Exception e) {
            time = 0;
        }
        return time * 1000;
    }

    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public List<String> getGoods_adv_url_array() {
        return goods_adv_url_array;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public void setCoupons_number(String coupons_number) {
        this.coupons_number = coupons_number;
    }

    public void setCoupon_receive_rule(String coupon_receive_rule) {
        this.coupon_receive_rule = coupon_receive_rule;
    }

    public void setUser_gold(String user_gold) {
        this.user_gold = user_gold;
    }

    public void setSurplus_total_gold(String surplus_total_gold) {
        this.surplus_total_gold = surplus_total_gold;
    }

    public void setUser_status(String user_status) {
        this.user_status = user_status;
    }

    public void setGoods_receive_rule(String goods_receive_rule) {
        this.goods_receive_rule = goods_receive_rule;
    }

    public void setAdv_url(String adv_url) {
        this.adv_url = adv_url;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setTotal_gold(String total_gold) {
        this.total_gold = total_gold;
    }

    public void setGoods_cover_url(String goods_cover_url) {
        this.goods_cover_url = goods_cover_url;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setGoods_adv_url(String goods_adv_url) {
        this.goods_adv_url = goods_adv_url;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setGoods_least_number(String goods_least_number) {
        this.goods_least_number = goods_least_number;
    }

    public void setGoods_get_number(String goods_get_number) {
        this.goods_get_number = goods_get_number;
    }

    public void setActivity_describe(String activity_describe) {
        this.activity_describe = activity_describe;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotal_goods_number(String total_goods_number) {
        this.total_goods_number = total_goods_number;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setGoods_adv_url_array(List<String> goods_adv_url_array) {
        this.goods_adv_url_array = goods_adv_url_array;
    }
}
