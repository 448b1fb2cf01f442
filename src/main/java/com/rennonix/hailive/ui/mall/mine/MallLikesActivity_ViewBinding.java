/*
 * Binds the two views of MallLikesActivity from the inflated layout into its rv and swl fields,
 * and clears them again on unbind.
 */
package com.rennonix.hailive.ui.mall.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.rennonix.hailive.R;

public class MallLikesActivity_ViewBinding implements Unbinder {
    private MallLikesActivity target;

    @UiThread
    public MallLikesActivity_ViewBinding(MallLikesActivity target, View source) {
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.swl = Utils.findRequiredViewAsType(source, R.id.swl, "field 'swl'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MallLikesActivity target = this.target;
        // A second unbind fails fast, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.swl = null;
    }
}
