/*
 * A related news item as plain fields with getters and setters: id, title, image, name and a view
 * count, with no logic.
 */
package com.rennonix.hailive.bean;

/**
 * A related news item under a news detail.
 */
public class NewsMore {

    private String id;
    private String title;
    private String img;
    private String name;
    /**
     * An int view count; if it is never set it reads 0, the same as a real zero.
     */
    private int sham_view;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public int getSham_view() {
        return sham_view;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSham_view(int sham_view) {
        this.sham_view = sham_view;
    }
}
