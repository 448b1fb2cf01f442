/*
 * TextView that fakes letter spacing by putting a no-break space between each pair of characters
 * and scaling each of those spaces horizontally with ScaleXSpan. getText returns the text as it
 * was set, while the spaced, spannable version is what is shown. setText and setLetterSpacing both
 * rebuild the shown text.
 */
package com.rennonix.hailive.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class SpacingTextView extends TextView {

    /**
     * Sets the width of each gap, scaled by (letterSpacing + 1) / 10. The 0.2 default gives 0.12
     * of a normal space.
     */
    private float letterSpacing = 0.2f;
    private CharSequence text;

    @Override
    public float getLetterSpacing() {
        return letterSpacing;
    }

    @Override
    public CharSequence getText() {
        return text;
    }

    @Override
    public void setLetterSpacing(float letterSpacing) {
        this.letterSpacing = letterSpacing;
        applySpans();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        this.text = text;
        applySpans();
    }

    private void applySpans() {
        if (this.text == null)
            return;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            final String sub = text.charAt(i) + "";
            // Each character is lowercased as it is copied, so the shown text can differ in case
            // from getText.
            builder.append(sub.toLowerCase());
            if (i + 1 < text.length()) {
                builder.append("\u00A0");
            }
        }
        SpannableString finalText = new SpannableString(builder.toString());
        if (builder.toString().length() > 1) {
            // The inserted spaces sit exactly at the odd indices: "abc" becomes a, space, b,
            // space, c, with spaces at 1 and 3.
            for (int i = 1; i < builder.toString().length(); i += 2) {
                finalText.setSpan(new ScaleXSpan((letterSpacing + 1) / 10), i, i + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        super.setText(finalText, BufferType.SPANNABLE);
    }

    public SpacingTextView(Context context) {
        super(context);
    }

    public SpacingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * If the superclass constructor sets text through the overridden setText, that happens before
     * letterSpacing gets its 0.2 default, so the spans are rebuilt here after the fields are set.
     */
    public SpacingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applySpans();
        invalidate();
    }
}
