/*
 * Plain bean holding a list of questions, each with ids, name and description, status text, type,
 * author id and user, an answer count and a list of image strings. Field names keep their
 * underscore spellings, and getters and setters follow them, which matters to any mapping that
 * reads field names by reflection.
 */
package com.rennonix.hailive.bean;

import java.util.List;

/**
 * A page of questions.
 */
public class AskList {

    /**
     * Null until set; no empty list is created.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One question: type "normal" or an author question, status_text e.g. "审核中".
     */
    public static class DataBean {

        private String id;
        private String name;
        private String description;
        private String status_text;
        private String type;
        private String user_id;
        private UserBean user;
        /**
         * A primitive int, so an unset count reads 0 rather than null.
         */
        private int count_answer;
        /**
         * Null when unset; no empty list is created.
         */
        private List<String> imgs;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getStatus_text() {
            return status_text;
        }

        public String getType() {
            return type;
        }

        public String getUser_id() {
            return user_id;
        }

        public UserBean getUser() {
            return user;
        }

        public int getCount_answer() {
            return count_answer;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setStatus_text(String status_text) {
            this.status_text = status_text;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public void setCount_answer(int count_answer) {
            this.count_answer = count_answer;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }
    }
}
