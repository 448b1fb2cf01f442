/*
 * Records that a user collected a piece of content, with one method per kind of content. Each
 * method forwards the caller's id and user id unchanged to the matching LogCollectApi call.
 * Nothing is read from UserSession and nothing is signed, so the caller decides which user the
 * collect belongs to.
 */
package com.rennonix.hailive.mvp.model;

import com.rennonix.hailive.api.LogCollectApi;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.net.ApiClient;

import io.reactivex.Observable;

public class LogCollectModel {


    /**
     * Returns the API's Observable as is; a null id or userId is handed on without checks.
     */
    public Observable<HttpResult> doCollectVideo(String id, String userId) {
        LogCollectApi collectApi = ApiClient.getInstance().create(LogCollectApi.class);
        return collectApi.collectVideo(id, userId);
    }

    public Observable<HttpResult> doCollectLive(String id, String userId) {
        LogCollectApi collectApi = ApiClient.getInstance().create(LogCollectApi.class);
        return collectApi.collectLive(id, userId);
    }

    public Observable<HttpResult> doCollectNews(String id, String userId) {
        LogCollectApi collectApi = ApiClient.getInstance().create(LogCollectApi.class);
        return collectApi.collectNews(id, userId);
    }

    public Observable<HttpResult> doCollectSpecial(String id, String userId) {
        LogCollectApi collectApi = ApiClient.getInstance().create(LogCollectApi.class);
        return collectApi.collectSpecial(id, userId);
    }

    public Observable<HttpResult> doCollectQuestion(String id, String userId) {
        LogCollectApi collectApi = ApiClient.getInstance().create(LogCollectApi.class);
        return collectApi.collectQuestion(id, userId);
    }

}
