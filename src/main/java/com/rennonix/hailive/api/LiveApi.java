/*
 * Declares the Retrofit endpoints for live rooms: creating, commenting on, notifying, ending and
 * deleting a live, plus gift and goods lookups and the lives/1 listing calls. Paths starting with
 * a slash resolve from the host root, ignoring any path in the base URL, while the lives/1 paths
 * resolve under the base URL's path. createLive and getRoomGift return the raw ResponseBody, and
 * every other method is read as HttpResult.
 */
package com.rennonix.hailive.api;

import com.rennonix.hailive.bean.HttpResult;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LiveApi {

    /**
     * The reply is the unconverted body, which the subscriber must parse and then close.
     */
    @FormUrlEncoded
    @POST("/api.php/Live/create_live")
    Observable<ResponseBody> createLive(@Field("user_id") String user_id,
                                     @Field("img") String img,
                                     @Field("title") String title,
                                     @Field("introduction") String introduction,
                                     @Field("orientation") String orientation);

    /**
     * This path sits under api.php/api rather than api.php/Live, and it is a GET even though it
     * adds a relation.
     */
    @GET("/api.php/api/relation_goods_live_add")
    Observable<HttpResult> addLiveGoodsRelation(@Query("live_id") String live_id, @Query("goods_id") String goods_id);

    @GET("/api.php/Live/get_room_gift")
    Observable<ResponseBody> getRoomGift(@Query("chat_roomid") String chat_roomid);

    @GET("/api.php/Live/live")
    Observable<HttpResult> getLive(@Query("id") String id,
                                @Query("user_id") String user_id);

    @FormUrlEncoded
    @POST("/api.php/Live/do_live_comment")
    Observable<HttpResult> doLiveComment(@Field("id") String id,
                                      @Field("user_id") String user_id,
                                      @Field("content") String content);

    /**
     * Paging here uses a page_size int plus a last_id cursor, not a page number. A null last_id is
     * left out of the query.
     */
    @GET("/api.php/Live/get_live_comment")
    Observable<HttpResult> getLiveComment(@Query("id") String id,
                                       @Query("user_id") String user_id,
                                       @Query("page_size") int page_size,
                                       @Query("last_id") String last_id);

    @FormUrlEncoded
    @POST("/api.php/Live/room_notify")
    Observable<HttpResult> notifyRoom(@Field("chat_roomid") String chat_roomid,
                                   @Field("live_id") String live_id,
                                   @Field("user_id") String user_id,
                                   @Field("notify_type") String notify_type,
                                   @Field("name") String name);

    /**
     * endLive and deleteLive both take a prepared field map plus a separate sign form field.
     */
    @FormUrlEncoded
    @POST("/api.php/Live/end_live")
    Observable<HttpResult> endLive(@FieldMap Map<String, String> params, @Field("sign") String sign);

    @FormUrlEncoded
    @POST("/api.php/Live/delete_live")
    Observable<HttpResult> deleteLive(@FieldMap Map<String, String> params, @Field("sign") String sign);

    @GET("/api.php/Live/get_live_end_detail")
    Observable<HttpResult> getLiveEndDetail(@Query("id") String id);

    @GET("/api.php/Live/get_live_end_detail_by_anchor")
    Observable<HttpResult> getLiveEndDetailByAnchor(@Query("id") String id);

    @GET("/api.php/Live/get_live_goods_list")
    Observable<HttpResult> getLiveGoodsList(@Query("live_id") String live_id);

    @GET("/api.php/Live/live_detail_list")
    Observable<HttpResult> getLiveDetailList(@Query("id") String id,
                                          @Query("page") int page,
                                          @Query("last_id") String last_id);

    @GET("/api.php/Live/revokeLiveGoodsMessage")
    Observable<HttpResult> revokeLiveGoodsMessage(@Query("chat_roomid") String chat_roomid, @Query("goods_id") String goods_id);

    /**
     * The lives/1 calls send the map as the whole request body, serialized by the Retrofit
     * instance's converter, not as form fields.
     */
    @POST("lives/1/get_living_and_lived")
    Observable<HttpResult> getLivingAndLived(@Body Map<String, Object> map);

    @POST("lives/1/get_will_live")
    Observable<HttpResult> getWillLive(@Body Map<String, Object> map);

    @POST("lives/1/get_lived_more")
    Observable<HttpResult> getLivedMore(@Body Map<String, Object> map);

    @POST("lives/1/get_lives_by_type")
    Observable<HttpResult> getLivesByType(@Body Map<String, Object> map);

    /**
     * A POST with no declared body, so Retrofit sends an empty request body.
     */
    @POST("lives/1/get_live_types")
    Observable<HttpResult> getLiveTypes();
}
