/*
 * Declares Retrofit endpoints under api.php/User for profile edits, follow lists, messages,
 * configuration, authentication, gifts, charges and user search, plus one api.php/Pay call. Calls
 * are read as HttpResult, except Follow for the focus and fans lists, MyInfo for getUserInfo,
 * TestBean for setConfig, getAuthenticationStatus and authenticate, and the raw ResponseBody for
 * getUserBalance. Each method returns a cold Observable that sends its request on subscription.
 */
package com.rennonix.hailive.api;

import com.rennonix.hailive.bean.Follow;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.MyInfo;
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

public interface UserApi {

    /**
     * Posts the map's entries as form fields with no separate sign, unlike sendGift. Retrofit
     * fails the call on a null map, key or value.
     */
    @FormUrlEncoded
    @POST("api.php/User/edit_user_item")
    Observable<HttpResult> editUserItem(@FieldMap Map<String, String> params);

    /**
     * The reply is unconverted, so the subscriber must parse the body and close it.
     */
    @GET("api.php/User/get_user_balance")
    Observable<ResponseBody> getUserBalance(@Query("user_id") String user_id);

    /**
     * Feedback text and contact_way are sent as GET query parameters, percent-encoded into the
     * URL.
     */
    @GET("api.php/User/feedback")
    Observable<HttpResult> submitFeedback(@Query("user_id") String user_id,
                                       @Query("content") String content,
                                       @Query("contact_way") String contact_way);

    @GET("api.php/User/index")
    Observable<HttpResult> getUserIndex(@Query("user_id") String user_id);

    /**
     * getFocusList and getFansList take the same user_id, login_user_id and page parameters and
     * differ only in path.
     */
    @GET("api.php/User/focus_list")
    Observable<Follow> getFocusList(@Query("user_id") String user_id,
                                 @Query("login_user_id") String login_user_id,
                                 @Query("page") int page);

    @GET("api.php/User/fans_list")
    Observable<Follow> getFansList(@Query("user_id") String user_id,
                                @Query("login_user_id") String login_user_id,
                                @Query("page") int page);

    @GET("api.php/User/get_info")
    Observable<MyInfo> getUserInfo(@Query("user_id") String user_id);

    @GET("api.php/User/message")
    Observable<HttpResult> getMessages(@Query("user_id") String user_id,
                                    @Query("message_type") String message_type,
                                    @Query("page") int page);

    /**
     * The whole phone_book value is one query parameter, so its encoded length adds directly to
     * the URL length.
     */
    @GET("api.php/User/update_user_book")
    Observable<HttpResult> updateUserBook(@Query("user_id") String user_id,
                                       @Query("phone_book") String phone_book);

    @FormUrlEncoded
    @POST("api.php/User/set_cfg")
    Observable<TestBean> setConfig(@Field("user_id") String user_id,
                                @Field("name") String name,
                                @Field("val") String val);

    /**
     * is_ios is a primitive int and is always sent. A null tab or login_user_id is omitted.
     */
    @GET("api.php/User/my")
    Observable<HttpResult> getMyProfile(@Query("user_id") String user_id,
                                     @Query("page") int page,
                                     @Query("tab") String tab,
                                     @Query("login_user_id") String login_user_id,
                                     @Query("is_ios") int is_ios);

    @GET("api.php/User/get_authentication_reject")
    Observable<HttpResult> getAuthenticationReject(@Query("user_id") String user_id);

    @GET("api.php/User/get_authentication_status")
    Observable<TestBean> getAuthenticationStatus(@Query("user_id") String user_id);

    @FormUrlEncoded
    @POST("api.php/User/authentication")
    Observable<TestBean> authenticate(@FieldMap Map<String, String> params);

    /**
     * This method is declared here, but its path sits under api.php/Pay.
     */
    @GET("api.php/Pay/get_pay_info")
    Observable<HttpResult> getPayInfo();

    /**
     * Every field, including t and sign, is sent by name. A null value is dropped from the form.
     */
    @FormUrlEncoded
    @POST("api.php/User/user_del")
    Observable<HttpResult> deleteUserItem(@Field("user_id") String user_id,
                                       @Field("tb_name") String tb_name,
                                       @Field("id") String id,
                                       @Field("type") String type,
                                       @Field("t") String t,
                                       @Field("sign") String sign);

    @GET("api.php/User/gift")
    Observable<HttpResult> getGift();

    /**
     * Like the map-based posts in InteractionApi, the sign travels as a form field next to the
     * map's entries.
     */
    @FormUrlEncoded
    @POST("api.php/User/send_gift")
    Observable<HttpResult> sendGift(@FieldMap Map<String, String> params,
                                 @Field("sign") String sign);

    @GET("api.php/User/gift_record_send")
    Observable<HttpResult> getGiftRecordSend(@Query("user_id") String user_id,
                                 @Query("page") int page);

    @GET("api.php/User/gift_record_get")
    Observable<HttpResult> getGiftRecord(@Query("user_id") String user_id,
                                      @Query("page") int page);

    @GET("api.php/User/charge")
    Observable<HttpResult> getCharge(@Query("user_id") String user_id,
                                  @Query("page") int page);

    @GET("api.php/User/reapply")
    Observable<HttpResult> reapply(@Query("user_id") String user_id);

    /**
     * page comes first here, unlike most list calls, where it follows user_id.
     */
    @GET("api.php/User/search_users")
    Observable<HttpResult> searchUsers(@Query("page") int page,
                                    @Query("question_id") String question_id,
                                    @Query("user_id") String user_id,
                                    @Query("search") String search);
}
