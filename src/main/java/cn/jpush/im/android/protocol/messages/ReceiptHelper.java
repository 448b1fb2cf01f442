/*
 * Serves as a namespace for ReceiptInfo, which pairs a message id with an unreceipt count and an
 * unreceipt time, all set through a chained Builder; the private constructor blocks instantiation
 * of the outer class.
 */
package cn.jpush.im.android.protocol.messages;

public final class ReceiptHelper {
    private ReceiptHelper() {
    }

    public static final class ReceiptInfo {
        private long messageId;
        /**
         * Stored as an int and taken as given; the class does no range check, so a negative count
         * set through the builder comes back unchanged.
         */
        private int unreceiptCnt;
        private long unreceiptMtime;

        public long getMessageId() {
            return messageId;
        }

        public int getUnreceiptCnt() {
            return unreceiptCnt;
        }

        public long getUnreceiptMtime() {
            return unreceiptMtime;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final ReceiptInfo message = new ReceiptInfo();

            public Builder setMessageId(long value) {
                message.messageId = value;
                return this;
            }

            public Builder setUnreceiptCnt(int value) {
                message.unreceiptCnt = value;
                return this;
            }

            public Builder setUnreceiptMtime(long value) {
                message.unreceiptMtime = value;
                return this;
            }

            public ReceiptInfo build() {
                return message;
            }
        }
    }
}
