package com.rennonix.hailive.mvp.model;

import com.rennonix.hailive.api.LogZanApi;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.config.ApiClient;

import g.a.l_2;

/**
 * Wraps the like endpoints; every method sends an item id and a caller-supplied user id, and only
 * the target kind differs.
 */
public class LogZanModel {

    public l_2<HttpResult> doZanVideo(String id, String userId) {
        LogZanApi logZanApi = ApiClient.getInstance().create(LogZanApi.class);
        return logZanApi.zanVideo(id, userId);
    }

    public l_2<HttpResult> doZanLive(String id, String userId) {
        LogZanApi logZanApi = ApiClient.getInstance().create(LogZanApi.class);
        return logZanApi.zanLive(id, userId);
    }

    public l_2<HttpResult> doZanNews(String id, String userId) {
        LogZanApi logZanApi = ApiClient.getInstance().create(LogZanApi.class);
        return logZanApi.zanNews(id, userId);
    }

    public l_2<HttpResult> doZanSpecial(String id, String userId) {
        LogZanApi logZanApi = ApiClient.getInstance().create(LogZanApi.class);
        return logZanApi.zanSpecial(id, userId);
    }

    public l_2<HttpResult> doZanQuestion(String id, String userId) {
        LogZanApi logZanApi = ApiClient.getInstance().create(LogZanApi.class);
        return logZanApi.zanQuestion(id, userId);
    }

    public l_2<HttpResult> doZanAnswer(String id, String userId) {
        LogZanApi logZanApi = ApiClient.getInstance().create(LogZanApi.class);
        return logZanApi.zanAnswer(id, userId);
    }
    /**
     * Likes on comments go to their own endpoints, separate from likes on the content itself.
     */
    public l_2<HttpResult> doZanCommentVideo(String id, String userId) {
        LogZanApi logZanApi = ApiClient.getInstance().create(LogZanApi.class);
        return logZanApi.zanCommentVideo(id, userId);
    }

    /**
     * This name uses underscores, unlike the rest of the class; callers depend on that exact name.
     */
    public l_2<HttpResult> do_zan_comment_activity_item(String id, String userId) {
        LogZanApi logZanApi = ApiClient.getInstance().create(LogZanApi.class);
        return logZanApi.zanCommentActivityItem(id, userId);
    }
    public l_2<HttpResult> doZanCommentNews(String id, String userId) {
        LogZanApi logZanApi = ApiClient.getInstance().create(LogZanApi.class);
        return logZanApi.zanCommentNews(id, userId);
    }
    /**
     * Likes on ads use the same id and userId pair as the other kinds.
     */
    public l_2<HttpResult> doZanAdv(String id, String userId) {
        LogZanApi logZanApi = ApiClient.getInstance().create(LogZanApi.class);
        return logZanApi.zanAdv(id, userId);
    }

}
