/*
 * Receives comment-count changes from the comment dialog and writes them into the row that opened
 * it.
 */
package com.rennonix.hailive.ui.huodong;

import com.rennonix.hailive.R;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.widget.dialog.HuodongCommentDialog;

class CommentCountSetter implements HuodongCommentDialog.OnCommentCountListener {
    final CommentClickListener clickListener;

    CommentCountSetter(CommentClickListener commentClickListener) {
        clickListener = commentClickListener;
    }

    @Override
    public void onCountChanged(int count) {
        // The int is stored on the detail as a string and read back through the getter, so the
        // formatted text matches what the model holds.
        clickListener.detail.setCount_comment("" + count);
        clickListener.holder.setText(R.id.tv_comment, StringUtils.formatCount(clickListener.detail.getCount_comment(), "评论"));
    }
}
