/*
 * Describes one live broadcast: its host, chat room, stream URLs, shop, review state and the goods
 * shown in it. Most values are held as strings. The getters for chat_room_id, id, count,
 * live_status, on_sale and ver_hor convert them through ParseUtils on each call, while the rest
 * are returned as stored. The LIVE_STATUS_ constants name the int values getLive_status returns.
 */
package com.rennonix.hailive.bean.mall;

import com.rennonix.hailive.util.ParseUtils;

import java.io.Serializable;
import java.util.List;

public class LiveInfo implements Serializable {

    private String avator;
    private String chat_room_id;
    private String id;
    private String is_delete;
    private String live_time;
    private String name;
    private String user_id;
    private String title;
    private String create_at;
    private String update_at;
    private String play_url;
    private String publish_url;
    private String shop_avator;
    private String shop_id;
    private String shop_name;
    private String on_sale;
    private String count;
    private String live_status;
    private String goods_count;
    private String stop_reason;
    private String mp4_url;
    private String check_status;
    private String share_qr;
    private String ver_hor;
    /**
     * Java serialization of this object also writes the goods list and the goods_explain object,
     * so their classes must be serializable when these fields are non-null.
     */
    private List<MallGoods> goods_array;
    private MallLiveComment goods_explain;
    /**
     * Status codes 0 to 5 are matched against getLive_status; for example, a live_status of "4"
     * reads back as 4, which is LIVE_STATUS_PALYBACK.
     */
    public static final int LIVE_STATUS_SHENHE = 0;
    public static final int LIVE_STATUS_LIVEING = 1;
    public static final int LIVE_STATUS_OVER = 2;//直播结束
    public static final int LIVE_STATUS_MAKEING_PALYBACK = 3;
    public static final int LIVE_STATUS_PALYBACK = 4;

    public static final int LIVE_STATUS_STOP = 5;

    public String getAvator() {
        return avator;
    }

    /**
     * chat_room_id is stored as a string and returned as long, while the setter takes the string
     * form.
     */
    public long getChat_room_id() {
        return ParseUtils.parseLongSafe(chat_room_id);
    }

    public String getCheck_status() {
        return check_status;
    }

    public int getCount() {
        return ParseUtils.parseIntSafe(count);
    }

    public String getCreate_at() {
        return create_at;
    }

    /**
     * Returns the stored list itself, so changes made through it affect this object.
     */
    public List<MallGoods> getGoods_array() {
        return goods_array;
    }

    /**
     * goods_count stays a string while count is converted to int; the two are separate fields.
     */
    public String getGoods_count() {
        return goods_count;
    }

    public MallLiveComment getGoods_explain() {
        return goods_explain;
    }

    /**
     * id is also string-backed and returned as int.
     */
    public int getId() {
        return ParseUtils.parseIntSafe(id);
    }

    public String getIs_delete() {
        return is_delete;
    }

    /**
     * Converts the stored string on each call, giving a value to compare with the LIVE_STATUS_
     * constants above.
     */
    public int getLive_status() {
        return ParseUtils.parseIntSafe(live_status);
    }

    public String getLive_time() {
        return live_time;
    }

    public String getMp4_url() {
        return mp4_url;
    }

    public String getName() {
        return name;
    }

    public int getOn_sale() {
        return ParseUtils.parseIntSafe(on_sale);
    }

    public String getPlay_url() {
        return play_url;
    }

    public String getPublish_url() {
        return publish_url;
    }

    public String getShare_qr() {
        return share_qr;
    }

    public String getShop_avator() {
        return shop_avator;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getStop_reason() {
        return stop_reason;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdate_at() {
        return update_at;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * ver_hor is converted to int on each read, while its string form is kept as received.
     */
    public int getVer_hor() {
        return ParseUtils.parseIntSafe(ver_hor);
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    /**
     * Takes the string form that getChat_room_id parses to long.
     */
    public void setChat_room_id(String chat_room_id) {
        this.chat_room_id = chat_room_id;
    }

    public void setCheck_status(String check_status) {
        this.check_status = check_status;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public void setGoods_array(List<MallGoods> goods_array) {
        this.goods_array = goods_array;
    }

    public void setGoods_count(String goods_count) {
        this.goods_count = goods_count;
    }

    public void setGoods_explain(MallLiveComment goods_explain) {
        this.goods_explain = goods_explain;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }

    /**
     * Takes the raw status string, which getLive_status converts for comparison with the
     * LIVE_STATUS_ constants.
     */
    public void setLive_status(String live_status) {
        this.live_status = live_status;
    }

    public void setLive_time(String live_time) {
        this.live_time = live_time;
    }

    public void setMp4_url(String mp4_url) {
        this.mp4_url = mp4_url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOn_sale(String on_sale) {
        this.on_sale = on_sale;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    public void setPublish_url(String publish_url) {
        this.publish_url = publish_url;
    }

    public void setShare_qr(String share_qr) {
        this.share_qr = share_qr;
    }

    public void setShop_avator(String shop_avator) {
        this.shop_avator = shop_avator;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public void setStop_reason(String stop_reason) {
        this.stop_reason = stop_reason;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdate_at(String update_at) {
        this.update_at = update_at;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setVer_hor(String ver_hor) {
        this.ver_hor = ver_hor;
    }
}
