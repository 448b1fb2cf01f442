/*
 * Declares the Retrofit endpoints under api.php/Interaction for the circle feed, news, questions
 * and answers, activities, videos, complaints and reports. Retrofit generates the implementation,
 * and each method returns a cold RxJava Observable, so no HTTP request is made until something
 * subscribes. The paths have no leading slash, so they resolve under the base URL's own path. GET
 * methods send their arguments as query parameters, and FormUrlEncoded methods send @Field and
 * @FieldMap values in a form body.
 */
package com.rennonix.hailive.api;

import com.rennonix.hailive.bean.AskList;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.TestBean;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Most calls are read as HttpResult. getQuestionList yields AskList, addQuestion and getAnswer
 * yield TestBean, and getToken hands back the unconverted body.
 */
public interface InteractionApi {

    /**
     * page and release_type are primitive ints, so they are always sent. Retrofit leaves a String
     * argument out of the query when it is null.
     */
    @GET("api.php/Interaction/circle")
    Observable<HttpResult> getCircle(@Query("user_id") String user_id,
                                  @Query("type") String type,
                                  @Query("page") int page,
                                  @Query("last_time") String last_time,
                                  @Query("release_type") int release_type);

    /**
     * Each entry of params becomes its own form field, and sign is added as one more field.
     * Retrofit fails the call instead of sending it when the map is null or holds a null key or
     * value.
     */
    @FormUrlEncoded
    @POST("api.php/Interaction/add_news")
    Observable<HttpResult> addNews(@FieldMap Map<String, String> params,
                                @Field("sign") String sign);

    @GET("api.php/Interaction/news_detail")
    Observable<HttpResult> getNewsDetail(@Query("news_id") String news_id,
                                      @Query("user_id") String user_id);

    /**
     * This posts to news_zan as a form. LogZanApi.zanNews sends the same two identifiers as query
     * parameters to a LogZan path instead.
     */
    @FormUrlEncoded
    @POST("api.php/Interaction/news_zan")
    Observable<HttpResult> likeNews(@Field("user_id") String user_id,
                                 @Field("news_id") String news_id);

    @FormUrlEncoded
    @POST("api.php/Interaction/do_news_comment")
    Observable<HttpResult> addNewsComment(@Field("user_id") String user_id,
                                       @Field("news_id") String news_id,
                                       @Field("cid") String cid,
                                       @Field("content") String content);

    @GET("api.php/Interaction/news_comment_list")
    Observable<HttpResult> getNewsCommentList(@Query("news_id") String news_id,
                                           @Query("user_id") String user_id,
                                           @Query("page") int page);

    /**
     * Reply lists are keyed by cid, not news_id. Here page comes before cid, while the activity
     * and video reply lists take cid before page, so callers must follow each method's own
     * positional order.
     */
    @GET("api.php/Interaction/news_reply_list")
    Observable<HttpResult> getNewsReplyList(@Query("user_id") String user_id,
                                         @Query("page") int page,
                                         @Query("cid") String cid);

    /**
     * question
     */
    @GET("api.php/Interaction/question_list")
    Observable<AskList> getQuestionList(@Query("login_user_id") String login_user_id,
                                     @Query("user_id") String user_id,
                                     @Query("page") int page,
                                     @Query("search") String search);

    /**
     * Unlike addNews, addActivity and addVideo, this sends fixed named fields and no sign.
     * vote_data, imgs and videos are single strings, so a caller with several values must pack
     * them into one string.
     */
    @FormUrlEncoded
    @POST("api.php/Interaction/add_question")
    Observable<TestBean> addQuestion(@Field("name") String name,
                                  @Field("description") String description,
                                  @Field("type") String type,
                                  @Field("vote_data") String vote_data,
                                  @Field("imgs") String imgs,
                                  @Field("videos") String videos,
                                  @Field("user_id") String user_id);

    @GET("api.php/Interaction/question_detail")
    Observable<HttpResult> getQuestionDetail(@Query("id") String id,
                                          @Query("user_id") String user_id);

    @FormUrlEncoded
    @POST("api.php/Interaction/delete_question")
    Observable<HttpResult> deleteQuestion(@Field("id") String id,@Field("user_id") String user_id);

    /**
     * Takes the same five parameters as findPopularUsers, but this method sends them as a GET
     * query string, while findPopularUsers posts them as a form.
     */
    @GET("api.php/Interaction/find_recommend_users")
    Observable<HttpResult> findRecommendUsers(@Query("user_id") String user_id,
                                           @Query("page") int page,
                                           @Query("phone_str") String phone_str,
                                           @Query("search") String search,
                                           @Query("question_id") String question_id);

    @GET("api.php/Interaction/get_more_associate_news")
    Observable<HttpResult> getMoreAssociateNews(@Query("user_id") String user_id,
                                    @Query("news_id") String news_id,
                                    @Query("title") String title,
                                    @Query("page") int page);

    @FormUrlEncoded
    @POST("api.php/Interaction/find_popular_users")
    Observable<HttpResult> findPopularUsers(@Field("user_id") String user_id,
                                         @Field("page") int page,
                                         @Field("phone_str") String phone_str,
                                         @Field("search") String search,
                                         @Field("question_id") String question_id);

    @GET("api.php/Interaction/answer_list")
    Observable<HttpResult> getAnswerList(@Query("login_user_id") String login_user_id,
                                      @Query("question_id") String question_id,
                                      @Query("page") int page,
                                      @Query("answer_id") String answer_id);

    @FormUrlEncoded
    @POST("api.php/Interaction/invite_answer")
    Observable<HttpResult> inviteAnswer(@Field("question_id") String question_id,
                                     @Field("user_id") String user_id,
                                     @Field("invite_user_id") String invite_user_id);

    /**
     * content travels as a GET query parameter. Retrofit percent-encodes it into the URL, so the
     * whole text becomes part of the request line.
     */
    @GET("api.php/Interaction/answer")
    Observable<TestBean> getAnswer(@Query("user_id") String user_id, @Query("question_id") String question_id, @Query("content") String content);


    /**
     * The name plus id pairing used here also appears in submitComplaint and getComplaintDetail.
     */
    @GET("api.php/Interaction/zan_list")
    Observable<HttpResult> getZanList(@Query("name") String name,
                                   @Query("id") String id,
                                   @Query("page") int page);


    /**
     * activity
     */
    @GET("api.php/Interaction/activity_list")
    Observable<HttpResult> getActivityList(@Query("page") int page);

    @GET("api.php/Interaction/activity_detail")
    Observable<HttpResult> getActivityDetail(@Query("activity_id") String activity_id);

    @GET("api.php/Interaction/activity_comment_list")
    Observable<HttpResult> getActivityCommentList(@Query("user_id") String user_id,
                                               @Query("activity_id") String activity_id,
                                               @Query("page") int page);

    @GET("api.php/Interaction/activity_reply_list")
    Observable<HttpResult> getActivityReplyList(@Query("user_id") String user_id,
                                             @Query("cid") String cid,
                                           @Query("page") int page);


    /**
     * activity_item_id and cid are dropped from the form when null, so a call can post a comment
     * without either of them.
     */
    @FormUrlEncoded
    @POST("api.php/Interaction/do_activity_comment")
    Observable<HttpResult> addActivityComment(@Field("user_id") String user_id,
                                           @Field("activity_id") String activity_id,
                                           @Field("activity_item_id") String activity_item_id,
                                           @Field("cid") String cid,
                                           @Field("content") String content);


    /**
     * 投票
     */
    @GET("api.php/Interaction/activity_item_list")
    Observable<HttpResult> getActivityItemList(@Query("activity_id") String activity_id,
                                    @Query("user_id") String user_id,
                                    @Query("page") int page,
                                    @Query("sort") String sort,
                                    @Query("search") String search);

    /**
     * sign goes out as a query parameter here, not as a form field as in the map-based posts.
     */
    @GET("api.php/Interaction/follow_all_recommend_users")
    Observable<HttpResult> followAllRecommendUsers(@Query("user_id") String user_id,@Query("sign") String sign);

    /**
     * This uses the same activity_comment_list path as getActivityCommentList and adds
     * activity_item_id. When that argument is null, Retrofit omits it and the request is identical
     * to getActivityCommentList's.
     */
    @GET("api.php/Interaction/activity_comment_list")
    Observable<HttpResult> getActivityItemCommentList(@Query("user_id") String user_id,
                                               @Query("activity_id") String activity_id,
                                               @Query("activity_item_id") String activity_item_id,
                                               @Query("page") int page);

    @FormUrlEncoded
    @POST("api.php/Interaction/add_activity")
    Observable<HttpResult> addActivity(@FieldMap Map<String, String> params, @Field("sign") String sign);



    /**
     * video
     */
    @FormUrlEncoded
    @POST("api.php/Interaction/add_video")
    Observable<HttpResult> addVideo(@FieldMap Map<String, String> params, @Field("sign") String sign);

    @GET("api.php/Interaction/video_detail")
    Observable<HttpResult> getVideoDetail(@Query("video_id") String video_id,
                                       @Query("user_id") String user_id);

    @GET("api.php/Interaction/video_comment_list")
    Observable<HttpResult> getVideoCommentList(@Query("video_id") String video_id,
                                            @Query("user_id") String user_id,
                                            @Query("page") int page);

    @GET("api.php/Interaction/video_reply_list")
    Observable<HttpResult> getVideoReplyList(@Query("user_id") String user_id,
                                          @Query("cid") String cid,
                                          @Query("page") int page);

    /**
     * Unlike addNewsComment and addActivityComment, this comment call is a GET, so content is
     * percent-encoded into the URL.
     */
    @GET("api.php/Interaction/do_video_comment")
    Observable<HttpResult> doVideoComment(@Query("video_id") String video_id,
                                       @Query("user_id") String user_id,
                                       @Query("cid") String cid,
                                       @Query("content") String content);

    @FormUrlEncoded
    @POST("api.php/Interaction/do_complaint")
    Observable<HttpResult> submitComplaint(@Field("name") String name,
                                        @Field("id") String id,
                                        @Field("user_id") String user_id,
                                        @Field("reason") String reason,
                                        @Field("content") String content,
                                        @Field("sign") String sign);

    @FormUrlEncoded
    @POST("api.php/Interaction/add_report")
    Observable<HttpResult> addReport(@FieldMap Map<String, String> params, @Field("sign") String sign);

    /**
     * The result is the raw ResponseBody with no converter applied. The subscriber must read it
     * and close it, as OkHttp requires.
     */
    @GET("api.php/Interaction/get_token")
    Observable<ResponseBody> getToken();

    @GET("api.php/Interaction/circle_follow")
    Observable<HttpResult> circleFollow(@Query("user_id") String user_id, @Query("pid") String pid);

    @FormUrlEncoded
    @POST("api.php/Interaction/up_or_down")
    Observable<HttpResult> voteVideo(@Field("user_id") String user_id,
                                  @Field("video_id") String video_id,
                                  @Field("type") String type);

    /**
     * is_ios is a primitive int, so it is always sent. UserApi.getMyProfile carries the same
     * parameter.
     */
    @GET("api.php/Interaction/follow_info")
    Observable<HttpResult> getFollowInfo(@Query("user_id") String user_id,
                                      @Query("page") int page,
                                      @Query("is_ios") int is_ios);

    /**
     * getVideoPlay takes video_id first, while notifyPlay takes user_id first, so swapping the two
     * methods at a call site would send the identifiers under the wrong names.
     */
    @GET("api.php/Interaction/video_play")
    Observable<HttpResult> getVideoPlay(@Query("video_id") String video_id, @Query("user_id") String user_id);

    @GET("api.php/Interaction/notify_play")
    Observable<HttpResult> notifyPlay(@Query("user_id") String user_id,
                                   @Query("video_id") String video_id);

    /**
     * This reads by GET with the same name, id and user_id that submitComplaint posts, without
     * reason, content or sign.
     */
    @GET("api.php/Interaction/complaint_detail")
    Observable<HttpResult> getComplaintDetail(@Query("name") String name, @Query("id") String id,
                                           @Query("user_id") String user_id);

}
