package com.rennonix.hailive.ui.live;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;
import com.rennonix.hailive.widget.FollowView;
import com.rennonix.hailive.widget.LewisViewPager;
import com.rennonix.hailive.widget.like.TCHeartLayout;
import com.rennonix.hailive.widget.live.GiftRootLayout;
import com.rennonix.hailive.widget.videoplayer.LiveTvLewisPlayer;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LiveTvDetailActivity_ViewBinding implements Unbinder {
    private LiveTvDetailActivity target;

    private View tvHintView;
    private View view2131297080;
    private View view2131297042;

    @UiThread
    public LiveTvDetailActivity_ViewBinding(LiveTvDetailActivity target, View source) {

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.mFL_content, "field 'mFL_content'");
        target.mFL_content = Utils.castView(view, R.id.mFL_content, "field 'mFL_content'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.magic_indicator, "field 'magicIndicator'");
        target.magicIndicator = Utils.castView(view, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        view = Utils.findRequiredView(source, R.id.mViewPager, "field 'mViewPager'");
        target.mViewPager = Utils.castView(view, R.id.mViewPager, "field 'mViewPager'", LewisViewPager.class);
        view = Utils.findRequiredView(source, R.id.lewis_player, "field 'lewisPlayer'");
        target.lewisPlayer = Utils.castView(view, R.id.lewis_player, "field 'lewisPlayer'", LiveTvLewisPlayer.class);
        view = Utils.findRequiredView(source, R.id.heart_layout, "field 'heart_layout'");
        target.heart_layout = Utils.castView(view, R.id.heart_layout, "field 'heart_layout'", TCHeartLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
        target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_vip, "field 'iv_vip'");
        target.iv_vip = Utils.castView(view, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = Utils.castView(view, R.id.tv_name, "field 'tv_name'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_renzheng, "field 'tv_renzheng'");
        target.tv_renzheng = Utils.castView(view, R.id.tv_renzheng, "field 'tv_renzheng'", TextView.class);
        view = Utils.findRequiredView(source, R.id.followView, "field 'followView'");
        target.followView = Utils.castView(view, R.id.followView, "field 'followView'", FollowView.class);
        view = Utils.findRequiredView(source, R.id.giftRoot, "field 'giftRoot'");
        target.giftRoot = Utils.castView(view, R.id.giftRoot, "field 'giftRoot'", GiftRootLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_hint, "field 'tv_hint' and method 'onClick'");
        target.tv_hint = Utils.castView(view, R.id.tv_hint, "field 'tv_hint'", TextView.class);
        tvHintView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.biaoqing_group, "field 'biaoqing_group'");
        target.biaoqing_group = Utils.castView(view, R.id.biaoqing_group, "field 'biaoqing_group'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.iv_menu, "method 'onClick'");
        view2131297080 = view;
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
    }

    @CallSuper
    @Override
    public void unbind() {

        LiveTvDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFL_content = null;
        target.magicIndicator = null;
        target.mViewPager = null;
        target.lewisPlayer = null;
        target.heart_layout = null;
        target.iv_head = null;
        target.iv_vip = null;
        target.tv_name = null;
        target.tv_renzheng = null;
        target.followView = null;
        target.giftRoot = null;
        target.tv_hint = null;
        target.biaoqing_group = null;

        tvHintView.setOnClickListener(null);
        tvHintView = null;
        view2131297080.setOnClickListener(null);
        view2131297080 = null;
        view2131297042.setOnClickListener(null);
        view2131297042 = null;
    }
}
