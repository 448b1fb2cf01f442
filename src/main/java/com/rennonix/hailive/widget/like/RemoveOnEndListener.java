/*
 * Keeps HeartFloatAnimator's running count in step with the live hearts, and takes each heart view
 * off its parent once its animation ends.
 */
package com.rennonix.hailive.widget.like;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

class RemoveOnEndListener implements Animation.AnimationListener {
   HeartFloatAnimator animator;
    ViewGroup group;
    View view;

    RemoveOnEndListener(HeartFloatAnimator animator, ViewGroup parent, View bezier2) {
        this.animator = animator;
        this.group = parent;
        this.view = bezier2;
    }

    public void onAnimationEnd(Animation animation) {
        // The removal is posted to the main handler rather than done inside the animation
        // callback.
        animator.handler.post(new RemoveViewTask(this));
        animator.runningCount.decrementAndGet();
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
        animator.runningCount.incrementAndGet();
    }
}
