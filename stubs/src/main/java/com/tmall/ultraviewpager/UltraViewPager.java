// Stand-in for UltraViewPager 1.0.7.x (com.tmall.ultraviewpager, alibaba/UltraViewPager): the served AAR is built on the support library, so this is written for AndroidX.
package com.tmall.ultraviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/** A ViewPager that can loop endlessly, turn pages by itself and show a dot indicator. */
public class UltraViewPager extends RelativeLayout {
    public enum Orientation {HORIZONTAL, VERTICAL}

    /** How many times the pages are repeated in loop mode. */
    private static final int LOOP_COPIES = 400;

    private final ViewPager mViewPager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private PagerAdapter mAdapter;
    private LoopAdapter mLoopAdapter;
    private boolean mInfiniteLoop;
    private int mAutoScrollInterval;
    private Indicator mIndicator;
    private final Runnable mNextPage = new Runnable() {
        @Override
        public void run() {
            if (mAutoScrollInterval <= 0 || mLoopAdapter == null || mLoopAdapter.getCount() < 2) return;
            int next = mViewPager.getCurrentItem() + 1;
            mViewPager.setCurrentItem(next < mLoopAdapter.getCount() ? next : 0, true);
            mHandler.postDelayed(this, mAutoScrollInterval);
        }
    };

    public UltraViewPager(Context context) {
        this(context, null);
    }

    public UltraViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mIndicator != null) mIndicator.invalidate();
            }
        });
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    private int realCount() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    public void setAdapter(PagerAdapter adapter) {
        mAdapter = adapter;
        mLoopAdapter = adapter == null ? null : new LoopAdapter();
        mViewPager.setAdapter(mLoopAdapter);
        if (mInfiniteLoop) mViewPager.setCurrentItem(middle(), false);
    }

    private int middle() {
        int count = realCount();
        return count < 2 ? 0 : count * (LOOP_COPIES / 2);
    }

    public void setInfiniteLoop(boolean enable) {
        if (mInfiniteLoop == enable) return;
        int current = realCount() == 0 ? 0 : mViewPager.getCurrentItem() % realCount();
        mInfiniteLoop = enable;
        if (mLoopAdapter != null) {
            mLoopAdapter.notifyDataSetChanged();
            mViewPager.setCurrentItem((enable ? middle() : 0) + current, false);
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Each call adds one more listener and none is ever removed, whereas the library keeps a
        // single listener that a new call replaces.
        mViewPager.addOnPageChangeListener(listener);
    }

    public void setPageTransformer(boolean reverseDrawingOrder, ViewPager.PageTransformer transformer) {
        mViewPager.setPageTransformer(reverseDrawingOrder, transformer);
    }

    public void setAutoScroll(int intervalInMillis) {
        mAutoScrollInterval = intervalInMillis;
        mHandler.removeCallbacks(mNextPage);
        if (intervalInMillis > 0) mHandler.postDelayed(mNextPage, intervalInMillis);
    }

    public void disableAutoScroll() {
        mAutoScrollInterval = 0;
        mHandler.removeCallbacks(mNextPage);
    }

    /** Shows the pages and the indicator again after the adapter's data changed. */
    public void refresh() {
        if (mLoopAdapter != null) mLoopAdapter.notifyDataSetChanged();
        if (mIndicator != null) mIndicator.invalidate();
    }

    public IUltraIndicatorBuilder initIndicator() {
        if (mIndicator != null) removeView(mIndicator);
        mIndicator = new Indicator(getContext());
        return mIndicator;
    }

    public IUltraIndicatorBuilder getIndicator() {
        return mIndicator;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Nothing restarts the auto-scroll when the view is attached again, so setAutoScroll must
        // be called again after a reattach.
        mHandler.removeCallbacks(mNextPage);
        super.onDetachedFromWindow();
    }

    /** The user's adapter, repeated LOOP_COPIES times in loop mode. */
    private class LoopAdapter extends PagerAdapter {
        LoopAdapter() {
            mAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getCount() {
            int count = realCount();
            return mInfiniteLoop && count > 1 ? count * LOOP_COPIES : count;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return mAdapter.instantiateItem(container, position % realCount());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            mAdapter.destroyItem(container, position % realCount(), object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return mAdapter.isViewFromObject(view, object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /** Dots for the pages, the current one in the focus colour. */
    private class Indicator extends View implements IUltraIndicatorBuilder {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int mFocusColor = 0xffffffff;
        private int mNormalColor = 0x80ffffff;
        private int mRadius;
        private int mPadding;
        private Orientation mOrientation = Orientation.HORIZONTAL;
        private int mGravity = android.view.Gravity.CENTER_HORIZONTAL | android.view.Gravity.BOTTOM;
        private final int[] mMargin = new int[4];

        Indicator(Context context) {
            super(context);
            mRadius = (int) (3 * context.getResources().getDisplayMetrics().density);
            mPadding = mRadius * 2;
        }

        @Override
        public IUltraIndicatorBuilder setFocusColor(int focusColor) {
            mFocusColor = focusColor;
            return this;
        }

        @Override
        public IUltraIndicatorBuilder setNormalColor(int normalColor) {
            mNormalColor = normalColor;
            return this;
        }

        @Override
        public IUltraIndicatorBuilder setRadius(int radius) {
            mRadius = radius;
            return this;
        }

        @Override
        public IUltraIndicatorBuilder setIndicatorPadding(int indicatorPadding) {
            mPadding = indicatorPadding;
            return this;
        }

        @Override
        public IUltraIndicatorBuilder setOrientation(Orientation orientation) {
            mOrientation = orientation;
            return this;
        }

        @Override
        public IUltraIndicatorBuilder setGravity(int gravity) {
            mGravity = gravity;
            return this;
        }

        @Override
        public IUltraIndicatorBuilder setMargin(int left, int top, int right, int bottom) {
            mMargin[0] = left;
            mMargin[1] = top;
            mMargin[2] = right;
            mMargin[3] = bottom;
            return this;
        }

        @Override
        public void build() {
            if (getParent() != null) UltraViewPager.this.removeView(this);
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rlp.setMargins(mMargin[0], mMargin[1], mMargin[2], mMargin[3]);
            UltraViewPager.this.addView(this, rlp);
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int count = realCount();
            if (count < 2 || mRadius <= 0) return;
            int step = 2 * mRadius + mPadding;
            int length = count * 2 * mRadius + (count - 1) * mPadding;
            boolean horizontal = mOrientation == Orientation.HORIZONTAL;
            int available = horizontal ? getWidth() : getHeight();
            // On the main axis only LEFT (or START) gravity is honoured, and only when horizontal;
            // RIGHT and every other value centre the dots, and vertical dots are always centred.
            int startMain = (mGravity & android.view.Gravity.HORIZONTAL_GRAVITY_MASK) == android.view.Gravity.LEFT && horizontal ? 0
                    : (available - length) / 2;
            // On the cross axis only TOP (horizontal) or LEFT (vertical) puts the dots at the near
            // edge; any other gravity, CENTER_VERTICAL included, puts them at the far edge.
            int cross = (horizontal ? (mGravity & android.view.Gravity.VERTICAL_GRAVITY_MASK) == android.view.Gravity.TOP
                    : (mGravity & android.view.Gravity.HORIZONTAL_GRAVITY_MASK) == android.view.Gravity.LEFT)
                    ? mRadius : (horizontal ? getHeight() : getWidth()) - mRadius;
            int current = mViewPager.getCurrentItem() % count;
            for (int i = 0; i < count; i++) {
                mPaint.setColor(i == current ? mFocusColor : mNormalColor);
                int main = startMain + mRadius + i * step;
                canvas.drawCircle(horizontal ? main : cross, horizontal ? cross : main, mRadius, mPaint);
            }
        }
    }
}
