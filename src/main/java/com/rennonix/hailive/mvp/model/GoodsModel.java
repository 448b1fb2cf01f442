/*
 * Goods requests through GoodsApi, returned as unsubscribed Observables.
 */
package com.rennonix.hailive.mvp.model;

import com.rennonix.hailive.api.GoodsApi;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.net.ApiClient;
import com.rennonix.hailive.util.UserSession;

import io.reactivex.Observable;

/**
 *      商品相关
 */
public class GoodsModel{
    public Observable<HttpResult> getlist_my_send(int page) {
        // getMySendList gets the session user id, read from UserSession at each call, followed by
        // the page.
        return ApiClient.getInstance().createService(GoodsApi.class).getMySendList(UserSession.getUserId(), page);
    }

    public Observable<HttpResult> getOrderList() {
        return ApiClient.getInstance().createService(GoodsApi.class).getOrderList();
    }
}
