/*
 * Carries share content as plain fields with getters and setters: id, title, description, image,
 * link and an int resource. Implementing Serializable lets it travel in an Intent or Bundle extra.
 * Its fields are only Strings and an int, so it serializes with no extra code.
 */
package com.rennonix.hailive.bean;

import java.io.Serializable;

/**
 * What a share sheet shares (title, text, link and picture); res is the icon of a share target row.
 */
public class ShareBean implements Serializable {

    private String id;
    private String title;
    private String describe;
    private String img;
    private String url;
    /**
     * An int resource id; when unset it reads 0, which Android treats as no resource.
     */
    private int res;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public int getRes() {
        return res;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setRes(int res) {
        this.res = res;
    }
}
