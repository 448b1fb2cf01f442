/*
 * Bundles one MallGoods record with the category and region lists that accompany it, all stored
 * and returned by reference with no parsing or copying.
 */
package com.rennonix.hailive.bean.mall;

import com.rennonix.hailive.bean.mall.index.MallCate;
import com.rennonix.hailive.bean.mall.index.MallRegion;

import java.util.List;

/**
 * <p>商品信息 <p/>
 */

public class ShopGoodsInfo {
    private MallGoods good_info;
    private List<MallCate> cates;
    private List<MallRegion> regions;

    public List<MallCate> getCates() {
        return cates;
    }

    public MallGoods getGood_info() {
        return good_info;
    }

    public List<MallRegion> getRegions() {
        return regions;
    }

    public void setCates(List<MallCate> cates) {
        this.cates = cates;
    }

    public void setGood_info(MallGoods good_info) {
        this.good_info = good_info;
    }

    public void setRegions(List<MallRegion> regions) {
        this.regions = regions;
    }
}
