/*
 * Holds one reply record: author fields, ids such as cid, news_id, reply_id, reply_user_id and
 * user_id, status text, counters and a nested ReplyToUserBeanX. Every field except reply_to_user
 * is a String, and every getter returns its field exactly as stored, with no parsing. Counters
 * such as count_reply and count_zan therefore stay text here, whereas CommentData converts its
 * count_reply to int, so callers of this class must parse them themselves and handle null.
 */
package com.rennonix.hailive.bean.comment;

public class Replys {

    private String authentication_name;
    /**
     * Plain text with no checks: the setter accepts any value, including null, and the getter
     * returns it unchanged.
     */
    private String check_status;
    private String cid;
    private String content;
    /**
     * Raw text; code that needs a number must parse it itself, since no conversion happens
     * anywhere in this class.
     */
    private String count_reply;
    /**
     * Unlike CommentData, where count_zan is an int that defaults to 0, this one stays null until
     * set.
     */
    private String count_zan;
    private String createtime;
    private String icon;
    private String id;
    /**
     * Kept as a string rather than a boolean, so any test against it compares text; this class
     * does not fix which values are accepted.
     */
    private String is_fold;
    private String name;
    private String news_id;
    private String reply_id;
    /**
     * Held by reference; getReply_to_user returns the same object the setter stored.
     */
    private ReplyToUserBeanX reply_to_user;
    private String reply_user_id;
    private String type;
    private String user_id;
    private String user_type;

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

    public String getCount_reply() {
        return count_reply;
    }

    public String getCount_zan() {
        return count_zan;
    }

    public String getCreatetime() {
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

    public String getReply_id() {
        return reply_id;
    }

    public ReplyToUserBeanX getReply_to_user() {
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

    public void setCount_reply(String count_reply) {
        this.count_reply = count_reply;
    }

    public void setCount_zan(String count_zan) {
        this.count_zan = count_zan;
    }

    public void setCreatetime(String createtime) {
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

    public void setReply_id(String reply_id) {
        this.reply_id = reply_id;
    }

    public void setReply_to_user(ReplyToUserBeanX reply_to_user) {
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

    public static class ReplyToUserBeanX {
    }
}
