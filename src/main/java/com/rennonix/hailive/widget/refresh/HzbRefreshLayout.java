package com.rennonix.hailive.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Description: <自定义RefreshLayout>
 */
public class HzbRefreshLayout extends SmartRefreshLayout {

    public HzbRefreshLayout(Context context) {
        super(context, null, 0);
    }

    public HzbRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public HzbRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only this constructor installs the custom header. The other two call super directly and
        // skip it.
        initHeader(context);
    }

    private void initHeader(Context context) {
        setRefreshHeader(new HZBHeaderView(context));
    }
}
