/*
 * Holds one post's data with mixed field types. Most text is stored and returned unchanged, counts
 * such as count_comment, count_zan, zan and follow are plain ints, and createtime is a long kept
 * as given. Three String fields, collect, is_follow_auth and pearl_num, are converted to int on
 * every read through ParseUtils.parseIntSafe, so their getters return int while their setters take
 * String. Lists and nested beans such as share and follow_users are stored and returned by
 * reference.
 */
package com.rennonix.hailive.bean.liaoba;

import com.rennonix.hailive.bean.ShareBean;
import com.rennonix.hailive.bean.UserBean;
import com.rennonix.hailive.util.ParseUtils;

import java.util.List;

public class LiaobaData {

    private String name;
    private long createtime;
    private String title;
    /**
     * count_comment, zan, follow and count_zan are held as int, while the similar count_collect
     * stays a String.
     */
    private int count_comment;
    private String img;
    private String status_text;
    private String id;
    private int zan;
    private String icon;
    private String content;
    private String collect;
    private String sham_view;
    private String authentication_name;
    private String user_type;
    private String can_comment;
    private List<String> img_arr;
    private String user_id;
    private ShareBean share;
    private String pearl_num;
    private int follow;
    private String release_type;
    private List<UserBean> follow_users;
    private String is_fold;
    private String video_url;
    private int count_zan;
    private String type;
    private String video_time;
    private String count_collect;

    private String pid;
    private String is_follow_auth;

    public String getAuthentication_name() {
        return authentication_name;
    }

    public String getCan_comment() {
        return can_comment;
    }

    /**
     * Parses collect on each call through ParseUtils.parseIntSafe, so the type the setter stores
     * differs from the type this getter returns.
     */
    public int getCollect() {
        return ParseUtils.parseIntSafe(collect);
    }

    public String getContent() {
        return content;
    }

    /**
     * Returned as raw text and not parsed, unlike collect.
     */
    public String getCount_collect() {
        return count_collect;
    }

    public int getCount_comment() {
        return count_comment;
    }

    public int getCount_zan() {
        return count_zan;
    }

    /**
     * Returns createtime as stored, without the multiplication by 1000 that the DuoDuo time
     * getters apply.
     */
    public long getCreatetime() {
        return createtime;
    }

    public int getFollow() {
        return follow;
    }

    /**
     * Returns the stored list itself, so edits made through it change this object.
     */
    public List<UserBean> getFollow_users() {
        return follow_users;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public List<String> getImg_arr() {
        return img_arr;
    }

    public String getIs_fold() {
        return is_fold;
    }

    /**
     * Converted from the stored text by ParseUtils.parseIntSafe on every read, as with collect and
     * pearl_num.
     */
    public int getIs_follow_auth() {
        return ParseUtils.parseIntSafe(is_follow_auth);
    }

    public String getName() {
        return name;
    }

    /**
     * pearl_num is kept as text and only parsed here, so a new setter value shows on the next
     * read.
     */
    public int getPearl_num() {
        return ParseUtils.parseIntSafe(pearl_num);
    }

    public String getPid() {
        return pid;
    }

    public String getRelease_type() {
        return release_type;
    }

    public String getSham_view() {
        return sham_view;
    }

    /**
     * Returns the nested ShareBean by reference, or null if it was never set.
     */
    public ShareBean getShare() {
        return share;
    }

    public String getStatus_text() {
        return status_text;
    }

    public String getTitle() {
        return title;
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

    public String getVideo_time() {
        return video_time;
    }

    public String getVideo_url() {
        return video_url;
    }

    public int getZan() {
        return zan;
    }

    public void setAuthentication_name(String authentication_name) {
        this.authentication_name = authentication_name;
    }

    public void setCan_comment(String can_comment) {
        this.can_comment = can_comment;
    }

    /**
     * Stores the text unparsed; parsing waits until getCollect is called.
     */
    public void setCollect(String collect) {
        this.collect = collect;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCount_collect(String count_collect) {
        this.count_collect = count_collect;
    }

    public void setCount_comment(int count_comment) {
        this.count_comment = count_comment;
    }

    public void setCount_zan(int count_zan) {
        this.count_zan = count_zan;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public void setFollow_users(List<UserBean> follow_users) {
        this.follow_users = follow_users;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImg_arr(List<String> img_arr) {
        this.img_arr = img_arr;
    }

    public void setIs_fold(String is_fold) {
        this.is_fold = is_fold;
    }

    public void setIs_follow_auth(String is_follow_auth) {
        this.is_follow_auth = is_follow_auth;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPearl_num(String pearl_num) {
        this.pearl_num = pearl_num;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setRelease_type(String release_type) {
        this.release_type = release_type;
    }

    public void setSham_view(String sham_view) {
        this.sham_view = sham_view;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public void setVideo_time(String video_time) {
        this.video_time = video_time;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setZan(int zan) {
        this.zan = zan;
    }
}
