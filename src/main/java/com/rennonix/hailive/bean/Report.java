package com.rennonix.hailive.bean;

/**
 * A report reason offered on the report form.
 */
public class Report {

    /**
     * The text shown as the choice; null until set.
     */
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
