/*
 * Holds the user id sent with a heartbeat request, which stays zero until setUserId runs. The
 * builder fills and then returns that same instance.
 */
package cn.jpush.im.android.net.protocol.sync;

public final class HeartbeatRequest {
    private long userId;

    public long getUserId() {
        return userId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final HeartbeatRequest message = new HeartbeatRequest();

        public Builder setUserId(long value) {
            message.userId = value;
            return this;
        }

        public HeartbeatRequest build() {
            return message;
        }
    }
}
