/*
 * Connects AskAnswerFragment to its inflated view: the constructor finds the RecyclerView,
 * SwipeRefreshLayout and FrameLayout by id and stores them in the fragment's fields, then wires
 * writeQuestion clicks to the fragment's OnClick through a debouncing listener. unbind undoes this
 * by clearing those fields and the click listener; because target is set to null on the first
 * call, a second call throws IllegalStateException.
 */
package com.rennonix.hailive.ui.fragments;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;

public class AskAnswerFragment_ViewBinding implements Unbinder {
    private AskAnswerFragment target;

    private View view2131296824;

    @UiThread
    public AskAnswerFragment_ViewBinding(final AskAnswerFragment target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'",
                RecyclerView.class);
        target.mSwip = Utils.findRequiredViewAsType(source, R.id.mSwip, "field 'mSwip'", SwipeRefreshLayout.class);
        target.mFL_content = Utils.findRequiredViewAsType(source, R.id.mFL_content, "field 'mFL_content'",
                FrameLayout.class);

        view = Utils.findRequiredView(source, R.id.writeQuestion, "method 'OnClick'");
        // The clicked view is kept so unbind can detach its listener later.
        view2131296824 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AskAnswerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSwip = null;
        target.mFL_content = null;

        view2131296824.setOnClickListener(null);
        view2131296824 = null;
    }
}
