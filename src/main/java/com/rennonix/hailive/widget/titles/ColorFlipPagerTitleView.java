/*
 * Switches the tab title's text colour in a single step instead of blending it, using the 0.5
 * threshold for both the leaving tab and the entering tab.
 */
package com.rennonix.hailive.widget.titles;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Tab title whose colour flips between normal and selected half way through a page swipe.
 */
public class ColorFlipPagerTitleView extends SimplePagerTitleView {
    private static final float CHANGE_PERCENT = 0.5f;

    public ColorFlipPagerTitleView(Context context) {
        super(context);
    }

    public void setBold(boolean bold) {
        // Fake bold is applied by the paint, so the view has to be invalidated to redraw.
        getPaint().setFakeBoldText(bold);
        invalidate();
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // A leaving tab keeps the selected colour until it is half gone: 0.4 stays selected and
        // 0.5 turns normal.
        setTextColor(leavePercent >= CHANGE_PERCENT ? mNormalColor : mSelectedColor);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // An entering tab turns to the selected colour at 0.5 or more.
        setTextColor(enterPercent >= CHANGE_PERCENT ? mSelectedColor : mNormalColor);
    }
}
