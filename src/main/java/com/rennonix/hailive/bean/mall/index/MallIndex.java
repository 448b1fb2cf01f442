/*
 * Holds the whole home-page payload: two single adverts, banner and goods lists, categories, live
 * entries and recommendation groups built from HomeDataGroup. Apart from plain getters and
 * setters, getViewPagerCates splits the category list into fixed-size pages for paged display.
 */
package com.rennonix.hailive.bean.mall.index;

import com.rennonix.hailive.bean.mall.LiveInfo;

import java.util.ArrayList;
import java.util.List;

public class MallIndex {
    private MallHomeData active_adv;
    private List<MallHomeData> banners;
    private List<MallCate> cates;
    private List<MallHomeData> international_goods;
    private List<LiveInfo> lives;
    private MallHomeData popup_adv;
    private List<HomeDataGroup> recommend;

    public MallHomeData getActive_adv() {
        return active_adv;
    }

    public List<MallHomeData> getBanners() {
        return banners;
    }

    public List<MallCate> getCates() {
        return cates;
    }

    public List<MallHomeData> getInternational_goods() {
        return international_goods;
    }

    public List<LiveInfo> getLives() {
        return lives;
    }

    public MallHomeData getPopup_adv() {
        return popup_adv;
    }

    public List<HomeDataGroup> getRecommend() {
        return recommend;
    }

    /**
     * Splits cates into consecutive pages of pageSize items, the last page possibly shorter.
     * Example: 10 cates with pageSize 4 gives 3 pages holding 4, 4 and 2. An exception such as a
     * null cates list is caught and printed, and the pages built so far are returned, so the
     * result may be empty but is never null.
     */
    public List<List<MallCate>> getViewPagerCates(int pageSize) {
        List<List<MallCate>> cateList = new ArrayList<>();
        try {
            // Float division before ceil counts a partial last page: 9 / 4 is 2.25, ceil gives 3,
            // whereas integer division would give 2 and drop the last item.
            int pageCount = (int) Math.ceil((float) getCates().size() / pageSize);
            for (int i = 0; i < pageCount; i++) {
                List<MallCate> mallCateList = new ArrayList<>();
                // The size check ends the last page at the end of the list, so a short final page
                // never reads past it.
                for (int j = pageSize * i; j < pageSize * (i + 1) && j < getCates().size();
                     j++) {
                    mallCateList.add(getCates().get(j));
                }
                cateList.add(mallCateList);
            }
            return cateList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cateList;
    }

    public void setActive_adv(MallHomeData active_adv) {
        this.active_adv = active_adv;
    }

    public void setBanners(List<MallHomeData> banners) {
        this.banners = banners;
    }

    public void setCates(List<MallCate> cates) {
        this.cates = cates;
    }

    public void setInternational_goods(List<MallHomeData> international_goods) {
        this.international_goods = international_goods;
    }

    public void setLives(List<LiveInfo> lives) {
        this.lives = lives;
    }

    public void setPopup_adv(MallHomeData popup_adv) {
        this.popup_adv = popup_adv;
    }

    public void setRecommend(List<HomeDataGroup> recommend) {
        this.recommend = recommend;
    }
}
