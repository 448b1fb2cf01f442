/*
 * The bar maps milliseconds to pixels with width / totalTime. It draws, in order, the background,
 * the recorded part up to the last break point (its final section red when selected), the live
 * part while recording, the break marks and the minimum-length mark. Callers set START when a
 * section begins and add its end time afterwards; removeLastBreakPoint drops the last section. The
 * state and break point methods are synchronized with onDraw and use postInvalidate, so they can
 * be called off the UI thread.
 */
package com.rennonix.qiniuyun.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedList;

/**
 * Progress of a recording made in sections. Each finished section ends at a break point (its end
 * time in ms from the start of the recording); while the state is START the bar grows with the
 * clock from the last break point. A mark shows the shortest allowed length, and the last section
 * can be selected (shown in red) before it is deleted.
 */
public class SectionProgressBar extends View {

    public enum ProgressState {
        START, PAUSE
    }

    /**
     * Section end times in ms from the start, in the order added; the last one is the recorded
     * length.
     */
    private final LinkedList<Long> breakPoints = new LinkedList<>();
    private final Paint backgroundPaint = new Paint();
    private final Paint progressPaint = new Paint();
    private final Paint selectedPaint = new Paint();
    private final Paint breakPointPaint = new Paint();
    private final Paint firstPointPaint = new Paint();

    private ProgressState currentState = ProgressState.PAUSE;
    /**
     * Uptime at which the current section started, used for the live part.
     */
    private long startedAt;
    /**
     * Shortest allowed length; its mark is drawn only while the recording is shorter.
     */
    private long firstPointTime;
    private long totalTime;
    private boolean lastSectionSelected;
    private float breakPointWidth;

    public SectionProgressBar(Context context) {
        this(context, null);
    }

    public SectionProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setColor(Color.parseColor("#66000000"));
        progressPaint.setColor(Color.parseColor("#FFFC4253"));
        selectedPaint.setColor(Color.parseColor("#FFFF0000"));
        breakPointPaint.setColor(Color.WHITE);
        firstPointPaint.setColor(Color.parseColor("#FFFFD700"));
        breakPointWidth = 2 * getResources().getDisplayMetrics().density;
    }

    public void setFirstPointTime(long millisecond) {
        firstPointTime = millisecond;
        invalidate();
    }

    public void setTotalTime(Context context, long millisecond) {
        totalTime = millisecond;
        invalidate();
    }

    public synchronized void setCurrentState(ProgressState state) {
        currentState = state;
        if (state == ProgressState.START) {
            // Uses uptime rather than wall-clock time, so clock changes do not move the live part.
            // Starting a section also clears any selection.
            startedAt = SystemClock.uptimeMillis();
            lastSectionSelected = false;
        }
        postInvalidate();
    }

    public synchronized void addBreakPointTime(long time) {
        breakPoints.add(time);
        postInvalidate();
    }

    public synchronized void removeLastBreakPoint() {
        // An empty list is allowed; then only the selection is cleared.
        if (!breakPoints.isEmpty()) {
            breakPoints.removeLast();
        }
        lastSectionSelected = false;
        postInvalidate();
    }

    public boolean isRecorded() {
        return !breakPoints.isEmpty();
    }

    public void selectLastSection() {
        // There is nothing to select when nothing is recorded.
        lastSectionSelected = !breakPoints.isEmpty();
        invalidate();
    }

    public void unselectLastSection() {
        lastSectionSelected = false;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, height, backgroundPaint);
        // With no total time there is no scale, so only the background is drawn.
        if (totalTime <= 0) return;
        // Example: a 1000 px bar with totalTime 10,000 ms gives 0.1 px per ms, so a break point at
        // 3000 ms sits at x = 300.
        float perMs = (float) width / totalTime;

        long recorded = breakPoints.isEmpty() ? 0 : breakPoints.getLast();
        // Start of the last section: the second-to-last break point, or 0 when there is a single
        // section.
        long previous = breakPoints.size() > 1 ? breakPoints.get(breakPoints.size() - 2) : 0;
        if (lastSectionSelected) {
            canvas.drawRect(0, 0, previous * perMs, height, progressPaint);
            canvas.drawRect(previous * perMs, 0, recorded * perMs, height, selectedPaint);
        } else {
            canvas.drawRect(0, 0, recorded * perMs, height, progressPaint);
        }
        if (currentState == ProgressState.START) {
            // The live end is the recorded length plus the time since startedAt, capped at
            // totalTime. For example, 3000 recorded plus 1200 elapsed gives 4200 ms.
            long now = Math.min(totalTime, recorded + SystemClock.uptimeMillis() - startedAt);
            canvas.drawRect(recorded * perMs, 0, now * perMs, height, progressPaint);
            // Schedules another frame, so the bar keeps redrawing while the state is START.
            postInvalidateOnAnimation();
        }
        for (long point : breakPoints) {
            float x = point * perMs;
            // Each break mark ends at its point and extends breakPointWidth to the left.
            canvas.drawRect(x - breakPointWidth, 0, x, height, breakPointPaint);
        }
        if (firstPointTime > 0 && recorded < firstPointTime) {
            float x = firstPointTime * perMs;
            // The minimum-length mark extends to the right of its point.
            canvas.drawRect(x, 0, x + breakPointWidth, height, firstPointPaint);
        }
    }
}
