/*
 * Holds a user profile as properties, most kept as strings exactly as set. Several getters,
 * including getAuthentication, getCount_follow, getFollow, getType and getLive_status, convert
 * their string field to int through ParseUtils.parseIntSafe on every read, while their setters
 * still take String. res, hide_fans and hide_focus are plain int fields, and the class implements
 * Serializable so instances can be written with Java serialization.
 */
package com.rennonix.hailive.bean;

import com.rennonix.hailive.util.ParseUtils;

import java.io.Serializable;

/**
 * Every field is a String or an int, both serializable, so all of them are written when an
 * instance is serialized.
 */
public class UserBean implements Serializable {
    /**
     * res is a plain int with no String counterpart and defaults to 0 until setRes is called.
     */
    private int res;

    /**
     * authentication is stored as text but getAuthentication returns int, so the value passed to
     * setAuthentication cannot be read back as a string.
     */
    private String authentication;
    private String authentication_name;
    private String balance;
    private String cfg;
    private String count_dynamic;
    /* 粉丝人数 */
    private String count_fans;
    /**
     * count_follow and count_publish stay strings here and become int only in their getters, while
     * count_fans and count_dynamic are returned as strings.
     */
    private String count_follow; // (string, optional): 关注数
    private String count_publish; // (string, optional): 发布作品数
    private String createtime;
    /**
     * email and openid are String here, while SearchUser types them Object.
     */
    private String email;
    /**
     * follow is a string field in this class, unlike the int follow of SearchUser and NewsDetail;
     * getFollow turns it into an int.
     */
    private String follow;
    /**
     * hide_fans and hide_focus are the only int fields besides res; they default to 0 and take any
     * int.
     */
    private int hide_fans; // 是否隐藏粉丝
    private int hide_focus; // 是否隐藏关注
    private String highlight_text;
    private String hx_password;
    private String icon;
    private String id;
    private String if_recommend;

    /**
     * if_shoppingmall is read as an int through getIf_shoppingmall, whereas if_recommend just
     * above is returned as its raw string.
     */
    private String if_shoppingmall;
    private String income;
    private String interaction_num;
    private String introduction;

    private String invite_code;
    private String invite_status; // (string, optional): 邀请状态
    private String live_id;
    /**
     * live_status and live_stream_type are both parsed on read, so a caller compares ints, not the
     * stored strings.
     */
    private String live_status;
    private String live_stream_type; // (string, optional): 主播直播间类型
    private String login_phone_type;
    private String login_phoneid;
    private String name;
    private String openid;
    private String password;
    private String phone;
    private String sex;
    private String status;
    private String type;
    private String type_name;
    private String unionid;
    private String user_address_id;
    private String user_type;

    /**
     * Parses on each call and does not cache, so the result reflects the latest setAuthentication.
     */
    public int getAuthentication() {
        return ParseUtils.parseIntSafe(authentication);
    }

    public String getAuthentication_name() {
        return authentication_name;
    }

    public String getBalance() {
        return balance;
    }

    public String getCfg() {
        return cfg;
    }

    public String getCount_dynamic() {
        return count_dynamic;
    }

    public String getCount_fans() {
        return count_fans;
    }

    /**
     * Same pattern as getAuthentication: the String from setCount_follow is parsed anew on each
     * call.
     */
    public int getCount_follow() {
        return ParseUtils.parseIntSafe(count_follow);
    }

    public int getCount_publish() {
        return ParseUtils.parseIntSafe(count_publish);
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Returns int while setFollow takes String, so copying this property from one UserBean to
     * another through getFollow needs a conversion back to String.
     */
    public int getFollow() {
        return ParseUtils.parseIntSafe(follow);
    }

    public int getHide_fans() {
        return hide_fans;
    }

    public int getHide_focus() {
        return hide_focus;
    }

    public String getHighlight_text() {
        return highlight_text;
    }

    public String getHx_password() {
        return hx_password;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getIf_recommend() {
        return if_recommend;
    }

    public int getIf_shoppingmall() {
        return ParseUtils.parseIntSafe(if_shoppingmall);
    }

    public String getIncome() {
        return income;
    }

    /**
     * interaction_num is stored as text and parsed here on each read.
     */
    public int getInteraction_num() {
        return ParseUtils.parseIntSafe(interaction_num);
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public String getInvite_status() {
        return invite_status;
    }

    public String getLive_id() {
        return live_id;
    }

    public int getLive_status() {
        return ParseUtils.parseIntSafe(live_status);
    }

    /**
     * Parsed on each call, like getLive_status.
     */
    public int getLive_stream_type() {
        return ParseUtils.parseIntSafe(live_stream_type);
    }

    public String getLogin_phone_type() {
        return login_phone_type;
    }

    public String getLogin_phoneid() {
        return login_phoneid;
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

    /**
     * Returns the int set by setRes, or 0 by default.
     */
    public int getRes() {
        return res;
    }

    public String getSex() {
        return sex;
    }

    public String getStatus() {
        return status;
    }

    /**
     * type is parsed to int here; the companion type_name string is returned unconverted by
     * getType_name.
     */
    public int getType() {
        return ParseUtils.parseIntSafe(type);
    }

    public String getType_name() {
        return type_name;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getUser_address_id() {
        return user_address_id;
    }

    /**
     * user_type follows the same parse-on-read pattern as type.
     */
    public int getUser_type() {
        return ParseUtils.parseIntSafe(user_type);
    }

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }

    public void setAuthentication_name(String authentication_name) {
        this.authentication_name = authentication_name;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCfg(String cfg) {
        this.cfg = cfg;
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

    public void setCount_publish(String count_publish) {
        this.count_publish = count_publish;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    /**
     * Stores any int directly; no check limits it to particular values.
     */
    public void setHide_fans(int hide_fans) {
        this.hide_fans = hide_fans;
    }

    public void setHide_focus(int hide_focus) {
        this.hide_focus = hide_focus;
    }

    public void setHighlight_text(String highlight_text) {
        this.highlight_text = highlight_text;
    }

    public void setHx_password(String hx_password) {
        this.hx_password = hx_password;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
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

    public void setInteraction_num(String interaction_num) {
        this.interaction_num = interaction_num;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public void setInvite_status(String invite_status) {
        this.invite_status = invite_status;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public void setLive_status(String live_status) {
        this.live_status = live_status;
    }

    public void setLive_stream_type(String live_stream_type) {
        this.live_stream_type = live_stream_type;
    }

    public void setLogin_phone_type(String login_phone_type) {
        this.login_phone_type = login_phone_type;
    }

    public void setLogin_phoneid(String login_phoneid) {
        this.login_phoneid = login_phoneid;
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

    /**
     * Stores the int as is; res has no String setter.
     */
    public void setRes(int res) {
        this.res = res;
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

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setUser_address_id(String user_address_id) {
        this.user_address_id = user_address_id;
    }

    /**
     * Takes the raw text; getUser_type gives its int form.
     */
    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }
}
