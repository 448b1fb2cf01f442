/*
 * Holds what one displayed entry needs: an int src, a name, a count, an optional info text and an
 * Intent. The three constructors fill different subsets, and fields a constructor skips keep Java
 * defaults, so src and count are 0 and info or intent are null; for example new ViewData("x")
 * leaves getIntent() returning null.
 */
package com.rennonix.hailive.bean.mall;

import android.content.Intent;

public class ViewData {
    private int src;
    private String name;
    private int count;
    private Intent intent;

    private String info;

    public ViewData(int src, String name, int count, Intent intent) {
        this.src = src;
        this.name = name;
        this.count = count;
        this.intent = intent;
    }

    public int getCount() {
        return count;
    }

    public String getInfo() {
        return info;
    }

    public Intent getIntent() {
        return intent;
    }

    public String getName() {
        return name;
    }

    public int getSrc() {
        return src;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSrc(int src) {
        this.src = src;
    }

    public ViewData(String name, String info,Intent intent) {
        this.name = name;
        this.info = info;
        this.intent = intent;
    }

    public ViewData(String name) {
        this.name = name;
    }
}
