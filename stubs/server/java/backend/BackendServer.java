package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

import cn.jiguang.imserver.ImServer;

/**
 * Stand-in for the app's backend (the API, PY and MALL hosts of AppConstants, ApiConfig and MallApiUrls; their paths
 * are disjoint, so one server answers all three). It listens on 127.0.0.1 and answers from an in-memory store seeded
 * from stubs/server/seed.json:
 * <ul>
 * <li>"raw": endpoints whose body is the stored JSON as it is (appconfig2.json);</li>
 * <li>"lists": endpoints that page through a stored list (query/form "page", or a {page} path part), optionally
 * filtered by one request parameter ("key"); shape "mall" wraps the page as {last_id, remain_count, results};</li>
 * <li>"objects": endpoints that return one stored object, optionally chosen by a request parameter ("key");</li>
 * <li>"writes": endpoints that store what is posted in a list, so that it shows in later answers of that list; with
 * "count" (a parameter name) the answer also carries how many items of the list share that parameter's value; an
 * entry's "defaults" are the fields a new item has before the posted ones;</li>
 * <li>the account endpoints below: SMS code, login by code, password change, online status (the account counts as
 * online on the device of its last login), user info, balance and
 * gifts; and the search of content and users.</li>
 * <li>the rank lists and the home feed's rank strips (news and videos by their comments in a period), reports of content,
 * and each article's page (web_url), served by this server.</li>
 * <li>a live's room: its intro posts and goods, the goods its anchor adds, deleting a replay; what the real backend says
 * in the live's chat room (comments, gifts, goods) goes to the room through the IM server stand-in (ImServer).</li>
 * </ul>
 * Path templates such as "v1/good/info/{id}" match one path part per placeholder; the part becomes a parameter.
 */
public final class BackendServer {

    private static final int PAGE_SIZE = 10;

    private final HttpServer server;
    private final JSONObject store;
    private final Map<String, String> codes = new HashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1000);
    private final Random random = new Random();
    private final List<String> requests = new ArrayList<>();
    private final AtomicInteger inFlight = new AtomicInteger();
    /** The Device-Id header of the request being answered. */
    private String device;
    /** The SHOP-TOKEN header of the request being answered (the mall's login: a user's mall_token). */
    private String shopToken;

    private BackendServer(int port, Path seed) throws IOException {
        store = JSON.parseObject(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server on the port (0 = any free port) with the seed file stubs/server/seed.json. */
    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port, Paths.get("stubs", "server", "seed.json"));
        backend.linkArticles();
        backend.server.start();
        return backend;
    }

    /** host:port, the value of the app's backend setting. */
    public String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    /** The last SMS code issued for a phone number (what the user reads on the phone). */
    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    /** A stored list or object by endpoint path, as the app would read it. */
    public synchronized Object stored(String section, String path) {
        return store.getJSONObject(section).get(path);
    }

    /** The paths asked for so far, in order ("?" marks a path that had no answer). */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** Requests received whose answer is not yet sent. */
    public int inFlight() {
        return inFlight.get();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        inFlight.incrementAndGet();
        try {
            respond(exchange);
        } finally {
            inFlight.decrementAndGet();
        }
    }

    private void respond(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.contains("json") && body.length > 0) {
            JSONObject json = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
            for (String k : json.keySet()) {
                params.put(k, json.getString(k));
            }
        } else if (type.contains("form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        Object answer;
        synchronized (this) {
            device = exchange.getRequestHeaders().getFirst("Device-Id");
            shopToken = exchange.getRequestHeaders().getFirst("SHOP-TOKEN");
            answer = answer(path, params);
            requests.add(answer == null ? "?" + path : path);
        }
        if (answer == null) {
            System.err.println("backend stand-in: no answer for " + path + " " + params.keySet());
        }
        // an object stored in two places is written out twice, not as a {"$ref"} that the app's parts can't follow
        byte[] out = (answer instanceof String ? (String) answer : JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect))
                .getBytes(StandardCharsets.UTF_8);
        boolean html = answer instanceof String && ((String) answer).startsWith("<!DOCTYPE html>");
        exchange.getResponseHeaders().set("Content-Type", (html ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : out.length);
        if (answer != null) {
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        }
        exchange.close();
    }

    private Object answer(String path, Map<String, String> params) {
        if (path.startsWith("v1/")) {
            Object mall = mall(path.replace("//", "/"), params);
            if (mall != null) {
                return mall;
            }
        }
        switch (path) {
            case "api.php/Login/get_code":
                return issueCode(params.get("phone"));
            case "api.php/Login/login":
                return login(params);
            case "api.php/Login/device_login_status": {
                JSONObject user = users().getJSONObject(params.get("user_id"));
                boolean online = user != null && (user.getString("login_phoneid") == null
                        || user.getString("login_phoneid").equals(device));
                return new JSONObject().fluentPut("online", online ? 1 : 0);
            }
            case "api.php/User/index":
            case "api.php/User/get_info": {
                JSONObject user = users().getJSONObject(params.get("user_id"));
                return user == null ? result(404, "用户不存在", null) : result(200, "ok", user);
            }
            case "api.php/User/get_user_balance": {
                JSONObject user = users().getJSONObject(params.get("user_id"));
                return new JSONObject().fluentPut("status", user == null ? 404 : 200)
                        .fluentPut("balance", user == null ? 0 : user.getIntValue("balance"));
            }
            case "api.php/User/send_gift":
                return sendGift(params);
            case "api.php/Login/change_pwd":
                return changePassword(params);
            case "api.php/activity/app_vote":
                return vote(params);
            case "api.php/LogView/empty_view":
                return emptyHistory(params.get("user_id"));
            case "api.php/Index/follow":
                return follow(params.get("user_id"), params.get("follow_userid"));
            case "api.php/Index/get_follow_once": {
                JSONObject me = users().getJSONObject(params.get("user_id"));
                return result(200, "ok", null).fluentPut("follow", me != null && follows(me).contains(params.get("follow_userid")) ? 1 : 0);
            }
            case "api.php/User/focus_list":
            case "api.php/User/fans_list":
                return followList(path.endsWith("focus_list"), params);
            case "api.php/User/my":
                return page(new JSONObject().fluentPut("items", mine(params.get("user_id"), params.getOrDefault("tab", ""))), params);
            case "api.php/User/user_del":
                return deleteOwn("delete".equals(params.get("type")) ? params.get("tb_name") : "", params.get("id"), params.get("user_id"));
            case "api.php/User/edit_user_item":
                return editUser(params);
            case "api.php/User/set_cfg":
                return setConfig(params);
            case "api.php/User/feedback":
                return feedback(params);
            case "api.php/User/charge":
            case "api.php/User/gift_record_send":
            case "api.php/User/gift_record_get": {
                JSONObject user = users().getJSONObject(params.get("user_id"));
                String name = path.endsWith("charge") ? "charges" : path.endsWith("send") ? "gifts_sent" : "gifts_got";
                return user == null ? result(404, "用户不存在", null) : page(new JSONObject().fluentPut("items", kept(user, name)), params);
            }
            case "api.php/User/get_authentication_status":
            case "api.php/User/authentication":
            case "api.php/User/get_authentication_reject":
            case "api.php/User/reapply":
                return authentication(path.substring(path.lastIndexOf('/') + 1), params);
            case "api.php/Interaction/find_recommend_users":
                return page(new JSONObject().fluentPut("items", invitable(recommendable(params.get("user_id")), params)), params);
            case "api.php/Interaction/follow_all_recommend_users":
                return followAll(params.get("user_id"));
            case "api.php/Interaction/follow_info":
                return page(new JSONObject().fluentPut("items", followedPosts(params.get("user_id"))), params);
            case "api.php/Index/index_new_search":
                return search(params);
            case "api.php/Index/get_recommend_0612":
                fillBlocks(params.get("user_id"));
                break;
            case "api.php/Index/get_index_rank_list_more":
                return page(new JSONObject().fluentPut("items", rank(params.get("id"))), params);
            case "api.php/Index/get_index_hot_news_more":
                return page(new JSONObject().fluentPut("items", hot()), params);
            case "api.php/Index/get_index_feature_with_type":
                return result(200, "ok", new JSONObject().fluentPut("data", labelUsers(params.get("label_id"), params.get("user_id"))));
            case "api.php/Interaction/do_complaint":
                return complain(params);
            // Q&A, activities, DuoDuo and the circle
            case "api.php/Interaction/add_question":
                return addQuestion(params);
            case "api.php/Interaction/delete_question":
                return deleteOwn("question", params.get("id"), params.get("user_id"));
            case "api.php/Interaction/question_list":
                return page(new JSONObject().fluentPut("items", questions(params.getOrDefault("search", ""))), params);
            case "api.php/Interaction/answer":
                return answer(params);
            case "api.php/Interaction/find_popular_users":
                return page(new JSONObject().fluentPut("items", invitable(popular(), params)), params);
            case "api.php/User/search_users":
                return page(new JSONObject().fluentPut("items", invitable(named(params.getOrDefault("search", "")), params)), params);
            case "api.php/Interaction/invite_answer":
                return invite(params);
            case "api.php/Interaction/activity_item_list":
                return page(new JSONObject().fluentPut("items", entries(params)), params);
            case "api.php/activity/get_detail_image":
                return entry(params.get("id"), params.get("user_id"));
            case "api.php/activity/app_sign_up":
                return signUp(params);
            case "api.php/Interaction/do_activity_comment":
                return activityComment(params);
            case "api.php/Interaction/do_news_comment":
            case "api.php/Interaction/do_video_comment":
                return comment(store.getJSONObject("writes").getJSONObject(path), params);
            case "api.php/Interaction/news_comment_list":
            case "api.php/Interaction/video_comment_list":
            case "api.php/Interaction/activity_comment_list":
                return page(new JSONObject().fluentPut("items", comments(path, params)), params);
            case "api.php/Interaction/news_reply_list":
            case "api.php/Interaction/video_reply_list":
            case "api.php/Interaction/activity_reply_list":
                return page(new JSONObject().fluentPut("items", replies(path.replace("_reply_", "_comment_"), params.get("cid"))), params);
            case "gifts/1/join_activity":
                return joinGiveaway(params);
            case "gifts/1/get_activities":
                return page(new JSONObject().fluentPut("items", giveaways()), params);
            case "gifts/1/get_activity_detail":
            case "gifts/1/get_activity_detail_with_user_id":
                return giveawayDetail(params.get("activity_id"), path.endsWith("user_id") ? params.getOrDefault("user_id", "") : null);
            case "gifts/1/get_user_activities":
                return page(new JSONObject().fluentPut("items", joinedGiveaways(params.get("user_id"))), params);
            case "gifts/1/get_coupons_by_user_id":
                return page(new JSONObject().fluentPut("items", coupons(params.get("user_id"), params.get("status"), null)), params);
            case "gifts/1/get_coupon_detail": {
                JSONArray found = coupons(params.get("user_id"), null, params.get("coupon_id"));
                return found.isEmpty() ? result(201, "优惠券不存在", null) : result(200, "ok", found.get(0));
            }
            case "gifts/1/get_coupon_new_code":
                return claimCoupon(params.get("user_id"), params.getOrDefault("activity_id", ""));
            case "api.php/Interaction/add_news":
            case "api.php/Interaction/add_video":
                return circlePost(path, params);
            case "api.php/Interaction/news_detail":
            case "api.php/Interaction/video_detail":
                return circleDetail(path.endsWith("video_detail") ? "video" : "news", params.get(path.endsWith("video_detail") ? "video_id" : "news_id"));
            case "api.php/Interaction/circle_follow":
                return circleFollow(params.get("user_id"), params.get("pid"));
            case "api.php/Web/shoppingmall":
            case "api.php/Web/order":
            case "api.php/Web/agreement":
            case "api.php/Web/sign":
                return webPage(path.substring("api.php/Web/".length()), params);
            case "api.php/Web/interlocution":
                return interlocution(params);
            case "api.php/Live/create_live":
            case "api.php/Live/room_notify":
            case "api.php/Live/end_live":
            case "api.php/Live/get_live_end_detail":
            case "api.php/Live/get_live_end_detail_by_anchor":
                return live(path.substring(path.lastIndexOf('/') + 1), params);
            case "api.php/Live/do_live_comment":
            case "api.php/Live/live_detail_list":
            case "api.php/Live/get_live_goods_list":
            case "api.php/Goods/getlist_my_send":
            case "api.php/api/relation_goods_live_add":
            case "api.php/Live/revokeLiveGoodsMessage":
            case "api.php/Live/delete_live":
                return liveRoom(path.substring(path.lastIndexOf('/') + 1), params);
            default:
                if (path.matches("api\\.php/Log(Zan/do_zan|Collect/do_collect|View/do_view)_\\w+") && !path.equals("api.php/LogZan/do_zan_live")) {
                    return mark(path.replaceFirst(".*/do_(zan|collect|view)_", ""), path.contains("/do_zan_") ? "zans"
                            : path.contains("/do_collect_") ? "collects" : "views", params);
                }
                break;
        }
        if (path.matches("news/\\w+\\.html")) {
            return articlePage(path.substring(5, path.length() - 5));
        }
        JSONObject raw = store.getJSONObject("raw");
        if (raw.containsKey(path)) {
            return raw.getJSONObject(path).toJSONString();
        }
        for (String section : new String[]{"writes", "lists", "objects"}) {
            JSONObject entries = store.getJSONObject(section);
            for (String template : entries.keySet()) {
                if (matches(template, path, params)) {
                    JSONObject entry = entries.getJSONObject(template);
                    switch (section) {
                        case "writes":
                            return write(entry, params);
                        case "lists":
                            return page(entry, params);
                        default:
                            return personal(path, object(entry, params), params);
                    }
                }
            }
        }
        return null;
    }

    /**
     * The mall's stateful endpoints. What the request's SHOP-TOKEN user owns is kept in the user's record: "mall_orders"
     * (the orders the user bought), "mall_likes" (liked goods ids), "mall_coupons" and "mall_addresses"; a seller's
     * orders are every user's orders of the seller's shop. Goods index and search list the goods on sale; order
     * changes: created unpaid, taking its count from the spec's stock (pay answers WeChat's signed parameters and leaves it unpaid), cancel 0 -> -10, deliver
     * 1 -> 2, confirm receipt 2 -> 4 (without a refund, or after a refused one), delete of finished or cancelled orders; refunds 0 (or refused, 10) -> applied 1
     * -> refunded 3 or refused 10. Shops, goods and lives of the seller are in mallSeller.
     */
    private Object mall(String path, Map<String, String> params) {
        JSONObject goods = goods();
        JSONObject me = shopUser();
        String[] part = path.split("/");
        String id = part[part.length - 1];
        JSONObject order = null;
        for (Object o : me == null ? new JSONArray() : ordersSeenBy(me)) {
            order = id.equals(((JSONObject) o).getString("order_id")) ? (JSONObject) o : order;
        }
        boolean bought = order != null && kept(me, "mall_orders").contains(order);
        String group = part.length > 2 ? part[1] + "/" + part[2] : path;
        if (me == null && (group.startsWith("user/") || group.startsWith("order/") && !path.equals("v1/order/express/list")
                || group.equals("good/like") || group.equals("good/comfirm") || group.equals("coupon/get_coupon") || group.matches("live/(start_live|comment)"))) {
            return result(403, "请先登录", null);
        }
        switch (group) {
            case "good/index":
            case "search/good":
            case "index/goods_by_cate":
            case "index/international": {
                // a category's goods, the international goods (全球购) and their search (.../international/search/{keyword})
                boolean search = group.equals("index/international") && part.length > 4;
                String name = search ? id : params.getOrDefault("name", "");
                JSONArray found = goodsOnSale(good -> good.getString("name").contains(name) && (!group.startsWith("index/")
                        || (group.endsWith("cate") ? part[3].equals(good.getString("cate_id")) : "true".equals(good.getString("is_international")))));
                // the search has no page in its path: it answers every match at once
                return search ? page(new JSONObject().fluentPut("items", found).fluentPut("shape", "mall").fluentPut("size", found.size()), params)
                        : mallPage(sorted(found, params), params, id);
            }
            case "index/home": {
                JSONObject home = new JSONObject(true);
                home.putAll(store.getJSONObject("objects").getJSONObject("v1/index/home").getJSONObject("item"));
                JSONArray international = new JSONArray();
                for (Object o : goodsOnSale(good -> "true".equals(good.getString("is_international")))) {
                    JSONObject good = (JSONObject) o;
                    international.add(new JSONObject(true).fluentPut("goods_id", good.getString("id")).fluentPut("goods_name", good.getString("name"))
                            .fluentPut("goods_price", good.getString("show_price")).fluentPut("thumb_url", good.getString("thumb")));
                }
                return result(200, "ok", home.fluentPut("lives", mallLives(live -> "1".equals(live.getString("live_status"))))
                        .fluentPut("international_goods", international)
                        .fluentPut("cates", goodTypes().getJSONArray("cates")));
            }
            case "good/info": {
                JSONObject good = goods.getJSONObject(id);
                if (good == null) {
                    return result(201, "商品不存在", null);
                }
                JSONObject copy = new JSONObject(true);
                copy.putAll(good);
                return result(200, "ok", copy.fluentPut("is_like", me != null && kept(me, "mall_likes").contains(id) ? "1" : "0"));
            }
            case "good/like": {
                if (goods.getJSONObject(id) == null) {
                    return result(404, "商品不存在", null);
                }
                JSONArray likes = kept(me, "mall_likes");
                boolean like = !likes.remove(id);
                if (like) {
                    likes.add(0, id);
                }
                return result(200, like ? "收藏成功" : "已取消收藏", null);
            }
            case "user/likes": {
                JSONArray liked = new JSONArray();
                for (Object likedId : kept(me, "mall_likes")) {
                    if (goods.containsKey(likedId)) {
                        liked.add(goods.get(likedId));
                    }
                }
                return mallPage(liked, params, id);
            }
            case "user/my_coupons": {
                params.put("status", id);
                return mallPage(filter(kept(me, "mall_coupons"), "status", params), params, part[3]);
            }
            case "user/address":
                return address(me, part, params);
            case "index/coupon_activity":
            case "coupon/get_coupon":
                return couponCentre(me, group.startsWith("coupon/") ? id : null, params, id);
            case "user/orders":
                return orderPage(kept(me, "mall_orders"), params, id);
            case "good/comfirm":
                return preview(me, goods.getJSONObject(params.get("good_id")), params);
            case "order/create": {
                params.putIfAbsent("coupon_id", "-1");
                JSONObject good = goods.getJSONObject(params.get("good_id"));
                JSONObject preview = preview(me, good, params);
                JSONObject priced = preview.getJSONObject("data");
                if (priced == null || !priced.containsKey("addr_info")
                        || !priced.getJSONObject("addr_info").getString("addr_id").equals(params.get("addr_id"))) {
                    return priced == null ? preview : result(201, "请先选择地址", null);
                }
                JSONObject coupon = priced.getJSONArray("coupon_info").isEmpty() ? null : priced.getJSONArray("coupon_info").getJSONObject(0);
                boolean couponUsed = coupon != null && coupon.getString("id").equals(params.get("coupon_id"));
                if (couponUsed) {
                    coupon.put("status", "5");
                }
                String orderId = String.valueOf(nextId.incrementAndGet());
                JSONObject created = new JSONObject(true).fluentPut("order_id", orderId).fluentPut("id", orderId)
                        .fluentPut("order_sn", "SN" + System.currentTimeMillis() + orderId).fluentPut("good_id", params.get("good_id"))
                        .fluentPut("good_name", priced.getString("name")).fluentPut("thumb", priced.getString("thumb"))
                        .fluentPut("attr_name", priced.getString("attr_name")).fluentPut("unit_price", priced.getString("good_price"))
                        .fluentPut("count_num", params.get("count_num")).fluentPut("freight", priced.getString("freight"))
                        .fluentPut("order_amount", priced.getString("order_amount")).fluentPut("order_status", "0")
                        .fluentPut("order_status_txt", "待付款").fluentPut("refund_status", "0").fluentPut("name", params.get("name"))
                        .fluentPut("phone", params.get("phone")).fluentPut("address", params.get("address"))
                        .fluentPut("message", params.get("message")).fluentPut("live_id", params.get("live_id"))
                        .fluentPut("coupon_id", params.get("coupon_id")).fluentPut("create_at", String.valueOf(System.currentTimeMillis() / 1000))
                        .fluentPut("close_at", String.valueOf(System.currentTimeMillis() / 1000 + 1800))
                        .fluentPut("coupon_diff_number", couponUsed ? coupon.getString("show_price") : "0")
                        .fluentPut("user_id", me.getString("id")).fluentPut("shop_id", good.getJSONObject("shop_info").getString("shop_id"));
                takeStock(good, "attr_id", params.get("attr_id"), Integer.parseInt(params.get("count_num")));
                kept(me, "mall_orders").add(0, created);
                return result(200, "下单成功", new JSONObject().fluentPut("order_id", orderId));
            }
            case "order/pay":
                return !bought ? result(404, "订单不存在", null) : !"0".equals(order.getString("order_status"))
                        ? result(201, "订单无需支付", null) : result(200, "ok", new JSONObject().fluentPut("payment", payment(order)));
            case "order/cancel": {
                JSONObject cancelled = changeOrder(bought ? order : null, "0", "-10", "已取消");
                if (cancelled.getIntValue("status") == 200 && goods.containsKey(order.getString("good_id"))) {
                    takeStock(goods.getJSONObject(order.getString("good_id")), "name", order.getString("attr_name"), -order.getIntValue("count_num"));
                }
                return cancelled;
            }
            case "order/deliver": {
                JSONObject changed = changeOrder(soldBy(me, order) ? order : null, "1", "2", "待收货");
                if (changed.getIntValue("status") == 200) {
                    order.fluentPut("express_code", params.get("express_code")).fluentPut("express_no", params.get("express_no"))
                            .fluentPut("comfirm_at", String.valueOf(System.currentTimeMillis() / 1000 + 7 * 86400)).put("has_express", "1");
                }
                return changed;
            }
            case "order/comfirm":
                return changeOrder(bought && order.getString("refund_status").matches("0|10") ? order : null, "2", "4", "交易成功");
            case "order/delete":
                if (!bought || order.getIntValue("order_status") >= 0 && order.getIntValue("order_status") < 3) {
                    return result(201, "该订单不能删除", null);
                }
                kept(me, "mall_orders").remove(order);
                return result(200, "删除成功", null);
            case "order/info":
                return order == null ? result(404, "订单不存在", null) : result(200, "ok", order);
            case "order/express":
                return "list".equals(id) ? null : express(me, id, part.length > 4);
            case "order/refund":
                return refund(me, part[3], bought ? order : null, soldBy(me, order) ? order : null, params);
            case "order/shoper_orders": {
                JSONObject shop = approvedShop(me);
                return shop == null ? result(201, "店铺未通过审核", null) : orderPage(shopOrders(shop), params, id);
            }
            case "live/start_live": {
                JSONObject shop = approvedShop(me);
                if (shop == null) {
                    return result(201, shopOf(me) == null ? "请先申请入驻" : "店铺未通过审核", null);
                }
                if (params.get("title") == null || params.get("avator") == null) {
                    return result(201, "请填写标题并上传封面", null);
                }
                String liveId = String.valueOf(nextId.incrementAndGet());
                JSONObject live = new JSONObject(true).fluentPut("id", liveId).fluentPut("title", params.get("title"))
                        .fluentPut("avator", params.get("avator")).fluentPut("publish_url", "rtmp://127.0.0.1/live/" + liveId)
                        .fluentPut("play_url", "rtmp://127.0.0.1/live/" + liveId).fluentPut("chat_room_id", "70" + liveId)
                        .fluentPut("live_status", "1").fluentPut("ver_hor", "0").fluentPut("goods_array", new JSONArray())
                        .fluentPut("goods_count", "0").fluentPut("count", "0").fluentPut("create_at", String.valueOf(System.currentTimeMillis() / 1000));
                if (shop != null) {
                    live.fluentPut("shop_id", shop.getString("id")).fluentPut("shop_name", shop.getString("name"))
                            .fluentPut("name", shop.getString("name")).fluentPut("shop_avator", shop.getString("avator"));
                }
                mallLiveStore().put(liveId, live);
                return result(200, "ok", live);
            }
            case "live/list":
            case "search/live":
            case "live/into":
            case "live/comment":
            case "live/get_comment_history":
            case "live/leave":
                return mallLiveRoom(me, group, part, params);
            default:
                return mallSeller(me, group, part, params);
        }
    }

    /** Now, as the mall's screens show a date. */
    private static String dateNow() {
        return java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    private JSONObject goods() {
        return store.getJSONObject("objects").getJSONObject("v1/good/info/{id}").getJSONObject("items");
    }

    /** The mall's categories and regions, as the seller's upload offers them. */
    private JSONObject goodTypes() {
        return store.getJSONObject("objects").getJSONObject("v1/good/good_type").getJSONObject("item");
    }

    private static boolean onSale(JSONObject good) {
        return "2".equals(good.getString("status")) || "4".equals(good.getString("status"));
    }

    /** The goods on sale that pass the test, in the store's order. */
    private JSONArray goodsOnSale(java.util.function.Predicate<JSONObject> test) {
        JSONArray found = new JSONArray();
        for (Object o : goods().values()) {
            if (onSale((JSONObject) o) && test.test((JSONObject) o)) {
                found.add(o);
            }
        }
        return found;
    }

    /** Goods in the order that a list asks for (sort_type): 2 the best sellers first, 3 the newest first, 4 by price (desc 1: the dearest first). */
    private static JSONArray sorted(JSONArray goods, Map<String, String> params) {
        String field = Map.of("2", "count_buy", "3", "id", "4", "show_price").get(params.getOrDefault("sort_type", "1"));
        if (field != null) {
            int highFirst = !"4".equals(params.get("sort_type")) || "1".equals(params.get("desc")) ? -1 : 1;
            goods.sort((a, b) -> highFirst * ((JSONObject) a).getBigDecimal(field).compareTo(((JSONObject) b).getBigDecimal(field)));
        }
        return goods;
    }

    /** One page (numbered from 1) of a mall list. */
    private JSONObject mallPage(JSONArray items, Map<String, String> params, String page) {
        params.put("page", page);
        return page(new JSONObject().fluentPut("items", items).fluentPut("shape", "mall"), params);
    }

    /** Orders by order_status; the after-sale tab (3) lists the orders with a refund. */
    private JSONObject orderPage(JSONArray orders, Map<String, String> params, String page) {
        String status = params.get("order_status");
        JSONArray out = new JSONArray();
        for (Object o : orders) {
            JSONObject x = (JSONObject) o;
            if (status == null || ("3".equals(status) ? !"0".equals(x.getString("refund_status")) : status.equals(x.getString("order_status")))) {
                out.add(x);
            }
        }
        return mallPage(out, params, page);
    }

    /** The orders a user may look at: those bought and, for a seller, those of the shop. */
    private JSONArray ordersSeenBy(JSONObject me) {
        JSONArray seen = new JSONArray(new ArrayList<>(kept(me, "mall_orders")));
        JSONObject shop = approvedShop(me);
        if (shop != null) {
            seen.addAll(shopOrders(shop));
        }
        return seen;
    }

    /** Every user's orders of the shop, the newest first. */
    private JSONArray shopOrders(JSONObject shop) {
        JSONArray out = new JSONArray();
        for (Object user : users().values()) {
            for (Object o : kept((JSONObject) user, "mall_orders")) {
                if (shop.getString("id").equals(((JSONObject) o).getString("shop_id"))) {
                    out.add(o);
                }
            }
        }
        out.sort((a, b) -> ((JSONObject) b).getString("create_at").compareTo(((JSONObject) a).getString("create_at")));
        return out;
    }

    private boolean soldBy(JSONObject me, JSONObject order) {
        JSONObject shop = approvedShop(me);
        return order != null && shop != null && shop.getString("id").equals(order.getString("shop_id"));
    }

    /** The shops (objects "v1/shop/detail/{id}"), each with its owner's user_id and its check_status (0 under review, 1 approved, 2 refused). */
    private JSONObject shops() {
        return store.getJSONObject("objects").getJSONObject("v1/shop/detail/{id}").getJSONObject("items");
    }

    private JSONObject shopOf(JSONObject user) {
        for (Object shop : user == null ? new JSONArray() : shops().values()) {
            if (user.getString("id").equals(((JSONObject) shop).getString("user_id"))) {
                return (JSONObject) shop;
            }
        }
        return null;
    }

    private JSONObject approvedShop(JSONObject user) {
        JSONObject shop = shopOf(user);
        return shop != null && "1".equals(shop.getString("check_status")) ? shop : null;
    }

    /** The user's addresses: list, info (the street apart from the area), create, edit and delete; one is the default. */
    private JSONObject address(JSONObject me, String[] part, Map<String, String> params) {
        JSONArray addresses = kept(me, "mall_addresses");
        String action = part[3];
        JSONObject found = null;
        for (Object o : addresses) {
            found = part[part.length - 1].equals(((JSONObject) o).getString("addr_id")) ? (JSONObject) o : found;
        }
        if (action.matches("\\d+")) {
            return mallPage(addresses, params, action);
        }
        if (!action.equals("create") && found == null) {
            return result(201, "地址不存在", null);
        }
        switch (action) {
            case "info":
                return result(200, "ok", new JSONObject(true).fluentPut("addr_id", found.getString("addr_id")).fluentPut("name", found.getString("name"))
                        .fluentPut("phone", found.getString("phone")).fluentPut("is_default", found.getString("is_default"))
                        .fluentPut("address", found.getString("street")).fluentPut("area", found.get("area")).fluentPut("area_code", found.get("area_code")));
            case "delete":
                addresses.remove(found);
                if ("1".equals(found.getString("is_default")) && !addresses.isEmpty()) {
                    addresses.getJSONObject(0).put("is_default", "1");
                }
                return result(200, "删除成功", null);
            default:
                break;
        }
        String[] area = params.getOrDefault("area", "").split("\\|");
        String[] code = params.getOrDefault("area_code", "").split("\\|");
        for (String field : new String[]{"name", "phone", "address"}) {
            if (params.get(field) == null || params.get(field).trim().isEmpty()) {
                return result(201, "请填写完整的收货信息", null);
            }
        }
        if (area.length != 3 || code.length != 3 || !String.join("", code).matches("\\d+")) {
            return result(201, "请补全省市信息", null);
        }
        JSONObject address = found != null ? found : new JSONObject(true).fluentPut("addr_id", String.valueOf(nextId.incrementAndGet()));
        boolean isDefault = "1".equals(params.get("is_default")) || addresses.isEmpty()
                || found != null && "1".equals(found.getString("is_default"));
        if (isDefault) {
            for (Object o : addresses) {
                ((JSONObject) o).put("is_default", "0");
            }
        }
        address.fluentPut("name", params.get("name")).fluentPut("phone", params.get("phone")).fluentPut("is_default", isDefault ? "1" : "0")
                .fluentPut("address", String.join("", area) + params.get("address")).fluentPut("street", params.get("address"))
                .fluentPut("area", JSON.toJSON(area)).fluentPut("area_code", JSON.toJSON(new int[]{
                        Integer.parseInt(code[0]), Integer.parseInt(code[1]), Integer.parseInt(code[2])}));
        if (found == null) {
            addresses.add(0, address);
        }
        return result(200, found == null ? "添加成功" : "修改成功", null);
    }

    /**
     * The coupon centre: the coupons the shops hand out (objects "v1/coupon/get_coupon/{id}", each with how many are
     * left and when it ends), each as the user sees it (1 to claim, 2 ended, 3 none left, 4 held), and claiming one
     * (claimId): the user then holds it (in "mall_coupons", status 4) and one fewer is left.
     */
    private JSONObject couponCentre(JSONObject me, String claimId, Map<String, String> params, String page) {
        long now = System.currentTimeMillis() / 1000;
        JSONArray shown = new JSONArray();
        for (Object o : store.getJSONObject("objects").getJSONObject("v1/coupon/get_coupon/{id}").getJSONObject("items").values()) {
            JSONObject coupon = (JSONObject) o;
            boolean held = false;
            for (Object c : me == null ? new JSONArray() : kept(me, "mall_coupons")) {
                held = held || coupon.getString("id").equals(((JSONObject) c).getString("activity_id"));
            }
            String status = held ? "4" : coupon.getLongValue("end_at") < now ? "2" : coupon.getIntValue("remain") < 1 ? "3" : "1";
            if (coupon.getString("id").equals(claimId)) {
                if (!"1".equals(status)) {
                    return result(201, held ? "已领取过该优惠券" : "2".equals(status) ? "优惠券已过期" : "优惠券已领完", null);
                }
                coupon.put("remain", coupon.getIntValue("remain") - 1);
                kept(me, "mall_coupons").add(0, new JSONObject(true).fluentPut("id", String.valueOf(nextId.incrementAndGet()))
                        .fluentPut("activity_id", coupon.getString("id")).fluentPut("title", coupon.getString("title"))
                        .fluentPut("show_price", coupon.getString("show_price")).fluentPut("min_amount", coupon.getString("min_amount"))
                        .fluentPut("status", "4").fluentPut("time_desc", coupon.getString("time_desc")).fluentPut("shop_info", coupon.get("shop_info")));
                return result(200, "领取成功", null);
            }
            JSONObject row = new JSONObject(true);
            row.putAll(coupon);
            shown.add(row.fluentPut("status", status));
        }
        return claimId != null ? result(404, "优惠券不存在", null) : mallPage(shown, params, page);
    }

    /**
     * The buyer applies for a refund of a paid order (with the express of the goods sent back); the seller passes it
     * (refunded) or rejects it with a reason (the buyer may apply again); info answers the order with the steps so far,
     * each dated as the screens show it.
     */
    private JSONObject refund(JSONObject me, String action, JSONObject bought, JSONObject sold, Map<String, String> params) {
        String now = dateNow();
        switch (action) {
            case "apply": {
                if (bought == null || bought.getIntValue("order_status") < 1 || bought.getIntValue("order_status") > 2
                        || !"0".equals(bought.getString("refund_status")) && !"10".equals(bought.getString("refund_status"))) {
                    return result(201, "该订单不能申请退款", null);
                }
                if (params.get("message") == null || params.get("message").trim().isEmpty() || params.get("express_code") == null) {
                    return result(201, "请填写完整的退款申请信息", null);
                }
                bought.fluentPut("refund_status", "1").fluentPut("refund_status_txt", "退款申请中").fluentPut("refund_id", String.valueOf(nextId.incrementAndGet()))
                        .fluentPut("refund_message", params.get("message")).fluentPut("refund_express_code", params.get("express_code"))
                        .fluentPut("refund_express_no", params.get("express_no"));
                refundStep(bought, "买家申请退款", params.get("message"), now);
                return result(200, "退款申请已提交", null);
            }
            case "pass":
            case "reject": {
                if (sold == null || !"1".equals(sold.getString("refund_status"))) {
                    return result(201, "该退款申请已处理", null);
                }
                if (action.equals("reject") && (params.get("message") == null || params.get("message").trim().isEmpty())) {
                    return result(201, "请填写拒绝理由", null);
                }
                boolean pass = action.equals("pass");
                sold.fluentPut("refund_status", pass ? "3" : "10").fluentPut("refund_status_txt", pass ? "已退款" : "退款失败");
                refundStep(sold, pass ? "商家同意退款" : "商家拒绝退款", pass ? "退款金额¥" + sold.getString("order_amount") + "已原路退回" : params.get("message"), now);
                return result(200, pass ? "已同意退款" : "已拒绝退款", null);
            }
            case "info": {
                JSONObject order = bought != null ? bought : sold;
                if (order == null || "0".equals(order.getString("refund_status"))) {
                    return result(201, "没有退款信息", null);
                }
                JSONObject copy = new JSONObject(true);
                copy.putAll(order);
                return result(200, "ok", copy.fluentPut("has_express", order.getString("refund_express_no") == null
                        || order.getString("refund_express_no").isEmpty() ? "0" : "1"));
            }
            default:
                return null;
        }
    }

    private static void refundStep(JSONObject order, String title, String content, String now) {
        if (!order.containsKey("process")) {
            order.put("process", new JSONArray());
        }
        order.getJSONArray("process").add(0, new JSONObject(true).fluentPut("title", title).fluentPut("content", content)
                .fluentPut("create_at", now).fluentPut("success", "1"));
    }

    /** The express of an order (the seller's delivery to the buyer) or of its refund (the goods sent back to the shop, by refund_id). */
    private JSONObject express(JSONObject me, String id, boolean ofRefund) {
        JSONObject order = null;
        for (Object o : ordersSeenBy(me)) {
            order = id.equals(((JSONObject) o).getString(ofRefund ? "refund_id" : "order_id")) ? (JSONObject) o : order;
        }
        String prefix = ofRefund ? "refund_" : "";
        if (order == null || order.getString(prefix + "express_code") == null) {
            return result(201, "暂无物流信息", null);
        }
        JSONObject to = ofRefund ? shops().getJSONObject(order.getString("shop_id")) : order;
        String expressName = "";
        for (Object e : store.getJSONObject("objects").getJSONObject("v1/order/express/list").getJSONArray("item")) {
            expressName = ((JSONObject) e).getString("express_code").equals(order.getString(prefix + "express_code"))
                    ? ((JSONObject) e).getString("express_name") : expressName;
        }
        return result(200, "ok", new JSONObject(true).fluentPut("name", to.getString(ofRefund ? "real_name" : "name"))
                .fluentPut("phone", to.getString("phone")).fluentPut("address", to.getString("address")).fluentPut("thumb", order.getString("thumb"))
                .fluentPut("express_name", expressName).fluentPut("express_no", order.getString(prefix + "express_no"))
                .fluentPut("express_info", new JSONArray()));
    }

    /**
     * The shops and the seller: the shop list and pages, tag pages, the user's mall center, the shop registration
     * (which stays under review, check_status 0, until the store's data approves it), and for an approved shop its
     * dashboard, edits (kept for review), goods (new and edited goods wait for review; only approved goods go on sale),
     * stock, withdrawals and the goods of its lives.
     */
    private static final java.util.Set<String> SELLER = java.util.Set.of("user/center", "shop/reg_query", "shop/register",
            "shop/shop_admin_info", "shop/shop_info_edit", "shop/good", "good/good_type", "good/shoper_info", "good/shoper_create",
            "good/shoper_edit", "good/shoper_del", "good/shoper_on_sale", "good/shoper_un_sale", "shop/update_attr_stock",
            "withdrawals/withdrawals_info", "withdrawals/get_list", "withdrawals/withdrawals", "live/goods_not_in_live",
            "live/goods_add_to_live", "live/goods_del_to_live", "live/good", "live/live_end", "live/lived", "live/continue_live");

    private Object mallSeller(JSONObject me, String group, String[] part, Map<String, String> params) {
        JSONObject goods = goods();
        String id = part[part.length - 1];
        switch (group) {
            case "shop/list": {
                JSONArray found = new JSONArray();
                for (Object o : shops().values()) {
                    JSONObject shop = (JSONObject) o;
                    if ("1".equals(shop.getString("check_status")) && shop.getString("name").contains(params.getOrDefault("name", ""))) {
                        found.add(shopView(shop));
                    }
                }
                return mallPage(found, params, id);
            }
            case "shop/detail": {
                JSONObject shop = shops().getJSONObject(id);
                return shop == null || !"1".equals(shop.getString("check_status")) && shop != shopOf(me)
                        ? result(201, "店铺不存在", null) : result(200, "ok", shopView(shop));
            }
            case "index/tags": {
                JSONObject tag = store.getJSONObject("objects").getJSONObject("v1/index/tags/{tag_id}").getJSONObject("items").getJSONObject(id);
                if (tag == null) {
                    return result(201, "专题不存在", null);
                }
                JSONArray recommend = new JSONArray();
                JSONArray more = new JSONArray();
                for (Object o : goods.values()) {
                    JSONObject good = (JSONObject) o;
                    if (onSale(good) && tag.getJSONArray("recommend_ids").contains(good.getString("id"))) {
                        recommend.add(good);
                    } else if (onSale(good) && tag.getString("cate_id").equals(good.getString("cate_id"))) {
                        more.add(good);
                    }
                }
                return result(200, "ok", new JSONObject(true).fluentPut("img_url", tag.getString("img_url"))
                        .fluentPut("recommend_goods", recommend).fluentPut("more_goods", more));
            }
            case "sms/get_code":
                return issueCode(params.get("phone"));
            default:
                break;
        }
        if (part.length > 4 && group.startsWith("shop/") && part[3].equals("good") && part[4].equals("list")) {
            JSONObject shop = shops().getJSONObject(part[2]);
            JSONArray found = goodsOnSale(good -> part[2].equals(good.getJSONObject("shop_info").getString("shop_id")));
            return shop == null ? result(201, "店铺不存在", null) : mallPage(found, params, id);
        }
        if (!SELLER.contains(group)) {
            return null;
        }
        if (me == null) {
            return result(403, "请先登录", null);
        }
        JSONObject mine = shopOf(me);
        switch (group) {
            case "user/center": {
                JSONObject counts = new JSONObject(true);
                for (String[] c : new String[][]{{"count_wait", "0"}, {"count_deliver", "1"}, {"count_comfirm", "2"}}) {
                    counts.put(c[0], String.valueOf(filter(kept(me, "mall_orders"), "order_status", Map.of("order_status", c[1])).size()));
                }
                counts.put("count_refund", String.valueOf(kept(me, "mall_orders").size()
                        - filter(kept(me, "mall_orders"), "refund_status", Map.of("refund_status", "0")).size()));
                return result(200, "ok", new JSONObject(true).fluentPut("id", me.getString("id")).fluentPut("mall_user_id", me.getString("id"))
                        .fluentPut("name", me.getString("name")).fluentPut("avatar", me.getString("icon")).fluentPut("phone", me.getString("phone"))
                        .fluentPut("shop_id", approvedShop(me) == null ? "0" : mine.getString("id")).fluentPut("agent_number", "0")
                        .fluentPut("likes_number", String.valueOf(kept(me, "mall_likes").size()))
                        .fluentPut("coupons_number", String.valueOf(filter(kept(me, "mall_coupons"), "status", Map.of("status", "4")).size()))
                        .fluentPut("address_number", String.valueOf(kept(me, "mall_addresses").size())).fluentPut("order_info", counts));
            }
            case "shop/reg_query":
                return result(200, "ok", mine == null ? new JSONObject().fluentPut("status", "0").fluentPut("check_status", "0")
                        : new JSONObject(true).fluentPut("status", "1").fluentPut("check_status", mine.getString("check_status"))
                        .fluentPut("refuse_reason", mine.getString("refuse_reason")));
            case "shop/register": {
                if (mine != null && !"2".equals(mine.getString("check_status"))) {
                    return result(201, "已提交过入驻申请", null);
                }
                String phone = params.get("phone");
                if (phone == null || params.get("code") == null || !params.get("code").equals(codes.get(phone))) {
                    return result(201, "验证码错误", null);
                }
                codes.remove(phone);
                JSONObject shop = mine != null ? mine : new JSONObject(true).fluentPut("id", String.valueOf(nextId.incrementAndGet()));
                shop.fluentPut("shop_id", shop.getString("id")).fluentPut("user_id", me.getString("id")).fluentPut("avator", "").fluentPut("desc", "")
                        .fluentPut("share_qr", "").fluentPut("check_status", "0").fluentPut("refuse_reason", "");
                for (String field : new String[]{"real_name", "name", "card_front", "card_back", "id_card", "area", "address", "phone"}) {
                    shop.put(field, params.get(field));
                }
                shops().put(shop.getString("id"), shop);
                return result(200, "提交成功，请等待审核", null);
            }
            default:
                break;
        }
        JSONObject shop = approvedShop(me);
        if (shop == null) {
            return result(201, mine == null ? "请先申请入驻" : "店铺未通过审核", null);
        }
        JSONObject good = goods.getJSONObject(id);
        boolean own = good != null && shop.getString("id").equals(good.getJSONObject("shop_info").getString("shop_id"));
        switch (group) {
            case "shop/shop_admin_info":
                return result(200, "ok", shopAccount(shop).fluentPut("id", shop.getString("id")).fluentPut("name", shop.getString("name"))
                        .fluentPut("avator", shop.getString("avator")).fluentPut("share_qr", shop.getString("share_qr")));
            case "shop/shop_info_edit":
                for (String field : new String[]{"avator", "name", "phone"}) {
                    if (params.get(field) == null || params.get(field).trim().isEmpty()) {
                        return result(201, "请填写完整的店铺信息", null);
                    }
                }
                shop.fluentPut("edit", new JSONObject(new HashMap<>(params))).put("edit_check_status", "0");
                return result(200, "已提交审核", null);
            case "shop/good": {
                JSONArray found = new JSONArray();
                for (Object o : goods.values()) {
                    JSONObject g = (JSONObject) o;
                    if (!shop.getString("id").equals(g.getJSONObject("shop_info").getString("shop_id"))) {
                        continue;
                    }
                    int stock = 0;
                    for (Object a : g.getJSONArray("attrs")) {
                        stock += ((JSONObject) a).getIntValue("attr_stock");
                        if ("3".equals(id) && ((JSONObject) a).getIntValue("attr_stock") == 0) {
                            found.add(new JSONObject(true).fluentPut("good_id", g.getString("id")).fluentPut("name", g.getString("name"))
                                    .fluentPut("thumb", g.getString("thumb")).fluentPut("attr_id", ((JSONObject) a).getString("attr_id"))
                                    .fluentPut("attr_name", ((JSONObject) a).getString("name")).fluentPut("show_price", ((JSONObject) a).getString("attr_price"))
                                    .fluentPut("good_stock", ((JSONObject) a).getIntValue("attr_stock")));
                        }
                    }
                    if (!"3".equals(id) && onSale(g) == "2".equals(id)) {
                        JSONObject row = new JSONObject(true);
                        row.putAll(g);
                        found.add(row.fluentPut("good_id", g.getString("id")).fluentPut("good_stock", stock)
                                .fluentPut("is_can_sell", "1".equals(g.getString("check_status")) ? "1" : "0"));
                    }
                }
                return mallPage(found, params, part[4]);
            }
            case "good/good_type":
                return null;
            case "good/shoper_info": {
                if (!own) {
                    return result(201, "商品不存在", null);
                }
                JSONObject copy = new JSONObject(true);
                copy.putAll(goodTypes());
                return result(200, "ok", copy.fluentPut("good_info", good));
            }
            case "good/shoper_create":
            case "good/shoper_edit":
                return saveGoods(shop, group.endsWith("create") ? null : own ? good : new JSONObject(), params);
            case "good/shoper_del":
                if (!own) {
                    return result(201, "商品不存在", null);
                }
                goods.remove(id);
                return result(200, "删除成功", null);
            case "good/shoper_on_sale":
            case "good/shoper_un_sale": {
                boolean on = group.endsWith("on_sale");
                if (!own || on == onSale(good) || on && !"1".equals(good.getString("check_status"))) {
                    return result(201, !own ? "商品不存在" : on == onSale(good) ? "商品状态已变更" : "商品未通过审核", null);
                }
                good.put("status", on ? "2" : "3");
                good.put("status_str", on ? "立即购买" : "已下架");
                countStock(good);
                return result(200, on ? "上架成功" : "下架成功", null);
            }
            case "shop/update_attr_stock": {
                good = goods.getJSONObject(part[3]);
                int stock = Integer.parseInt(id);
                JSONObject attr = null;
                for (Object a : good == null || !shop.getString("id").equals(good.getJSONObject("shop_info").getString("shop_id"))
                        ? new JSONArray() : good.getJSONArray("attrs")) {
                    attr = part[4].equals(((JSONObject) a).getString("attr_id")) ? (JSONObject) a : attr;
                }
                if (attr == null || stock < 0) {
                    return result(201, attr == null ? "规格不存在" : "库存不能小于0", null);
                }
                attr.put("attr_stock", stock);
                countStock(good);
                return result(200, "库存已更新", null);
            }
            case "live/lived":
                return mallPage(mallLives(live -> shop.getString("id").equals(live.getString("shop_id"))), params, id);
            case "withdrawals/withdrawals_info":
                return result(200, "ok", shopAccount(shop));
            case "withdrawals/get_list":
                return mallPage(kept(shop, "withdrawals"), params, id);
            case "withdrawals/withdrawals": {
                BigDecimal money = new BigDecimal(id).setScale(2, java.math.RoundingMode.DOWN);
                if (money.signum() <= 0 || money.compareTo(shopAccount(shop).getBigDecimal("balance")) > 0) {
                    return result(201, money.signum() <= 0 ? "请输入提现金额" : "可提现金额不足", null);
                }
                kept(shop, "withdrawals").add(0, new JSONObject(true).fluentPut("id", String.valueOf(nextId.incrementAndGet()))
                        .fluentPut("money", money.toPlainString()).fluentPut("check_status", "0").fluentPut("status_txt", "审核中")
                        .fluentPut("fail_reason", "").fluentPut("time", dateNow()).fluentPut("date", java.time.LocalDate.now().toString()));
                return result(200, "提现申请已提交", null);
            }
            default:
                return mallLive(shop, group, part, params);
        }
    }

    /** A shop as the lists show it: its goods on sale and how many. */
    private JSONObject shopView(JSONObject shop) {
        JSONArray onSale = goodsOnSale(good -> shop.getString("id").equals(good.getJSONObject("shop_info").getString("shop_id")));
        JSONObject view = new JSONObject(true);
        for (String field : new String[]{"id", "shop_id", "name", "avator", "desc", "phone", "share_qr"}) {
            view.put(field, shop.get(field));
        }
        return view.fluentPut("on_sale", String.valueOf(onSale.size())).fluentPut("goods", onSale);
    }

    /**
     * The shop's money: the income of its finished orders (not refunded), of today's paid ones, what is still to be
     * settled (paid, not finished), and what can be withdrawn (the income less the withdrawals not refused).
     */
    private JSONObject shopAccount(JSONObject shop) {
        BigDecimal income = BigDecimal.ZERO;
        BigDecimal today = BigDecimal.ZERO;
        BigDecimal settling = BigDecimal.ZERO;
        int todayOrders = 0;
        int deliver = 0;
        int refund = 0;
        long dayStart = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
        for (Object o : shopOrders(shop)) {
            JSONObject order = (JSONObject) o;
            int status = order.getIntValue("order_status");
            boolean refunded = "3".equals(order.getString("refund_status"));
            boolean isToday = order.getLongValue("create_at") >= dayStart;
            todayOrders += isToday ? 1 : 0;
            deliver += status == 1 && "0".equals(order.getString("refund_status")) ? 1 : 0;
            refund += "1".equals(order.getString("refund_status")) ? 1 : 0;
            if (status >= 1 && !refunded) {
                income = status == 4 ? income.add(order.getBigDecimal("order_amount")) : income;
                settling = status < 4 ? settling.add(order.getBigDecimal("order_amount")) : settling;
                today = isToday ? today.add(order.getBigDecimal("order_amount")) : today;
            }
        }
        BigDecimal withdrawing = BigDecimal.ZERO;
        BigDecimal withdrawn = BigDecimal.ZERO;
        for (Object o : kept(shop, "withdrawals")) {
            JSONObject w = (JSONObject) o;
            withdrawing = "0".equals(w.getString("check_status")) ? withdrawing.add(w.getBigDecimal("money")) : withdrawing;
            withdrawn = "1".equals(w.getString("check_status")) ? withdrawn.add(w.getBigDecimal("money")) : withdrawn;
        }
        int soldOut = 0;
        for (Object o : goods().values()) {
            soldOut += "4".equals(((JSONObject) o).getString("status"))
                    && shop.getString("id").equals(((JSONObject) o).getJSONObject("shop_info").getString("shop_id")) ? 1 : 0;
        }
        String balance = income.subtract(withdrawing).subtract(withdrawn).setScale(2).toPlainString();
        return new JSONObject(true).fluentPut("all_income", income.setScale(2).toPlainString()).fluentPut("balance", balance)
                .fluentPut("cash_out_num", balance).fluentPut("today_income", today.setScale(2).toPlainString())
                .fluentPut("today_order_count", String.valueOf(todayOrders)).fluentPut("will_be_settled", settling.setScale(2).toPlainString())
                .fluentPut("will_deliver_num", String.valueOf(deliver)).fluentPut("will_refund_num", String.valueOf(refund))
                .fluentPut("sell_out", String.valueOf(soldOut)).fluentPut("withdrawals", withdrawn.setScale(2).toPlainString())
                .fluentPut("will_withdrawals", withdrawing.setScale(2).toPlainString());
    }

    /** Takes count from the stock of the goods' spec whose field holds value (a negative count gives it back). */
    private static void takeStock(JSONObject good, String field, String value, int count) {
        for (Object a : good.getJSONArray("attrs")) {
            if (((JSONObject) a).getString(field).equals(value)) {
                ((JSONObject) a).put("attr_stock", ((JSONObject) a).getIntValue("attr_stock") - count);
            }
        }
        countStock(good);
    }

    /** A goods' shown stock and price from its specs; goods on sale show as sold out (4) without stock. */
    private static void countStock(JSONObject good) {
        int stock = 0;
        BigDecimal price = null;
        for (Object a : good.getJSONArray("attrs")) {
            stock += ((JSONObject) a).getIntValue("attr_stock");
            BigDecimal p = ((JSONObject) a).getBigDecimal("attr_price");
            price = price == null || p.compareTo(price) < 0 ? p : price;
        }
        good.put("show_stock", String.valueOf(stock));
        good.put("show_price", price == null ? "0" : price.setScale(2).toPlainString());
        if (onSale(good)) {
            good.put("status", stock > 0 ? "2" : "4");
            good.put("status_str", stock > 0 ? "立即购买" : "已售罄");
        }
    }

    /** New or edited goods of the shop (edit = null creates); either waits for review off sale. */
    private JSONObject saveGoods(JSONObject shop, JSONObject good, Map<String, String> params) {
        if (good != null && !good.containsKey("id")) {
            return result(201, "商品不存在", null);
        }
        JSONArray attrs = JSON.parseArray(params.getOrDefault("attrs", "[]"));
        for (String field : new String[]{"name", "thumb", "intr_imgs", "desc_imgs", "cate_id", "area_code"}) {
            if (params.get(field) == null || params.get(field).trim().isEmpty()) {
                return result(201, "请填写完整的商品信息", null);
            }
        }
        JSONArray kept = new JSONArray();
        for (Object o : attrs) {
            JSONObject attr = (JSONObject) o;
            if (attr.getIntValue("is_delete") != 1) {
                kept.add(new JSONObject(true).fluentPut("attr_id", attr.containsKey("attr_id") ? attr.getString("attr_id")
                        : String.valueOf(nextId.incrementAndGet())).fluentPut("name", attr.getString("name"))
                        .fluentPut("attr_price", attr.getBigDecimal("attr_price").setScale(2).toPlainString()).fluentPut("attr_stock", attr.getIntValue("attr_stock")));
            }
        }
        if (kept.isEmpty()) {
            return result(201, "请添加规格", null);
        }
        if (good == null) {
            String id = String.valueOf(nextId.incrementAndGet());
            good = new JSONObject(true).fluentPut("id", id).fluentPut("good_id", id).fluentPut("count_buy", "0").fluentPut("services", new JSONArray())
                    .fluentPut("shop_info", new JSONObject(true).fluentPut("id", shop.getString("id")).fluentPut("shop_id", shop.getString("id"))
                            .fluentPut("name", shop.getString("name")).fluentPut("avator", shop.getString("avator")));
            goods().put(id, good);
        }
        String cateName = "";
        for (Object c : goodTypes().getJSONArray("cates")) {
            cateName = ((JSONObject) c).getString("cate_id").equals(params.get("cate_id")) ? ((JSONObject) c).getString("name") : cateName;
        }
        boolean free = !"false".equals(params.get("is_free_freight"));
        int area = Integer.parseInt(params.get("area_code"));
        good.fluentPut("name", params.get("name")).fluentPut("thumb", params.get("thumb")).fluentPut("intr_imgs", params.get("intr_imgs").split("\\|"))
                .fluentPut("desc_imgs", params.get("desc_imgs").split("\\|")).fluentPut("cate_id", params.get("cate_id")).fluentPut("cate_name", cateName)
                .fluentPut("area", new int[]{area / 10000 * 10000, area / 100 * 100, area})
                .fluentPut("is_international", String.valueOf("true".equals(params.get("is_international"))))
                .fluentPut("is_free_freight", String.valueOf(free)).fluentPut("freight_array", free ? null : JSON.parseArray(params.get("freight_array")))
                .fluentPut("freight", free || good.getJSONArray("freight_array") == null || good.getJSONArray("freight_array").isEmpty()
                        ? "0" : good.getJSONArray("freight_array").getJSONObject(0).getString("freight")).fluentPut("send_area_code", params.get("send_area_code"))
                .fluentPut("attrs", kept).fluentPut("status", "1").fluentPut("status_str", "审核中").fluentPut("check_status", "0")
                .fluentPut("fail_reason", "").fluentPut("submit_status", params.get("status"));
        countStock(good);
        return result(200, "提交成功，等待审核", null);
    }

    /**
     * The shop's own lives: going on with one (its publish_url), the goods on sale not in a live, adding and removing them,
     * the one explained (the room hears it) and the end.
     */
    private Object mallLive(JSONObject shop, String group, String[] part, Map<String, String> params) {
        String liveId = part[group.equals("live/good") ? 4 : 3];
        JSONObject live = mallLiveStore().getJSONObject(liveId);
        if (live == null || !shop.getString("id").equals(live.getString("shop_id"))) {
            return result(201, "直播不存在", null);
        }
        JSONObject liveGoods = store.getJSONObject("objects").getJSONObject("v1/live/get_live_goods/{live_id}").getJSONObject("items");
        if (!liveGoods.containsKey(liveId)) {
            liveGoods.put(liveId, new JSONObject().fluentPut("goods_array", new JSONArray()));
        }
        JSONArray inLive = liveGoods.getJSONObject(liveId).getJSONArray("goods_array");
        JSONArray ids = new JSONArray();
        for (Object o : inLive) {
            ids.add(((JSONObject) o).getString("good_id"));
        }
        switch (group) {
            case "live/continue_live":
                return result(200, "ok", liveView(live));
            case "live/goods_not_in_live": {
                JSONArray out = new JSONArray();
                for (Object o : goods().values()) {
                    JSONObject g = (JSONObject) o;
                    if (onSale(g) && shop.getString("id").equals(g.getJSONObject("shop_info").getString("shop_id")) && !ids.contains(g.getString("id"))) {
                        out.add(new JSONObject(true).fluentPut("good_id", g.getString("id")).fluentPut("name", g.getString("name"))
                                .fluentPut("thumb", g.getString("thumb")).fluentPut("price", g.getString("show_price")).fluentPut("count_buy", g.getString("count_buy")));
                    }
                }
                return result(200, "ok", new JSONObject().fluentPut("goods_array", out));
            }
            case "live/goods_add_to_live":
            case "live/goods_del_to_live": {
                JSONArray chosen = JSON.parseArray(params.getOrDefault("good_ids", "[]"));
                if (chosen.isEmpty()) {
                    return result(201, "请选择商品", null);
                }
                for (Object goodId : chosen) {
                    JSONObject g = goods().getJSONObject(String.valueOf(goodId));
                    if (group.endsWith("del_to_live")) {
                        inLive.removeIf(o -> String.valueOf(goodId).equals(((JSONObject) o).getString("good_id")));
                    } else if (g != null && onSale(g) && !ids.contains(g.getString("id"))) {
                        inLive.add(new JSONObject(true).fluentPut("good_id", g.getString("id")).fluentPut("name", g.getString("name"))
                                .fluentPut("thumb", g.getString("thumb")).fluentPut("price", g.getString("show_price"))
                                .fluentPut("count_buy", g.getString("count_buy")).fluentPut("is_explain", "0"));
                    }
                }
                live.put("goods_count", String.valueOf(inLive.size()));
                // the mall's room messages come from its "administrator" account; the live's screens show the new count
                ImServer.get().sendToRoom(live.getLongValue("chat_room_id"), "administrator", "商品数量" + inLive.size(),
                        Map.of("type", "goods_count", "goods_count", live.getString("goods_count")));
                return result(200, group.endsWith("del_to_live") ? "已移除" : "添加成功", null);
            }
            case "live/good": {
                JSONObject explained = null;
                for (Object o : inLive) {
                    JSONObject g = (JSONObject) o;
                    boolean on = "1".equals(part[6]) && part[5].equals(g.getString("good_id"));
                    explained = part[5].equals(g.getString("good_id")) ? g : explained;
                    g.put("is_explain", on ? "1" : "0");
                }
                if (explained == null) {
                    return result(201, "商品不在直播间", null);
                }
                toRoom(live.getString("chat_room_id"), "administrator", explained.getString("name"),
                        explainCard(explained).fluentPut("type", "explain").fluentPut("status", "1".equals(part[6]) ? "1" : "0"));
                return result(200, "1".equals(part[6]) ? "开始讲解" : "已取消讲解", null);
            }
            case "live/live_end":
                if (!"1".equals(live.getString("live_status"))) {
                    return result(201, "直播已结束", null);
                }
                long seconds = System.currentTimeMillis() / 1000 - live.getLongValue("create_at");
                live.put("live_status", "2");
                live.put("live_time", String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
                ImServer.get().sendToRoom(live.getLongValue("chat_room_id"), "administrator", "直播已结束",
                        Map.of("type", "live_end", "count", live.getString("count"), "live_time", live.getString("live_time")));
                return result(200, "直播已结束", live);
            default:
                return null;
        }
    }

    /** The mall's lives (objects "v1/live/into/{id}"), by id. */
    private JSONObject mallLiveStore() {
        return store.getJSONObject("objects").getJSONObject("v1/live/into/{id}").getJSONObject("items");
    }

    /** The mall's lives that pass the test, newest first, as the screens show them. */
    private JSONArray mallLives(java.util.function.Predicate<JSONObject> test) {
        JSONArray found = new JSONArray();
        for (Object o : mallLiveStore().values()) {
            if (test.test((JSONObject) o)) {
                found.add(liveView((JSONObject) o));
            }
        }
        found.sort((a, b) -> Long.compare(((JSONObject) b).getLongValue("create_at"), ((JSONObject) a).getLongValue("create_at")));
        return found;
    }

    /** A mall live as the screens read it: without its viewers and comments, with its goods (cover and price), how many, and the one explained. */
    private JSONObject liveView(JSONObject live) {
        JSONObject view = new JSONObject(true);
        view.putAll(live);
        view.remove("viewers");
        view.remove("comments");
        JSONArray shown = new JSONArray();
        JSONObject inLive = store.getJSONObject("objects").getJSONObject("v1/live/get_live_goods/{live_id}").getJSONObject("items").getJSONObject(live.getString("id"));
        for (Object o : inLive == null ? new JSONArray() : inLive.getJSONArray("goods_array")) {
            JSONObject g = (JSONObject) o;
            shown.add(new JSONObject(true).fluentPut("good_id", g.getString("good_id")).fluentPut("goods_cover", g.getString("thumb"))
                    .fluentPut("goods_price", g.getString("price")));
            if ("1".equals(g.getString("is_explain"))) {
                view.put("goods_explain", explainCard(g));
            }
        }
        return view.fluentPut("goods_array", shown).fluentPut("on_sale", String.valueOf(shown.size()));
    }

    /** The goods of a live on the explain card. */
    private static JSONObject explainCard(JSONObject g) {
        return new JSONObject(true).fluentPut("id", g.getString("good_id")).fluentPut("name", g.getString("name"))
                .fluentPut("thumb", g.getString("thumb")).fluentPut("price", g.getString("price"));
    }

    /**
     * The mall's lives as viewers reach them: the 直播 tab (on and ended, newest first) and its search by title or shop
     * name; entering a live (a user other than its shop's owner is counted once among its viewers, and the room hears the
     * new count), its comments (stored, and said in the room by the mall's "administrator" account), their history (a
     * page of those older than last_id, newest first; last_id 0 when no older page is left) and leaving.
     */
    private Object mallLiveRoom(JSONObject me, String group, String[] part, Map<String, String> params) {
        String id = part[part.length - 1];
        String name = params.getOrDefault("name", "");
        if (group.equals("live/list") || group.equals("search/live")) {
            return mallPage(mallLives(live -> live.getString("title").contains(name) || live.getString("shop_name").contains(name)), params, id);
        }
        JSONObject live = mallLiveStore().getJSONObject(part[3]);
        if (live == null) {
            return result(201, "直播不存在", null);
        }
        switch (group) {
            case "live/into":
                if (me != null && !me.getString("id").equals(shops().getJSONObject(live.getString("shop_id")).getString("user_id"))
                        && !kept(live, "viewers").contains(me.getString("id"))) {
                    kept(live, "viewers").add(me.getString("id"));
                    live.put("count", String.valueOf(live.getIntValue("count") + 1));
                    toRoom(live.getString("chat_room_id"), "administrator", "观看人数" + live.getString("count"),
                            new JSONObject(true).fluentPut("type", "viewer").fluentPut("count", live.getString("count")));
                }
                return result(200, "ok", liveView(live));
            case "live/comment": {
                String content = params.getOrDefault("content", "").trim();
                if (content.isEmpty() || !"1".equals(live.getString("live_status"))) {
                    return result(201, content.isEmpty() ? "请输入评论内容" : "直播已结束", null);
                }
                JSONObject comment = new JSONObject(true).fluentPut("id", String.valueOf(nextId.incrementAndGet())).fluentPut("type", "comment")
                        .fluentPut("user_id", me.getString("id")).fluentPut("user_name", me.getString("name")).fluentPut("content", content);
                kept(live, "comments").add(0, comment);
                toRoom(live.getString("chat_room_id"), "administrator", content, comment);
                return result(200, "评论成功", null);
            }
            case "live/get_comment_history": {
                JSONArray older = new JSONArray();
                for (Object c : kept(live, "comments")) {
                    if ("0".equals(id) || ((JSONObject) c).getLongValue("id") < Long.parseLong(id)) {
                        older.add(c);
                    }
                }
                JSONArray slice = new JSONArray(older.subList(0, Math.min(PAGE_SIZE, older.size())));
                int remain = older.size() - slice.size();
                return result(200, "ok", new JSONObject(true).fluentPut("last_id", remain > 0 ? slice.getJSONObject(slice.size() - 1).getString("id") : "0")
                        .fluentPut("remain_count", String.valueOf(remain)).fluentPut("results", slice));
            }
            default:
                return result(200, "ok", null);
        }
    }

    /**
     * The mall's H5 pages (api.php/Web/...) that WebActivity opens, as plain pages from the store: the goods on sale
     * and one goods' page, the user's orders (an unpaid one has a pay button that hands WeChat's parameters to the
     * app, whose answer comes back as pay_result), the platform agreement and the wallet's help. Links and buttons call the app's
     * window.APP bridge as the pages do.
     */
    private String webPage(String page, Map<String, String> params) {
        JSONObject user = users().getJSONObject(params.getOrDefault("user_id", ""));
        String me = "user_id=" + (user == null ? "" : user.getString("id"));
        StringBuilder body = new StringBuilder();
        String title;
        switch (page) {
            case "shoppingmall": {
                JSONObject good = goods().getJSONObject(params.getOrDefault("goods_id", ""));
                if (good != null) {
                    title = good.getString("name");
                    JSONObject share = new JSONObject(true).fluentPut("id", good.getString("id")).fluentPut("title", title)
                            .fluentPut("describe", good.getString("status_str")).fluentPut("img", good.getString("thumb"))
                            .fluentPut("url", "shoppingmall?goods_id=" + good.getString("id"));
                    body.append("<p>¥").append(good.getString("show_price")).append(" 库存").append(good.getString("show_stock"))
                            .append(" ").append(escape(good.getString("status_str"))).append("</p>\n<p><a href=\"shoppingmall?").append(me)
                            .append("\">返回商城</a></p>\n<button onclick=\"APP.share(").append(escape(JSON.toJSONString(share.toJSONString())))
                            .append(")\">分享</button>\n");
                    break;
                }
                title = "商城";
                body.append("<ul>\n");
                for (Object o : goods().values()) {
                    JSONObject g = (JSONObject) o;
                    if (onSale(g)) {
                        body.append("<li><a href=\"shoppingmall?").append(me).append("&amp;goods_id=").append(g.getString("id")).append("\">")
                                .append(escape(g.getString("name"))).append("</a> ¥").append(g.getString("show_price")).append("</li>\n");
                    }
                }
                body.append("</ul>\n<button onclick=\"APP.close()\">关闭</button>\n");
                break;
            }
            case "order":
                title = "我的订单";
                if (user == null) {
                    body.append("<p>请先登录</p>\n<button onclick=\"APP.goto_login()\">登录</button>\n");
                    break;
                }
                body.append("<script>function pay_result(no) { location.reload(); }</script>\n<ul>\n");
                for (Object o : kept(user, "mall_orders")) {
                    JSONObject order = (JSONObject) o;
                    body.append("<li>订单号：").append(order.getString("order_sn")).append(" ").append(escape(order.getString("good_name")))
                            .append(" ¥").append(order.getString("order_amount")).append(" ").append(escape(order.getString("order_status_txt")))
                            .append(" <a href=\"shoppingmall?").append(me).append("&amp;goods_id=").append(order.getString("good_id")).append("\">商品</a>");
                    if ("0".equals(order.getString("order_status"))) {
                        body.append(" ").append(payButton(order));
                    }
                    body.append("</li>\n");
                }
                body.append("</ul>\n");
                break;
            case "sign":
                title = topUp(user, params, body);
                break;
            default: {
                JSONObject agreement = store.getJSONObject("objects").getJSONObject("api.php/Web/" + page).getJSONObject("item");
                title = agreement.getString("title");
                body.append("<p>").append(escape(agreement.getString("content"))).append("</p>\n<button onclick=\"APP.close()\">我已阅读</button>\n");
                break;
            }
        }
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head>\n<body>\n<h1>"
                + escape(title) + "</h1>\n" + body + "</body></html>\n";
    }

    /**
     * The wallet's help with the top-up amounts (api.php/Pay/get_pay_info): an amount's link (coin) makes an unpaid
     * top-up order in the user's "charge_orders", and each unpaid one has a pay button that hands WeChat's parameters
     * to the app as the order page does; the pearls come only with WeChat's pay result. Answers the page's title.
     */
    private String topUp(JSONObject user, Map<String, String> params, StringBuilder body) {
        JSONObject help = store.getJSONObject("objects").getJSONObject("api.php/Web/sign").getJSONObject("item");
        body.append("<p>").append(escape(help.getString("content"))).append("</p>\n");
        if (user == null) {
            body.append("<p>请先登录</p>\n<button onclick=\"APP.goto_login()\">登录</button>\n");
            return help.getString("title");
        }
        String me = "user_id=" + user.getString("id");
        body.append("<script>function pay_result(no) { location.href = 'sign?").append(me).append("'; }</script>\n<ul>\n");
        JSONObject chosen = null;
        for (Object o : list("api.php/Pay/get_pay_info")) {
            JSONObject amount = (JSONObject) o;
            chosen = amount.getString("coin").equals(params.get("coin")) ? amount : chosen;
            body.append("<li><a href=\"sign?").append(me).append("&amp;coin=").append(amount.getString("coin")).append("\">")
                    .append(amount.getString("coin")).append("珍珠</a> ¥").append(amount.getString("price")).append("</li>\n");
        }
        body.append("</ul>\n");
        if (params.containsKey("coin") && chosen == null) {
            body.append("<p>请选择充值金额</p>\n");
        } else if (chosen != null) {
            kept(user, "charge_orders").add(0, new JSONObject(true).fluentPut("order_sn", "CZ" + nextId.incrementAndGet())
                    .fluentPut("coin", chosen.getString("coin")).fluentPut("money", chosen.getString("price")).fluentPut("pay_status", "0")
                    .fluentPut("createtime", System.currentTimeMillis() / 1000));
        }
        body.append("<ul>\n");
        for (Object o : kept(user, "charge_orders")) {
            JSONObject order = (JSONObject) o;
            if ("0".equals(order.getString("pay_status"))) {
                body.append("<li>订单号：").append(order.getString("order_sn")).append(" ").append(order.getString("coin")).append("珍珠 ¥")
                        .append(order.getString("money")).append(" 待支付 ").append(payButton(order)).append("</li>\n");
            }
        }
        body.append("</ul>\n<button onclick=\"APP.close()\">关闭</button>\n");
        return help.getString("title");
    }

    /** A page's pay button: it hands WeChat's parameters for the order to the app's APP.pay. */
    private static String payButton(JSONObject order) {
        JSONObject pay = payment(order);
        JSONObject post = new JSONObject(true).fluentPut("appid", pay.getString("appId")).fluentPut("partnerid", pay.getString("partnerId"))
                .fluentPut("prepayid", pay.getString("prepay_id")).fluentPut("noncestr", pay.getString("nonceStr"))
                .fluentPut("timestamp", pay.getString("timeStamp")).fluentPut("sign", pay.getString("paySign"))
                .fluentPut("out_trade_no", order.getString("order_sn"));
        return "<button onclick=\"APP.pay(" + escape(JSON.toJSONString(post.toJSONString())) + ")\">去支付</button>";
    }

    private static String escape(String text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * The priced preview of count_num of a goods attr_id with the chosen (else default) address and coupon of the goods'
     * shop (else the largest).
     */
    private JSONObject preview(JSONObject me, JSONObject good, Map<String, String> params) {
        JSONObject attr = null;
        for (Object o : good == null ? new JSONArray() : good.getJSONArray("attrs")) {
            attr = ((JSONObject) o).getString("attr_id").equals(params.get("attr_id")) ? (JSONObject) o : attr;
        }
        int count = Integer.parseInt(params.getOrDefault("count_num", "0"));
        if (attr == null || count < 1 || count > attr.getIntValue("attr_stock")) {
            return result(201, attr == null ? "商品规格不存在" : "库存不足", null);
        }
        BigDecimal amount = attr.getBigDecimal("attr_price").multiply(BigDecimal.valueOf(count));
        JSONObject address = null;
        for (Object o : kept(me, "mall_addresses")) {
            JSONObject a = (JSONObject) o;
            if (a.getString("addr_id").equals(params.get("addr_id")) || address == null && "1".equals(a.getString("is_default"))) {
                address = a;
            }
        }
        JSONArray coupons = new JSONArray();
        JSONObject chosen = null;
        for (Object o : kept(me, "mall_coupons")) {
            JSONObject c = (JSONObject) o;
            if ("4".equals(c.getString("status")) && amount.compareTo(c.getBigDecimal("min_amount")) >= 0
                    && c.getJSONObject("shop_info").getString("shop_id").equals(good.getJSONObject("shop_info").getString("shop_id"))) {
                coupons.add(c);
                boolean asked = c.getString("id").equals(params.get("coupon_id"));
                boolean better = "0".equals(params.getOrDefault("coupon_id", "0"))
                        && (chosen == null || c.getBigDecimal("show_price").compareTo(chosen.getBigDecimal("show_price")) > 0);
                chosen = asked || better ? c : chosen;
            }
        }
        if (!coupons.isEmpty()) {
            coupons.remove(chosen);
            coupons.add(chosen == null ? 0 : coupons.size(), new JSONObject().fluentPut("id", "-1").fluentPut("title", "不使用优惠券"));
            if (chosen != null) {
                coupons.add(0, chosen);
                amount = amount.subtract(chosen.getBigDecimal("show_price"));
            }
        }
        JSONObject priced = new JSONObject(true);
        priced.putAll(good);
        priced.fluentPut("good_id", good.getString("id")).fluentPut("attr_id", attr.getString("attr_id"))
                .fluentPut("attr_name", attr.getString("name")).fluentPut("good_price", attr.getString("attr_price"))
                .fluentPut("count_num", String.valueOf(count)).fluentPut("coupon_info", coupons)
                .fluentPut("freight", freight(good, address, count).toPlainString())
                .fluentPut("order_amount", amount.add(freight(good, address, count)).setScale(2).toPlainString());
        if (address != null) {
            priced.put("addr_info", address);
        }
        return result(200, "ok", priced);
    }

    /** The regions of a goods' freight rows, as FreightDialog names them; the first is the province of the goods' send_area_code. */
    private static final String[] FREIGHT_REGIONS = {"本省内", "福建、湖南、广东、广西、贵州、海南", "重庆、江西、云南", "山西、安徽、河南、湖北、陕西、四川",
            "北京、天津、河北、辽宁、上海、江苏、浙江、山东", "内蒙古、甘肃、青海、宁夏", "吉林、黑龙江", "西藏、新疆", "香港、澳门、台湾"};

    /**
     * The freight of count goods to the address: from the goods' freight row for the address's province (its first
     * piece, and each further piece its diff); goods that are free or without rows, or no address, take the goods' freight.
     */
    private static BigDecimal freight(JSONObject good, JSONObject address, int count) {
        JSONArray rows = good.getJSONArray("freight_array");
        if ("true".equals(good.getString("is_free_freight")) || rows == null || rows.size() != FREIGHT_REGIONS.length || address == null) {
            return good.getBigDecimal("freight");
        }
        String province = address.getJSONArray("area").getString(0);
        int row = address.getJSONArray("area_code").getIntValue(0) == good.getIntValue("send_area_code") / 10000 * 10000 ? 0 : -1;
        for (int i = 1; row < 0 && i < FREIGHT_REGIONS.length; i++) {
            row = FREIGHT_REGIONS[i].contains(province.substring(0, 2)) ? i : row;
        }
        if (row < 0) {
            return good.getBigDecimal("freight");
        }
        JSONObject fee = rows.getJSONObject(row);
        return BigDecimal.valueOf(fee.getIntValue("freight") + (long) fee.getIntValue("diff") * (count - 1));
    }

    private static JSONObject changeOrder(JSONObject order, String from, String to, String text) {
        if (order == null || !from.equals(order.getString("order_status"))) {
            return result(201, "订单状态已变更", null);
        }
        order.put("order_status", to);
        order.put("order_status_txt", text);
        return result(200, "操作成功", null);
    }

    /** WeChat Pay's app parameters for the order, signed (MD5 over the sorted pairs and the merchant key). */
    private static JSONObject payment(JSONObject order) {
        JSONObject pay = new JSONObject(true).fluentPut("appId", "YOUR_WECHAT_APP_ID").fluentPut("nonceStr", Long.toHexString(System.nanoTime()))
                .fluentPut("packageName", "Sign=WXPay").fluentPut("partnerId", "1900000109")
                .fluentPut("prepay_id", "wx" + order.getString("order_sn")).fluentPut("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder text = new StringBuilder();
        for (String k : new TreeMap<>(pay).keySet()) {
            text.append(k).append('=').append(pay.getString(k)).append('&');
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.append("key=stand-in-merchant-key").toString().getBytes(StandardCharsets.UTF_8));
            return pay.fluentPut("paySign", String.format("%032X", new BigInteger(1, digest)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONObject users() {
        return store.getJSONObject("users");
    }

    /** Whom the user follows (user ids), kept in the user's record. */
    private JSONArray follows(JSONObject user) {
        return kept(user, "follows");
    }

    /** The user as others see them beside what they posted: their record without its login and the lists kept for them. */
    private static JSONObject author(JSONObject user) {
        JSONObject author = new JSONObject(true);
        for (Map.Entry<String, Object> field : user.entrySet()) {
            if (!(field.getValue() instanceof JSONArray || field.getValue() instanceof JSONObject)
                    && !field.getKey().matches("phone|password|mall_token|login_phoneid")) {
                author.put(field.getKey(), field.getValue());
            }
        }
        return author;
    }

    /** A list that is kept per user, in the user's record under the name (created empty). */
    private static JSONArray kept(JSONObject user, String name) {
        if (!user.containsKey(name)) {
            user.put(name, new JSONArray());
        }
        return user.getJSONArray(name);
    }

    /** The user whose mall_token the request's SHOP-TOKEN carries, or null. */
    private JSONObject shopUser() {
        for (Object user : users().values()) {
            if (shopToken != null && shopToken.equals(((JSONObject) user).getString("mall_token"))) {
                return (JSONObject) user;
            }
        }
        return null;
    }

    /** How many users follow the user. */
    private int fans(String userId) {
        int fans = 0;
        for (Object user : users().values()) {
            fans += follows((JSONObject) user).contains(userId) ? 1 : 0;
        }
        return fans;
    }

    /** The other users whom the user does not follow yet. */
    private JSONArray recommendable(String userId) {
        JSONObject me = users().getJSONObject(userId);
        JSONArray out = new JSONArray();
        for (String id : users().keySet()) {
            if (!id.equals(userId) && (me == null || !follows(me).contains(id))) {
                out.add(users().get(id));
            }
        }
        return out;
    }

    private JSONObject followAll(String userId) {
        JSONObject me = users().getJSONObject(userId);
        if (me == null) {
            return result(404, "用户不存在", null);
        }
        for (Object user : recommendable(userId)) {
            follows(me).add(((JSONObject) user).getString("id"));
            ((JSONObject) user).put("count_fans", String.valueOf(fans(((JSONObject) user).getString("id"))));
        }
        me.put("count_follow", String.valueOf(follows(me).size()));
        return result(200, "关注成功", null);
    }

    /**
     * What the users whom the user follows have posted (their user_publish_all), the latest first; a circle post is the
     * feed's "liaoba" (or "liaoba_video") row, with its images and its author as followed.
     */
    private JSONArray followedPosts(String userId) {
        JSONObject me = users().getJSONObject(userId);
        JSONArray out = new JSONArray();
        for (Object id : me == null ? new JSONArray() : follows(me)) {
            for (Object o : mine((String) id, "user_publish_all")) {
                JSONObject row = (JSONObject) o;
                if (row.containsKey("release_type")) {
                    row.fluentPut("type", "video".equals(row.getString("type")) ? "liaoba_video" : "liaoba").fluentPut("images", row.get("img_arr"))
                            .fluentPut("user", author(users().getJSONObject((String) id)).fluentPut("follow", "1"));
                }
                out.add(row);
            }
        }
        out.sort((a, b) -> Long.compare(postedAt((JSONObject) b), postedAt((JSONObject) a)));
        return out;
    }

    /** When a feed row was posted: its createtime, or a live's start_time. */
    private static long postedAt(JSONObject row) {
        return row.getLongValue(row.containsKey("createtime") ? "createtime" : "start_time");
    }

    /**
     * One more vote of the user for an activity entry, while the activity runs and the user has votes left of its
     * voted_total (kept in the user's record); the answer is the entry with its new counts.
     */
    private JSONObject vote(Map<String, String> params) {
        JSONObject user = users().getJSONObject(params.get("user_id"));
        JSONObject item = findEntry(params.get("item_id"));
        if (user == null || item == null) {
            return result(201, user == null ? "请先登录" : "作品不存在", null);
        }
        JSONObject activity = activity(item.getString("activity_id"));
        if (activity == null || !"1".equals(activity.getString("status"))) {
            return result(201, "活动已结束", null);
        }
        int used = 0;
        for (Object o : kept(user, "activity_votes")) {
            JSONObject voted = findEntry((String) o);
            used += voted != null && item.getString("activity_id").equals(voted.getString("activity_id")) ? 1 : 0;
        }
        if (used >= activity.getIntValue("voted_total")) {
            return result(201, "您的" + activity.getIntValue("voted_total") + "票已经投完了", null);
        }
        kept(user, "activity_votes").add(item.getString("id"));
        item.put("votes", String.valueOf(item.getIntValue("votes") + 1));
        return result(200, "投票成功", forUser(item, user.getString("id")));
    }

    // ---- Q&A, activities, DuoDuo and the circle ----

    private JSONArray list(String path) {
        return store.getJSONObject("lists").getJSONObject(path).getJSONArray("items");
    }

    private JSONObject question(String id) {
        return id == null ? null : store.getJSONObject("objects").getJSONObject("api.php/Interaction/question_detail")
                .getJSONObject("items").getJSONObject(id);
    }

    /** A new question (type normal) or vote (radio or checkbox, with at least two options): in the list and its detail. */
    private JSONObject addQuestion(Map<String, String> params) {
        JSONObject user = users().getJSONObject(params.get("user_id"));
        String type = params.getOrDefault("type", "normal");
        JSONArray options = JSON.parseArray(params.getOrDefault("vote_data", "[]"));
        if (user == null) {
            return result(201, "请先登录", null);
        }
        if (params.getOrDefault("name", "").trim().isEmpty() || params.getOrDefault("description", "").trim().isEmpty()) {
            return result(201, "标题和内容不能为空", null);
        }
        if (!type.equals("normal") && !type.equals("radio") && !type.equals("checkbox")
                || !type.equals("normal") && (options == null || options.size() < 2)) {
            return result(201, "至少选择两个投票项", null);
        }
        String id = String.valueOf(nextId.incrementAndGet());
        JSONArray votes = new JSONArray();
        for (Object o : type.equals("normal") || options == null ? new JSONArray() : options) {
            JSONObject option = (JSONObject) o;
            votes.add(new JSONObject(true).fluentPut("id", String.valueOf(nextId.incrementAndGet())).fluentPut("question_id", id)
                    .fluentPut("name", option.getString("name")).fluentPut("vote_code", option.getString("code"))
                    .fluentPut("user_id", user.getString("id")).fluentPut("count_vote", "0").fluentPut("is_vote", 0));
        }
        JSONObject author = new JSONObject(true).fluentPut("id", user.getString("id")).fluentPut("name", user.getString("name"))
                .fluentPut("icon", user.getString("icon"));
        JSONObject question = new JSONObject(true).fluentPut("id", id).fluentPut("name", params.get("name"))
                .fluentPut("description", params.get("description")).fluentPut("user_id", user.getString("id")).fluentPut("type", type)
                .fluentPut("status_text", "").fluentPut("count_answer", 0).fluentPut("count_vote", 0)
                .fluentPut("createtime", System.currentTimeMillis() / 1000).fluentPut("user", author)
                .fluentPut("imgs", JSON.parseArray(params.getOrDefault("imgs", "[]"))).fluentPut("videos", new JSONArray())
                .fluentPut("vote_data", votes).fluentPut("share", new JSONObject(true).fluentPut("title", params.get("name"))
                        .fluentPut("url", "").fluentPut("img", "").fluentPut("describe", params.get("description")));
        store.getJSONObject("objects").getJSONObject("api.php/Interaction/question_detail").getJSONObject("items").put(id, question);
        list("api.php/Interaction/question_list").add(0, question);
        return result(200, "发布成功", null);
    }

    /** The questions whose title or description holds the word. */
    private JSONArray questions(String word) {
        JSONArray found = new JSONArray();
        for (Object o : list("api.php/Interaction/question_list")) {
            JSONObject q = (JSONObject) o;
            if (q.getString("name").contains(word) || String.valueOf(q.getString("description")).contains(word)) {
                found.add(o);
            }
        }
        return found;
    }

    /**
     * A question's vote page (api.php/Web/interlocution, shown by the question's detail): its options with their counts. A
     * logged-in user picks options (one for radio, several for checkbox: pick toggles) and votes (vote), once a question;
     * the user's options are marked. A guest's vote button sends to login through window.APP.
     */
    private String interlocution(Map<String, String> params) {
        JSONObject question = question(params.get("id"));
        if (question == null || question.getJSONArray("vote_data") == null || question.getJSONArray("vote_data").isEmpty()) {
            return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>问答</title></head>\n<body>\n<p>"
                    + (question == null ? "问题不存在" : "该问题没有投票") + "</p>\n</body></html>\n";
        }
        JSONObject user = users().getJSONObject(params.getOrDefault("user_id", ""));
        boolean single = "radio".equals(question.getString("type"));
        String mine = user == null ? "" : "," + String.join(",", kept(user, "question_votes").toJavaList(String.class)) + ",";
        boolean voted = mine.contains("," + question.getString("id") + ":");
        String message = "";
        if (user != null && params.containsKey("vote")) {
            List<String> picked = new ArrayList<>();
            for (String option : params.get("vote").split(",")) {
                for (Object o : question.getJSONArray("vote_data")) {
                    if (((JSONObject) o).getString("id").equals(option) && !picked.contains(option)) {
                        picked.add(option);
                    }
                }
            }
            message = voted ? "您已投过票" : picked.isEmpty() ? "请选择投票项" : single && picked.size() > 1 ? "单选投票只能选一项" : "投票成功";
            if (message.equals("投票成功")) {
                for (Object o : question.getJSONArray("vote_data")) {
                    JSONObject option = (JSONObject) o;
                    if (picked.contains(option.getString("id"))) {
                        option.put("count_vote", String.valueOf(option.getIntValue("count_vote") + 1));
                        kept(user, "question_votes").add(question.getString("id") + ":" + option.getString("id"));
                        mine += question.getString("id") + ":" + option.getString("id") + ",";
                    }
                }
                question.put("count_vote", question.getIntValue("count_vote") + 1);
                voted = true;
            }
        }
        List<String> pick = new ArrayList<>(List.of(params.getOrDefault("pick", "").split(",")));
        pick.remove("");
        String me = "interlocution?id=" + question.getString("id") + "&amp;user_id=" + (user == null ? "" : user.getString("id"));
        StringBuilder body = new StringBuilder("<p>").append(single ? "单选" : "多选").append("投票 · ")
                .append(question.getIntValue("count_vote")).append("人参与</p>\n");
        if (!message.isEmpty()) {
            body.append("<p>").append(message).append("</p>\n");
        }
        body.append("<ul>\n");
        for (Object o : question.getJSONArray("vote_data")) {
            JSONObject option = (JSONObject) o;
            String id = option.getString("id");
            List<String> toggled = new ArrayList<>(single ? List.of() : pick);
            if (!toggled.remove(id)) {
                toggled.add(id);
            }
            String name = escape(option.getString("name"));
            body.append("<li>").append(user == null || voted ? name : "<a href=\"" + me + "&amp;pick=" + String.join(",", toggled) + "\">"
                    + (pick.contains(id) ? "☑" : "☐") + name + "</a>").append(" ").append(option.getIntValue("count_vote")).append("票")
                    .append(mine.contains("," + question.getString("id") + ":" + id + ",") ? " 已投" : "").append("</li>\n");
        }
        body.append("</ul>\n").append(user == null ? "<button onclick=\"APP.goto_login()\">登录后投票</button>\n"
                : voted ? "" : "<a href=\"" + me + "&amp;vote=" + String.join(",", pick) + "\">投票</a>\n");
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + escape(question.getString("name")) + "</title></head>\n<body>\n"
                + body + "</body></html>\n";
    }

    /** An answer: its posted JSON's text is stored, and the question counts one more answer. */
    private JSONObject answer(Map<String, String> params) {
        JSONObject question = question(params.get("question_id"));
        if (question == null) {
            return result(201, "问题不存在", null);
        }
        String content = params.getOrDefault("content", "");
        if (content.trim().startsWith("{")) {
            JSONObject posted = JSON.parseObject(content);
            params.put("content", posted.getString("text") == null ? "" : posted.getString("text"));
            if (posted.get("imgs") != null) {
                params.put("imgs", posted.getString("imgs"));
            }
        }
        JSONObject answered = write(store.getJSONObject("writes").getJSONObject("api.php/Interaction/answer"), params);
        if (answered.getIntValue("status") == 200) {
            JSONObject user = answered.getJSONObject("data").getJSONObject("user");
            answered.getJSONObject("data").put("user", user == null ? null : new JSONObject(true).fluentPut("id", user.getString("id"))
                    .fluentPut("name", user.getString("name")).fluentPut("icon", user.getString("icon")).fluentPut("follow", "0"));
            int count = filter(list("api.php/Interaction/answer_list"), "question_id", params).size();
            question.put("count_answer", count);
            for (Object o : list("api.php/Interaction/question_list")) {
                if (((JSONObject) o).getString("id").equals(question.getString("id"))) {
                    ((JSONObject) o).put("count_answer", count);
                }
            }
        }
        return answered;
    }

    /** The users, the most followed first. */
    private JSONArray popular() {
        JSONArray out = new JSONArray();
        out.addAll(users().values());
        out.sort((a, b) -> ((JSONObject) b).getIntValue("count_fans") - ((JSONObject) a).getIntValue("count_fans"));
        return out;
    }

    /** With a question_id: copies of the users marked with whether the user has invited them to answer it. */
    private JSONArray invitable(JSONArray users, Map<String, String> params) {
        String question = params.get("question_id");
        JSONObject me = users().getJSONObject(params.get("user_id"));
        if (question == null || question.isEmpty()) {
            return users;
        }
        JSONArray out = new JSONArray();
        for (Object o : users) {
            JSONObject copy = new JSONObject(true);
            copy.putAll((JSONObject) o);
            boolean invited = me != null && kept(me, "invites").contains(question + ":" + copy.getString("id"));
            out.add(copy.fluentPut("invite_status", invited ? "1" : "0"));
        }
        return out;
    }

    /** The user invites another user to answer a question, once; not the user himself. */
    private JSONObject invite(Map<String, String> params) {
        JSONObject me = users().getJSONObject(params.get("user_id"));
        String invitee = params.get("invite_user_id");
        if (me == null || question(params.get("question_id")) == null || users().getJSONObject(invitee) == null) {
            return result(201, "问题或用户不存在", null);
        }
        if (invitee.equals(me.getString("id"))) {
            return result(201, "不能邀请自己回答", null);
        }
        String key = params.get("question_id") + ":" + invitee;
        if (kept(me, "invites").contains(key)) {
            return result(201, "已经邀请过了", null);
        }
        kept(me, "invites").add(key);
        return result(200, "邀请成功", null);
    }

    private JSONObject activity(String id) {
        return id == null ? null : store.getJSONObject("objects").getJSONObject("api.php/Interaction/activity_detail")
                .getJSONObject("items").getJSONObject(id);
    }

    private JSONObject findEntry(String id) {
        for (Object o : list("api.php/Interaction/activity_item_list")) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** A copy of the entry with the votes that the user gave it (voted_num). */
    private JSONObject forUser(JSONObject item, String userId) {
        JSONObject user = userId == null ? null : users().getJSONObject(userId);
        int mine = 0;
        for (Object o : user == null ? new JSONArray() : kept(user, "activity_votes")) {
            mine += item.getString("id").equals(o) ? 1 : 0;
        }
        JSONObject copy = new JSONObject(true);
        copy.putAll(item);
        return copy.fluentPut("voted_num", String.valueOf(mine));
    }

    /** An activity's entries whose title or author holds the search word, by most votes with sort 1. */
    private JSONArray entries(Map<String, String> params) {
        String word = params.getOrDefault("search", "");
        JSONArray out = new JSONArray();
        for (Object o : filter(list("api.php/Interaction/activity_item_list"), "activity_id", params)) {
            JSONObject item = (JSONObject) o;
            if (item.getString("title").contains(word) || item.getString("name").contains(word)) {
                out.add(forUser(item, params.get("user_id")));
            }
        }
        if ("1".equals(params.get("sort"))) {
            out.sort((a, b) -> ((JSONObject) b).getIntValue("votes") - ((JSONObject) a).getIntValue("votes"));
        }
        return out;
    }

    /** An entry's detail: its images, the activity's status and its rank by votes in the activity. */
    private JSONObject entry(String id, String userId) {
        JSONObject item = findEntry(id);
        if (item == null) {
            return result(201, "作品不存在", null);
        }
        int rank = 1;
        for (Object o : list("api.php/Interaction/activity_item_list")) {
            JSONObject other = (JSONObject) o;
            rank += other.getString("activity_id").equals(item.getString("activity_id"))
                    && other.getIntValue("votes") > item.getIntValue("votes") ? 1 : 0;
        }
        JSONObject activity = activity(item.getString("activity_id"));
        return result(200, "ok", forUser(item, userId).fluentPut("rank", String.valueOf(rank))
                .fluentPut("status", activity == null ? "2" : activity.getString("status")));
    }

    /** A user's entry in a running activity: a cover with images (joined by ";") or a video. */
    private JSONObject signUp(Map<String, String> params) {
        JSONObject user = users().getJSONObject(params.get("user_id"));
        JSONObject activity = activity(params.get("activity_id"));
        if (user == null || activity == null || !"1".equals(activity.getString("status"))) {
            return result(201, user == null ? "请先登录" : "活动未开始或已结束", null);
        }
        if (params.getOrDefault("title", "").trim().isEmpty() || params.getOrDefault("thumb", "").isEmpty()
                || !params.containsKey("video_url") && params.getOrDefault("images", "").isEmpty()) {
            return result(201, "请填写标题并上传封面和作品", null);
        }
        String images = params.getOrDefault("images", "");
        JSONObject item = new JSONObject(true).fluentPut("id", String.valueOf(nextId.incrementAndGet()))
                .fluentPut("activity_id", activity.getString("id")).fluentPut("adapter_type", 0)
                .fluentPut("title", params.get("title")).fluentPut("introduction", params.get("introduction"))
                .fluentPut("name", user.getString("name")).fluentPut("user_id", user.getString("id")).fluentPut("icon", user.getString("icon"))
                .fluentPut("img", params.get("thumb")).fluentPut("thumb", params.get("thumb"))
                .fluentPut("images", images.isEmpty() ? new JSONArray() : new JSONArray(new ArrayList<>(List.of(images.split(";")))))
                .fluentPut("video_url", params.get("video_url")).fluentPut("ver_hor", params.get("ver_hor"))
                .fluentPut("votes", "0").fluentPut("voted_num", "0").fluentPut("pearl_num", "0").fluentPut("count_comment", "0")
                .fluentPut("count_zan", 0).fluentPut("createtime", String.valueOf(System.currentTimeMillis() / 1000));
        list("api.php/Interaction/activity_item_list").add(0, item);
        return result(200, "报名成功", item);
    }

    /** A comment on an activity entry; the entry counts its comments. */
    private JSONObject activityComment(Map<String, String> params) {
        JSONObject item = findEntry(params.get("activity_item_id"));
        if (item == null) {
            return result(201, "作品不存在", null);
        }
        JSONObject written = comment(store.getJSONObject("writes").getJSONObject("api.php/Interaction/do_activity_comment"), params);
        if (written.getIntValue("status") == 200) {
            item.put("count_comment", String.valueOf(filter(list("api.php/Interaction/activity_comment_list"), "activity_item_id", params).size()));
        }
        return written;
    }

    /** Whether a comment's cid names the comment that it replies to ("0" or none: a comment of the content itself). */
    private static boolean isReply(String cid) {
        return cid != null && !cid.isEmpty() && !cid.equals("0");
    }

    /**
     * A comment of a content, or a reply (cid: the comment or the reply answered, of the same content). A reply is kept
     * under the content's comment (its cid) and names the reply it answers (reply_id, "0" for the comment itself, and
     * reply_to_user); its answer counts the comment's replies.
     */
    private JSONObject comment(JSONObject entry, Map<String, String> params) {
        String cid = params.get("cid");
        String key = entry.getString("count");
        JSONObject answered = null;
        for (Object o : isReply(cid) ? list(entry.getString("list")) : new JSONArray()) {
            JSONObject c = (JSONObject) o;
            answered = cid.equals(c.getString("id")) && String.valueOf(params.get(key)).equals(c.getString(key)) ? c : answered;
        }
        if (isReply(cid) && answered == null) {
            return result(201, "评论不存在", null);
        }
        if (answered != null) {
            String root = isReply(answered.getString("cid")) ? answered.getString("cid") : cid;
            params.put("cid", root);
            params.put("reply_id", root.equals(cid) ? "0" : cid);
            params.put("reply_user_id", answered.getString("user_id"));
        }
        JSONObject written = write(entry, params);
        if (answered != null && written.getIntValue("status") == 200) {
            written.getJSONObject("data").put("reply_to_user", new JSONObject(true).fluentPut("id", answered.getString("user_id"))
                    .fluentPut("name", answered.getString("name")).fluentPut("icon", answered.getString("icon")));
            written.put("count_comment", replies(entry.getString("list"), params.get("cid")).size());
        }
        return written;
    }

    /** A content's comments (by the list's key: news_id, video_id, activity_item_id), each with its replies (reply) and count_reply. */
    private JSONArray comments(String path, Map<String, String> params) {
        JSONArray out = new JSONArray();
        for (Object o : filter(list(path), store.getJSONObject("lists").getJSONObject(path).getString("key"), params)) {
            JSONObject comment = (JSONObject) o;
            if (!isReply(comment.getString("cid"))) {
                JSONArray replies = replies(path, comment.getString("id"));
                JSONObject copy = new JSONObject(true);
                copy.putAll(comment);
                out.add(copy.fluentPut("reply", replies).fluentPut("count_reply", String.valueOf(replies.size())));
            }
        }
        return out;
    }

    /** The replies kept under a comment of the list, the latest first. */
    private JSONArray replies(String path, String cid) {
        return isReply(cid) ? filter(list(path), "cid", Map.of("cid", cid)) : new JSONArray();
    }

    private JSONObject giveawayItems() {
        return store.getJSONObject("objects").getJSONObject("gifts/1/get_activity_detail").getJSONObject("items");
    }

    /** A user joins a giveaway once. */
    private JSONObject joinGiveaway(Map<String, String> params) {
        JSONObject giveaway = giveawayItems().getJSONObject(params.getOrDefault("activity_id", ""));
        if (giveaway == null || !"0".equals(giveawayNow(giveaway).getString("status"))) {
            return result(201, giveaway == null ? "活动不存在" : "4".equals(giveaway.getString("status")) ? "分享金已被领取完" : "活动已结束", null);
        }
        for (Object o : list("duoduo_joins")) {
            JSONObject joined = (JSONObject) o;
            if (joined.getString("user_id").equals(params.get("user_id")) && joined.getString("activity_id").equals(params.get("activity_id"))) {
                return result(201, "您已参加过该活动", null);
            }
        }
        return write(store.getJSONObject("writes").getJSONObject("gifts/1/join_activity"), params);
    }

    /** The giveaways that the user joined, each with the user's coupons of it. */
    private JSONArray joinedGiveaways(String userId) {
        JSONObject giveaways = giveawayItems();
        JSONArray out = new JSONArray();
        for (Object o : list("duoduo_joins")) {
            JSONObject joined = (JSONObject) o;
            JSONObject giveaway = giveaways.getJSONObject(joined.getString("activity_id"));
            if (giveaway != null && joined.getString("user_id").equals(userId)) {
                int coupons = 0;
                for (Object c : coupons(userId, null, null)) {
                    coupons += giveaway.getString("activity_id").equals(((JSONObject) c).getString("activity_id")) ? 1 : 0;
                }
                JSONObject copy = giveawayNow(giveaway);
                out.add(copy.fluentPut("user_id", userId).fluentPut("user_gold", joined.getOrDefault("user_gold", "0"))
                        .fluentPut("coupons_number", String.valueOf(coupons)).fluentPut("user_status", coupons > 0 ? "1" : "0"));
            }
        }
        return out;
    }

    /** A copy of the giveaway whose state follows its end time: a running one (0) past its end_time has ended (1). */
    private static JSONObject giveawayNow(JSONObject giveaway) {
        JSONObject copy = new JSONObject(true);
        copy.putAll(giveaway);
        if ("0".equals(copy.getString("status")) && copy.getLongValue("end_time") < System.currentTimeMillis() / 1000) {
            copy.put("status", "1");
        }
        return copy;
    }

    /** The giveaways in their present state. */
    private JSONArray giveaways() {
        JSONArray out = new JSONArray();
        for (Object o : list("gifts/1/get_activities")) {
            JSONObject listed = (JSONObject) o;
            JSONObject giveaway = giveawayItems().getJSONObject(listed.getString("activity_id"));
            out.add(giveawayNow(giveaway == null ? listed : giveaway));
        }
        return out;
    }

    /** A giveaway's detail in its present state; for a user (with_user_id) with the user's gold and coupons of it, as "记录" lists it. */
    private JSONObject giveawayDetail(String id, String userId) {
        JSONObject giveaway = giveawayItems().getJSONObject(String.valueOf(id));
        if (giveaway == null || userId != null && users().getJSONObject(userId) == null) {
            return result(201, giveaway == null ? "活动不存在" : "请先登录", null);
        }
        for (Object o : userId == null ? new JSONArray() : joinedGiveaways(userId)) {
            if (((JSONObject) o).getString("activity_id").equals(id)) {
                return result(200, "ok", o);
            }
        }
        JSONObject copy = giveawayNow(giveaway);
        return result(200, "ok", userId == null ? copy : copy.fluentPut("user_id", userId).fluentPut("user_gold", "0").fluentPut("user_status", "0"));
    }

    /** The user's coupons (optionally of a status or one id): an unused one past its end_use_time is expired (2). */
    private JSONArray coupons(String userId, String status, String couponId) {
        long now = System.currentTimeMillis() / 1000;
        JSONArray out = new JSONArray();
        for (Object o : list("duoduo_coupons")) {
            JSONObject copy = new JSONObject(true);
            copy.putAll((JSONObject) o);
            if ("0".equals(copy.getString("status")) && copy.getLongValue("end_use_time") < now) {
                copy.put("status", "2");
            }
            if (copy.getString("user_id").equals(userId) && (status == null || status.equals(copy.getString("status")))
                    && (couponId == null || couponId.equals(copy.getString("coupon_id")))) {
                out.add(copy);
            }
        }
        return out;
    }

    /**
     * A user claims a joined giveaway's coupon once, while it runs and the user's gold and the gold left each cover the
     * goods' price; the claim takes the price from the gold left (too little left for another: all claimed, 4).
     */
    private JSONObject claimCoupon(String userId, String id) {
        JSONObject joined = null;
        for (Object o : joinedGiveaways(userId)) {
            joined = id.equals(((JSONObject) o).getString("activity_id")) ? (JSONObject) o : joined;
        }
        if (joined == null || "1".equals(joined.getString("user_status")) || "1".equals(joined.getString("status"))) {
            return result(201, joined == null ? "您还未参加该活动" : "1".equals(joined.getString("user_status")) ? "您已领取过该福利" : "活动已结束", null);
        }
        float price = joined.getFloatValue("goods_price");
        if (joined.getFloatValue("user_gold") < price || joined.getFloatValue("surplus_total_gold") < price) {
            return result(201, joined.getFloatValue("user_gold") < price ? "分享金还不够" : "分享金已被领取完", null);
        }
        float left = joined.getFloatValue("surplus_total_gold") - price;
        giveawayItems().getJSONObject(id).fluentPut("surplus_total_gold", String.valueOf(left)).put("status", left < price ? "4" : "0");
        String couponId = String.valueOf(nextId.incrementAndGet());
        JSONObject coupon = new JSONObject(true).fluentPut("coupon_id", couponId).fluentPut("user_id", userId).fluentPut("activity_id", id);
        for (String key : new String[]{"goods_name", "goods_price", "goods_cover_url", "rule"}) {
            coupon.put(key, joined.getString(key));
        }
        coupon.fluentPut("v_code", "DD" + couponId + id).fluentPut("status", "0").fluentPut("good_address", joined.getString("address"))
                .fluentPut("begin_use_time", String.valueOf(System.currentTimeMillis() / 1000)).fluentPut("end_use_time", joined.getString("end_time"))
                .fluentPut("coupon_receive_rule", "");
        list("duoduo_coupons").add(0, coupon);
        return result(200, "ok", coupon);
    }

    /**
     * A circle post: its images (joined by ",") are stored as img_arr, the first as img, as the feed reads them; a video
     * post (add_video) keeps its video's url as video_url and its cover as img.
     */
    private JSONObject circlePost(String path, Map<String, String> params) {
        JSONObject posted = write(store.getJSONObject("writes").getJSONObject(path), params);
        JSONObject item = posted.getJSONObject("data");
        String images = params.getOrDefault("images", "");
        if (item != null && !images.isEmpty()) {
            item.put("img_arr", new JSONArray(new ArrayList<>(List.of(images.split(",")))));
            item.put("img", images.split(",")[0]);
        }
        if (item != null && path.endsWith("add_video")) {
            item.put("video_url", params.get("url"));
        }
        if (item != null) {
            item.put("pid", item.getString("id"));
        }
        return posted;
    }

    /** The 关注 of a circle post (its pid): the user follows the post's author, as on the author's page; once. */
    private JSONObject circleFollow(String userId, String pid) {
        JSONObject me = users().getJSONObject(userId);
        JSONObject post = null;
        for (Object o : list("api.php/Interaction/circle")) {
            post = String.valueOf(((JSONObject) o).getString("pid")).equals(pid) ? (JSONObject) o : post;
        }
        if (me == null || post == null) {
            return result(201, me == null ? "请先登录" : "内容不存在", null);
        }
        return follows(me).contains(post.getString("user_id")) ? result(201, "已关注", null) : follow(userId, post.getString("user_id"));
    }

    /** A circle post of the type (news or video) with its body, for the post detail. */
    private JSONObject circleDetail(String type, String id) {
        for (Object o : list("api.php/Interaction/circle")) {
            if (((JSONObject) o).getString("id").equals(id) && type.equals(((JSONObject) o).getString("type"))) {
                return result(200, "ok", o);
            }
        }
        return result(201, "内容不存在", null);
    }

    /** Empties the user's viewing history (the "user_view_*" tabs of api.php/User/my). */
    private JSONObject emptyHistory(String userId) {
        JSONObject user = users().getJSONObject(userId);
        if (user == null) {
            return result(404, "用户不存在", null);
        }
        kept(user, "views").clear();
        return result(200, "已清空", null);
    }

    /** Gives each stored article the address of its page on this server (the article's own content, see articlePage). */
    private void linkArticles() {
        for (Object article : store.getJSONObject("objects").getJSONObject("api.php/Index/get_news").getJSONObject("items").values()) {
            ((JSONObject) article).put("web_url", "http://" + host() + "/news/" + ((JSONObject) article).getString("id") + ".html");
        }
    }

    /** An article's content as a plain page, or null (404) for an article that isn't stored. */
    private String articlePage(String id) {
        JSONObject article = store.getJSONObject("objects").getJSONObject("api.php/Index/get_news").getJSONObject("items").getJSONObject(id);
        return article == null ? null : "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + article.getString("title")
                + "</title></head><body>" + article.getString("content") + "</body></html>";
    }

    /**
     * The rank of a period (id 0: today, 1: the last 7 days, 2: the last 30 days, 3: all time): the titled news and videos
     * of the feeds, by how many comments each got in the period, most first; the all-time rank lists every one.
     */
    private JSONArray rank(String period) {
        int days = "3".equals(period) ? 0 : "2".equals(period) ? 30 : "1".equals(period) ? 7 : 1;
        long since = days == 0 ? 0 : System.currentTimeMillis() / 1000 - days * 86400L;
        Map<String, Integer> heat = new HashMap<>();
        for (String[] comments : new String[][]{{"news_comment_list", "news_id", "news"}, {"video_comment_list", "video_id", "video"}}) {
            for (Object o : store.getJSONObject("lists").getJSONObject("api.php/Interaction/" + comments[0]).getJSONArray("items")) {
                if (((JSONObject) o).getLongValue("createtime") >= since) {
                    heat.merge(comments[2] + ((JSONObject) o).getString(comments[1]), 1, Integer::sum);
                }
            }
        }
        List<JSONObject> ranked = new ArrayList<>();
        for (String list : new String[]{"api.php/Index/get_recommend_0612", "api.php/Index/getlist_categorydata"}) {
            for (Object o : store.getJSONObject("lists").getJSONObject(list).getJSONArray("items")) {
                JSONObject item = (JSONObject) o;
                String key = item.getString("type") + item.getString("id");
                boolean listed = ranked.stream().anyMatch(r -> key.equals(r.getString("type") + r.getString("id")));
                if (item.getString("title") != null && !listed && (days == 0 || heat.containsKey(key))) {
                    ranked.add(item);
                }
            }
        }
        ranked.sort((a, b) -> heat.getOrDefault(b.getString("type") + b.getString("id"), 0)
                - heat.getOrDefault(a.getString("type") + a.getString("id"), 0));
        return new JSONArray(new ArrayList<>(ranked));
    }

    /**
     * The home feed's blocks: a rank strip (type rank_list, id = the period) shows the first three of its period's rank,
     * the hot block the first four hot articles, a user block (label_user_recommend) its label's users.
     */
    private void fillBlocks(String userId) {
        for (Object o : list("api.php/Index/get_recommend_0612")) {
            JSONObject block = (JSONObject) o;
            String type = String.valueOf(block.getString("type"));
            if (type.equals("label_user_recommend")) {
                block.put("user_list", labelUsers(block.getString("label_id"), userId));
            } else if (type.equals("rank_list") || type.equals("hot")) {
                JSONArray rows = type.equals("hot") ? hot() : rank(block.getString("id"));
                int shown = Math.min(type.equals("hot") ? 4 : 3, rows.size());
                block.put(type.equals("hot") ? "hot_data" : "rank_data", new JSONArray(rows.subList(0, shown)));
            }
        }
    }

    /** The hot articles: the all-time rank (see rank), each with its title as hot_title, marked hot (2) once commented. */
    private JSONArray hot() {
        JSONArray out = new JSONArray();
        for (Object o : rank("3")) {
            JSONObject copy = new JSONObject(true);
            copy.putAll((JSONObject) o);
            out.add(copy.fluentPut("hot_title", copy.getString("title")).fluentPut("if_hot", copy.getIntValue("count_comment") > 0 ? "2" : "0"));
        }
        return out;
    }

    /** The users whose label_ids hold the label, each with whether the asking user follows them (1) or not (0). */
    private JSONArray labelUsers(String labelId, String userId) {
        JSONObject me = users().getJSONObject(userId);
        JSONArray out = new JSONArray();
        for (Object o : users().values()) {
            JSONObject user = (JSONObject) o;
            if (user.getJSONArray("label_ids") != null && user.getJSONArray("label_ids").contains(labelId)) {
                out.add(author(user).fluentPut("follow", me != null && follows(me).contains(user.getString("id")) ? "1" : "0"));
            }
        }
        return out;
    }

    // ---- People and mine: follows, per-user likes, collects and views, a user's lists, profile, records, verification ----

    /**
     * Where the items that do_zan_*, do_collect_* and do_view_* name are stored, by kind (the path's last part): the
     * section and path, and the part of a stored object that holds the item's counts ("" = the object itself). A list
     * that holds news and videos is matched by its items' type. Another kind or place is one more row. The lists come
     * first: a user's lists show an item as its first stored copy.
     */
    private static final String[][] CONTENT = {
            {"news", "lists", "api.php/Interaction/circle", ""},
            {"news", "lists", "api.php/Index/get_recommend_0612", ""},
            {"news", "lists", "api.php/Index/getlist_categorydata", ""},
            {"news", "objects", "api.php/Index/get_news", ""},
            {"video", "objects", "api.php/Interaction/video_play", "video"},
            {"video", "lists", "api.php/Index/getlist_categorydata", ""},
            {"video", "lists", "api.php/Index/get_recommend_0612", ""},
            {"video", "lists", "api.php/Interaction/circle", ""},
            {"special", "objects", "api.php/Index/get_special", ""},
            {"live", "objects", "api.php/Live/live", ""},
            {"live", "lists", "lives/1/get_living_and_lived", ""},
            {"question", "objects", "api.php/Interaction/question_detail", ""},
            {"question", "lists", "api.php/Interaction/question_list", ""},
            {"answer", "lists", "api.php/Interaction/answer_list", ""},
            {"comment_news", "lists", "api.php/Interaction/news_comment_list", ""},
            {"comment_video", "lists", "api.php/Interaction/video_comment_list", ""},
            {"adv", "lists", "api.php/Index/get_adv", ""},
    };

    /** The detail endpoints whose answer carries the asking user's own like, collect and follow state: path, kind, id parameter. */
    private static final String[][] DETAILS = {
            {"api.php/Index/get_news", "news", "id"}, {"api.php/Interaction/video_play", "video", "video_id"},
            {"api.php/Index/get_special", "special", "id"}, {"api.php/Live/live", "live", "id"},
            {"api.php/Interaction/question_detail", "question", "id"},
    };

    /** The stored items of a place of CONTENT, each as {the part that holds its counts, the stored object whole}. */
    private List<JSONObject[]> stored(String[] place) {
        List<JSONObject[]> out = new ArrayList<>();
        JSONObject entry = store.getJSONObject(place[1]).getJSONObject(place[2]);
        if (entry == null || !entry.containsKey("items")) {
            return out;
        }
        boolean typed = place[0].equals("news") || place[0].equals("video");
        for (Object o : place[1].equals("objects") ? entry.getJSONObject("items").values() : entry.getJSONArray("items")) {
            JSONObject whole = (JSONObject) o;
            JSONObject item = place[3].isEmpty() ? whole : whole.getJSONObject(place[3]);
            String type = item == null ? null : item.getString("type");
            if (item != null && (!typed || type == null || type.startsWith(place[0]))) {
                out.add(new JSONObject[]{item, whole});
            }
        }
        return out;
    }

    /** Every stored copy of the item of the kind with the id (the same item may be stored in a detail and in lists). */
    private List<JSONObject[]> content(String kind, String id) {
        List<JSONObject[]> found = new ArrayList<>();
        for (String[] place : CONTENT) {
            for (JSONObject[] item : place[0].equals(kind) ? stored(place) : new ArrayList<JSONObject[]>()) {
                if (item[0].getString("id") != null && item[0].getString("id").equals(id)) {
                    found.add(item);
                }
            }
        }
        return found;
    }

    /** The user's mark (in the per-user list "zans", "collects" or "views") of the item of the kind with the id, or null. */
    private static JSONObject marked(JSONObject user, String list, String kind, String id) {
        for (Object o : user == null ? new JSONArray() : kept(user, list)) {
            if (((JSONObject) o).getString("kind").equals(kind) && ((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /**
     * A user's like (one per user and item: a second one is refused), collect (a toggle: a second one takes it back) or view
     * (kept once per item, the latest first) of the item of the kind with the id; a like or a collect moves the item's
     * count wherever the item is stored.
     */
    private JSONObject mark(String kind, String list, Map<String, String> params) {
        JSONObject user = users().getJSONObject(params.get("user_id"));
        String id = params.get("id");
        List<JSONObject[]> items = content(kind, id);
        if (user == null) {
            return result(201, "请先登录", null);
        }
        if (items.isEmpty()) {
            return result(201, "内容不存在", null);
        }
        JSONObject mark = marked(user, list, kind, id);
        if (list.equals("zans") && mark != null) {
            return result(201, "你已经赞过了", null);
        }
        kept(user, list).remove(mark);
        if (!list.equals("collects") || mark == null) {
            kept(user, list).add(0, new JSONObject(true).fluentPut("kind", kind).fluentPut("id", id)
                    .fluentPut("time", String.valueOf(System.currentTimeMillis() / 1000)));
        }
        if (list.equals("views")) {
            return result(200, "ok", null);
        }
        String count = list.equals("zans") ? "count_zan" : "count_collect";
        for (JSONObject[] item : items) {
            if (item[0].containsKey(count)) {
                int now = Math.max(0, item[0].getIntValue(count) + (mark == null ? 1 : -1));
                item[0].put(count, item[0].get(count) instanceof String ? String.valueOf(now) : (Object) now);
            }
        }
        return list.equals("zans") ? result(200, "点赞成功", null) : result(200, mark == null ? "收藏成功" : "已取消收藏", null);
    }

    /** Sets a count (count_comment) of the item wherever it is stored with that count. */
    private void count(String kind, String id, String count, int now) {
        for (JSONObject[] item : content(kind, id)) {
            if (item[0].containsKey(count)) {
                item[0].put(count, item[0].get(count) instanceof String ? String.valueOf(now) : (Object) now);
            }
        }
    }

    /** A user's report of a piece of content (name: its kind, id): the reasons ticked, words of their own, or both. */
    private JSONObject complain(Map<String, String> params) {
        if (users().getJSONObject(params.get("user_id")) == null) {
            return result(404, "用户不存在", null);
        }
        if (params.getOrDefault("reason", "").trim().isEmpty() && params.getOrDefault("content", "").trim().isEmpty()) {
            return result(201, "请选择举报原因", null);
        }
        JSONObject report = new JSONObject(true);
        report.putAll(params);
        report.remove("sign");
        list("complaints").add(0, report.fluentPut("createtime", String.valueOf(System.currentTimeMillis() / 1000)));
        return result(200, "举报成功", null);
    }

    /** A detail answer as the asking user (user_id) sees it: their own like, collect and follow state. */
    private JSONObject personal(String path, JSONObject answer, Map<String, String> params) {
        for (String[] detail : DETAILS) {
            if (detail[0].equals(path) && answer.get("data") instanceof JSONObject) {
                JSONObject data = answer.getJSONObject("data");
                JSONObject user = users().getJSONObject(params.get("user_id"));
                String id = params.get(detail[2]);
                JSONObject copy = new JSONObject(true);
                copy.putAll(data);
                String author = copy.getString("user_id") != null ? copy.getString("user_id")
                        : copy.getJSONObject("user") != null ? copy.getJSONObject("user").getString("id") : null;
                state(copy, "zan", marked(user, "zans", detail[1], id) != null);
                state(copy, "collect", marked(user, "collects", detail[1], id) != null);
                state(copy, "follow", user != null && follows(user).contains(author));
                answer.put("data", copy);
            }
        }
        return answer;
    }

    /** Sets a 0/1 state, as a string where the stored one is a string. */
    private static void state(JSONObject item, String key, boolean on) {
        item.put(key, item.get(key) instanceof String ? (on ? "1" : "0") : (Object) (on ? 1 : 0));
    }

    /** Follows the user, or unfollows one followed already; the answer's "follow" is the new state. */
    private JSONObject follow(String userId, String targetId) {
        JSONObject me = users().getJSONObject(userId);
        JSONObject target = users().getJSONObject(targetId);
        if (me == null) {
            return result(201, "请先登录", null);
        }
        if (target == null || targetId.equals(userId)) {
            return result(201, target == null ? "用户不存在" : "不能关注自己", null).fluentPut("follow", 0);
        }
        boolean follow = !follows(me).contains(targetId);
        if (follow) {
            follows(me).add(targetId);
        } else {
            follows(me).remove(targetId);
        }
        me.put("count_follow", String.valueOf(follows(me).size()));
        target.put("count_fans", String.valueOf(fans(targetId)));
        return result(200, follow ? "关注成功" : "已取消关注", null).fluentPut("follow", follow ? 1 : 0);
    }

    /**
     * Whom the user follows (the latest first) or who follows them, each with the viewer's (login_user_id) follow state;
     * a list the user hides (set_cfg hide_focus / hide_fans) is empty to everyone else.
     */
    private JSONObject followList(boolean focus, Map<String, String> params) {
        JSONObject owner = users().getJSONObject(params.get("user_id"));
        JSONObject viewer = users().getJSONObject(params.get("login_user_id"));
        if (owner == null) {
            return result(404, "用户不存在", null);
        }
        JSONArray people = new JSONArray();
        List<String> ids = new ArrayList<>();
        for (String id : users().keySet()) {
            if (!focus && follows(users().getJSONObject(id)).contains(owner.getString("id"))) {
                ids.add(id);
            }
        }
        for (Object id : focus ? follows(owner) : new JSONArray()) {
            ids.add(0, (String) id);
        }
        boolean hidden = owner.getIntValue(focus ? "hide_focus" : "hide_fans") == 1 && owner != viewer;
        for (String id : hidden ? new ArrayList<String>() : ids) {
            JSONObject user = users().getJSONObject(id);
            people.add(new JSONObject(true).fluentPut("id", id).fluentPut("name", user.getString("name"))
                    .fluentPut("icon", user.getString("icon")).fluentPut("introduction", user.getString("introduction"))
                    .fluentPut("focus_status", viewer != null && follows(viewer).contains(id) ? 1 : 0));
        }
        return page(new JSONObject().fluentPut("items", people), params)
                .fluentPut("hide_focus", owner.getIntValue("hide_focus")).fluentPut("hide_fans", owner.getIntValue("hide_fans"));
    }

    /**
     * A user's lists (api.php/User/my): "user_publish_*" what the user has posted, "user_view_*" what they viewed,
     * "user_collect_*" what they collected, the latest first (a posted live by its start time); the "*_live" and
     * "*_question" tabs hold only lives or questions.
     */
    private JSONArray mine(String userId, String tab) {
        JSONObject user = users().getJSONObject(userId);
        String only = tab.endsWith("_live") ? "live" : tab.endsWith("_question") ? "question" : null;
        JSONArray out = new JSONArray();
        List<String> seen = new ArrayList<>();
        if (user != null && tab.startsWith("user_publish_")) {
            for (String[] place : CONTENT) {
                for (JSONObject[] item : place[0].matches(only == null ? "news|video|live|question" : only) ? stored(place) : new ArrayList<JSONObject[]>()) {
                    JSONObject summary = summary(place[0], item);
                    String key = place[0] + ":" + summary.getString("id");
                    if (userId.equals(summary.getJSONObject("user").getString("id")) && !seen.contains(key)) {
                        seen.add(key);
                        out.add(summary);
                    }
                }
            }
            out.sort((a, b) -> Long.compare(postedAt((JSONObject) b), postedAt((JSONObject) a)));
        }
        for (Object o : user == null || tab.startsWith("user_publish_") ? new JSONArray() : kept(user, tab.startsWith("user_view_") ? "views" : "collects")) {
            String kind = ((JSONObject) o).getString("kind");
            List<JSONObject[]> items = content(kind, ((JSONObject) o).getString("id"));
            if ((only == null || only.equals(kind)) && !items.isEmpty()) {
                out.add(summary(kind, items.get(0)));
            }
        }
        return out;
    }

    /**
     * The user deletes an article, a video or a question (kind) of their own: every stored copy of it goes, so it leaves
     * the lists, its detail and the user's publish list.
     */
    private JSONObject deleteOwn(String kind, String id, String userId) {
        List<JSONObject[]> items = String.valueOf(kind).matches("news|video|question") ? content(kind, id) : new ArrayList<>();
        if (items.isEmpty() || !summary(kind, items.get(0)).getJSONObject("user").getString("id").equals(userId)) {
            return result(201, items.isEmpty() ? "内容不存在" : "只能删除自己发布的内容", null);
        }
        for (String[] place : CONTENT) {
            JSONObject entry = store.getJSONObject(place[1]).getJSONObject(place[2]);
            for (JSONObject[] item : entry != null && entry.containsKey("items") ? items : new ArrayList<JSONObject[]>()) {
                (place[1].equals("objects") ? entry.getJSONObject("items").values() : entry.getJSONArray("items")).remove(item[1]);
            }
        }
        return result(200, "删除成功", null);
    }

    /** A stored item as a row of the feed lists (HomeNewsData): its type, title and author. */
    private static JSONObject summary(String kind, JSONObject[] item) {
        JSONObject row = new JSONObject(true);
        row.putAll(item[0]);
        row.put("type", kind.equals("news") && row.getString("type") != null ? row.getString("type") : kind);
        if (row.getString("title") == null || row.getString("title").isEmpty()) {
            row.put("title", row.getString(kind.equals("question") ? "name" : "content"));
        }
        if (!(row.get("user") instanceof JSONObject)) {
            JSONObject user = item[1].getJSONObject("user");
            row.put("user", user != null ? user : new JSONObject(true).fluentPut("id", row.getString("user_id"))
                    .fluentPut("name", row.getString("name")).fluentPut("icon", row.getString("icon")));
        }
        return row;
    }

    /** Saves one item of the user's profile (name, icon, sex or introduction); a name must be 1-18 characters and not another user's. */
    private JSONObject editUser(Map<String, String> params) {
        JSONObject user = users().getJSONObject(params.get("user_id"));
        if (user == null) {
            return result(404, "用户不存在", null);
        }
        String name = params.get("name");
        if (name != null && (name.trim().isEmpty() || name.length() > 18)) {
            return result(201, "昵称长度为1-18个字符", null);
        }
        for (Object other : users().values()) {
            if (name != null && other != user && name.equals(((JSONObject) other).getString("name"))) {
                return result(201, "该昵称已被使用", null);
            }
        }
        boolean saved = false;
        for (String key : new String[]{"name", "icon", "sex", "introduction"}) {
            if (params.containsKey(key)) {
                user.put(key, params.get(key));
                saved = true;
            }
        }
        return saved ? result(200, "修改成功", null) : result(201, "没有要修改的资料", null);
    }

    /** Hides or shows whom the user follows (hide_focus) or their fans (hide_fans): val 1 hides, 0 shows. */
    private JSONObject setConfig(Map<String, String> params) {
        JSONObject user = users().getJSONObject(params.get("user_id"));
        String name = params.get("name");
        if (user == null || !"hide_focus".equals(name) && !"hide_fans".equals(name) || !"0".equals(params.get("val")) && !"1".equals(params.get("val"))) {
            return result(201, "设置失败", null);
        }
        user.put(name, Integer.parseInt(params.get("val")));
        return result(200, "设置成功", null);
    }

    /** Keeps a user's feedback (content, contact_way) in their record. */
    private JSONObject feedback(Map<String, String> params) {
        JSONObject user = users().getJSONObject(params.get("user_id"));
        String content = params.getOrDefault("content", "").trim();
        if (user == null || content.isEmpty()) {
            return result(201, user == null ? "请先登录" : "请填写反馈内容", null);
        }
        kept(user, "feedbacks").add(0, new JSONObject(true).fluentPut("content", content)
                .fluentPut("contact_way", params.get("contact_way")).fluentPut("createtime", System.currentTimeMillis() / 1000));
        return result(200, "感谢你的反馈", null);
    }

    /**
     * Creator verification, kept in the user's record: "authentication" is -1 (none), 0 (pending), 1 (approved) or 2
     * (rejected, with "authentication_reject" the reason). A sent application stays pending: only the data approves or
     * rejects it; a rejected user may reapply, which starts over.
     */
    private JSONObject authentication(String action, Map<String, String> params) {
        JSONObject user = users().getJSONObject(params.get("user_id"));
        if (user == null) {
            return result(404, "用户不存在", null);
        }
        String status = user.getString("authentication") == null ? "-1" : user.getString("authentication");
        switch (action) {
            case "get_authentication_status":
                return result(200, "ok", null).fluentPut("authentication", status);
            case "get_authentication_reject":
                return result(200, "ok", user.getString("authentication_reject") == null ? "" : user.getString("authentication_reject"));
            case "reapply":
                if (!status.equals("2")) {
                    return result(201, "当前无需重新申请", null);
                }
                user.put("authentication", "-1");
                user.remove("authentication_reject");
                return result(200, "请重新提交认证信息", null);
            default:
                if (status.equals("0") || status.equals("1")) {
                    return result(201, status.equals("0") ? "你的认证信息正在审核中" : "你已通过认证", null).fluentPut("authentication", status);
                }
                JSONObject application = new JSONObject(true);
                application.putAll(params);
                application.remove("sign");
                user.put("authentication_apply", application);
                user.put("authentication", "0");
                return result(200, "提交成功，请等待审核", null).fluentPut("authentication", "0");
        }
    }

    private JSONObject issueCode(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            return result(201, "手机号格式不正确", null);
        }
        String code = String.valueOf(1000 + random.nextInt(9000));
        codes.put(phone, code);
        return result(200, "验证码已发送", null);
    }

    private JSONObject login(Map<String, String> params) {
        String phone = params.get("phone");
        String code = params.get("phone_code");
        if (phone == null || code == null || !code.equals(codes.get(phone))) {
            return result(201, "验证码错误", null);
        }
        codes.remove(phone);
        for (String id : users().keySet()) {
            JSONObject user = users().getJSONObject(id);
            if (phone.equals(user.getString("phone"))) {
                user.put("login_phoneid", params.get("login_phoneid"));
                return result(200, "登录成功", user);
            }
        }
        String id = String.valueOf(nextId.incrementAndGet());
        JSONObject user = new JSONObject(true).fluentPut("id", id).fluentPut("user_id", id).fluentPut("phone", phone)
                .fluentPut("name", "用户" + phone.substring(7)).fluentPut("icon", "")
                .fluentPut("mall_token", "token-" + id).fluentPut("balance", 0).fluentPut("count_fans", "0").fluentPut("count_follow", "0")
                .fluentPut("authentication", "-1").fluentPut("authentication_name", "").fluentPut("sex", "0")
                .fluentPut("introduction", "").fluentPut("check_status", "")
                .fluentPut("login_phoneid", params.get("login_phoneid"));
        users().put(id, user);
        return result(200, "登录成功", user);
    }

    private JSONObject sendGift(Map<String, String> params) {
        JSONObject user = users().getJSONObject(params.get("user_id"));
        JSONObject gift = null;
        for (Object o : store.getJSONObject("lists").getJSONObject("api.php/User/gift").getJSONArray("items")) {
            if (((JSONObject) o).getString("id").equals(params.get("gift_id"))) {
                gift = (JSONObject) o;
            }
        }
        if (user == null || gift == null) {
            return result(404, "礼物或用户不存在", null);
        }
        int count = params.containsKey("num") ? Integer.parseInt(params.get("num")) : 1;
        int cost = gift.getIntValue("price") * count;
        if (user.getIntValue("balance") < cost) {
            return result(201, "余额不足", null);
        }
        user.put("balance", user.getIntValue("balance") - cost);
        liveGift(user, gift, count, params);
        JSONObject to = users().getJSONObject(params.get("to_user_id"));
        long now = System.currentTimeMillis() / 1000;
        kept(user, "gifts_sent").add(0, new JSONObject(true).fluentPut("type", 1).fluentPut("createtime", now).fluentPut("price", String.valueOf(cost))
                .fluentPut("info", "送给" + (to == null ? "主播" : to.getString("name")) + " " + gift.getString("title") + "x" + count));
        if (to != null) {
            kept(to, "gifts_got").add(0, new JSONObject(true).fluentPut("gift_img", gift.getString("img")).fluentPut("createtime", now)
                    .fluentPut("price", String.valueOf(cost)).fluentPut("info", user.getString("name") + "送出 " + gift.getString("title") + "x" + count));
        }
        return result(200, "赠送成功", new JSONObject().fluentPut("balance", user.getIntValue("balance")));
    }

    /**
     * The lives of "api.php/Live/live": a verified anchor creates one (it joins the live tab's list) and ends one (its
     * chat room hears the end); viewers enter and leave its chat room.
     */
    private JSONObject live(String action, Map<String, String> params) {
        JSONObject lives = store.getJSONObject("objects").getJSONObject("api.php/Live/live").getJSONObject("items");
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        if (action.equals("create_live")) {
            JSONObject user = users().getJSONObject(params.get("user_id"));
            if (user == null) {
                return result(404, "用户不存在", null);
            }
            if (!"1".equals(user.getString("authentication"))) {
                return result(201, "认证通过后才能开播", null);
            }
            String id = String.valueOf(nextId.incrementAndGet());
            list("lives/1/get_living_and_lived").add(0, new JSONObject(true).fluentPut("id", id).fluentPut("type", "live")
                    .fluentPut("status", "1").fluentPut("stream_type", "0").fluentPut("title", params.get("title"))
                    .fluentPut("img", params.get("img")).fluentPut("url", "").fluentPut("start_time", now).fluentPut("sham_view", "0")
                    .fluentPut("user", author(user)));
            lives.put(id, new JSONObject(true).fluentPut("id", id).fluentPut("title", params.get("title"))
                    .fluentPut("img", params.get("img")).fluentPut("orientation", params.get("orientation")).fluentPut("url", "")
                    .fluentPut("chat_roomid", "7" + id).fluentPut("status", "1").fluentPut("stream_type", "0")
                    .fluentPut("start_time", now).fluentPut("sham_view", "0").fluentPut("count_zan", 0).fluentPut("pear_num", "0")
                    .fluentPut("user_id", user.getString("id")).fluentPut("user", author(user)));
            return result(200, "直播间创建成功", null).fluentPut("rtmp_publish", "rtmp://127.0.0.1/live/" + id)
                    .fluentPut("chat_roomid", "7" + id).fluentPut("live_id", id);
        }
        JSONObject live = lives.getJSONObject(params.get(params.containsKey("live_id") ? "live_id" : "id"));
        if (live == null) {
            return result(404, "直播不存在", null);
        }
        switch (action) {
            case "room_notify":
                if ("into".equals(params.get("notify_type"))) {
                    live.put("sham_view", String.valueOf(live.getIntValue("sham_view") + 1));
                }
                return result(200, "ok", null).fluentPut("room_id", live.getLongValue("chat_roomid"))
                        .fluentPut("sham_view", live.getIntValue("sham_view"));
            case "end_live":
                live.put("status", "2");
                live.put("end_time", now);
                for (Object o : list("lives/1/get_living_and_lived")) {
                    if (live.getString("id").equals(((JSONObject) o).getString("id"))) {
                        ((JSONObject) o).put("status", "2");
                    }
                }
                toRoom(live.getString("chat_roomid"), "直播已结束", new JSONObject(true).fluentPut("type", "live_end")
                        .fluentPut("live_id", live.getString("id")));
                return result(200, "直播已结束", null);
            default:
                return result(200, "ok", new JSONObject(true).fluentPut("start_time", live.getString("start_time"))
                        .fluentPut("end_time", live.containsKey("end_time") ? live.getString("end_time") : now)
                        .fluentPut("sham_view", live.getString("sham_view")).fluentPut("new_follow_num", "0")
                        .fluentPut("new_zan_num", live.getString("count_zan")).fluentPut("pear_num", live.getString("pear_num")));
        }
    }

    // ---- a live's room: its intro and goods tabs, goods the anchor adds, deleting a replay, what its chat room hears ----

    private JSONObject lives() {
        return store.getJSONObject("objects").getJSONObject("api.php/Live/live").getJSONObject("items");
    }

    private Object liveRoom(String action, Map<String, String> params) {
        switch (action) {
            case "do_live_comment":
                return liveComment(params);
            case "live_detail_list":
                return livePosts(params);
            case "get_live_goods_list":
                return liveGoods(params.get("live_id"));
            case "getlist_my_send": {
                JSONObject user = users().getJSONObject(params.get("user_id"));
                return user == null ? result(201, "用户不存在", null)
                        : page(new JSONObject().fluentPut("items", kept(user, "send_goods")), params);
            }
            case "relation_goods_live_add":
                return addGoodsToLive(params);
            case "revokeLiveGoodsMessage":
                return revokeGoods(params);
            default:
                return deleteLive(params);
        }
    }

    /**
     * The backend's message to a live's chat room, sent through the IM server as its "admin" account: every viewer in
     * the room and the anchor receive it.
     */
    private static void toRoom(String roomId, String text, JSONObject extras) {
        toRoom(roomId, "admin", text, extras);
    }

    /** The backend's message to a chat room from its account (the mall's lives hear "administrator"). */
    private static void toRoom(String roomId, String from, String text, JSONObject extras) {
        Map<String, String> values = new HashMap<>();
        for (String k : extras.keySet()) {
            values.put(k, extras.getString(k));
        }
        ImServer.get().sendToRoom(Long.parseLong(roomId), from, text, values);
    }

    /** A viewer's comment: stored with the live's comments, then said in the live's chat room. */
    private JSONObject liveComment(Map<String, String> params) {
        JSONObject live = lives().getJSONObject(params.get("id"));
        if (live == null) {
            return result(201, "直播不存在", null);
        }
        JSONObject answer = write(store.getJSONObject("writes").getJSONObject("api.php/Live/do_live_comment"), params);
        if (answer.getIntValue("status") == 200) {
            JSONObject comment = answer.getJSONObject("data").fluentPut("type", "comment_live");
            comment.fluentPut("msg", comment.getString("content")).fluentPut("user_name", comment.getString("name"))
                    .fluentPut("user_icon", comment.getString("icon"))
                    .fluentPut("is_anchor", live.getString("user_id").equals(comment.getString("user_id")) ? "1" : "0");
            toRoom(live.getString("chat_roomid"), comment.getString("msg"), new JSONObject(true).fluentPut("type", "comment_live")
                    .fluentPut("user_id", comment.getString("user_id")).fluentPut("user_name", comment.getString("user_name"))
                    .fluentPut("user_icon", comment.getString("user_icon")).fluentPut("msg", comment.getString("msg"))
                    .fluentPut("is_anchor", comment.getString("is_anchor")).fluentPut("createtime", comment.getString("createtime")));
        }
        return answer;
    }

    /** A gift sent in a live: the live's pearls grow by what it cost, and its chat room shows it with the new total. */
    private void liveGift(JSONObject user, JSONObject gift, int count, Map<String, String> params) {
        JSONObject live = "live".equals(params.get("type")) ? lives().getJSONObject(params.get("iid")) : null;
        if (live == null) {
            return;
        }
        int pearls = live.getIntValue("pear_num") + gift.getIntValue("price") * count;
        live.put("pear_num", String.valueOf(pearls));
        toRoom(live.getString("chat_roomid"), "送出" + gift.getString("title"), new JSONObject(true).fluentPut("type", "send_gift")
                .fluentPut("user_id", user.getString("id")).fluentPut("user_name", user.getString("name"))
                .fluentPut("user_icon", user.getString("icon")).fluentPut("gift_id", gift.getString("id"))
                .fluentPut("gift_title", gift.getString("title")).fluentPut("gift_img", gift.getString("img"))
                .fluentPut("gift_price", gift.getString("price")).fluentPut("sum_price", String.valueOf(pearls))
                .fluentPut("live_id", live.getString("id")));
    }

    /** The intro tab: the live's posts (id), newest first, one page from the post after last_id; last_id is the page's last. */
    private JSONObject livePosts(Map<String, String> params) {
        JSONObject entry = store.getJSONObject("lists").getJSONObject("api.php/Live/live_detail_list");
        String lastId = params.get("last_id");
        JSONArray posts = new JSONArray();
        boolean after = lastId == null || lastId.isEmpty();
        for (Object o : entry.getJSONArray("items")) {
            JSONObject post = (JSONObject) o;
            if (post.getString("live_id").equals(params.get("id"))) {
                if (after && posts.size() < entry.getIntValue("size")) {
                    posts.add(post);
                }
                after = after || post.getString("id").equals(lastId);
            }
        }
        return result(200, "ok", posts).fluentPut("last_id", posts.isEmpty() ? "" : posts.getJSONObject(posts.size() - 1).getString("id"));
    }

    /** The goods tab: the goods added to the live, newest first. */
    private JSONObject liveGoods(String liveId) {
        JSONObject live = lives().getJSONObject(liveId);
        if (live == null) {
            return result(201, "直播不存在", null);
        }
        JSONArray out = new JSONArray();
        for (Object o : kept(live, "goods")) {
            out.add(goodsMessage((JSONObject) o));
        }
        return result(200, "ok", out);
    }

    private static JSONObject goodsMessage(JSONObject goods) {
        return new JSONObject(true).fluentPut("goods_id", goods.getString("id")).fluentPut("goods_name", goods.getString("name"))
                .fluentPut("goods_price", goods.getString("price")).fluentPut("goods_img", goods.getString("img"))
                .fluentPut("stock", goods.getString("stock")).fluentPut("origin_price", goods.getString("origin_price"));
    }

    /**
     * The anchor adds one of the goods they have published (approved, in stock) to their live: it joins the live's
     * goods, and the chat room shows it on the goods tab and as the goods on show.
     */
    private JSONObject addGoodsToLive(Map<String, String> params) {
        JSONObject live = lives().getJSONObject(params.get("live_id"));
        JSONObject owner = live == null ? null : users().getJSONObject(live.getString("user_id"));
        JSONObject goods = null;
        for (Object o : owner == null ? new JSONArray() : kept(owner, "send_goods")) {
            goods = ((JSONObject) o).getString("id").equals(params.get("goods_id")) ? (JSONObject) o : goods;
        }
        if (goods == null || goods.getIntValue("check_status") != 1 || goods.getIntValue("stock") < 1) {
            return result(201, "该商品不能添加到直播", null);
        }
        for (Object o : kept(live, "goods")) {
            if (((JSONObject) o).getString("id").equals(goods.getString("id"))) {
                return result(201, "该商品已在直播间", null);
            }
        }
        JSONObject added = new JSONObject(true);
        added.putAll(goods);
        kept(live, "goods").add(0, added.fluentPut("user_id", owner.getString("id")));
        toRoom(live.getString("chat_roomid"), goods.getString("name"), goodsMessage(goods).fluentPut("type", "live_add_goods"));
        toRoom(live.getString("chat_roomid"), goods.getString("name"), goodsMessage(goods).fluentPut("type", "live_goods"));
        return result(200, "添加成功", null);
    }

    /** The anchor takes the goods on show (one of the live's goods) off the screens in the chat room. */
    private JSONObject revokeGoods(Map<String, String> params) {
        for (Object o : lives().values()) {
            JSONObject live = (JSONObject) o;
            if (live.getString("chat_roomid").equals(params.get("chat_roomid"))) {
                for (Object g : kept(live, "goods")) {
                    if (((JSONObject) g).getString("id").equals(params.get("goods_id"))) {
                        toRoom(live.getString("chat_roomid"), "撤回商品", new JSONObject(true).fluentPut("type", "revoke_goods")
                                .fluentPut("goods_id", params.get("goods_id")));
                        return result(200, "已撤回", null);
                    }
                }
            }
        }
        return result(201, "该商品不在直播间", null);
    }

    /** The owner deletes an upcoming live or a replay: it leaves the live's detail and the live tab's lists. */
    private JSONObject deleteLive(Map<String, String> params) {
        String id = params.get("id");
        JSONObject live = lives().getJSONObject(id);
        if (live == null) {
            return result(201, "直播不存在", null);
        }
        if (!live.getString("user_id").equals(params.get("user_id"))) {
            return result(201, "只能删除自己的直播", null);
        }
        if (!"0".equals(live.getString("status")) && !"3".equals(live.getString("status"))) {
            return result(201, "直播中或回放生成中不能删除", null);
        }
        lives().remove(id);
        for (String path : new String[]{"lives/1/get_will_live", "lives/1/get_living_and_lived"}) {
            list(path).removeIf(o -> id.equals(((JSONObject) o).getString("id")));
        }
        return result(200, "删除成功", null);
    }

    private JSONObject changePassword(Map<String, String> params) {
        String phone = params.get("phone");
        String code = params.get("phone_code");
        if (phone == null || code == null || !code.equals(codes.get(phone))) {
            return result(201, "验证码错误", null);
        }
        for (String id : users().keySet()) {
            JSONObject user = users().getJSONObject(id);
            if (phone.equals(user.getString("phone"))) {
                codes.remove(phone);
                user.put("password", params.get("password"));
                return result(200, "密码修改成功", null);
            }
        }
        return result(201, "该手机号未注册", null);
    }

    /** Content (type 0: feed items whose title holds the word) or users (type 1: whose name holds it). */
    private JSONObject search(Map<String, String> params) {
        String word = params.getOrDefault("search", "");
        JSONArray found = new JSONArray();
        if ("1".equals(params.get("type"))) {
            found = named(word);
        } else {
            for (String list : new String[]{"api.php/Index/get_recommend_0612", "api.php/Index/getlist_categorydata"}) {
                for (Object item : store.getJSONObject("lists").getJSONObject(list).getJSONArray("items")) {
                    String title = ((JSONObject) item).getString("title");
                    if (title != null && title.contains(word)) {
                        found.add(item);
                    }
                }
            }
        }
        return page(new JSONObject().fluentPut("items", found), params);
    }

    /** The users whose name holds the word. */
    private JSONArray named(String word) {
        JSONArray found = new JSONArray();
        for (Object user : users().values()) {
            if (((JSONObject) user).getString("name").contains(word)) {
                found.add(user);
            }
        }
        return found;
    }

    private JSONObject write(JSONObject entry, Map<String, String> params) {
        for (Object field : entry.getJSONArray("required")) {
            String value = params.get((String) field);
            if (value == null || value.trim().isEmpty()) {
                return result(201, "内容不能为空", null);
            }
        }
        JSONObject item = new JSONObject(true);
        item.put("id", String.valueOf(nextId.incrementAndGet()));
        if (entry.containsKey("defaults")) {
            item.putAll(entry.getJSONObject("defaults"));
        }
        item.putAll(params);
        item.remove("sign");
        JSONObject user = users().getJSONObject(params.get("user_id"));
        if (user != null) {
            item.put("user", author(user));
            item.put("name", user.getString("name"));
            item.put("icon", user.getString("icon"));
            item.put("user_type", user.getString("type"));
        }
        item.put("createtime", String.valueOf(System.currentTimeMillis() / 1000));
        JSONArray list = store.getJSONObject("lists").getJSONObject(entry.getString("list")).getJSONArray("items");
        list.add(0, item);
        String counted = entry.getString("count");
        if (counted != null) {
            count(counted.replace("_id", ""), params.get(counted), "count_comment", filter(list, counted, params).size());
        }
        return counted == null ? result(200, "ok", item)
                : result(200, "评论成功", item).fluentPut("count_comment", filter(list, counted, params).size());
    }

    /**
     * One page of a list: the mall's pages count from 1, the other hosts' from 0, where the answer's "pid" is the
     * next page ("" after the last one). An entry's "size" overrides the page size.
     */
    private JSONObject page(JSONObject entry, Map<String, String> params) {
        JSONArray items = filter(entry.getJSONArray("items"), entry.getString("key"), params);
        boolean mall = "mall".equals(entry.getString("shape"));
        int first = mall ? 1 : 0;
        int page = first;
        try {
            page = Math.max(first, Integer.parseInt(params.getOrDefault("page", String.valueOf(first))));
        } catch (NumberFormatException ignored) {
            // a missing or malformed page is the first one
        }
        int size = entry.getIntValue("size") > 0 ? entry.getIntValue("size") : PAGE_SIZE;
        int from = Math.min(items.size(), (page - first) * size);
        int to = Math.min(items.size(), from + size);
        JSONArray slice = new JSONArray(items.subList(from, to));
        if (mall) {
            String lastId = slice.isEmpty() ? "" : slice.getJSONObject(slice.size() - 1).getString("id");
            return result(200, "ok", new JSONObject(true).fluentPut("last_id", lastId)
                    .fluentPut("remain_count", String.valueOf(items.size() - to)).fluentPut("results", slice));
        }
        return result(200, "ok", slice).fluentPut("pid", to < items.size() ? String.valueOf(page + 1) : "");
    }

    /** A stored object; an entry's "paged" names a list field of it that is answered one page at a time. */
    private JSONObject object(JSONObject entry, Map<String, String> params) {
        String key = entry.getString("key");
        Object value = key == null ? entry.get("item") : entry.getJSONObject("items").get(params.get(key));
        String paged = entry.getString("paged");
        if (value != null && paged != null) {
            JSONObject copy = new JSONObject(true);
            copy.putAll((JSONObject) value);
            JSONObject items = new JSONObject().fluentPut("items", copy.getJSONArray(paged)).fluentPut("size", entry.get("size"));
            value = copy.fluentPut(paged, page(items, params).get("data"));
        }
        return value == null ? result(404, "不存在", null) : result(200, "ok", value);
    }

    private static JSONArray filter(JSONArray items, String key, Map<String, String> params) {
        if (key == null || params.get(key) == null) {
            return items;
        }
        JSONArray out = new JSONArray();
        for (Object o : items) {
            if (params.get(key).equals(((JSONObject) o).getString(key))) {
                out.add(o);
            }
        }
        return out;
    }

    private static boolean matches(String template, String path, Map<String, String> params) {
        String[] t = template.split("/");
        String[] p = path.split("/");
        if (t.length != p.length) {
            return false;
        }
        Map<String, String> found = new HashMap<>();
        for (int i = 0; i < t.length; i++) {
            if (t[i].startsWith("{") && t[i].endsWith("}")) {
                found.put(t[i].substring(1, t[i].length() - 1), p[i]);
            } else if (!t[i].equals(p[i])) {
                return false;
            }
        }
        params.putAll(found);
        return true;
    }

    private static JSONObject result(int status, String message, Object data) {
        JSONObject result = new JSONObject(true).fluentPut("status", status).fluentPut("message", message);
        if (data != null) {
            result.put("data", data);
        }
        return result;
    }

    private static void parseForm(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the server alone: java backend.BackendServer [port]. */
    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8780);
        System.out.println("backend stand-in on http://" + backend.host() + "/");
    }
}
