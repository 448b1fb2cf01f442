/*
 * Groups a titled record with text, an image list, a ShareBean, a nested list of HomeNewsData
 * items and several counters, all exposed through plain getters and setters. collect and zan are
 * ints stored directly, while count_zan is held as a string and converted to int on every read.
 */
package com.rennonix.hailive.bean;

import com.rennonix.hailive.util.ParseUtils;

import java.util.List;

public class ZuantiData {

    private int collect;
    private String content;
    /**
     * Kept as text; the setter takes a String but getCount_zan returns the ParseUtils.parseIntSafe
     * result, so the original text cannot be read back.
     */
    private String count_zan;
    private String createtime;
    private String id;
    private List<String> images;
    private List<HomeNewsData> list;

    private String sham_view;
    private ShareBean share;
    private String title;
    private int zan;

    public int getCollect() {
        return collect;
    }

    public String getContent() {
        return content;
    }

    public int getCount_zan() {
        return ParseUtils.parseIntSafe(count_zan);
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the same list reference the setter stored, so changes made through it alter this
     * object's state.
     */
    public List<String> getImages() {
        return images;
    }

    public List<HomeNewsData> getList() {
        return list;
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

    public int getZan() {
        return zan;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCount_zan(String count_zan) {
        this.count_zan = count_zan;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setList(List<HomeNewsData> list) {
        this.list = list;
    }

    public void setSham_view(String sham_view) {
        this.sham_view = sham_view;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setZan(int zan) {
        this.zan = zan;
    }
}
