/*
 * Carries a single group id, which reads 0 until setGroupId is called on the Builder, and build()
 * returns that same instance.
 */
package cn.jpush.im.android.protocol.group;

public final class QuitGroup {
    private long groupId;

    public long getGroupId() {
        return groupId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final QuitGroup message = new QuitGroup();

        public Builder setGroupId(long value) {
            message.groupId = value;
            return this;
        }

        public QuitGroup build() {
            return message;
        }
    }
}
