/*
 * Home page queries that pass their arguments unchanged to one IndexApi call each and return the
 * resulting Observable. Unlike CommonModel, none of these methods read UserSession; callers that
 * need a user pass it in as getuserid or getuserId.
 */
package com.rennonix.hailive.mvp.model;

import com.rennonix.hailive.api.IndexApi;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.net.ApiClient;

import io.reactivex.Observable;

/**
 *      首页
 */
public class HomeOneModel {
    public Observable<HttpResult> getAdv(String adId) {
        return ApiClient.getInstance().createService(IndexApi.class).getAdv(adId);
    }

    public Observable<HttpResult> getIndexRollNews() {
        return ApiClient.getInstance().createService(IndexApi.class).getIndexRollNews();
    }

    public Observable<HttpResult> get_index_feature_with_type(String getuserid, String type) {
        return ApiClient.getInstance().createService(IndexApi.class).getFeatureWithType(getuserid, type);
    }

    public Observable<HttpResult> get_index_feature_list(String getuserid) {
        return ApiClient.getInstance().createService(IndexApi.class).getFeatureList(getuserid);
    }

    public Observable<HttpResult> get_index_rank_list_more(int page, String gets_ank_date) {
        // The page and the gets_ank_date string go to getIndexRankListMore in that order, and the
        // string is passed through without parsing.
        return ApiClient.getInstance().createService(IndexApi.class).getIndexRankListMore(page, gets_ank_date);
    }

    public Observable<HttpResult> get_index_hot_news_more(int tiptop) {
        // tiptop is forwarded as an int, exactly as received.
        return ApiClient.getInstance().createService(IndexApi.class).getHotNewsMore(tiptop);
    }

    public Observable<HttpResult> get_index_info_type() {
        return ApiClient.getInstance().createService(IndexApi.class).getIndexInfoType();
    }

    public Observable<HttpResult> get_recommend_0612(String getuserId, int page, int pageSize) {
        // Takes the same three arguments as CommonModel.getRecommendData but calls
        // IndexApi.getRecommend0612 instead of getRecommend.
        return ApiClient.getInstance().createService(IndexApi.class).getRecommend0612(getuserId, page, pageSize);
    }

    public Observable<HttpResult> getIndexFeatureType() {
        return ApiClient.getInstance().createService(IndexApi.class).getFeatureType();
    }
}
