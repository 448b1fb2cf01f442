/*
 * Drives sign-in: third-party logins by WeChat code or QQ or Weibo openid, binding a phone to such
 * accounts, password and SMS-code login, password change, code requests and a device login status
 * check. Every call goes through a LoginApi from ApiClient and returns its Observable.
 * bindUserPhone, getCode and loginStatus also send a signature that SignUtils.sign derives from a
 * map mirroring the sent fields. Of these, getCode and loginStatus add a seconds timestamp t to
 * that map.
 */
package com.rennonix.hailive.mvp.model;

import com.rennonix.hailive.api.LoginApi;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.WechatLogin;
import com.rennonix.hailive.net.ApiClient;
import com.rennonix.hailive.util.SignUtils;
import com.rennonix.hailive.util.UserSession;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 注释：登录
 */
public class LoginModel {
    public Observable<WechatLogin> wxLogin(String code, String type) {
        LoginApi loginApi = ApiClient.getInstance().create(LoginApi.class);
        // The third argument is fixed at "0" here and in qqLogin and weiboLogin.
        return loginApi.wxLogin(code, type, "0");
    }

    public Observable<WechatLogin> qqLogin(String openid, String type) {
        LoginApi loginApi = ApiClient.getInstance().create(LoginApi.class);
        return loginApi.qqLogin(openid, type, "0");
    }

    /**
     * Parameter names differ from the fields they fill: aesToken signs as phone, MobileInfoToken
     * as phone_code, DeviceToken as login_phone_type, tvDevice as login_phoneid, openidQQ as
     * openid and openidID as unionid.
     */
    public Observable<HttpResult> bindUserPhone(String HeadIcon, String userName, String aesToken, String MobileInfoToken, String DeviceToken, String tvDevice, String openidQQ, String openidID) {
        LoginApi loginApi = ApiClient.getInstance().create(LoginApi.class);
        Map<String, String> map = new HashMap<>();

        map.put("icon", HeadIcon);
        map.put("name", userName);
        map.put("phone", aesToken);
        map.put("phone_code", MobileInfoToken);
        map.put("login_phone_type", DeviceToken);
        map.put("login_phoneid", tvDevice);
        map.put("openid", openidQQ);
        map.put("unionid", openidID);
        // The map only feeds the signature; the values travel as separate arguments, so the keys
        // in the map and the argument order must describe the same fields.
        return loginApi.bindUserPhone(HeadIcon, userName, aesToken, MobileInfoToken, DeviceToken, tvDevice, openidQQ, openidID, SignUtils.sign(map));
    }

    public Observable<WechatLogin> weiboLogin(String openid, String type) {
        LoginApi loginApi = ApiClient.getInstance().create(LoginApi.class);
        return loginApi.weiboLogin(openid, type, "0");
    }

    public Observable<HttpResult> bindWeiboPhone(String weiboId, String userName, String icon, String Phone, String TAG) {
        LoginApi loginApi = ApiClient.getInstance().create(LoginApi.class);
        // Weibo and QQ phone binding send their five values unsigned, unlike bindUserPhone.
        return loginApi.bindWeiboPhone(weiboId, userName, icon, Phone, TAG);
    }

    public Observable<HttpResult> bindQQPhone(String qqId, String userName, String icon, String phoneNum, String type) {
        LoginApi loginApi = ApiClient.getInstance().create(LoginApi.class);
        return loginApi.bindQqPhone(qqId, userName, icon, phoneNum, type);
    }

    public Observable<HttpResult> changePwd(String phoneNumber, String passWord, String yzmCode) {
        LoginApi loginApi = ApiClient.getInstance().create(LoginApi.class);
        return loginApi.changePwd(phoneNumber, passWord, yzmCode);
    }

    public Observable<HttpResult> pwdLogin(String phoneNumber, String passWord, String TAG) {
        LoginApi loginApi = ApiClient.getInstance().create(LoginApi.class);
        return loginApi.pwdLogin(phoneNumber, passWord, TAG);
    }


    public Observable<HttpResult> yzmLogin(String phone, String code, String phoneId, String name) {
        LoginApi loginApi = ApiClient.getInstance().create(LoginApi.class);
        return loginApi.login(phone, code, phoneId, name);
    }

    public Observable<HttpResult> getCode(String phone) {
        LoginApi loginApi = ApiClient.getInstance().create(LoginApi.class);
        // Whole seconds since the epoch, e.g. 1700000000456 ms gives "1700000000". The same string
        // is sent and signed.
        long time = System.currentTimeMillis() / 1000;
        String stringTime = "" + time;
        HashMap<String, String> mapTemp = new HashMap<>();
        mapTemp.put("phone", phone);
        mapTemp.put("t", stringTime);
        return loginApi.getCode(phone, stringTime, SignUtils.sign(mapTemp));
    }

    public Observable<ResponseBody> loginStatus() {
        long time = System.currentTimeMillis() / 1000;
        String stringTime = "" + time;

        LoginApi loginApi = ApiClient.getInstance().create(LoginApi.class);
        Map<String, String> mapTemp = new HashMap<>();
        // The user comes from UserSession rather than a parameter. The result is a raw
        // ResponseBody left for the caller to parse.
        mapTemp.put("user_id", UserSession.getUserId());
        mapTemp.put("t", stringTime);
        return loginApi.deviceLoginStatus(UserSession.getUserId(), stringTime, SignUtils.sign(mapTemp));
    }
}
