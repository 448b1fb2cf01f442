/*
 * Sends like requests through LogZanApi, with one method per target: content such as videos, live
 * rooms, news, specials, questions and answers, three kinds of comment, and Adv. Every method
 * fetches a LogZanApi from the ApiClient singleton and forwards the caller's id and user id
 * unchanged. There is no signing and no session lookup, so the caller chooses the user the like is
 * recorded for.
 */
package com.rennonix.hailive.mvp.model;

import com.rennonix.hailive.api.LogZanApi;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.net.ApiClient;

import io.reactivex.Observable;

public class LogZanModel {

    public Observable<HttpResult> doZanVideo(String id, String userId) {
        LogZanApi logZanApi = ApiClient.getInstance().create(LogZanApi.class);
        return logZanApi.zanVideo(id, userId);
    }

    public Observable<HttpResult> doZanLive(String id, String userId) {
        LogZanApi logZanApi = ApiClient.getInstance().create(LogZanApi.class);
        return logZanApi.zanLive(id, userId);
    }

    public Observable<HttpResult> doZanNews(String id, String userId) {
        LogZanApi logZanApi = ApiClient.getInstance().create(LogZanApi.class);
        return logZanApi.zanNews(id, userId);
    }

    public Observable<HttpResult> doZanSpecial(String id, String userId) {
        LogZanApi logZanApi = ApiClient.getInstance().create(LogZanApi.class);
        return logZanApi.zanSpecial(id, userId);
    }

    public Observable<HttpResult> doZanQuestion(String id, String userId) {
        LogZanApi logZanApi = ApiClient.getInstance().create(LogZanApi.class);
        return logZanApi.zanQuestion(id, userId);
    }

    public Observable<HttpResult> doZanAnswer(String id, String userId) {
        LogZanApi logZanApi = ApiClient.getInstance().create(LogZanApi.class);
        return logZanApi.zanAnswer(id, userId);
    }
    /**
     * Comment likes follow the same two-argument pass-through as the content likes above.
     */
    public Observable<HttpResult> doZanCommentVideo(String id, String userId) {
        LogZanApi logZanApi = ApiClient.getInstance().create(LogZanApi.class);
        return logZanApi.zanCommentVideo(id, userId);
    }

    /**
     * Despite its snake-case name, this method has the same shape as its siblings and calls
     * zanCommentActivityItem.
     */
    public Observable<HttpResult> do_zan_comment_activity_item(String id, String userId) {
        LogZanApi logZanApi = ApiClient.getInstance().create(LogZanApi.class);
        return logZanApi.zanCommentActivityItem(id, userId);
    }
    public Observable<HttpResult> doZanCommentNews(String id, String userId) {
        LogZanApi logZanApi = ApiClient.getInstance().create(LogZanApi.class);
        return logZanApi.zanCommentNews(id, userId);
    }
    /**
     * Also a plain pass-through of id and userId, to zanAdv.
     */
    public Observable<HttpResult> doZanAdv(String id, String userId) {
        LogZanApi logZanApi = ApiClient.getInstance().create(LogZanApi.class);
        return logZanApi.zanAdv(id, userId);
    }

}
