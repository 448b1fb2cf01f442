/*
 * Adds the click wiring for the shop and comment buttons on top of the base screen's bindings.
 * Both buttons send taps to MallLiveDetailActivity.onClick, and unbind detaches them before the
 * base bindings are cleared.
 */
package com.rennonix.hailive.ui.mall.live;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;

public class MallLiveDetailActivity_ViewBinding extends MallLiveBaseActivity_ViewBinding {
  private MallLiveDetailActivity target;

  private View shopClickView;

  private View commentClickView;

  @UiThread
  public MallLiveDetailActivity_ViewBinding(MallLiveDetailActivity target, View source) {
    // The base constructor has already found btn_shop and add_comment as fields; here they only
    // get click listeners.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_shop, "method 'onClick'");
    shopClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_comment, "method 'onClick'");
    commentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // This class has its own target field, so a second unbind throws here before the base class's
    // own check is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    shopClickView.setOnClickListener(null);
    shopClickView = null;
    commentClickView.setOnClickListener(null);
    commentClickView = null;

    // super.unbind runs last, after this class's listeners are detached; @CallSuper on the base
    // method requires this call.
    super.unbind();
  }
}
