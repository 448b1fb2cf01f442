// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout, scwang90/SmartRefreshLayout), which no Maven registry serves.
package com.scwang.smartrefresh.layout.api;

/** What the layout hands to its header. */
public interface RefreshKernel {
    RefreshLayout getRefreshLayout();
}
