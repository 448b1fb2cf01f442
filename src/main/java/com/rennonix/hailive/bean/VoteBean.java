/*
 * Mutable holder pairing a text value with a boolean flag; each accessor reads or writes its field
 * directly, with no checks.
 */
package com.rennonix.hailive.bean;

public class VoteBean {
    //投票item
    private String content;
    private boolean isAdd;

    public String getContent() {
        return content;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
