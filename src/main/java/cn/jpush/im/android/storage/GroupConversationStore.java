package cn.jpush.im.android.storage;

import android.content.Context;

import cn.jpush.im.android.AppContextHolder;

/** Records when the received-message id set of a group conversation was last trimmed. */
public final class GroupConversationStore {
    private GroupConversationStore() {
    }

    /**
     * Overwrites any earlier time for key with the current wall-clock milliseconds. apply() writes
     * to disk asynchronously.
     */
    public static void save(String key) {
        AppContextHolder.context.getSharedPreferences("jmessage_group_sets", Context.MODE_PRIVATE).edit()
                .putLong(key, System.currentTimeMillis()).apply();
    }
}
