package com.rennonix.hailive.ui.live;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;

public class LiveTvCommentFragment_ViewBinding implements Unbinder {
    private LiveTvCommentFragment target;

    @UiThread
    public LiveTvCommentFragment_ViewBinding(LiveTvCommentFragment target, View source) {

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = Utils.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_unread, "field 'tv_unread'");
        target.tv_unread = Utils.castView(view, R.id.tv_unread, "field 'tv_unread'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_old_read, "field 'tv_old_read'");
        target.tv_old_read = Utils.castView(view, R.id.tv_old_read, "field 'tv_old_read'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_no_more, "field 'tv_no_more'");
        target.tv_no_more = Utils.castView(view, R.id.tv_no_more, "field 'tv_no_more'", TextView.class);
        view = Utils.findRequiredView(source, R.id.progress_bar_top, "field 'progressBarTop'");
        target.progressBarTop = Utils.castView(view, R.id.progress_bar_top, "field 'progressBarTop'", ProgressBar.class);
    }

    @CallSuper
    @Override
    public void unbind() {

        LiveTvCommentFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.tv_unread = null;
        target.tv_old_read = null;
        target.tv_no_more = null;
        target.progressBarTop = null;
    }
}
