/*
 * Groups a titled set of home-page entries: a title, a tips string and a list of MallHomeData
 * items named tags. It keeps the list reference it is given, so tags is null if never set.
 */
package com.rennonix.hailive.bean.mall.index;

import java.util.List;

public class HomeDataGroup{
    private List<MallHomeData> tags;
    private String tips;
    private String title;

    public List<MallHomeData> getTags() {
        return tags;
    }

    public String getTips() {
        return tips;
    }

    public String getTitle() {
        return title;
    }

    public void setTags(List<MallHomeData> tags) {
        this.tags = tags;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
