/*
 * Declares Retrofit GET endpoints under api.php/LogZan for videos, questions, answers, lives,
 * news, specials, adv entries and comments on videos, news and activity items. All ten methods
 * send the same user_id and id query pair and read the reply as HttpResult, so only the path tells
 * the calls apart. Each request is sent only once its Observable is subscribed.
 */
package com.rennonix.hailive.api;

import com.rennonix.hailive.bean.HttpResult;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LogZanApi {

    @GET("api.php/LogZan/do_zan_video")
    Observable<HttpResult> zanVideo(@Query("user_id") String user_id,
                                 @Query("id") String id);

    @GET("api.php/LogZan/do_zan_question")
    Observable<HttpResult> zanQuestion(@Query("user_id") String user_id,
                                    @Query("id") String id);

    @GET("api.php/LogZan/do_zan_answer")
    Observable<HttpResult> zanAnswer(@Query("user_id") String user_id,
                                  @Query("id") String id);

    @GET("api.php/LogZan/do_zan_live")
    Observable<HttpResult> zanLive(@Query("user_id") String user_id,
                                @Query("id") String id);

    /**
     * The three comment variants take the same two parameters as the content variants, so the id
     * passed must be the comment's id for these paths.
     */
    @GET("api.php/LogZan/do_zan_comment_video")
    Observable<HttpResult> zanCommentVideo(@Query("user_id") String user_id,
                                        @Query("id") String id);

    @GET("api.php/LogZan/do_zan_news")
    Observable<HttpResult> zanNews(@Query("user_id") String user_id,
                                @Query("id") String id);

    @GET("api.php/LogZan/do_zan_comment_news")
    Observable<HttpResult> zanCommentNews(@Query("user_id") String user_id,
                                       @Query("id") String id);

    @GET("api.php/LogZan/do_zan_comment_activity_item")
    Observable<HttpResult> zanCommentActivityItem(@Query("user_id") String user_id,
                                       @Query("id") String id);

    @GET("api.php/LogZan/do_zan_adv")
    Observable<HttpResult> zanAdv(@Query("user_id") String user_id,
                               @Query("id") String id);


    @GET("api.php/LogZan/do_zan_special")
    Observable<HttpResult> zanSpecial(@Query("user_id") String user_id,
                               @Query("id") String id);

}
