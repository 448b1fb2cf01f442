/*
 * Binds the eight annotated views of MallMineFragment from the inflated layout. It also routes
 * clicks on tv_all_order to the fragment's onClick, and undoes both in unbind.
 */
package com.rennonix.hailive.ui.mall.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.rennonix.hailive.R;
import com.rennonix.hailive.widget.TitleBar;

public class MallMineFragment_ViewBinding implements Unbinder {
    private MallMineFragment target;

    /**
     * Kept so unbind can detach the click listener after the fragment's field has been cleared.
     */
    private View viewTvAllOrder;

    @UiThread
    public MallMineFragment_ViewBinding(final MallMineFragment target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.swl = Utils.findRequiredViewAsType(source, R.id.swl, "field 'swl'", SmartRefreshLayout.class);
        target.rv_mine_info = Utils.findRequiredViewAsType(source, R.id.rv_mine_info, "field 'rv_mine_info'", RecyclerView.class);
        target.rv_order = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'rv_order'", RecyclerView.class);
        target.rv_mine = Utils.findRequiredViewAsType(source, R.id.rv_mine, "field 'rv_mine'", RecyclerView.class);
        // The view is looked up once as a plain View, cast for the field, and reused for the
        // listener. The description string names both the field and the method for the
        // required-view error.
        view = Utils.findRequiredView(source, R.id.tv_all_order, "field 'tv_all_order' and method 'onClick'");
        target.tv_all_order = Utils.castView(view, R.id.tv_all_order, "field 'tv_all_order'", TextView.class);
        viewTvAllOrder = view;
        // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before calling
        // doClick. Only the passed-through clicks reach the fragment's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MallMineFragment target = this.target;
        // Calling unbind twice throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.swl = null;
        target.rv_mine_info = null;
        target.rv_order = null;
        target.rv_mine = null;
        target.tv_all_order = null;
        target.tv_name = null;
        target.iv_head = null;

        // Removing the listener releases its reference to the fragment held by the view.
        viewTvAllOrder.setOnClickListener(null);
        viewTvAllOrder = null;
    }
}
