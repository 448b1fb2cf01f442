/*
 * An LRU cache weighed by entry count. Every non-null value counts as 1, so the fixed limit of 500
 * caps it at 500 entries.
 */
package cn.jpush.im.android.helpers.lru.bitmap;

import cn.jpush.im.android.helpers.cache.lru.LruValue;
import cn.jpush.im.android.helpers.lru.SizedLruCache;

public final class CountLruCache<Key, Value extends LruValue> extends SizedLruCache {
    public CountLruCache() {
        super(500);
    }

    @Override
    public final int sizeOf(Object value) {
        LruValue entry = (LruValue)value;
        int size = entry == null ? 0 : 1;
        return size;
    }
}
