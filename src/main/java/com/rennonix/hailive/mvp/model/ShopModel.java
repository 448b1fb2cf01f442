/*
 * Gives each mall call its own method, which forwards its arguments to the HailLiveApi proxy made
 * for the mall host and returns that call's Observable. Most methods pass ids and paging values
 * straight through. A few first build a fresh HashMap body. The two order lists pick between an
 * unfiltered and a filtered endpoint by the status value. No state is kept apart from the proxy,
 * so the methods can be called in any order.
 */
package com.rennonix.hailive.mvp.model;

import com.rennonix.hailive.api.HailLiveApi;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.net.ApiClient;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 商城: every mall request, against the mall host (MallApiUrls). Each method only builds the
 * stream; nothing is sent until the caller subscribes.
 */
public class ShopModel {
    /**
     * Made once for each ShopModel instance as its fields initialise, and shared by every method
     * below.
     */
    private final HailLiveApi api = ApiClient.getInstance().createMallApi(HailLiveApi.class);

    public Observable<HttpResult> sms_code(String phone) {
        // A new map for each call, so separate requests never share a body.
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        return api.requestSmsCode(params);
    }

    /**
     * Returns the raw ResponseBody rather than HttpResult, so the caller parses the body itself.
     */
    public Observable<ResponseBody> get_qn_info() {
        return api.getQiniuInfo();
    }

    public Observable<HttpResult> index_home() {
        return api.getHomeIndex();
    }

    public Observable<HttpResult> index_tags(int tagId) {
        return api.getTagIndex(tagId);
    }

    /**
     * All four ints pass through unchanged; what sortType and desc mean is decided by the server.
     */
    public Observable<HttpResult> index_goods_by_cate(int cateId, int page, int sortType, int desc) {
        return api.getGoodsByCategory(cateId, page, sortType, desc);
    }

    public Observable<HttpResult> index_international(int page, int sortType, int desc) {
        return api.getInternationalGoods(page, sortType, desc);
    }

    public Observable<HttpResult> international_search(String keyword) {
        return api.searchInternationalGoods(keyword);
    }

    /**
     * The coordinates go as doubles, longitude first, in getCityList's order.
     */
    public Observable<HttpResult> index_city_list(double longitude, double latitude) {
        return api.getCityList(longitude, latitude);
    }

    public Observable<HttpResult> coupon_activity(int page) {
        return api.getCouponActivities(page);
    }

    public Observable<HttpResult> get_coupon(int id) {
        return api.receiveCoupon(id);
    }

    public Observable<HttpResult> my_coupons(int page, int status) {
        return api.getMyCoupons(page, status);
    }

    public Observable<HttpResult> search_good(int page, String name) {
        return api.searchGoods(page, name);
    }

    public Observable<HttpResult> search_live(int page, String name) {
        return api.searchLives(page, name);
    }

    /**
     * 店铺列表
     */
    public Observable<HttpResult> shop_list(int page) {
        return api.getShopList(page);
    }

    /**
     * 搜索店铺
     */
    public Observable<HttpResult> shop_list(int page, String name) {
        // The overload is picked by argument count: with a name the call goes to searchShops, and
        // without one it goes to getShopList.
        return api.searchShops(page, name);
    }

    public Observable<HttpResult> shop_detail(int shopId) {
        return api.getShopDetail(shopId);
    }

    /**
     * 店铺商品列表; sortType as in the category lists (1 = default order).
     */
    public Observable<HttpResult> shop_detail_goods(int shopId, int page, int sortType) {
        return api.getShopGoods(shopId, page, sortType);
    }

    public Observable<HttpResult> shop_req(Map<String, String> params) {
        // Copies into a Map<String, Object> because a Map<String, String> cannot be passed where
        // the api expects Object values; the caller's map is left untouched.
        return api.registerShop(new HashMap<String, Object>(params));
    }

    public Observable<HttpResult> shop_req_ruery() {
        return api.getShopRegistrationStatus();
    }

    public Observable<HttpResult> shop_admin_info() {
        return api.getShopAdminInfo();
    }

    public Observable<HttpResult> shop_info_edit(Map<String, Object> params) {
        return api.editShopInfo(params);
    }

    /**
     * 商家商品管理 (status 1 review, 2 on sale, 3 stock)
     */
    public Observable<HttpResult> shop_goods_list(int page, int status) {
        return api.getShoperInfo(page, status);
    }

    /**
     * The ids and count go through unchanged; stock is not checked here, so a negative number
     * reaches the server as is.
     */
    public Observable<HttpResult> update_attr_stock(int goodsId, int attrId, int stock) {
        return api.updateAttrStock(goodsId, attrId, stock);
    }

    public Observable<HttpResult> goods_onsale(int id) {
        return api.putGoodOnSale(id);
    }

    public Observable<HttpResult> goods_unsale(int id) {
        return api.takeGoodOffSale(id);
    }

    public Observable<HttpResult> shoper_del(int id) {
        return api.deleteShoperGood(id);
    }

    public Observable<HttpResult> goods_add(Map<String, Object> params) {
        return api.createShoperGood(params);
    }

    /**
     * The id travels apart from the body, so params need not contain it.
     */
    public Observable<HttpResult> goods_edit(int id, Map<String, Object> params) {
        return api.editShoperGood(id, params);
    }

    public Observable<HttpResult> goods_shoper_info(int id) {
        return api.getShoperRequest(id);
    }

    public Observable<HttpResult> goods_cates_regions() {
        return api.getGoodTypes();
    }

    public Observable<HttpResult> good_index(int page) {
        return api.getGoodsIndex(page);
    }

    public Observable<HttpResult> good_info(int id) {
        return api.getGoodInfo(id);
    }

    public Observable<HttpResult> good_like(int id) {
        return api.likeGood(id);
    }

    public Observable<HttpResult> good_comfirm(Map<String, Object> params) {
        return api.confirmGood(params);
    }

    public Observable<HttpResult> user_center() {
        return api.getUserCenter();
    }

    public Observable<HttpResult> user_likes(int page) {
        return api.getLikes(page);
    }

    public Observable<HttpResult> user_address(int page) {
        return api.getAddressList(page);
    }

    public Observable<HttpResult> user_address_info(int id) {
        return api.getAddressInfo(id);
    }

    public Observable<HttpResult> user_address_create(Map<String, Object> params) {
        return api.createAddress(params);
    }

    public Observable<HttpResult> user_address_edit(int id, Map<String, Object> params) {
        return api.editAddress(id, params);
    }

    public Observable<HttpResult> user_address_delete(int id) {
        return api.deleteAddress(id);
    }

    /**
     * 用户订单; status -1 lists every order.
     */
    public Observable<HttpResult> user_orders(int page, int orderStatus) {
        // For example, orderStatus -1 calls getUserOrdersByPage(page) with no status, while
        // orderStatus 2 calls getUserOrders(page, 2); any other negative value is sent as a
        // status.
        if (orderStatus == -1) {
            return api.getUserOrdersByPage(page);
        }
        return api.getUserOrders(page, orderStatus);
    }

    /**
     * 商家订单; status -1 lists every order.
     */
    public Observable<HttpResult> shoper_orders(int page, int orderStatus) {
        // Same split as user_orders: -1 drops the status, and any other value is passed as the
        // filter.
        if (orderStatus == -1) {
            return api.getShoperOrderList(page);
        }
        return api.getShoperOrders(page, orderStatus);
    }

    public Observable<HttpResult> order_create(Map<String, Object> params) {
        return api.createOrder(params);
    }

    /**
     * Asks the server for the WeChat payment parameters of an order; the order is paid only when
     * WeChat reports the payment.
     */
    public Observable<HttpResult> order_pay(int id) {
        return api.payOrder(id);
    }

    public Observable<HttpResult> order_cancel(int id) {
        return api.cancelOrder(id);
    }

    public Observable<HttpResult> order_comfirm(int id) {
        return api.confirmOrder(id);
    }

    public Observable<HttpResult> order_delete(int id) {
        return api.deleteOrder(id);
    }

    public Observable<HttpResult> order_info(int id) {
        return api.getOrderInfo(id);
    }

    public Observable<HttpResult> order_express(int id) {
        return api.getExpressInfo(id);
    }

    public Observable<HttpResult> order_express_refund(int id) {
        return api.getExpressRefund(id);
    }

    public Observable<HttpResult> express_list() {
        return api.getExpressList();
    }

    public Observable<HttpResult> order_deliver(int id, String expressCode, String expressNo) {
        // Both keys are always put; a null code or number goes in as a null value, which a HashMap
        // allows.
        Map<String, Object> params = new HashMap<>();
        params.put("express_code", expressCode);
        params.put("express_no", expressNo);
        return api.deliverOrder(id, params);
    }

    public Observable<HttpResult> order_refund_apply(int id, String message, String expressCode, String expressNo) {
        // Message and express fields share one body, and all three keys are present even when a
        // value is null.
        Map<String, Object> params = new HashMap<>();
        params.put("message", message);
        params.put("express_code", expressCode);
        params.put("express_no", expressNo);
        return api.applyRefund(id, params);
    }

    public Observable<HttpResult> order_refund_info(int id) {
        return api.getRefundInfo(id);
    }

    public Observable<HttpResult> order_refund_pass(int id) {
        return api.passRefund(id);
    }

    public Observable<HttpResult> order_refund_reject(int id, String message) {
        Map<String, Object> params = new HashMap<>();
        // The reason goes in its own single-key body, while the order id travels separately.
        params.put("message", message);
        return api.rejectRefund(id, params);
    }

    public Observable<HttpResult> live_list(int page) {
        return api.getLiveList(page);
    }

    public Observable<HttpResult> live_self_list(int page) {
        return api.getLivedList(page);
    }

    public Observable<HttpResult> live_start(Map<String, Object> params) {
        return api.startLive(params);
    }

    public Observable<HttpResult> live_continue(int liveId) {
        return api.continueLive(liveId);
    }

    public Observable<HttpResult> live_end(int liveId) {
        return api.endLive(liveId);
    }

    public Observable<HttpResult> live_into(int liveId) {
        return api.enterLive(liveId);
    }

    public Observable<HttpResult> live_leave(int liveId) {
        return api.leaveLive(liveId);
    }

    public Observable<HttpResult> live_comment(int liveId, long chatRoomId, String content) {
        Map<String, Object> params = new HashMap<>();
        // chatRoomId is autoboxed to a Long, so a large room id keeps its full 64-bit width.
        params.put("chat_room_id", chatRoomId);
        params.put("content", content);
        return api.postLiveComment(liveId, params);
    }

    /**
     * lastId is sent as given; the page boundary it marks is defined by the server.
     */
    public Observable<HttpResult> get_comment_history(int liveId, int lastId) {
        return api.getCommentHistory(liveId, lastId);
    }

    public Observable<HttpResult> live_goods_list(int liveId) {
        return api.getLiveGoods(liveId);
    }

    public Observable<HttpResult> live_un_goods_list(int liveId) {
        return api.getGoodsNotInLive(liveId);
    }

    public Observable<HttpResult> live_add_goods(int liveId, Integer[] goodIds) {
        Map<String, Object> params = new HashMap<>();
        // The array is put into the map as it is, so the caller's array object forms the body; an
        // empty array still sends the key.
        params.put("good_ids", goodIds);
        return api.addGoodsToLive(liveId, params);
    }

    public Observable<HttpResult> live_del_goods(int liveId, int goodId) {
        Map<String, Object> params = new HashMap<>();
        // A single id is wrapped in a one-element array, so removal sends the same good_ids shape
        // as live_add_goods.
        params.put("good_ids", new Integer[]{goodId});
        return api.removeGoodsFromLive(liveId, params);
    }

    public Observable<HttpResult> live_explain_goods(int liveId, int goodId, int status) {
        // Three ints go straight through; no body map is built for this call.
        return api.setGoodExplain(liveId, goodId, status);
    }

    public Observable<HttpResult> withdrawals_info() {
        return api.getWithdrawalsInfo();
    }

    /**
     * Here status comes before page, the reverse of the list calls above that take page first.
     */
    public Observable<HttpResult> withdrawals_list(int status, int page) {
        return api.getWithdrawalList(status, page);
    }

    /**
     * The amount is a float, so a value such as 0.1 is not exact; it is passed on unchanged, with
     * no rounding.
     */
    public Observable<HttpResult> withdrawals(float number) {
        return api.getWithdrawal(number);
    }
}
