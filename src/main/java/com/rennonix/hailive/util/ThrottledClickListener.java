/*
 * Passes a click to onThrottledClick only if 1000 ms have passed since the last accepted click.
 * The time is static, so all instances share one gate.
 */
package com.rennonix.hailive.util;

import android.view.View;

public abstract class ThrottledClickListener implements View.OnClickListener {
    private static long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= 1000) {
            lastClickTime = now;
            onThrottledClick(v);
        }
    }

    public abstract void onThrottledClick(View v);
}
