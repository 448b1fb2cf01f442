/*
 * Declares the app's server endpoints as a Retrofit service. Each method pairs an HTTP verb with a
 * path under v1, and calling it on the proxy from Retrofit.create returns an RxJava 2 Observable.
 * That Observable sends the request only when subscribed, and sends it again for each further
 * subscription. Values travel three ways: ids, pages and statuses go into the path, filters and
 * sort options go in as query parameters, and free-form fields go in a Map body. Every method
 * except getQiniuInfo emits one converted HttpResult, while HTTP error statuses and I/O failures
 * arrive through onError. Several methods share one path and differ only in the query parameters
 * they add.
 */
package com.rennonix.hailive.api;

import com.rennonix.hailive.bean.HttpResult;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Paths have no leading slash, so they resolve against the base URL. Path values are turned to
 * text with toString and URL-encoded. So getWithdrawal(100f) requests
 * v1/withdrawals/withdrawals/100.0, getCityList(121.5, 31.2) puts longitude first as
 * .../121.5/31.2, and in searchInternationalGoods a keyword with a space or slash stays one
 * segment. A null String in a path fails the request, but a null String query is left out, so
 * searchGoods(1, null) requests v1/search/good/1. Primitive int queries are always sent, 0
 * included.
 */
public interface HailLiveApi {


    /**
     * 获取验证码
     */
    @POST("v1/sms/get_code")
    Observable<HttpResult> requestSmsCode(@Body Map<String, Object> params);


    /**
     * 首页加载
     */
    @GET("v1/index/home")
    Observable<HttpResult> getHomeIndex();

    /**
     * 直播列表
     *
     * @param pageIndex
     */
    @GET("v1/live/list/{page}")
    Observable<HttpResult> getLiveList(@Path("page") int pageIndex);


    /**
     * 开始直播
     */
    @POST("v1/live/start_live")
    Observable<HttpResult> startLive(@Body Map<String, Object> params);

    /**
     * 用户信息
     */
    @GET("v1/user/center")
    Observable<HttpResult> getUserCenter();

    /**
     * 店铺列表
     */
    @GET("v1/shop/list/{page}")
    Observable<HttpResult> getShopList(@Path("page") int pageIndex);

    /**
     * 上架商品
     *
     * @param arr
     */
    @POST("v1/good/shoper_on_sale/{id}")
    Observable<HttpResult> putGoodOnSale(@Path("id") int arr);

    @POST("v1/good/shoper_un_sale/{id}")
    Observable<HttpResult> takeGoodOffSale(@Path("id") int arr);

    /**
     * 不在直播间的商品
     */
    @GET("v1/live/goods_not_in_live/{live_id}")
    Observable<HttpResult> getGoodsNotInLive(@Path("live_id") int id);

    /**
     * 直播间
     *
     * @param id
     */
    @GET("v1/live/into/{id}")
    Observable<HttpResult> enterLive(@Path("id") int id);

    /**
     * 申请入驻商家
     */
    @POST("v1/shop/register")
    Observable<HttpResult> registerShop(@Body Map<String, Object> params);

    /**
     * Bare GET with no parameters, so nothing in the method itself selects which shop is meant;
     * successive calls differ only by what the client adds outside this interface. The answer
     * arrives wrapped in an HttpResult, like registerShop above.
     */
    @GET("v1/shop/reg_query")
    Observable<HttpResult> getShopRegistrationStatus();

    /**
     * 提现信息
     */
    @GET("v1/withdrawals/withdrawals_info")
    Observable<HttpResult> getWithdrawalsInfo();

    /**
     * 提现记录
     *
     * @param status
     * @param page
     */
    @GET("v1/withdrawals/get_list/{tab_status}/{page}")
    Observable<HttpResult> getWithdrawalList(@Path("tab_status") int status,
                                      @Path("page") int page);

    /**
     * 添加商品
     */
    @POST("v1/good/shoper_create")
    Observable<HttpResult> createShoperGood(@Body Map<String, Object> params);

    /**
     * 增加收货地址
     *
     * @param params
     */
    @POST("v1//user/address/create")
    Observable<HttpResult> createAddress(@Body Map<String, Object> params);

    /**
     * 获取快递方式列表
     */
    @GET("v1/order/express/list")
    Observable<HttpResult> getExpressList();

    /**
     * 删除收货地址
     */
    @POST("v1//user/address/delete/{id}")
    Observable<HttpResult> deleteAddress(@Path("id") int id);

    /**
     * 收货地址列表
     */
    @GET("v1/user/address/{page}")
    Observable<HttpResult> getAddressList(@Path("page") int pageIndex);

    /**
     * 收货地址详情
     *
     * @param id
     */
    @GET("v1/user/address/info/{id}")
    Observable<HttpResult> getAddressInfo(@Path("id") int id);

    /**
     * 点赞商品
     */
    @POST("v1/good/like/{id}")
    Observable<HttpResult> likeGood(@Path("id") int id);

    /**
     * 点赞列表
     */
    @GET("v1/user/likes/{page}")
    Observable<HttpResult> getLikes(@Path("page") int page);

    /**
     * 商家管理信息
     */
    @GET("v1/shop/shop_admin_info")
    Observable<HttpResult> getShopAdminInfo();

    /**
     * 用户退款订单
     */
    @GET("v1/user/orders/{page}")
    Observable<HttpResult> getUserRefundOrders(@Path("page") int page,
                                        @Query("refund_status") int refund_status);

    /**
     * Shares v1/user/orders/{page} with getUserRefundOrders and getUserOrders but adds no query.
     * Their int filters are primitives that are always sent, so this is the only one of the three
     * with no filter: page 3 gives v1/user/orders/3, while getUserOrders(3, 2) gives
     * v1/user/orders/3?order_status=2.
     */
    @GET("v1/user/orders/{page}")
    Observable<HttpResult> getUserOrdersByPage(@Path("page") int page);

    /**
     * Returns the raw OkHttp ResponseBody instead of a converted HttpResult, so the subscriber
     * parses it itself. The body can be read only once and must be closed after reading, or its
     * connection is not released.
     */
    @GET("v1/user/get_qn_info")
    Observable<ResponseBody> getQiniuInfo();

    /**
     * 更新规格库存
     */
    @GET("v1/shop/update_attr_stock/{goods_id}/{attr_id}/{attr_stock}")
    Observable<HttpResult> updateAttrStock(@Path("goods_id") int goods_id,
                                    @Path("attr_id") int attr_id,
                                    @Path("attr_stock") int total_stock);

    /**
     * 全球购商品排序
     *
     * @param pageIndex
     * @param sort_type
     */
    @GET("v1/index/international/{page}")
    Observable<HttpResult> getInternationalGoodsSorted(@Path("page") int pageIndex,
                                                @Query("sort_type") int sort_type);

    /**
     * 指定页面配置
     */
    @GET("v1/index/tags/{tag_id}")
    Observable<HttpResult> getTagIndex(@Path("tag_id") int id);

    /**
     * 关闭订单
     */
    @POST("v1/order/cancel/{id}")
    Observable<HttpResult> cancelOrder(@Path("id") int id);

    /**
     * 通过退款申请
     *
     * @param id
     */
    @POST("v1/order/refund/pass/{id}")
    Observable<HttpResult> passRefund(@Path("id") int id);

    /**
     * 修改收货地址
     *
     * @param id
     * @param params
     */
    @POST("v1//user/address/edit/{id}")
    Observable<HttpResult> editAddress(@Path("id") int id,
                                @Body Map<String, Object> params);

    /**
     * 按分类查询商品并排序
     */
    @GET("v1/index/goods_by_cate/{cate_id}/{page}")
    Observable<HttpResult> getGoodsByCategoryAndSort(@Path("cate_id") int cate_id,
                                              @Path("page") int pageIndex,
                                              @Query("sort_type") int sort_type);

    /**
     * POST with only the order id in the path and an empty body, so payOrder(7) posts nothing to
     * v1/order/pay/7; the id is all the request carries.
     */
    @POST("v1/order/pay/{id}")
    Observable<HttpResult> payOrder(@Path("id") int id);

    /**
     * 直播间历史评论
     */
    @GET("v1/live/get_comment_history/{live_id}/{last_id}")
    Observable<HttpResult> getCommentHistory(@Path("live_id") int id,
                                      @Path("last_id") int last_id);

    /**
     * 查询商品类名
     */
    @GET("v1/good/good_type")
    Observable<HttpResult> getGoodTypes();

    /**
     * 提现
     *
     * @param number
     */
    @GET("v1/withdrawals/withdrawals/{number}")
    Observable<HttpResult> getWithdrawal(@Path("number") float number);

    /**
     * 搜索商品
     *
     * @param pageIndex
     * @param name
     */
    @GET("v1/search/good/{page}")
    Observable<HttpResult> searchGoods(@Path("page") int pageIndex,
                                @Query("name") String name);

    /**
     * 确认订单
     *
     * @param id
     */
    @POST("v1/order/comfirm/{id}")
    Observable<HttpResult> confirmOrder(@Path("id") int id);

    /**
     * 用户订单
     */
    @GET("v1/user/orders/{page}")
    Observable<HttpResult> getUserOrders(@Path("page") int page,
                                  @Query("order_status") int orderStatus);

    /**
     * 删除商品
     */
    @POST("v1/good/shoper_del/{id}")
    Observable<HttpResult> deleteShoperGood(@Path("id") int id);

    /**
     * 直播间商品
     */
    @GET("v1/live/get_live_goods/{live_id}")
    Observable<HttpResult> getLiveGoods(@Path("live_id") int id);

    /**
     * 领取优惠券
     *
     * @param id
     */
    @GET("v1/coupon/get_coupon/{id}")
    Observable<HttpResult> receiveCoupon(@Path("id") int id);

    /**
     * 商家退款订单
     *
     * @param refund_status
     */
    @GET("v1/order/shoper_orders/{page}")
    Observable<HttpResult> getShoperRefundOrders(@Path("page") int page,
                                          @Query("refund_status") int refund_status);

    /**
     * 结束直播
     */
    @GET("v1/live/live_end/{id}")
    Observable<HttpResult> endLive(@Path("id") int id);

    /**
     * 增加直播间评论
     *
     * @param live_id
     * @param params
     */
    @POST("v1//live/comment/{live_id}")
    Observable<HttpResult> postLiveComment(@Path("live_id") int live_id,
                                    @Body Map<String, Object> params);

    /**
     * 商家订单列表
     */
    @GET("v1/order/shoper_orders/{page}")
    Observable<HttpResult> getShoperOrderList(@Path("page") int page);

    /**
     * 根据经纬度获取城市列表
     */
    @GET("v1/index/city_list/{longitude}/{latitude}")
    Observable<HttpResult> getCityList(@Path("longitude") double longitude,
                                @Path("latitude") double latitude);

    /**
     * 搜索店铺
     *
     * @param pageIndex
     * @param name
     */
    @GET("v1/shop/list/{page}")
    Observable<HttpResult> searchShops(@Path("page") int pageIndex,
                                @Query("name") String name);

    /**
     * 切换商品是否讲解
     *
     * @param live_id
     * @param good_id
     * @param status
     */
    @GET("v1/live/good/set_explain/{live_id}/{good_id}/{status}")
    Observable<HttpResult> setGoodExplain(@Path("live_id") int live_id,
                                   @Path("good_id") int good_id,
                                   @Path("status") int status);

    /**
     * 创建订单
     *
     * @param params
     */
    @POST("v1/order/create")
    Observable<HttpResult> createOrder(@Body Map<String, Object> params);

    /**
     * 发货
     *
     * @param id
     */
    @POST("v1/order/deliver/{id}")
    Observable<HttpResult> deliverOrder(@Path("id") int id,
                                 @Body Map<String, Object> params);

    /**
     * 店铺商品列表
     */
    @GET("v1/shop/{id}/good/list/{page}")
    Observable<HttpResult> getShopGoods(@Path("id") int shop_id,
                                 @Path("page") int pageIndex,
                                 @Query("sort_type") int sort_type);

    /**
     * 指定商品类别
     *
     * @param id
     */
    @GET("v1/index/goods_by_cate/{cate_id}/{page}")
    Observable<HttpResult> getGoodsByCategory(@Path("cate_id") int id,
                                       @Path("page") int pageIndex,
                                       @Query("sort_type") int sort_type,
                                       @Query("desc") int desc);

    /**
     * Same path as getShopGoods with an extra desc query. Queries are appended in parameter order,
     * so getShopGoodsSorted(9, 1, 2, 1) requests v1/shop/9/good/list/1?sort_type=2&desc=1, and
     * desc is sent even when it is 0.
     */
    @GET("v1/shop/{id}/good/list/{page}")
    Observable<HttpResult> getShopGoodsSorted(@Path("id") int shop_id,
                                       @Path("page") int pageIndex,
                                       @Query("sort_type") int sort_type,
                                       @Query("desc") int desc);

    /**
     * 关键字搜索直播间
     *
     * @param pageIndex
     * @param name
     */
    @GET("v1/search/live/{page}")
    Observable<HttpResult> searchLives(@Path("page") int pageIndex,
                                @Query("name") String name);

    /**
     * 当前商品详情
     *
     * @param id
     */
    @GET("v1/good/info/{id}")
    Observable<HttpResult> getGoodInfo(@Path("id") int id);

    /**
     * 全球购商品
     *
     * @param pageIndex
     * @param sort_type
     * @param desc
     */
    @GET("v1/index/international/{page}")
    Observable<HttpResult> getInternationalGoods(@Path("page") int pageIndex,
                                          @Query("sort_type") int sort_type,
                                          @Query("desc") int desc);

    /**
     * 搜索全球
     *
     * @param keyword
     */
    @GET("v1/index/international/search/{keyword}")
    Observable<HttpResult> searchInternationalGoods(@Path("keyword") String keyword);

    /**
     * 订单详情
     *
     * @param id
     */
    @GET("v1/order/info/{id}")
    Observable<HttpResult> getOrderInfo(@Path("id") int id);

    /**
     * 物流信息
     *
     * @param id
     */
    @GET("v1/order/express/{id}")
    Observable<HttpResult> getExpressInfo(@Path("id") int id);

    /**
     * 申请退款
     */
    @POST("v1/order/refund/apply/{id}")
    Observable<HttpResult> applyRefund(@Path("id") int id,
                                @Body Map<String, Object> params);

    /**
     * 我的优惠券
     *
     * @param pageIndex
     * @param status
     */
    @GET("v1/user/my_coupons/{page}/{status}")
    Observable<HttpResult> getMyCoupons(@Path("page") int pageIndex,
                                 @Path("status") int status);

    /**
     * 退货物流信息
     *
     * @param id
     */
    @GET("v1/order/express/refund/{id}")
    Observable<HttpResult> getExpressRefund(@Path("id") int id);

    /**
     * Posts the caller's Map as the body to v1/live/goods_add_to_live/{live_id}. The map is
     * serialized by the Retrofit instance's converter, so its keys and value types are whatever
     * the caller put in, with no check here; removeGoodsFromLive takes the same shape.
     */
    @POST("v1/live/goods_add_to_live/{live_id}")
    Observable<HttpResult> addGoodsToLive(@Path("live_id") int live_id,
                                   @Body Map<String, Object> params);

    /**
     * GET carrying only the live id, so leaveLive(15) fills {live_id} with 15; like enterLive and
     * endLive it sends no body and returns an HttpResult.
     */
    @GET("v1//live/leave/{live_id}")
    Observable<HttpResult> leaveLive(@Path("live_id") int live_id);

    /**
     * 直播记录
     */
    @GET("v1/live/lived/{page}")
    Observable<HttpResult> getLivedList(@Path("page") int pageIndex);

    /**
     * Mirror of addGoodsToLive on the delete path: the same live id in the path and a caller-built
     * Map as the body, posted unchanged.
     */
    @POST("v1/live/goods_del_to_live/{live_id}")
    Observable<HttpResult> removeGoodsFromLive(@Path("live_id") int live_id,
                                        @Body Map<String, Object> params);

    /**
     * 编辑商品
     */
    @POST("v1/good/shoper_edit/{id}")
    Observable<HttpResult> editShoperGood(@Path("id") int id,
                                   @Body Map<String, Object> params);

    /**
     * 确认商品
     */
    @POST("v1/good/comfirm")
    Observable<HttpResult> confirmGood(@Body Map<String, Object> params);

    /**
     * 拒绝退款申请
     *
     * @param id
     * @param params
     */
    @POST("v1/order/refund/reject/{id}")
    Observable<HttpResult> rejectRefund(@Path("id") int id,
                                 @Body Map<String, Object> params);

    /**
     * 修改店铺信息
     */
    @POST("v1/shop/shop_info_edit")
    Observable<HttpResult> editShopInfo(@Body Map<String, Object> params);

    /**
     * 商家商品管理
     */
    @GET("v1/shop/good/list/{page}/{status}")
    Observable<HttpResult> getShoperInfo(@Path("page") int pageIndex,
                                  @Path("status") int status);

    /**
     * id获取商品信息
     *
     * @param id
     */
    @GET("v1/good/shoper_info/{id}")
    Observable<HttpResult> getShoperRequest(@Path("id") int id);

    /**
     * 商家订单
     */
    @GET("v1/order/shoper_orders/{page}")
    Observable<HttpResult> getShoperOrders(@Path("page") int page,
                                    @Query("order_status") int orderStatus);

    /**
     * Paged GET: the int page goes into the path, so getCouponActivities(1) requests
     * v1/index/coupon_activity/1, and there is no query for filtering or sorting.
     */
    @GET("v1/index/coupon_activity/{page}")
    Observable<HttpResult> getCouponActivities(@Path("page") int pageIndex);

    /**
     * 商品分类列表
     */
    @GET("v1/good/index/{page}")
    Observable<HttpResult> getGoodsIndex(@Path("page") int page);

    /**
     * 店铺详情页
     */
    @GET("v1/shop/detail/{id}")
    Observable<HttpResult> getShopDetail(@Path("id") int shop_id);

    /**
     * GET keyed by a single int id in the path, with no body or query; getRefundInfo(12) requests
     * v1/order/refund/info/12.
     */
    @GET("v1/order/refund/info/{id}")
    Observable<HttpResult> getRefundInfo(@Path("id") int id);

    @POST("v1/order/delete/{id}")
    Observable<HttpResult> deleteOrder(@Path("id") int id);

    /**
     * 继续直播
     */
    @GET("v1/live/continue_live/{live_id}")
    Observable<HttpResult> continueLive(@Path("live_id") int id);
}
