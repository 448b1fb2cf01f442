/*
 * Connects the fragment's crop container and crop view to the views with ids mRL_crop and iv_img
 * in the given root, and clears both on unbind. Both lookups are required and fail if a view is
 * missing or has another type.
 */
package com.rennonix.hailive.ui.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;
import com.rennonix.imagevideoselect.widget.crop.CropView;

public class ImageCropFragment_ViewBinding implements Unbinder {
    private ImageCropFragment target;

    @UiThread
    public ImageCropFragment_ViewBinding(ImageCropFragment target, View source) {
        this.target = target;

        target.mRL_crop = Utils.findRequiredViewAsType(source, R.id.mRL_crop, "field 'mRL_crop'", RelativeLayout.class);
        target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", CropView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageCropFragment target = this.target;
        // Unbinding twice throws, because target is nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRL_crop = null;
        target.iv_img = null;
    }
}
