/*
 * Blends the tab title's colour with an ArgbEvaluator in step with the swipe fraction, and can
 * draw the text in fake bold.
 */
package com.rennonix.hailive.widget.titles;

import android.animation.ArgbEvaluator;
import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Home tab title: its colour blends gradually from normal to selected while a page is swiped in.
 */
public class HomePagerTitleView extends SimplePagerTitleView {
    /**
     * One evaluator is reused for every frame of the swipe.
     */
    private final ArgbEvaluator evaluator = new ArgbEvaluator();

    public HomePagerTitleView(Context context) {
        super(context);
    }

    public void setBold(boolean bold) {
        getPaint().setFakeBoldText(bold);
        invalidate();
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // At 0 the leaving tab still has the selected colour and at 1 it has the normal one;
        // values in between mix each channel.
        setTextColor((Integer) evaluator.evaluate(leavePercent, mSelectedColor, mNormalColor));
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // An entering tab moves the other way, from normal at 0 to selected at 1.
        setTextColor((Integer) evaluator.evaluate(enterPercent, mNormalColor, mSelectedColor));
    }
}
