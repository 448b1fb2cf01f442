/*
 * Draws a ring, an arc over it and a centred percentage, sizing everything from the view's width.
 * setProgress clamps the value and posts a redraw, so it can be called from a thread other than
 * the UI thread.
 */
package com.rennonix.hailive.wxapi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round upload progress: a grey ring, a coloured arc for the progress (0-100) and the percentage
 * in the middle.
 */
public class RoundProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    /**
     * Volatile because setProgress may write it from another thread while onDraw reads it.
     */
    private volatile int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getWidth() / 12f;
        float centre = getWidth() / 2f;
        // Inset by a full stroke width, so the stroke, which is centred on the radius, stays
        // inside the view.
        float radius = centre - stroke;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(0x66FFFFFF);
        canvas.drawCircle(centre, getHeight() / 2f, radius, paint);
        paint.setColor(0xFFE8383D);
        arcBounds.set(centre - radius, getHeight() / 2f - radius, centre + radius, getHeight() / 2f + radius);
        // Starts at -90 degrees, the top, and sweeps clockwise; a progress of 25 gives a 90 degree
        // sweep.
        canvas.drawArc(arcBounds, -90, 360f * progress / 100, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        // The text size is half the radius: a width of 120 gives a stroke of 10, a radius of 50
        // and text of 25.
        paint.setTextSize(radius / 2);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Ascent is negative, so subtracting the mean of ascent and descent centres the glyphs
        // vertically on the view's middle.
        canvas.drawText(progress + "%", centre, getHeight() / 2f - (metrics.ascent + metrics.descent) / 2, paint);
    }
}
