package cn.jpush.im.android.helpers.cache.lru;

/** A value kept in a CountLruCache; each one counts as one entry. */
public interface LruValue {
}
