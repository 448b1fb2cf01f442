/*
 * Holds the text fields of one record with a nested ShareBean, exposed through plain getters and
 * setters. Every field is stored as a String, but five of them (status, thumb_limit, type,
 * voted_num, voted_total) are handed back as int by passing the stored text through
 * ParseUtils.parseIntSafe on each read, while the rest come back exactly as set. Nothing is
 * validated on the way in, so any conversion or failure handling lives in ParseUtils, not here.
 */
package com.rennonix.hailive.bean;

import com.rennonix.hailive.util.ParseUtils;

public class HuodongHomeDetail {

    private String describe;
    private String end_time;
    private String id;
    private String img;
    private String new_describe;
    private String reward;
    private ShareBean share;
    private String start_time;
    /**
     * Kept as raw text; only getStatus turns it into a number, so setStatus takes a String while
     * getStatus returns an int.
     */
    private String status;
    private String status_describe;
    private String thumb_limit;
    private String time_str;
    private String title;
    private String type;
    private String voted_num;
    private String voted_total;

    public String getDescribe() {
        return describe;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getNew_describe() {
        return new_describe;
    }

    public String getReward() {
        return reward;
    }

    public ShareBean getShare() {
        return share;
    }

    public String getStart_time() {
        return start_time;
    }

    /**
     * Parses on every call rather than caching, so a later setStatus shows up at once; the other
     * int getters below follow the same pattern.
     */
    public int getStatus() {
        return ParseUtils.parseIntSafe(status);
    }

    public String getStatus_describe() {
        return status_describe;
    }

    public int getThumb_limit() {
        return ParseUtils.parseIntSafe(thumb_limit);
    }

    public String getTime_str() {
        return time_str;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return ParseUtils.parseIntSafe(type);
    }

    /**
     * voted_num and voted_total are parsed independently, and nothing here checks that one stays
     * within the other.
     */
    public int getVoted_num() {
        return ParseUtils.parseIntSafe(voted_num);
    }

    public int getVoted_total() {
        return ParseUtils.parseIntSafe(voted_total);
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setNew_describe(String new_describe) {
        this.new_describe = new_describe;
    }

    public void setReward(String reward) {
        this.reward = reward;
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

    public void setStatus_describe(String status_describe) {
        this.status_describe = status_describe;
    }

    public void setThumb_limit(String thumb_limit) {
        this.thumb_limit = thumb_limit;
    }

    public void setTime_str(String time_str) {
        this.time_str = time_str;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVoted_num(String voted_num) {
        this.voted_num = voted_num;
    }

    public void setVoted_total(String voted_total) {
        this.voted_total = voted_total;
    }


}
