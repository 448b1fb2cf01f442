/*
 * Declares the Retrofit login endpoints: code requests, phone-code, password and third-party
 * logins, phone binding, password change and a device status check. All paths start with a slash,
 * so they resolve from the host root rather than under the base URL's path. wxLogin, qqLogin and
 * weiboLogin are read as WechatLogin, deviceLoginStatus returns the raw body, and the rest are
 * read as HttpResult.
 */
package com.rennonix.hailive.api;

import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.WechatLogin;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LoginApi {

    /**
     * phone, t and sign all travel in the query string of this GET.
     */
    @GET("/api.php/Login/get_code")
    Observable<HttpResult> getCode(@Query("phone") String phone,
                                @Query("t") String t,
                                @Query("sign") String sign);

    /**
     * The three third-party logins share one shape: a provider identifier followed by
     * login_phoneid and login_phone_type.
     */
    @GET("/api.php/Login/wx_login")
    Observable<WechatLogin> wxLogin(@Query("code") String code,
                                 @Query("login_phoneid") String login_phoneid,
                                 @Query("login_phone_type") String login_phone_type);

    /**
     * Among the bind calls, only this one carries icon, name, both openid and unionid, and a sign.
     */
    @FormUrlEncoded
    @POST("/api.php/Login/bind_user_phone")
    Observable<HttpResult> bindUserPhone(@Field("icon") String icon,
                                      @Field("name") String name,
                                      @Field("phone") String phone,
                                      @Field("phone_code") String phone_code,
                                      @Field("login_phone_type") String login_phone_type,
                                      @Field("login_phoneid") String login_phoneid,
                                      @Field("openid") String openid,
                                      @Field("unionid") String unionid,
                                      @Field("sign") String sign);

    /**
     * The password goes into the form body, not the URL. Unlike login, this call sends no
     * login_phone_type.
     */
    @FormUrlEncoded
    @POST("/api.php/Login/pwd_login")
    Observable<HttpResult> pwdLogin(@Field("phone") String phone,
                                 @Field("password") String password,
                                 @Field("login_phoneid") String login_phoneid);

    @GET("/api.php/Login/qq_login")
    Observable<WechatLogin> qqLogin(@Query("qq_open_id") String qq_open_id,
                                 @Query("login_phoneid") String login_phoneid,
                                 @Query("login_phone_type") String login_phone_type);

    @FormUrlEncoded
    @POST("/api.php/Login/bind_qq_phone")
    Observable<HttpResult> bindQqPhone(@Field("phone") String phone,
                                    @Field("phone_code") String phone_code,
                                    @Field("login_phone_type") String login_phone_type,
                                    @Field("login_phoneid") String login_phoneid,
                                    @Field("qq_open_id") String qq_open_id);

    @FormUrlEncoded
    @POST("/api.php/Login/login")
    Observable<HttpResult> login(@Field("phone") String phone,
                              @Field("phone_code") String phone_code,
                              @Field("login_phoneid") String login_phoneid,
                              @Field("login_phone_type") String login_phone_type);

    @GET("/api.php/Login/weibo_login")
    Observable<WechatLogin> weiboLogin(@Query("weibo_open_id") String weibo_open_id,
                                    @Query("login_phoneid") String login_phoneid,
                                    @Query("login_phone_type") String login_phone_type);

    @FormUrlEncoded
    @POST("/api.php/Login/bind_weibo_phone")
    Observable<HttpResult> bindWeiboPhone(@Field("phone") String phone,
                                       @Field("phone_code") String phone_code,
                                       @Field("login_phone_type") String login_phone_type,
                                       @Field("login_phoneid") String login_phoneid,
                                       @Field("weibo_open_id") String weibo_open_id);


    /**
     * Takes the new password, the phone code and the phone in that positional order.
     */
    @FormUrlEncoded
    @POST("/api.php/Login/change_pwd")
    Observable<HttpResult> changePwd(@Field("password") String password,
                                  @Field("phone_code") String phone_code,
                                  @Field("phone") String phone);

    /**
     * The reply is the raw body, so the subscriber must read and close it.
     */
    @FormUrlEncoded
    @POST("/api.php/Login/device_login_status")
    Observable<ResponseBody> deviceLoginStatus(@Field("user_id") String user_id,
                                            @Field("t") String t,
                                            @Field("sign") String sign);
}
