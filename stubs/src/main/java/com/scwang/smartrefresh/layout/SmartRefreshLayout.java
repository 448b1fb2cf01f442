// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout, scwang90/SmartRefreshLayout), which no Maven registry serves.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshInitializer;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Hosts one content view under a refresh header. Pulling the content down past the header's height and
 * letting go starts a refresh and calls the OnRefreshListener; finishRefresh shows the header's result
 * for the time it asks for and then closes the header.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout, RefreshKernel {
    private static DefaultRefreshInitializer sRefreshInitializer;
    private static DefaultRefreshHeaderCreator sHeaderCreator;

    protected RefreshHeader mRefreshHeader;
    protected View mRefreshContent;
    protected OnRefreshListener mRefreshListener;
    protected RefreshState mState = RefreshState.None;
    protected boolean mEnableAutoLoadMore = true;
    protected boolean mEnableOverScrollDrag;
    protected boolean mEnableOverScrollBounce = true;
    protected boolean mEnableLoadMoreWhenContentNotFull = true;
    protected boolean mEnableScrollContentWhenRefreshed = true;
    protected int mSpinner;
    protected float mDragRate = 0.5f;
    private int mHeaderHeight;
    private boolean mHeaderInitialized;
    private float mTouchDownY;
    private boolean mDragging;
    private final int mTouchSlop;
    private final Runnable mCloseHeader = new Runnable() {
        @Override
        public void run() {
            moveSpinner(0);
            notifyStateChanged(RefreshState.None);
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only the touch slop and the static initializer take effect here. The attrs go no further
     * than ViewGroup, so the library's own XML attributes for refresh options do nothing in this
     * stub.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (sRefreshInitializer != null) sRefreshInitializer.initialize(context, this);
    }

    public static void setDefaultRefreshInitializer(DefaultRefreshInitializer initializer) {
        sRefreshInitializer = initializer;
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount() && mRefreshHeader == null; i++) {
            if (getChildAt(i) instanceof RefreshHeader) mRefreshHeader = (RefreshHeader) getChildAt(i);
        }
        if (mRefreshHeader == null && sHeaderCreator != null) {
            setRefreshHeader(sHeaderCreator.createRefreshHeader(getContext(), this));
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (mRefreshContent == null && !(child instanceof RefreshHeader) && !(mRefreshHeader != null && child == mRefreshHeader.getView())) {
            mRefreshContent = child;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (mRefreshContent != null) {
            measureChild(mRefreshContent, widthMeasureSpec, heightMeasureSpec);
            height = mRefreshContent.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        }
        if (mRefreshHeader != null) {
            View header = mRefreshHeader.getView();
            header.measure(MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mHeaderHeight = header.getMeasuredHeight();
            if (!mHeaderInitialized && mHeaderHeight > 0) {
                mHeaderInitialized = true;
                mRefreshHeader.onInitialized(this, mHeaderHeight, mHeaderHeight * 2);
            }
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + mSpinner;
        if (mRefreshContent != null) {
            mRefreshContent.layout(left, top, left + mRefreshContent.getMeasuredWidth(), top + mRefreshContent.getMeasuredHeight());
        }
        if (mRefreshHeader != null) {
            View header = mRefreshHeader.getView();
            header.layout(left, top - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top);
        }
    }

    /**
     * Only a downward pull from the top, while idle, is intercepted. This stub has no footer, no
     * load-more and no nested scrolling, all of which the library provides.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mTouchDownY;
                if (dy > mTouchSlop && mState == RefreshState.None && mRefreshHeader != null
                        && (mRefreshContent == null || !mRefreshContent.canScrollVertically(-1))) {
                    mDragging = true;
                    mTouchDownY = ev.getY();
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mDragging) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int offset = (int) Math.max(0, (event.getY() - mTouchDownY) * mDragRate);
                moveSpinner(offset);
                mRefreshHeader.onMoving(true, mHeaderHeight == 0 ? 0 : offset * 1f / mHeaderHeight, offset, mHeaderHeight, mHeaderHeight * 2);
                notifyStateChanged(offset >= mHeaderHeight && mHeaderHeight > 0 ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (mState == RefreshState.ReleaseToRefresh) {
                    startRefresh();
                } else {
                    moveSpinner(0);
                    notifyStateChanged(RefreshState.None);
                }
                return true;
            default:
                return true;
        }
    }

    /** Opens the header and calls the refresh listener, as a pull past the header height does. */
    public boolean autoRefresh() {
        // The header opens at once with no animation, and onRefresh runs before this method
        // returns, whereas the library animates the header open.
        if (mState != RefreshState.None) return false;
        startRefresh();
        return true;
    }

    private void startRefresh() {
        removeCallbacks(mCloseHeader);
        moveSpinner(mHeaderHeight);
        if (mRefreshHeader != null) {
            mRefreshHeader.onReleased(this, mHeaderHeight, mHeaderHeight * 2);
            mRefreshHeader.onStartAnimator(this, mHeaderHeight, mHeaderHeight * 2);
        }
        notifyStateChanged(RefreshState.Refreshing);
        if (mRefreshListener != null) mRefreshListener.onRefresh(this);
    }

    /**
     * The content and header jump straight to the new offset through a relayout with no animation,
     * whereas the library animates these moves.
     */
    private void moveSpinner(int spinner) {
        if (mSpinner == spinner) return;
        mSpinner = spinner;
        requestLayout();
    }

    protected void notifyStateChanged(RefreshState state) {
        RefreshState old = mState;
        if (old == state) return;
        mState = state;
        if (mRefreshHeader != null) mRefreshHeader.onStateChanged(this, old, state);
    }

    @Override
    public RefreshLayout getRefreshLayout() {
        return this;
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mRefreshHeader != null) removeView(mRefreshHeader.getView());
        mRefreshHeader = header;
        mHeaderInitialized = false;
        if (header != null) {
            View view = header.getView();
            if (view.getParent() == null) {
                super.addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        if (mState != RefreshState.Refreshing) return this;
        int delay = mRefreshHeader == null ? 0 : mRefreshHeader.onFinish(this, success);
        notifyStateChanged(RefreshState.RefreshFinish);
        removeCallbacks(mCloseHeader);
        postDelayed(mCloseHeader, Math.max(0, delay));
        return this;
    }

    /**
     * These setEnable flags are only stored and nothing in this stub reads them, whereas the
     * library uses them for automatic load-more, over-scroll dragging and bounce, and scrolling
     * the content after a refresh.
     */
    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        mEnableOverScrollDrag = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableOverScrollBounce(boolean enabled) {
        mEnableOverScrollBounce = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        mEnableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableScrollContentWhenRefreshed(boolean enabled) {
        mEnableScrollContentWhenRefreshed = enabled;
        return this;
    }
}
