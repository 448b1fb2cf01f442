/*
 * Connects the fragment's recycler view to the view with id mRecyclerView in the given root and
 * clears it on unbind; the lookup fails if the view is missing or is not a RecyclerView.
 */
package com.rennonix.hailive.ui.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;

public class InvitePeopleFragment_ViewBinding implements Unbinder {
    private InvitePeopleFragment target;

    @UiThread
    public InvitePeopleFragment_ViewBinding(InvitePeopleFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InvitePeopleFragment target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
