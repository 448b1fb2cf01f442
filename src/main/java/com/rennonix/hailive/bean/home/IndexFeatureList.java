/*
 * Groups three lists of HomeNewsData under separate fields. Each getter returns the stored list
 * reference itself, so changes made through it affect this object, and a list that was never set
 * reads as null.
 */
package com.rennonix.hailive.bean.home;

import com.rennonix.hailive.bean.HomeNewsData;

import java.util.List;

public class IndexFeatureList {

    private List<HomeNewsData> label_data;
    private List<HomeNewsData> lives_data;
    private List<HomeNewsData> roll_news_data;

    public List<HomeNewsData> getLabel_data() {
        return label_data;
    }

    public List<HomeNewsData> getLives_data() {
        return lives_data;
    }

    public List<HomeNewsData> getRoll_news_data() {
        return roll_news_data;
    }

    public void setLabel_data(List<HomeNewsData> label_data) {
        this.label_data = label_data;
    }

    public void setLives_data(List<HomeNewsData> lives_data) {
        this.lives_data = lives_data;
    }

    public void setRoll_news_data(List<HomeNewsData> roll_news_data) {
        this.roll_news_data = roll_news_data;
    }
}
