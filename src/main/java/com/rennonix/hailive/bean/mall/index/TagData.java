/*
 * Holds the content of one tag: an image URL and two goods lists, recommended goods and more
 * goods. It stores the list references it is given, so later changes to a list are visible through
 * its getter, and a list never set is null.
 */
package com.rennonix.hailive.bean.mall.index;

import com.rennonix.hailive.bean.mall.MallGoods;

import java.util.List;

public class TagData {
    private String img_url;
    private List<MallGoods> more_goods;
    private List<MallGoods> recommend_goods;

    public String getImg_url() {
        return img_url;
    }

    public List<MallGoods> getMore_goods() {
        return more_goods;
    }

    public List<MallGoods> getRecommend_goods() {
        return recommend_goods;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setMore_goods(List<MallGoods> more_goods) {
        this.more_goods = more_goods;
    }

    public void setRecommend_goods(List<MallGoods> recommend_goods) {
        this.recommend_goods = recommend_goods;
    }
}
