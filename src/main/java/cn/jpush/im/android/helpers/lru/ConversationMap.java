/*
 * A key-value contract for conversations, with lookup, insertion, removal, listing and clearing of
 * all entries.
 */
package cn.jpush.im.android.helpers.lru;

import java.util.Collection;

public interface ConversationMap<K, V> {
    V get(K key);

    boolean put(K key, V value);

    V remove(K key);

    Collection<V> values();

    void evictAll();
}
