/*
 * Second stage of the radio-button icon load, created by CheckedStateTarget once the checked image
 * is in. It adds the unchecked image, sizes the shared state list and puts it on the button,
 * reading all state through the outer reference.
 */
package com.rennonix.hailive.util;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

class UncheckedStateTarget extends CustomTarget<Drawable> {
    final CheckedStateTarget outer;

    UncheckedStateTarget(CheckedStateTarget outer) {
        this.outer = outer;
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        outer.stateDrawable.addState(new int[] { -android.R.attr.state_checked }, resource);
        // setCompoundDrawables draws with the bounds already set, so the square iconSize-dp bounds
        // must be applied before that call.
        outer.stateDrawable.setBounds(0, 0, StringUtils.dipToPx(outer.context, outer.iconSize),
                StringUtils.dipToPx(outer.context, outer.iconSize));
        outer.button.setCompoundDrawables(null, outer.stateDrawable, null, null);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {

    }
}
