/*
 * Handles a tap on an item's follow control. A signed-out user is sent to LoginActivity and
 * nothing is requested. Otherwise a follow request is sent with the current user id and the item's
 * pid, and its reply goes to FollowResultCallback. That callback later reads this listener's
 * adapter, data and holder fields to update the same item and row.
 */
package com.rennonix.hailive.ui.adapters;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.bean.HomeNewsData;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.InteractionModel;
import com.rennonix.hailive.ui.user.LoginActivity;
import com.rennonix.hailive.util.UserSession;

/**
 * 点击关注：未登录时跳转登录页，否则提交关注请求
 */
class FollowClickListener implements View.OnClickListener {
    final SuperAdapter adapter;
    final HomeNewsData data;
    final BaseViewHolder holder;

    FollowClickListener(final SuperAdapter adapter, final HomeNewsData data, final BaseViewHolder holder) {
        this.adapter = adapter;
        this.data = data;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (!UserSession.isLoggedIn()) {
            adapter.context.startActivity(new Intent(adapter.context, LoginActivity.class));
            return;
        }
        InteractionModel model = new InteractionModel();
        // The callback gets this listener, plus true for its loading flag, so it can change the
        // item that was tapped.
        ObservableHelper.getInstance().subscribeCommon(model.circle_follow(UserSession.getUserId(), data.getPid()), new FollowResultCallback(this, true));
    }
}
