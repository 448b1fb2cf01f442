/*
 * Holds one answer's text with its images and videos, each kept as a single String rather than a
 * list, through plain get/set pairs with no checks.
 */
package com.rennonix.hailive.bean;

public class Answer {
    private String text;

    private String imgs;

    private String videos;

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImgs() {
        return this.imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getVideos() {
        return this.videos;
    }

    public void setVideos(String videos) {
        this.videos = videos;
    }
}
