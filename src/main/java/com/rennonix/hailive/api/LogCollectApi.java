/*
 * Declares Retrofit GET endpoints under api.php/LogCollect, one each for video, live, question,
 * news and special. Every method sends the same user_id and id query pair and returns a cold
 * Observable of HttpResult.
 */
package com.rennonix.hailive.api;

import com.rennonix.hailive.bean.HttpResult;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LogCollectApi {

    @GET("api.php/LogCollect/do_collect_video")
    Observable<HttpResult> collectVideo(@Query("user_id") String user_id,
                                     @Query("id") String id);

    @GET("api.php/LogCollect/do_collect_live")
    Observable<HttpResult> collectLive(@Query("user_id") String user_id,
                                    @Query("id") String id);

    @GET("api.php/LogCollect/do_collect_question")
    Observable<HttpResult> collectQuestion(@Query("user_id") String user_id,
                                        @Query("id") String id);

    @GET("api.php/LogCollect/do_collect_news")
    Observable<HttpResult> collectNews(@Query("user_id") String user_id,
                                           @Query("id") String id);

    @GET("api.php/LogCollect/do_collect_special")
    Observable<HttpResult> collectSpecial(@Query("user_id") String user_id,
                                           @Query("id") String id);
}
