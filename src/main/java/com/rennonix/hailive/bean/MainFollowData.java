/*
 * Describes a response with a message, an int status and a list of DataBeanX items, each of which
 * wraps a DataBean, a type string, a UserBean and a zan string. The three classes nest statically,
 * so each level can be built alone and attached through its setter; nothing links an item's type
 * to the contents of its DataBean. All DataBean fields are Strings, including the counters, so
 * numeric use requires parsing by the caller.
 */
package com.rennonix.hailive.bean;

import java.util.List;

public class MainFollowData {

    private String message;
    /**
     * An int, so it reads 0 when never set, while message and data read null.
     */
    private int status;
    /**
     * Stays null until setData is called, so iterating getData() on a fresh object throws
     * NullPointerException.
     */
    private List<DataBeanX> data;

    public List<DataBeanX> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public void setData(List<DataBeanX> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * One item of the data list, carrying its own zan beside the nested DataBean.
     */
    public static class DataBeanX {

        /**
         * Shares its name with the outer data list field but holds a single DataBean rather than a
         * list.
         */
        private DataBean data;
        private String type;
        private UserBean user;
        /**
         * zan is text, and the nested DataBean's count_zan is a separate String; this class does
         * not keep them equal.
         */
        private String zan;

        public DataBean getData() {
            return data;
        }

        public String getType() {
            return type;
        }

        public UserBean getUser() {
            return user;
        }

        public String getZan() {
            return zan;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public void setZan(String zan) {
            this.zan = zan;
        }

        /**
         * All nineteen fields are Strings with no parsing, unlike LiveData and LiveDetailData,
         * where several counters are ints.
         */
        public static class DataBean {

            private String chat_roomid;
            private String check_status;
            /**
             * The count fields are text here, so comparing or summing them means parsing first;
             * compared as Strings, "10" sorts before "9".
             */
            private String count_collect;
            private String count_comment;
            private String count_share;
            private String count_zan;
            private String createtime;
            private String id;
            private String img;
            private String introduction;
            private String orientation;
            private String sham_view;
            /**
             * Kept as text with no long conversion like the one LiveData.getLongStart_time offers.
             */
            private String start_time;
            private String status;
            private String status_text;
            /**
             * Kept as raw text, whereas LiveDetailData.getStream_type parses its same-named field
             * to int.
             */
            private String stream_type;
            private String title;
            private String url;
            private String user_id;

            public String getChat_roomid() {
                return chat_roomid;
            }

            public String getCheck_status() {
                return check_status;
            }

            public String getCount_collect() {
                return count_collect;
            }

            public String getCount_comment() {
                return count_comment;
            }

            public String getCount_share() {
                return count_share;
            }

            public String getCount_zan() {
                return count_zan;
            }

            public String getCreatetime() {
                return createtime;
            }

            public String getId() {
                return id;
            }

            public String getImg() {
                return img;
            }

            public String getIntroduction() {
                return introduction;
            }

            public String getOrientation() {
                return orientation;
            }

            public String getSham_view() {
                return sham_view;
            }

            public String getStart_time() {
                return start_time;
            }

            /**
             * status is returned as text, so compare it with equals rather than ==.
             */
            public String getStatus() {
                return status;
            }

            public String getStatus_text() {
                return status_text;
            }

            public String getStream_type() {
                return stream_type;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setChat_roomid(String chat_roomid) {
                this.chat_roomid = chat_roomid;
            }

            public void setCheck_status(String check_status) {
                this.check_status = check_status;
            }

            public void setCount_collect(String count_collect) {
                this.count_collect = count_collect;
            }

            public void setCount_comment(String count_comment) {
                this.count_comment = count_comment;
            }

            public void setCount_share(String count_share) {
                this.count_share = count_share;
            }

            public void setCount_zan(String count_zan) {
                this.count_zan = count_zan;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public void setOrientation(String orientation) {
                this.orientation = orientation;
            }

            public void setSham_view(String sham_view) {
                this.sham_view = sham_view;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setStatus_text(String status_text) {
                this.status_text = status_text;
            }

            public void setStream_type(String stream_type) {
                this.stream_type = stream_type;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }
        }
    }
}
