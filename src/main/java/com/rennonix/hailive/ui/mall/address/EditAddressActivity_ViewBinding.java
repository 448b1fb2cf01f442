/*
 * Wires EditAddressActivity's form fields to their views by id and sends clicks on the city text,
 * delete button and save button to the activity's onClick. tv_city and btn_delete are both fields
 * and click targets, so each is looked up once and then cast. btn_save gets a click handler but no
 * field. unbind clears every field, detaches the three click listeners, and throws if called
 * twice.
 */
package com.rennonix.hailive.ui.mall.address;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;
import com.rennonix.hailive.widget.TitleBar;

public class EditAddressActivity_ViewBinding implements Unbinder {
  private EditAddressActivity target;

  /**
   * The three view references are held only so unbind can remove their click listeners.
   */
  private View cityView;

  private View deleteView;

  private View saveView;

  @UiThread
  public EditAddressActivity_ViewBinding(final EditAddressActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", TitleBar.class);
    target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tv_city' and method 'onClick'");
    // castView reuses the view just found instead of looking up tv_city a second time, and reports
    // the given field description if that view is not a TextView.
    target.tv_city = Utils.castView(view, R.id.tv_city, "field 'tv_city'", TextView.class);
    cityView = view;
    // Each click passes through DebouncingOnClickListener, so taps arriving within the same frame
    // reach onClick only once; a quick double tap on save sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edt_content = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edt_content'", EditText.class);
    target.rb_default = Utils.findRequiredViewAsType(source, R.id.rb_default, "field 'rb_default'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btn_delete' and method 'onClick'");
    target.btn_delete = Utils.castView(view, R.id.btn_delete, "field 'btn_delete'", Button.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.edt_name = null;
    target.edt_phone = null;
    target.tv_city = null;
    target.edt_content = null;
    target.rb_default = null;
    target.btn_delete = null;

    // Listeners are removed from the views as well as the fields being nulled, so the views no
    // longer reach the activity through these handlers.
    cityView.setOnClickListener(null);
    cityView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
