// Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview, chrisbanes/PhotoView), which no Maven registry serves.
package com.github.chrisbanes.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Fits the drawable into the view (centred), then applies the user's zoom and pan on top: pinch zooms between
 * the minimum (1) and maximum scale, double tap switches between 1 and the medium scale, drag pans, tap reports
 * where on the photo it landed.
 */
public class PhotoViewAttacher implements View.OnTouchListener {
    private final ImageView mImageView;
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final float[] mValues = new float[9];
    private float mMinScale = 1f;
    private float mMidScale = 1.75f;
    private float mMaxScale = 3f;
    private OnPhotoTapListener mPhotoTapListener;
    private OnScaleChangedListener mScaleChangeListener;
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        imageView.setOnTouchListener(this);
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float target = Math.max(mMinScale, Math.min(mMaxScale, getScale() * factor));
                scaleBy(target / getScale(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (mScaleDetector.isInProgress()) return false;
                // Panning is not bounded in this stub, so the photo can be dragged fully out of
                // view; PhotoView keeps the image's edges within the view and lets the parent take
                // over the drag at an edge.
                mSuppMatrix.postTranslate(-dx, -dy);
                apply();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF rect = getDisplayRect();
                if (mPhotoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
                    mPhotoTapListener.onPhotoTap(mImageView, (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap only toggles between the medium and minimum scale in this stub, while
                // PhotoView steps from minimum to medium to maximum and then back to minimum.
                setScale(getScale() < mMidScale ? mMidScale : mMinScale, e.getX(), e.getY(), true);
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mImageView.getDrawable() == null) return false;
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    /** Refits the drawable after it or the view size changed, dropping any zoom. */
    public void update() {
        Drawable d = mImageView.getDrawable();
        float vw = mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
        float vh = mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
        mBaseMatrix.reset();
        mSuppMatrix.reset();
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            mBaseMatrix.setRectToRect(src, new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    private void apply() {
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        mImageView.setImageMatrix(mDrawMatrix);
    }

    private void scaleBy(float factor, float focusX, float focusY) {
        mSuppMatrix.postScale(factor, factor, focusX, focusY);
        apply();
        if (mScaleChangeListener != null) mScaleChangeListener.onScaleChange(factor, focusX, focusY);
    }

    public RectF getDisplayRect() {
        Drawable d = mImageView.getDrawable();
        if (d == null) return null;
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mDrawMatrix.mapRect(rect);
        return rect;
    }

    public float getScale() {
        mSuppMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    /** Zooms to scale (relative to the fitted size) around the focal point; animate is not honoured, the change is immediate. */
    public void setScale(float scale, float focalX, float focalY, boolean animate) {
        scale = Math.max(mMinScale, Math.min(mMaxScale, scale));
        scaleBy(scale / getScale(), focalX, focalY);
    }

    public float getMediumScale() {
        return mMidScale;
    }

    public void setMediumScale(float mediumScale) {
        // The order of the zoom levels is not checked here, while PhotoView throws
        // IllegalArgumentException unless minimum < medium < maximum.
        mMidScale = mediumScale;
    }

    public void setMaximumScale(float maximumScale) {
        // As with setMediumScale, the order of the zoom levels is not checked in this stub.
        mMaxScale = maximumScale;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    public void setOnScaleChangeListener(OnScaleChangedListener listener) {
        mScaleChangeListener = listener;
    }
}
