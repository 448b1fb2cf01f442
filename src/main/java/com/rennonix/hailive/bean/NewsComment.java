/*
 * Represents one comment entry with text fields, int counters, a long createtime, a list of Replys
 * and a nested ReplyToUserBean, all exposed through plain accessors. Reply data is held two ways,
 * count_reply as a number and reply as a list, and the class never checks that the count matches
 * the list size. ReplyToUserBean declares no members, so an instance stored in reply_to_user
 * carries no data of its own.
 */
package com.rennonix.hailive.bean;

import com.rennonix.hailive.bean.comment.Replys;

import java.util.List;

public class NewsComment {

    private String authentication_name;
    private String check_status;
    private String cid;
    private String content;
    /**
     * Set separately from the reply list, so it can differ from reply.size(); a count of 5 with a
     * list of 2 is accepted as is.
     */
    private int count_reply;
    private int count_zan;
    /**
     * A long here, unlike the String createtime of the other records, so it reads 0L when never
     * set.
     */
    private long createtime;
    private String icon;
    private String id;
    /**
     * is_fold is text, not boolean, so test it as a String.
     */
    private String is_fold;
    private String name;
    private String news_id;
    private String reply_id;
    private String reply_user_id;
    private String type;
    private String user_id;
    private String user_type;
    /**
     * zan and count_zan are two separate int fields; setting one does not change the other.
     */
    private int zan;
    /**
     * Stays null until setReply is called, and getReply returns the stored list itself, so edits
     * through it change this comment.
     */
    private List<Replys> reply;
    private ReplyToUserBean reply_to_user;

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

    public int getCount_zan() {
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

    public String getNews_id() {
        return news_id;
    }

    public List<Replys> getReply() {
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

    public int getZan() {
        return zan;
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

    public void setCount_zan(int count_zan) {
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

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public void setReply(List<Replys> reply) {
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

    public void setZan(int zan) {
        this.zan = zan;
    }

    /**
     * Declares no fields or methods, so getReply_to_user yields either null or an instance with
     * nothing to read.
     */
    public static class ReplyToUserBean {
    }
}
