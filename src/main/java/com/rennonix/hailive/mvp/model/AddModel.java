/*
 * Three pass-through calls to MiscApi. Each takes a service from ApiClient and returns its
 * Observable without subscribing, so the caller must subscribe for anything to happen.
 */
package com.rennonix.hailive.mvp.model;

import com.rennonix.hailive.App;
import com.rennonix.hailive.api.MiscApi;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.net.ApiClient;
import com.rennonix.hailive.util.StringUtils;

import io.reactivex.Observable;

public class AddModel{

    public Observable<HttpResult> update() {
        // Sends the fixed platform string android and the installed app version, which StringUtils
        // reads from the App instance.
        return ApiClient.getInstance().createService(MiscApi.class).getVersionInfo("android", StringUtils.getAppVersion(App.getInstance()));
    }

    public Observable<HttpResult> commentNewsReply(String commentId, String content, String news_id) {
        return ApiClient.getInstance().createService(MiscApi.class).replyToComment(commentId, content, news_id);
    }

    public Observable<HttpResult> getCommentNews(String userId, String newsId, String commentId) {
        return ApiClient.getInstance().createService(MiscApi.class).addComment(userId, newsId, commentId);
    }
}
