/*
 * Pairs a byte-string content with a group id, both set through a chained Builder that returns its
 * own instance from build().
 */
package cn.jpush.im.android.protocol.message;

import com.google.protobuf.ByteString;

public final class GroupMessage {
    /**
     * Defaults to ByteString.EMPTY rather than null, so getContent() on a fresh message returns an
     * empty byte string unless setContent was given null.
     */
    private ByteString content = ByteString.EMPTY;
    private long groupId;

    public ByteString getContent() {
        return content;
    }

    public long getGroupId() {
        return groupId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final GroupMessage message = new GroupMessage();

        public Builder setContent(ByteString value) {
            message.content = value;
            return this;
        }

        public Builder setGroupId(long value) {
            message.groupId = value;
            return this;
        }

        public GroupMessage build() {
            return message;
        }
    }
}
