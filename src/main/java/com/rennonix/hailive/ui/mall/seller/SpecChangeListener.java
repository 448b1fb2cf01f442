/*
 * Refreshes a spec row once the spec dialog saves an edit, using the adapter and view holder that
 * the SpecClickListener creating it captured.
 */
package com.rennonix.hailive.ui.mall.seller;

import com.rennonix.hailive.bean.mall.Spec;

class SpecChangeListener implements AddSpecDialog.SpecSaveListener {
    final SpecClickListener myAdapter;

    SpecChangeListener(SpecClickListener myAdapter) {
        this.myAdapter = myAdapter;
    }

    @Override
    public void onSpecSaved(Spec spec) {
        myAdapter.adapter.notifyItemChanged(myAdapter.holder.getAdapterPosition(), spec);
        myAdapter.adapter.notifyDataSetChanged();
    }
}
