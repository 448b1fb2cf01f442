/*
 * Binds ReportFragment's four view fields to the layout and sends clicks on the submit view to the
 * fragment's OnClick. The submit view is also kept in btnCommentView so unbind can remove its
 * listener later. Every lookup throws if the view is missing or has the wrong type.
 */
package com.rennonix.hailive.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;

public class ReportFragment_ViewBinding implements Unbinder {
  private ReportFragment target;

  /**
   * Kept only so unbind can detach the click listener from the submit view.
   */
  private View btnCommentView;

  @UiThread
  public ReportFragment_ViewBinding(final ReportFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.edt_content = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edt_content'", EditText.class);
    // Found first as a plain View because the same view serves both the btn_comment field and the
    // click listener; castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.btn_comment, "field 'btn_comment' and method 'OnClick'");
    target.btn_comment = Utils.castView(view, R.id.btn_comment, "field 'btn_comment'", TextView.class);
    btnCommentView = view;
    // ButterKnife's debouncing listener ignores a click that comes right after another one, so a
    // quick double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportFragment target = this.target;
    // The first unbind nulls target, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.edt_content = null;
    target.btn_comment = null;
    target.scrollView = null;

    // Removing the listener drops the anonymous listener's reference to the fragment; it uses the
    // saved view because the fragment's field was already nulled above.
    btnCommentView.setOnClickListener(null);
    btnCommentView = null;
  }
}
