/*
 * Holds one record of mostly String fields plus a nested ShareBean and UserBean, read and written
 * through plain accessors. Counters are mixed: collect, count_collect, count_comment and count_zan
 * are ints, while count_share, zan and number_people stay as text. Only getLongStart_time does any
 * work, converting start_time to a long and falling back to 0 when it cannot.
 */
package com.rennonix.hailive.bean;

public class LiveData {

    private String app_url;
    /**
     * Primitive int fields read 0 when never set, unlike the String fields, which stay null.
     */
    private int appointment;
    private String chat_roomid;
    private String check_status;
    private int collect;
    private int count_collect;
    private int count_comment;
    /**
     * Stored as text, unlike the neighbouring int counters, so arithmetic on it needs parsing by
     * the caller.
     */
    private String count_share;
    private int count_zan;
    private String createtime;
    private String end_time;
    private String icon;
    private String id;
    private String img;
    private String introduction;
    private String name;
    private String number_people;
    private String sham_view;
    private ShareBean share;
    /**
     * Kept as text; getStart_time returns it unchanged and getLongStart_time parses it.
     */
    private String start_time;
    private String status;
    private String stream_key;
    private String stream_type;
    private String title;
    private String url;
    private UserBean user;
    private String user_id;
    private String zan;
    private String interface_name;

    public String getApp_url() {
        return app_url;
    }

    public int getAppointment() {
        return appointment;
    }

    public String getChat_roomid() {
        return chat_roomid;
    }

    public String getCheck_status() {
        return check_status;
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

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getIntroduction() {
        return introduction;
    }

    /**
     * Parses start_time with Long.parseLong, so "1500000000" returns 1500000000L. A null, empty or
     * non-numeric value such as "abc", or a number beyond Long.MAX_VALUE, makes parseLong throw
     * NumberFormatException, which is caught and printed before the method returns 0. Because a
     * stored "0" also yields 0, the result alone cannot tell a zero time from an unparsable one.
     */
    public long getLongStart_time() {
        try {
            return Long.parseLong(start_time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after a failed parse, since the successful path returns from inside the
        // try.
        return 0;
    }

    public String getName() {
        return name;
    }

    public String getNumber_people() {
        return number_people;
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

    /**
     * Returned as raw text, not parsed, in contrast to HuodongHomeDetail, which exposes its status
     * as an int.
     */
    public String getStatus() {
        return status;
    }

    public String getStream_key() {
        return stream_key;
    }

    public String getStream_type() {
        return stream_type;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns the same UserBean reference passed to setUser; no copy is made.
     */
    public UserBean getUser() {
        return user;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getZan() {
        return zan;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    public void setAppointment(int appointment) {
        this.appointment = appointment;
    }

    public void setChat_roomid(String chat_roomid) {
        this.chat_roomid = chat_roomid;
    }

    public void setCheck_status(String check_status) {
        this.check_status = check_status;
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

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber_people(String number_people) {
        this.number_people = number_people;
    }

    public void setSham_view(String sham_view) {
        this.sham_view = sham_view;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    /**
     * No format check happens here; a bad value surfaces only later as 0 from getLongStart_time.
     */
    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStream_key(String stream_key) {
        this.stream_key = stream_key;
    }

    public void setStream_type(String stream_type) {
        this.stream_type = stream_type;
    }

    public void setTitle(String title) {
        this.title = title;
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
}
