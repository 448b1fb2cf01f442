/*
 * Inflates a layout that holds three state views and shows one of them at a time through show,
 * which makes the chosen view visible and hides the other two. The error text also works as a
 * retry button: a tap switches to loading before handing control to the retry listener.
 */
package com.rennonix.hailive.widget.stateview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.nukc.stateview.StateView;
import com.rennonix.hailive.R;

/**
 * Loading / empty / error view that a list shows in place of its items (the adapter's empty view).
 * A tap on the error text calls the retry listener.
 */
public class LewisStateView extends FrameLayout {
    private ImageView loadingImage;
    private TextView emptyText;
    private TextView errorText;
    private StateView.OnRetryClickListener retryClickListener;

    public LewisStateView(Context context) {
        this(context, null);
    }

    public LewisStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attached to this frame, so the ids below are looked up among its own children.
        LayoutInflater.from(context).inflate(R.layout.view_lewis_state, this, true);
        loadingImage = findViewById(R.id.iv_state_loading);
        emptyText = findViewById(R.id.tv_state_empty);
        errorText = findViewById(R.id.tv_state_error);
        errorText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap does nothing and the error stays on screen.
                if (retryClickListener != null) {
                    // Loading appears at once. A listener that finishes synchronously can still
                    // switch to empty or error afterwards.
                    showLoading();
                    retryClickListener.onRetryClick();
                }
            }
        });
    }

    public void setOnRetryClickListener(StateView.OnRetryClickListener listener) {
        this.retryClickListener = listener;
    }

    public void setLoadingImageSrc(int resId) {
        loadingImage.setImageResource(resId);
    }

    public void setEmptyText(String text) {
        emptyText.setText(text);
    }

    public void showLoading() {
        show(loadingImage);
    }

    public void showEmpty() {
        show(emptyText);
    }

    public void showError() {
        show(errorText);
    }

    /**
     * Uses GONE rather than INVISIBLE, so hidden states take no room in the frame. Passing any
     * other view hides all three.
     */
    private void show(View state) {
        loadingImage.setVisibility(state == loadingImage ? VISIBLE : GONE);
        emptyText.setVisibility(state == emptyText ? VISIBLE : GONE);
        errorText.setVisibility(state == errorText ? VISIBLE : GONE);
    }
}
