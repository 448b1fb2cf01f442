/*
 * Groups the data for one video view: a VideoBean, a list of RecommendVideoBean items, an adv list
 * of HomeNewsData, a UserBean, share data, and collect, follow and zan state. The outer class and
 * both nested classes are property holders whose setters store their argument, and conversions
 * happen only in isZan and VideoBean.getCount_zan. The nested classes are static, so they can be
 * created without an outer VideoPlayData instance.
 */
package com.rennonix.hailive.bean;

import android.text.TextUtils;

import com.rennonix.hailive.util.ParseUtils;

import java.util.List;

/*video player related information*/
public class VideoPlayData {
    /**
     * Lists and nested beans are held by reference and returned as the same instances; each is
     * null until set.
     */
    private List<HomeNewsData> adv;
    /**
     * collect and follow are ints defaulting to 0, while zan is a string interpreted by isZan.
     */
    private int collect;
    private int follow;
    private List<RecommendVideoBean> recommend_video;
    private ShareBean share;
    private UserBean user;
    private VideoBean video;
    private String zan;

    public List<HomeNewsData> getAdv() {
        return adv;
    }

    public int getCollect() {
        return collect;
    }

    public int getFollow() {
        return follow;
    }

    public List<RecommendVideoBean> getRecommend_video() {
        return recommend_video;
    }

    public ShareBean getShare() {
        return share;
    }

    public UserBean getUser() {
        return user;
    }

    public VideoBean getVideo() {
        return video;
    }

    /**
     * Returns the raw zan text; isZan gives the true or false reading.
     */
    public String getZan() {
        return zan;
    }

    /**
     * True only when zan equals "1" exactly: "1" gives true, while null, "", "0", " 1" and "01"
     * give false. TextUtils.isEmpty returns true for null, which ends the check before equals is
     * called.
     */
    public boolean isZan() {
        return !TextUtils.isEmpty(getZan()) && getZan().equals("1");
    }

    public void setAdv(List<HomeNewsData> adv) {
        this.adv = adv;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public void setRecommend_video(List<RecommendVideoBean> recommend_video) {
        this.recommend_video = recommend_video;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setVideo(VideoBean video) {
        this.video = video;
    }

    public void setZan(String zan) {
        this.zan = zan;
    }

    /**
     * One recommended video entry; every field, including video_time and zan, is a String returned
     * as set, with no parsing.
     */
    public static class RecommendVideoBean {
        private String authentication_name;
        private String content;
        private String createtime;
        private String icon;
        private String id;
        private String img;
        private String name;
        private String sham_view;
        private String source;
        private String title;
        private String url;
        private String user_id;
        private String user_type;
        /**
         * video_time here is a String, while VideoBean.video_time is an int, so the two cannot be
         * assigned to each other without conversion.
         */
        private String video_time;
        /**
         * zan is kept as raw text in this class with no isZan-style helper, so callers must
         * compare the string themselves.
         */
        private String zan;

        public String getAuthentication_name() {
            return authentication_name;
        }

        public String getContent() {
            return content;
        }

        public String getCreatetime() {
            return createtime;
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

        public String getName() {
            return name;
        }

        public String getSham_view() {
            return sham_view;
        }

        public String getSource() {
            return source;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_type() {
            return user_type;
        }

        /**
         * Returns the text as set; any time format in it is not interpreted here.
         */
        public String getVideo_time() {
            return video_time;
        }

        public String getZan() {
            return zan;
        }

        public void setAuthentication_name(String authentication_name) {
            this.authentication_name = authentication_name;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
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

        public void setName(String name) {
            this.name = name;
        }

        public void setSham_view(String sham_view) {
            this.sham_view = sham_view;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setUser_type(String user_type) {
            this.user_type = user_type;
        }

        public void setVideo_time(String video_time) {
            this.video_time = video_time;
        }

        public void setZan(String zan) {
            this.zan = zan;
        }
    }

    /*视频信息*/
    public static class VideoBean {
        /**
         * Details of the video itself. count_comment and video_time are ints defaulting to 0,
         * count_zan is text parsed by its getter, and count_collect stays a string.
         */
        private String abstract_desc;
        /**
         * can_comment is a raw string; nothing in this class turns it into a boolean.
         */
        private String can_comment;
        private String content;
        private String count_collect;
        /**
         * count_comment is an int here, whereas NewsDetail keeps its count_comment as text and
         * parses it on read.
         */
        private int count_comment;
        /**
         * Stored as a string while getCount_zan returns int, so this property's setter and getter
         * types differ.
         */
        private String count_zan;
        private String createtime;
        private String id;
        private String if_original;
        private String img;
        private String responsible_editor;
        private String sham_view;
        private String source;
        private String title;
        private String url;
        private String user_id;
        private int video_time;

        public String getAbstract_desc() {
            return abstract_desc;
        }

        public String getCan_comment() {
            return can_comment;
        }

        public String getContent() {
            return content;
        }

        /**
         * Unlike getCount_zan, returns the collect count as the raw string.
         */
        public String getCount_collect() {
            return count_collect;
        }

        public int getCount_comment() {
            return count_comment;
        }

        /**
         * Parses count_zan through ParseUtils.parseIntSafe on every call; the stored string is not
         * reachable through any getter.
         */
        public int getCount_zan() {
            return ParseUtils.parseIntSafe(count_zan);
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getId() {
            return id;
        }

        public String getIf_original() {
            return if_original;
        }

        public String getImg() {
            return img;
        }

        public String getResponsible_editor() {
            return responsible_editor;
        }

        public String getSham_view() {
            return sham_view;
        }

        public String getSource() {
            return source;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getUser_id() {
            return user_id;
        }

        /**
         * Returns the int stored by setVideo_time, or 0 if never set; no unit is applied or
         * checked here.
         */
        public int getVideo_time() {
            return video_time;
        }

        public void setAbstract_desc(String abstract_desc) {
            this.abstract_desc = abstract_desc;
        }

        public void setCan_comment(String can_comment) {
            this.can_comment = can_comment;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCount_collect(String count_collect) {
            this.count_collect = count_collect;
        }

        /**
         * Takes an int directly, so no parsing is involved for this count.
         */
        public void setCount_comment(int count_comment) {
            this.count_comment = count_comment;
        }

        /**
         * Accepts any string; the numeric reading happens later, in getCount_zan.
         */
        public void setCount_zan(String count_zan) {
            this.count_zan = count_zan;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIf_original(String if_original) {
            this.if_original = if_original;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setResponsible_editor(String responsible_editor) {
            this.responsible_editor = responsible_editor;
        }

        public void setSham_view(String sham_view) {
            this.sham_view = sham_view;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        /**
         * Any int is accepted, including negative values; no check is made.
         */
        public void setVideo_time(int video_time) {
            this.video_time = video_time;
        }
    }
}
