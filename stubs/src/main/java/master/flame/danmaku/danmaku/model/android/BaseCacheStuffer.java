// Stand-in for DanmakuFlameMaster 0.9.x (master.flame.danmaku, bilibili/DanmakuFlameMaster), which no Maven registry serves.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/** Measures and draws a danmaku; a Proxy gets to prepare each one before and release it after. */
public abstract class BaseCacheStuffer {
    protected Proxy mProxy;

    public abstract static class Proxy {
        public abstract void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread);

        public abstract void releaseResource(BaseDanmaku danmaku);
    }

    public void setProxy(Proxy proxy) {
        mProxy = proxy;
    }

    public Proxy getProxy() {
        return mProxy;
    }

    /** @return width and height of the drawn danmaku */
    public abstract float[] measure(BaseDanmaku danmaku, TextPaint paint);

    public abstract void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, TextPaint paint);
}
