/*
 * Message body wrapper that LiveCommentData.parse deserializes, keeping only extras.
 */
package com.rennonix.hailive.bean.live;

public class LiveMessageContent {
    private LiveCommentData extras;

    public LiveCommentData getExtras() {
        return extras;
    }

    public void setExtras(LiveCommentData extras) {
        this.extras = extras;
    }
}
