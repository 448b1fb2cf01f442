/*
 * Backs the user's own pages: searching users, profile and index data, authentication, feedback,
 * balances, messages, fans and follows, gift records and gift sending. Each method gets a UserApi
 * from the ApiClient singleton and returns its Observable. Some take the user id from the caller;
 * others read it from UserSession. userDel, send_gift and send_gift_Liaoba sign a map that
 * includes a seconds timestamp t. authenTication and editUserItem send a plain map with no
 * signature.
 */
package com.rennonix.hailive.mvp.model;

import com.rennonix.hailive.api.UserApi;
import com.rennonix.hailive.bean.Follow;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.MyInfo;
import com.rennonix.hailive.bean.TestBean;
import com.rennonix.hailive.net.ApiClient;
import com.rennonix.hailive.util.SignUtils;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.UserSession;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class MineModel {
    /**
     * 搜索用户
     */
    public Observable<HttpResult> searchUsers(int page,String nikeName,String isFocus){
        UserApi userApi = ApiClient.getInstance().create(UserApi.class);
        // The searching user is always the session user; isFocus is passed through as given.
        return userApi.searchUsers(page,nikeName, UserSession.getUserId(),isFocus);
    }

    public Observable<HttpResult> getPayInfo() {
        UserApi userApi = ApiClient.getInstance().create(UserApi.class);
        return userApi.getPayInfo();
    }

    public Observable<HttpResult> updateUserBook(String bookId) {
        UserApi userApi = ApiClient.getInstance().create(UserApi.class);
        return userApi.updateUserBook(UserSession.getUserId(), bookId);
    }


    /**
     * Takes no arguments and reapplies for the session user.
     */
    public Observable<HttpResult> Reapply() {
        UserApi userApi = ApiClient.getInstance().create(UserApi.class);
        return userApi.reapply(UserSession.getUserId());
    }

    public Observable<HttpResult> feedBack(String userId, String content, String phone) {
        UserApi userApi = ApiClient.getInstance().create(UserApi.class);
        return userApi.submitFeedback(userId, content, phone);
    }

    public Observable<HttpResult> editUserItem(String key, String editValue, String tbName) {
        UserApi userApi = ApiClient.getInstance().create(UserApi.class);
        Map<String, String> map = new HashMap<>();
        // key is sent as user_id, and the value of editValue becomes a field name whose value is
        // tbName. For example, editValue "sign" and tbName "hello" give {user_id=key, sign=hello}.
        map.put("user_id", key);
        // If editValue is "user_id" this entry replaces the one above, since a HashMap keeps one
        // value per key.
        map.put(editValue, tbName);
        return userApi.editUserItem(map);
    }

    public Observable<MyInfo> getInfo(String getIcon) {
        UserApi userApi = ApiClient.getInstance().create(UserApi.class);
        return userApi.getUserInfo(getIcon);
    }

    public Observable<TestBean> setConfig(String userId, String code, String pwd) {
        UserApi userApi = ApiClient.getInstance().create(UserApi.class);
        return userApi.setConfig(userId, code, pwd);
    }

    public Observable<TestBean> authenTication(String userId, String type, String userName, String userInfo, String name, String identity,
                                        String identityOnPositive, String identityOnNegative, String companyName, String companyAddress,
                                        String contactPhone, String contactEmail, String businessLicense, String contactName) {
        UserApi userApi = ApiClient.getInstance().create(UserApi.class);
        // Sent as one unsigned map, and parameters are renamed to server fields. For example,
        // companyName goes out as profession, companyAddress as org_name and contactName as
        // contact_with_card. A null argument is stored as a null value.
        Map<String, String> mapTemp = new HashMap<>();
        mapTemp.put("user_id", userId);
        mapTemp.put("type", type);
        mapTemp.put("authentication_name", userName);
        mapTemp.put("authentication_introduction", userInfo);
        mapTemp.put("name", name);
        mapTemp.put("id_card", identity);
        mapTemp.put("id_card_icon0", identityOnPositive);
        mapTemp.put("id_card_icon1", identityOnNegative);
        mapTemp.put("profession", companyName);
        mapTemp.put("org_name", companyAddress);
        mapTemp.put("phone", contactPhone);
        mapTemp.put("email", contactEmail);
        mapTemp.put("license", businessLicense);
        mapTemp.put("contact_with_card", contactName);
        return userApi.authenticate(mapTemp);
    }

    public Observable<HttpResult> userDel(String userId, String shoucang_tb_name, String dataUrl, String login_phone) {
        UserApi userApi = ApiClient.getInstance().create(UserApi.class);
        long time = System.currentTimeMillis() / 1000;
        String stringTime = "" + time;
        HashMap<String, String> mapTemp = new HashMap<>();
        mapTemp.put("user_id", userId);
        mapTemp.put("tb_name", shoucang_tb_name);
        mapTemp.put("id", dataUrl);
        mapTemp.put("type", login_phone);
        // All five sent values are in the signed map, with dataUrl keyed id and login_phone keyed
        // type; t is the same string that is passed on.
        mapTemp.put("t", stringTime);
        return userApi.deleteUserItem(userId, shoucang_tb_name, dataUrl, login_phone, stringTime, SignUtils.sign(mapTemp));
    }

    public Observable<HttpResult> getmyAll(String userInfo, int page, String tbName) {
        UserApi userApi = ApiClient.getInstance().create(UserApi.class);
        // The session user id is sent next to userInfo, and the last argument is fixed at 1.
        return userApi.getMyProfile(userInfo, page, tbName, UserSession.getUserId(), 1);
    }

    public Observable<HttpResult> getCharge(String userId, int page) {
        UserApi userApi = ApiClient.getInstance().create(UserApi.class);
        return userApi.getCharge(userId, page);
    }

    public Observable<Follow> getFans(String userId, String authType, int page) {
        UserApi userApi = ApiClient.getInstance().create(UserApi.class);
        return userApi.getFansList(userId, authType, page);
    }

    public Observable<Follow> getFollow(String userId, String authType, int page) {
        UserApi userApi = ApiClient.getInstance().create(UserApi.class);
        return userApi.getFocusList(userId, authType, page);
    }

    public Observable<HttpResult> getMyMessage(String tvDevice, int page) {
        UserApi userApi = ApiClient.getInstance().create(UserApi.class);
        // The user comes from UserSession while tvDevice and page come from the caller.
        return userApi.getMessages(UserSession.getUserId(), tvDevice, page);
    }

    public Observable<HttpResult> myIndex(String userInfo) {
        UserApi userApi = ApiClient.getInstance().create(UserApi.class);
        return userApi.getUserIndex(userInfo);
    }

    public Observable<HttpResult> giftRecordGet(String userId, int page) {
        UserApi userApi = ApiClient.getInstance().create(UserApi.class);
        return userApi.getGiftRecord(userId, page);
    }

    public Observable<HttpResult> giftRecordSend(String userId, int page) {
        UserApi userApi = ApiClient.getInstance().create(UserApi.class);
        return userApi.getGiftRecordSend(userId, page);
    }

    /**
     * 获取认证状态
     */
    public Observable<TestBean> getAuthenticationStatus(String userId) {
        UserApi userApi = ApiClient.getInstance().create(UserApi.class);
        return userApi.getAuthenticationStatus(userId);
    }

    /**
     * 获取认证失败原因
     */
    public Observable<HttpResult> getAuthenticationReject() {
        UserApi userApi = ApiClient.getInstance().create(UserApi.class);
        return userApi.getAuthenticationReject(UserSession.getUserId());
    }

    public Observable<ResponseBody> userBalancePearl() {
        UserApi userApi = ApiClient.getInstance().create(UserApi.class);
        // Returns a raw ResponseBody for the session user, so parsing is left to the caller.
        return userApi.getUserBalance(UserSession.getUserId());
    }

    public Observable<HttpResult> getGiftList() {
        UserApi userApi = ApiClient.getInstance().create(UserApi.class);
        return userApi.getGift();
    }

    public Observable<HttpResult> send_gift(String toUserId,String giftId,String chatRoomId,String content){
        UserApi userApi = ApiClient.getInstance().create(UserApi.class);
        long time = System.currentTimeMillis() / 1000;
        String timeStamp = "" + time;

        // The whole map, t included, is both sent and signed, so sign must run after the last put.
        // chatRoomId and content go in as given, so a null stays null.
        Map<String, String> map = new HashMap<>();
        map.put("to_user_id",toUserId);
        map.put("user_id", UserSession.getUserId());
        map.put("gift_id",giftId);
        map.put("chat_roomid",chatRoomId);
        map.put("t",timeStamp);
        map.put("content",content);
        return userApi.sendGift(map, SignUtils.sign(map));
    }

    /*
    * 约聊
    * */
    public Observable<HttpResult> send_gift_Liaoba(String user_to,String gift_id,String iid,String type,String chat_roomid,String ticket){

        UserApi userApi = ApiClient.getInstance().create(UserApi.class);
        long time = System.currentTimeMillis() / 1000;
        String timeStamp = "" + time;

        // Targets the same sendGift endpoint as send_gift, adding iid and type to the signed map.
        Map<String, String> map = new HashMap<>();
        map.put("to_user_id",user_to);
        map.put("user_id", UserSession.getUserId());
        map.put("gift_id",gift_id);
        map.put("t",timeStamp);
        map.put("iid", iid);
        map.put("type", type);
        // When StringUtils.isEmpty reports chat_roomid empty, an empty string is stored, so the
        // key is always present in the signed map.
        if(StringUtils.isEmpty(chat_roomid)){
            map.put("chat_roomid", "");
        }else{
            map.put("chat_roomid",chat_roomid);
        }

        // ticket is sent under the content key, with an empty string in its place when it is
        // empty.
        if(StringUtils.isEmpty(ticket)){
            map.put("content","");
        }else{
            map.put("content",ticket);
        }
        return userApi.sendGift(map, SignUtils.sign(map));
    }
}
