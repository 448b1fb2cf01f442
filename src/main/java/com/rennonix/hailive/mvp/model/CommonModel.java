package com.rennonix.hailive.mvp.model;

import com.rennonix.hailive.api.IndexApi;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.NewsMore;
import com.rennonix.hailive.bean.UserBean;
import com.rennonix.hailive.bean.YouLike;
import com.rennonix.hailive.http.ApiClient;
import com.rennonix.hailive.util.UserSession;

import g.a.l_2;

/**
 *       通用
 */
public class CommonModel {
    /**
     * Every method here only forwards to IndexApi; a new service is created on each call.
     */
    public l_2<UserBean> getRecommendUser() {
        return ApiClient.getInstance().createService(IndexApi.class).getRecommendUser();
    }

    public l_2<HttpResult> getSearchHot() {
        return ApiClient.getInstance().createService(IndexApi.class).getSearchHot();
    }

    public l_2<HttpResult> getNewsDetail(String newsId, String userId) {
        return ApiClient.getInstance().createService(IndexApi.class).getNewsDetail(newsId, userId);
    }


    public l_2<HttpResult> getFollowOnce(String user_id, String video_user_id) {
        return ApiClient.getInstance().createService(IndexApi.class).getFollowOnce(user_id, video_user_id);
    }

    public l_2<HttpResult> Follow(String user_id, String videouserid) {
        return ApiClient.getInstance().createService(IndexApi.class).follow(user_id, videouserid);
    }

    /**
     * The user id comes from the session, so a signed-out user sends whatever getUserId returns.
     */
    public l_2<HttpResult> indexSearch(int page, String name, int perpage) {
        return ApiClient.getInstance().createService(IndexApi.class).indexSearch(UserSession.getUserId(), page, name, perpage);
    }

    /**
     * Same arguments as indexSearch, sent to a different endpoint.
     */
    public l_2<HttpResult> indexNewSearch(int page, String name, int perpage) {
        return ApiClient.getInstance().createService(IndexApi.class).indexNewSearch(UserSession.getUserId(), page, name, perpage);
    }

    public l_2<HttpResult> getlistCategorydata(String video_type, int type, int perpage, String getuserid) {
        return ApiClient.getInstance().createService(IndexApi.class).getListCategoryData(video_type, type, perpage, getuserid);
    }


    /**
     * Unlike the other methods, this one returns the raw response as a String rather than
     * HttpResult.
     */
    public l_2<String> getConfig() {
        return ApiClient.getInstance().createService(IndexApi.class).getConfig();
    }

    /**
     * Reads the session user id at call time, not when the model is built.
     */
    public l_2<HttpResult> getLeimuData() {
        return ApiClient.getInstance().createService(IndexApi.class).getLeimuData(UserSession.getUserId());
    }

    public l_2<HttpResult> getHomeVideo(int page, int pageSize) {
        return ApiClient.getInstance().createService(IndexApi.class).getHomeVideo(UserSession.getUserId(), page, pageSize);
    }


    /**
     * lastid is the paging cursor here, in place of a page number.
     */
    public l_2<NewsMore> getNewsMore(String userId, String contentId, int lastid) {
        return ApiClient.getInstance().createService(IndexApi.class).getNewsMore(userId, contentId, lastid);
    }

    public l_2<HttpResult> addSearchHistoryIndex(String name) {
        return ApiClient.getInstance().createService(IndexApi.class).addSearchHistoryIndex(name);
    }

    public l_2<HttpResult> deleteSearchHistoryIndex(String id) {
        return ApiClient.getInstance().createService(IndexApi.class).deleteSearchHistoryIndex(id);
    }

    public l_2<HttpResult> checkZanStatus(String user_id, String type, String contentId) {
        return ApiClient.getInstance().createService(IndexApi.class).checkZanStatus(user_id, type, contentId);
    }

    public l_2<HttpResult> searchHot() {
        return ApiClient.getInstance().createService(IndexApi.class).searchHot();
    }

    /**
     * page and pageSize pass through unchecked; the server decides what out-of-range values
     * return.
     */
    public l_2<HttpResult> getHomeNews(int page, int pageSize) {
        return ApiClient.getInstance().createService(IndexApi.class).getHomeNews(UserSession.getUserId(), page, pageSize);
    }

    public l_2<HttpResult> getHomeLive(int page) {
        return ApiClient.getInstance().createService(IndexApi.class).getHomeLive(UserSession.getUserId(), page);
    }

    /**
     * The session user id goes last here, after id and page, to match IndexApi's parameter order.
     */
    public l_2<HttpResult> getSpecial(String id, int page) {
        return ApiClient.getInstance().createService(IndexApi.class).getSpecial(id, page, UserSession.getUserId());
    }

    public l_2<HttpResult> getHomeRecommendLive(String getuserId) {
        return ApiClient.getInstance().createService(IndexApi.class).getHomeRecommendLive(getuserId);
    }

    /**
     * Parameter order differs from getHomeLive: page comes before the user id.
     */
    public l_2<HttpResult> getRecommendLiveList(int page) {
        return ApiClient.getInstance().createService(IndexApi.class).getRecommendLiveList(page, UserSession.getUserId());
    }

    public l_2<HttpResult> getLiveOrderList(int page) {
        return ApiClient.getInstance().createService(IndexApi.class).getLiveOrderList(UserSession.getUserId(), page);
    }

    public l_2<HttpResult> getRecommendData(String getuserId, int page, int pageSize) {
        return ApiClient.getInstance().createService(IndexApi.class).getRecommendData(getuserId, page, pageSize);
    }

    /**
     * Returns a typed YouLike bean rather than a generic HttpResult.
     */
    public l_2<YouLike> getlistYouLike() {
        return ApiClient.getInstance().createService(IndexApi.class).getListYouLike(UserSession.getUserId());
    }

    public l_2<HttpResult> getSearchHistoryIndex(String getuserId) {
        return ApiClient.getInstance().createService(IndexApi.class).getSearchHistoryIndex(getuserId);
    }

    public l_2<HttpResult> getSplashAdv() {
        return ApiClient.getInstance().createService(IndexApi.class).getSplashAdv();
    }
}
