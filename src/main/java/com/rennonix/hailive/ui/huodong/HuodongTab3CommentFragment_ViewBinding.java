/*
 * Looks up the comment fragment's views and assigns them to its fields. The view with id swl goes
 * to mSwip, and the one with id recyclerView goes to mRecyclerView. unbind clears both fields. A
 * missing id or a wrong view type makes the lookup throw. A second unbind throws, because the
 * first drops the target reference.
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

public class HuodongTab3CommentFragment_ViewBinding implements Unbinder {
	private HuodongTab3CommentFragment target;

	@UiThread
	public HuodongTab3CommentFragment_ViewBinding(HuodongTab3CommentFragment target, View source) {
		this.target = target;

		// The field name mSwip differs from the layout id swl, so the error text names the field
		// rather than the id.
		target.mSwip = Utils.findRequiredViewAsType(source, R.id.swl, "field 'mSwip'", SwipeRefreshLayout.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		HuodongTab3CommentFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mSwip = null;
		target.mRecyclerView = null;
	}
}
