/*
 * Shows text shortened to three lines when it runs longer, with a clickable "全文" after an
 * ellipsis. setContent lays the text out with a StaticLayout at the given width. Text of three
 * lines or fewer is set as is. Otherwise the third line is trimmed until the ellipsis and link fit
 * on it, and the result is set. The start prefix is read during setContent, so setStart must come
 * first. The expand callback is read only when the link is tapped, so it can be set before or
 * after.
 */
package com.rennonix.hailive.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text that is cut to three lines with a "...全文" link when it is longer. The link calls the
 * expand callback, or shows the whole text when there is none. The first start characters
 * (a name prefix) are never cut.
 */
public class ExpandableTextView extends AppCompatTextView {
    private static final int COLLAPSED_LINES = 3;
    private static final String ELLIPSIS = "...";
    private static final String EXPAND = "全文";
    private ExpandCallback expandCallback;
    private int start;

    public interface ExpandCallback {
        void onExpandClick();
    }

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnExpandClickCallback(ExpandCallback callback) {
        this.expandCallback = callback;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setExpandableText(String text, int width, boolean html) {
        setContent(html ? Html.fromHtml(text) : text, width);
    }

    /** width: the pixel width the text is laid out in (paddings are taken off). */
    public void setContent(final CharSequence text, int width) {
        // Width the text may use; the Math.max floor keeps StaticLayout's width positive when the
        // paddings equal or exceed the given width.
        int available = Math.max(1, width - getPaddingLeft() - getPaddingRight());
        TextPaint paint = getPaint();
        // Uses the view's own paint, spacing and font padding, so these line breaks match what the
        // TextView would draw.
        StaticLayout layout = new StaticLayout(text, paint, available, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        if (layout.getLineCount() <= COLLAPSED_LINES) {
            setText(text);
            return;
        }
        // Index 2 is the third line; lineStart and cut are the character offsets where that line
        // begins and ends.
        int lineStart = layout.getLineStart(COLLAPSED_LINES - 1);
        int cut = layout.getLineEnd(COLLAPSED_LINES - 1);
        float suffixWidth = paint.measureText(ELLIPSIS + EXPAND);
        while (cut > lineStart && cut > start
                && paint.measureText(text, lineStart, cut) + suffixWidth > available) {
            cut--;
        }
        // Trailing line breaks are dropped so the ellipsis stays on the third line and does not
        // start a fourth.
        while (cut > lineStart && cut > start && text.charAt(cut - 1) == '\n') {
            cut--;
        }
        // Math.max keeps the whole prefix even when it reaches past cut; Math.min stops a start
        // larger than the text from indexing past its end.
        SpannableStringBuilder collapsed = new SpannableStringBuilder(text.subSequence(0, Math.max(cut, Math.min(start, text.length()))));
        collapsed.append(ELLIPSIS);
        int linkStart = collapsed.length();
        collapsed.append(EXPAND);
        // The span keeps the full text, so a tap without a callback replaces the collapsed text
        // with it.
        collapsed.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (expandCallback != null) {
                    expandCallback.onExpandClick();
                } else {
                    setText(text);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Fixed link colour with no underline, drawn over the view's text colour.
                ds.setColor(Color.parseColor("#4A90E2"));
                ds.setUnderlineText(false);
            }
        }, linkStart, collapsed.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(collapsed);
    }
}
