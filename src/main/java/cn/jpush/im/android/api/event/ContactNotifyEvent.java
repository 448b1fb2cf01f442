/*
 * Contact event assembled through its Builder, which inherits every field setter from EventFields;
 * the event keeps that builder as its fields.
 */
package cn.jpush.im.android.api.event;

public class ContactNotifyEvent {
    private final Builder fields;

    private ContactNotifyEvent(Builder fields) {
        this.fields = fields;
    }

    public static class Builder extends EventFields<Builder> {
        @Override
        Builder self() {
            return this;
        }

        public ContactNotifyEvent build() {
            return new ContactNotifyEvent(this);
        }
    }
}
