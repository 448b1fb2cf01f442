/*
 * Reports content views through LogViewApi, forwarding the caller's content id and user id for
 * news, videos, live rooms, questions and answers. emptyView is the one signed call: it stamps the
 * request with the current time in seconds and signs a map holding the same three values it sends.
 */
package com.rennonix.hailive.mvp.model;

import com.rennonix.hailive.api.LogViewApi;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.net.ApiClient;
import com.rennonix.hailive.util.SignUtils;

import io.reactivex.Observable;

import java.util.HashMap;

public class LogViewModel {
    public Observable<HttpResult> newsLook(String id, String userId) {
        LogViewApi viewApi = ApiClient.getInstance().create(LogViewApi.class);
        return viewApi.viewNews(id, userId);
    }

    public Observable<HttpResult> videoLook(String id, String userId) {
        LogViewApi viewApi = ApiClient.getInstance().create(LogViewApi.class);
        return viewApi.viewVideo(id, userId);
    }

    public Observable<HttpResult> liveLook(String id, String userId) {
        LogViewApi viewApi = ApiClient.getInstance().create(LogViewApi.class);
        return viewApi.viewLive(id, userId);
    }

    public Observable<HttpResult> askLook(String id, String userId) {
        LogViewApi viewApi = ApiClient.getInstance().create(LogViewApi.class);
        return viewApi.viewQuestion(id, userId);
    }

    public Observable<HttpResult> answerLook(String id, String userId) {
        LogViewApi viewApi = ApiClient.getInstance().create(LogViewApi.class);
        return viewApi.viewAnswer(id, userId);
    }

    public Observable<HttpResult> emptyView(String userId, String getKey) {
        LogViewApi viewApi = ApiClient.getInstance().create(LogViewApi.class);
        // The time in whole seconds is turned into a string once, so the sent t and the signed t
        // are always identical.
        long time = System.currentTimeMillis() / 1000;
        String stringTime = "" + time;
        HashMap<String, String> mapTemp = new HashMap<>();
        // The map keys name the signed fields: userId is signed as user_id and getKey as name.
        mapTemp.put("user_id", userId);
        mapTemp.put("name", getKey);
        mapTemp.put("t", stringTime);
        return viewApi.logEmptyView(userId, getKey, stringTime, SignUtils.sign(mapTemp));
    }
}
