/*
 * Wires the views of a camera photo screen into a CameraPhotoFragment and sends their clicks to
 * its single onClick method, then undoes that wiring on request. The constructor finds each view
 * by id inside the given source view, stores it (cast to the expected type) in a field of the
 * fragment, and keeps the clickable ones in private fields so that unbind can later detach their
 * listeners. unbind works once after construction; a second call throws.
 */
package com.rennonix.hailive.ui.imageselect;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;
import com.rennonix.hailive.widget.CameraPreviewL;

public class CameraPhotoFragment_ViewBinding implements Unbinder {

    private CameraPhotoFragment target;

    /**
     * Kept only so unbind can clear this view's listener; the close view has no fragment field, so
     * this is its sole reference here.
     */
    private View closeView;

    private View btnTakeView;

    private View confirmView;

    private View remakeView;

    private View lightView;

    private View changeView;

    /**
     * Every lookup is required, so the layout must contain all of these ids with matching view
     * types, or construction fails with the quoted field or method description.
     */
    @UiThread
    public CameraPhotoFragment_ViewBinding(CameraPhotoFragment target, View source) {
        this.target = target;

        View view;
        target.mConstrainLayout = Utils.findRequiredViewAsType(source, R.id.frameId, "field 'mConstrainLayout'", ConstraintLayout.class);
        target.mPreview = Utils.findRequiredViewAsType(source, R.id.mPreview, "field 'mPreview'", CameraPreviewL.class);

        view = Utils.findRequiredView(source, R.id.btn_take, "field 'btn_take' and method 'onClick'");
        target.btn_take = Utils.castView(view, R.id.btn_take, "field 'btn_take'", FrameLayout.class);
        btnTakeView = view;
        // ButterKnife's debouncing listener filters rapid repeat clicks, so a quick double tap on
        // the take button reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onClick'");
        target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_remake, "field 'tv_remake' and method 'onClick'");
        target.tv_remake = Utils.castView(view, R.id.tv_remake, "field 'tv_remake'", TextView.class);
        remakeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The hint is bound without a click listener, so no view is stored for it and unbind only
        // nulls the fragment field.
        target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);

        view = Utils.findRequiredView(source, R.id.iv_light, "field 'iv_light' and method 'onClick'");
        target.iv_light = Utils.castView(view, R.id.iv_light, "field 'iv_light'", ImageView.class);
        lightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_change, "field 'iv_change' and method 'onClick'");
        target.iv_change = Utils.castView(view, R.id.iv_change, "field 'iv_change'", ImageView.class);
        changeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // Six views share onClick, so the fragment must tell them apart by the clicked view's id.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        CameraPhotoFragment target = this.target;
        // A null target means unbind already ran.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that any later call hits the check above.
        this.target = null;

        target.mConstrainLayout = null;
        target.mPreview = null;
        target.btn_take = null;
        target.tv_confirm = null;
        target.tv_remake = null;
        target.tv_hint = null;
        target.iv_light = null;
        target.iv_change = null;

        // Removing the listeners drops the anonymous listeners, which capture the fragment, from
        // views that may outlive this binding.
        btnTakeView.setOnClickListener(null);
        btnTakeView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        remakeView.setOnClickListener(null);
        remakeView = null;
        lightView.setOnClickListener(null);
        lightView = null;
        changeView.setOnClickListener(null);
        changeView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
