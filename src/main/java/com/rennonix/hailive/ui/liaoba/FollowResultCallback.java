/*
 * Applies a successful follow reply to the tapped row, redraws that row and then opens a chat with
 * the post's author. Replies that are not successful change nothing.
 */
package com.rennonix.hailive.ui.liaoba;

import android.app.Activity;

import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.UserBean;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.util.ChatNavigator;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.UserSession;

import java.util.ArrayList;

class FollowResultCallback extends CommonObserver<HttpResult>{
    final FollowClickListener listener;

    FollowResultCallback(FollowClickListener listener, boolean showLoadingDialog) {
        super(showLoadingDialog);
        this.listener = listener;
    }

    @Override
    protected void onData(HttpResult result) {
        if (result.isSuccess()){
            try {
                // 已关注，隐藏订阅按钮并把当前用户加入关注列表
                listener.data.setIs_follow_auth("0");
                // A null list is replaced first so the add below always has a list; an existing
                // list keeps its earlier entries and the new one goes last.
                if (listener.data.getFollow_users()==null) listener.data.setFollow_users(new ArrayList<UserBean>());
                UserBean userBean = new UserBean();
                // With no nickname the name falls back to the prefix plus the user id, e.g. id 42
                // gives 用户42.
                if (StringUtils.isEmpty(UserSession.getNickName())) userBean.setName("用户"+UserSession.getUserId());
                else userBean.setName(UserSession.getNickName());
                userBean.setIcon(UserSession.getIcon());
                userBean.setId(UserSession.getUserId());
                listener.data.getFollow_users().add(userBean);
                // The holder's position already counts header rows, the same way the adapter counts.
                int position = listener.holder.getAdapterPosition();
                // A position of -1 means the holder is no longer bound, so no row is redrawn, but
                // the data change stays in the list for the next bind.
                if (position >= 0) listener.adapter.notifyItemChanged(position);

                try {
                    String channelName ="";
                    if (listener.data != null && !StringUtils.isEmpty(listener.data.getName())) {
                        channelName = listener.data.getName();
                    }
                    // The adapter's context is cast to Activity; any failure here is caught by the
                    // inner handler, so the row update above is kept.
                    ChatNavigator.openChat((Activity) listener.adapter.context, listener.data.getUser_id(),channelName, UserSession.getUserId());

                }catch (Exception e){e.printStackTrace();}
            }catch (Exception e){e.printStackTrace();}
        }
    }
}
