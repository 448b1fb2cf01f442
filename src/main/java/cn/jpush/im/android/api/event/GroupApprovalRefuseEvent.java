/*
 * Event made only through its Builder, which extends EventFields and hands itself to the private
 * constructor; the event keeps that builder as its field store.
 */
package cn.jpush.im.android.api.event;

public class GroupApprovalRefuseEvent {
    private final Builder fields;

    private GroupApprovalRefuseEvent(Builder fields) {
        this.fields = fields;
    }

    public static class Builder extends EventFields<Builder> {
        @Override
        Builder self() {
            return this;
        }

        public GroupApprovalRefuseEvent build() {
            return new GroupApprovalRefuseEvent(this);
        }
    }
}
