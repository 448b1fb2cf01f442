// Stand-in for DanmakuFlameMaster 0.9.x (master.flame.danmaku, bilibili/DanmakuFlameMaster), which no Maven registry serves.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.DanmakuFactory;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Draws comments over the video: each one appears at its time on the view's clock and, for scrolling ones,
 * moves from the right edge to the left over its duration, one line per comment in turn.
 */
public class DanmakuView extends View implements IDanmakuView {
    private DanmakuContext mContext;
    private Danmakus mDanmakus = new Danmakus();
    private DrawHandler.Callback mCallback;
    private boolean mPrepared;
    private boolean mStarted;
    private long mStartTime;
    private int mNextLine;
    private final DanmakuTimer mTimer = new DanmakuTimer();
    private final TextPaint mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Map<BaseDanmaku, Integer> mLines = new HashMap<>();

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Parses on the calling thread and later draws in onDraw, whereas the library's DanmakuView
     * prepares and draws through its DrawHandler on a separate thread.
     */
    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        mContext = config;
        parser.setConfig(config);
        parser.setTimer(mTimer);
        mDanmakus = parser.getDanmakus();
        mPrepared = true;
        if (mCallback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null) mCallback.prepared();
                }
            });
        }
    }

    @Override
    public boolean isPrepared() {
        return mPrepared;
    }

    @Override
    public void start() {
        mStarted = true;
        mStartTime = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    public long getCurrentTime() {
        return mStarted ? SystemClock.uptimeMillis() - mStartTime : 0;
    }

    @Override
    public void addDanmaku(BaseDanmaku item) {
        mDanmakus.addItem(item);
        invalidate();
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        mCallback = callback;
    }

    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
        setLayerType(enable ? LAYER_TYPE_HARDWARE : LAYER_TYPE_NONE, null);
    }

    /** Redraws after a comment changed, e.g. its images got their sizes. */
    public void invalidateDanmaku(BaseDanmaku item, boolean remeasure) {
        // Both arguments are ignored and the whole view redraws, while the library re-measures
        // just that comment when remeasure is true.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mStarted || mContext == null) return;
        long now = getCurrentTime();
        mTimer.update(now);
        if (mCallback != null) mCallback.updateTimer(mTimer);
        BaseCacheStuffer stuffer = mContext.cacheStuffer;
        BaseCacheStuffer.Proxy proxy = stuffer.getProxy();
        boolean drewAny = false;
        for (BaseDanmaku d : mDanmakus.items()) {
            long elapsed = now - d.getTime();
            if (elapsed < 0) continue;
            long duration = d.duration > 0 ? d.duration : (long) (DanmakuFactory.COMMON_DANMAKU_DURATION * mContext.scrollSpeedFactor);
            if (elapsed > duration) {
                mDanmakus.removeItem(d);
                mLines.remove(d);
                if (proxy != null) proxy.releaseResource(d);
                continue;
            }
            mPaint.setTextSize(d.textSize * mContext.scaleTextSize);
            if (!mLines.containsKey(d)) {
                if (proxy != null) proxy.prepareDrawing(d, false);
                mLines.put(d, nextLine(d, stuffer.measure(d, mPaint)[1]));
                if (mCallback != null) mCallback.danmakuShown(d);
            }
            float[] size = stuffer.measure(d, mPaint);
            float left = d.type == BaseDanmaku.TYPE_SCROLL_RL
                    ? getWidth() - (getWidth() + size[0]) * elapsed / duration
                    : (getWidth() - size[0]) / 2;
            stuffer.drawDanmaku(d, canvas, left, mLines.get(d) * size[1], mPaint);
            drewAny = true;
        }
        if (drewAny || mDanmakus.size() > 0) {
            postInvalidateOnAnimation();
        } else if (mCallback != null) {
            mCallback.drawingFinished();
        }
    }

    /**
     * Lines are handed out round robin, and the overlapping and duplicate-merging settings are
     * never read, unlike the library, which places comments so they avoid overlap where the
     * context asks for it.
     */
    private int nextLine(BaseDanmaku d, float lineHeight) {
        Integer max = mContext.maximumLines.get(d.type);
        int lines = max != null && max > 0 ? max : Math.max(1, (int) (getHeight() / Math.max(1f, lineHeight)));
        return mNextLine++ % lines;
    }
}
