/*
 * Connects the fragment's recycler view to the view with id mRecyclerView in the given root and
 * nulls it again on unbind; the lookup fails on a missing view or a wrong type.
 */
package com.rennonix.hailive.ui.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;

public class InviteRecFragment_ViewBinding implements Unbinder {
    private InviteRecFragment target;

    @UiThread
    public InviteRecFragment_ViewBinding(InviteRecFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InviteRecFragment target = this.target;
        // Throws on a second unbind, as the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
