/*
 * Defines the nested types that make up one chat message record and one group event. MessageInfo
 * is the aggregate: it holds ids and a creation time plus references to a Header, a Routing, a
 * Payload (which may in turn hold a Notification) and NotifyFlags. Each type has a Builder that
 * writes straight into a single instance and returns it from build(). The parent builders accept
 * either a finished part or that part's Builder, which they build on the spot. GroupEvent stands
 * apart as a wide flat record of ids, times, codes, id lists and byte strings.
 */
package cn.jpush.im.android.protocol.messages;

import com.google.protobuf.ByteString;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class MessageProtos {
    /**
     * Private, so the outer class serves only as a namespace for the nested types.
     */
    private MessageProtos() {
    }

    public static final class Header {
        /**
         * Starts as ByteString.EMPTY; setPayload(null) replaces it with null, and getPayload then
         * returns null.
         */
        private ByteString payload = ByteString.EMPTY;

        public ByteString getPayload() {
            return payload;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final Header message = new Header();

            public Builder setPayload(ByteString value) {
                message.payload = value;
                return this;
            }

            /**
             * Returns the builder's own instance, so a Header handed to several MessageInfo
             * objects changes in all of them if this builder is used again.
             */
            public Header build() {
                return message;
            }
        }
    }

    public static final class Routing {
        private long sourceId;
        private long targetId;
        /**
         * A plain int with no meaning assigned in this class; it defaults to 0 and is passed
         * through as given.
         */
        private int flags;

        public long getSourceId() {
            return sourceId;
        }

        public long getTargetId() {
            return targetId;
        }

        public int getFlags() {
            return flags;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final Routing message = new Routing();

            public Builder setSourceId(long value) {
                message.sourceId = value;
                return this;
            }

            public Builder setTargetId(long value) {
                message.targetId = value;
                return this;
            }

            public Builder setFlags(int value) {
                message.flags = value;
                return this;
            }

            public Routing build() {
                return message;
            }
        }
    }

    public static final class Notification {
        /**
         * The Builder below has no setter for customEnabled or atPrefix, so a Notification made
         * through it always reads false and ByteString.EMPTY for them.
         */
        private boolean customEnabled;
        private ByteString title = ByteString.EMPTY;
        private ByteString text = ByteString.EMPTY;
        private ByteString atPrefix = ByteString.EMPTY;

        public boolean isCustomEnabled() {
            return customEnabled;
        }

        public ByteString getTitle() {
            return title;
        }

        public ByteString getText() {
            return text;
        }

        public ByteString getAtPrefix() {
            return atPrefix;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final Notification message = new Notification();

            public Builder setTitle(ByteString value) {
                message.title = value;
                return this;
            }

            public Builder setText(ByteString value) {
                message.text = value;
                return this;
            }

            public Notification build() {
                return message;
            }
        }
    }

    public static final class Payload {
        private ByteString json = ByteString.EMPTY;
        /**
         * Stays null until set, so getNotification() on a Payload built without one returns null
         * rather than an empty Notification, and callers must check it before reading its fields.
         */
        private Notification notification;

        public ByteString getJson() {
            return json;
        }

        public Notification getNotification() {
            return notification;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final Payload message = new Payload();

            public Builder setJson(ByteString value) {
                message.json = value;
                return this;
            }

            /**
             * Stores the given reference, including null, without copying.
             */
            public Builder setNotification(Notification value) {
                message.notification = value;
                return this;
            }

            /**
             * Calls build() on the given builder right away. Because build() returns that
             * builder's live instance, later setter calls on the same Notification.Builder still
             * change this payload's notification, and a null builder throws NullPointerException
             * here.
             */
            public Builder setNotification(Notification.Builder value) {
                message.notification = value.build();
                return this;
            }

            public Payload build() {
                return message;
            }
        }
    }

    public static final class NotifyFlags {
        /**
         * Only ever false for instances made by the Builder, which has build() and no setter for
         * it.
         */
        private boolean silent;

        public boolean isSilent() {
            return silent;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final NotifyFlags message = new NotifyFlags();

            public NotifyFlags build() {
                return message;
            }
        }
    }

    /**
     * Aggregates the parts of one message: scalar ids and a creation time are stored directly,
     * while header, routing, payload and notifyFlags are references that stay null until their
     * setters run.
     */
    public static final class MessageInfo {
        private long messageId;
        private long senderId;
        private long createTime;
        /**
         * Each part reference may be null, and the getters return it as stored, so code that
         * reads, for example, getPayload().getJson() needs a payload to have been set.
         */
        private Header header;
        private Routing routing;
        private Payload payload;
        private NotifyFlags notifyFlags;

        public long getMessageId() {
            return messageId;
        }

        public long getSenderId() {
            return senderId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public Header getHeader() {
            return header;
        }

        public Routing getRouting() {
            return routing;
        }

        public Payload getPayload() {
            return payload;
        }

        public NotifyFlags getNotifyFlags() {
            return notifyFlags;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final MessageInfo message = new MessageInfo();

            public Builder setMessageId(long value) {
                message.messageId = value;
                return this;
            }

            public Builder setSenderId(long value) {
                message.senderId = value;
                return this;
            }

            public Builder setCreateTime(long value) {
                message.createTime = value;
                return this;
            }

            /**
             * Each part has two setters: this one stores the given Header as is, while the
             * overload below builds one from a Header.Builder first.
             */
            public Builder setHeader(Header value) {
                message.header = value;
                return this;
            }

            /**
             * Same as setHeader(value.build()); the stored header is the builder's live instance,
             * so a header builder reused after this call also changes the header this MessageInfo
             * holds.
             */
            public Builder setHeader(Header.Builder value) {
                message.header = value.build();
                return this;
            }

            public Builder setRouting(Routing value) {
                message.routing = value;
                return this;
            }

            public Builder setRouting(Routing.Builder value) {
                message.routing = value.build();
                return this;
            }

            public Builder setPayload(Payload value) {
                message.payload = value;
                return this;
            }

            public Builder setPayload(Payload.Builder value) {
                message.payload = value.build();
                return this;
            }

            public Builder setNotifyFlags(NotifyFlags value) {
                message.notifyFlags = value;
                return this;
            }

            /**
             * Like the other Builder overloads, this evaluates value.build() immediately and
             * throws NullPointerException if value is null.
             */
            public Builder setNotifyFlags(NotifyFlags.Builder value) {
                message.notifyFlags = value.build();
                return this;
            }

            /**
             * Returns the same MessageInfo on each call; setters after build() update the already
             * returned object, and its parts are shared by reference, not copied.
             */
            public MessageInfo build() {
                return message;
            }
        }
    }

    /**
     * Flat record of a group event with many overlapping id and time fields, such as fromGid,
     * toGid, gid and groupId, or ctime, time, createTime and timestamp; each is stored and
     * returned on its own and none is derived from another.
     */
    public static final class GroupEvent {
        private long eventId;
        private int eventType;
        /**
         * subType, toGid and targetUserId have getters but no Builder setter, so they stay 0 on
         * events built here.
         */
        private int subType;
        private long fromUid;
        private long fromGid;
        private long toGid;
        private long gid;
        private long groupId;
        private long targetUserId;
        /**
         * The four id lists are final and created empty, so their getters never return null; a
         * list with no ids added comes back with size 0.
         */
        private final List<Long> toUidList = new ArrayList<>();
        private final List<Long> userIds = new ArrayList<>();
        private final List<Long> memberUids = new ArrayList<>();
        /**
         * The Builder has no add method for msgIdList, so it stays empty on events built here
         * unless a caller changes the list returned by getMsgIdList().
         */
        private final List<Long> msgIdList = new ArrayList<>();
        private long ctime;
        private long time;
        private long createTime;
        private long timestamp;
        private long msgId;
        private int role;
        private int status;
        private int returnCode;
        private int extra;
        private ByteString description = ByteString.EMPTY;
        /**
         * desc and description are separate fields with separate setters; setting one leaves the
         * other at ByteString.EMPTY.
         */
        private ByteString desc = ByteString.EMPTY;
        private ByteString content = ByteString.EMPTY;

        public long getEventId() {
            return eventId;
        }

        public int getEventType() {
            return eventType;
        }

        public int getSubType() {
            return subType;
        }

        public long getFromUid() {
            return fromUid;
        }

        public long getFromGid() {
            return fromGid;
        }

        public long getToGid() {
            return toGid;
        }

        public long getGid() {
            return gid;
        }

        public long getGroupId() {
            return groupId;
        }

        public long getTargetUserId() {
            return targetUserId;
        }

        /**
         * Returns the internal ArrayList itself, not a copy, so adding to or clearing the returned
         * list changes this event.
         */
        public List<Long> getToUidList() {
            return toUidList;
        }

        public List<Long> getUserIds() {
            return userIds;
        }

        public List<Long> getMemberUids() {
            return memberUids;
        }

        public List<Long> getMsgIdList() {
            return msgIdList;
        }

        public long getCtime() {
            return ctime;
        }

        public long getTime() {
            return time;
        }

        public long getCreateTime() {
            return createTime;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public long getMsgId() {
            return msgId;
        }

        public int getRole() {
            return role;
        }

        public int getStatus() {
            return status;
        }

        public int getReturnCode() {
            return returnCode;
        }

        public int getExtra() {
            return extra;
        }

        public ByteString getDescription() {
            return description;
        }

        public ByteString getDesc() {
            return desc;
        }

        public ByteString getContent() {
            return content;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final GroupEvent message = new GroupEvent();

            public Builder setEventId(long value) {
                message.eventId = value;
                return this;
            }

            public Builder setEventType(int value) {
                message.eventType = value;
                return this;
            }

            public Builder setFromUid(long value) {
                message.fromUid = value;
                return this;
            }

            public Builder setFromGid(long value) {
                message.fromGid = value;
                return this;
            }

            public Builder setGid(long value) {
                message.gid = value;
                return this;
            }

            public Builder setGroupId(long value) {
                message.groupId = value;
                return this;
            }

            /**
             * Appends rather than replaces: calling it with [1, 2] and then [2, 3] leaves the list
             * as [1, 2, 2, 3], keeping duplicates and order. A null collection makes
             * ArrayList.addAll throw NullPointerException.
             */
            public Builder addAllToUidList(Collection<Long> values) {
                message.toUidList.addAll(values);
                return this;
            }

            /**
             * Same append behavior as addAllToUidList, applied to userIds.
             */
            public Builder addAllUserIds(Collection<Long> values) {
                message.userIds.addAll(values);
                return this;
            }

            public Builder addAllMemberUids(Collection<Long> values) {
                message.memberUids.addAll(values);
                return this;
            }

            public Builder setCtime(long value) {
                message.ctime = value;
                return this;
            }

            public Builder setTime(long value) {
                message.time = value;
                return this;
            }

            public Builder setCreateTime(long value) {
                message.createTime = value;
                return this;
            }

            public Builder setTimestamp(long value) {
                message.timestamp = value;
                return this;
            }

            public Builder setMsgId(long value) {
                message.msgId = value;
                return this;
            }

            public Builder setRole(int value) {
                message.role = value;
                return this;
            }

            public Builder setStatus(int value) {
                message.status = value;
                return this;
            }

            public Builder setReturnCode(int value) {
                message.returnCode = value;
                return this;
            }

            public Builder setExtra(int value) {
                message.extra = value;
                return this;
            }

            public Builder setDescription(ByteString value) {
                message.description = value;
                return this;
            }

            public Builder setDesc(ByteString value) {
                message.desc = value;
                return this;
            }

            public Builder setContent(ByteString value) {
                message.content = value;
                return this;
            }

            /**
             * Returns the builder's own instance, whose id lists are the same ArrayList objects
             * that later add calls on this builder extend.
             */
            public GroupEvent build() {
                return message;
            }
        }
    }
}
