/*
 * Holds one feed item of several kinds in a single flat class. Most fields are stored as strings,
 * and some getters turn them into int or long values when read, so a setter can take a String
 * while its getter returns a number. That conversion goes through ParseUtils or through an inline
 * try/catch, so these getters return a number instead of throwing. An item can hold further items
 * of the same class through rank_data and hot_data. It also carries users, images and share data
 * as other beans. Each setter writes exactly one field, and no method reads or changes shared
 * state beyond its own field.
 */
package com.rennonix.hailive.bean;

import com.rennonix.hailive.util.ParseUtils;
import com.rennonix.hailive.util.StringUtils;

import java.util.List;

//头条、微咖、问答、个人动态信息
public class HomeNewsData {

    private String id;
    /**
     * count_read is an int both here and in its getter and setter. Sibling counters such as
     * count_zan and count_comment are kept as strings instead.
     */
    private int count_read;
    private String category_id;
    private String label_id;
    private String user_id;
    private String content;
    /**
     * createtime is kept as text and is only converted to a long inside getCreatetime, so a bad
     * value fails at read time, not when it is set.
     */
    private String createtime;
    private String count_zan;
    private String count_comment;
    private String source;
    private String file_type;
    private String status;
    private String liaoba_type;
    private String img;
    private String url;
    private String app_url;
    private String count_share;
    /**
     * adv_start_time has no getter for the raw string. It can only be read back as a long through
     * ParseUtils.parseLongSafe.
     */
    private String adv_start_time;
    private int height;
    private int zan;
    /**
     * Stored as text but read back as an int through getSham_view, which yields 0 whenever the
     * text does not parse.
     */
    private String sham_view;//虚拟浏览数
    private ShareBean share;

    //专属
    private String label_name;
    /**
     * getPearl_num converts this text to an int through ParseUtils.parseIntSafe.
     */
    private String pearl_num;//悬赏珍珠数量
    private String question_id;
    private String count_answer;
    private String show_num;
    private String number_people;
    private String name;
    private String title;
    private String description;
    private String count_collect;
    private String introduction;
    private String chat_roomid;
    private String check_status;//审核结果
    private String transcoding_status;//转码状态
    private String stream_type;
    private String video_time; //视频时长
    private String video_url;
    private String can_comment;
    private String top;
    private String type;
    private String is_follow_auth;//是否加v
    private UserBean user;
    /**
     * rank_data and hot_data are lists of this same class, so one item can carry nested items with
     * the full field set. The nesting goes as deep as the assigned data does.
     */
    private List<HomeNewsData> rank_data;
    private List<HomeNewsData> hot_data;//热门数据
    private String hot_title;
    private String highlight_text;
    private String circle_status;
    private String is_recommend;
    private String if_hot;
    private String pid;
    private String token;


    /**
     * pages is parsed to an int by getPages, while page is returned as the raw string, so the two
     * are read in different forms.
     */
    private String pages;//总页数
    private String page;//当前页数

    //问答相关
    private String if_delete;
    /**
     * getIf_top parses this text inline, so any non-numeric value reads back as 0.
     */
    private String if_top;//是否置顶
    private String collect;//是否收藏


    /**
     * images and imgs are separate lists of strings with their own getters and setters. Filling
     * one does not fill the other.
     */
    private List<String> images;
    private List<String> imgs;
    private List<UserBean> data;
    private List<UserBean> user_list;
    private List<TjImage> tj_images;
    private List<UserBean> follow_users;

    //直播
    private String appointment;//预约人数
    /**
     * start_time has two readers: getStart_time returns the raw text and getLong_Start_time parses
     * it to a long.
     */
    private String start_time;//直播开始
    private String end_time;//直播结束
    private String status_text;//状态文字

    /**
     * Returns only the parsed form. Whatever ParseUtils.parseLongSafe gives for empty or malformed
     * text is what callers see.
     */
    public long getAdv_start_time() {
        return ParseUtils.parseLongSafe(adv_start_time);
    }

    public String getApp_url() {
        return app_url;
    }

    public String getAppointment() {
        return appointment;
    }

    public String getCan_comment() {
        return can_comment;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getChat_roomid() {
        return chat_roomid;
    }

    public String getCheck_status() {
        return check_status;
    }

    public String getCircle_status() {
        return circle_status;
    }

    public String getCollect() {
        return collect;
    }

    public String getContent() {
        return content;
    }

    /**
     * count_answer is stored as text and converted here through ParseUtils.parseIntSafe. For
     * example, a stored "7" reads back as 7.
     */
    public int getCount_answer() {
        return ParseUtils.parseIntSafe(count_answer);
    }

    public String getCount_collect() {
        return count_collect;
    }

    /**
     * count_comment is stored as a String and read as an int, unlike count_read, which is an int
     * on both sides.
     */
    public int getCount_comment() {
        return ParseUtils.parseIntSafe(count_comment);
    }

    public int getCount_read() {
        return count_read;
    }

    public String getCount_share() {
        return count_share;
    }

    public String getCount_zan() {
        return count_zan;
    }

    /**
     * Skips parsing when StringUtils.isEmpty reports the text as empty and returns 0 in that case.
     * Otherwise Long.parseLong runs: "123" gives 123. Text like "12a" throws
     * NumberFormatException, which is caught; the stack trace is printed and 0 is returned. A
     * stored "0" also reads as 0, so callers cannot tell a missing value from a real zero.
     */
    public long getCreatetime() {
        long defaultValue = 0L;
        try {
            return !StringUtils.isEmpty(createtime) ? Long.parseLong(createtime) : defaultValue;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public List<UserBean> getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public String getEnd_time() {
        return end_time;
    }

    /**
     * file_type is text in storage and an int only through this getter, via
     * ParseUtils.parseIntSafe.
     */
    public int getFile_type() {
        return ParseUtils.parseIntSafe(file_type);
    }

    public List<UserBean> getFollow_users() {
        return follow_users;
    }

    public int getHeight() {
        return height;
    }

    public String getHighlight_text() {
        return highlight_text;
    }

    public List<HomeNewsData> getHot_data() {
        return hot_data;
    }

    public String getHot_title() {
        return hot_title;
    }

    public String getId() {
        return id;
    }

    public String getIf_delete() {
        return if_delete;
    }

    /**
     * if_hot is read as an int, while its setter takes a String.
     */
    public int getIf_hot() {
        return ParseUtils.parseIntSafe(if_hot);
    }

    /**
     * Parses inline rather than through ParseUtils. Integer.parseInt throws NumberFormatException
     * for null as well as for non-numeric text, and both cases return 0. "1" gives 1, and " 1"
     * with a space gives 0 because parseInt does not trim. Nothing is printed on failure.
     */
    public int getIf_top() {
        try {
            return Integer.parseInt(if_top);
        } catch (Exception e) {
            return 0;
        }
    }

    public List<String> getImages() {
        return images;
    }

    public String getImg() {
        return img;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public String getIntroduction() {
        return introduction;
    }

    /**
     * is_follow_auth is read as an int through ParseUtils.parseIntSafe, while its setter takes a
     * String.
     */
    public int getIs_follow_auth() {
        return ParseUtils.parseIntSafe(is_follow_auth);
    }

    public String getIs_recommend() {
        return is_recommend;
    }

    public String getLabel_id() {
        return label_id;
    }

    public String getLabel_name() {
        return label_name;
    }

    public String getLiaoba_type() {
        return liaoba_type;
    }

    /**
     * Uses the same pattern as getCreatetime, but reads start_time. Empty text gives 0, and
     * unparsable text prints a stack trace and gives 0. "456" gives 456.
     */
    public long getLong_Start_time() {
        long defaultValue = 0L;
        try {
            return !StringUtils.isEmpty(start_time) ? Long.parseLong(start_time) : defaultValue;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public String getName() {
        return name;
    }

    public String getNumber_people() {
        return number_people;
    }

    public String getPage() {
        return page;
    }

    /**
     * Converts the total page count to an int, while getPage still returns its text unchanged.
     */
    public int getPages() {
        return ParseUtils.parseIntSafe(pages);
    }

    public int getPearl_num() {
        return ParseUtils.parseIntSafe(pearl_num);
    }

    public String getPid() {
        return pid;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public List<HomeNewsData> getRank_data() {
        return rank_data;
    }


    /**
     * Follows the same inline pattern as getIf_top: null, empty or non-numeric text all give 0
     * without logging, and "35" gives 35.
     */
    public int getSham_view() {
        try {
            return Integer.parseInt(sham_view);
        } catch (Exception e) {
            return 0;
        }
    }

    public ShareBean getShare() {
        return share;
    }

    /**
     * show_num is read as an int through ParseUtils.parseIntSafe.
     */
    public int getShow_num() {
        return ParseUtils.parseIntSafe(show_num);
    }

    public String getSource() {
        return source;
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
     * stream_type is converted from text to an int through ParseUtils.parseIntSafe.
     */
    public int getStream_type() {
        return ParseUtils.parseIntSafe(stream_type);
    }

    public String getTitle() {
        return title;
    }

    public List<TjImage> getTj_images() {
        return tj_images;
    }

    public String getToken() {
        return token;
    }

    public String getTop() {
        return top;
    }

    public String getTranscoding_status() {
        return transcoding_status;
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

    public List<UserBean> getUser_list() {
        return user_list;
    }

    public String getVideo_time() {
        return video_time;
    }

    public String getVideo_url() {
        return video_url;
    }

    public int getZan() {
        return zan;
    }

    /**
     * Takes the raw text. The long value only exists when getAdv_start_time parses it.
     */
    public void setAdv_start_time(String adv_start_time) {
        this.adv_start_time = adv_start_time;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    public void setAppointment(String appointment) {
        this.appointment = appointment;
    }

    public void setCan_comment(String can_comment) {
        this.can_comment = can_comment;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setChat_roomid(String chat_roomid) {
        this.chat_roomid = chat_roomid;
    }

    public void setCheck_status(String check_status) {
        this.check_status = check_status;
    }

    public void setCircle_status(String circle_status) {
        this.circle_status = circle_status;
    }

    public void setCollect(String collect) {
        this.collect = collect;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Takes a String although getCount_answer returns an int, so a round trip goes through
     * parsing: "7" set gives 7 read.
     */
    public void setCount_answer(String count_answer) {
        this.count_answer = count_answer;
    }

    public void setCount_collect(String count_collect) {
        this.count_collect = count_collect;
    }

    public void setCount_comment(String count_comment) {
        this.count_comment = count_comment;
    }

    public void setCount_read(int count_read) {
        this.count_read = count_read;
    }

    public void setCount_share(String count_share) {
        this.count_share = count_share;
    }

    public void setCount_zan(String count_zan) {
        this.count_zan = count_zan;
    }

    /**
     * No checking happens here. A malformed createtime is stored as is and only becomes 0 when
     * getCreatetime reads it.
     */
    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setData(List<UserBean> data) {
        this.data = data;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }

    public void setFollow_users(List<UserBean> follow_users) {
        this.follow_users = follow_users;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setHighlight_text(String highlight_text) {
        this.highlight_text = highlight_text;
    }

    public void setHot_data(List<HomeNewsData> hot_data) {
        this.hot_data = hot_data;
    }

    public void setHot_title(String hot_title) {
        this.hot_title = hot_title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIf_delete(String if_delete) {
        this.if_delete = if_delete;
    }

    public void setIf_hot(String if_hot) {
        this.if_hot = if_hot;
    }

    /**
     * Stores the text unchecked. Validation happens only in getIf_top, which maps bad input to 0.
     */
    public void setIf_top(String if_top) {
        this.if_top = if_top;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setIs_follow_auth(String is_follow_auth) {
        this.is_follow_auth = is_follow_auth;
    }

    public void setIs_recommend(String is_recommend) {
        this.is_recommend = is_recommend;
    }

    public void setLabel_id(String label_id) {
        this.label_id = label_id;
    }

    public void setLabel_name(String label_name) {
        this.label_name = label_name;
    }

    public void setLiaoba_type(String liaoba_type) {
        this.liaoba_type = liaoba_type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber_people(String number_people) {
        this.number_people = number_people;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public void setPearl_num(String pearl_num) {
        this.pearl_num = pearl_num;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    /**
     * Keeps the list reference that is passed in, so later changes to that list are seen through
     * getRank_data.
     */
    public void setRank_data(List<HomeNewsData> rank_data) {
        this.rank_data = rank_data;
    }

    public void setSham_view(String sham_view) {
        this.sham_view = sham_view;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public void setShow_num(String show_num) {
        this.show_num = show_num;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * This one field feeds both getStart_time and getLong_Start_time.
     */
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

    public void setTj_images(List<TjImage> tj_images) {
        this.tj_images = tj_images;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public void setTranscoding_status(String transcoding_status) {
        this.transcoding_status = transcoding_status;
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

    public void setUser_list(List<UserBean> user_list) {
        this.user_list = user_list;
    }

    public void setVideo_time(String video_time) {
        this.video_time = video_time;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setZan(int zan) {
        this.zan = zan;
    }
}
