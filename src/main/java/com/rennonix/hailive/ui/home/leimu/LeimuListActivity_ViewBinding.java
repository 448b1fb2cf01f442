/*
 * Binds LeimuListActivity's refresh layout and recycler view from its root view by id and type,
 * and sets both back to null on unbind.
 */
package com.rennonix.hailive.ui.home.leimu;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LeimuListActivity_ViewBinding implements Unbinder {
    private LeimuListActivity target;

    @UiThread
    public LeimuListActivity_ViewBinding(LeimuListActivity target, View source) {
        this.target = target;

        // A missing id or a wrong view type throws here, when the activity binds.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LeimuListActivity target = this.target;
        // Calling unbind a second time fails with this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.rv = null;
    }
}
