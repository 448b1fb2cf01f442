package com.rennonix.hailive.mvp.model;

import com.rennonix.hailive.api.InteractionApi;
import com.rennonix.hailive.bean.AskList;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.TestBean;
import com.rennonix.hailive.http.ApiClient;
import com.rennonix.hailive.util.SignUtils;
import com.rennonix.hailive.util.UserSession;

import g.a.l_2;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 *      新闻 留言板相关
 */
public class InteractionModel {
    /**
     * Methods forward to InteractionApi; the ones that build a map sign exactly what they send.
     */
    public l_2<HttpResult> newsDetail(String params, String id) {
        return ApiClient.getInstance().createService(InteractionApi.class).newsDetail(params, id);
    }

    public l_2<HttpResult> do_comment(String id, String videoid, String replys) {
        return ApiClient.getInstance().createService(InteractionApi.class).doComment(id, UserSession.getUserId(), videoid, replys);
    }

    public l_2<HttpResult> getVideoReplayList(String videoid, int page) {
        return ApiClient.getInstance().createService(InteractionApi.class).getVideoReplayList(UserSession.getUserId(), videoid, page);
    }

    public l_2<HttpResult> newsReplyList(String params, int page, String user_id) {
        return ApiClient.getInstance().createService(InteractionApi.class).newsReplyList(params, page, user_id);
    }

    /**
     * The timestamp goes into the map before signing, so "t" is covered by the sign.
     */
    public l_2<HttpResult> addActivity(String userId, String title, String describe, String startTime, String endTime, String img, String phone) {
        l_2<HttpResult> call = null;
        InteractionApi interactionApi = ApiClient.getInstance().createService(InteractionApi.class);
        String t = "" + System.currentTimeMillis() / 1000;
        Map params = new HashMap();
        params.put("user_id", userId);
        params.put("title", title);
        params.put("describe", describe);
        params.put("start_time", startTime);
        params.put("end_time", endTime);
        params.put("img", img);
        params.put("phone", phone);
        params.put("t", t);
        // The raw Map holds String values only, as every entry above is a String.
        call = interactionApi.addActivity(params, SignUtils.sign(params));
        return call;
    }

    public l_2<HttpResult> activityDetail(String activityId) {
        return ApiClient.getInstance().createService(InteractionApi.class).activityDetail(activityId);
    }

    public l_2<HttpResult> activityList(int page) {
        return ApiClient.getInstance().createService(InteractionApi.class).activityList(page);
    }

    /**
     * abstruct is sent twice, as both "content" and "abstract", and both are signed.
     */
    public l_2<HttpResult> addNews(String activityId, String imgs, String title, String abstruct, String type) {
        l_2<HttpResult> call = null;
        InteractionApi interactionApi = ApiClient.getInstance().createService(InteractionApi.class);
        Map params = new HashMap();
        params.put("user_id", UserSession.getUserId());
        params.put("activity_id", activityId);
        params.put("images", imgs);
        params.put("title", title);
        params.put("content", abstruct);
        params.put("release_type", type);
        params.put("abstract", abstruct);
        call = interactionApi.addNews(params, SignUtils.sign(params));
        return call;
    }

    public l_2<HttpResult> getCircle(String userId,String type,int page ,String Scope,int perpage) {

        return ApiClient.getInstance().createService(InteractionApi.class).getCircle(userId,type,page,Scope,perpage);
    }

    /**
     * The timestamp t is computed but never put in the map, so it is neither sent nor signed.
     */
    public l_2<HttpResult> addVideo(String activity,String img, String title_bar,
                                        String url, String fname, String fpath, String fkey, String token,
                                            String tag, String type,String ver_hor) {
        String t = "" + System.currentTimeMillis() / 1000;
        Map map = new HashMap<>();
        map.put("user_id", UserSession.getUserId());
        map.put("activity_id", activity);
        map.put("img", img);
        map.put("title", title_bar);
        map.put("url", url);
        map.put("fname", fname);
        map.put("fpath", fpath);
        map.put("fkey", fkey);
        map.put("token", token);
        // The tag is sent as "content", and title_bar is reused as "abstract" a few lines below.
        map.put("content", tag);
        map.put("release_type", type);
        map.put("abstract", title_bar);
        map.put("ver_hor", ver_hor);
        return ApiClient.getInstance().createService(InteractionApi.class).addVideo(map, SignUtils.sign(map));
    }

    public l_2<HttpResult> zanList(String bar_id, String type, int page) {
        return ApiClient.getInstance().createService(InteractionApi.class).zanList(bar_id, type, page);
    }

    public l_2<HttpResult> findRecommendUsers(String User_id, int page,String countryName, String Scope,  String ID) {
        return ApiClient.getInstance().createService(InteractionApi.class).findRecommendUsers(User_id, page,countryName, Scope,  ID);
    }

    public l_2<HttpResult> findPopularUsers(String User_id, int page,String countryName, String Scope,  String ID) {
        return ApiClient.getInstance().createService(InteractionApi.class).findPopularUsers(User_id, page,countryName, Scope,  ID);
    }

    public l_2<HttpResult> activityVideoList(String activity, String user_id, int age, String id, String names) {
        return ApiClient.getInstance().createService(InteractionApi.class).activityVideoList(activity,user_id,age,id,names);
    }

    public l_2<HttpResult> circle_follow(String id, String id1) {
        return ApiClient.getInstance().createService(InteractionApi.class).circleFollow(id, id1);
    }

    public l_2<HttpResult> activity_reply_list(String id, int page) {
        return ApiClient.getInstance().createService(InteractionApi.class).activityReplyList(UserSession.getUserId(), id, page);

    }

    public l_2<HttpResult> news_zan(String id) {
        return ApiClient.getInstance().createService(InteractionApi.class).newsZan(UserSession.getUserId(), id);

    }

    public l_2<HttpResult> doNewsComment(String id, String get_id, String replys, String relID) {
        return ApiClient.getInstance().createService(InteractionApi.class).doNewsComment(id, get_id, replys, relID);
    }

    public l_2<HttpResult> followInfo(int page) {
        // The trailing 1 is a fixed argument passed on every call.
        return ApiClient.getInstance().createService(InteractionApi.class).followInfo(UserSession.getUserId(),page,1);
    }

    /**
     * Only user_id is signed; the map itself is not sent.
     */
    public l_2<HttpResult> follow_all_recommend_users() {

        InteractionApi interactionApi = ApiClient.getInstance().createService(InteractionApi.class);
        Map params = new HashMap();
        params.put("user_id", UserSession.getUserId());

        // The session id is read twice, so both reads must return the same value for the sign to
        // match.
        return interactionApi.followAllRecommendUsers(UserSession.getUserId(),SignUtils.sign(params));
    }

    public l_2<HttpResult> newsCommentList(String id, String bar_id, int page) {

        return ApiClient.getInstance().createService(InteractionApi.class).newsCommentList(id, bar_id, page);
    }

    /**
     * The overload with userId calls a different endpoint, activityCommentListWithUser.
     */
    public l_2<HttpResult> activityCommentList(String activityId , String relID, int page) {
        return ApiClient.getInstance().createService(InteractionApi.class).activityCommentList(activityId, relID, page);
    }

    public l_2<HttpResult> activityCommentList(String activityId , String userId, String relID, int page) {
        return ApiClient.getInstance().createService(InteractionApi.class).activityCommentListWithUser(activityId, userId, relID, page);
    }

    public l_2<HttpResult> doActivityComment(String idddd, String channelid, String titles, String content, String relID) {

        return ApiClient.getInstance().createService(InteractionApi.class).doActivityComment(idddd,channelid,titles,content,relID);
    }

    /**
     * Signs a map of the five fields but sends them as separate arguments; name, target, userId,
     * reason and des must stay identical in both places.
     */
    public l_2<HttpResult> doComplaint(String name, String target, String userId, String reason, String des) {
        l_2<HttpResult> call = null;
        InteractionApi activityApi = ApiClient.getInstance().createService(InteractionApi.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("id", target);
        map.put("user_id", userId);
        map.put("reason", reason);
        map.put("content", des);
        call = activityApi.doComplaint(name,target,userId,reason,des,SignUtils.sign(map));
        return call;
    }

    public l_2<HttpResult> complaintDetail(String vis, String mid) {
        return ApiClient.getInstance().createService(InteractionApi.class).complaintDetail(vis, mid,UserSession.getUserId());
    }

    /**
     * The whole signed map is sent as is; keys are the server field names rather than the
     * parameter names.
     */
    public l_2<HttpResult> submitBaoliao(String title, String string, String string1, String objs, String address, String string2) {
        l_2<HttpResult> call = null;
        InteractionApi activityApi = ApiClient.getInstance().createService(InteractionApi.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", UserSession.getUserId());
        map.put("title", title);
        map.put("description", string);
        map.put("imgs", string1);
        map.put("videos", objs);
        map.put("address", address);
        map.put("happentime", string2);
        call = activityApi.submitBaoliao(map, SignUtils.sign(map));
        return call;
    }

    /**
     * Unsigned request that returns TestBean rather than HttpResult.
     */
    public l_2<TestBean> addQuestion(String id,String questionTitle, String questionJshj, String questionImage, String questionMulAnswerStage, String questionAddress, String content_begin) {
        l_2<TestBean> call = null;
        InteractionApi activityApi = ApiClient.getInstance().createService(InteractionApi.class);
        call =activityApi.addQuestion(id,questionTitle,questionJshj,questionImage,questionMulAnswerStage,questionAddress,content_begin);
        return call;
    }

    public l_2<HttpResult> getVideoPlay(String id) {
        return ApiClient.getInstance().createService(InteractionApi.class).getVideoPlay(id,UserSession.getUserId());
    }

    public l_2<HttpResult> video_zan(String id) {
        // Always sends "up"; this method has no way to remove a like.
        return ApiClient.getInstance().createService(InteractionApi.class).videoZan(UserSession.getUserId(),id,"up");
    }

    public l_2<HttpResult> getVideoDetail(String id, String type) {
        return ApiClient.getInstance().createService(InteractionApi.class).getVideoDetail(id,type);
    }

    public l_2<HttpResult> getVideoCommentList(String videoId, int page) {
        return ApiClient.getInstance().createService(InteractionApi.class).getVideoCommentList(videoId,UserSession.getUserId(),page);
    }

    public l_2<HttpResult> getAskDetail(String questionId) {
        return ApiClient.getInstance().createService(InteractionApi.class).getAskDetail(questionId,UserSession.getUserId());
    }

    public l_2<HttpResult> getAnswerList(String eventId, String user_id, int age, String params) {

        return ApiClient.getInstance().createService(InteractionApi.class).getAnswerList(eventId,user_id,age,params);
    }

    public l_2<HttpResult> inviteAnswer(String question_id, String targetId, String getInvite) {
        return ApiClient.getInstance().createService(InteractionApi.class).inviteAnswer(question_id,targetId,getInvite);
    }

    public l_2<AskList> getAskList(String images, String type, int age, String count) {

        return ApiClient.getInstance().createService(InteractionApi.class).getAskList(images,type,age,count);
    }

    public l_2<TestBean> Answer(String id, String targetId, String getUserId) {

        return ApiClient.getInstance().createService(InteractionApi.class).answer(id,targetId,getUserId);
    }

    /**
     * Returns the raw ResponseBody, so the caller parses it.
     */
    public l_2<ResponseBody> getToken() {
        return ApiClient.getInstance().createService(InteractionApi.class).getToken();
    }

    public l_2<HttpResult> deleteQuestion(String params, String content_begin) {
        return ApiClient.getInstance().createService(InteractionApi.class).deleteQuestion(params,content_begin);
    }

    public l_2<HttpResult> getNotifyPlay(String videoId) {

        return ApiClient.getInstance().createService(InteractionApi.class).getNotifyPlay(UserSession.getUserId(),videoId);
    }

    public l_2<HttpResult> getMoreAssociateNews(String id, String params, String results, int age) {

        return ApiClient.getInstance().createService(InteractionApi.class).getMoreAssociateNews(id,params,results,age);
    }
}
