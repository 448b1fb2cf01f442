/*
 * Holds the single user id of a blacklist request. The builder writes into the very instance that
 * build() returns, so setting the id again after build() changes that object.
 */
package cn.jpush.im.android.net.protocol.blacklist;

public final class BlacklistRequest {
    private long userId;

    public long getUserId() {
        return userId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final BlacklistRequest message = new BlacklistRequest();

        public Builder setUserId(long value) {
            message.userId = value;
            return this;
        }

        public BlacklistRequest build() {
            return message;
        }
    }
}
