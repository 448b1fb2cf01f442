// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout, scwang90/SmartRefreshLayout), which no Maven registry serves.
package com.scwang.smartrefresh.layout.constant;

/** How the header moves while the content is pulled: Translate moves it down with the content. */
public enum SpinnerStyle {
    /**
     * Only Translate here; the library has more styles, such as Scale and FixedBehind.
     */
    Translate
}
