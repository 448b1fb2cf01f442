// Stand-in for DanmakuFlameMaster 0.9.x (master.flame.danmaku, bilibili/DanmakuFlameMaster), which no Maven registry serves.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Only these seven methods of the library's interface are declared, so calls to others, such as
 * pause or release, will not compile against it.
 */
public interface IDanmakuView {
    boolean isPrepared();

    void prepare(BaseDanmakuParser parser, DanmakuContext config);

    void start();

    void addDanmaku(BaseDanmaku item);

    long getCurrentTime();

    void setCallback(DrawHandler.Callback callback);

    void enableDanmakuDrawingCache(boolean enable);
}
