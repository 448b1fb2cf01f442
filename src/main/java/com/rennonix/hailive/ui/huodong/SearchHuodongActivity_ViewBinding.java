/*
 * Connects the search screen's views to the activity. It assigns the search box, list, top bar and
 * content frame to the activity's fields. It also attaches a click listener to tv_cancel that
 * forwards clicks to the activity's onClick. unbind clears the four fields, detaches that listener
 * and forgets the cancel view. Each lookup throws if the id is missing or the view has another
 * type. unbind may run only once, since the first call drops the target reference and a second
 * call throws at the null check.
 */
package com.rennonix.hailive.ui.huodong;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;

public class SearchHuodongActivity_ViewBinding implements Unbinder {
	private SearchHuodongActivity target;

	/**
	 * The cancel view is kept only so unbind can remove the listener set on it.
	 */
	private View cancelView;

	@UiThread
	public SearchHuodongActivity_ViewBinding(final SearchHuodongActivity target, View source) {
		this.target = target;

		View view;
		target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
		target.mLL_top = Utils.findRequiredViewAsType(source, R.id.LL_top, "field 'mLL_top'", LinearLayout.class);
		target.mFL_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFL_content'", FrameLayout.class);
		view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
		cancelView = view;
		// ButterKnife's debouncing listener ignores extra clicks that arrive in quick succession,
		// so a fast double tap reaches onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		SearchHuodongActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.edt_search = null;
		target.mRecyclerView = null;
		target.mLL_top = null;
		target.mFL_content = null;

		// The listener is removed because it holds the activity, and the view would otherwise keep
		// that reference after unbind.
		cancelView.setOnClickListener(null);
		cancelView = null;
	}
}
