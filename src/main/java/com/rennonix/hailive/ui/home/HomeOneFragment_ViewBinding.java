/*
 * Binds HomeOneFragment's recycler view and refresh layout from its inflated root view and clears
 * them again in unbind, which can run only once; after it, both fragment fields are null.
 */
package com.rennonix.hailive.ui.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeOneFragment_ViewBinding implements Unbinder {
    private HomeOneFragment target;

    @UiThread
    public HomeOneFragment_ViewBinding(HomeOneFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, so a
        // layout lacking either view fails at bind time.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeOneFragment target = this.target;
        // A second unbind finds target already null and fails here rather than clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.refreshLayout = null;
    }
}
