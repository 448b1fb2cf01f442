/*
 * Carries app-wide display settings: two lists of HomeIndexInfo entries, a grayscale switch, a
 * color theme and a logo. They are set and read through plain accessors, and toString prints them
 * all.
 */
package com.rennonix.hailive.bean;

import com.rennonix.hailive.AppColor;
import com.rennonix.hailive.bean.home.HomeIndexInfo;

import java.util.List;

public class AppConfig {

    private List<HomeIndexInfo> index;
    private List<HomeIndexInfo> footer;
    /**
     * Primitive, so it reads false until something sets it.
     */
    private boolean grayscale;

    public AppColor getColor() {
        return color;
    }

    public void setColor(AppColor color) {
        this.color = color;
    }

    private AppColor color;
    private String logo;

    public List<HomeIndexInfo> getFooter() {
        return footer;
    }

    public List<HomeIndexInfo> getIndex() {
        return index;
    }

    public boolean isGrayscale() {
        return grayscale;
    }

    public String getLogo() {
        return logo;
    }


    public void setFooter(List<HomeIndexInfo> footer) {
        this.footer = footer;
    }

    public void setGrayscale(boolean grayscale) {
        this.grayscale = grayscale;
    }

    public void setIndex(List<HomeIndexInfo> index) {
        this.index = index;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    @Override
    public String toString() {
        // The lists and color print through their own toString, a null field prints as null, and
        // logo is wrapped in single quotes.
        return "AppConfig{" +
                "index=" + index +
                ", footer=" + footer +
                ", grayscale=" + grayscale +
                ", color=" + color +
                ", logo='" + logo + '\'' +
                '}';
    }
}
