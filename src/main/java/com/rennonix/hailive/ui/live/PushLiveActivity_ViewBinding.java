/*
 * Binds PushLiveActivity's own views after the base class binds the shared ones: each required
 * view is looked up by id and cast to its field's type, and four views get click listeners that
 * forward to target.onClick through DebouncingOnClickListener. The clicked views are also kept in
 * fields so unbind can detach them, and unbind clears every field, then calls super; a second
 * unbind throws.
 */
package com.rennonix.hailive.ui.live;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;

public class PushLiveActivity_ViewBinding extends LivePhoneBaseActivity_ViewBinding {
    private PushLiveActivity target;

    /**
     * Each clickable view is kept here only so unbind can remove its listener.
     */
    private View view2131296950;
    private View view2131296976;
    private View view2131297025;
    private View view2131296955;

    /**
     * super runs first so the base views are bound before these. A required id that cannot be
     * found makes Utils throw rather than leave a field null.
     */
    @UiThread
    public PushLiveActivity_ViewBinding(final PushLiveActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.ll_live_end = Utils.findRequiredViewAsType(source, R.id.ll_live_end, "field 'll_live_end'", ViewGroup.class);
        target.tv_number_people = Utils.findRequiredViewAsType(source, R.id.tv_number_people, "field 'tv_number_people'", TextView.class);
        target.tv_new_follow_num = Utils.findRequiredViewAsType(source, R.id.tv_new_follow_num, "field 'tv_new_follow_num'", TextView.class);
        target.tv_new_zan_num = Utils.findRequiredViewAsType(source, R.id.tv_new_zan_num, "field 'tv_new_zan_num'", TextView.class);
        target.tv_pear_num = Utils.findRequiredViewAsType(source, R.id.tv_pear_num, "field 'tv_pear_num'", TextView.class);
        target.tv_end_huifang = Utils.findRequiredViewAsType(source, R.id.tv_end_huifang, "field 'tv_end_huifang'", TextView.class);
        target.ll_live_stop = Utils.findRequiredViewAsType(source, R.id.ll_live_stop, "field 'll_live_stop'", ViewGroup.class);
        target.tv_stop_remark = Utils.findRequiredViewAsType(source, R.id.tv_stop_remark, "field 'tv_stop_remark'", TextView.class);
        // imv_add_shop is a plain View field, so it needs no cast.
        view = Utils.findRequiredView(source, R.id.imv_add_shop, "field 'imv_add_shop' and method 'onClick'");
        target.imv_add_shop = view;
        view2131296950 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imv_revoke_goods, "field 'imv_revoke_goods' and method 'onClick'");
        // castView checks that the found view really is an ImageView before assigning it.
        target.imv_revoke_goods = Utils.castView(view, R.id.imv_revoke_goods, "field 'imv_revoke_goods'", ImageView.class);
        view2131296976 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Back and camera-switch buttons only get listeners; the activity has no fields for them.
        view = Utils.findRequiredView(source, R.id.imv_back, "method 'onClick'");
        view2131297025 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imv_switch_camera, "method 'onClick'");
        view2131296955 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PushLiveActivity target = this.target;
        // Clearing target makes this guard reject a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_live_end = null;
        target.tv_number_people = null;
        target.tv_new_follow_num = null;
        target.tv_new_zan_num = null;
        target.tv_pear_num = null;
        target.tv_end_huifang = null;
        target.ll_live_stop = null;
        target.tv_stop_remark = null;
        target.imv_add_shop = null;
        target.imv_revoke_goods = null;

        // Listeners are detached so the views no longer hold references to the activity after
        // unbinding.
        view2131296950.setOnClickListener(null);
        view2131296950 = null;
        view2131296976.setOnClickListener(null);
        view2131296976 = null;
        view2131297025.setOnClickListener(null);
        view2131297025 = null;
        view2131296955.setOnClickListener(null);
        view2131296955 = null;

        // The base bindings are cleared last, after this class's own.
        super.unbind();
    }
}
