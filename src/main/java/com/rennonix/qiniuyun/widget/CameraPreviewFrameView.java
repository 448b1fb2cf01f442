/*
 * Preview surface that turns touches into camera gestures. Events go first to a GestureDetector
 * for taps. When it does not consume them, they go to a ScaleGestureDetector that keeps a running
 * zoom factor. Both report to one optional listener set with setListener; without it the gestures
 * are detected but go nowhere.
 */
package com.rennonix.qiniuyun.widget;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * The camera preview surface the streaming manager draws into. A tap and a pinch are passed to
 * the listener: the tap for focusing, the pinch as a zoom factor between 0.01 and 1.
 */
public class CameraPreviewFrameView extends GLSurfaceView {

    public interface CameraPreviewListener {
        boolean onSingleTapUp(MotionEvent e);

        boolean onZoomValueChanged(float factor);
    }

    private CameraPreviewListener listener;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    /**
     * Running product of pinch factors, carried across pinches and clamped on every change.
     */
    private float scaleFactor = 1.0f;

    public CameraPreviewFrameView(Context context) {
        super(context);
        initialize(context);
    }

    public CameraPreviewFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public void setListener(CameraPreviewListener listener) {
        this.listener = listener;
    }

    private void initialize(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (listener != null) {
                    listener.onSingleTapUp(e);
                }
                // Returning false leaves the event unconsumed by the gesture detector, so the
                // scale detector still receives it.
                return false;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scaleFactor *= detector.getScaleFactor();
                // Example: 1.0 × 0.8 = 0.8, then × 1.5 = 1.2, which is clamped back to 1.0.
                scaleFactor = Math.max(0.01f, Math.min(scaleFactor, 1.0f));
                // The listener's answer goes back to the scale detector; the result is false when
                // no listener is set.
                return listener != null && listener.onZoomValueChanged(scaleFactor);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!gestureDetector.onTouchEvent(event)) {
            return scaleDetector.onTouchEvent(event);
        }
        return false;
    }
}
