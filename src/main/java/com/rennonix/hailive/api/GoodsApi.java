package com.rennonix.hailive.api;

import com.rennonix.hailive.bean.HttpResult;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 商城
 */
public interface GoodsApi {

    /**
     * 我送出的礼物列表
     *
     * @param user_id 登录用户Id
     * @param page    分页页码
     * @return HttpResult
     */
    @GET("api.php/Goods/getlist_my_send")
    io.reactivex.Observable<HttpResult> getMySendList(@Query("user_id") String user_id, @Query("page") int page);

    /**
     * 订单列表
     *
     * @return HttpResult
     */
    @GET("api.php/Goods/getlist_order")
    io.reactivex.Observable<HttpResult> getOrderList();

}
