package com.rennonix.hailive.mvp.model;

import com.rennonix.hailive.api.IndexApi;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.http.ApiClient;

import g.a.l_2;

/**
 *      首页
 */
public class HomeOneModel {
    /**
     * Each method forwards to IndexApi; the user id is always passed in by the caller, never read
     * from the session.
     */
    public l_2<HttpResult> getAdv(String adId) {
        return ApiClient.getInstance().createService(IndexApi.class).getAdv(adId);
    }

    public l_2<HttpResult> getIndexRollNews() {
        return ApiClient.getInstance().createService(IndexApi.class).getIndexRollNews();
    }

    public l_2<HttpResult> get_index_feature_with_type(String getuserid, String type) {
        return ApiClient.getInstance().createService(IndexApi.class).getIndexFeatureWithType(getuserid, type);
    }

    public l_2<HttpResult> get_index_feature_list(String getuserid) {
        return ApiClient.getInstance().createService(IndexApi.class).getIndexFeatureList(getuserid);
    }

    /**
     * The date string is passed through exactly as the caller gives it.
     */
    public l_2<HttpResult> get_index_rank_list_more(int page, String gets_ank_date) {
        return ApiClient.getInstance().createService(IndexApi.class).getIndexRankListMore(page, gets_ank_date);
    }

    public l_2<HttpResult> get_index_hot_news_more(int tiptop) {
        return ApiClient.getInstance().createService(IndexApi.class).getIndexHotNewsMore(tiptop);
    }

    public l_2<HttpResult> get_index_info_type() {
        return ApiClient.getInstance().createService(IndexApi.class).getIndexInfoType();
    }

    /**
     * Same parameters as CommonModel.getRecommendData, but sent to a separate endpoint.
     */
    public l_2<HttpResult> get_recommend_0612(String getuserId, int page, int pageSize) {
        return ApiClient.getInstance().createService(IndexApi.class).getRecommend0612(getuserId, page, pageSize);
    }

    public l_2<HttpResult> getIndexFeatureType() {
        return ApiClient.getInstance().createService(IndexApi.class).getIndexFeatureType();
    }
}
