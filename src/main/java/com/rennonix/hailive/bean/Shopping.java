/*
 * Holds color-related values: four ints named a, r, g and b, and three color strings, each set and
 * read back unchanged.
 */
package com.rennonix.hailive.bean;

public class Shopping {
    /**
     * The int fields default to 0 and accept any int with no clamping, so any bounds a caller
     * needs must be applied by that caller.
     */
    private int a;
    /**
     * Kept as raw text; nothing in this class parses or validates its format.
     */
    private String androidbgcolor;
    private int b;
    private int g;
    private String iosbgcolor;
    private int r;
    private String textcolor;

    public int getA() {
        return a;
    }

    public String getAndroidbgcolor() {
        return androidbgcolor;
    }

    public int getB() {
        return b;
    }

    public int getG() {
        return g;
    }

    public String getIosbgcolor() {
        return iosbgcolor;
    }

    public int getR() {
        return r;
    }

    public String getTextcolor() {
        return textcolor;
    }

    public void setA(int a) {
        this.a = a;
    }

    public void setAndroidbgcolor(String androidbgcolor) {
        this.androidbgcolor = androidbgcolor;
    }

    public void setB(int b) {
        this.b = b;
    }

    public void setG(int g) {
        this.g = g;
    }

    public void setIosbgcolor(String iosbgcolor) {
        this.iosbgcolor = iosbgcolor;
    }

    public void setR(int r) {
        this.r = r;
    }

    public void setTextcolor(String textcolor) {
        this.textcolor = textcolor;
    }
}
