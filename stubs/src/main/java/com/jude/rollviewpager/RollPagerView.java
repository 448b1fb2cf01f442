// Stand-in for RollViewPager 1.4.x (com.jude.rollviewpager, Jude95/RollViewPager), which no Maven registry serves.
package com.jude.rollviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/** A ViewPager that turns to the next page every few seconds, with a page indicator at the bottom. */
public class RollPagerView extends RelativeLayout {
    private final ViewPager mViewPager;
    private HintView mHintView;
    /**
     * The delay is fixed at 3000 ms here, while the library also lets it be changed with
     * setPlayDelay.
     */
    private int mPlayDelay = 3000;
    private final int[] mHintPadding = new int[4];
    private final Runnable mNextPage = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = mViewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % adapter.getCount());
            }
            postDelayed(this, mPlayDelay);
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Custom layout attributes are not read here, unlike the library, which takes its play
        // delay and hint settings from them.
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mHintView != null) mHintView.setCurrent(position);
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        mViewPager.setAdapter(adapter);
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                initHint();
            }
        });
        initHint();
    }

    public void setHintView(HintView hintView) {
        if (mHintView instanceof View) removeView((View) mHintView);
        mHintView = hintView;
        if (hintView instanceof View) {
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(ALIGN_PARENT_BOTTOM);
            addView((View) hintView, lp);
            applyHintPadding();
        }
        initHint();
    }

    /** Padding around the indicator; a negative bottom moves it below the pager. */
    public void setHintPadding(int left, int top, int right, int bottom) {
        mHintPadding[0] = left;
        mHintPadding[1] = top;
        mHintPadding[2] = right;
        mHintPadding[3] = bottom;
        applyHintPadding();
    }

    private void applyHintPadding() {
        if (mHintView instanceof View) {
            LayoutParams lp = (LayoutParams) ((View) mHintView).getLayoutParams();
            lp.setMargins(mHintPadding[0], mHintPadding[1], mHintPadding[2], mHintPadding[3]);
            ((View) mHintView).setLayoutParams(lp);
        }
    }

    private void initHint() {
        if (mHintView == null) return;
        PagerAdapter adapter = mViewPager.getAdapter();
        mHintView.initView(adapter == null ? 0 : adapter.getCount(), Gravity.CENTER);
        mHintView.setCurrent(mViewPager.getCurrentItem());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(mNextPage);
        postDelayed(mNextPage, mPlayDelay);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mNextPage);
        super.onDetachedFromWindow();
    }
}
