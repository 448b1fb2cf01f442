/*
 * Holds one match as text: its ids, class, status, title and a list of MatchItem entries, each
 * with a name, score and thumb. Every value is stored as a String. getStatus and getScore return
 * their value as an int through ParseUtils.parseIntSafe, while the matching setters still take the
 * raw text. MatchItem is a non-static inner class, so each instance is tied to an enclosing
 * MatchInfo.
 */
package com.rennonix.hailive.bean.match;

import com.rennonix.hailive.util.ParseUtils;

import java.util.List;

public class MatchInfo {
    private String live_id;
    private String match_class;
    private String match_class_txt;
    private String status;
    private String status_txt;
    private String type;
    private String match_title;
    /**
     * The list is stored and returned by reference, with no copy, and stays null until
     * setMatch_info is called.
     */
    private List<MatchItem> match_info;
    public String getLive_id() {
        return live_id;
    }

    public String getMatch_class() {
        return match_class;
    }

    public String getMatch_class_txt() {
        return match_class_txt;
    }

    public List<MatchItem> getMatch_info() {
        return match_info;
    }

    public String getMatch_title() {
        return match_title;
    }

    /**
     * The int is parsed on every call rather than stored, so setStatus accepts any text. What a
     * blank or non-numeric status turns into is decided by ParseUtils.parseIntSafe.
     */
    public int getStatus() {
        return ParseUtils.parseIntSafe(status);
    }

    public String getStatus_txt() {
        return status_txt;
    }

    public String getType() {
        return type;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public void setMatch_class(String match_class) {
        this.match_class = match_class;
    }

    public void setMatch_class_txt(String match_class_txt) {
        this.match_class_txt = match_class_txt;
    }

    public void setMatch_info(List<MatchItem> match_info) {
        this.match_info = match_info;
    }

    public void setMatch_title(String match_title) {
        this.match_title = match_title;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatus_txt(String status_txt) {
        this.status_txt = status_txt;
    }

    public void setType(String type) {
        this.type = type;
    }


    /**
     * 子条目
     */
    public class MatchItem {
        private String name;
        private String score;
        private String thumb;

        public String getName() {
            return name;
        }

        /**
         * The same conversion as getStatus, applied to the stored score text.
         */
        public int getScore() {
            return ParseUtils.parseIntSafe(score);
        }

        public String getThumb() {
            return thumb;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }
}
