// Stand-in for RollViewPager 1.4.x (com.jude.rollviewpager, Jude95/RollViewPager), which no Maven registry serves.
package com.jude.rollviewpager;

/** The page indicator under a RollPagerView. */
public interface HintView {
    void initView(int length, int gravity);

    void setCurrent(int current);
}
