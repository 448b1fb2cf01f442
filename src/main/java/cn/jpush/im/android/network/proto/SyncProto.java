/*
 * Groups the message types of a sync answer, nested from the outside in. A SyncResult carries a
 * message id, the latest message id and a SyncBody. The body holds a count and a list of
 * ConversationItems, and each conversation has a key plus two lists of MessageItems. The outer
 * class only serves as a namespace, and its private constructor prevents instances.
 */
package cn.jpush.im.android.network.proto;

import com.google.protobuf.ByteString;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class SyncProto {
    private SyncProto() {
    }

    /**
     * One message in a sync answer: its id, the sender's id and detail bytes. Detail defaults to
     * ByteString.EMPTY and the two ids default to zero.
     */
    public static final class MessageItem {
        private long id;
        private long senderId;
        private ByteString detail = ByteString.EMPTY;

        public long getId() {
            return id;
        }

        public long getSenderId() {
            return senderId;
        }

        public ByteString getDetail() {
            return detail;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * As in the other types, build() returns the instance the builder has been writing into,
         * not a copy.
         */
        public static final class Builder {
            private final MessageItem message = new MessageItem();

            public Builder setId(long value) {
                message.id = value;
                return this;
            }

            public Builder setSenderId(long value) {
                message.senderId = value;
                return this;
            }

            public MessageItem build() {
                return message;
            }
        }
    }

    public static final class ConversationItem {
        private ByteString key = ByteString.EMPTY;
        /**
         * Both lists are created empty and final, and the getters return these live lists rather
         * than copies. Callers therefore read and add to a conversation's messages directly, and
         * the lists are never null.
         */
        private final List<MessageItem> messages = new ArrayList<>();
        private final List<MessageItem> pendingMessages = new ArrayList<>();

        public ByteString getKey() {
            return key;
        }

        public List<MessageItem> getMessages() {
            return messages;
        }

        public List<MessageItem> getPendingMessages() {
            return pendingMessages;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final ConversationItem message = new ConversationItem();

            public ConversationItem build() {
                return message;
            }
        }
    }

    public static final class SyncBody {
        private int count;
        /**
         * count is a separate int set through setCount and is not derived from the list, so the
         * two can differ. getConversations returns the live list.
         */
        private final List<ConversationItem> conversations = new ArrayList<>();

        public int getCount() {
            return count;
        }

        public List<ConversationItem> getConversations() {
            return conversations;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final SyncBody message = new SyncBody();

            public Builder setCount(int value) {
                message.count = value;
                return this;
            }

            public SyncBody build() {
                return message;
            }
        }
    }

    public static final class SyncResult {
        /**
         * messageId is an int while latestMsgId is a long. body has no default, so getBody can
         * return null.
         */
        private int messageId;
        private long latestMsgId;
        private SyncBody body;

        public int getMessageId() {
            return messageId;
        }

        public long getLatestMsgId() {
            return latestMsgId;
        }

        public SyncBody getBody() {
            return body;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final SyncResult message = new SyncResult();

            public Builder setMessageId(int value) {
                message.messageId = value;
                return this;
            }

            public SyncResult build() {
                return message;
            }
        }
    }
}
