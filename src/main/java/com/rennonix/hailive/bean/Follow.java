/*
 * Holds one page of a follow or fans list as plain data. The outer class carries the list of
 * DataBean users and two int hide flags, and each DataBean carries one user's id, name, icon,
 * introduction and the viewer's follow state. No method transforms anything: getters return the
 * stored references and setters replace them.
 */
package com.rennonix.hailive.bean;

import java.util.List;

/**
 * A page of the follow or fans list; hide_focus and hide_fans are 1 when the owner hides that list.
 */
public class Follow {

    /**
     * The list reference is returned as it is, so changes made through getData alter this page; it
     * stays null until it is set.
     */
    private List<DataBean> data;
    /**
     * These are ints, so an absent flag reads 0 and not the hiding value 1.
     */
    private int hide_focus;
    private int hide_fans;

    public List<DataBean> getData() {
        return data;
    }

    public int getHide_focus() {
        return hide_focus;
    }

    public int getHide_fans() {
        return hide_fans;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setHide_focus(int hide_focus) {
        this.hide_focus = hide_focus;
    }

    public void setHide_fans(int hide_fans) {
        this.hide_fans = hide_fans;
    }

    /**
     * A followed or following user; focus_status is the viewer's follow state.
     */
    public static class DataBean {

        private String id;
        private String name;
        private String icon;
        private String introduction;
        private int focus_status;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getIntroduction() {
            return introduction;
        }

        public int getFocus_status() {
            return focus_status;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public void setFocus_status(int focus_status) {
            this.focus_status = focus_status;
        }
    }
}
