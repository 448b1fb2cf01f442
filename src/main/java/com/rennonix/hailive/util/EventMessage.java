package com.rennonix.hailive.util;

/**
 * An app event: an int code (read as code, type or what) with an optional payload.
 */
public class EventMessage<T> {

    private final int code;
    private T data;

    /**
     * Without a payload, getData returns null.
     */
    public EventMessage(int code) {
        this.code = code;
    }

    public EventMessage(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public int getType() {
        return code;
    }

    public int getWhat() {
        return code;
    }

    public T getData() {
        return data;
    }
}
