/*
 * Focus frame driven by focus callbacks. focusStart shows it and animates a shrink. The result
 * methods recolour it and schedule the shared hide runnable, and focusCancel hides it at once.
 * Every entry point first removes a pending hide, so a late timer cannot hide a newer focus.
 */
package com.rennonix.qiniuyun.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Square frame shown where the user tapped to focus: white and shrinking while focusing, green on
 * success, red on failure; it hides itself shortly after a result and at once on cancel.
 */
public class FocusIndicator extends View {

    private static final long RESULT_SHOWN_MS = 800;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    public FocusIndicator(Context context) {
        this(context, null);
    }

    public FocusIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    public void focusStart() {
        removeCallbacks(hide);
        paint.setColor(Color.WHITE);
        setVisibility(VISIBLE);
        // Starts at 1.5× and shrinks to full size over 300 ms.
        setScaleX(1.5f);
        setScaleY(1.5f);
        animate().scaleX(1f).scaleY(1f).setDuration(300).start();
        invalidate();
    }

    public void focusSuccess() {
        showResult(Color.GREEN);
    }

    public void focusFail() {
        showResult(Color.RED);
    }

    public void focusCancel() {
        removeCallbacks(hide);
        animate().cancel();
        setVisibility(GONE);
    }

    private void showResult(int color) {
        paint.setColor(color);
        invalidate();
        removeCallbacks(hide);
        // The view hides 800 ms after the result colour appears.
        postDelayed(hide, RESULT_SHOWN_MS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke width keeps the whole stroke inside the view bounds.
        float inset = paint.getStrokeWidth() / 2;
        canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, paint);
    }
}
