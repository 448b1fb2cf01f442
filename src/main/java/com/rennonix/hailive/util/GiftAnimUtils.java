package com.rennonix.hailive.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.widget.ImageView;

/**
 * The reward icon of a post pulses after the user sent it a gift: once, twice for 50 pearls or
 * more, three times for 100 or more.
 */
public class GiftAnimUtils {

    public static void playGiftAnim(int amount, ImageView icon) {
        // amount is clamped to 0..100 first: 49 gives 1 pulse, 50 gives 2, 100 or 5000 give 3, a
        // negative amount 1.
        int pulses = 1 + Math.min(Math.max(amount, 0), 100) / 50;
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(icon, "scaleX", 1f, 1.5f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(icon, "scaleY", 1f, 1.5f, 1f);
        // A repeat count is the plays after the first, hence pulses - 1.
        scaleX.setRepeatCount(pulses - 1);
        scaleY.setRepeatCount(pulses - 1);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY);
        // 500 ms per pulse for both scales, so three pulses take 1.5 s.
        set.setDuration(500);
        set.start();
    }

    public static void showGiftAnim(int amount, ImageView icon) {
        playGiftAnim(amount, icon);
    }

    public static void playPearlAnim(int amount, ImageView icon) {
        playGiftAnim(amount, icon);
    }
}
