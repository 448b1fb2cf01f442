/*
 * Carries a message, an int status and a list of path strings. setPath keeps the caller's list
 * reference and getPath returns that same list, so edits to it are shared between caller and
 * object.
 */
package com.rennonix.hailive.bean;

import java.util.List;

public class Images {

    private String msg;
    private int status;
    private List<String> path;

    public String getMsg() {
        return msg;
    }

    public List<String> getPath() {
        return path;
    }

    public int getStatus() {
        return status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPath(List<String> path) {
        this.path = path;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
