/*
 * Base for reusable view animations built on one AnimatorSet per instance. Subclasses add child
 * animators to that set in animateView. animate(view) first resets the view and then calls
 * animateView. The interpolator and start delay go straight to the set, but the duration is kept
 * in a field and applied only in start, so setDuration must come before start to take effect.
 */
package com.rennonix.hailive.util.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

public abstract class BaseAnimator {
    /**
     * Milliseconds; default one second.
     */
    private long duration = 1000;
    /**
     * Created once per instance and shared by every call; listeners, interpolator and start delay
     * accumulate on it.
     */
    private AnimatorSet animatorSet;

    public BaseAnimator() {
        animatorSet = new AnimatorSet();
    }

    public BaseAnimator addListener(Animator.AnimatorListener l) {
        animatorSet.addListener(l);
        return this;
    }


    protected abstract void animateView(View targetView);

    public void play() {
        start();
    }

    public AnimatorSet getAnimatorSet() {
        return animatorSet;
    }

    /**
     * 用来恢复动画前的初始view的各个状态值, 需不需要，可以灵活的在子类中复写这个函数
     * @param targetView 动画的目标
     */
    public void resetView(View targetView) {
        // Assumes the view already has layout params; one that was never attached to a parent has
        // none, and this line then throws.
        targetView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        targetView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        targetView.setAlpha(1);
        targetView.setScaleX(1);
        targetView.setScaleY(1);
        targetView.setTranslationX(0);
        targetView.setTranslationY(0);
        targetView.setRotation(0);
        targetView.setRotationY(0);
        targetView.setRotationX(0);
        // Uses the measured size, so before the first measure pass the pivot is 0,0.
        targetView.setPivotX(targetView.getMeasuredWidth() / 2f);
        targetView.setPivotY(targetView.getMeasuredHeight() / 2f);
    }

    public BaseAnimator setDuration(long duration) {
        this.duration = duration;
        return  this;
    }

    public BaseAnimator setInterpolator(Interpolator interpolator) {
        animatorSet.setInterpolator(interpolator);
        return this;
    }

    public BaseAnimator setStartDelay2(long startDelay) {
        getAnimatorSet().setStartDelay(startDelay);
        return  this;
    }

    public BaseAnimator animate(View view) {
        resetView(view);
        animateView(view);
        return this;
    }

    public void start() {
        // Setting the duration on the set overrides the durations of all its children.
        animatorSet.setDuration(this.duration);
        animatorSet.start();
    }
}
