/*
 * Carries one banner advert as plain fields with getters and setters and no logic: an id, an
 * image, a title, a web url, an in-app url and an int colour. Nothing is validated, so an unset
 * string stays null.
 */
package com.rennonix.hailive.bean;

/**
 * A home banner advert; adv_color is the colour the header takes while it shows.
 */
public class CommonAdv {

    private String id;
    private String img;
    private String title;
    private String url;
    private String app_url;
    /**
     * An int, so an advert that never had a colour set reads as 0 rather than null.
     */
    private int adv_color;

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getApp_url() {
        return app_url;
    }

    public int getAdv_color() {
        return adv_color;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    public void setAdv_color(int adv_color) {
        this.adv_color = adv_color;
    }
}
