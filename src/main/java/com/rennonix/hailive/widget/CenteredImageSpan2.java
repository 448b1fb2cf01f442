/*
 * ImageSpan that draws its drawable centered vertically on the text line instead of on the
 * baseline.
 */
package com.rennonix.hailive.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan2 extends ImageSpan {


    public CenteredImageSpan2(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Because ascent is negative, the text's vertical middle is (2y + ascent + descent) / 2.
        // For example, y=100, ascent=-40 and descent=10 give 85, and a 20px-tall drawable then
        // starts at 85 - 10 = 75.
        int transY = y + y + fontMetricsInt.descent + fontMetricsInt.ascent;
        transY = transY / 2 - drawable.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

}
