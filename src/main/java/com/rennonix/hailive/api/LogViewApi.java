/*
 * Declares Retrofit GET endpoints under api.php/LogView for video, live, question, news and
 * answer, each sending user_id and id as query parameters and reading HttpResult. The requests go
 * out only once the returned Observable is subscribed.
 */
package com.rennonix.hailive.api;

import com.rennonix.hailive.bean.HttpResult;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LogViewApi {

    @GET("api.php/LogView/do_view_video")
    Observable<HttpResult> viewVideo(@Query("user_id") String user_id,
                                  @Query("id") String id);

    @GET("api.php/LogView/do_view_live")
    Observable<HttpResult> viewLive(@Query("user_id") String user_id,
                                 @Query("id") String id);

    @GET("api.php/LogView/do_view_question")
    Observable<HttpResult> viewQuestion(@Query("user_id") String user_id,
                                     @Query("id") String id);

    @GET("api.php/LogView/do_view_news")
    Observable<HttpResult> viewNews(@Query("user_id") String user_id,
                                        @Query("id") String id);

    @GET("api.php/LogView/do_view_answer")
    Observable<HttpResult> viewAnswer(@Query("user_id") String user_id,
                                     @Query("id") String id);


    /**
     * This is the only method here without an id. It sends a name along with a t and sign pair,
     * all in the query string.
     */
    @GET("api.php/LogView/empty_view")
    Observable<HttpResult> logEmptyView(@Query("user_id") String user_id,
                                     @Query("name") String name,
                                     @Query("t") String t,
                                     @Query("sign") String sign);
}
