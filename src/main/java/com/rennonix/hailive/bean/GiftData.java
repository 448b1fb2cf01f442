package com.rennonix.hailive.bean;

/**
 * A gift that can be sent, with its price in pearls; an empty id marks a filler cell.
 */
public class GiftData {

    /**
     * Check for null and empty before sending, since filler cells carry no real gift.
     */
    private String id;
    private String img;
    private String title;
    /**
     * Whole pearls as an int; a missing price reads as 0.
     */
    private int price;

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public int getPrice() {
        return price;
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

    public void setPrice(int price) {
        this.price = price;
    }
}
