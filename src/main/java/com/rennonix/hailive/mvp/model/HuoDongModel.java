/*
 * Activity requests through ActivityApi, all of them signed. Each method puts its string fields
 * into a HashMap and passes that map to SignUtils.sign. It then sends both the map and the
 * resulting signature. The signature is computed over the same map that is sent, so adding or
 * renaming a key changes both together.
 */
package com.rennonix.hailive.mvp.model;

import com.rennonix.hailive.api.ActivityApi;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.net.ApiClient;
import com.rennonix.hailive.util.SignUtils;
import com.rennonix.hailive.util.UserSession;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 *       活动
 */
public class HuoDongModel{

    public Observable<HttpResult> getDetailImage(String id) {
        Observable httpResultApiCall = null;
        ActivityApi api = ApiClient.getInstance().createService(ActivityApi.class);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id", id);
        // user_id comes from UserSession at call time and is included in the signed map.
        hashMap.put("user_id", UserSession.getUserId());
        String sign = SignUtils.sign(hashMap);
        httpResultApiCall = api.getDetailImage(hashMap, sign);
        return httpResultApiCall;
    }

    public Observable<HttpResult> appSignUp(String activity, String url, String tag, String content, String title) {
        Observable httpResultApiCall = null;
        ActivityApi api = ApiClient.getInstance().createService(ActivityApi.class);
        //签名
        HashMap<String, String> signMap = new HashMap<>();
        signMap.put("activity_id", activity);
        signMap.put("user_id", UserSession.getUserId());
        signMap.put("thumb", url);
        signMap.put("images", tag);
        signMap.put("introduction", content);
        signMap.put("title",title);
        String sign = SignUtils.sign(signMap);
        // For image submissions, url is sent under thumb, tag under images and content under
        // introduction.
        httpResultApiCall = api.appSignUp(signMap, sign);
        return httpResultApiCall;
    }

    public Observable<HttpResult> appSignUpVideo(String activity, String url, String title, String content, String videourl,String tag) {
        Observable httpResultApiCall = null;
        ActivityApi api = ApiClient.getInstance().createService(ActivityApi.class);
        //签名
        HashMap<String, String> signMap = new HashMap<>();
        signMap.put("activity_id", activity);
        signMap.put("user_id", UserSession.getUserId());
        signMap.put("thumb", url);
        signMap.put("title", title);
        signMap.put("introduction",content);
        signMap.put("video_url",videourl);
        signMap.put("ver_hor",tag);
        String sign = SignUtils.sign(signMap);
        // Calls the same appSignUp endpoint as the image variant, but with title, video_url and
        // ver_hor instead of images.
        httpResultApiCall = api.appSignUp(signMap, sign);
        return httpResultApiCall;
    }

    public Observable<HttpResult> appVote(String activity, String id) {
        Observable<HttpResult> call = null;
        ActivityApi activityApi = ApiClient.getInstance().createService(ActivityApi.class);
        HashMap<String, String> map = new HashMap<>();
        // Current time in whole seconds, so 12345678 ms becomes 12345. It is put under time before
        // signing, so the signature differs from one second to the next.
        long tm = System.currentTimeMillis() / 1000;
        String t = tm + "";
        map.put("user_id", UserSession.getUserId());
        map.put("activity_id", activity);
        map.put("item_id", id);
        map.put("time", t);
        call = activityApi.appVote(map, SignUtils.sign(map));
        return call;
    }
}
