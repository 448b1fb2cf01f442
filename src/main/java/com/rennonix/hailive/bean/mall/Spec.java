/*
 * Holds one purchasable option of a goods item: an id, a price, a stock count, an is_delete flag
 * and a display name, with plain getters and setters. It implements Serializable, so instances can
 * pass through Java serialization; no field is transient, so every value goes along.
 */
package com.rennonix.hailive.bean.mall;

import java.io.Serializable;

public class Spec implements Serializable {
    private int attr_id;
    private double attr_price;
    private int attr_stock;
    private int is_delete;
    private String name;

    public int getAttr_id() {
        return attr_id;
    }

    public double getAttr_price() {
        return attr_price;
    }

    public int getAttr_stock() {
        return attr_stock;
    }

    public int getIs_delete() {
        return is_delete;
    }

    public String getName() {
        return name;
    }

    public void setAttr_id(int attr_id) {
        this.attr_id = attr_id;
    }

    public void setAttr_price(double attr_price) {
        this.attr_price = attr_price;
    }

    public void setAttr_stock(int attr_stock) {
        this.attr_stock = attr_stock;
    }

    public void setIs_delete(int is_delete) {
        this.is_delete = is_delete;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Wraps is_delete in single quotes although it is an int, so the text reads like a string
        // value, e.g. is_delete='0', while attr_id and attr_stock appear bare.
        return "Spec{" +
            "attr_id=" + attr_id +
            ", attr_price=" + attr_price +
            ", attr_stock=" + attr_stock +
            ", is_delete='" + is_delete + '\'' +
            ", name='" + name + '\'' +
            '}';
    }
}
