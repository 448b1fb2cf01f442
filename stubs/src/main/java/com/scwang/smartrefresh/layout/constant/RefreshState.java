// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout, scwang90/SmartRefreshLayout), which no Maven registry serves.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    /**
     * The library has further states, such as Loading and LoadFinish.
     */
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, RefreshFinish
}
