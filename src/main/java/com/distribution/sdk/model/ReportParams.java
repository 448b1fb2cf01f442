/*
 * Per-report parameters: a type, an event type and an ErrorInfo that stays null until setErrorInfo
 * is called. eventType can be set but is never read here.
 */
package com.distribution.sdk.model;

public class ReportParams {

    private int type;
    private int eventType;
    private ErrorInfo errorInfo;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(ErrorInfo errorInfo) {
        this.errorInfo = errorInfo;
    }
}
