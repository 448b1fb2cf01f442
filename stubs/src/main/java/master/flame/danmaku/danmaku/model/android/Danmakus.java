// Stand-in for DanmakuFlameMaster 0.9.x (master.flame.danmaku, bilibili/DanmakuFlameMaster), which no Maven registry serves.
package master.flame.danmaku.danmaku.model.android;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/**
 * Keeps insertion order, unlike the library's Danmakus, which sorts its items by time by default.
 */
public class Danmakus {
    private final List<BaseDanmaku> mItems = new ArrayList<>();

    public synchronized boolean addItem(BaseDanmaku item) {
        return item != null && mItems.add(item);
    }

    public synchronized boolean removeItem(BaseDanmaku item) {
        return mItems.remove(item);
    }

    public synchronized int size() {
        return mItems.size();
    }

    public synchronized List<BaseDanmaku> items() {
        return new ArrayList<>(mItems);
    }
}
