package com.rennonix.hailive.api;

import com.rennonix.hailive.bean.HttpResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 杂项
 */
public interface MiscApi {

    /**
     * 版本更新检测
     *
     * @param system  系统
     * @param version 当前版本
     * @return HttpResult
     */
    @GET("/api.php/api/version_info")
    io.reactivex.Observable<HttpResult> getVersionInfo(@Query("system") String system, @Query("version") int version);


    /**
     * 评论回复
     *
     * @param user_id 登录用户Id
     * @param cid     评论ID
     * @param content 评论内容
     * @return HttpResult
     */
    @FormUrlEncoded
    @POST("api.php/Add/comment_news_reply")
    io.reactivex.Observable<HttpResult> replyToComment(@Field("user_id") String user_id, @Field("cid") String cid, @Field("content") String content);

    /**
     * 添加评论
     *
     * @param user_id 登录用户Id
     * @param news_id 新闻Id
     * @param content 评论内容
     * @return HttpResult
     */
    @FormUrlEncoded
    @POST("api.php/Add/comment_news")
    io.reactivex.Observable<HttpResult> addComment(@Field("user_id") String user_id, @Field("news_id") String news_id, @Field("content") String content);

}
