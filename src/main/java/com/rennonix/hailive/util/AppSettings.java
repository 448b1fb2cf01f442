/*
 * Reads and writes app preferences through the shared CacheStore, each under a fixed string key
 * with a default applied on read, and refreshes the cached splash advert from the server. Version
 * codes decide whether the notice is reopened: checkAndUpdateAppCode compares the stored code with
 * the installed one and, on a change, turns the notice on and records the new code. fetchSplashAdv
 * stores the first returned advert or clears it, and posts an event only when the serialized
 * advert differs from what was cached before.
 */
package com.rennonix.hailive.util;

import com.google.gson.Gson;
import com.rennonix.hailive.App;
import com.rennonix.hailive.bean.AdvData;
import com.rennonix.hailive.bean.AppConfig;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.home.HomeIndexInfo;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.CommonModel;
import com.rennonix.hailive.util.EventBus2;
import com.rennonix.hailive.util.EventMessage;

import java.util.List;

public class AppSettings {
    //包版本号
    public static int getNowAppCode() {
        // The cast needs the stored value to be an Integer; with nothing stored, the default 0 is
        // returned.
        return (int) CacheStore.getInstance().get("now_app_code", 0);
    }
    //最新包版本号
    public static int getNewAppCode() {
        return (int) CacheStore.getInstance().get("new_app_code", 0);
    }

    //获取公告开启或关闭
    public static boolean isNoticeEnabled() {
        return (boolean) CacheStore.getInstance().get("notic", true);
    }


    public static void saveAdv(AdvData realNews) {
        CacheStore.getInstance().put("adv", realNews);
    }


    public static AdvData getAdv() {
        return CacheStore.getInstance().getObject("adv", AdvData.class);
    }

    public static List<HomeIndexInfo> getHomeIndex() {
        return CacheStore.getInstance().getList("home_index", HomeIndexInfo.class);
    }
    //app配置信息
    public static AppConfig getAppConfig() {
        return CacheStore.getInstance().getObject("app_config", AppConfig.class);
    }
    //是否第一次启动
    public static boolean isFirstLaunch() {
        // Defaults to true, so every launch counts as the first until saveFirstLaunch(false) has
        // been called.
        return (boolean) CacheStore.getInstance().get("is_first", true);
    }
    //版本号变化时保存当前版本号并打开公告
    public static boolean checkAndUpdateAppCode() {
        // A fresh install reads the default 0, so unless the installed code is also 0 the first
        // call takes the else branch; e.g. stored 0 and installed 15 returns true and stores 15,
        // and the next call returns false.
        if (AppSettings.getNowAppCode() == StringUtils.getVersionCode(App.getInstance())) {
            return false;
        } else {
            AppSettings.saveNotice(true);
            AppSettings.saveNowAppCode();
            return true;
        }
    }
    //包版本号
    public static void saveNowAppCode() {
        CacheStore.getInstance().put("now_app_code", StringUtils.getVersionCode(App.getInstance()));
    }
    //最新的包版本号
    public static void saveNewAppCode(int version_code) {
        CacheStore.getInstance().put("new_app_code", version_code);
    }

    //app配置信息
    public static void saveAppConfig(String json) {
        // Stored as the raw string given; getAppConfig reads the same key back through getObject
        // as an AppConfig.
        CacheStore.getInstance().put("app_config", json);
    }

    //保存公告开启或关闭
    public static void saveNotice(boolean enable) {
        CacheStore.getInstance().put("notic", enable);
    }


    public static void saveHomeIndex(String index) {
        CacheStore.getInstance().put("home_index", index);
    }


    public static void saveFirstLaunch(boolean val) {
        CacheStore.getInstance().put("is_first", val);
    }

    public static void clearAdv() {
        // Writes an empty string rather than removing the key, so getAdvJson afterwards returns
        // "".
        CacheStore.getInstance().put("adv", "");
    }

    public static void fetchSplashAdv() {
        ObservableHelper.getInstance().subscribeCommon(new CommonModel().getSplashAdv(), new CommonObserver<HttpResult>() {
            @Override
            protected void onData(HttpResult result) {
                // A result that is not a success leaves the cached advert unchanged and posts
                // nothing.
                if (result.isSuccess()) {
                    List<AdvData> newsData = result.parseList(AdvData.class);
                    String oldJson = getAdvJson();
                    // Stays empty when no advert comes back, so clearing a previously cached
                    // advert also counts as a change.
                    String newJson = "";
                    if (newsData == null || newsData.size() <= 0) {
                        AppSettings.clearAdv();
                    } else {
                        // Only the first advert of the list is kept.
                        AppSettings.saveAdv(newsData.get(0));
                        newJson = new Gson().toJson(newsData.get(0));
                    }
                    // 广告数据有变化时发出通知
                    if (!oldJson.equals(newJson)) {
                        EventBus2.post(new EventMessage<>(22));
                    }
                }
            }
        });
    }

    public static String getAdvJson() {
        // The cast needs the value under "adv" to be a String; with no entry it yields "".
        return (String) CacheStore.getInstance().get("adv", "");
    }
}
