// Stand-in for StateView (com.github.nukc.stateview, nukc/StateView), which no Maven registry serves.
package com.github.nukc.stateview;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Covers its container with an empty, retry or loading layout, or gets out of the way to show the
 * content. Layouts come from the set resources; without one a plain text or progress view is used.
 */
public class StateView extends FrameLayout {
    private int mEmptyResource;
    private int mRetryResource;
    private int mLoadingResource;
    private View mEmptyView;
    private View mRetryView;
    private View mLoadingView;
    private OnRetryClickListener mRetryClickListener;

    public interface OnRetryClickListener {
        void onRetryClick();
    }

    public StateView(Context context) {
        super(context);
        setVisibility(GONE);
        setClickable(true);
    }

    public static StateView inject(Activity activity) {
        return inject((ViewGroup) activity.findViewById(android.R.id.content));
    }

    public static StateView inject(View view) {
        if (view instanceof ViewGroup) return inject((ViewGroup) view);
        return inject((ViewGroup) view.getParent());
    }

    /**
     * Frame-like parents get the view on top of their children; other parents get their children wrapped in a frame
     * first (a LinearLayout's children in a LinearLayout of the same orientation inside that frame, as the library does).
     */
    public static StateView inject(ViewGroup parent) {
        StateView stateView = new StateView(parent.getContext());
        if (parent instanceof FrameLayout || parent instanceof RelativeLayout) {
            parent.addView(stateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return stateView;
        }
        FrameLayout wrapper = new FrameLayout(parent.getContext());
        ViewGroup.LayoutParams lp = parent.getLayoutParams();
        ViewGroup grand = (ViewGroup) parent.getParent();
        if (grand != null && lp != null) {
            int index = grand.indexOfChild(parent);
            grand.removeView(parent);
            wrapper.addView(parent, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            grand.addView(wrapper, index, lp);
        } else {
            ViewGroup content = wrapper;
            if (parent instanceof LinearLayout) {
                LinearLayout column = new LinearLayout(parent.getContext());
                column.setOrientation(((LinearLayout) parent).getOrientation());
                wrapper.addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                content = column;
            }
            while (parent.getChildCount() > 0) {
                View child = parent.getChildAt(0);
                parent.removeViewAt(0);
                content.addView(child);
            }
            parent.addView(wrapper, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        wrapper.addView(stateView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return stateView;
    }

    public void setEmptyResource(int emptyResource) {
        mEmptyResource = emptyResource;
        mEmptyView = null;
    }

    public void setRetryResource(int retryResource) {
        mRetryResource = retryResource;
        mRetryView = null;
    }

    public void setLoadingResource(int loadingResource) {
        mLoadingResource = loadingResource;
        mLoadingView = null;
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        mRetryClickListener = listener;
    }

    public void showContent() {
        setVisibility(GONE);
    }

    public View showEmpty() {
        if (mEmptyView == null) mEmptyView = create(mEmptyResource, "暂无数据");
        return show(mEmptyView);
    }

    public View showRetry() {
        if (mRetryView == null) {
            mRetryView = create(mRetryResource, "加载失败，点击重试");
            mRetryView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mRetryClickListener != null) {
                        showLoading();
                        mRetryClickListener.onRetryClick();
                    }
                }
            });
        }
        return show(mRetryView);
    }

    public View showLoading() {
        if (mLoadingView == null) {
            if (mLoadingResource != 0) {
                mLoadingView = create(mLoadingResource, null);
            } else {
                FrameLayout frame = new FrameLayout(getContext());
                frame.addView(new ProgressBar(getContext()), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                mLoadingView = frame;
            }
        }
        return show(mLoadingView);
    }

    private View create(int layoutResource, String fallbackText) {
        if (layoutResource != 0) {
            return LayoutInflater.from(getContext()).inflate(layoutResource, this, false);
        }
        TextView text = new TextView(getContext());
        text.setGravity(Gravity.CENTER);
        text.setText(fallbackText);
        return text;
    }

    private View show(View view) {
        if (view.getParent() != this) {
            if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
            addView(view);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == view ? VISIBLE : GONE);
        }
        setVisibility(VISIBLE);
        bringToFront();
        return view;
    }
}
