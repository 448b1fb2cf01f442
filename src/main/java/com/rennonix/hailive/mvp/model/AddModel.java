package com.rennonix.hailive.mvp.model;

import com.rennonix.hailive.App;
import com.rennonix.hailive.api.MiscApi;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.http.ApiClient;
import com.rennonix.hailive.util.StringUtils;

import g.a.l_2;

/**
 * Thin wrappers that build a MiscApi service per call and return its request unchanged.
 */
public class AddModel{

    public l_2<HttpResult> update() {
        // Sends the fixed platform tag "android" with the installed app version.
        return ApiClient.getInstance().createService(MiscApi.class).update("android", StringUtils.getAppVersion(App.getInstance()));
    }

    public l_2<HttpResult> commentNewsReply(String commentId, String content, String news_id) {
        return ApiClient.getInstance().createService(MiscApi.class).commentNewsReply(commentId, content, news_id);
    }

    public l_2<HttpResult> getCommentNews(String userId, String newsId, String commentId) {
        return ApiClient.getInstance().createService(MiscApi.class).getCommentNews(userId, newsId, commentId);
    }
}
