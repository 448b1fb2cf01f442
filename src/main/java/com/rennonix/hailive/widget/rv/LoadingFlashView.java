/*
 * Shows three dots from an inflated layout that pulse in alpha while the view is visible. The dot
 * references are taken in onFinishInflate, and the animator set is built lazily on the first start
 * and then reused. Hiding the view stops the pulse, and detaching stops it while remembering
 * whether it ran, so the next attach can restart it. A theme switch tints all three dots with one
 * shared filter or clears it.
 */
package com.rennonix.hailive.widget.rv;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rennonix.hailive.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LoadingFlashView extends FrameLayout {

    private ImageView firstDot;
    private ImageView secondDot;
    private ImageView thirdDot;

    private AnimatorSet animatorSet;

    /**
     * Set on detach when the animation was active, and consumed and cleared on the next attach to
     * restart it.
     */
    private boolean resumeOnAttach;

    private View rootView;

    public LoadingFlashView(@NonNull Context context) {
        this(context, null);
    }

    public LoadingFlashView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingFlashView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * Each dot fades from full to half alpha over 1000 ms and back, forever; dot i waits i*100 ms
     * (0, 100, 200), giving a staggered ripple. It reads the dot fields, so they must be assigned
     * before the first start.
     */
    private void createAnimators() {
        animatorSet = new AnimatorSet();
        List<ImageView> dots = Arrays.asList(firstDot, secondDot, thirdDot);
        List<Animator> animators = new ArrayList<>();
        for (int i = 0; i < dots.size(); i++) {
            ImageView dot = dots.get(i);
            ObjectAnimator animator = ObjectAnimator.ofFloat(dot, "alpha", 1, 0.5f).setDuration(1000);
            animator.setStartDelay(i * 100);
            animator.setRepeatMode(ObjectAnimator.REVERSE);
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animators.add(animator);
        }
        animatorSet.playTogether(animators);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // With a non-null root the inflated children are attached to this view, and the returned
        // root is this view itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_loading, this);
    }

    public void stopAnimation() {
        if (animatorSet == null) {
            return;
        }
        if (!animatorSet.isRunning() && !animatorSet.isStarted()) {
            return;
        }
        // Listeners are removed before cancel so that cancelling does not notify them.
        animatorSet.removeAllListeners();
        animatorSet.cancel();
        animatorSet.end();
    }

    public void startAnimation() {
        // Hidden views are never started, and setVisibility only stops, so a caller that shows the
        // view again must call this to resume.
        if(getVisibility()!= View.VISIBLE){
            return;
        }
        if (animatorSet == null) {
            createAnimators();
        }
        // The guard leaves an already running pulse alone when this is called repeatedly.
        if (!animatorSet.isRunning() && !animatorSet.isStarted()) {
            animatorSet.start();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        firstDot = findViewById(R.id.iv_first);
        secondDot = findViewById(R.id.iv_second);
        thirdDot = findViewById(R.id.iv_third);
        startAnimation();
    }

    public void setLoadingTheme(boolean sys) {
        if (sys) {
            // One filter is shared by all three dots and drawn only over each dot's own pixels
            // (SRC_ATOP); passing false removes the tint.
            PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(Color.parseColor("#CC363636"), PorterDuff.Mode.SRC_ATOP);
            firstDot.setColorFilter(colorFilter);
            secondDot.setColorFilter(colorFilter);
            thirdDot.setColorFilter(colorFilter);
        } else {
            firstDot.setColorFilter(null);
            secondDot.setColorFilter(null);
            thirdDot.setColorFilter(null);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if(visibility!= View.VISIBLE){
            stopAnimation();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeOnAttach) {
            resumeOnAttach = false;
            startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Recorded before stopAnimation, because stopping clears the running state this reads.
        resumeOnAttach = animatorSet != null && (animatorSet.isRunning() || animatorSet.isStarted());
        stopAnimation();
        super.onDetachedFromWindow();
    }
}
