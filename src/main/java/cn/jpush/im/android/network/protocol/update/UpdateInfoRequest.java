/*
 * Holds a user id, a target id and a byte-string text, filled through a chained Builder whose
 * build() hands back the very object its setters wrote into.
 */
package cn.jpush.im.android.network.protocol.update;

import com.google.protobuf.ByteString;

public final class UpdateInfoRequest {
    private long userId;
    private long targetId;
    /**
     * Starts as ByteString.EMPTY, so an unset text reads as zero bytes rather than null, but
     * setText(null) still replaces it with null.
     */
    private ByteString text = ByteString.EMPTY;

    public long getUserId() {
        return userId;
    }

    public long getTargetId() {
        return targetId;
    }

    public ByteString getText() {
        return text;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final UpdateInfoRequest message = new UpdateInfoRequest();

        public Builder setUserId(long value) {
            message.userId = value;
            return this;
        }

        public Builder setTargetId(long value) {
            message.targetId = value;
            return this;
        }

        public Builder setText(ByteString value) {
            message.text = value;
            return this;
        }

        public UpdateInfoRequest build() {
            return message;
        }
    }
}
