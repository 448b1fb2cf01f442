/*
 * Click handler for one spec row: it opens the shared spec dialog in edit mode for that row's
 * spec. It then installs a SpecChangeListener, so a save refreshes the row through the same
 * adapter and holder.
 */
package com.rennonix.hailive.ui.mall.seller;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.bean.mall.Spec;

class SpecClickListener implements View.OnClickListener {
    final UpLoadGoodsActivity.SpecAdapter adapter;
    final Spec spec;
    final BaseViewHolder holder;

    SpecClickListener(UpLoadGoodsActivity.SpecAdapter adapter, Spec spec, BaseViewHolder holder) {
        this.adapter = adapter;
        this.spec = spec;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.getSpecDialog().showForEdit(spec);
        adapter.getSpecDialog().setOnSaveListener(new SpecChangeListener(this));
    }
}
