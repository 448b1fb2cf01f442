/*
 * Holds one comment record with author fields, several related-id strings (activity, news, video
 * and others), counters, a list of Replys and a nested ReplyToUser carrying a name and icon. Most
 * fields are strings returned exactly as stored. count_zan and zan are plain ints, and count_reply
 * is a string parsed to int each time getCount_reply runs. The reply list and the reply_to_user
 * object are held by reference, so sharing them between instances shares their state.
 */
package com.rennonix.hailive.bean.comment;

import com.rennonix.hailive.util.ParseUtils;

import java.util.List;

public class CommentData {

    private String activity_id;
    private String activity_item_id;
    private String authentication_name;
    private String brokenews_id;
    private String cid;
    private String content;
    /**
     * Returned as raw text, while count_zan below is an int; the two counters are stored and read
     * differently.
     */
    private String count_dianzan;
    /**
     * Stored as text but exposed only as an int through getCount_reply.
     */
    private String count_reply;

    /**
     * Being an int, an unset value reads 0 rather than null, unlike the string fields; zan behaves
     * the same way.
     */
    private int count_zan;
    private String createtime;
    private String icon;
    private String id;
    private String name;
    private String news_id;
    /**
     * Null until setReply is called; getReply hands out this same reference, not a copy.
     */
    private List<Replys> reply;
    private String reply_id;
    private ReplyToUser reply_to_user;
    private String type;
    private String user_id;
    private String user_type;
    private String video_id;
    private int zan;

    public String getActivity_id() {
        return activity_id;
    }

    public String getActivity_item_id() {
        return activity_item_id;
    }

    public String getAuthentication_name() {
        return authentication_name;
    }

    public String getBrokenews_id() {
        return brokenews_id;
    }

    public String getCid() {
        return cid;
    }

    public String getContent() {
        return content;
    }

    public String getCount_dianzan() {
        return count_dianzan;
    }

    /**
     * Parses on each call, so the value follows the latest setCount_reply; what null or
     * non-numeric text gives is up to ParseUtils.parseIntSafe.
     */
    public int getCount_reply() {
        return ParseUtils.parseIntSafe(count_reply);
    }

    public int getCount_zan() {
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

    public ReplyToUser getReply_to_user() {
        return reply_to_user;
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

    public String getVideo_id() {
        return video_id;
    }

    public int getZan() {
        return zan;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public void setActivity_item_id(String activity_item_id) {
        this.activity_item_id = activity_item_id;
    }

    public void setAuthentication_name(String authentication_name) {
        this.authentication_name = authentication_name;
    }

    public void setBrokenews_id(String brokenews_id) {
        this.brokenews_id = brokenews_id;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCount_dianzan(String count_dianzan) {
        this.count_dianzan = count_dianzan;
    }

    /**
     * Takes the raw string; afterwards only the parsed int is available, since no getter returns
     * this text.
     */
    public void setCount_reply(String count_reply) {
        this.count_reply = count_reply;
    }

    public void setCount_zan(int count_zan) {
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

    public void setReply_to_user(ReplyToUser reply_to_user) {
        this.reply_to_user = reply_to_user;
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

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public void setZan(int zan) {
        this.zan = zan;
    }

    /**
     * Minimal user view carrying only icon and name, referenced from reply_to_user and set field
     * by field like the outer class.
     */
    public static class ReplyToUser {

        private String icon;
        private String name;

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
