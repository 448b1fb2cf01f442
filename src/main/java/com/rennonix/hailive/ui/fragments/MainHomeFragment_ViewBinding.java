/*
 * Wires MainHomeFragment's annotated fields to views in the inflated layout and sends taps on the
 * search bar to the fragment's OnClick method. The constructor runs on the UI thread with the
 * fragment's root view. unbind reverses the wiring once, setting each field to null and detaching
 * the click listener, and throws if it is called a second time.
 */
package com.rennonix.hailive.ui.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MainHomeFragment_ViewBinding implements Unbinder {
  private MainHomeFragment target;

  /**
   * Kept apart from the fragment's field so unbind can still detach the listener after
   * search_layout has been set to null.
   */
  private View searchLayoutView;

  @UiThread
  public MainHomeFragment_ViewBinding(final MainHomeFragment target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.mFL_status = Utils.findRequiredViewAsType(source, R.id.mFL_status, "field 'mFL_status'", FrameLayout.class);
    target.mLL_top = Utils.findRequiredViewAsType(source, R.id.mLL_top, "field 'mLL_top'", LinearLayout.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    // The view is first found without a type so the same view can both fill the field and receive
    // the listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.search_layout, "field 'search_layout' and method 'OnClick'");
    target.search_layout = Utils.castView(view, R.id.search_layout, "field 'search_layout'", LinearLayout.class);
    searchLayoutView = view;
    // The debouncing listener ignores further taps until the current one is handled, so a quick
    // burst of taps reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.imv_bezier = Utils.findRequiredViewAsType(source, R.id.imv_bezier, "field 'imv_bezier'", ImageView.class);
    target.fl_bezier = Utils.findRequiredViewAsType(source, R.id.fl_bezier, "field 'fl_bezier'", FrameLayout.class);
    target.zhezhao = Utils.findRequiredView(source, R.id.zhezhao, "field 'zhezhao'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mFL_status = null;
    target.mLL_top = null;
    target.iv_search = null;
    target.search_layout = null;
    target.tv_search = null;
    target.magicIndicator = null;
    target.imv_bezier = null;
    target.fl_bezier = null;
    target.zhezhao = null;

    // Runs after the fields are cleared and uses the saved reference, so the view no longer holds
    // a path back to the fragment.
    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;
  }
}
