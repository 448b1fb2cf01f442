package com.rennonix.hailive.bean;

/**
 * One option of a question's vote: its code ("op1", ...) and text.
 */
public class Vote {

    /**
     * Compare codes with equals; the name is only for display.
     */
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }
}
