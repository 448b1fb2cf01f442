/*
 * Carries four string fields, id, status, stream_type and type, each set and read back unchanged.
 */
package com.rennonix.hailive.bean;

public class PushExtra {
    private String id;
    private String status;
    private String stream_type;
    private String type;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getStream_type() {
        return stream_type;
    }

    public String getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStream_type(String stream_type) {
        this.stream_type = stream_type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Shows only id and type, with type in single quotes and id bare: id "7" and type "live"
        // give PushExtra{id=7, type='live'}; a null field prints as null.
        return "PushExtra{" +
                "id=" + id +
                ", type='" + type + '\'' +
                '}';
    }
}
