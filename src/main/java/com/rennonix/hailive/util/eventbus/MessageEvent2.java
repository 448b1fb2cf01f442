/*
 * Immutable event pairing an int code with an optional payload of any type; the code-only
 * constructor leaves the data null.
 */
package com.rennonix.hailive.util.eventbus;

public class MessageEvent2<T> {

    private int code;
    private T data;

    public MessageEvent2(int code) {
        this.code = code;
    }

    public MessageEvent2(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
