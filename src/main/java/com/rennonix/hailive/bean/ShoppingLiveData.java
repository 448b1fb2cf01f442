/*
 * A live room opened from a mall web page, with every value held as a string. It has no setters or
 * constructor arguments, so its fields can only be filled by reflection, as a JSON mapper does.
 * Its getters hand each value out unchanged.
 */
package com.rennonix.hailive.bean;

/**
 * A live room a mall web page opens; stream_type "0" phone live, "1" TV live.
 */
public class ShoppingLiveData {

    private String id;
    /**
     * Compare the stream type as text, "0" or "1", not as a number.
     */
    private String stream_type;
    private String url;
    private String title;
    private String img;
    private String view;
    private String status;

    public String getId() {
        return id;
    }

    public String getStream_type() {
        return stream_type;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getView() {
        return view;
    }

    public String getStatus() {
        return status;
    }
}
