/*
 * Image view that can show a heart in any color by drawing a tinted overlay bitmap centered over a
 * base bitmap. The source bitmaps, the Canvas and the Paint are static, so every instance shares
 * them, and the first decode is reused from then on.
 */
package com.rennonix.hailive.widget.like;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 气泡View,由两张图片叠加而成
 */
public class TCHeartView extends ImageView {

    private static Bitmap overlayBitmap;
    private static Bitmap baseBitmap;
    private static final Paint paint = new Paint(3);
    private static final Canvas canvas = new Canvas();
    private int overlayResId = 0;
    private int baseResId = 0;

    public TCHeartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TCHeartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TCHeartView(Context context) {
        super(context);
    }

    private static Bitmap createSafeBitmap(int width, int height) {
        try {
            return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns a new bitmap the size of the base, or null if allocating it runs out of memory. The
     * base is drawn unchanged, and SRC_ATOP replaces the overlay's colors with color while keeping
     * the overlay's alpha. Example: a 100×90 base and a 60×50 overlay put the overlay at (20, 20).
     */
    public Bitmap createColoredBitmap(int color) {
        // Decoded only once. Later calls from any instance reuse these bitmaps whatever their
        // resource ids are.
        if (overlayBitmap == null) {
            overlayBitmap = BitmapFactory.decodeResource(getResources(), overlayResId);
        }

        if (baseBitmap == null) {
            baseBitmap = BitmapFactory.decodeResource(getResources(), baseResId);
        }

        Bitmap overlay = overlayBitmap;
        Bitmap base = baseBitmap;
        Bitmap result = createSafeBitmap(base.getWidth(), base.getHeight());
        if (result == null) {
            return null;
        }

        canvas.setBitmap(result);
        Paint paint = TCHeartView.paint;
        float baseLeft = 0.0F;
        float baseTop = 0.0F;
        canvas.drawBitmap(base, baseLeft, baseTop, paint);
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        float overlayLeft = (base.getWidth() - overlay.getWidth()) / 2.0F;
        float overlayTop = (base.getHeight() - overlay.getHeight()) / 2.0F;
        canvas.drawBitmap(overlay, overlayLeft, overlayTop, paint);
        // Clears the filter and detaches the result, so the shared Paint and Canvas start clean on
        // the next call.
        paint.setColorFilter(null);
        canvas.setBitmap(null);

        return result;
    }

    public void setColor(int color) {
        Bitmap ovalBitmap = this.createColoredBitmap(color);
        setImageDrawable(new BitmapDrawable(this.getResources(), ovalBitmap));
    }


    public void setDrawable(BitmapDrawable bitmapDrawable) {
        setImageDrawable(bitmapDrawable);
    }
}
