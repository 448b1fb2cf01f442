/*
 * Handles a tap on one share sheet item: it closes the sheet, then routes by the item's adapter
 * position, using the data held in ShareSheetAdapter. Positions 0 to 4 go to a ShareHelper share
 * method; position 5 goes to login, the delete callback or the report screen. The position order
 * must match the order in which ShareHelper.showShareSheet builds its items.
 */
package com.rennonix.hailive.wxapi;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.ui.activitys.HomeSecondActivity;
import com.rennonix.hailive.ui.user.LoginActivity;

class ShareItemClickListener implements View.OnClickListener {

    final ShareSheetAdapter adapter;
    final BaseViewHolder holder;

    ShareItemClickListener(ShareSheetAdapter adapter, BaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.dialog.dismiss();
        // The position is read at tap time. A detached holder returns RecyclerView.NO_POSITION,
        // which matches no branch, so only the dismiss happens.
        if (holder.getAdapterPosition() == 0) {
            ShareHelper.shareWebpage(
                    adapter.getContext(), adapter.shareTitle, adapter.description, adapter.url,
                    adapter.imageUrl, false);
        } else if (holder.getAdapterPosition() == 1) {
            ShareHelper.shareWebpage(
                    adapter.getContext(), adapter.shareTitle, adapter.description, adapter.url,
                    adapter.imageUrl, true);
        } else if (holder.getAdapterPosition() == 2) {
            // Weibo receives the raw title, which may be empty, while the other channels get the
            // title that falls back to the description.
            ShareHelper.shareWeibo(
                    adapter.getContext(), adapter.description, adapter.rawTitle, adapter.url,
                    adapter.imageUrl);
        } else if (holder.getAdapterPosition() == 3) {
            ShareHelper.shareQQ(
                    adapter.getContext(), adapter.shareTitle, adapter.description, adapter.url,
                    adapter.imageUrl);
        } else if (holder.getAdapterPosition() == 4) {
            ShareHelper.shareQzone(
                    adapter.getContext(), adapter.shareTitle, adapter.description, adapter.url,
                    adapter.imageUrl);
        } else if (holder.getAdapterPosition() == 5) {
            // Logged-out users go to LoginActivity whether the item reads delete or report. Once
            // logged in, isOwnContent picks the callback or the report screen.
            if (!UserSession.isLoggedIn()) {
                adapter.getContext().startActivity(new Intent(adapter.getContext(), LoginActivity.class));
            } else {
                if (adapter.isOwnContent) {
                    if (adapter.callback != null) {
                        adapter.callback.onActionConfirmed();
                    }
                } else {
                    adapter.getContext().startActivity(
                            new Intent(adapter.getContext(), HomeSecondActivity.class)
                                    .putExtra("type", 29)
                                    .putExtra("name", adapter.reportName)
                                    .putExtra("id", adapter.reportId)
                                    .putExtra("title", "\u4e3e\u62a5"));
                }
            }
        }
    }
}
