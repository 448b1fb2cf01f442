/*
 * One goods item as plain fields with getters and setters and no logic: id, name, price text,
 * image, stock count and review state.
 */
package com.rennonix.hailive.bean;

/**
 * A goods item a user offers in a live room; check_status 0 is under review, 1 approved.
 */
public class Goods {

    private String id;
    private String name;
    private String price;
    private String img;
    /**
     * setStock accepts any int, negatives included; no lower bound is enforced here.
     */
    private int stock;
    /**
     * Defaults to 0, the under-review value, until a setter or parser fills it.
     */
    private int check_status;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getImg() {
        return img;
    }

    public int getStock() {
        return stock;
    }

    public int getCheck_status() {
        return check_status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setCheck_status(int check_status) {
        this.check_status = check_status;
    }
}
