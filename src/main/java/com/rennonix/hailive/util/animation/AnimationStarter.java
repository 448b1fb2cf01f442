/*
 * Fluent entry point that runs a BaseAnimator on a view. with or start wraps the animator in a
 * Builder, and duration can be changed before the call. into, playOn or start(View) then records
 * the view and calls apply. apply builds the animation for that view, copies the builder's
 * settings onto the animator and plays it at once. The returned PendingAnimation only holds the
 * animator and the view.
 */
package com.rennonix.hailive.util.animation;

import android.animation.Animator;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * 过渡动画的启动类
 */

public class AnimationStarter {
    public static Builder with(BaseAnimator animator) {
        return new Builder(animator);
    }

    /**
     * Alias of with.
     */
    public static Builder start(BaseAnimator animator) {
        return with(animator);
    }

    /**
     * Holder returned after the animation has already started; it exposes nothing and runs nothing
     * itself.
     */
    public static final class PendingAnimation {
        private BaseAnimator animator;
        private View view;

        private PendingAnimation(BaseAnimator animator, View view) {
            this.view = view;
            this.animator = animator;
        }

    }


    public static final class Builder {
        private List<Animator.AnimatorListener> listeners = new ArrayList<>();
        /**
         * Milliseconds; applied to the animator's AnimatorSet only when the animator starts.
         */
        private long duration = 1000;
        private long startDelay;
        private Interpolator interpolator;
        private BaseAnimator animator;
        private View view;

        private Builder(BaseAnimator animator) {
            this.animator = animator;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder duration(long duration) {
            return setDuration(duration);
        }

        public PendingAnimation playOn(View view) {
            return into(view);
        }

        public PendingAnimation start(View view) {
            return into(view);
        }

        /**
         * playOn and start(View) delegate here. The animation plays during this call, before the
         * PendingAnimation is returned.
         */
        public PendingAnimation into(View view) {
            this.view = view;
            BaseAnimator animator = apply();
            return new PendingAnimation(animator, this.view);
        }

        /**
         * animate runs first, so the view is reset and the AnimatorSet has its child animations.
         * Then duration, interpolator and start delay are copied over, and listeners are added
         * before play so they see the start event.
         */
        private BaseAnimator apply() {
            animator.animate(view);
            animator.setDuration(duration)
                    .setInterpolator(interpolator)
                    .setStartDelay2(startDelay);

            if (listeners.size() > 0)
                for (Animator.AnimatorListener listener : listeners) {
                    animator.addListener(listener);
                }
            animator.play();
            return animator;
        }
    }

}
