// Stand-in for DanmakuFlameMaster 0.9.x (master.flame.danmaku, bilibili/DanmakuFlameMaster), which no Maven registry serves.
package master.flame.danmaku.danmaku.model;

/** One comment: its text, look, type and the time (on the view's clock) it appears. */
public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_FIX_TOP = 5;

    public CharSequence text;
    public int padding;
    public boolean isLive;
    public float textSize;
    public int textColor;
    public int textShadowColor;
    public int type;
    /** How long it stays on screen, in milliseconds. */
    public long duration;
    /** The context's flags that it was parsed with. */
    public GlobalFlagValues flags;
    private long time;
    private DanmakuTimer mTimer;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /** The clock of the view that shows it. */
    public void setTimer(DanmakuTimer timer) {
        mTimer = timer;
    }
}
