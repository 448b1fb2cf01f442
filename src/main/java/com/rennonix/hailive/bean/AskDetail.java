/*
 * Holds one question with its author, media, share data and vote options as plain fields behind
 * get/set pairs, with no logic; VoteDataBean describes each option in vote_data. Number-like
 * fields mix types, some int and some String, so check each field's type before parsing or
 * comparing. Absent values read as 0 for ints and longs and as null for everything else.
 */
package com.rennonix.hailive.bean;

import java.util.List;

public class AskDetail {

    private String id;
    private String name;
    private String description;
    private String user_id;
    /**
     * count_zan and count_share are Strings, yet count_answer and count_vote below are int. For 5
     * likes and 3 answers, getCount_zan() returns "5" while getCount_answer() returns 3, so
     * arithmetic needs Integer.parseInt on the first.
     */
    private String count_zan;
    private String count_share;
    private int count_answer;
    private int count_vote;
    /**
     * collect and is_can_vote are int while count_collect is a String; an int that was never set
     * reads 0, the same as an explicit 0.
     */
    private int collect;
    private String count_collect;
    private int is_can_vote;
    private String type;
    private String check_status;
    private String if_check_answer;
    private String is_fold;
    private String sham_view;
    private String if_delete;
    /**
     * createtime is a long but updatetime is a String, so the two times need different handling
     * before they can be compared.
     */
    private long createtime;
    private String updatetime;
    /**
     * ShareBean and UserBean are nested objects that read null when absent.
     */
    private ShareBean share;
    private UserBean user;
    /**
     * imgs is typed List<String>, while videos is List<?>, whose items read only as Object and
     * which accepts no adds except null.
     */
    private List<String> imgs;
    private List<?> videos;
    /**
     * Options for the question's vote; null when absent, so iterate only after a null check.
     */
    private List<VoteDataBean> vote_data;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getCount_zan() {
        return count_zan;
    }

    public String getCount_share() {
        return count_share;
    }

    public int getCount_answer() {
        return count_answer;
    }

    public int getCount_vote() {
        return count_vote;
    }

    public int getCollect() {
        return collect;
    }

    public String getCount_collect() {
        return count_collect;
    }

    public int getIs_can_vote() {
        return is_can_vote;
    }

    public String getType() {
        return type;
    }

    public String getCheck_status() {
        return check_status;
    }

    public String getIf_check_answer() {
        return if_check_answer;
    }

    public String getIs_fold() {
        return is_fold;
    }

    public String getSham_view() {
        return sham_view;
    }

    public String getIf_delete() {
        return if_delete;
    }

    public long getCreatetime() {
        return createtime;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public ShareBean getShare() {
        return share;
    }

    public UserBean getUser() {
        return user;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public List<?> getVideos() {
        return videos;
    }

    public List<VoteDataBean> getVote_data() {
        return vote_data;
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

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setCount_zan(String count_zan) {
        this.count_zan = count_zan;
    }

    public void setCount_share(String count_share) {
        this.count_share = count_share;
    }

    public void setCount_answer(int count_answer) {
        this.count_answer = count_answer;
    }

    public void setCount_vote(int count_vote) {
        this.count_vote = count_vote;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    public void setCount_collect(String count_collect) {
        this.count_collect = count_collect;
    }

    public void setIs_can_vote(int is_can_vote) {
        this.is_can_vote = is_can_vote;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCheck_status(String check_status) {
        this.check_status = check_status;
    }

    public void setIf_check_answer(String if_check_answer) {
        this.if_check_answer = if_check_answer;
    }

    public void setIs_fold(String is_fold) {
        this.is_fold = is_fold;
    }

    public void setSham_view(String sham_view) {
        this.sham_view = sham_view;
    }

    public void setIf_delete(String if_delete) {
        this.if_delete = if_delete;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public void setVideos(List<?> videos) {
        this.videos = videos;
    }

    public void setVote_data(List<VoteDataBean> vote_data) {
        this.vote_data = vote_data;
    }

    /**
     * Static nested class, so it holds no reference to an AskDetail and can be created on its own,
     * as vote_data's items are.
     */
    public static class VoteDataBean {

        private String id;
        private String question_id;
        private String name;
        private String vote_code;
        private String user_id;
        /**
         * count_vote is a String but is_vote is an int, so getCount_vote() may return "4" while
         * getIs_vote() returns a plain number, 0 if never set.
         */
        private String count_vote;
        private int is_vote;

        public String getId() {
            return id;
        }

        public String getQuestion_id() {
            return question_id;
        }

        public String getName() {
            return name;
        }

        public String getVote_code() {
            return vote_code;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getCount_vote() {
            return count_vote;
        }

        public int getIs_vote() {
            return is_vote;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setQuestion_id(String question_id) {
            this.question_id = question_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setVote_code(String vote_code) {
            this.vote_code = vote_code;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setCount_vote(String count_vote) {
            this.count_vote = count_vote;
        }

        public void setIs_vote(int is_vote) {
            this.is_vote = is_vote;
        }
    }
}
