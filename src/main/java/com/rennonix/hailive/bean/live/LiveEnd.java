/*
 * Holds the summary of a finished live session. Every field arrives as a string. Each numeric
 * getter converts its field through ParseUtils on every call, while stop_remark is returned as
 * stored.
 */
package com.rennonix.hailive.bean.live;

import com.rennonix.hailive.util.ParseUtils;

public class LiveEnd {
    /**
     * end_time : 直播结束时间
     * new_follow_num : 直播间新增关注
     * new_zan_num : 直播间新增点赞
     * start_time : 直播开始时间
     */

    private String end_time;
    private String new_follow_num;
    private String new_zan_num;
    private String pear_num;
    private String sham_view;
    private String start_time;
    private String stop_remark;

    /**
     * When the parsed end time is below 1, the current time in whole seconds
     * (System.currentTimeMillis() / 1000) is returned instead, so a session with no recorded end
     * reads as ending now.
     */
    public long getEnd_time() {
        long endTime = ParseUtils.parseLongSafe(end_time);
        return endTime < 1 ? System.currentTimeMillis() / 1000 : endTime;
    }

    public int getNew_follow_num() {
        return ParseUtils.parseIntSafe(new_follow_num);
    }

    public int getNew_zan_num() {
        return ParseUtils.parseIntSafe(new_zan_num);
    }

    public int getPear_num() {
        return ParseUtils.parseIntSafe(pear_num);
    }

    public int getSham_view() {
        return ParseUtils.parseIntSafe(sham_view);
    }

    public long getStart_time() {
        return ParseUtils.parseLongSafe(start_time);
    }

    public String getStop_remark() {
        return stop_remark;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setNew_follow_num(String new_follow_num) {
        this.new_follow_num = new_follow_num;
    }

    public void setNew_zan_num(String new_zan_num) {
        this.new_zan_num = new_zan_num;
    }

    public void setPear_num(String pear_num) {
        this.pear_num = pear_num;
    }

    public void setSham_view(String sham_view) {
        this.sham_view = sham_view;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setStop_remark(String stop_remark) {
        this.stop_remark = stop_remark;
    }
}
