/*
 * Binds HotListActivity's recycler view, title bar and refresh layout from its root view by id and
 * type, and sets all three back to null on unbind.
 */
package com.rennonix.hailive.ui.home.hot;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.rennonix.hailive.widget.TitleBar;

public class HotListActivity_ViewBinding implements Unbinder {
    private HotListActivity target;

    @UiThread
    public HotListActivity_ViewBinding(HotListActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is of a different type, so the layout
        // must contain all three views.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HotListActivity target = this.target;
        // Unbinding twice fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.titleBar = null;
        target.refreshLayout = null;
    }
}
