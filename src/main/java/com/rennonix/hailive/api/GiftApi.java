package com.rennonix.hailive.api;

import com.rennonix.hailive.bean.HttpResult;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 礼品活动与优惠券
 */
public interface GiftApi {
    /**
     * 优惠券列表
     *
     * @param requestbody 请求参数
     * @return HttpResult
     */
    @POST("gifts/1/get_coupons_by_user_id")
    io.reactivex.Observable<HttpResult> getCouponsByUserId(@Body Map<String, Object> requestbody);

    /**
     * 获取新的优惠券领取码
     *
     * @param requestbody 请求参数
     * @return HttpResult
     */
    @POST("gifts/1/get_coupon_new_code")
    io.reactivex.Observable<HttpResult> getNewCouponCode(@Body Map<String, Object> requestbody);

    /**
     * 获取优惠券详情
     *
     * @param requestbody 请求参数
     * @return HttpResult
     */
    @POST("gifts/1/get_coupon_detail")
    io.reactivex.Observable<HttpResult> getCouponDetail(@Body Map<String, Object> requestbody);

    /**
     * 获取分享链接
     *
     * @param requestbody 请求参数
     * @return HttpResult
     */
    @POST("gifts/1/get_share_url")
    io.reactivex.Observable<HttpResult> getShareUrl(@Body Map<String, Object> requestbody);

    /**
     * 获取活动列表
     *
     * @param requestbody 请求参数
     * @return HttpResult
     */
    @POST("gifts/1/get_activities")
    io.reactivex.Observable<HttpResult> getActivities(@Body Map<String, Object> requestbody);

    /**
     * 获取活动配置
     *
     * @return HttpResult
     */
    @POST("gifts/1/get_activity_config")
    io.reactivex.Observable<HttpResult> getActivityConfig();

    /**
     * 获取活动详情
     *
     * @param requestbody 请求参数
     * @return HttpResult
     */
    @POST("gifts/1/get_activity_detail")
    io.reactivex.Observable<HttpResult> getActivityDetail(@Body Map<String, Object> requestbody);

    /**
     * 获取活动信息以及用户的参与情况
     *
     * @param requestbody 请求参数
     * @return HttpResult
     */
    @POST("gifts/1/get_activity_detail_with_user_id")
    io.reactivex.Observable<HttpResult> getActivityDetailWithUserId(@Body Map<String, Object> requestbody);

    /**
     * 参加活动
     *
     * @param requestbody 请求参数
     * @return HttpResult
     */
    @POST("gifts/1/join_activity")
    io.reactivex.Observable<HttpResult> joinActivity(@Body Map<String, Object> requestbody);

    /**
     * 获取用户活动信息
     *
     * @param requestbody 请求参数
     * @return HttpResult
     */
    @POST("gifts/1/get_user_activities")
    io.reactivex.Observable<HttpResult> getUserActivities(@Body Map<String, Object> requestbody);
}
