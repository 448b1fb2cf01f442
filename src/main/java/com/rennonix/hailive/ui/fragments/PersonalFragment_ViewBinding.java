/*
 * Binds the views of the PersonalFragment layout to the fragment's fields, sends clicks on four of
 * them to the fragment's handlers, and undoes both on unbind. The constructor looks up each view
 * in source and casts it to the field's type. It attaches a DebouncingOnClickListener to iv_head,
 * ll_follow and ll_fans that forwards to OnClick, and one to tv_chat that forwards to chartClick.
 * The four clickable views are also kept in private fields so unbind can detach their listeners
 * after nulling the target's fields. Binding and unbinding must be paired, because a second unbind
 * throws.
 */
package com.rennonix.hailive.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;
import com.rennonix.hailive.widget.FollowViewPerson;
import com.rennonix.hailive.widget.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PersonalFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here is how unbind detects that it
   * has already run.
   */
  private PersonalFragment target;

  /**
   * Kept only so unbind can remove the click listener from iv_head; the next three view fields do
   * the same for tv_chat, ll_follow and ll_fans.
   */
  private View view2131297054;

  private View view2131298009;

  private View view2131297369;

  private View view2131297368;

  @UiThread
  public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.m_viewpager, "field 'mViewPager'", NoScrollViewPager.class);
    // The untyped lookup is used because the same view is needed both for the typed field and for
    // the listener; castView then gives the ImageView for the field.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'OnClick'");
    target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", ImageView.class);
    view2131297054 = view;
    // DebouncingOnClickListener drops a click that arrives before it has re-enabled itself after
    // the previous one, so a rapid double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_follow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tv_follow'", TextView.class);
    target.tv_fans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tv_fans'", TextView.class);
    target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    target.tv_auth = Utils.findRequiredViewAsType(source, R.id.tv_auth, "field 'tv_auth'", TextView.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    target.followView = Utils.findRequiredViewAsType(source, R.id.followView, "field 'followView'", FollowViewPerson.class);
    // ll_bottom is stored as a plain View and gets no listener.
    target.ll_bottom = Utils.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    view = Utils.findRequiredView(source, R.id.tv_chat, "field 'tv_chat' and method 'chartClick'");
    target.tv_chat = Utils.castView(view, R.id.tv_chat, "field 'tv_chat'", TextView.class);
    view2131298009 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chartClick(p0);
      }
    });
    // ll_follow and ll_fans are not stored on the fragment. They only route clicks into the
    // same OnClick as iv_head, which tells them apart by the view it is given.
    view = Utils.findRequiredView(source, R.id.ll_follow, "method 'OnClick'");
    view2131297369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fans, "method 'OnClick'");
    view2131297368 = view;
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
    PersonalFragment target = this.target;
    // Throws on a second unbind instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.magicIndicator = null;
    target.mViewPager = null;
    target.iv_head = null;
    target.tv_name = null;
    target.tv_follow = null;
    target.tv_fans = null;
    target.tv_sign = null;
    target.tv_auth = null;
    target.iv_vip = null;
    target.followView = null;
    target.ll_bottom = null;
    target.tv_chat = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, each of which
    // references target.
    view2131297054.setOnClickListener(null);
    view2131297054 = null;
    view2131298009.setOnClickListener(null);
    view2131298009 = null;
    view2131297369.setOnClickListener(null);
    view2131297369 = null;
    view2131297368.setOnClickListener(null);
    view2131297368 = null;
  }
}
