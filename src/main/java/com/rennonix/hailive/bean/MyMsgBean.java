/*
 * Holds one message record of String fields, two int counters and a nested UserBean, read and
 * written through plain accessors with no conversion or checks. Only count_comment and count_zan
 * are ints, so everything else, including createtime and video_time, comes back exactly as the
 * text that was set.
 */
package com.rennonix.hailive.bean;

public class MyMsgBean {

    private String android_version;
    private String content;
    /**
     * Primitive counters read 0 when unset, so an absent count and a real zero look the same.
     */
    private int count_comment;
    private int count_zan;
    private String createtime;
    private String id;
    private String img;
    /**
     * The field and accessors spell it ios_verson, unlike android_version; renaming the field
     * changes the getter and setter names callers use.
     */
    private String ios_verson;
    private String message_type;
    /**
     * receive_user_id and send_user_id are independent strings; nothing here checks that they
     * differ or that user matches either one.
     */
    private String receive_user_id;
    private String send_user_id;
    /**
     * Raw text with no parsing, unlike the int status exposed by HuodongHomeDetail.
     */
    private String status;
    private String tb_id;
    private String tb_name;
    private String tips;
    private String title;
    private String type;
    /**
     * The UserBean reference is stored as given to setUser and returned unchanged by getUser, with
     * no copy.
     */
    private UserBean user;
    /**
     * Stored as text; any duration parsing or formatting is left to the caller.
     */
    private String video_time;

    public String getAndroid_version() {
        return android_version;
    }

    public String getContent() {
        return content;
    }

    public int getCount_comment() {
        return count_comment;
    }

    public int getCount_zan() {
        return count_zan;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getIos_verson() {
        return ios_verson;
    }

    public String getMessage_type() {
        return message_type;
    }

    public String getReceive_user_id() {
        return receive_user_id;
    }

    public String getSend_user_id() {
        return send_user_id;
    }

    public String getStatus() {
        return status;
    }

    public String getTb_id() {
        return tb_id;
    }

    public String getTb_name() {
        return tb_name;
    }

    public String getTips() {
        return tips;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public UserBean getUser() {
        return user;
    }

    public String getVideo_time() {
        return video_time;
    }

    public void setAndroid_version(String android_version) {
        this.android_version = android_version;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCount_comment(int count_comment) {
        this.count_comment = count_comment;
    }

    public void setCount_zan(int count_zan) {
        this.count_zan = count_zan;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIos_verson(String ios_verson) {
        this.ios_verson = ios_verson;
    }

    public void setMessage_type(String message_type) {
        this.message_type = message_type;
    }

    public void setReceive_user_id(String receive_user_id) {
        this.receive_user_id = receive_user_id;
    }

    public void setSend_user_id(String send_user_id) {
        this.send_user_id = send_user_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTb_id(String tb_id) {
        this.tb_id = tb_id;
    }

    public void setTb_name(String tb_name) {
        this.tb_name = tb_name;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setVideo_time(String video_time) {
        this.video_time = video_time;
    }
}
