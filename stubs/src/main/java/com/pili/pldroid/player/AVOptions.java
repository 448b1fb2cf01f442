// Stand-in for the Qiniu PLDroidPlayer SDK (com.pili.pldroid.player), which no Maven registry serves: nothing is decoded.
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

/** Player options by name (timeout, mediacodec, live-streaming, ...). */
public class AVOptions {
    /**
     * Values are only stored here. Nothing in these stubs reads them, while the SDK's player
     * applies them.
     */
    private final Map<String, Object> mOptions = new HashMap<>();

    public void setInteger(String key, int value) {
        mOptions.put(key, value);
    }

    public void setString(String key, String value) {
        mOptions.put(key, value);
    }

    public void setStringArray(String key, String[] value) {
        mOptions.put(key, value);
    }
}
