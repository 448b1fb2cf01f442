/*
 * A home category entry as plain fields with getters and setters: id, name, icon and two link
 * targets, a web url and an in-app url, with no logic.
 */
package com.rennonix.hailive.bean.category;

/**
 * A home category entry with its icon and link targets.
 */
public class RecommendCategory {

    private String id;
    private String name;
    private String icon;
    private String url;
    /**
     * The class does not choose between url and app_url; either one, both or neither may be set.
     */
    private String app_url;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    public String getApp_url() {
        return app_url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }
}
