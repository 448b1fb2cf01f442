/*
 * Holds one content record (title, media URLs, share text, a daily display window and status
 * flags) behind plain getters and setters with no logic. Every field, counts and times included,
 * is a String, so callers parse numbers and times themselves and get null for anything never set.
 */
package com.rennonix.hailive.bean;

import java.io.Serializable;

/**
 * Implements Serializable with no serialVersionUID, so the JVM derives the stream version from the
 * class shape. Adding, removing or retyping a field makes instances serialized earlier fail to
 * read back with InvalidClassException. Since every field is a String, no extra serialization work
 * is needed.
 */
public class AdvData implements Serializable {

    /**
     * Compared as text: use equals, not ==, since two equal ids are usually distinct String
     * objects.
     */
    private String id;
    private String title;
    private String content;
    private String url;
    private String img;
    private String source;
    private String createtime;
    private String shelves_status;
    /**
     * Counter held as text, so Integer.parseInt on it throws NumberFormatException both for null
     * and for non-digit text such as "12k".
     */
    private String click;
    private String count_dz;
    private String share_title;
    private String share_describe;
    private String share_img;
    private String expression;
    /**
     * Ordering by this String with compareTo is lexical, so "10" sorts before "9"; parse it to a
     * number before sorting.
     */
    private String sort;
    private String app_url;
    private String video_url;
    private String file_type;
    /**
     * Start and end of a daily window, kept as raw text with no format check. Comparing them as
     * Strings is correct only if both use the same fixed-width form.
     */
    private String day_start_time;
    private String day_end_time;
    private String content_type;
    private String check_status;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getImg() {
        return img;
    }

    public String getSource() {
        return source;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getShelves_status() {
        return shelves_status;
    }

    public String getClick() {
        return click;
    }

    public String getCount_dz() {
        return count_dz;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_describe() {
        return share_describe;
    }

    public String getShare_img() {
        return share_img;
    }

    public String getExpression() {
        return expression;
    }

    public String getSort() {
        return sort;
    }

    public String getApp_url() {
        return app_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getFile_type() {
        return file_type;
    }

    public String getDay_start_time() {
        return day_start_time;
    }

    public String getDay_end_time() {
        return day_end_time;
    }

    public String getContent_type() {
        return content_type;
    }

    public String getCheck_status() {
        return check_status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setShelves_status(String shelves_status) {
        this.shelves_status = shelves_status;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public void setCount_dz(String count_dz) {
        this.count_dz = count_dz;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public void setShare_describe(String share_describe) {
        this.share_describe = share_describe;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    public void setExpression(String expression) {
        this.expression = expression;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }

    public void setDay_start_time(String day_start_time) {
        this.day_start_time = day_start_time;
    }

    public void setDay_end_time(String day_end_time) {
        this.day_end_time = day_end_time;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public void setCheck_status(String check_status) {
        this.check_status = check_status;
    }
}
