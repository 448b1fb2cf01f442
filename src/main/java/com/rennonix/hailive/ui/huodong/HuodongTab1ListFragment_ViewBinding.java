/*
 * Looks up the fragment's swipe-refresh layout and recycler view in the inflated root view and
 * stores them in its fields. unbind later clears both fields. Each lookup throws if the id is
 * absent or the view has another type. A second unbind throws, because the first one drops the
 * target reference.
 */
package com.rennonix.hailive.ui.huodong;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;

public class HuodongTab1ListFragment_ViewBinding implements Unbinder {
	private HuodongTab1ListFragment target;

	@UiThread
	public HuodongTab1ListFragment_ViewBinding(HuodongTab1ListFragment target, View source) {
		this.target = target;

		target.swl = Utils.findRequiredViewAsType(source, R.id.swl, "field 'swl'", SwipeRefreshLayout.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		HuodongTab1ListFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The target reference is nulled before the fields are cleared, so a repeated call fails
		// at the check above.
		this.target = null;

		target.swl = null;
		target.mRecyclerView = null;
	}
}
