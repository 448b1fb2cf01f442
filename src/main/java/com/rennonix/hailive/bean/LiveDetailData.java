/*
 * Models one detailed record that can be written with Java serialization, combining text fields,
 * int counters, a nested ShareBean and UserBean and a list of GoodsBean entries. Several fields
 * are stored as text but read as numbers: group_id through ParseUtils.parseLongSafe, and
 * if_show_formation, if_show_match_data, stream_type, tv_type and zan through
 * ParseUtils.parseIntSafe, each parsed again on every call. The status field is raw text meant to
 * be compared with the five LIVE_STATUS_ constants, and GoodsBean is a nested Serializable type so
 * the goods list can be written with its owner.
 */
package com.rennonix.hailive.bean;

import com.rennonix.hailive.util.ParseUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable means each non-transient field's runtime value must itself be
 * serializable when the object is written, or ObjectOutputStream throws NotSerializableException.
 */
public class LiveDetailData implements Serializable{

    private String chat_roomid;
    private int collect;
    private int count_collect;
    private int count_comment;
    private String count_share;
    private int count_zan;
    private String createtime;
    private String end_time;
    private String group_id;
    private String hdl_url;
    private String hls_url;
    private String id;
    private String img;
    private String match_id;
    private String orientation;
    /**
     * sham_view has two readers: getSham_view returns the raw text and getIntSham_view parses it,
     * so both always reflect the single stored value.
     */
    private String sham_view;
    private ShareBean share;
    private String start_time;
    /**
     * Compared against the LIVE_STATUS_ string constants; since both sides are Strings, use
     * equals, as == tests identity rather than content.
     */
    private String status;
    private String status_text;
    private String stream_type;
    private String title;
    private int follow;
    private String if_recommend;
    private String tv_type;
    private String tv_stream;
    private String if_show_formation;
    private String if_show_match_data;

    private UserBean user;
    private String user_id;
    private String zan;
    private String url;
    private String type;
    /**
     * The list reference passed to setGoods is kept as is; its elements are GoodsBean objects,
     * which implement Serializable so they can be written along with this object.
     */
    private List<GoodsBean> goods;

    /**
     * Status codes "0" through "4" as Strings, matching the type of the status field so they can
     * be compared directly with getStatus().
     */
    public static final String LIVE_STATUS_PREVIEW = "0";
    public static final String LIVE_STATUS_LIVEING = "1";
    public static final String LIVE_STATUS_MAKEING_PALYBACK = "2";
    public static final String LIVE_STATUS_PALYBACK = "3";
    public static final String LIVE_STATUS_READY = "4";


    public String getChat_roomid() {
        return chat_roomid;
    }

    public int getCollect() {
        return collect;
    }

    public int getCount_collect() {
        return count_collect;
    }

    public int getCount_comment() {
        return count_comment;
    }

    public String getCount_share() {
        return count_share;
    }

    public int getCount_zan() {
        return count_zan;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getEnd_time() {
        return end_time;
    }

    public int getFollow() {
        return follow;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    /**
     * The only getter here that reads through parseLongSafe and returns long rather than int.
     */
    public long getGroup_id() {
        return ParseUtils.parseLongSafe(group_id);
    }

    public String getHdl_url() {
        return hdl_url;
    }

    public String getHls_url() {
        return hls_url;
    }

    public String getId() {
        return id;
    }

    public String getIf_recommend() {
        return if_recommend;
    }

    public int getIf_show_formation() {
        return ParseUtils.parseIntSafe(if_show_formation);
    }

    public int getIf_show_match_data() {
        return ParseUtils.parseIntSafe(if_show_match_data);
    }

    public String getImg() {
        return img;
    }

    public int getIntSham_view() {
        return ParseUtils.parseIntSafe(sham_view);
    }

    public String getMatch_id() {
        return match_id;
    }

    public String getOrientation() {
        return orientation;
    }

    public String getSham_view() {
        return sham_view;
    }

    public ShareBean getShare() {
        return share;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getStatus() {
        return status;
    }

    public String getStatus_text() {
        return status_text;
    }

    /**
     * Stored as text but read as int through ParseUtils, so the getter and setter types differ and
     * copying the value to another record means passing it back as a String.
     */
    public int getStream_type() {
        return ParseUtils.parseIntSafe(stream_type);
    }

    public String getTitle() {
        return title;
    }

    public String getTv_stream() {
        return tv_stream;
    }

    /**
     * tv_type is parsed to int while tv_stream beside it is returned as raw text.
     */
    public int getTv_type() {
        return ParseUtils.parseIntSafe(tv_type);
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public UserBean getUser() {
        return user;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * getZan parses the zan text while getCount_zan returns a separate int field; this class never
     * keeps the two in step.
     */
    public int getZan() {
        return ParseUtils.parseIntSafe(zan);
    }

    public void setChat_roomid(String chat_roomid) {
        this.chat_roomid = chat_roomid;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    public void setCount_collect(int count_collect) {
        this.count_collect = count_collect;
    }

    public void setCount_comment(int count_comment) {
        this.count_comment = count_comment;
    }

    public void setCount_share(String count_share) {
        this.count_share = count_share;
    }

    public void setCount_zan(int count_zan) {
        this.count_zan = count_zan;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setHdl_url(String hdl_url) {
        this.hdl_url = hdl_url;
    }

    public void setHls_url(String hls_url) {
        this.hls_url = hls_url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIf_recommend(String if_recommend) {
        this.if_recommend = if_recommend;
    }

    public void setIf_show_formation(String if_show_formation) {
        this.if_show_formation = if_show_formation;
    }

    public void setIf_show_match_data(String if_show_match_data) {
        this.if_show_match_data = if_show_match_data;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public void setSham_view(String sham_view) {
        this.sham_view = sham_view;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public void setStream_type(String stream_type) {
        this.stream_type = stream_type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTv_stream(String tv_stream) {
        this.tv_stream = tv_stream;
    }

    public void setTv_type(String tv_type) {
        this.tv_type = tv_type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setZan(String zan) {
        this.zan = zan;
    }

    /**
     * A product entry of plain String fields; being a static nested class it holds no reference to
     * an outer instance and serializes on its own.
     */
    public static class GoodsBean implements Serializable {

        private String id;
        private String img;
        private String name;
        /**
         * Held as text, so any numeric formatting or arithmetic on price is left to the caller.
         */
        private String price;
        private String user_id;

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
