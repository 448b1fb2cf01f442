/*
 * Callback telling a gift container that the slot with this index is free.
 */
package com.rennonix.hailive.widget.live;

public interface GiftSlotListener {
    public void onSlotReady(int index);
}
