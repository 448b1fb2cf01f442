/*
 * Keeps the signed-in user's profile and mall details as keyed values in the CacheStore singleton,
 * where a non-empty user_id means someone is logged in. saveLoginInfo and saveUser write these
 * keys. clearSession clears the store, logs out of push and JMessage and posts event 19, while
 * saveLoginInfo posts event 16. Getters pass an empty string or 0 as the default for a missing
 * key.
 */
package com.rennonix.hailive.util;

import android.content.Context;
import android.content.Intent;

import cn.jpush.im.android.api.JMessageClient;

import com.rennonix.hailive.bean.UserBean;
import com.rennonix.hailive.bean.YzmLoginSuccess;
import com.rennonix.hailive.jpush.PushManager;
import com.rennonix.hailive.jpush.PushTagManager;
import com.rennonix.hailive.ui.user.LoginActivity;
import com.rennonix.hailive.util.EventBus2;
import com.rennonix.hailive.util.EventMessage;

import e.e.ImAccounts;

/**
 * 用户登录信息
 */
public class UserSession {

    public static String getIcon() {
        return (String) CacheStore.getInstance().get("icon", "");
    }
    public static int getIfShoppingMall() {
        return (int) CacheStore.getInstance().get("if_shoppingmall", 0);
    }
        /**
     * 获取设备号或用户id
     */
    public static String getDeviceOrUserId(Context context) {
        // A logged-in user is identified by ImAccounts.prefix() followed by the user id. Otherwise
        // the device id is used, and any exception while reading it yields an empty string.
        String userIdStr = "";
        if (isLoggedIn()) {
            userIdStr = ImAccounts.prefix() + getUserId();
        } else {
            try {
                userIdStr = StringUtils.getDeviceId(context);
            } catch (Exception e) {
                userIdStr = "";
                e.printStackTrace();
            }
        }
        return userIdStr;
    }

    public static String getNickName() {
        return (String) CacheStore.getInstance().get("nick_name", "");
    }

    public static int getShopId(){
        return (int)CacheStore.getInstance().get("shop_id", 0);
    }

    public static String getShopToken() {
        return (String) CacheStore.getInstance().get("shop_token", "");
    }
    public static int getShopUserId(){
        return (int) CacheStore.getInstance().get("shop_user_id", 0);
    }

    public static String getUserId() {
        return (String) CacheStore.getInstance().get("user_id", "");
    }

    /**
     * Login state depends only on the stored user id, so anything that removes user_id also counts
     * as logged out.
     */
    public static boolean isLoggedIn() {
        return !StringUtils.isEmpty(getUserId());
    }

    /**
     * Opens LoginActivity when no user is stored and returns the same flag, so callers can stop
     * when it is false.
     */
    public static boolean checkLoggedIn(Context context) {
        boolean bool = UserSession.isLoggedIn();
        if (!bool) {
            context.startActivity(new Intent(context, LoginActivity.class));
        }
        return bool;
    }

    public static void logout() {
        clearSession(null);
    }
    /**
     * A push logout failure is caught so the store is still cleared. A null context, as passed by
     * logout, skips the ChatNavigator.loginJMessage call that follows the JMessage logout.
     */
    public static void clearSession(Context context) {
        try {
            PushManager.onLogout(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        CacheStore.getInstance().clear();

        //logout jmessage
        JMessageClient.logout();
        if (null != context) {
            ChatNavigator.loginJMessage(context);
        }

        EventBus2.post(new EventMessage<>(19));

    }


    public static void setIcon(String icon) {
        CacheStore.getInstance().put("icon", icon);
    }
    private static void setIfShoppingMall(int i) {
        CacheStore.getInstance().put("if_shoppingmall", i);
    }

    /**
     * Writes the id, name and icon as strings, so a null value is stored as the text null, along
     * with the mall token. It then registers push tags and posts event 16.
     */
    public static void saveLoginInfo(YzmLoginSuccess loginSuccess){
        setUserId(loginSuccess.getUser_id()+"");
        setNickName(loginSuccess.getName()+"");
        setIcon(loginSuccess.getIcon()+"");
        setShopToken(loginSuccess.getMall_token());
        PushTagManager.onLogin();
        EventBus2.post(new EventMessage<>(16));
    }

    public static void setNickName(String nickName) {
        CacheStore.getInstance().put("nick_name", nickName);
    }

    public static void setShopId(int shopId) {
        CacheStore.getInstance().put("shop_id", shopId);
    }
    private static void setShopToken(String mallToken) {
        CacheStore.getInstance().put("shop_token", mallToken);
    }

    public static void setShopUserId(int mallUserId){
        CacheStore.getInstance().put("shop_user_id", mallUserId);
    }

    private static void setType(int type) {
        CacheStore.getInstance().put("type", type);
    }


    /**
     * Stores the whole UserBean under user as well as its separate fields, including type and the
     * shopping-mall flag that saveLoginInfo does not set. Unlike saveLoginInfo, it posts no event.
     */
    public static void saveUser(UserBean user) {
        CacheStore.getInstance().put("user", user);
        setUserId(user.getId() + "");
        setNickName(user.getName() + "");
        setIcon(user.getIcon()+"");
        setType(user.getType());
        setIfShoppingMall(user.getIf_shoppingmall());
    }

    public static void setUserId(String userId) {
        CacheStore.getInstance().put("user_id", userId);
    }
}
