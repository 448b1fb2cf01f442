/*
 * First stage of a two-step Glide load that builds a checked/unchecked icon for a radio button.
 * When the checked image arrives, it goes into the shared StateListDrawable. Only then is the
 * unchecked image requested into an UncheckedStateTarget, which reads this object's fields to
 * finish the drawable and put it on the button.
 */
package com.rennonix.hailive.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.rennonix.hailive.bean.DataInfo;

import jp.wasabeef.glide.transformations.GrayscaleTransformation;

final class CheckedStateTarget extends CustomTarget<Drawable> {
    final StateListDrawable stateDrawable;
    final Context context;
    final Object uncheckedModel;
    final int iconSize;
    final RadioButton button;

    CheckedStateTarget(StateListDrawable stateDrawable, Context context, Object uncheckedModel, int iconSize, RadioButton button) {
        this.stateDrawable = stateDrawable;
        this.context = context;
        this.uncheckedModel = uncheckedModel;
        this.iconSize = iconSize;
        this.button = button;
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        // If this load never delivers a resource, the second request below is never made and the
        // button's drawables stay as they were.
        stateDrawable.addState(new int[] { android.R.attr.state_checked }, resource);
        RequestBuilder<Drawable> uncheckedBuilder = Glide.with(context)
                                                         .asDrawable()
                                                         .load(uncheckedModel);
        // The grayscale flag is read again here, so the two images can differ if it changes
        // between the two loads.
        if (DataInfo.isBlackWhite) {
            uncheckedBuilder.apply(RequestOptions.bitmapTransform(new GrayscaleTransformation()));
        }
        uncheckedBuilder.into(new UncheckedStateTarget(this));
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {

    }
}
