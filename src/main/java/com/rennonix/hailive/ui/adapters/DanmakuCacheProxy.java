package com.rennonix.hailive.ui.adapters;

import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.style.ImageSpan;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Cache proxy for danmaku whose text carries image spans: sizes each unsized image to the text
 * size before the danmaku is drawn into the cache (and has the view measure it again), and drops
 * the spans when the cache releases the danmaku.
 */
public class DanmakuCacheProxy extends BaseCacheStuffer.Proxy {

    private final DanmakuView danmakuView;

    public DanmakuCacheProxy(DanmakuView danmakuView) {
        this.danmakuView = danmakuView;
    }

    @Override
    public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {
        // Only Spanned text can carry image spans, so plain text needs no preparation.
        if (!(danmaku.text instanceof Spanned)) {
            return;
        }
        Spanned text = (Spanned) danmaku.text;
        boolean resized = false;
        for (ImageSpan span : text.getSpans(0, text.length(), ImageSpan.class)) {
            Drawable drawable = span.getDrawable();
            // Only drawables with empty bounds are sized, so an image that already has a size
            // keeps it. A textSize of 25.5 gives a 25 by 25 square.
            if (drawable != null && drawable.getBounds().isEmpty()) {
                drawable.setBounds(0, 0, (int) danmaku.textSize, (int) danmaku.textSize);
                resized = true;
            }
        }
        if (resized && danmakuView != null) {
            // The view is asked to measure and draw the danmaku again only when an image was
            // actually resized.
            danmakuView.invalidateDanmaku(danmaku, true);
        }
    }

    @Override
    public void releaseResource(BaseDanmaku danmaku) {
        if (danmaku.text instanceof Spanned) {
            // Replacing the text with its plain string drops the spans and their drawables.
            // Afterwards the danmaku shows its text without images.
            danmaku.text = danmaku.text.toString();
        }
    }
}
