/*
 * Runnable that detaches the listener's heart view from the listener's group when it runs.
 */
package com.rennonix.hailive.widget.like;

class RemoveViewTask implements Runnable {
   RemoveOnEndListener listener;

    RemoveViewTask(RemoveOnEndListener listener) {
        this.listener = listener;
    }

    public void run() {
        this.listener.group.removeView(this.listener.view);
    }
}
