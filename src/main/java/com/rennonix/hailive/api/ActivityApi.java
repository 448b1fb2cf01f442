package com.rennonix.hailive.api;

import com.rennonix.hailive.bean.HttpResult;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 活动
 */
public interface ActivityApi {

    /**
     * 获取详情图片
     *
     * @param params 参数
     * @param sign   签名
     * @return HttpResult
     */
    @FormUrlEncoded
    @POST("api.php/activity/get_detail_image")
    io.reactivex.Observable<HttpResult> getDetailImage(@FieldMap Map<String, String> params, @Field("sign") String sign);

    /**
     * APP端投票
     *
     * @param params 参数
     * @param sign   签名
     * @return HttpResult
     */
    @FormUrlEncoded
    @POST("api.php/activity/app_vote")
    io.reactivex.Observable<HttpResult> appVote(@FieldMap Map<String, String> params, @Field("sign") String sign);

    /**
     * APP端报名
     *
     * @param params 参数
     * @param sign   签名
     * @return HttpResult
     */
    @FormUrlEncoded
    @POST("api.php/activity/app_sign_up")
    io.reactivex.Observable<HttpResult> appSignUp(@FieldMap Map<String, String> params, @Field("sign") String sign);


}
