/*
 * Forwards the text sent from the input dialog to CommentAdapter.sendComment for the comment held
 * by its ReplyClickListener.
 */
package com.rennonix.hailive.ui.adapters;

import com.rennonix.hailive.widget.InputTextMsgDialog;

class ReplySendListener implements InputTextMsgDialog.TextMsgSendListener {
    final ReplyClickListener clickListener;

    ReplySendListener(ReplyClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSend(String content) {
        // The position is read when the text is sent, not when the row was bound.
        clickListener.adapter.sendComment(clickListener.commentData, content, clickListener.holder.getAdapterPosition());
    }
}
