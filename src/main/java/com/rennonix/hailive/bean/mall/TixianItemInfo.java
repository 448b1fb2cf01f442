/*
 * Describes one withdrawal record, with every field stored as a string. Only the check status is
 * exposed as a number: its getter parses the stored text through ParseUtils.parseIntSafe, while
 * its setter takes the raw string, so the stored form and the returned type differ.
 */
package com.rennonix.hailive.bean.mall;

import com.rennonix.hailive.util.ParseUtils;

public class TixianItemInfo {
    private String check_status;
    private String date;
    private String fail_reason;
    private String id;
    private String money;
    private String status_txt;
    private String time;

    /**
     * Parses on every call rather than once, so a new string set through setCheck_status shows at
     * once; what comes back for null or non-numeric text is decided by parseIntSafe.
     */
    public int getCheck_status() {
        return ParseUtils.parseIntSafe(check_status);
    }

    public String getDate() {
        return date;
    }

    public String getFail_reason() {
        return fail_reason;
    }

    public String getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public String getStatus_txt() {
        return status_txt;
    }

    public String getTime() {
        return time;
    }

    public void setCheck_status(String check_status) {
        this.check_status = check_status;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFail_reason(String fail_reason) {
        this.fail_reason = fail_reason;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setStatus_txt(String status_txt) {
        this.status_txt = status_txt;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
