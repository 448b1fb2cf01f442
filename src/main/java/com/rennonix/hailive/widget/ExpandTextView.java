/*
 * Collapses long text to three lines ending in an expand marker, or shows it whole when expanded.
 * onMeasure lays out fullText at the content width, picks the text to show, reports the outcome to
 * expandListener and sets a height summed from the laid-out line bounds. setChanged changes the
 * expanded flag and requests layout so this runs again. fullText and expandListener must be
 * assigned before the first measure, because both are used without null checks.
 */
package com.rennonix.hailive.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可展开/收起的TextView
 */
public class ExpandTextView extends AppCompatTextView {

    final int maxLines = 3; // 最大显示行数
    final String expandSuffix = "...全文";// 展开文案
    String fullText; // 文本全文
    boolean expanded = false; // 是否展开全部
    ExpandListener expandListener;

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first so that getMeasuredWidth gives the width the lines wrap to.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 创建StaticLayout对象
        StaticLayout staticLayout = new StaticLayout(fullText, getPaint(),
                getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
                Layout.Alignment.ALIGN_CENTER, 1.0F, 0, true);
        int lineCount = staticLayout.getLineCount();
        if (lineCount > 3) {
            if (!expanded) {
                // 没有展开，设置（全文）
                float suffixLength = getPaint().measureText(expandSuffix);

                // 第三行的起始字符索引
                int startIndex = staticLayout.getLineStart(2);
                // 第三行的结束字符索引
                int endIndex = staticLayout.getLineEnd(2);

                String line = fullText.substring(startIndex, endIndex);

                // 找出宽度足以放下展开文案的末尾字符
                int deleteCount;
                // Scans from the end for the shortest tail at least as wide as the suffix. For a
                // third line "abcdefghij" where "hij" is the first tail to reach the suffix width,
                // deleteCount stops at 7 and the line becomes "abcdefg" plus the suffix. If no
                // tail is wide enough, deleteCount ends at -1 and is clamped to 0, so the suffix
                // replaces the whole line.
                for (deleteCount = line.length() - 1; deleteCount >= 0; deleteCount--) {
                    String lastStr = line.substring(deleteCount, line.length());
                    float lastWidth = getPaint().measureText(lastStr);
                    if (lastWidth >= suffixLength) {
                        break;
                    }
                }
                if (deleteCount < 0) {
                    deleteCount = 0;
                }

                // 去除最后n个字符拼上点点
                line = line.substring(0, deleteCount) + expandSuffix;

                // 拼上第三行的前的字符
                setText(fullText.substring(0, startIndex) + line);

                // The height loop below then counts only the first three lines.
                lineCount = 3;
                expandListener.onCollapsed();
            } else {
                // 已经展开，直接设置全文本
                setText(fullText);
                expandListener.onExpanded();
            }
        } else {
            setText(fullText);
            expandListener.onFitWithoutExpand();
        }
        // The height comes from the full-text layout's line bounds, so a collapsed view is as tall
        // as the first three original lines plus padding.
        int textHeight = 0;
        for (int i = 0; i < lineCount; i++) {
            Rect lineBounds = new Rect();
            staticLayout.getLineBounds(i, lineBounds);
            textHeight += lineBounds.height();
        }

        int tvHeight = textHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getMeasuredWidth(), tvHeight);
    }

    public void setChanged(boolean expanded) {
        this.expanded = expanded;
        requestLayout();
    }

    public interface ExpandListener {
        void onCollapsed();

        void onExpanded();

        void onFitWithoutExpand();
    }
}
