/*
 * Keeps one shared instance per username and app key pair in a static concurrent map keyed as
 * userName@appKey.
 */
package com.jalderio.chat.model;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A chat user of this app, one instance per username and app key. */
public class IMUserInfo {
    private static final Map<String, IMUserInfo> users = new ConcurrentHashMap<>();

    private final String userName;
    private final String appKey;

    private IMUserInfo(String userName, String appKey) {
        this.userName = userName;
        this.appKey = appKey;
    }

    public static IMUserInfo getUser(String userName, String appKey) {
        // A null name or key becomes the text "null" in the key, e.g. null@app1, so null inputs
        // still map to one cached instance.
        String key = userName + "@" + appKey;
        IMUserInfo user = users.get(key);
        if (user == null) {
            user = new IMUserInfo(userName, appKey);
            users.put(key, user);
        }
        return user;
    }
}
