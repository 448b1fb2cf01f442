/*
 * Holds MessageReceiptMeta, an immutable record of a server message id with its unReceiptCnt and
 * unReceiptMtime values.
 */
package cn.jpush.im.android.api.event;

public class MessageReceiptStatusChangeEvent {
    public static class MessageReceiptMeta {
        private final long serverMsgId;
        private final int unReceiptCnt;
        private final long unReceiptMtime;

        public MessageReceiptMeta(long serverMsgId, int unReceiptCnt, long unReceiptMtime) {
            this.serverMsgId = serverMsgId;
            this.unReceiptCnt = unReceiptCnt;
            this.unReceiptMtime = unReceiptMtime;
        }
    }
}
