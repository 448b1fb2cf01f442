/*
 * Carries an app key as raw bytes for a client info request. The key starts as ByteString.EMPTY,
 * so an unset key reads as empty rather than null.
 */
package cn.jpush.im.android.network.protocol.client;

import com.google.protobuf.ByteString;

public final class ClientInfoRequest {
    private ByteString appKey = ByteString.EMPTY;

    public ByteString getAppKey() {
        return appKey;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final ClientInfoRequest message = new ClientInfoRequest();

        public Builder setAppKey(ByteString value) {
            message.appKey = value;
            return this;
        }

        public ClientInfoRequest build() {
            return message;
        }
    }
}
