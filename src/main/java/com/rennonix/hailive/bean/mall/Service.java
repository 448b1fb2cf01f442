package com.rennonix.hailive.bean.mall;

import java.io.Serializable;

/**
 * A service promise shown on a goods page (title and explanation).
 */
public class Service implements Serializable {
    /**
     * Serializable so it can travel in an Intent extra; both fields are plain text.
     */
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
