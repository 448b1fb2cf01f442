/*
 * Fetches match index data through MatchApi: the no-argument match_index asks for the general
 * index, and the int overload asks by category id. Neither sends a user id.
 */
package com.rennonix.hailive.mvp.model;

import com.rennonix.hailive.api.MatchApi;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.net.ApiClient;

import io.reactivex.Observable;

public class MatchModel {
    public Observable<HttpResult> match_index(){
        MatchApi api = ApiClient.getInstance().createService(MatchApi.class);
        return api.getMatchIndex();
    }
    public Observable<HttpResult> match_index(int category_id){
        MatchApi api = ApiClient.getInstance().createService(MatchApi.class);
        return api.getMatchIndexByCategory(category_id);
    }
}
