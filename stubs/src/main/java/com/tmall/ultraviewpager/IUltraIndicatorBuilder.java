// Stand-in for UltraViewPager 1.0.7.x (com.tmall.ultraviewpager, alibaba/UltraViewPager): the served AAR is built on the support library, so this is written for AndroidX.
package com.tmall.ultraviewpager;

/** Settings of the page indicator; build() shows it. */
public interface IUltraIndicatorBuilder {
    /**
     * Fewer setters than the library's builder interface.
     */
    IUltraIndicatorBuilder setFocusColor(int focusColor);

    IUltraIndicatorBuilder setNormalColor(int normalColor);

    IUltraIndicatorBuilder setRadius(int radius);

    IUltraIndicatorBuilder setIndicatorPadding(int indicatorPadding);

    IUltraIndicatorBuilder setOrientation(UltraViewPager.Orientation orientation);

    IUltraIndicatorBuilder setGravity(int gravity);

    IUltraIndicatorBuilder setMargin(int left, int top, int right, int bottom);

    void build();
}
