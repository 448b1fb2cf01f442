/*
 * Copies views from the fragment's inflated layout into its fields and routes taps on the cancel
 * button to the fragment's OnClick method, and unbind undoes both. The constructor must run on the
 * UI thread. Each lookup is required, so a missing id or a view of the wrong type throws in the
 * constructor rather than leaving a null field. Unbind may be called only once per binding.
 */
package com.rennonix.hailive.ui.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MoreRecFragment_ViewBinding implements Unbinder {
  private MoreRecFragment target;

  private View viewSearch;

  @UiThread
  public MoreRecFragment_ViewBinding(final MoreRecFragment target, View source) {
    this.target = target;

    View view;
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
    target.search_layout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'search_layout'", ViewGroup.class);
    // The cancel button is kept in viewSearch because the fragment has no field for it, and unbind
    // still needs it to drop the click listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'OnClick'");
    viewSearch = view;
    // Butterknife's debouncing base class collapses rapid repeated taps, so target.OnClick sees
    // them as one click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreRecFragment target = this.target;
    // The target is cleared before the fields, so a second unbind call fails fast instead of
    // nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.mViewPager = null;
    target.ll_search = null;
    target.edt_search = null;
    target.search_layout = null;

    // The anonymous listener captures the final target, so it has to be removed for the cancel
    // view to stop referencing the fragment.
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
