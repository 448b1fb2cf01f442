/*
 * Holds the details of one activity entry, with a getter and setter per field. Most numeric values
 * are stored as strings and turned into ints only in their getters through
 * ParseUtils.parseIntSafe, so the setters take a String while the getters return an int. A few
 * values, such as adapter_type, count_zan, follow and zan, are real ints on both sides and are
 * returned unchanged. Text fields like title, url and video_url are stored and returned as given.
 * Each setter writes exactly one field.
 */
package com.rennonix.hailive.bean;

import com.rennonix.hailive.util.ParseUtils;

import java.util.List;

public class HuodongDetail {

    private String id;
    private String activity_id;
    /**
     * adapter_type is an int that is stored and returned unchanged, with no parsing step.
     */
    private int adapter_type;
    private String title;
    private String introduction;
    private String content;
    /**
     * count_comment is text that getCount_comment parses, while count_zan on the next line is
     * already an int.
     */
    private String count_comment;
    private int count_zan;
    private String icon;
    private String name;
    private String authentication_name;
    private String check_status;
    /**
     * sham_view is returned as the raw String here, unlike in HomeNewsData, where getSham_view
     * parses it to an int.
     */
    private String sham_view;
    private String user_type;
    private String user_id;
    private String img;
    private String thumb;
    private String describe;
    private String source;
    private String url;
    private String status;
    private String time;
    /**
     * rank, votes, voted_num and voted_remainder_num are all stored as text and each turned into
     * an int only by its getter.
     */
    private String rank;
    private String votes;
    private String voted_num;
    private String voted_remainder_num;
    private String comments;
    private String pearl_num;
    /**
     * status_text is returned as stored. Only status is parsed to an int.
     */
    private String status_text;//活动状态文字
    private String label_text;
    private String video_time;
    private String video_url;
    private int follow;
    private int zan;
    private ShareBean share;
    private List<String> images;

    public String getActivity_id() {
        return activity_id;
    }

    public int getAdapter_type() {
        return adapter_type;
    }

    public String getAuthentication_name() {
        return authentication_name;
    }

    /**
     * Parses check_status through ParseUtils.parseIntSafe, so callers compare it as a number while
     * the setter takes a String.
     */
    public int getCheck_status() {
        return ParseUtils.parseIntSafe(check_status);
    }

    /**
     * Parses comments to an int. A separate count_comment field is parsed the same way by
     * getCount_comment.
     */
    public int getComments() {
        return ParseUtils.parseIntSafe(comments);
    }

    public String getContent() {
        return content;
    }

    public int getCount_comment() {
        return ParseUtils.parseIntSafe(count_comment);
    }

    public int getCount_zan() {
        return count_zan;
    }

    public String getDescribe() {
        return describe;
    }

    public int getFollow() {
        return follow;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public List<String> getImages() {
        return images;
    }

    public String getImg() {
        return img;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getLabel_text() {
        return label_text;
    }

    public String getName() {
        return name;
    }

    /**
     * Reads pearl_num as an int through ParseUtils.parseIntSafe.
     */
    public int getPearl_num() {
        return ParseUtils.parseIntSafe(pearl_num);
    }

    /**
     * Reads rank as an int through ParseUtils.parseIntSafe. For example, a stored "3" gives 3.
     */
    public int getRank() {
        return ParseUtils.parseIntSafe(rank);
    }

    public String getSham_view() {
        return sham_view;
    }

    public ShareBean getShare() {
        return share;
    }

    public String getSource() {
        return source;
    }

    /**
     * Parses status to an int, while getStatus_text returns the related text unchanged.
     */
    public int getStatus() {
        return ParseUtils.parseIntSafe(status);
    }

    public String getStatus_text() {
        return status_text;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTime() {
        return time;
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

    public String getVideo_time() {
        return video_time;
    }

    public String getVideo_url() {
        return video_url;
    }

    /**
     * Reads voted_num as an int, while its setter stores the text.
     */
    public int getVoted_num() {
        return ParseUtils.parseIntSafe(voted_num);
    }

    /**
     * Reads voted_remainder_num as an int through ParseUtils.parseIntSafe.
     */
    public int getVoted_remainder_num() {
        return ParseUtils.parseIntSafe(voted_remainder_num);
    }

    public int getVotes() {
        return ParseUtils.parseIntSafe(votes);
    }

    public int getZan() {
        return zan;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public void setAdapter_type(int adapter_type) {
        this.adapter_type = adapter_type;
    }

    public void setAuthentication_name(String authentication_name) {
        this.authentication_name = authentication_name;
    }

    /**
     * Stores text unchecked. A non-numeric value only shows up as whatever ParseUtils.parseIntSafe
     * returns when getCheck_status is read.
     */
    public void setCheck_status(String check_status) {
        this.check_status = check_status;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCount_comment(String count_comment) {
        this.count_comment = count_comment;
    }

    /**
     * count_zan is set as an int, while the similar count_comment setter takes a String.
     */
    public void setCount_zan(int count_zan) {
        this.count_zan = count_zan;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setLabel_text(String label_text) {
        this.label_text = label_text;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPearl_num(String pearl_num) {
        this.pearl_num = pearl_num;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setSham_view(String sham_view) {
        this.sham_view = sham_view;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTime(String time) {
        this.time = time;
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

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    /**
     * Takes text, and getVoted_num reads it back as an int, so setting "5" reads back as 5.
     */
    public void setVoted_num(String voted_num) {
        this.voted_num = voted_num;
    }

    public void setVoted_remainder_num(String voted_remainder_num) {
        this.voted_remainder_num = voted_remainder_num;
    }

    public void setVotes(String votes) {
        this.votes = votes;
    }

    /**
     * zan is an int stored as given, with no conversion on either side.
     */
    public void setZan(int zan) {
        this.zan = zan;
    }
}
