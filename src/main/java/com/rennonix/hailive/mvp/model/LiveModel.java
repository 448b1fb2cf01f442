/*
 * Wraps the live-streaming calls of LiveApi: each method gets a LiveApi from the ApiClient
 * singleton, builds its parameters and returns the API's Observable without subscribing to it.
 * Many calls add the logged-in user's id from UserSession. The listing calls build an
 * Object-valued map and add user_id only when a user id is present. delete_live and endLive
 * instead build a String map and pass SignUtils.sign of that same map as a second argument. No
 * fields are kept, so calls need no particular order.
 */
package com.rennonix.hailive.mvp.model;

import com.rennonix.hailive.api.LiveApi;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.net.ApiClient;
import com.rennonix.hailive.util.SignUtils;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.UserSession;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Stateless: a LiveApi is requested from ApiClient on every call rather than held in a field.
 */
public class LiveModel {
    /**
     * 删除直播间
     */
    public Observable<HttpResult> delete_live(String live_id){
        long l = System.currentTimeMillis() / 1000;

        // The same map object is both sent and signed, so the server receives exactly the keys the
        // signature covers; any new key must be put before the sign call.
        Map<String, String> X = new HashMap();
        X.put("id", live_id);
        X.put("user_id", UserSession.getUserId());

        LiveApi o = ApiClient.getInstance().create(LiveApi.class);
        return o.deleteLive(X,SignUtils.sign(X));
    }

    public Observable<HttpResult> relation_goods_live_add(String group_id,String goods_id){
        LiveApi o = ApiClient.getInstance().create(LiveApi.class);
        // Both ids are passed straight through, with no signature and no session user id.
        return o.addLiveGoodsRelation(group_id, goods_id);
    }

    public Observable<HttpResult> get_will_live(){
        LiveApi api = ApiClient.getInstance().createService(LiveApi.class);
        Map<String, Object> param = new HashMap<>();
        // A guest request carries no user_id key at all, rather than an empty one.
        if (!StringUtils.isEmpty(UserSession.getUserId())) {
            param.put("user_id", UserSession.getUserId());
        }
        return api.getWillLive(param);
    }

    /**
     * 正在直播和回播
     */
    public Observable<HttpResult> get_living_and_lived(int page){
        LiveApi api = ApiClient.getInstance().createService(LiveApi.class);
        Map<String, Object> param = new HashMap<>();
        // The map holds Object values, so page is boxed to an Integer here.
        param.put("page", page);
        if (!StringUtils.isEmpty(UserSession.getUserId())) {
            param.put("user_id", UserSession.getUserId());
        }
        return api.getLivingAndLived(param);
    }

    public Observable<ResponseBody> getLiveGift(String room_id) {
        LiveApi liveApi = ApiClient.getInstance().create(LiveApi.class);
        return liveApi.getRoomGift(room_id);
    }


    public Observable<ResponseBody> createLive(String title, String picture, String phone) {
        LiveApi liveApi = ApiClient.getInstance().create(LiveApi.class);
        // The creator is always the session user, and the fourth argument is always an empty
        // string.
        return liveApi.createLive(UserSession.getUserId(), title, picture, "", phone);
    }

    public Observable<HttpResult> endLive(String live_id) {
        long l = System.currentTimeMillis() / 1000;

        Map MAP = new HashMap();
        MAP.put("live_id", live_id);
        // t is the current Unix time in whole seconds, e.g. 1700000000123 ms becomes "1700000000".
        // It is put before signing so the signature covers it.
        MAP.put("t", l + "");

        LiveApi o = ApiClient.getInstance().create(LiveApi.class);
        return o.endLive(MAP, SignUtils.sign(MAP));

    }

    public Observable<HttpResult> revokeLiveGoodsMessage( String live_id,String group_id) {
        LiveApi liveApi = ApiClient.getInstance().create(LiveApi.class);
        return liveApi.revokeLiveGoodsMessage(live_id,group_id);
    }

    public Observable<HttpResult> roomNotify(String room_id, String msg_content, String url, String content, String goods_group_id) {
        LiveApi liveApi = ApiClient.getInstance().create(LiveApi.class);
        return liveApi.notifyRoom(room_id, msg_content, url, content, goods_group_id);
    }

    public Observable<HttpResult> get_live_end_detail(String live_id) {
        LiveApi api = ApiClient.getInstance().create(LiveApi.class);
        return api.getLiveEndDetail(live_id);
    }

    public Observable<HttpResult> get_live_end_detail_by_anchor(String anchor_id) {
        LiveApi api = ApiClient.getInstance().create(LiveApi.class);
        return api.getLiveEndDetailByAnchor(anchor_id);
    }

    public Observable<HttpResult> get_live_goods_list(String group_id) {
        LiveApi api = ApiClient.getInstance().create(LiveApi.class);
        return api.getLiveGoodsList(group_id);
    }

    public Observable<HttpResult> liveDetail(String roomId) {
        LiveApi liveApi = ApiClient.getInstance().create(LiveApi.class);
        // Adds the session user id, unlike liveRoom, which sends only the room, page and addTime.
        return liveApi.getLive(roomId, UserSession.getUserId());
    }

    public Observable<HttpResult> liveRoom(String roomId, int page, String addTime) {
        LiveApi liveApi = ApiClient.getInstance().create(LiveApi.class);
        return liveApi.getLiveDetailList(roomId, page, addTime);
    }

    public Observable<HttpResult> liveCommentList(String roomId, int page, String addTime) {
        LiveApi liveApi = ApiClient.getInstance().create(LiveApi.class);
        // page and addTime are passed together to the API; the session user id is added alongside
        // them.
        return liveApi.getLiveComment(roomId, UserSession.getUserId(), page, addTime);
    }

    public Observable<HttpResult> liveComment(String roomId, String content) {
        LiveApi liveApi = ApiClient.getInstance().create(LiveApi.class);
        return liveApi.doLiveComment(roomId, UserSession.getUserId(), content);
    }


    public Observable<HttpResult> getLiveTypes() {
        LiveApi liveApi = ApiClient.getInstance().createService(LiveApi.class);
        return liveApi.getLiveTypes();
    }

    public Observable<HttpResult> getLiveList(int page) {
        LiveApi liveApi = ApiClient.getInstance().createService(LiveApi.class);
        Map<String, Object> param = new HashMap<>();
        param.put("page", page);
        // This overload always sends type -1 to getLivesByType; the two-argument overload below
        // sends the caller's type to the same endpoint.
        param.put("type", -1);
        if (!StringUtils.isEmpty(UserSession.getUserId())) {
            param.put("user_id", UserSession.getUserId());
        }
        return liveApi.getLivesByType(param);
    }

    public Observable<HttpResult> getLivedMore(int page) {
        LiveApi liveApi = ApiClient.getInstance().createService(LiveApi.class);
        Map<String, Object> param = new HashMap<>();
        param.put("page", page);
        if (!StringUtils.isEmpty(UserSession.getUserId())) {
            param.put("user_id", UserSession.getUserId());
        }
        return liveApi.getLivedMore(param);
    }

    /**
     * Same request as getLiveList(int) except that type comes from the caller.
     */
    public Observable<HttpResult> getLiveList(int page, int type) {
        LiveApi liveApi = ApiClient.getInstance().createService(LiveApi.class);
        Map<String, Object> param = new HashMap<>();
        param.put("page", page);
        param.put("type", type);
        if (!StringUtils.isEmpty(UserSession.getUserId())) {
            param.put("user_id", UserSession.getUserId());
        }
        return liveApi.getLivesByType(param);
    }

}
