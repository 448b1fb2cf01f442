/*
 * Envelope whose only field, extras, holds the MallLiveComment that MallLiveComment.parse returns.
 */
package com.rennonix.hailive.bean.mall;

public class MallLiveMessage {

    private MallLiveComment extras;

    public MallLiveComment getExtras() {
        return extras;
    }

    public void setExtras(MallLiveComment extras) {
        this.extras = extras;
    }
}
