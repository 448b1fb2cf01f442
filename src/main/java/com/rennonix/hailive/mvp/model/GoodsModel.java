package com.rennonix.hailive.mvp.model;

import com.rennonix.hailive.api.GoodsApi;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.http.ApiClient;
import com.rennonix.hailive.util.UserSession;

import g.a.l_2;

/**
 *      商品相关
 */
public class GoodsModel{
    /**
     * Both calls forward to GoodsApi; only this one adds the session user id.
     */
    public l_2<HttpResult> getlist_my_send(int page) {
        return ApiClient.getInstance().createService(GoodsApi.class).getListMySend(UserSession.getUserId(), page);
    }

    public l_2<HttpResult> getOrderList() {
        return ApiClient.getInstance().createService(GoodsApi.class).getOrderList();
    }
}
