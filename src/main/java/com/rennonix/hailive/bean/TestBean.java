package com.rennonix.hailive.bean;

/**
 * Plain answer of the submit and check calls: message, and the user's authentication state ("-1", "0", "1").
 */
public class TestBean {

    private String message;
    /**
     * Text, not a number: compare with "-1", "0" and "1" using equals, and expect null when
     * absent.
     */
    private String authentication;

    public String getMessage() {
        return message;
    }

    public String getAuthentication() {
        return authentication;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }
}
