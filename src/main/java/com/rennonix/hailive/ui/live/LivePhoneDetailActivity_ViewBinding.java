package com.rennonix.hailive.ui.live;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;

public class LivePhoneDetailActivity_ViewBinding extends LivePhoneBaseActivity_ViewBinding {
    private LivePhoneDetailActivity target;

    private View huifangGoodsView;
    private View view2131297025;
    private View view2131298016;
    private View view2131298104;
    private View view2131296970;
    private View view2131297038;
    private View view2131297696;
    private View view2131297042;
    private View view2131297054;

    @UiThread
    public LivePhoneDetailActivity_ViewBinding(LivePhoneDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ll_huifang_goods, "field 'll_huifang_goods' and method 'onClick'");
        target.ll_huifang_goods = Utils.castView(view, R.id.ll_huifang_goods, "field 'll_huifang_goods'", LinearLayout.class);
        huifangGoodsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_goods_num = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'tv_goods_num'", TextView.class);
        view = Utils.findRequiredView(source, R.id.imv_back, "method 'onClick'");
        view2131297025 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onClick'");
        view2131298016 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_like, "method 'onClick'");
        view2131298104 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imv_like_top, "method 'onClick'");
        view2131296970 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_follow, "method 'onClick'");
        view2131297038 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_live_good, "method 'onClick'");
        view2131297696 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_like, "method 'onClick'");
        view2131297042 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_head, "method 'onClick'");
        view2131297054 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {

        LivePhoneDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_huifang_goods = null;
        target.tv_goods_num = null;

        huifangGoodsView.setOnClickListener(null);
        huifangGoodsView = null;
        view2131297025.setOnClickListener(null);
        view2131297025 = null;
        view2131298016.setOnClickListener(null);
        view2131298016 = null;
        view2131298104.setOnClickListener(null);
        view2131298104 = null;
        view2131296970.setOnClickListener(null);
        view2131296970 = null;
        view2131297038.setOnClickListener(null);
        view2131297038 = null;
        view2131297696.setOnClickListener(null);
        view2131297696 = null;
        view2131297042.setOnClickListener(null);
        view2131297042 = null;
        view2131297054.setOnClickListener(null);
        view2131297054 = null;

        super.unbind();
    }
}
