/*
 * Handles a tap on a row's subscribe button. A signed-out user is sent to the login screen.
 * Otherwise a follow request for the row's pid is sent, and its reply goes to
 * FollowResultCallback, which reads the adapter, row data and holder kept in this listener.
 */
package com.rennonix.hailive.ui.liaoba;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.bean.liaoba.LiaobaData;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.mvp.model.InteractionModel;
import com.rennonix.hailive.ui.user.LoginActivity;

class FollowClickListener implements View.OnClickListener {
    final LiaobaAdapter adapter;
    final LiaobaData data;
    final BaseViewHolder holder;

    FollowClickListener(LiaobaAdapter adapter, LiaobaData data, BaseViewHolder holder) {
        this.adapter = adapter;
        this.data = data;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (!UserSession.isLoggedIn()){
            adapter.context.startActivity(new Intent(adapter.context, LoginActivity.class));
            return;
        }

        // Passing true asks CommonObserver to show a loading dialog while the request runs; the
        // listener itself is handed over so the reply can reach the same row.
        ObservableHelper.getInstance().subscribeCommon(new InteractionModel().circle_follow(UserSession.getUserId(), data.getPid()), new FollowResultCallback(this,true));

    }
}
