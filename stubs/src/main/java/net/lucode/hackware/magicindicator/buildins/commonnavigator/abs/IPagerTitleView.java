// Stand-in for MagicIndicator 1.7.0 (hackware1993/MagicIndicator), which no Maven registry serves.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** leavePercent goes from 0 to 1 while the page at index is left. */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** enterPercent goes from 0 to 1 while the page at index is entered. */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
