/*
 * Two fire-and-forget view animations built from chained AnimatorSets and started at once, each
 * with an AccelerateInterpolator on the whole sequence. It extends BaseAnimator, but animateView
 * throws, so passing an instance to AnimationStarter or calling animate fails; only the static
 * methods work.
 */
package com.rennonix.hailive.util.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

public class AnimationUtil extends BaseAnimator {

    //出现
    public static void playZoomIn(View target) {
        // Pivot at bottom centre, so the scaling grows upward from the bottom edge.
        target.setPivotX(target.getWidth() / 2);
        target.setPivotY(target.getHeight() );

        AnimatorSet anim1 = new AnimatorSet();
        anim1.playTogether(
                ObjectAnimator.ofFloat(target, "scaleX", 0,0.28f),
                ObjectAnimator.ofFloat(target, "scaleY", 0,0.28f));
        anim1.setDuration(60);
        AnimatorSet anims2 = new AnimatorSet();
        // First phase, 300 ms: fades in while scaling from 0.28 to 1.1, overshooting full size.
        anims2.playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 0 , 1),
                ObjectAnimator.ofFloat(target, "scaleX", 0.28f , 1.1f),
                ObjectAnimator.ofFloat(target, "scaleY", 0.28f ,1.1f));
        anims2.setDuration(300);
        AnimatorSet anims4 = new AnimatorSet();
        anims4.playTogether(
                ObjectAnimator.ofFloat(target, "scaleX", 1.1f , 1f),
                ObjectAnimator.ofFloat(target, "scaleY", 1.1f ,1f));
        anims4.setDuration(70);
        // An alpha animation from 1 to 1 acts as a timed pause, holding the view visible for 1030
        // ms.
        AnimatorSet anims6 = new AnimatorSet();
        anims6.playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 1.0f , 1.0f));
        anims6.setDuration(1000 + 30);
        AnimatorSet anims8 = new AnimatorSet();
        anims8.playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 1.0f , 0.0f));
        anims8.setDuration(60);

        AnimatorSet animSet = new AnimatorSet();
        // Total length 300 + 70 + 1030 + 60 = 1460 ms. The view ends at scale 1 with alpha 0, so
        // it stays invisible until something resets it.
        animSet.playSequentially(anims2,anims4,anims6,anims8);
        animSet.setInterpolator(new AccelerateInterpolator());
        animSet.start();
    }

    /**
     * 从左侧淡入滑入，停留后再向左淡出滑出
     */
    public static  void playSlideIn(View target){
        target.setPivotX(target.getWidth() / 2);
        target.setPivotY(target.getHeight() );
        AnimatorSet anims7 = new AnimatorSet();
        // translationX is in pixels, so the view slides in from 200 px left of its laid-out
        // position while fading in over 300 ms.
        anims7.playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 0 , 1),
                ObjectAnimator.ofFloat(target, "translationX", -200 , 0));
        anims7.setDuration(300);

        AnimatorSet anims9 = new AnimatorSet();
        anims9.playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 1 , 0),
                ObjectAnimator.ofFloat(target, "translationX", 0 , -200));
        anims9.setDuration(300);

        AnimatorSet anims6 = new AnimatorSet();
        anims6.playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 1.0f , 1.0f));
        anims6.setDuration(200 );

        AnimatorSet animSet = new AnimatorSet();
        // Slide in for 300 ms, hold for 200 ms, then slide back out for 300 ms: 800 ms in total,
        // ending transparent and 200 px to the left.
        animSet.playSequentially(anims7,anims6,anims9);
        animSet.setInterpolator(new AccelerateInterpolator());
        animSet.start();
    }



    @Override
    protected void animateView(View targetView){
        // Fails on any call through animate, which BaseAnimator and AnimationStarter use.
        throw new AbstractMethodError();
    }
}
