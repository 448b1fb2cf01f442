/*
 * An LRU map that is bounded by a total weight rather than by an entry count; subclasses define
 * the weight through sizeOf. A LinkedHashMap in access order keeps the least recently used entry
 * first. put adds the new value's weight and subtracts the weight of any value it replaced. It
 * then calls trimToSize, which removes the eldest entries until the total fits maxSize. Reads,
 * writes and each eviction step synchronize on the cache object itself. sizeOf must return the
 * same weight for a value every time, because the same call both adds and subtracts it.
 */
package cn.jpush.im.android.helpers.lru;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class SizedLruCache<Key, Value> implements ConversationMap<Key, Value> {
    private static final String[] strings;

    private final LinkedHashMap<Key, Value> map;
    /**
     * Running sum of sizeOf over the stored values. The checks in trimToSize require it to stay
     * non-negative and to be zero when the map is empty.
     */
    private int size;
    /**
     * Weight limit; always positive, because the constructor rejects zero and negative values.
     */
    private final int maxSize;

    public SizedLruCache(int maxSize) {
        if (maxSize <= 0) {
            String message = strings[2];
            throw new IllegalArgumentException(message);
        } else {
            this.maxSize = maxSize;
            // The true access-order flag makes get and put move an entry to the end, so the first
            // entry in iteration is always the eviction candidate.
            this.map = new LinkedHashMap(0, 0.75F, true);
        }
    }

    /**
     * Evicts least recently used entries until size is at most limit. Each eviction takes the lock
     * separately, so other threads can interleave between steps. A limit of -1 empties the map,
     * since any valid size exceeds it. Example: with maxSize 10 and three puts of weight 4, the
     * total 12 is over 10, so the first-used entry goes and 8 remains.
     */
    private void trimToSize(int limit) {
        while(true) {
            Map.Entry<Key, Value> eldest;
            Key key;
            Value value;
            int current;
            synchronized(this) {
                // A negative total, or an empty map with a non-zero total, means sizeOf gave
                // different answers when adding and removing. This throws IllegalStateException
                // with the class name prepended.
                if (this.size < 0 || this.map.isEmpty() && this.size != 0) {
                    String className = this.getClass().getName();
                    String message = strings[3];
                    throw new IllegalStateException(className + message);
                }

                if (this.size <= limit || this.map.isEmpty()) {
                    return;
                }

                // Eldest entry, meaning the least recently accessed one.
                eldest = (Map.Entry)this.map.entrySet().iterator().next();
                if (eldest == null) {
                    return;
                }

                key = eldest.getKey();
                value = eldest.getValue();
                this.map.remove(key);
                current = this.size;
                int removedSize = this.sizeOf(value);
                this.size = current - removedSize;
            }
        }
    }

    public abstract int sizeOf(Value value);

    @Override
    public final Value get(Key key) {
        if (key == null) {
            String message = strings[1];
            throw new NullPointerException(message);
        } else {
            synchronized(this) {
                return this.map.get(key);
            }
        }
    }

    @Override
    public final Collection<Value> values() {
        synchronized(this) {
            // Returns a copy, ordered from least to most recently used, so the caller can iterate
            // without holding the lock.
            return new ArrayList<>(this.map.values());
        }
    }

    @Override
    public final boolean put(Key key, Value value) {
        if (key != null && value != null) {
            synchronized(this) {
                int current = this.size;
                int itemSize = this.sizeOf(value);
                this.size = current + itemSize;
                value = this.map.put(key, value);
                // On replacement, the old value's weight is taken back out. Example: a key holding
                // weight 3 is replaced by weight 5, so size goes up by 5 and down by 3, a net
                // change of +2.
                if (value != null) {
                    current = this.size;
                    itemSize = this.sizeOf(value);
                    this.size = current - itemSize;
                }
            }

            // Trimming happens outside the synchronized block, so another thread can briefly see
            // size above maxSize.
            this.trimToSize(this.maxSize);
            return true;
        } else {
            String message = strings[0];
            throw new NullPointerException(message);
        }
    }

    @Override
    public final Value remove(Key key) {
        if (key == null) {
            String message = strings[1];
            throw new NullPointerException(message);
        } else {
            synchronized(this) {
                Value removed = this.map.remove(key);
                // A missing key returns null and leaves size unchanged.
                if (removed != null) {
                    int current = this.size;
                    int itemSize = this.sizeOf(removed);
                    this.size = current - itemSize;
                }
                return removed;
            }
        }
    }

    @Override
    public final void evictAll() {
        // Uses the -1 limit, which trimToSize can never satisfy while entries remain, so every
        // entry is removed.
        this.trimToSize(-1);
    }

    @Override
    public final synchronized String toString() {
        // The only value formatted into the string is maxSize.
        String format = strings[4];
        Object[] arguments = new Object[]{Integer.valueOf(this.maxSize)};
        return String.format(format, arguments);
    }

    // Builds the string table at class load.
    static {
        // Five slots, filled one per step from -1 to 3. strings is set only after slot 4 is
        // written.
        String[] decoded = new String[5];
        String encoded = "";
        int step = -1;
        int index = 0;
        outer:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int position = 0;
            boolean pending = length == 1;
            while (true) {
                if (pending) {
                    int next = position;
                    while (true) {
                        char ch = chars[position];
                        int key;
                        switch (next % 5) {
                            case 0:
                                key = 56;
                                break;
                            case 1:
                                key = 126;
                                break;
                            case 2:
                                key = 62;
                                break;
                            case 3:
                                key = 16;
                                break;
                            default:
                                key = 2;
                        }
                        chars[position] = (char) (ch ^ key);
                        next++;
                        if (length != 0) {
                            break;
                        }
                        position = length;
                    }
                    position = next;
                    pending = false;
                    continue;
                }
                if (length <= position) {
                    String value = new String(chars).intern();
                    switch (step) {
                        case 0:
                            decoded[index] = value;
                            encoded = "";
                            step = 1;
                            index = 2;
                            break;
                        case 1:
                            decoded[index] = value;
                            encoded = "";
                            step = 2;
                            index = 3;
                            break;
                        case 2:
                            decoded[index] = value;
                            index = 4;
                            encoded = "";
                            step = 3;
                            break;
                        case 3:
                            decoded[index] = value;
                            strings = decoded;
                            break outer;
                        default:
                            decoded[index] = value;
                            encoded = "";
                            step = 0;
                            index = 1;
                    }
                    break;
                }
                pending = true;
            }
        }
    }
}
