// Stand-in for DanmakuFlameMaster 0.9.x (master.flame.danmaku, bilibili/DanmakuFlameMaster), which no Maven registry serves.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/** Lays the text out with its spans (images included), at the paint's text size. */
public class SpannedCacheStuffer extends BaseCacheStuffer {
    /**
     * Builds a new StaticLayout on every measure and draw call, while the library's
     * SpannedCacheStuffer keeps the built layout on the danmaku and reuses it.
     */
    private StaticLayout layout(BaseDanmaku danmaku, TextPaint paint) {
        CharSequence text = danmaku.text == null ? "" : danmaku.text;
        int width = (int) Math.ceil(Layout.getDesiredWidth(text, paint));
        return StaticLayout.Builder.obtain(text, 0, text.length(), paint, Math.max(1, width)).build();
    }

    @Override
    public float[] measure(BaseDanmaku danmaku, TextPaint paint) {
        StaticLayout layout = layout(danmaku, paint);
        return new float[]{layout.getWidth() + 2 * danmaku.padding, layout.getHeight() + 2 * danmaku.padding};
    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, TextPaint paint) {
        StaticLayout layout = layout(danmaku, paint);
        canvas.save();
        canvas.translate(left + danmaku.padding, top + danmaku.padding);
        if (danmaku.textShadowColor != 0) {
            paint.setShadowLayer(2f, 0, 0, danmaku.textShadowColor);
        }
        paint.setColor(danmaku.textColor);
        layout.draw(canvas);
        paint.clearShadowLayer();
        canvas.restore();
    }
}
