/*
 * Binds HuodongListFragment's three view fields and its iv_back click handler from the inflated
 * view, and clears them again on unbind. The click reaches the fragment's OnClick through a
 * debouncing listener.
 */
package com.rennonix.hailive.ui.huodong;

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

public class HuodongListFragment_ViewBinding implements Unbinder {
    private HuodongListFragment target;
    private View clickView;

    @UiThread
    public HuodongListFragment_ViewBinding(HuodongListFragment target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing or the view has a different type, so a layout
        // mismatch fails at bind time rather than later.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwip = Utils.findRequiredViewAsType(source, R.id.swip, "field 'mSwip'", SwipeRefreshLayout.class);
        target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
        clickView = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind finds target null and throws. After the first unbind, the fragment's
        // view fields are null and the click listener is removed.
        HuodongListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;
        target.mSwip = null;
        target.fl_content = null;

        clickView.setOnClickListener(null);
        clickView = null;
    }
}
