/*
 * Turns a RadioGroup into a horizontal row of page dots. setPageCount rebuilds one styled radio
 * button per page and checks the first, and setCurrentPage checks the dot at a given index, so the
 * group's single selection keeps exactly one dot active.
 */
package com.rennonix.hailive.widget.rv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.rennonix.hailive.R;
import com.rennonix.hailive.util.StringUtils;

public class GridPageIndicator extends RadioGroup {

    public GridPageIndicator(Context context) {
        this(context, null);
    }

    public GridPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageCount(int count) {
        setPadding(0, 0, 0, 0);
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        // Old dots are removed first, so a repeated call replaces the row rather than adding to
        // it; a count of zero or less leaves the group empty.
        removeAllViews();
        for (int i = 0; i < count; i++) {
            RadioButton radioButton = new RadioButton(getContext());
            radioButton.setHeight(StringUtils.dpToPx(getContext(),7.0F));
            radioButton.setButtonDrawable(R.drawable.selector_grid_page_indicator);
            radioButton.setPadding(StringUtils.dpToPx(getContext(),4.0F),0,StringUtils.dpToPx(getContext(),4.0F),0);
            addView(radioButton);
            if (i == 0) {
                radioButton.setChecked(true);
            }
        }
    }

    public void setCurrentPage(int position) {
        try {
            if(getChildCount() < 1){
                return;
            }
            // An index past the last child makes getChildAt return null, and the resulting
            // exception is caught and printed instead of thrown.
            check(getChildAt(position).getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
