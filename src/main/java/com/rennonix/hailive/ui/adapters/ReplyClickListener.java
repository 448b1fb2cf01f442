/*
 * Opens the reply dialog for one comment row. Without a session, it sends the user to the login
 * screen. Otherwise, it sets the hint to the commenter's name, shows the adapter's shared
 * inputDialog, and installs a ReplySendListener bound to this row.
 */
package com.rennonix.hailive.ui.adapters;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.bean.comment.CommentData;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.ui.user.LoginActivity;

class ReplyClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final CommentData commentData;
    final BaseViewHolder holder;

    ReplyClickListener(CommentAdapter adapter, CommentData commentData, BaseViewHolder holder) {
        this.adapter = adapter;
        this.commentData = commentData;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (!UserSession.isLoggedIn()) {
            adapter.context.startActivity(new Intent(adapter.context, LoginActivity.class));
            return;
        }
        adapter.inputDialog.setHint("回复 " + commentData.getName());
        adapter.inputDialog.show();
        // The send listener is replaced on every tap, so the shared dialog always posts to the
        // comment tapped last.
        adapter.inputDialog.setOnSendListener(new ReplySendListener(this));
    }
}
