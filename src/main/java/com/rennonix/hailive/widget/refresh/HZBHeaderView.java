/*
 * Builds a pull-to-refresh header for SmartRefreshLayout: a frame-animated loading image above a
 * small grey status label. The refresh layout drives it through RefreshHeader callbacks:
 * onStateChanged sets the label for pulling, releasing and refreshing, onStartAnimator starts the
 * frame animation, and onFinish stops it and shows the result. Drag progress, colors and
 * horizontal drag are ignored.
 */
package com.rennonix.hailive.widget.refresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennonix.hailive.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.rennonix.hailive.util.StringUtils;

/**
 * <p>工程自定义刷新View项目类</p>
 */
public class HZBHeaderView extends LinearLayout implements RefreshHeader {
    protected ImageView loadingImage;
    protected AnimationDrawable loadingAnimation;
    protected TextView statusText;

    public HZBHeaderView(Context context) {
        this(context, null);
    }

    public HZBHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        // One dp is converted once and then multiplied, so if dpToPx returns 3, the image is 108
        // by 126 pixels with a 30-pixel top margin.
        int dp1 = StringUtils.dpToPx(context, 1.0F);

        loadingImage = new ImageView(context);
        loadingImage.setImageResource(R.drawable.animation_loading_frame);
        // The cast requires animation_loading_frame to be an animation-list drawable; otherwise
        // construction throws ClassCastException.
        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
        LinearLayout.LayoutParams loParams = new LinearLayout.LayoutParams(36 * dp1, 42 * dp1);
        loParams.setMargins(0, 10 * dp1, 0, 0);
        loadingImage.setLayoutParams(loParams);

        statusText = new TextView(context);
        statusText.setTextSize(11);
        statusText.setTextColor(0xFFC6C6C6);
        LinearLayout.LayoutParams txParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        statusText.setIncludeFontPadding(false);
        // The label sits 6 dp below the image and keeps 10 dp below itself, matching the image's
        // 10 dp top margin.
        txParams.setMargins(0, 6 * dp1, 0, 10 * dp1);
        statusText.setLayoutParams(txParams);

        addView(loadingImage);
        addView(statusText);
    }
    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move with the pulled content instead of staying fixed or
        // scaling.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int headHeight, int extendHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int headHeight, int extendHeight) {
        loadingAnimation.start();
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        loadingAnimation.stop();
        // success only picks the label; the animation is stopped either way.
        if (success) {
            statusText.setText("刷新完成");
        } else {
            statusText.setText("刷新失败");
        }
        return 500;//延迟500毫秒后关闭刷新
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // false, matching the empty onHorizontalDrag.
        return false;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // States not listed here, such as RefreshFinish, leave the label alone, so the result text
        // from onFinish stays during the finish delay.
        switch (newState) {
            // None falls through to PullDownToRefresh, resetting the label once the header is back
            // at rest.
            case None:
            case PullDownToRefresh:
                statusText.setText("下拉刷新");
                break;
            case Refreshing:
                statusText.setText("正在刷新...");
                break;
            case ReleaseToRefresh:
                statusText.setText("松开刷新");
                break;
        }
    }
}
