/*
 * Immutable event that keeps the builder it was made from: EventFields supplies the shared fields,
 * build passes the builder to the private constructor, and getEventId reads eventId from it.
 */
package cn.jpush.im.android.api.event;

public class GroupApprovalEvent {
    private final Builder fields;

    private GroupApprovalEvent(Builder fields) {
        this.fields = fields;
    }

    public long getEventId() {
        return fields.eventId;
    }

    public static class Builder extends EventFields<Builder> {
        @Override
        Builder self() {
            return this;
        }

        public GroupApprovalEvent build() {
            return new GroupApprovalEvent(this);
        }
    }
}
