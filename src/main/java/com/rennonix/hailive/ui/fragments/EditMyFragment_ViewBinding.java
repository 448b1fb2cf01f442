/*
 * Binds the edit screen's text field and hint label into an EditMyFragment and sends clicks on its
 * clear button to the fragment's OnClick. unbind later nulls those fields and detaches the
 * listener. The constructor must run first, and unbind works only once.
 */
package com.rennonix.hailive.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;

public class EditMyFragment_ViewBinding implements Unbinder {
    private EditMyFragment target;
    private View clickView;

    @UiThread
    public EditMyFragment_ViewBinding(final EditMyFragment target, View source) {
        this.target = target;

        View view;
        target.edt_text = Utils.findRequiredViewAsType(source, R.id.edt_text, "field 'edt_text'", EditText.class);
        target.tv_tishi = Utils.findRequiredViewAsType(source, R.id.tv_tishi, "field 'tv_tishi'", TextView.class);
        // Only the clear button gets a listener; the view is kept in clickView so unbind can
        // detach the same listener.
        view = Utils.findRequiredView(source, R.id.btn_delete, "method 'OnClick'");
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
        EditMyFragment target = this.target;
        // Clearing target before the views makes unbind single-use: a second call finds null and
        // throws instead of touching released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edt_text = null;
        target.tv_tishi = null;

        clickView.setOnClickListener(null);
        clickView = null;
    }
}
