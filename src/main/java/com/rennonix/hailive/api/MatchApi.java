/*
 * Declares two Retrofit GET endpoints for match index data, one placing category_id into the path.
 */
package com.rennonix.hailive.api;

import com.rennonix.hailive.bean.HttpResult;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface MatchApi {

    @GET("match/1/index/{category_id}")
    Observable<HttpResult> getMatchIndexByCategory(@Path("category_id") int categoryId);

    @GET("match/1/index")
    Observable<HttpResult> getMatchIndex();
}
