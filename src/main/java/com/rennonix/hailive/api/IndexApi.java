package com.rennonix.hailive.api;

import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.NewsMore;
import com.rennonix.hailive.bean.UserBean;
import com.rennonix.hailive.bean.YouLike;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit service for the home screen. Most list calls are paged by an int page number, and many
 * also take a pid.
 */
public interface IndexApi {


    /**
     * 获取app配置(appconfig2.json)
     *
     * @return 配置字符串
     */
    @GET("appconfig2.json")
    io.reactivex.Observable<String> getAppConfig();

    /**
     * 获取推荐列表
     *
     * @param user_id 用户ID
     * @param page    页码
     * @return HttpResult
     */
    @GET("api.php/Index/get_recommend_0612")
    io.reactivex.Observable<HttpResult> getRecommend0612(@Query("user_id") String user_id, @Query("page") int page, @Query("pid") int pid);

    /**
     * 获取推荐列表
     *
     * @param user_id 用户ID
     * @param page    页码
     * @return HttpResult
     */
    @GET("api.php/Index/get_recommend")
    io.reactivex.Observable<HttpResult> getRecommend(@Query("user_id") String user_id, @Query("page") int page, @Query("pid") int pid);


    /**
     * 获取首个广告
     *
     * @return HttpResult
     */
    @GET("api.php/Index/get_first_adv")
    io.reactivex.Observable<HttpResult> getFirstAdv();

    /**
     * 获取分类数据列表
     *
     * @param user_id     用户ID
     * @param page        页码
     * @param category_id 类型ID
     * @return HttpResult
     */
    @GET("api.php/Index/getlist_categorydata")
    io.reactivex.Observable<HttpResult> getCategoryDataList(@Query("user_id") String user_id,
                                                @Query("page") int page,
                                                @Query("pid") int pid,
                                                @Query("category_id") String category_id);

    /**
     * 获取广告
     *
     * @param user_id 用户ID
     * @return HttpResult
     */
    @GET("api.php/Index/get_adv")
    io.reactivex.Observable<HttpResult> getAdv(@Query("user_id") String user_id);

    /**
     * 检查点赞状态
     *
     * @param user_id 用户id
     * @param id      ID
     * @param name    名称
     */
    @GET("api.php/Index/check_zan_status")
    io.reactivex.Observable<HttpResult> checkZanStatus(@Query("user_id") String user_id,
                                           @Query("id") String id,
                                           @Query("name") String name);


    /**
     * 获取视频列表
     *
     * @param user_id 用户ID
     * @param page    页码
     * @return HttpResult
     */
    @GET("api.php/Index/getlist_video")
    io.reactivex.Observable<HttpResult> getVideoList(@Query("user_id") String user_id,
                                         @Query("page") int page,
                                         @Query("pid") int pid);

    /**
     * 获取直播预约列表
     *
     * @param user_id 用户ID
     * @param page    页码
     * @return HttpResult
     */
    @GET("api.php/Index/getlist_live_appointment")
    io.reactivex.Observable<HttpResult> getLiveAppointmentList(@Query("user_id") String user_id,
                                                   @Query("page") int page);

    /**
     * 获取精选主题列表.
     *
     * @param user_id 用户ID
     * @return HttpResult
     */
    @FormUrlEncoded
    @POST("api.php/Index/get_index_feature_list")
    io.reactivex.Observable<HttpResult> getFeatureList(@Field("user_id") String user_id);

    /**
     * 获取指定类型的精选主题数据
     *
     * @param user_id  用户ID
     * @param label_id 标签id
     * @return HttpResult
     */
    @FormUrlEncoded
    @POST("api.php/Index/get_index_feature_with_type")
    io.reactivex.Observable<HttpResult> getFeatureWithType(@Field("user_id") String user_id,
                                               @Field("label_id") String label_id);

    /**
     * 获取精选主题类型
     *
     * @return HttpResult
     */
    @POST("api.php/Index/get_index_feature_type")
    io.reactivex.Observable<HttpResult> getFeatureType();

    /**
     * 获取首页资讯类型
     *
     * @return HttpResult
     */
    @GET("api.php/Index/get_index_info_type")
    io.reactivex.Observable<HttpResult> getIndexInfoType();

    /**
     * 获取推荐用户
     *
     * @return UserBean
     */
    @GET("api.php/Index/get_recommend_user")
    io.reactivex.Observable<UserBean> getRecommendUser();


    /**
     * 获取更多新闻
     *
     * @param user_id 用户ID
     * @param news_id 新闻ID
     * @param page    页码
     * @return NewsMore
     */
    @GET("api.php/Index/get_news_more")
    io.reactivex.Observable<NewsMore> getNewsMore(@Query("user_id") String user_id,
                                      @Query("news_id") String news_id,
                                      @Query("page") int page);

    /**
     * 首页搜索
     *
     * @param user_id 用户ID
     * @param page    页码
     * @param search  搜索条件
     * @return HttpResult
     */
    @GET("api.php/Index/index_search")
    io.reactivex.Observable<HttpResult> indexSearch(@Query("user_id") String user_id,
                                        @Query("page") int page,
                                        @Query("search") String search,
                                        @Query("is_ios") int is_ios);

    /**
     * 获取文章列表
     *
     * @param user_id 用户ID
     * @param page    页码
     * @return HttpResult
     */
    @GET("api.php/Index/getlist_news")
    io.reactivex.Observable<HttpResult> getNewsList(@Query("user_id") String user_id,
                                        @Query("page") int page,
                                        @Query("pid") int pid);

    /**
     * 查看是否关注
     *
     * @param user_id        用户ID
     * @param follow_user_id 被关注用户ID
     * @return HttpResult
     */
    @GET("api.php/Index/get_follow_once")
    io.reactivex.Observable<HttpResult> followOnce(@Query("user_id") String user_id,
                                       @Query("follow_userid") String follow_user_id);

    /**
     * 获取直播列表
     *
     * @param user_id 用户ID
     * @param page    页码
     * @return HttpResult
     */
    @GET("api.php/Index/get_live_list")
    io.reactivex.Observable<HttpResult> getLiveList(@Query("user_id") String user_id,
                                        @Query("page") int page);

    /**
     * 获取直播推荐列表
     *
     * @param page    页码
     * @param user_id 用户ID
     * @return HttpResult
     */
    @GET("api.php/Index/get_live_recommend_list")
    io.reactivex.Observable<HttpResult> getLiveRecommendList(@Query("page") int page,
                                                 @Query("user_id") String user_id);

    /**
     * 获取推荐分类
     *
     * @param user_id 用户ID
     * @return HttpResult
     */
    @GET("api.php/Index/get_recommend_category")
    io.reactivex.Observable<HttpResult> getRecommendCategory(@Query("user_id") String user_id);

    /**
     * 首页搜索接口
     *
     * @param user_id 用户ID
     * @param page    页码
     * @param search  搜索条件
     * @param type    搜索类型
     * @return HttpResult
     */
    @GET("api.php/Index/index_new_search")
    io.reactivex.Observable<HttpResult> indexNewSearch(@Query("user_id") String user_id,
                                           @Query("page") int page,
                                           @Query("search") String search,
                                           @Query("type") int type);

    /**
     * 获取推荐直播
     *
     * @param user_id 用户ID
     * @return HttpResult
     */
    @GET("api.php/Index/get_recommend_live")
    io.reactivex.Observable<HttpResult> getRecommendLive(@Query("user_id") String user_id);

    /**
     * 获取热搜
     *
     * @return HttpResult
     */
    @GET("api.php/Index/get_search_hot")
    io.reactivex.Observable<HttpResult> getSearchHot();

    /**
     * 用户搜索历史接口
     *
     * @param user_id 用户ID
     * @return HttpResult
     */
    @GET("api.php/Index/get_search_history_index")
    io.reactivex.Observable<HttpResult> getSearchHistory(@Query("user_id") String user_id);

    /**
     * 热搜
     *
     * @return HttpResult
     */
    @GET("api.php/Index/search_hot")
    io.reactivex.Observable<HttpResult> searchHot();

    /**
     * 添加搜索历史接口
     *
     * @param user_id 用户ID
     */
    @GET("api.php/Index/add_search_history_index")
    io.reactivex.Observable<HttpResult> addSearchHistory(@Query("user_id") String user_id);

    /**
     * 获取滚动新闻
     *
     * @return HttpResult
     */
    @POST("api.php/Index/get_index_roll_news")
    io.reactivex.Observable<HttpResult> getIndexRollNews();

    /**
     * 获取猜你喜欢
     *
     * @param user_id 用户ID
     * @return HttpResult
     */
    @GET("api.php/Index/getlist_you_like")
    io.reactivex.Observable<YouLike> getYouLike(@Query("user_id") String user_id);

    /**
     * 用户搜索历史删除接口
     *
     * @param user_id 用户ID
     */
    @GET("api.php/Index/delete_search_history_index")
    io.reactivex.Observable<HttpResult> deleteSearchHistory(@Query("user_id") String user_id);

    /**
     * Page number is sent as a form field rather than a query parameter, so the request body must
     * be form-encoded.
     */
    @FormUrlEncoded
    @POST("api.php/Index/get_index_hot_news_more")
    io.reactivex.Observable<HttpResult> getHotNewsMore(@Field("page") int page);

    /**
     * Pages a rank list chosen by id; both values go in the form body.
     */
    @FormUrlEncoded
    @POST("api.php/Index/get_index_rank_list_more")
    io.reactivex.Observable<HttpResult> getIndexRankListMore(@Field("page") int page,
                                                 @Field("id") String id);

    /**
     * 关注
     *
     * @param user_id        用户ID
     * @param follow_user_id 被关注用户ID
     * @return HttpResult
     */
    @GET("api.php/Index/follow")
    io.reactivex.Observable<HttpResult> follow(@Query("user_id") String user_id,
                                   @Query("follow_userid") String follow_user_id);


    /**
     * 获取文章
     *
     * @param user_id 用户ID
     * @param news_id 文章ID
     * @return HttpResult
     */
    @GET("api.php/Index/get_news")
    io.reactivex.Observable<HttpResult> getNews(@Query("user_id") String user_id, @Query("id") String news_id);

    /**
     * 获取专题列表
     *
     * @param id      专题ID
     * @param page    页码
     * @param user_id 用户ID
     * @return HttpResult
     */
    @GET("api.php/Index/get_special")
    io.reactivex.Observable<HttpResult> getSpecial(@Query("id") String id, @Query("page") int page, @Query("user_id") String user_id);
}
