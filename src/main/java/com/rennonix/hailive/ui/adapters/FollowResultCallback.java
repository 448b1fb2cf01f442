/*
 * Handles the reply to the follow request that FollowClickListener sends. On success it marks the
 * item as followed and appends the current user to the item's follow list. It then redraws the row
 * and opens a chat with the item's user. All the state it touches comes from the listener it was
 * built with: the adapter, the data item and the row holder.
 */
package com.rennonix.hailive.ui.adapters;

import android.app.Activity;

import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.UserBean;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.util.ChatNavigator;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.UserSession;

import java.util.ArrayList;

/**
 * 关注成功后把当前用户加入关注列表、刷新条目并打开聊天
 */
class FollowResultCallback extends CommonObserver<HttpResult> {

    final FollowClickListener clickListener;

    FollowResultCallback(final FollowClickListener clickListener, final boolean bShowLoading) {
        super(bShowLoading);
        this.clickListener = clickListener;
    }

    @Override
    protected void onData(final HttpResult result) {
        // A failed result is ignored: the item keeps its state and no chat opens.
        if (result.isSuccess()) {
            try {
                clickListener.data.setIs_follow_auth("0");//设置关注
                // A null follow list is replaced by an empty one, so the add below always has a
                // list.
                if (clickListener.data.getFollow_users() == null)
                    clickListener.data.setFollow_users(new ArrayList<>());
                UserBean userBean = new UserBean();
                // With no nickname the shown name falls back to 用户 plus the user id, e.g. id 42
                // gives 用户42.
                if (StringUtils.isEmpty(UserSession.getNickName())) {
                    userBean.setName("用户" + UserSession.getUserId());
                } else {
                    userBean.setName(UserSession.getNickName());
                }
                userBean.setIcon(UserSession.getIcon());
                userBean.setId(UserSession.getUserId());
                clickListener.data.getFollow_users().add(userBean);
                // The holder position already includes header rows, so it is the row to redraw
                // as is.
                clickListener.adapter.notifyItemChanged(clickListener.holder.getAdapterPosition());
                // The chat step has its own try, so a failure there is only logged and the item
                // change and redraw above stay.
                try {
                    String nickName = "";
                    if (clickListener.data != null && !StringUtils.isEmpty(clickListener.data.getName())) {
                        nickName = clickListener.data.getName();
                    }
                    // The adapter's context is cast to Activity, so opening the chat needs an
                    // adapter built with an Activity; any exception is caught and logged below.
                    ChatNavigator.openChat((Activity) clickListener.adapter.context, clickListener.data.getUser_id(), nickName, UserSession.getUserId());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
