/*
 * Carries a user's profile: a numeric id plus nickname, avatar and signature as raw bytes. Each
 * field has a getter and a chained builder setter.
 */
package cn.jpush.im.android.net.protocol.user;

import com.google.protobuf.ByteString;

public final class UserInfo {
    private long userId;
    /**
     * The three byte fields start as ByteString.EMPTY, so a profile built with only setUserId
     * reads back empty values for them, not null.
     */
    private ByteString nickname = ByteString.EMPTY;
    private ByteString avatar = ByteString.EMPTY;
    private ByteString signature = ByteString.EMPTY;

    public long getUserId() {
        return userId;
    }

    public ByteString getNickname() {
        return nickname;
    }

    public ByteString getAvatar() {
        return avatar;
    }

    public ByteString getSignature() {
        return signature;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * build() returns the very object the setters wrote to, so a builder and its result share one
     * instance.
     */
    public static final class Builder {
        private final UserInfo message = new UserInfo();

        public Builder setUserId(long value) {
            message.userId = value;
            return this;
        }

        public Builder setNickname(ByteString value) {
            message.nickname = value;
            return this;
        }

        public Builder setAvatar(ByteString value) {
            message.avatar = value;
            return this;
        }

        public Builder setSignature(ByteString value) {
            message.signature = value;
            return this;
        }

        public UserInfo build() {
            return message;
        }
    }
}
