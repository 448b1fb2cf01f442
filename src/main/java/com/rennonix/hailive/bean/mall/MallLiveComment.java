/*
 * Represents one message from a live-stream channel, decoded from a JSON envelope whose extras
 * object carries these fields. The type string tells which kind of message it is and is compared
 * against the TYPE_ constants. Ids, count, status and user id are kept as strings and parsed to
 * int by their getters, while goods_count stays a string.
 */
package com.rennonix.hailive.bean.mall;

import com.alibaba.fastjson.JSON;
import com.rennonix.hailive.util.ParseUtils;

public class MallLiveComment {

    private String user_name;
    private String user_id;
    private String content;
    private String type;
    private String goods_count;
    /**
     * These constants are the literal strings matched against the type field; compare with equals,
     * since type is a plain String.
     */
    public static final String TYPE_COMMENT = "comment"; // 普通消息
    public static final String TYPE_BUY = "buy"; // 购买
    public static final String TYPE_LIVE_END = "live_end"; // 直播结束
    public static final String TYPE_VIEWER = "viewer"; // 在线人数
    public static final String TYPE_LIVE_STOP = "live_stop"; // 直播暂停
    public static final String TYPE_EXPLAIN = "explain"; // 讲解
    public static final String TYPE_GOODS_COUNT = "goods_count"; // 商品数量

    /**
     * 购买消息字段
     */
    private String live_time; // 直播时间
    private String id;
    private String name;
    private String thumb;
    private String price;
    private String count;
    private String status; // 商品状态

    private String reason;


    /**
     * Decodes the whole message as a MallLiveMessage and returns its extras. Any exception is
     * swallowed and turned into null, whether it comes from malformed JSON or from calling
     * getExtras when no object was produced. A message with no extras also gives null, so callers
     * must check before use.
     */
    public static MallLiveComment parse(String cusMessage) {
        try {
            return JSON.parseObject(cusMessage, MallLiveMessage.class).getExtras();
        } catch (Exception e) {
            return null;
        }
    }

    public String getContent() {
        return content;
    }

    /**
     * count is parsed to int here, while goods_count is returned unparsed; the two are separate
     * fields.
     */
    public int getCount() {
        return ParseUtils.parseIntSafe(count);
    }

    public String getGoods_count() {
        return goods_count;
    }

    public int getId() {
        return ParseUtils.parseIntSafe(id);
    }

    public String getLive_time() {
        return live_time;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getReason() {
        return reason;
    }

    public int getStatus() {
        return ParseUtils.parseIntSafe(status);
    }

    public String getThumb() {
        return thumb;
    }

    public String getType() {
        return type;
    }

    public int getUser_id() {
        return ParseUtils.parseIntSafe(user_id);
    }

    public String getUser_name() {
        return user_name;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setGoods_count(String goods_count) {
        this.goods_count = goods_count;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLive_time(String live_time) {
        this.live_time = live_time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
