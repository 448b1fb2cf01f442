/*
 * Message holder for entering a chat room: a room id plus a list of longs named syncInfoList, made
 * through a builder.
 */
package cn.jpush.im.android.core.protocol;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ChatRoomProtos {
    private ChatRoomProtos() {
    }

    public static final class EnterChatRoom {
        private long roomId;
        private final List<Long> syncInfoList = new ArrayList<>();

        public long getRoomId() {
            return roomId;
        }

        /**
         * Returns the live list rather than a copy; it starts empty.
         */
        public List<Long> getSyncInfoList() {
            return syncInfoList;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            /**
             * The builder wraps one message instance and build returns that same object, so
             * setters called after build still change it.
             */
            private final EnterChatRoom message = new EnterChatRoom();

            public Builder setRoomId(long value) {
                message.roomId = value;
                return this;
            }

            public EnterChatRoom build() {
                return message;
            }
        }
    }
}
