/*
 * Runs the floating-heart effect. Each call adds an image view to the parent and moves it along a
 * Bezier path with a decelerating custom Animation that scales, turns and fades it, then hands its
 * removal to RemoveOnEndListener. The first 20 paths are built fresh and cached, and later calls
 * reuse a random cached one. runningCount is shared with the listener, which raises and lowers it,
 * and it feeds back into path height.
 */
package com.rennonix.hailive.widget.like;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 漂浮动画
 */
public class HeartFloatAnimator extends BaseHeartAnimator {

    final AtomicInteger runningCount = new AtomicInteger(0);
    private int pathCount = 0;
    private HashMap<Integer, Path> pathCache = null;
    /**
     * Main-thread handler that RemoveOnEndListener posts view removals to.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    private final Random random2;


    public HeartFloatAnimator(HeartConfig config) {
        super(config);
        pathCache = new HashMap<Integer, Path>();
        this.random2 = new Random();
    }

    @Override
    public void animate(View bezier2, ViewGroup parent) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(this.config.bitmapHeight, this.config.bitmapWidth);
        parent.addView(bezier2, layoutParams);
        Path path;
        ++pathCount;
        // After 20 calls, keys 1 to 20 are all cached. nextInt() % 20 lies in -19..19, so abs plus
        // one picks a key from 1 to 20; for example, -7 gives key 8.
        if (pathCount > 20) {
            int mPoint = random2.nextInt() % 20;
            path = pathCache.get(Math.abs(mPoint) + 1);
        } else {
            // Passes the parent, not the heart, so the path's start height comes from the parent's
            // height.
            path = this.createPath(runningCount, parent, 2);
            pathCache.put(pathCount, path);
        }

        //HeartPathAnimation是自定义的
        Animation scaleAnimation = new HeartPathAnimation(path, randomAngle(), parent, bezier2);
        scaleAnimation.setDuration((long) this.config.duration);
        scaleAnimation.setInterpolator(new DecelerateInterpolator());
        scaleAnimation.setAnimationListener(new RemoveOnEndListener(this, parent, bezier2));
        bezier2.startAnimation(scaleAnimation);
    }


    /**
     * Maps progress linearly from [from, to] onto [fromValue, toValue].
     */
    private static float interpolate(double progress, double from, double to, double fromValue, double toValue) {
        return (float) ((progress - from) / (to - from) * (toValue - fromValue) + fromValue);
    }

    static class HeartPathAnimation extends Animation {
        private PathMeasure pathMeasure;
        private float pathLength;
        private View target;
        private float rotation;

        public HeartPathAnimation(Path path, float rotation, View parent, View target) {
            this.pathMeasure = new PathMeasure(path, false);
            this.pathLength = this.pathMeasure.getLength();
            this.target = target;
            this.rotation = rotation;

            //开启硬件加速
            parent.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }


        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            Matrix matrix = transformation.getMatrix();
            // Fills the transformation matrix from the point at this fraction of the path length,
            // while the rotation climbs linearly from 0 to the chosen angle.
            this.pathMeasure.getMatrix(this.pathLength * interpolatedTime, matrix, 1);
            this.target.setRotation(this.rotation * interpolatedTime);

            // f puts the interpolated time on a 0 to 3000 scale. Below 200 the scale grows from
            // 0.2 to 1.1, by 300 it eases back to 1.0, and after that it stays there. Example:
            // time 0.05 gives f 150 and scale 0.2 + 0.75 × 0.9 = 0.875.
            float f = interpolatedTime * 3000;
            float scale;
            if (f < 200) {
                scale = interpolate(interpolatedTime, 0.0D,
                        (double) (200 / 3000.0F), 0.20000000298023224D, 1.100000023841858D);
            } else if (f < 300) {
                scale = interpolate((double) interpolatedTime,
                        (double) (200 / 3000.0F), (double) (300 / 3000.0F), 1.100000023841858D, 1.0D);
            } else {
                scale = 1.0F;
            }
            this.target.setScaleX(scale);
            this.target.setScaleY(scale);
            // Opacity falls linearly to zero as the path ends.
            transformation.setAlpha(1.0F - interpolatedTime);
        }

    }

}
