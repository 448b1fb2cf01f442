/*
 * TextBody message holding its content as a protobuf ByteString, built through a builder that
 * mutates one instance.
 */
package cn.jpush.im.android.core.protocol;

import com.google.protobuf.ByteString;

public final class MessageProto {
    private MessageProto() {
    }

    public static final class TextBody {
        /**
         * Starts as ByteString.EMPTY, so getContent is non-null unless setContent is given null.
         */
        private ByteString content = ByteString.EMPTY;

        public ByteString getContent() {
            return content;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final TextBody message = new TextBody();

            public Builder setContent(ByteString value) {
                message.content = value;
                return this;
            }

            /**
             * Returns the builder's own instance rather than a copy.
             */
            public TextBody build() {
                return message;
            }
        }
    }
}
