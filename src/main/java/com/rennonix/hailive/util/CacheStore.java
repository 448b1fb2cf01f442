package com.rennonix.hailive.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import java.util.List;

/**
 * The app's key-value cache on MMKV. Strings, ints, longs, floats and booleans are kept as they
 * are (a null string removes the key); any other value is kept as its Gson JSON text and read
 * back with getObject or getList.
 */
public class CacheStore {

    private static final CacheStore INSTANCE = new CacheStore();
    private final Gson gson = new Gson();

    public static CacheStore getInstance() {
        return INSTANCE;
    }

    /**
     * Looked up on every call; MMKV.initialize must have run before the first one.
     */
    private MMKV store() {
        return MMKV.defaultMMKV();
    }

    public void put(String key, Object value) {
        // The null cast picks the String overload. Double, Short and other types not listed are
        // stored as JSON text, so 1.5 becomes the string "1.5".
        if (value == null || value instanceof String) {
            store().encode(key, (String) value);
        } else if (value instanceof Integer) {
            store().encode(key, (Integer) value);
        } else if (value instanceof Boolean) {
            store().encode(key, (Boolean) value);
        } else if (value instanceof Long) {
            store().encode(key, (Long) value);
        } else if (value instanceof Float) {
            store().encode(key, (Float) value);
        } else {
            store().encode(key, gson.toJson(value));
        }
    }

    /**
     * The stored value read as the type of the default, or the default when the key is absent.
     */
    public Object get(String key, Object defaultValue) {
        // The default's class picks the decoder; a null or String default reads a string, any
        // other type fails the String cast below.
        if (defaultValue instanceof Integer) {
            return store().decodeInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return store().decodeBool(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return store().decodeLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return store().decodeFloat(key, (Float) defaultValue);
        }
        return store().decodeString(key, (String) defaultValue);
    }

    /**
     * The JSON kept under the key as an object of the class, or null when there is none.
     */
    public <T> T getObject(String key, Class<T> cls) {
        // An absent key, blank JSON and the text "null" all give null.
        String json = store().decodeString(key, "");
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        return gson.fromJson(json, cls);
    }

    public <T> List<T> getList(String key, Class<T> cls) {
        String json = store().decodeString(key, "");
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        // The parameterized type makes Gson build elements of cls rather than generic maps.
        return gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }

    public void clear() {
        // Wipes every key in the default MMKV instance, not only those written through this class.
        store().clearAll();
    }
}
