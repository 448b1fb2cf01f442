/*
 * Models one live-room message. It is either read from incoming JSON by parse, which unwraps the
 * extras object of a LiveMessageContent, or built for the current user by the creat* factories.
 * The object factories all start from creatMyData, which takes the sender name and, for a
 * logged-in session only, the user id from UserSession; each then sets type and msg. The map
 * factories instead build bare HashMaps whose keys (type, msg, user_name, user_id) mirror this
 * class's field names. Several numbers are stored as strings and converted in their getters, so
 * createtime, is_recommend and stock are set as strings but read as long or int.
 */
package com.rennonix.hailive.bean.live;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.rennonix.hailive.util.ParseUtils;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.UserSession;

import java.util.HashMap;
import java.util.List;

/**
 * 直播中评论实体类
 */
public class LiveCommentData {
    /**
     * Most fields are strings even when they hold numbers; where a number is needed, the getter
     * converts the stored text on every call.
     */
    private String live_id;
    private String chat_roomId;
    private String createtime;
    private String icon;
    private String id;
    private String top;
    private String type;
    private String name;
    private String is_recommend;
    private String user_icon;
    private String user_name;
    private String msg;
    private String content;
    private String user_id;
    private String live_status;
    private String user_type;

    /**
     * count_zan, is_anchor and sham_view are held as int and returned unchanged, unlike the
     * string-backed numbers above.
     */
    private int count_zan;
    private int is_anchor;
    private String gift_id;
    /**
     * giftImg and gift_img are two separate fields with separate accessors, so setting one leaves
     * the other untouched.
     */
    private String giftImg;
    private String gift_title;
    private String gift_price;
    private String gift_percentage;
    private String gift_img;
    private String goods_price;
    private String origin_price;
    private String goods_id;
    private String goods_img;
    private String goods_name;
    private String stock;
    private String msgType;
    private String images;
    private int sham_view;
    private String sum_price;
    public int group = 1;

    /**
     * LIVER_ENTER_FOREGROUND is the type value that creatBackMessage puts in its map.
     */
    public static final String UPDATE_MATCH_INFO = "update_match_info";
    public static final String UPDATE_MATCH_DATA = "update_match_data";
    public static final String UPDATE_MATCH_GAME_DATA = "update_match_game_data";
    public static final String UPDATE_MATCH_GAME_INFO = "update_match_game_info";
    public static final String LIVE_ADD_GOODS = "live_add_goods";
    public static final String LIVER_ENTER_FOREGROUND = "liver_enter_foreground";

    /**
     * 进入直播间
     */
    public static final String TYPE_INTO_ROOM = "into_room";
    /**
     * 直播间评论
     */
    public static final String TYPE_COMMENT_LIVE = "comment_live";
    /**
     * 离开直播间
     */
    public static final String TYPE_LEAVE_ROOM = "leave_room";
    public static final String TYPE_LIVE_END = "live_end";
    public static final String TYPE_LIVE_START = "live_start";
    public static final String TYPE_LIVE_STOP = "live_stop";
    public static final String TYPE_LIVE_DETAIL = "live_detail_new";
    public static final String TYPE_LIVE_GOODS = "live_goods";

    public static final String TYPE_SHAM_VIEW = "sham_view_msg_type";
    public static final String TYPE_EMOJI = "emoji";
    public static final String TYPE_REVOKE_GOODS = "revoke_goods";
    /**
     * 赠送礼物
     */
    public static final String TYPE_SEND_GIFT = "send_gift";
    /**
     * 点赞
     */
    public static final String TYPE_ZAN_LIVE = "zan_live";
    /**
     * 关注主播
     */
    public static final String TYPE_FOLLOW_LIVE = "follow";

    /**
     * This is the base for the object factories. The sender name is the session nickname, or the
     * literal "我" when that nickname is empty. user_id is filled only for a logged-in session, so
     * a guest's message keeps user_id null, and type and msg stay unset until the caller sets
     * them.
     */
    public static LiveCommentData creatMyData() {
        LiveCommentData data = new LiveCommentData();
        data.setUser_name(StringUtils.isEmpty(UserSession.getNickName()) ? "我" : UserSession.getNickName());
        if (!UserSession.isLoggedIn()) {
            return data;
        }
        data.setUser_id(UserSession.getUserId());
        return data;
    }

    /**
     * 用户进入直播间
     *
     * @return 进入直播间的消息
     */
    public static LiveCommentData creatIntoData() {
        // This overwrites the name creatMyData chose. A logged-in user gets the nickname exactly
        // as UserSession returns it, without the "我" fallback. A guest gets the "有新游客" placeholder
        // instead of "我".
        LiveCommentData data = creatMyData();
        data.setType(LiveCommentData.TYPE_INTO_ROOM);
        data.setUser_name(UserSession.isLoggedIn() ? UserSession.getNickName() : "有新游客");
        data.setMsg("进入了直播间");
        return data;
    }

    /**
     * 我发表评论
     *
     * @param msg       评论内容
     * @param is_anchor 是否是主播
     * @return 用户的评论
     */
    public static LiveCommentData creatMyCommentData(String msg, boolean is_anchor) {
        // The flag is stored as 1 or 0 through setAnchor, so isAnchor on the result returns the
        // boolean passed in.
        LiveCommentData data = creatMyData();
        data.setType(LiveCommentData.TYPE_COMMENT_LIVE);
        data.setMsg(msg);
        data.setAnchor(is_anchor);
        return data;
    }


    /**
     * This map-form message carries only the type key and no sender fields.
     */
    public static HashMap<String, String> creatBackMessage() {
        HashMap<String, String> data = new HashMap<>();
        data.put("type", LIVER_ENTER_FOREGROUND);
        return data;
    }

    /**
     * 我关注了直播
     *
     * @return 关注信息
     */
    public static LiveCommentData creatMyFollowData() {
        // It uses the same creatMyData base as the other object factories, typed as a follow with
        // a fixed message text.
        LiveCommentData data = creatMyData();
        data.setType(LiveCommentData.TYPE_FOLLOW_LIVE);
        data.setMsg("关注了主播");
        return data;
    }

    /**
     * This is the map counterpart of creatMyFollowData. It puts user_id and user_name straight
     * from UserSession, with no login check and no default name.
     */
    public static HashMap<String, String> creatMyFollowMessage() {
        HashMap<String, String> data = new HashMap<>();
        data.put("user_id", UserSession.getUserId());
        data.put("user_name", UserSession.getNickName());
        data.put("type", LiveCommentData.TYPE_FOLLOW_LIVE);
        data.put("msg", "关注了主播");
        return data;
    }

    /**
     * It uses the same keys as the no-argument version, with the count appended to msg after a
     * plus sign; a count of 3 gives the fixed text followed by "+3".
     */
    public static HashMap<String, String> creatMyFollowMessage(int count) {
        HashMap<String, String> data = new HashMap<>();
        data.put("user_id", UserSession.getUserId());
        data.put("user_name", UserSession.getNickName());
        data.put("type", LiveCommentData.TYPE_FOLLOW_LIVE);
        data.put("msg", "关注了主播+" + count);
        return data;
    }

    /**
     * This is the map counterpart of creatIntoData and makes the same logged-in versus guest name
     * choice, but it adds no user_id key.
     */
    public static HashMap<String, String> creatIntoMessage() {
        HashMap<String, String> data = new HashMap<>();
        data.put("type", LiveCommentData.TYPE_INTO_ROOM);
        data.put("user_name", UserSession.isLoggedIn() ? UserSession.getNickName() : "有新游客");
        data.put("msg", "进入了直播间");
        return data;
    }

    /**
     * The map carries just type and the emoji as msg, with no sender keys.
     */
    public static HashMap<String, String> creatMyEmojiMessage(String emoji) {
        HashMap<String, String> data = new HashMap<>();
        data.put("type", LiveCommentData.TYPE_EMOJI);
        data.put("msg", emoji);
        return data;
    }

    /**
     * 解析消息体中的 extras，失败时返回 null
     */
    public static LiveCommentData parse(String json) {
        // Any exception thrown while parsing or unwrapping is swallowed and reported as null. A
        // body without an extras object also gives null, so callers must check the result.
        try {
            return JSON.parseObject(json, LiveMessageContent.class).getExtras();
        } catch (Exception e) {
            return null;
        }
    }


    public String getChat_roomId() {
        return chat_roomId;
    }


    public String getContent() {
        return content;
    }


    public int getCount_zan() {
        return count_zan;
    }


    /**
     * createtime is kept as the received string and converted through ParseUtils.parseLongSafe on
     * each call.
     */
    public long getCreatetime() {
        return ParseUtils.parseLongSafe(createtime);
    }


    public String getGift_id() {
        return gift_id;
    }


    public String getGift_img() {
        return gift_img;
    }


    public String getGift_price() {
        return gift_price;
    }


    public String getGift_title() {
        return gift_title;
    }


    public String getGoods_id() {
        return goods_id;
    }


    public String getGoods_img() {
        return goods_img;
    }


    public String getGoods_name() {
        return goods_name;
    }


    public String getGoods_price() {
        return goods_price;
    }


    public String getIcon() {
        return icon;
    }


    public String getId() {
        return id;
    }

    /**
     * images holds JSON array text, which is parsed into a new list on each call. When parsing
     * throws, the stack trace is printed and null is returned.
     */
    public List<String> getImages() {
        try {
            return JSON.parseArray(images, String.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public int getIs_anchor() {
        return is_anchor;
    }


    /**
     * is_recommend is stored as a string and converted to int on each read.
     */
    public int getIs_recommend() {
        return ParseUtils.parseIntSafe(is_recommend);
    }

    public String getLive_id() {
        return live_id;
    }


    public String getLive_status() {
        return live_status;
    }

    /**
     * Long.parseLong is used directly, so a null, blank or non-numeric id such as "12a" throws;
     * the exception is printed and 0 is returned.
     */
    public long getLongGiftId() {
        try {
            return Long.parseLong(gift_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    public String getMsg() {
        return msg;
    }

    public String getMsgType() {
        // This never returns null: a null or empty msgType becomes the empty string, so callers
        // can compare the result without a null check.
        return TextUtils.isEmpty(msgType) ? "" : msgType;
    }

    public String getName() {
        return name;
    }


    public String getOrigin_price() {
        return origin_price;
    }


    public int getSham_view() {
        return sham_view;
    }

    /**
     * stock arrives as a string and is converted to int per call.
     */
    public int getStock() {
        return ParseUtils.parseIntSafe(stock);
    }


    public String getSum_price() {
        return sum_price;
    }


    public String getTop() {
        return top;
    }


    public String getType() {
        return type;
    }


    public String getUser_icon() {
        return user_icon;
    }


    public String getUser_id() {
        return user_id;
    }


    public String getUser_name() {
        return user_name;
    }


    public String getUser_type() {
        return user_type;
    }

    /**
     * Only the exact value 1 counts as anchor; 0, 2 or any other value gives false.
     */
    public boolean isAnchor() {
        return is_anchor == 1;
    }

    /**
     * It writes 1 or 0, the two values isAnchor tells apart.
     */
    public void setAnchor(boolean anchor) {
        if (anchor) {
            is_anchor = 1;
        } else {
            is_anchor = 0;
        }

    }

    public void setChat_roomId(String chat_roomId) {
        this.chat_roomId = chat_roomId;
    }

    public void setContent(String content) {
        this.content = content;
    }


    public void setCount_zan(int count_zan) {
        this.count_zan = count_zan;
    }

    /**
     * It takes the raw string, which getCreatetime converts when read.
     */
    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getGiftImg() {
        return giftImg;
    }

    public void setGiftImg(String giftImg) {
        this.giftImg = giftImg;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public void setGift_img(String gift_img) {
        this.gift_img = gift_img;
    }

    public void setGift_price(String gift_price) {
        this.gift_price = gift_price;
    }

    public void setGift_title(String gift_title) {
        this.gift_title = gift_title;
    }

    public String getGift_percentage() {
        return gift_percentage;
    }

    public void setGift_percentage(String gift_percentage) {
        this.gift_percentage = gift_percentage;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setIs_anchor(int is_anchor) {
        this.is_anchor = is_anchor;
    }

    public void setIs_recommend(String is_recommend) {
        this.is_recommend = is_recommend;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public void setLive_status(String live_status) {
        this.live_status = live_status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrigin_price(String origin_price) {
        this.origin_price = origin_price;
    }

    public void setSham_view(int sham_view) {
        this.sham_view = sham_view;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public void setSum_price(String sum_price) {
        this.sum_price = sum_price;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser_icon(String user_icon) {
        this.user_icon = user_icon;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

}
