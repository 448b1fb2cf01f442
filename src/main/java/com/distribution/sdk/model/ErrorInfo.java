/*
 * Holds the details of one reported error: identifiers, message, class and line, stack trace and
 * timing figures. Fields are write-only through setters except fps, which has a getter but no
 * setter here, so a fresh instance reads 0.
 */
package com.distribution.sdk.model;

public class ErrorInfo {

    private String uuid;
    private String message;
    private String className;
    private int lineNumber;
    private String stackTrace;
    private long interval;
    private float duration;
    private float fps;

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setLineNumber(int lineNumber) {
        this.lineNumber = lineNumber;
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public float getFps() {
        return fps;
    }
}
