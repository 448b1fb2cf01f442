/*
 * Holds the one user id of a friend request. The builder sets it on the object that build()
 * returns, and an unset id reads as zero.
 */
package cn.jpush.im.android.net.protocol.friend;

public final class FriendRequest {
    private long userId;

    public long getUserId() {
        return userId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final FriendRequest message = new FriendRequest();

        public Builder setUserId(long value) {
            message.userId = value;
            return this;
        }

        public FriendRequest build() {
            return message;
        }
    }
}
