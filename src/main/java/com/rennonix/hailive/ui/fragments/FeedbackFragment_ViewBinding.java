/*
 * Binds the feedback screen's two EditTexts and its submit Button into a FeedbackFragment and
 * sends debounced clicks on the button to the fragment's OnClick. On unbind it nulls the fields
 * and removes the listener; a second unbind throws.
 */
package com.rennonix.hailive.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;

public class FeedbackFragment_ViewBinding implements Unbinder {
    private FeedbackFragment target;
    private View clickView;

    @UiThread
    public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
        this.target = target;

        View view;
        target.edt_content = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edt_content'", EditText.class);
        target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
        // One lookup serves two roles: after a checked cast to Button it becomes btn_comment, and
        // it is also the click source kept in clickView.
        view = Utils.findRequiredView(source, R.id.btn_comment, "field 'btn_comment' and method 'OnClick'");
        target.btn_comment = Utils.castView(view, R.id.btn_comment, "field 'btn_comment'", Button.class);
        clickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind fail fast instead of nulling fields twice.
        this.target = null;

        target.edt_content = null;
        target.edt_phone = null;
        target.btn_comment = null;

        // Removing the listener drops the fragment reference held by the anonymous listener.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
