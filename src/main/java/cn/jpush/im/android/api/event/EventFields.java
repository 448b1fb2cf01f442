/*
 * Fluent setter base for event builders. B is the concrete builder type, and each setter stores
 * one field and returns self(), so a chain keeps the subclass type and build() can follow any
 * setter. Fields are package-private, so only classes in this package reach them directly.
 */
package cn.jpush.im.android.api.event;

import java.util.List;

/** The fields the server sends with a contact or group approval event, set through an event's Builder. */
abstract class EventFields<B extends EventFields<B>> {
    long cTime;
    String desc;
    long eventId;
    int eventType;
    int extra;
    long gid;
    long fromUid;
    long fromGid;
    /**
     * The list is stored as given, with no copy.
     */
    List<Long> toUidList;
    int returnCode;
    String fromUsername;
    String fromUserAppKey;

    /**
     * Each subclass must return this; returning another object would send later chained setters to
     * that object.
     */
    abstract B self();

    public B setcTime(long value) {
        cTime = value;
        return self();
    }

    public B setDesc(String value) {
        desc = value;
        return self();
    }

    public B setEventId(long value) {
        eventId = value;
        return self();
    }

    public B setEventType(int value) {
        eventType = value;
        return self();
    }

    public B setExtra(int value) {
        extra = value;
        return self();
    }

    public B setGid(long value) {
        gid = value;
        return self();
    }

    public B setFromUid(long value) {
        fromUid = value;
        return self();
    }

    public B setFromGid(long value) {
        fromGid = value;
        return self();
    }

    public B setToUidList(List<Long> value) {
        toUidList = value;
        return self();
    }

    public B setReturnCode(int value) {
        returnCode = value;
        return self();
    }

    public B setFromUsername(String value) {
        fromUsername = value;
        return self();
    }

    public B setfromUserAppKey(String value) {
        fromUserAppKey = value;
        return self();
    }
}
