/*
 * Holds one coupon with its shop, a display price text, a time description and a title. id and
 * status are kept as strings and converted to int on each read.
 */
package com.rennonix.hailive.bean.mall;

import com.rennonix.hailive.util.ParseUtils;

import java.io.Serializable;

public class CouponInfo implements Serializable {

    private String id;
    /**
     * Java serialization of a coupon also writes this nested object, so ShopInfo must be
     * serializable whenever this field is set.
     */
    private ShopInfo shop_info;
    private String show_price;
    private String time_desc;
    private String title;
    private String status;


    public int getId() {
        return ParseUtils.parseIntSafe(id);
    }

    public ShopInfo getShop_info() {
        return shop_info;
    }


    public String getShow_price() {
        return show_price;
    }


    public int getStatus() {
        return ParseUtils.parseIntSafe(status);
    }

    public String getTime_desc() {
        return time_desc;
    }


    public String getTitle() {
        return title;
    }


    public void setId(String id) {
        this.id = id;
    }

    public void setShop_info(ShopInfo shop_info) {
        this.shop_info = shop_info;
    }

    public void setShow_price(String show_price) {
        this.show_price = show_price;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTime_desc(String time_desc) {
        this.time_desc = time_desc;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
