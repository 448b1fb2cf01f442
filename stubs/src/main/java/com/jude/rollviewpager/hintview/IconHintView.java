// Stand-in for RollViewPager 1.4.x (com.jude.rollviewpager, Jude95/RollViewPager), which no Maven registry serves.
package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jude.rollviewpager.HintView;

/** One icon per page: the focus icon for the current page, the normal icon for the others. */
public class IconHintView extends LinearLayout implements HintView {
    private final int mFocusResId;
    private final int mNormalResId;
    private final int mSize;

    /** size is the icon size in pixels; 0 keeps the icons' own size. */
    public IconHintView(Context context, int focusResId, int normalResId, int size) {
        super(context);
        mFocusResId = focusResId;
        mNormalResId = normalResId;
        mSize = size;
        setOrientation(HORIZONTAL);
    }

    @Override
    public void initView(int length, int gravity) {
        removeAllViews();
        setGravity(gravity | Gravity.CENTER_VERTICAL);
        for (int i = 0; i < length; i++) {
            ImageView dot = new ImageView(getContext());
            int size = mSize > 0 ? mSize : LayoutParams.WRAP_CONTENT;
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(4, 0, 4, 0);
            dot.setImageResource(mNormalResId);
            addView(dot, lp);
        }
        setCurrent(0);
    }

    @Override
    public void setCurrent(int current) {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == current ? mFocusResId : mNormalResId);
        }
    }
}
