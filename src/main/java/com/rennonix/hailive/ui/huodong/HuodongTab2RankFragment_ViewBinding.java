/*
 * Finds the swipe-refresh layout and recycler view of the rank fragment in the given root view and
 * assigns them to its fields. unbind later clears both fields. A missing id or a wrong view type
 * makes the lookup throw. unbind can succeed only once, since it drops the target before clearing.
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

public class HuodongTab2RankFragment_ViewBinding implements Unbinder {
	private HuodongTab2RankFragment target;

	@UiThread
	public HuodongTab2RankFragment_ViewBinding(HuodongTab2RankFragment target, View source) {
		this.target = target;

		target.swl = Utils.findRequiredViewAsType(source, R.id.swl, "field 'swl'", SwipeRefreshLayout.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		HuodongTab2RankFragment target = this.target;
		// The null target means unbind has already run for this binding.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.swl = null;
		target.mRecyclerView = null;
	}
}
