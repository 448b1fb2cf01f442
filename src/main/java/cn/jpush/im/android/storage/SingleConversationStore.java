package cn.jpush.im.android.storage;

import android.content.Context;

import cn.jpush.im.android.AppContextHolder;

/** Records when the received-message id set of a single conversation was last trimmed. */
public final class SingleConversationStore {
    private SingleConversationStore() {
    }

    /**
     * Uses its own preferences file, separate from the group store, so equal keys in the two
     * stores never collide.
     */
    public static void save(String key) {
        AppContextHolder.context.getSharedPreferences("jmessage_single_sets", Context.MODE_PRIVATE).edit()
                .putLong(key, System.currentTimeMillis()).apply();
    }
}
