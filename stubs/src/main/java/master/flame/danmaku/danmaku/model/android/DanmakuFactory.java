// Stand-in for DanmakuFlameMaster 0.9.x (master.flame.danmaku, bilibili/DanmakuFlameMaster), which no Maven registry serves.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/**
 * This stub gives a plain BaseDanmaku for every type, while the library builds a type-specific
 * subclass.
 */
public class DanmakuFactory {
    /** How long a scrolling comment takes to cross the view at speed factor 1. */
    public static final long COMMON_DANMAKU_DURATION = 3800;

    private final DanmakuContext mContext;

    DanmakuFactory(DanmakuContext context) {
        mContext = context;
    }

    public BaseDanmaku createDanmaku(int type) {
        BaseDanmaku danmaku = new BaseDanmaku();
        danmaku.type = type;
        danmaku.duration = (long) (COMMON_DANMAKU_DURATION * mContext.scrollSpeedFactor);
        return danmaku;
    }
}
