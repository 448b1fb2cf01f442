/*
 * Opens chat screens and keeps the JMessage login active for the current device or user id.
 * openChat and openCustomerService both go through openChatInternal, which checks the target, the
 * login state and whether the target is the current user before starting ChatActivity.
 * initJMessage, loginJMessage and registerJMessage call each other from their callbacks. An
 * existing account logs in, a failed login registers, and a successful registration logs in again.
 */
package com.rennonix.hailive.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;
import cn.jpush.im.api.BasicCallback;

import com.jalderio.chat.activity.ChatActivity;
import com.rennonix.hailive.R;
import com.rennonix.hailive.ui.user.LoginActivity;

import e.e.ImAccounts;
import util.log.core.Logger;

public class ChatNavigator {

    public static void openCustomerService(Context context) {
        // The customer-service target id is passed unencoded, unlike the ids from openChat.
        openChatInternal(context, false, "user_release_1", "客服", UserSession.getUserId());
    }

    public static void openChat(Context context, String targetId, String title, String currentUserId) {
        openChatInternal(context, true, targetId, title, currentUserId);
    }

    public static void openChatInternal(Context context, boolean needEncode, String targetId, String title, String currentUserId) {
        // An empty target does nothing; this check comes before the login check, so no login
        // screen appears either.
        if (StringUtils.isEmpty(targetId)) {
            return;
        }
        if (!UserSession.isLoggedIn()) {
            context.startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        // Only targets from openChat are mapped through ImAccounts.userName to the messaging
        // account name.
        String encodeTargetId = needEncode ? ImAccounts.userName(targetId) : targetId;
        Intent intent = new Intent();
        intent.putExtra("targetId", encodeTargetId);
        intent.putExtra("targetAppKey", context.getResources().getString(R.string.app_key));
        if (!StringUtils.isEmpty(title)) {
            intent.putExtra("conv_title", title);
        } else {
            // With no title, the raw unencoded target id is shown after the 用户 prefix.
            intent.putExtra("conv_title", "用户" + targetId);
        }
        intent.setClass(context, ChatActivity.class);
        // Compares the raw target id with the current user. Chatting with oneself finishes the
        // calling Activity instead of opening a chat, and with a non-Activity context nothing
        // happens.
        if (!StringUtils.isEmpty(currentUserId) && currentUserId.equals(targetId)) {
            try {
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            context.startActivity(intent);
        }
    }

    public static void initJMessage(Context context) {
        Logger.info("初始化极光通信");
        JMessageClient.getUserInfo(UserSession.getDeviceOrUserId(context), new GetUserInfoCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage, UserInfo info) {
                Logger.info("initJMessage---" + responseCode + responseMessage);
                // Code 0 or 871300 leads to login; any other code leads to registration.
                if (responseCode == 871300 || responseCode == 0) {
                    loginJMessage(context);
                } else {
                    registerJMessage(context);
                }
            }
        });
    }

    public static void loginJMessage(Context context) {
        try {
            Logger.info("loginJMessage---开始--id:" + UserSession.getDeviceOrUserId(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        JMessageClient.login(UserSession.getDeviceOrUserId(context), HashUtils.hash("123456_user_key"), new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
                try {
                    Logger.info("loginJMessage---回调" + i + s+"--id:" + UserSession.getDeviceOrUserId(context));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Any non-zero result triggers registration, which on success calls loginJMessage
                // again; if registration fails the chain stops.
                if (i != 0) {
                    registerJMessage(context);
                }
            }
        });
    }

    public static void registerJMessage(Context context) {
        JMessageClient.register(UserSession.getDeviceOrUserId(context), HashUtils.hash("123456_user_key"), new RegisterOptionalUserInfo(), new BasicCallback() {
            @Override
            public void gotResult(int status, String desc) {
                Logger.info("registerJMessage---" + status + desc);
                if (status == 0) {
                    loginJMessage(context);
                }
            }
        });
    }
}
