package com.rennonix.hailive.api;

import com.rennonix.hailive.bean.HttpResult;

import g.a.l_2;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Every method takes the same user_id and id pair. Only the path names the content kind.
 */
public interface LogCollectApi {

    /**
     * A null user_id is left out of the query, and the server decides what to do with that.
     */
    @GET("api.php/LogCollect/do_collect_video")
    l_2<HttpResult> collectVideo(@Query("user_id") String user_id,
                                     @Query("id") String id);

    @GET("api.php/LogCollect/do_collect_live")
    l_2<HttpResult> collectLive(@Query("user_id") String user_id,
                                    @Query("id") String id);

    @GET("api.php/LogCollect/do_collect_question")
    l_2<HttpResult> collectQuestion(@Query("user_id") String user_id,
                                        @Query("id") String id);

    @GET("api.php/LogCollect/do_collect_news")
    l_2<HttpResult> collectNews(@Query("user_id") String user_id,
                                           @Query("id") String id);

    /**
     * Same shape as the others, for the "special" kind.
     */
    @GET("api.php/LogCollect/do_collect_special")
    l_2<HttpResult> collectSpecial(@Query("user_id") String user_id,
                                           @Query("id") String id);
}
