/*
 * Holds one user record as a flat set of properties, every one stored and returned exactly as set,
 * with no conversion or checks. Almost all values are strings, counts included. follow is an int,
 * and email, openid and unionid are typed Object, so their runtime type depends on whatever
 * populated them.
 */
package com.rennonix.hailive.bean;

public class SearchUser {
    /**
     * Unlike UserBean, which parses several of the same properties to int in its getters, this
     * class returns counts such as count_dynamic and count_follow as raw strings, so callers must
     * parse them themselves.
     */
    private String authentication_name;
    private String balance;
    private String cfg;
    private String count_dynamic;
    private String count_fans;  //Number of fans

    private String count_follow;
    private String createtime;
    /**
     * Typed Object rather than String, so a caller has to check the runtime type before using it
     * as text; the same holds for openid and unionid.
     */
    private Object email;
    /**
     * follow is the only primitive field, so it reads as 0 when never set, whereas every other
     * field stays null until assigned.
     */
    private int follow;
    private String hx_password;
    private String icon;
    private String id;
    private String if_recommend;

    private String if_shoppingmall;
    private String income;
    private String introduction;

    private String invite_code;
    private String login_phone_type;
    private String login_phoneid;
    private String name;

    private Object openid;
    private String password;
    private String phone;
    private String sex;

    private String status;
    private String type;
    private Object unionid;
    private String user_address_id;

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

    public String getCount_follow() {
        return count_follow;
    }

    public String getCreatetime() {
        return createtime;
    }

    /**
     * Returns the stored reference as is, or null when never set.
     */
    public Object getEmail() {
        return email;
    }

    /**
     * Defaults to 0 until setFollow is called; no range is enforced, so any int passed in comes
     * back unchanged.
     */
    public int getFollow() {
        return follow;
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

    public String getName() {
        return name;
    }

    /**
     * Same as getEmail: the concrete type of the result is fixed only by the code that called
     * setOpenid.
     */
    public Object getOpenid() {
        return openid;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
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

    public Object getUnionid() {
        return unionid;
    }

    public String getUser_address_id() {
        return user_address_id;
    }

    public void setAuthentication_name(String authentication_name) {
        this.authentication_name = authentication_name;
    }

    /**
     * Stored as a string with no numeric check, so any text, including empty or non-numeric text,
     * is accepted.
     */
    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCfg(String cfg) {
        this.cfg = cfg;
    }

    public void setCount_dynamic(String count_dynamic) {
        this.count_dynamic = count_dynamic;
    }

    /**
     * Accepts any string; a caller that expects a number reads it back through getCount_fans and
     * must handle null or non-numeric text.
     */
    public void setCount_fans(String count_fans) {
        this.count_fans = count_fans;
    }

    public void setCount_follow(String count_follow) {
        this.count_follow = count_follow;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    /**
     * Any object may be stored here, not only a String.
     */
    public void setEmail(Object email) {
        this.email = email;
    }

    public void setFollow(int follow) {
        this.follow = follow;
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

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenid(Object openid) {
        this.openid = openid;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    /**
     * Like setOpenid, accepts any object and keeps it without conversion.
     */
    public void setUnionid(Object unionid) {
        this.unionid = unionid;
    }

    public void setUser_address_id(String user_address_id) {
        this.user_address_id = user_address_id;
    }
}
