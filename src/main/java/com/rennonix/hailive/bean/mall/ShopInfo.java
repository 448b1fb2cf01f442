/*
 * Holds a shop's profile, contact details and a list of its MallGoods. id, shop_id and on_sale are
 * parsed to int on read, and the rest are returned as received.
 */
package com.rennonix.hailive.bean.mall;

import com.rennonix.hailive.util.ParseUtils;

import java.io.Serializable;
import java.util.List;

/**
 * <p>商家信息
 */

public class ShopInfo implements Serializable {

    /**
     * id and shop_id are separate fields with separate getters; nothing here fills one from the
     * other.
     */
    private String id;
    private String shop_id;
    private String name;
    private String avator;
    private String desc;
    private String on_sale;
    private String phone;
    private String share_qr;
    /**
     * MallGoods itself carries a ShopInfo, so objects can nest both ways. Java serialization
     * writes a shared object once and refers back to it, so such a loop does not recurse
     * endlessly.
     */
    private List<MallGoods> goods;

    public String getAvator() {
        return avator;
    }

    public String getDesc() {
        return desc;
    }

    public List<MallGoods> getGoods() {
        return goods;
    }

    public int getId() {
        return ParseUtils.parseIntSafe(id);
    }

    public String getName() {
        return name;
    }

    public int getOn_sale() {
        return ParseUtils.parseIntSafe(on_sale);
    }

    public String getPhone() {
        return phone;
    }

    public String getShare_qr() {
        return share_qr;
    }

    public int getShop_id() {
        return ParseUtils.parseIntSafe(shop_id);
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGoods(List<MallGoods> goods) {
        this.goods = goods;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOn_sale(String on_sale) {
        this.on_sale = on_sale;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setShare_qr(String share_qr) {
        this.share_qr = share_qr;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }
}
