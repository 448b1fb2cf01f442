/*
 * Holds one comment on an activity as plain fields, each with its own getter and setter. Nothing
 * is parsed, converted or checked on the way in or out, and each method touches only one field.
 * createtime is a long and count_reply is an int, while the like counters zan and count_zan are
 * strings.
 */
package com.rennonix.hailive.bean;

import java.util.List;

public class HuodongComment {

    private String id;
    private String activity_id;
    private String cid;
    private String user_id;
    private String type;
    private String content;
    private String check_status;
    private String zan;
    /**
     * createtime is stored directly as a long, so no parsing step happens here, unlike the String
     * createtime in HomeNewsData.
     */
    private long createtime;
    private String reply_id;
    private String reply_user_id;
    /**
     * count_reply is an int on both the getter and the setter, unlike zan and count_zan.
     */
    private int count_reply;
    private String name;
    private String icon;
    private String authentication_name;
    private ReplyToUserBean reply_to_user;
    private String user_type;
    private String is_fold;
    /**
     * zan and count_zan are separate String fields, and setting one leaves the other unchanged.
     */
    private String count_zan;
    /**
     * reply has an unbounded element type, so code that reads entries from getReply must cast them
     * itself.
     */
    private List<?> reply;

    public String getActivity_id() {
        return activity_id;
    }

    public String getAuthentication_name() {
        return authentication_name;
    }

    public String getCheck_status() {
        return check_status;
    }

    public String getCid() {
        return cid;
    }

    public String getContent() {
        return content;
    }

    public int getCount_reply() {
        return count_reply;
    }

    public String getCount_zan() {
        return count_zan;
    }

    public long getCreatetime() {
        return createtime;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getIs_fold() {
        return is_fold;
    }

    public String getName() {
        return name;
    }

    public List<?> getReply() {
        return reply;
    }

    public String getReply_id() {
        return reply_id;
    }

    public ReplyToUserBean getReply_to_user() {
        return reply_to_user;
    }

    public String getReply_user_id() {
        return reply_user_id;
    }

    public String getType() {
        return type;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_type() {
        return user_type;
    }

    public String getZan() {
        return zan;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public void setAuthentication_name(String authentication_name) {
        this.authentication_name = authentication_name;
    }

    public void setCheck_status(String check_status) {
        this.check_status = check_status;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCount_reply(int count_reply) {
        this.count_reply = count_reply;
    }

    public void setCount_zan(String count_zan) {
        this.count_zan = count_zan;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_fold(String is_fold) {
        this.is_fold = is_fold;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReply(List<?> reply) {
        this.reply = reply;
    }

    public void setReply_id(String reply_id) {
        this.reply_id = reply_id;
    }

    public void setReply_to_user(ReplyToUserBean reply_to_user) {
        this.reply_to_user = reply_to_user;
    }

    public void setReply_user_id(String reply_user_id) {
        this.reply_user_id = reply_user_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public void setZan(String zan) {
        this.zan = zan;
    }

    /**
     * ReplyToUserBean declares no fields, so an instance held in reply_to_user carries no values
     * of its own.
     */
    public static class ReplyToUserBean {
    }
}
