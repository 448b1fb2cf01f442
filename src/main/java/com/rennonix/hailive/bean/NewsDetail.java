/*
 * Holds one detail record of title, content, counts and flags as plain properties, with lists of
 * HomeNewsData and TjImage plus ShareBean and UserBean objects. Every setter just stores its
 * argument. Each getter returns the stored field, except two count-like getters that convert a
 * stored string to int on each read.
 */
package com.rennonix.hailive.bean;

import com.rennonix.hailive.util.ParseUtils;

import java.util.List;

public class NewsDetail {
    /**
     * Lists and nested objects are held by reference: getters return the same instances the
     * setters received, so changes made through a returned list are visible through this object.
     */
    private List<HomeNewsData> adv;
    private int collect;
    private String content;
    /**
     * count_comment and zan are kept as raw strings while their getters return int, so each of
     * these properties has a String setter and an int getter; count_zan, by contrast, comes back
     * unconverted.
     */
    private String count_comment;
    private String count_zan;
    private String createtime;
    private int follow;
    private String id;
    private String if_original;
    private List<TjImage> images;
    private String responsible_editor;
    private String sham_view;
    private ShareBean share;
    private String title;
    private UserBean user;
    private String user_id;
    private String web_url;
    private String zan;
    public List<HomeNewsData> getAdv() {
        return adv;
    }
    public int getCollect() {
        return collect;
    }
    public String getContent() {
        return content;
    }
    /**
     * Parses on every call rather than caching, so a later setCount_comment shows up at the next
     * read.
     */
    public int getCount_comment() {
        return ParseUtils.parseIntSafe(count_comment);
    }
    public String getCount_zan() {
        return count_zan;
    }
    public String getCreatetime() {
        return createtime;
    }
    public int getFollow() {
        return follow;
    }
    public String getId() {
        return id;
    }
    public String getIf_original() {
        return if_original;
    }
    public List<TjImage> getImages() {
        return images;
    }
    public String getResponsible_editor() {
        return responsible_editor;
    }
    public String getSham_view() {
        return sham_view;
    }
    public ShareBean getShare() {
        return share;
    }
    public String getTitle() {
        return title;
    }
    public UserBean getUser() {
        return user;
    }
    public String getUser_id() {
        return user_id;
    }
    public String getWeb_url() {
        return web_url;
    }
    /**
     * Returns the zan string converted through ParseUtils.parseIntSafe; the text passed to setZan
     * cannot be read back as text.
     */
    public int getZan() {
        return ParseUtils.parseIntSafe(zan);
    }
    public void setAdv( List<HomeNewsData> adv) {
        this.adv = adv;
    }
    public void setCollect( int collect) {
        this.collect = collect;
    }
    public void setContent( String content) {
        this.content = content;
    }
    public void setCount_comment( String count_comment) {
        this.count_comment = count_comment;
    }
    public void setCount_zan( String count_zan) {
        this.count_zan = count_zan;
    }
    public void setCreatetime( String createtime) {
        this.createtime = createtime;
    }
    public void setFollow( int follow) {
        this.follow = follow;
    }
    public void setId( String id) {
        this.id = id;
    }
    public void setIf_original( String if_original) {
        this.if_original = if_original;
    }
    public void setImages( List<TjImage> images) {
        this.images = images;
    }
    public void setResponsible_editor( String responsible_editor) {
        this.responsible_editor = responsible_editor;
    }
    public void setSham_view( String sham_view) {
        this.sham_view = sham_view;
    }
    public void setShare( ShareBean share) {
        this.share = share;
    }
    public void setTitle( String title) {
        this.title = title;
    }
    public void setUser( UserBean user) {
        this.user = user;
    }
    public void setUser_id( String user_id) {
        this.user_id = user_id;
    }
    public void setWeb_url( String web_url) {
        this.web_url = web_url;
    }
    public void setZan( String zan) {
        this.zan = zan;
    }
}
