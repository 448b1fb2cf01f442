/*
 * News, video, activity, complaint and question requests through InteractionApi. Each returns the
 * Observable from a service obtained from ApiClient, without subscribing to it. Plain queries
 * forward their arguments in the order received, sometimes adding UserSession.getUserId() read at
 * call time. Write requests such as addActivity, addNews, addVideo, doComplaint, submitBaoliao and
 * follow_all_recommend_users work differently: they build a map, sign it with SignUtils.sign, and
 * send the signature alongside. The signed fields and the sent fields are not always the same set,
 * so changing one side means checking the other. Most results are HttpResult; addQuestion and
 * Answer return TestBean, getAskList returns AskList and getToken returns a raw ResponseBody.
 */
package com.rennonix.hailive.mvp.model;

import com.rennonix.hailive.api.InteractionApi;
import com.rennonix.hailive.bean.AskList;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.TestBean;
import com.rennonix.hailive.net.ApiClient;
import com.rennonix.hailive.util.SignUtils;
import com.rennonix.hailive.util.UserSession;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 *      新闻 留言板相关
 */
public class InteractionModel {
    public Observable<HttpResult> newsDetail(String params, String id) {
        // params is forwarded as the first argument and id as the second.
        return ApiClient.getInstance().createService(InteractionApi.class).getNewsDetail(params, id);
    }

    public Observable<HttpResult> do_comment(String id, String videoid, String replys) {
        // The caller's id comes first and the session user id second, followed by the video id and
        // the reply text.
        return ApiClient.getInstance().createService(InteractionApi.class).doVideoComment(id, UserSession.getUserId(), videoid, replys);
    }

    public Observable<HttpResult> getVideoReplayList(String videoid, int page) {
        // The session user id comes before the video id and the page.
        return ApiClient.getInstance().createService(InteractionApi.class).getVideoReplyList(UserSession.getUserId(), videoid, page);
    }

    public Observable<HttpResult> newsReplyList(String params, int page, String user_id) {
        // user_id is passed in by the caller here, not read from UserSession.
        return ApiClient.getInstance().createService(InteractionApi.class).getNewsReplyList(params, page, user_id);
    }

    public Observable<HttpResult> addActivity(String userId, String title, String describe, String startTime, String endTime, String img, String phone) {
        Observable<HttpResult> call = null;
        InteractionApi interactionApi = ApiClient.getInstance().createService(InteractionApi.class);
        // Seconds since the epoch as a string, so 1500 ms gives "1"; the integer division runs
        // before the concatenation and drops the remainder.
        String t = "" + System.currentTimeMillis() / 1000;
        Map params = new HashMap();
        params.put("user_id", userId);
        params.put("title", title);
        params.put("describe", describe);
        params.put("start_time", startTime);
        params.put("end_time", endTime);
        params.put("img", img);
        params.put("phone", phone);
        // t is added before signing, so it is covered by the signature and makes it differ from
        // one second to the next.
        params.put("t", t);
        // The whole params map is signed and then sent together with the signature, including
        // userId exactly as the caller gave it.
        call = interactionApi.addActivity(params, SignUtils.sign(params));
        return call;
    }

    public Observable<HttpResult> activityDetail(String activityId) {
        return ApiClient.getInstance().createService(InteractionApi.class).getActivityDetail(activityId);
    }

    public Observable<HttpResult> activityList(int page) {
        return ApiClient.getInstance().createService(InteractionApi.class).getActivityList(page);
    }

    public Observable<HttpResult> addNews(String activityId, String imgs, String title, String abstruct, String type) {
        Observable<HttpResult> call = null;
        InteractionApi interactionApi = ApiClient.getInstance().createService(InteractionApi.class);
        Map params = new HashMap();
        // Here the user id comes from UserSession rather than from an argument.
        params.put("user_id", UserSession.getUserId());
        params.put("activity_id", activityId);
        params.put("images", imgs);
        params.put("title", title);
        // The abstruct argument is stored under both content and abstract.
        params.put("content", abstruct);
        params.put("release_type", type);
        params.put("abstract", abstruct);
        call = interactionApi.addNews(params, SignUtils.sign(params));
        return call;
    }

    public Observable<HttpResult> getCircle(String userId,String type,int page ,String Scope,int perpage) {

        // Arguments pass straight through in the order userId, type, page, Scope, perpage.
        return ApiClient.getInstance().createService(InteractionApi.class).getCircle(userId,type,page,Scope,perpage);
    }

    public Observable<HttpResult> addVideo(String activity,String img, String title_bar,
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
        // tag is sent as content, and title_bar fills both title and abstract.
        map.put("content", tag);
        map.put("release_type", type);
        map.put("abstract", title_bar);
        map.put("ver_hor", ver_hor);
        // The full map, upload fields included, is signed and sent with its signature.
        return ApiClient.getInstance().createService(InteractionApi.class).addVideo(map, SignUtils.sign(map));
    }

    public Observable<HttpResult> zanList(String bar_id, String type, int page) {
        return ApiClient.getInstance().createService(InteractionApi.class).getZanList(bar_id, type, page);
    }

    public Observable<HttpResult> findRecommendUsers(String User_id, int page,String countryName, String Scope,  String ID) {
        // findRecommendUsers and findPopularUsers take identical arguments and differ only in
        // which InteractionApi method they call.
        return ApiClient.getInstance().createService(InteractionApi.class).findRecommendUsers(User_id, page,countryName, Scope,  ID);
    }

    public Observable<HttpResult> findPopularUsers(String User_id, int page,String countryName, String Scope,  String ID) {
        return ApiClient.getInstance().createService(InteractionApi.class).findPopularUsers(User_id, page,countryName, Scope,  ID);
    }

    public Observable<HttpResult> activityVideoList(String activity, String user_id, int age, String id, String names) {
        // The int named age is forwarded unchanged in third position.
        return ApiClient.getInstance().createService(InteractionApi.class).getActivityItemList(activity,user_id,age,id,names);
    }

    public Observable<HttpResult> circle_follow(String id, String id1) {
        return ApiClient.getInstance().createService(InteractionApi.class).circleFollow(id, id1);
    }

    public Observable<HttpResult> activity_reply_list(String id, int page) {
        // Sends the session user id first, then the activity id and the page.
        return ApiClient.getInstance().createService(InteractionApi.class).getActivityReplyList(UserSession.getUserId(), id, page);

    }

    public Observable<HttpResult> news_zan(String id) {
        // Sends the session user id and the news id, with no signature.
        return ApiClient.getInstance().createService(InteractionApi.class).likeNews(UserSession.getUserId(), id);

    }

    public Observable<HttpResult> doNewsComment(String id, String get_id, String replys, String relID) {
        // All four values go through as given, with no session lookup.
        return ApiClient.getInstance().createService(InteractionApi.class).addNewsComment(id, get_id, replys, relID);
    }

    public Observable<HttpResult> followInfo(int page) {
        // A fixed 1 is passed as the third argument, after the session user id and the page.
        return ApiClient.getInstance().createService(InteractionApi.class).getFollowInfo(UserSession.getUserId(),page,1);
    }

    public Observable<HttpResult> follow_all_recommend_users() {

        InteractionApi interactionApi = ApiClient.getInstance().createService(InteractionApi.class);
        Map params = new HashMap();
        // Only user_id is signed, and the same id is also sent directly as the first argument.
        params.put("user_id", UserSession.getUserId());

        return interactionApi.followAllRecommendUsers(UserSession.getUserId(),SignUtils.sign(params));
    }

    public Observable<HttpResult> newsCommentList(String id, String bar_id, int page) {

        return ApiClient.getInstance().createService(InteractionApi.class).getNewsCommentList(id, bar_id, page);
    }

    public Observable<HttpResult> activityCommentList(String activityId , String relID, int page) {
        // This three-argument form calls getActivityCommentList; the four-argument overload below
        // adds a user id and calls getActivityItemCommentList.
        return ApiClient.getInstance().createService(InteractionApi.class).getActivityCommentList(activityId, relID, page);
    }

    public Observable<HttpResult> activityCommentList(String activityId , String userId, String relID, int page) {
        return ApiClient.getInstance().createService(InteractionApi.class).getActivityItemCommentList(activityId, userId, relID, page);
    }

    public Observable<HttpResult> doActivityComment(String idddd, String channelid, String titles, String content, String relID) {

        return ApiClient.getInstance().createService(InteractionApi.class).addActivityComment(idddd,channelid,titles,content,relID);
    }

    public Observable<HttpResult> doComplaint(String name, String target, String userId, String reason, String des) {
        Observable<HttpResult> call = null;
        InteractionApi activityApi = ApiClient.getInstance().createService(InteractionApi.class);
        // The map is used only to compute the signature, with target signed under id and des under
        // content. The request itself receives the five values as separate arguments, followed by
        // the signature.
        HashMap<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("id", target);
        map.put("user_id", userId);
        map.put("reason", reason);
        map.put("content", des);
        call = activityApi.submitComplaint(name,target,userId,reason,des,SignUtils.sign(map));
        return call;
    }

    public Observable<HttpResult> complaintDetail(String vis, String mid) {
        // The session user id is appended after vis and mid.
        return ApiClient.getInstance().createService(InteractionApi.class).getComplaintDetail(vis, mid,UserSession.getUserId());
    }

    public Observable<HttpResult> submitBaoliao(String title, String string, String string1, String objs, String address, String string2) {
        Observable<HttpResult> call = null;
        InteractionApi activityApi = ApiClient.getInstance().createService(InteractionApi.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", UserSession.getUserId());
        map.put("title", title);
        map.put("description", string);
        map.put("imgs", string1);
        map.put("videos", objs);
        map.put("address", address);
        map.put("happentime", string2);
        // All seven fields, including the session user id, are signed and sent in the same map.
        // description, imgs, videos and happentime take the second, third, fourth and sixth
        // arguments.
        call = activityApi.addReport(map, SignUtils.sign(map));
        return call;
    }

    public Observable<TestBean> addQuestion(String id,String questionTitle, String questionJshj, String questionImage, String questionMulAnswerStage, String questionAddress, String content_begin) {
        Observable<TestBean> call = null;
        InteractionApi activityApi = ApiClient.getInstance().createService(InteractionApi.class);
        // Forwards the seven values without a signature and returns a TestBean rather than an
        // HttpResult.
        call =activityApi.addQuestion(id,questionTitle,questionJshj,questionImage,questionMulAnswerStage,questionAddress,content_begin);
        return call;
    }

    public Observable<HttpResult> getVideoPlay(String id) {
        return ApiClient.getInstance().createService(InteractionApi.class).getVideoPlay(id,UserSession.getUserId());
    }

    public Observable<HttpResult> video_zan(String id) {
        // Sends the session user id, the id, and the literal string up as the third argument.
        return ApiClient.getInstance().createService(InteractionApi.class).voteVideo(UserSession.getUserId(),id,"up");
    }

    public Observable<HttpResult> getVideoDetail(String id, String type) {
        return ApiClient.getInstance().createService(InteractionApi.class).getVideoDetail(id,type);
    }

    public Observable<HttpResult> getVideoCommentList(String videoId, int page) {
        // The session user id sits between the video id and the page.
        return ApiClient.getInstance().createService(InteractionApi.class).getVideoCommentList(videoId,UserSession.getUserId(),page);
    }

    public Observable<HttpResult> getAskDetail(String questionId) {
        return ApiClient.getInstance().createService(InteractionApi.class).getQuestionDetail(questionId,UserSession.getUserId());
    }

    public Observable<HttpResult> getAnswerList(String eventId, String user_id, int age, String params) {

        return ApiClient.getInstance().createService(InteractionApi.class).getAnswerList(eventId,user_id,age,params);
    }

    public Observable<HttpResult> inviteAnswer(String question_id, String targetId, String getInvite) {
        return ApiClient.getInstance().createService(InteractionApi.class).inviteAnswer(question_id,targetId,getInvite);
    }

    public Observable<AskList> getAskList(String images, String type, int age, String count) {

        // Returns an AskList, and the four arguments, including the int age, pass through
        // unchanged.
        return ApiClient.getInstance().createService(InteractionApi.class).getQuestionList(images,type,age,count);
    }

    public Observable<TestBean> Answer(String id, String targetId, String getUserId) {

        // Typed as TestBean, and the three ids are forwarded in order.
        return ApiClient.getInstance().createService(InteractionApi.class).getAnswer(id,targetId,getUserId);
    }

    public Observable<ResponseBody> getToken() {
        // Typed as a raw okhttp ResponseBody, so the subscriber must read and close the body
        // itself.
        return ApiClient.getInstance().createService(InteractionApi.class).getToken();
    }

    public Observable<HttpResult> deleteQuestion(String params, String content_begin) {
        return ApiClient.getInstance().createService(InteractionApi.class).deleteQuestion(params,content_begin);
    }

    public Observable<HttpResult> getNotifyPlay(String videoId) {

        // Sends the session user id first, then videoId.
        return ApiClient.getInstance().createService(InteractionApi.class).notifyPlay(UserSession.getUserId(),videoId);
    }

    public Observable<HttpResult> getMoreAssociateNews(String id, String params, String results, int age) {

        // The int age is passed as the fourth argument, after id, params and results.
        return ApiClient.getInstance().createService(InteractionApi.class).getMoreAssociateNews(id,params,results,age);
    }
}
