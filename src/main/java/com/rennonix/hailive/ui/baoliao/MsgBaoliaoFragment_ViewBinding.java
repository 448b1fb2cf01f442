/*
 * Connects the fragment's mRecyclerView field to the layout view with id recyclerView when
 * constructed. Construction fails if that view is absent or has another type. unbind nulls the
 * field, and a second unbind throws IllegalStateException because target is already cleared.
 */
package com.rennonix.hailive.ui.baoliao;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;

public class MsgBaoliaoFragment_ViewBinding implements Unbinder {
    private MsgBaoliaoFragment target;

    @UiThread
    public MsgBaoliaoFragment_ViewBinding(MsgBaoliaoFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'",
                RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MsgBaoliaoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
