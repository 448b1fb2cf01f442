package com.rennonix.hailive.api;

import com.rennonix.hailive.bean.HttpResult;

import g.a.l_2;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Like logging: user_id and id per content kind, with the path selecting the kind.
 */
public interface LogZanApi {

    @GET("api.php/LogZan/do_zan_video")
    l_2<HttpResult> zanVideo(@Query("user_id") String user_id,
                                 @Query("id") String id);

    @GET("api.php/LogZan/do_zan_question")
    l_2<HttpResult> zanQuestion(@Query("user_id") String user_id,
                                    @Query("id") String id);

    @GET("api.php/LogZan/do_zan_answer")
    l_2<HttpResult> zanAnswer(@Query("user_id") String user_id,
                                  @Query("id") String id);

    @GET("api.php/LogZan/do_zan_live")
    l_2<HttpResult> zanLive(@Query("user_id") String user_id,
                                @Query("id") String id);

    /**
     * Here id is a comment's id, not the video's.
     */
    @GET("api.php/LogZan/do_zan_comment_video")
    l_2<HttpResult> zanCommentVideo(@Query("user_id") String user_id,
                                        @Query("id") String id);

    @GET("api.php/LogZan/do_zan_news")
    l_2<HttpResult> zanNews(@Query("user_id") String user_id,
                                @Query("id") String id);

    /**
     * id is the news comment's id.
     */
    @GET("api.php/LogZan/do_zan_comment_news")
    l_2<HttpResult> zanCommentNews(@Query("user_id") String user_id,
                                       @Query("id") String id);

    /**
     * id is the activity item comment's id.
     */
    @GET("api.php/LogZan/do_zan_comment_activity_item")
    l_2<HttpResult> zanCommentActivityItem(@Query("user_id") String user_id,
                                       @Query("id") String id);

    /**
     * Ads use the same pair as the content kinds.
     */
    @GET("api.php/LogZan/do_zan_adv")
    l_2<HttpResult> zanAdv(@Query("user_id") String user_id,
                               @Query("id") String id);


    @GET("api.php/LogZan/do_zan_special")
    l_2<HttpResult> zanSpecial(@Query("user_id") String user_id,
                               @Query("id") String id);

}
