/*
 * Pulse for a "like" tap: scales the view on both axes from 1 up to 1.2 and back together, over
 * the base duration (one second by default).
 */
package com.rennonix.hailive.util.animation;

import android.animation.ObjectAnimator;
import android.view.View;

public class ZanAnimation extends BaseAnimator {

    @Override
    public void animateView(View targetView) {
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(targetView, "scaleY", 1f,1.2f,1f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(targetView, "scaleX", 1f,1.2f,1f);
        getAnimatorSet().playTogether(scaleY,scaleX);
    }
}
