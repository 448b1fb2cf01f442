/*
 * Runs on the UI thread with the fragment's inflated root as source and throws at bind time if a
 * required view is missing or has the wrong type. The constructor fills ten target fields and sets
 * four click listeners. The fragment may use those fields only between construction and unbind.
 * unbind nulls the fields, clears the four listeners and can succeed only once.
 */
package com.rennonix.hailive.ui.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.rennonix.hailive.R;
import com.rennonix.hailive.widget.ExpandableTextView;
import com.rennonix.hailive.widget.RoundAngleImageView;

/**
 * Binds views of the AskDetailFragment layout to target fields and sends clicks on iv_img,
 * tv_add, ll_answer and ll_head to target.OnClick. The click views are kept in fields so unbind
 * can remove their listeners.
 */
public class AskDetailFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null target is how unbind tells that the bindings were already cleared.
   */
  private AskDetailFragment target;

  /**
   * Together with the three fields below, these hold the views that got click listeners (iv_img,
   * tv_add, ll_answer, ll_head), since unbind needs them to detach the listeners.
   */
  private View view2131297058;

  private View view2131297273;

  private View view2131297246;

  private View view2131297236;

  @UiThread
  public AskDetailFragment_ViewBinding(final AskDetailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with a message naming the field when the id is absent or the
    // view is of another class, so a layout change shows up here rather than as a later null in
    // the fragment.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", ExpandableTextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    // iv_img both fills a field and takes clicks, so it is found once as a plain View and then
    // cast; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.iv_img, "field 'iv_img' and method 'OnClick'");
    target.iv_img = Utils.castView(view, R.id.iv_img, "field 'iv_img'", RoundAngleImageView.class);
    view2131297058 = view;
    // DebouncingOnClickListener ignores a click that comes too soon after another, so a double tap
    // reaches OnClick once; p0 is the clicked view, which lets one OnClick tell the four views
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_answer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tv_answer'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.mFL_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFL_content'", FrameLayout.class);
    // tv_add has no fragment field; it is kept only in this binding so that unbind can clear its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'OnClick'");
    view2131297273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_answer, "method 'OnClick'");
    view2131297246 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_head, "method 'OnClick'");
    view2131297236 = view;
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
    AskDetailFragment target = this.target;
    // A second unbind throws instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_content = null;
    target.tv_time = null;
    target.iv_img = null;
    target.mRecyclerView = null;
    target.tv_answer = null;
    target.mWebView = null;
    target.tv_name = null;
    target.iv_head = null;
    target.mFL_content = null;

    // Each listener holds the fragment, so leaving it on a view that outlives the fragment would
    // keep the fragment reachable.
    view2131297058.setOnClickListener(null);
    view2131297058 = null;
    view2131297273.setOnClickListener(null);
    view2131297273 = null;
    view2131297246.setOnClickListener(null);
    view2131297246 = null;
    view2131297236.setOnClickListener(null);
    view2131297236 = null;
  }
}
