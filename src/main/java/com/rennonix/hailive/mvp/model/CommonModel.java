/*
 * Shared requests against IndexApi, one method per endpoint. Each returns the Observable from a
 * service that ApiClient creates, without subscribing to it. Some methods take the user id as an
 * argument, while others read UserSession.getUserId() at call time. Because of that, a user
 * signing in or out between calls changes what later requests send. Most responses arrive as the
 * generic HttpResult; getRecommendUser, getConfig, getNewsMore and getlistYouLike are typed with
 * their own classes.
 */
package com.rennonix.hailive.mvp.model;

import com.rennonix.hailive.api.IndexApi;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.NewsMore;
import com.rennonix.hailive.bean.UserBean;
import com.rennonix.hailive.bean.YouLike;
import com.rennonix.hailive.net.ApiClient;
import com.rennonix.hailive.util.UserSession;

import io.reactivex.Observable;

/**
 *       通用
 */
public class CommonModel {
    /**
     * Typed as UserBean instead of the generic HttpResult, so subscribers read that bean directly.
     */
    public Observable<UserBean> getRecommendUser() {
        return ApiClient.getInstance().createService(IndexApi.class).getRecommendUser();
    }

    /**
     * This is a separate call from searchHot further down: it maps to IndexApi.getSearchHot, not
     * IndexApi.searchHot.
     */
    public Observable<HttpResult> getSearchHot() {
        return ApiClient.getInstance().createService(IndexApi.class).getSearchHot();
    }

    public Observable<HttpResult> getNewsDetail(String newsId, String userId) {
        return ApiClient.getInstance().createService(IndexApi.class).getNews(newsId, userId);
    }


    /**
     * getFollowOnce and Follow take the same two ids in the same order, but they call followOnce
     * and follow respectively.
     */
    public Observable<HttpResult> getFollowOnce(String user_id, String video_user_id) {
        return ApiClient.getInstance().createService(IndexApi.class).followOnce(user_id, video_user_id);
    }

    public Observable<HttpResult> Follow(String user_id, String videouserid) {
        return ApiClient.getInstance().createService(IndexApi.class).follow(user_id, videouserid);
    }

    public Observable<HttpResult> indexSearch(int page, String name, int perpage) {
        // The session user id is put in front, so IndexApi receives user id, page, name, perpage;
        // indexNewSearch below uses the same order.
        return ApiClient.getInstance().createService(IndexApi.class).indexSearch(UserSession.getUserId(), page, name, perpage);
    }

    public Observable<HttpResult> indexNewSearch(int page, String name, int perpage) {
        return ApiClient.getInstance().createService(IndexApi.class).indexNewSearch(UserSession.getUserId(), page, name, perpage);
    }

    public Observable<HttpResult> getlistCategorydata(String video_type, int type, int perpage, String getuserid) {
        // Arguments keep their order, and getuserid comes from the caller here rather than from
        // UserSession.
        return ApiClient.getInstance().createService(IndexApi.class).getCategoryDataList(video_type, type, perpage, getuserid);
    }


    public Observable<String> getConfig() {
        // The answer arrives as a raw String, so any parsing is left to the subscriber.
        return ApiClient.getInstance().createService(IndexApi.class).getAppConfig();
    }

    public Observable<HttpResult> getLeimuData() {
        // Only the session user id is sent to getRecommendCategory.
        return ApiClient.getInstance().createService(IndexApi.class).getRecommendCategory(UserSession.getUserId());
    }

    public Observable<HttpResult> getHomeVideo(int page, int pageSize) {
        return ApiClient.getInstance().createService(IndexApi.class).getVideoList(UserSession.getUserId(), page, pageSize);
    }


    public Observable<NewsMore> getNewsMore(String userId, String contentId, int lastid) {
        // lastid goes as an int after the user id and content id, and the result is typed as
        // NewsMore.
        return ApiClient.getInstance().createService(IndexApi.class).getNewsMore(userId, contentId, lastid);
    }

    public Observable<HttpResult> addSearchHistoryIndex(String name) {
        // Neither addSearchHistory nor deleteSearchHistory below attaches a user id; they send
        // only the name or the entry id.
        return ApiClient.getInstance().createService(IndexApi.class).addSearchHistory(name);
    }

    public Observable<HttpResult> deleteSearchHistoryIndex(String id) {
        return ApiClient.getInstance().createService(IndexApi.class).deleteSearchHistory(id);
    }

    public Observable<HttpResult> checkZanStatus(String user_id, String type, String contentId) {
        return ApiClient.getInstance().createService(IndexApi.class).checkZanStatus(user_id, type, contentId);
    }

    public Observable<HttpResult> searchHot() {
        return ApiClient.getInstance().createService(IndexApi.class).searchHot();
    }

    public Observable<HttpResult> getHomeNews(int page, int pageSize) {
        // getHomeNews, getHomeVideo and getHomeLive all send the session user id first;
        // getHomeLive takes no page size.
        return ApiClient.getInstance().createService(IndexApi.class).getNewsList(UserSession.getUserId(), page, pageSize);
    }

    public Observable<HttpResult> getHomeLive(int page) {
        return ApiClient.getInstance().createService(IndexApi.class).getLiveList(UserSession.getUserId(), page);
    }

    public Observable<HttpResult> getSpecial(String id, int page) {
        // Here the session user id goes last, after the id and the page.
        return ApiClient.getInstance().createService(IndexApi.class).getSpecial(id, page, UserSession.getUserId());
    }

    public Observable<HttpResult> getHomeRecommendLive(String getuserId) {
        return ApiClient.getInstance().createService(IndexApi.class).getRecommendLive(getuserId);
    }

    public Observable<HttpResult> getRecommendLiveList(int page) {
        // The page comes before the session user id, whereas getLiveOrderList below puts the user
        // id first.
        return ApiClient.getInstance().createService(IndexApi.class).getLiveRecommendList(page, UserSession.getUserId());
    }

    public Observable<HttpResult> getLiveOrderList(int page) {
        return ApiClient.getInstance().createService(IndexApi.class).getLiveAppointmentList(UserSession.getUserId(), page);
    }

    public Observable<HttpResult> getRecommendData(String getuserId, int page, int pageSize) {
        return ApiClient.getInstance().createService(IndexApi.class).getRecommend(getuserId, page, pageSize);
    }

    public Observable<YouLike> getlistYouLike() {
        return ApiClient.getInstance().createService(IndexApi.class).getYouLike(UserSession.getUserId());
    }

    public Observable<HttpResult> getSearchHistoryIndex(String getuserId) {
        // The user id is supplied by the caller rather than read from UserSession.
        return ApiClient.getInstance().createService(IndexApi.class).getSearchHistory(getuserId);
    }

    public Observable<HttpResult> getSplashAdv() {
        return ApiClient.getInstance().createService(IndexApi.class).getFirstAdv();
    }
}
