/*
 * Connects ShootActivity to its layout: the constructor looks up each annotated view, casts it and
 * stores it in the activity's field, and attaches a click listener to the five button views that
 * forwards to the activity's onClick. unbind reverses both steps, clearing the fields and
 * detaching the listeners, and may be called only once.
 */
package com.rennonix.hailive.ui.imageselect;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;
import com.rennonix.qiniuyun.widget.SectionProgressBar;

/**
 * Keeps the target and the clicked views so unbind can detach their listeners later.
 */
public class ShootActivity_ViewBinding implements Unbinder {
    private ShootActivity target;

    private View ivLightView;
    private View ivChangeView;
    private View tvConfirmView;
    private View tvDeleteView;
    private View ivCloseView;

    /**
     * Each lookup fails with the given description if the id is missing or the view has the wrong
     * type.
     */
    @UiThread
    public ShootActivity_ViewBinding(final ShootActivity target, View source) {
        this.target = target;

        View view;
        target.mLL_top = Utils.findRequiredViewAsType(source, R.id.mLL_top, "field 'mLL_top'", LinearLayout.class);
        target.mFL_status = Utils.findRequiredViewAsType(source, R.id.mFL_status, "field 'mFL_status'", FrameLayout.class);
        target.mRL_preview = Utils.findRequiredViewAsType(source, R.id.mRL_preview, "field 'mRL_preview'", RelativeLayout.class);
        target.mPreview = Utils.findRequiredViewAsType(source, R.id.mPreview, "field 'mPreview'", GLSurfaceView.class);
        target.tv_take = Utils.findRequiredViewAsType(source, R.id.tv_take, "field 'tv_take'", TextView.class);
        // Button views are found first, then cast, so the same view both fills the field and
        // receives the listener.
        view = Utils.findRequiredView(source, R.id.iv_light, "field 'iv_light' and method 'onClick'");
        target.iv_light = Utils.castView(view, R.id.iv_light, "field 'iv_light'", ImageView.class);
        ivLightView = view;
        // The debouncing listener forwards a click to the activity's shared onClick, which
        // switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_change, "field 'iv_change' and method 'onClick'");
        target.iv_change = Utils.castView(view, R.id.iv_change, "field 'iv_change'", ImageView.class);
        ivChangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onClick'");
        target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
        tvConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'onClick'");
        target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
        tvDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onClick'");
        target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These views have no click handler, so only the field is set.
        target.tv_count_time = Utils.findRequiredViewAsType(source, R.id.tv_count_time, "field 'tv_count_time'", TextView.class);
        target.mSectionProgressBar = Utils.findRequiredViewAsType(source, R.id.mSectionProgressBar, "field 'mSectionProgressBar'", SectionProgressBar.class);
    }

    /**
     * Clears the target first so a second call throws instead of clearing fields twice.
     */
    @Override
    @CallSuper
    public void unbind() {
        ShootActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mLL_top = null;
        target.mFL_status = null;
        target.mRL_preview = null;
        target.mPreview = null;
        target.tv_take = null;
        target.iv_light = null;
        target.iv_change = null;
        target.tv_confirm = null;
        target.tv_delete = null;
        target.iv_close = null;
        target.tv_count_time = null;
        target.mSectionProgressBar = null;

        // Each listener is removed before the view reference is dropped, so the views no longer
        // call into the activity.
        ivLightView.setOnClickListener(null);
        ivLightView = null;
        ivChangeView.setOnClickListener(null);
        ivChangeView = null;
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
        tvDeleteView.setOnClickListener(null);
        tvDeleteView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
    }
}
