/*
 * Pairs a list of strings with an int index; nothing ties the index to the list's bounds, so it
 * must be checked before calling list.get(index).
 */
package com.rennonix.hailive.bean;

import java.util.List;

public class ImgBean {

    private int index;
    private List<String> list;

    public int getIndex() {
        return index;
    }

    public List<String> getList() {
        return list;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
