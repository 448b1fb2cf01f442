package com.rennonix.hailive.bean.category;

import android.view.View;

/**
 * An entry of the "mine" tab's grid: label, icon and what a tap does.
 */
public class MineCategory {

    /**
     * All final, so an entry is fixed once built; make a new one to change a label or action.
     */
    private final String name;
    private final int resId;
    /**
     * Run on tap; nothing stops a null from being passed in.
     */
    private final View.OnClickListener listener;

    public MineCategory(String name, int resId, View.OnClickListener listener) {
        this.name = name;
        this.resId = resId;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }

    public View.OnClickListener getListener() {
        return listener;
    }
}
