/*
 * Butter Knife binding for SearchActivity. It looks up each required view by id, casts it, and
 * stores it in the activity's fields, failing at once if a view is missing. It also routes
 * back-button clicks to the activity's onClick. unbind clears those fields and the listener, and a
 * second call throws.
 */
package com.rennonix.hailive.ui.search;

import android.view.View;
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

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Kept so that unbind can detach the click listener it set.
   */
  private View backView;

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.mLL_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLL_top'", LinearLayout.class);
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_head_top, "field 'mViewPager'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap
    // calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A null target marks bindings already cleared, so calling unbind twice fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.mLL_top = null;
    target.edt_search = null;
    target.mViewPager = null;
    target.magicIndicator = null;
    target.line = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
