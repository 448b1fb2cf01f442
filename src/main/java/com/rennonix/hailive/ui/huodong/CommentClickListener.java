/*
 * Opens the adapter's single comment dialog for one activity entry when that entry's comment view
 * is tapped. It keeps the row's detail and view holder so that the count listener can write a new
 * count back into that row.
 */
package com.rennonix.hailive.ui.huodong;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.bean.HuodongDetail;
import com.rennonix.hailive.widget.dialog.HuodongCommentDialog;

class CommentClickListener implements View.OnClickListener {
    final HuodongListAdapter adapter;
    final HuodongDetail detail;
    final BaseViewHolder holder;

    CommentClickListener(HuodongListAdapter huodongListAdapter, HuodongDetail huodongDetail, BaseViewHolder baseViewHolder) {
        this.adapter = huodongListAdapter;
        this.detail = huodongDetail;
        this.holder = baseViewHolder;
    }

    @Override
    public void onClick(View v) {
        // The dialog is stored on the adapter, so every row reuses one instance; it is built only
        // on the first comment click from any row.
        if (adapter.commentDialog == null) {
            adapter.commentDialog = new HuodongCommentDialog(adapter.mContext);
        }
        // The count listener is set on every click, so count changes update the row just opened.
        adapter.commentDialog.setCountListener(new CommentCountSetter(CommentClickListener.this));
        adapter.commentDialog.setActivityInfo(detail.getActivity_id(), detail.getId(), detail.getTitle());
        adapter.commentDialog.show();
    }
}
