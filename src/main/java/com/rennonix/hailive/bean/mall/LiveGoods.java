/*
 * Wraps the goods_array list of MallGoods, which stays null until set.
 */
package com.rennonix.hailive.bean.mall;

import java.util.List;

public class LiveGoods {

    private List<MallGoods> goods_array;

    public List<MallGoods> getGoods_array() {
        return goods_array;
    }

    public void setGoods_array(List<MallGoods> goods_array) {
        this.goods_array = goods_array;
    }
}
