/*
 * Activity and coupon requests sent through the secondary GiftApi service, each packing its
 * arguments into a raw Map. Most methods start from makeMap, which puts the signed-in user id into
 * the map as an int under user_id. getActivties and getActivityDetail start from an empty HashMap,
 * and getActivityConfig sends no map at all. makeMap may open the login screen and still return a
 * map without user_id, and these requests then go out anyway.
 */
package com.rennonix.hailive.mvp.model;

import android.content.Intent;

import com.rennonix.hailive.App;
import com.rennonix.hailive.api.GiftApi;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.net.ApiClient;
import com.rennonix.hailive.util.SignUtils;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.ui.user.LoginActivity;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class DuoDuoModel {

    public Observable<HttpResult> getActivties(int page) {
        GiftApi giftApi = ApiClient.getInstance().createSecondaryService(GiftApi.class);
        Map params = new HashMap();
        // No user id is attached here, unlike getUserActivities just below.
        params.put("page", page);
        return giftApi.getActivities(params);
    }

    public Observable<HttpResult> getUserActivities(int page) {
        GiftApi giftApi = ApiClient.getInstance().createSecondaryService(GiftApi.class);
        Map params = makeMap();
        params.put("page", page);
        return giftApi.getUserActivities(params);
    }

    public Observable<HttpResult> joinActivity(int activityId) {
        GiftApi giftApi = ApiClient.getInstance().createSecondaryService(GiftApi.class);
        Map params = makeMap();
        params.put("activity_id", activityId);
        return giftApi.joinActivity(params);
    }

    public Observable<HttpResult> getActivityConfig() {
        GiftApi giftApi = ApiClient.getInstance().createSecondaryService(GiftApi.class);
        return giftApi.getActivityConfig();
    }

    public Observable<HttpResult> getCouponByUserId(int user_id_spread, int page) {
        GiftApi giftApi = ApiClient.getInstance().createSecondaryService(GiftApi.class);
        Map params = makeMap();
        params.put("page", page);
        // The first argument is sent under the key status, next to page.
        params.put("status", user_id_spread);
        return giftApi.getCouponsByUserId(params);
    }

    public Observable<HttpResult> getShareUrl(int activityId) {
        GiftApi giftApi = ApiClient.getInstance().createSecondaryService(GiftApi.class);
        Map params = makeMap();
        params.put("activity_id", activityId);
        return giftApi.getShareUrl(params);
    }

    public Observable<HttpResult> getActivityDetailWithUserId(int activityId) {
        GiftApi giftApi = ApiClient.getInstance().createSecondaryService(GiftApi.class);
        Map params = makeMap();
        params.put("activity_id", activityId);
        return giftApi.getActivityDetailWithUserId(params);
    }

    /**
     * Uses the same activity_id as getActivityDetailWithUserId but skips makeMap, so no user id is
     * added and the login screen is never opened.
     */
    public Observable<HttpResult> getActivityDetail(int activityId) {
        GiftApi giftApi = ApiClient.getInstance().createSecondaryService(GiftApi.class);
        Map map = new HashMap();
        map.put("activity_id", activityId);
        return giftApi.getActivityDetail(map);
    }

    public Observable<HttpResult> getCouponDetail(int couponId) {
        GiftApi giftApi = ApiClient.getInstance().createSecondaryService(GiftApi.class);
        Map params = makeMap();
        params.put("coupon_id", couponId);
        //签名
        HashMap<String, String> signMap = new HashMap<>();
        signMap.put("coupon_id", couponId + "");
        // Only coupon_id, as a string, goes into the signature. The user_id added by makeMap is
        // sent but not signed, and the sign value joins the same params map.
        String sign = SignUtils.sign(signMap);
        params.put("sign", sign);
        return giftApi.getCouponDetail(params);
    }

    public Observable<HttpResult> getCouponNewCode(int couponId) {
        GiftApi giftApi = ApiClient.getInstance().createSecondaryService(GiftApi.class);
        Map params = makeMap();
        // The couponId argument travels under the activity_id key.
        params.put("activity_id", couponId);
        return giftApi.getNewCouponCode(params);
    }

    /**
     * Builds the request parameters with the current user id; opens the login screen when no user is signed in.
     *
     * @return
     */
    public static Map makeMap() {
        Map params = new HashMap();
        try {
            // The id is read from UserSession twice. If it is not numeric, parseInt throws, the
            // catch below swallows the exception, and the map comes back without user_id.
            if (!StringUtils.isEmpty(UserSession.getUserId())){
                params.put("user_id", Integer.parseInt(UserSession.getUserId() ));
            }else{
                Intent intent = new Intent(App.getInstance(),
                        LoginActivity.class);
                // NEW_TASK is required because the activity is started from the application
                // context rather than from an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.getInstance().startActivity(intent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The caller always gets a map back, with or without user_id, and continues its request
        // either way.
        return params;
    }
}
