/*
 * Wraps the profile being edited. MyInfo holds one DataBean, and DataBean holds the name, icon,
 * sex code, introduction and review status as strings, each read and replaced through a getter and
 * setter with no checks.
 */
package com.rennonix.hailive.bean;

/**
 * The profile being edited.
 */
public class MyInfo {

    /**
     * Null until setData runs, so callers of getData must handle null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Profile fields; sex "0" unknown, "1" male, "2" female; check_status e.g. "审核中".
     */
    public static class DataBean {

        private String name;
        private String icon;
        /**
         * Sex is a String, so compare it with "1" or "2" using equals, not as a number.
         */
        private String sex;
        private String introduction;
        private String check_status;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getSex() {
            return sex;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getCheck_status() {
            return check_status;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public void setCheck_status(String check_status) {
            this.check_status = check_status;
        }
    }
}
