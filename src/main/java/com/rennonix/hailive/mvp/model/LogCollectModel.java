package com.rennonix.hailive.mvp.model;

import com.rennonix.hailive.api.LogCollectApi;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.config.ApiClient;

import g.a.l_2;

/**
 * Wraps the collect endpoints; each call sends an item id and a user id, and only the endpoint
 * differs per content kind.
 */
public class LogCollectModel {


    /**
     * userId is taken from the caller rather than the session, so the caller decides whose
     * collection changes.
     */
    public l_2<HttpResult> doCollectVideo(String id, String userId) {
        LogCollectApi collectApi = ApiClient.getInstance().create(LogCollectApi.class);
        return collectApi.collectVideo(id, userId);
    }

    public l_2<HttpResult> doCollectLive(String id, String userId) {
        LogCollectApi collectApi = ApiClient.getInstance().create(LogCollectApi.class);
        return collectApi.collectLive(id, userId);
    }

    public l_2<HttpResult> doCollectNews(String id, String userId) {
        LogCollectApi collectApi = ApiClient.getInstance().create(LogCollectApi.class);
        return collectApi.collectNews(id, userId);
    }

    public l_2<HttpResult> doCollectSpecial(String id, String userId) {
        LogCollectApi collectApi = ApiClient.getInstance().create(LogCollectApi.class);
        return collectApi.collectSpecial(id, userId);
    }

    public l_2<HttpResult> doCollectQuestion(String id, String userId) {
        LogCollectApi collectApi = ApiClient.getInstance().create(LogCollectApi.class);
        return collectApi.collectQuestion(id, userId);
    }

}
