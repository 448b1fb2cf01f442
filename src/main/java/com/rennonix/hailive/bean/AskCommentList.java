/*
 * Holds one reply under a question: its text, attached media, the asking and answering user ids,
 * like and share counts, status, creation time and the replying UserBean. All of it sits in plain
 * get/set pairs with no logic.
 */
package com.rennonix.hailive.bean;

import java.util.List;

public class AskCommentList {
    private String id;
    private String is_fold;
    private String question_id;
    private String content;
    /**
     * Wildcard element type: reading an item gives an Object that must be cast, and nothing but
     * null can be added through this reference. The same holds for videos.
     */
    private List<?> imgs;
    private List<?> videos;
    private String ask_user_id;
    private String answer_user_id;
    /**
     * zan and count_zan are int, so a missing value reads 0. By contrast, count_collect and
     * cout_share below are Strings and read null, so callers must handle both forms.
     */
    private int zan;
    private int count_zan;
    private String count_collect;
    private String cout_share;
    private String status;
    private String sham_view;
    /**
     * A long, unlike most fields here; its unit is not fixed by this class, and a missing value
     * reads 0.
     */
    private long createtime;
    /**
     * Nested user object that is null when absent, so check it before reading from it.
     */
    private UserBean user;

    public String getId() {
        return id;
    }

    public String getIs_fold() {
        return is_fold;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public String getContent() {
        return content;
    }

    public List<?> getImgs() {
        return imgs;
    }

    public List<?> getVideos() {
        return videos;
    }

    public String getAsk_user_id() {
        return ask_user_id;
    }

    public String getAnswer_user_id() {
        return answer_user_id;
    }

    public int getZan() {
        return zan;
    }

    public int getCount_zan() {
        return count_zan;
    }

    public String getCount_collect() {
        return count_collect;
    }

    public String getCout_share() {
        return cout_share;
    }

    public String getStatus() {
        return status;
    }

    public String getSham_view() {
        return sham_view;
    }

    public long getCreatetime() {
        return createtime;
    }

    public UserBean getUser() {
        return user;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_fold(String is_fold) {
        this.is_fold = is_fold;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgs(List<?> imgs) {
        this.imgs = imgs;
    }

    public void setVideos(List<?> videos) {
        this.videos = videos;
    }

    public void setAsk_user_id(String ask_user_id) {
        this.ask_user_id = ask_user_id;
    }

    public void setAnswer_user_id(String answer_user_id) {
        this.answer_user_id = answer_user_id;
    }

    public void setZan(int zan) {
        this.zan = zan;
    }

    public void setCount_zan(int count_zan) {
        this.count_zan = count_zan;
    }

    public void setCount_collect(String count_collect) {
        this.count_collect = count_collect;
    }

    public void setCout_share(String cout_share) {
        this.cout_share = cout_share;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSham_view(String sham_view) {
        this.sham_view = sham_view;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }
}
