/*
 * Describes one home-page entry; MallIndex uses it for single adverts, banners and goods lists
 * alike, and HomeDataGroup holds lists of it. All values are stored as strings, and fields the
 * source leaves out stay null. Only goods_id and tags_id are turned into ints by their getters
 * through ParseUtils.parseIntSafe, on every call, while the other fields are returned as stored.
 */
package com.rennonix.hailive.bean.mall.index;

import com.rennonix.hailive.util.ParseUtils;

public class MallHomeData {
    private String adv_name;
    private String app_url;
    private String goods_id;
    private String goods_name;
    private String goods_price;
    private String img_url;
    private String link;
    private String mini_url;
    private String tags_id;
    private String thumb;
    private String thumb_url;

    public String getAdv_name() {
        return adv_name;
    }

    public String getApp_url() {
        return app_url;
    }

    /**
     * Parsed from the stored string each time it is read; the setter still takes text, so callers
     * set a string and read an int.
     */
    public int getGoods_id() {
        return ParseUtils.parseIntSafe(goods_id);
    }

    public String getGoods_name() {
        return goods_name;
    }

    /**
     * Returned as the raw string, so any number formatting or arithmetic on the price is left to
     * the caller.
     */
    public String getGoods_price() {
        return goods_price;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getLink() {
        return link;
    }

    public String getMini_url() {
        return mini_url;
    }

    /**
     * Same parse-on-read pattern as getGoods_id, converting the tags_id text through parseIntSafe.
     */
    public int getTags_id() {
        return ParseUtils.parseIntSafe(tags_id);
    }

    public String getThumb() {
        return thumb;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public void setAdv_name(String adv_name) {
        this.adv_name = adv_name;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMini_url(String mini_url) {
        this.mini_url = mini_url;
    }

    public void setTags_id(String tags_id) {
        this.tags_id = tags_id;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }
}
