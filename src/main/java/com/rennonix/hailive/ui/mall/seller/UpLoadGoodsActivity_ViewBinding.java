/*
 * ButterKnife binder for UpLoadGoodsActivity. The constructor assigns twelve view fields by id,
 * failing if a view is absent or of the wrong class. It then attaches a debouncing listener to
 * each of the seven CLICK_IDS views, and each listener forwards to target.onClick. unbind() nulls
 * the fields and detaches the listeners, and a second call throws.
 */
package com.rennonix.hailive.ui.mall.seller;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;
import com.rennonix.hailive.widget.TitleBar;

/**
 * Binds the UpLoadGoodsActivity fields and routes the clicks of its @OnClick views to onClick.
 */
public class UpLoadGoodsActivity_ViewBinding implements Unbinder {
  /**
   * Index i here matches clickViews[i]. target.onClick receives the clicked view and tells the
   * seven apart from it. rb_not_free_freight is both a bound field and a click source, while
   * rb_is_free_freight is only a field.
   */
  private static final int[] CLICK_IDS = {R.id.iv_introduce, R.id.tv_cate, R.id.tv_area, R.id.tv_send_area,
      R.id.btn_up_goods, R.id.btn_down_goods, R.id.rb_not_free_freight};

  private UpLoadGoodsActivity target;

  /**
   * Sized from CLICK_IDS. unbind walks every slot, so each one must have been filled by the
   * constructor.
   */
  private View[] clickViews = new View[CLICK_IDS.length];

  @UiThread
  public UpLoadGoodsActivity_ViewBinding(final UpLoadGoodsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not the given class, and
    // it uses the description string in that message.
    target.rv_img1 = Utils.findRequiredViewAsType(source, R.id.rv_img1, "field 'rv_img1'", RecyclerView.class);
    target.rv_img2 = Utils.findRequiredViewAsType(source, R.id.rv_img2, "field 'rv_img2'", RecyclerView.class);
    target.rv_spec = Utils.findRequiredViewAsType(source, R.id.rv_spec, "field 'rv_spec'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.tv_cate = Utils.findRequiredViewAsType(source, R.id.tv_cate, "field 'tv_cate'", TextView.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.tv_send_area = Utils.findRequiredViewAsType(source, R.id.tv_send_area, "field 'tv_send_area'", TextView.class);
    target.rb_is_international = Utils.findRequiredViewAsType(source, R.id.rb_is_international, "field 'rb_is_international'", RadioButton.class);
    target.rb_not_international = Utils.findRequiredViewAsType(source, R.id.rb_not_international, "field 'rb_not_international'", RadioButton.class);
    target.rb_is_free_freight = Utils.findRequiredViewAsType(source, R.id.rb_is_free_freight, "field 'rb_is_free_freight'", RadioButton.class);
    target.rb_not_free_freight = Utils.findRequiredViewAsType(source, R.id.rb_not_free_freight, "field 'rb_not_free_freight'", RadioButton.class);
    target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
    for (int i = 0; i < CLICK_IDS.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onClick'");
      // ButterKnife's DebouncingOnClickListener drops a repeat click that arrives before it
      // re-enables clicks on the main thread. This guards against a double tap running onClick
      // twice.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    UpLoadGoodsActivity target = this.target;
    // Nulling target right after the check is what makes a second unbind throw instead of silently
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_img1 = null;
    target.rv_img2 = null;
    target.rv_spec = null;
    target.titleBar = null;
    target.tv_cate = null;
    target.tv_area = null;
    target.tv_send_area = null;
    target.rb_is_international = null;
    target.rb_not_international = null;
    target.rb_is_free_freight = null;
    target.rb_not_free_freight = null;
    target.edt_name = null;

    for (int i = 0; i < clickViews.length; i++) {
      // Detaching the listeners drops their captured reference to target, so the views no longer
      // hold the activity.
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
