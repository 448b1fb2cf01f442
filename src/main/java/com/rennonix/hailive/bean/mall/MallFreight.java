/*
 * Holds freight and diff as plain int fields, read and written directly without the string parsing
 * the other beans here use.
 */
package com.rennonix.hailive.bean.mall;

import java.io.Serializable;

public class MallFreight implements Serializable {

    private int freight;
    private int diff;

    public int getDiff() {
        return diff;
    }

    public int getFreight() {
        return freight;
    }

    public void setDiff(int diff) {
        this.diff = diff;
    }

    public void setFreight(int freight) {
        this.freight = freight;
    }
}
