/*
 * Holds the result of a status query. check_status and status are stored as strings and parsed to
 * int on each read, while refuse_reason is returned as text.
 */
package com.rennonix.hailive.bean.mall;

import com.rennonix.hailive.util.ParseUtils;

public class QueryInfo {

    private String check_status;
    private String refuse_reason;
    private String status;

    public int getCheck_status() {
        return ParseUtils.parseIntSafe(check_status);
    }

    public String getRefuse_reason() {
        return refuse_reason;
    }

    public int getStatus() {
        return ParseUtils.parseIntSafe(status);
    }

    public void setCheck_status(String check_status) {
        this.check_status = check_status;
    }

    public void setRefuse_reason(String refuse_reason) {
        this.refuse_reason = refuse_reason;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
