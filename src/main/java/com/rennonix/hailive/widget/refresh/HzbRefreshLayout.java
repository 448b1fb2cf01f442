package com.rennonix.hailive.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Description: <自定义RefreshLayout>
 */
public class HzbRefreshLayout extends SmartRefreshLayout {

    public HzbRefreshLayout(Context context) {
        this(context, null, 0);
    }

    public HzbRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HzbRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This constructor installs the custom header. The other two delegate here, so they
        // install it too.
        initHeader(context);
    }

    private void initHeader(Context context) {
        setRefreshHeader(new HZBHeaderView(context));
    }
}
