package com.rennonix.hailive.bean;

/**
 * One picture of a gallery news item with its caption.
 */
public class TjImage {

    private String img;
    /**
     * Null until set, so check it before showing the caption.
     */
    private String describe;

    public String getImg() {
        return img;
    }

    public String getDescribe() {
        return describe;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }
}
