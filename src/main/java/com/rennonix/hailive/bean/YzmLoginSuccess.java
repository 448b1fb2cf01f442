/*
 * Carries an account record made of mutable string fields, each written by a setter and read back
 * by a getter. Values are held as text, and every getter but one returns its field unchanged, so
 * null stays null and any string passes through. The one conversion is getConfirm_data_status,
 * which returns an int through ParseUtils.parseIntSafe instead of the stored text. Because that
 * field's setter takes a String while its getter returns an int, no accessor gives back the
 * original status text.
 */
package com.rennonix.hailive.bean;

import com.rennonix.hailive.util.ParseUtils;

public class YzmLoginSuccess {

    private String authentication_name;
    /**
     * Kept as text with no numeric getter, so any arithmetic on it needs parsing by the caller,
     * which must also handle null when the field was never set.
     */
    private String balance;
    private String cfg;


    /**
     * Stored as the raw string handed to setConfirm_data_status; the int view exists only in the
     * getter, which parses this text again on each call.
     */
    private String confirm_data_status;


    /**
     * The three count_ fields stay strings in both directions, unlike confirm_data_status, which
     * alone gets an int getter.
     */
    private String count_dynamic;
    private String count_fans;
    private String count_follow;
    /**
     * Returned exactly as stored; no date parsing or formatting happens in this class.
     */
    private String createtime;
    private String email;
    private String hx_password;
    private String icon;
    /**
     * Values such as if_recommend and if_shoppingmall are plain strings, so callers compare text;
     * this class fixes no accepted values.
     */
    private String if_recommend;
    private String if_shoppingmall;
    private String income;
    private String introduction;
    private String invite_code;//邀请码
    private String login_phone_type;
    private String login_phoneid;
    private String mall_token;
    private String name;
    private String openid;
    private String password;
    private String phone;
    private String qq_open_id;
    private String sex;
    private String status;
    private String type;
    private String unionid;
    private String user_address_id;
    /**
     * Identifier held as a string, so comparisons need equals rather than ==, and null here means
     * it was never set.
     */
    private String user_id;
    private String weibo_open_id;

    public String getAuthentication_name() {
        return authentication_name;
    }

    public String getBalance() {
        return balance;
    }

    public String getCfg() {
        return cfg;
    }

    /**
     * No caching: a later setConfirm_data_status is seen at once, and what null or non-numeric
     * text yields is decided entirely by ParseUtils.parseIntSafe.
     */
    public int getConfirm_data_status() {
        return ParseUtils.parseIntSafe(confirm_data_status);
    }

    public String getCount_dynamic() {
        return count_dynamic;
    }

    public String getCount_fans() {
        return count_fans;
    }

    public String getCount_follow() {
        return count_follow;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getEmail() {
        return email;
    }

    public String getHx_password() {
        return hx_password;
    }

    public String getIcon() {
        return icon;
    }

    public String getIf_recommend() {
        return if_recommend;
    }

    public String getIf_shoppingmall() {
        return if_shoppingmall;
    }

    public String getIncome() {
        return income;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public String getLogin_phone_type() {
        return login_phone_type;
    }

    public String getLogin_phoneid() {
        return login_phoneid;
    }

    public String getMall_token() {
        return mall_token;
    }

    public String getName() {
        return name;
    }

    public String getOpenid() {
        return openid;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public String getQq_open_id() {
        return qq_open_id;
    }

    public String getSex() {
        return sex;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getUser_address_id() {
        return user_address_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getWeibo_open_id() {
        return weibo_open_id;
    }

    /**
     * Every setter stores its argument as is, with no trimming or validation, so an empty string
     * and null remain distinct.
     */
    public void setAuthentication_name(String authentication_name) {
        this.authentication_name = authentication_name;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCfg(String cfg) {
        this.cfg = cfg;
    }

    /**
     * Accepts any string, including null, and does no parsing; any problem with the text only
     * shows when getConfirm_data_status parses it.
     */
    public void setConfirm_data_status(String confirm_data_status) {
        this.confirm_data_status = confirm_data_status;
    }

    public void setCount_dynamic(String count_dynamic) {
        this.count_dynamic = count_dynamic;
    }

    public void setCount_fans(String count_fans) {
        this.count_fans = count_fans;
    }

    public void setCount_follow(String count_follow) {
        this.count_follow = count_follow;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHx_password(String hx_password) {
        this.hx_password = hx_password;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIf_recommend(String if_recommend) {
        this.if_recommend = if_recommend;
    }

    public void setIf_shoppingmall(String if_shoppingmall) {
        this.if_shoppingmall = if_shoppingmall;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public void setLogin_phone_type(String login_phone_type) {
        this.login_phone_type = login_phone_type;
    }

    public void setLogin_phoneid(String login_phoneid) {
        this.login_phoneid = login_phoneid;
    }

    public void setMall_token(String mall_token) {
        this.mall_token = mall_token;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setQq_open_id(String qq_open_id) {
        this.qq_open_id = qq_open_id;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setUser_address_id(String user_address_id) {
        this.user_address_id = user_address_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setWeibo_open_id(String weibo_open_id) {
        this.weibo_open_id = weibo_open_id;
    }
}
