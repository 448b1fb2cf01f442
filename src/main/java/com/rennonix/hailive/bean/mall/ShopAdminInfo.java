/*
 * Holds a merchant account summary: name, avatar, share code, balance, income figures and counts
 * of orders to deliver, refund or settle. Only id is parsed, to int. Every amount and count,
 * including today_order_count and cash_out_num, comes back as the raw string, so any sum or
 * comparison has to parse it elsewhere.
 */
package com.rennonix.hailive.bean.mall;

import com.rennonix.hailive.util.ParseUtils;

/**
 * <p>商家账户信息
 */

public class ShopAdminInfo {

    /**
     * avator is kept under that spelling, and the getter and setter use the same name, so any
     * mapping by property name uses avator as well.
     */
    private String avator;
    private String name;
    private String id;
    private String share_qr;
    /**
     * balance, will_be_settled, today_income and all_income are independent strings; nothing here
     * checks that one figure agrees with another.
     */
    private String balance;
    private String cash_out_num;
    private String today_income;
    private String today_order_count;
    private String will_be_settled;
    private String will_deliver_num;
    private String will_refund_num;
    private String sell_out;
    private String all_income;

    public String getAll_income() {
        return all_income;
    }

    public String getAvator() {
        return avator;
    }

    public String getBalance() {
        return balance;
    }


    public String getCash_out_num() {
        return cash_out_num;
    }

    /**
     * getId parses on each call and returns int while setId takes a String, so the id cannot be
     * copied through the bean accessors without conversion.
     */
    public int getId() {
        return ParseUtils.parseIntSafe(id);
    }

    public String getName() {
        return name;
    }

    public String getSell_out() {
        return sell_out;
    }

    public String getShare_qr() {
        return share_qr;
    }

    public String getToday_income() {
        return today_income;
    }

    public String getToday_order_count() {
        return today_order_count;
    }

    public String getWill_be_settled() {
        return will_be_settled;
    }

    public String getWill_deliver_num() {
        return will_deliver_num;
    }

    public String getWill_refund_num() {
        return will_refund_num;
    }

    public void setAll_income(String all_income) {
        this.all_income = all_income;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCash_out_num(String cash_out_num) {
        this.cash_out_num = cash_out_num;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSell_out(String sell_out) {
        this.sell_out = sell_out;
    }

    public void setShare_qr(String share_qr) {
        this.share_qr = share_qr;
    }

    public void setToday_income(String today_income) {
        this.today_income = today_income;
    }

    public void setToday_order_count(String today_order_count) {
        this.today_order_count = today_order_count;
    }

    public void setWill_be_settled(String will_be_settled) {
        this.will_be_settled = will_be_settled;
    }

    public void setWill_deliver_num(String will_deliver_num) {
        this.will_deliver_num = will_deliver_num;
    }

    public void setWill_refund_num(String will_refund_num) {
        this.will_refund_num = will_refund_num;
    }
}
