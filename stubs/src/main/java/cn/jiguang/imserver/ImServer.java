package cn.jiguang.imserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.ByteString;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

import cn.jiguang.api.JAction;
import cn.jpush.im.android.core.protocol.ChatRoomProtos;
import cn.jpush.im.android.core.protocol.ChatroomProto;
import cn.jpush.im.android.core.protocol.GroupProto;
import cn.jpush.im.android.core.protocol.task.packet.TaskPacket;
import cn.jpush.im.android.net.protocol.blacklist.BlacklistRequest;
import cn.jpush.im.android.net.protocol.chat.GroupUpdate;
import cn.jpush.im.android.net.protocol.friend.FriendRequest;
import cn.jpush.im.android.net.protocol.message.SendMessage;
import cn.jpush.im.android.net.protocol.user.UserInfo;
import cn.jpush.im.android.network.protocol.chatroom.ChatRoomMessageResponse;
import cn.jpush.im.android.network.protocol.message.GroupMessageResponse;
import cn.jpush.im.android.network.protocol.message.RetractMessageRequest;
import cn.jpush.im.android.network.protocol.message.SingleMessageResponse;
import cn.jpush.im.android.protocol.group.ChangeGroupOwner;
import cn.jpush.im.android.protocol.group.CreateGroup;
import cn.jpush.im.android.protocol.group.QuitGroup;
import cn.jpush.im.android.protocol.group.UpdateGroupName;
import cn.jpush.im.android.protocol.messages.EntityProtos;
import cn.jpush.im.android.protocol.messages.MessageProtos;
import cn.jpush.im.android.task.request.Packet;
import cn.jpush.im.android.tasks.AbstractTask;

/**
 * Stand-in for the JMessage IM server (in-process, in memory). It answers the SDK's REST queries
 * (tasks.AbstractTask.Request) and protocol packets (TaskPacket) for the one connected client, and pushes to
 * that client, through JCore's JAction: the chat messages addressed to it (those that came while it was not
 * connected when it connects), the messages that the backend sends to a chat room it is in, and the contact,
 * blacklist and group events its requests cause. Only registered accounts exist; a single-chat message is
 * delivered to its target account, and other accounts send through send(...). A member's own chat-room message
 * is kept in the room and not pushed back to it.
 */
public final class ImServer {
    /**
     * One in-process instance holds every account, room, group and message in memory and serves
     * one connected client at a time. All of it is lost when the process ends, unlike the JMessage
     * service, which is remote, keeps its data and serves many clients at once.
     */
    private static final ImServer INSTANCE = new ImServer();
    private static final int PUSH_MESSAGE = 100;
    private static final int PUSH_EVENTS = 200;
    private static final int SYNC_NOTIFY = 0;
    private static final int SYNC_CONTACTS = 7;

    private final Gson gson = new Gson();
    private final AtomicLong ids = new AtomicLong(10000);
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<Long, User> usersById = new LinkedHashMap<>();
    private final Map<Long, Room> rooms = new LinkedHashMap<>();
    private final Map<Long, Group> groups = new LinkedHashMap<>();
    private final Map<Long, Stored> messages = new LinkedHashMap<>();
    private final Map<String, String> resources = new LinkedHashMap<>();
    private final ExecutorService pushes = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "im-server-push");
            thread.setDaemon(true);
            return thread;
        }
    });
    /**
     * There is a single signed-in account for the whole server, and a login replaces it, so this
     * server cannot hold several clients' sessions side by side as the real service does.
     */
    private volatile long sessionUid;
    private volatile JAction client;
    /** Whether the signed-in account's client has connected (its pushes reach it) since its login. */
    private volatile boolean connected;

    private ImServer() {
    }

    public static ImServer get() {
        return INSTANCE;
    }

    public long sessionUid() {
        return sessionUid;
    }

    /**
     * The signed-in client connects: it is handed, through the receive path of its pushes, the single-chat messages
     * that reached its account while it was not connected.
     */
    public synchronized void connect(JAction action) {
        client = action;
        connected = true;
        User me = usersById.get(sessionUid);
        if (me != null) {
            for (Stored stored : me.pending) {
                pushMessage(stored);
            }
            me.pending.clear();
        }
    }

    public synchronized Object handle(Object request) {
        if (request instanceof TaskPacket) {
            return packet(((TaskPacket) request).getPacket());
        }
        if (request instanceof AbstractTask.Request) {
            AbstractTask.Request rest = (AbstractTask.Request) request;
            JsonObject body = rest.body == null ? new JsonObject() : JsonParser.parseString(rest.body).getAsJsonObject();
            return rest(rest.method, rest.path, body);
        }
        return null;
    }

    // ---- REST ----

    private static AbstractTask.Response ok(Object body) {
        return new AbstractTask.Response(0, "", body == null ? null : body.toString());
    }

    private static AbstractTask.Response error(int code, String message) {
        return new AbstractTask.Response(code, message, null);
    }

    private AbstractTask.Response rest(String method, String path, JsonObject body) {
        String query = path.contains("?") ? path.substring(path.indexOf('?') + 1) : "";
        String[] parts = (path.contains("?") ? path.substring(0, path.indexOf('?')) : path).substring(1).split("/");
        User me = usersById.get(sessionUid);
        switch (method + " " + parts[0]) {
            case "POST users":
                return register(body);
            case "POST login":
                return login(body);
            case "POST logout":
                sessionUid = 0;
                connected = false;
                return ok(null);
            case "POST resources":
                String mediaId = "image/" + ids.incrementAndGet();
                resources.put(mediaId, body.get("data").getAsString());
                JsonObject media = new JsonObject();
                media.addProperty("media_id", mediaId);
                return ok(media);
            case "GET users":
                if (parts.length == 1) {
                    JsonArray list = new JsonArray();
                    for (long uid : idList(query)) {
                        if (usersById.containsKey(uid)) {
                            list.add(usersById.get(uid).json());
                        }
                    }
                    return ok(list);
                }
                User user = parts[1].equals("uid") ? usersById.get(Long.parseLong(parts[2])) : users.get(parts[1]);
                return user == null ? error(898002, "user not exist") : ok(user.json());
            case "GET chatrooms":
                if (parts.length == 1) {
                    JsonArray list = new JsonArray();
                    for (long id : idList(query)) {
                        list.add(room(id).json());
                    }
                    return ok(list);
                }
                return ok(messageList(room(Long.parseLong(parts[1])).messages, Long.parseLong(query.substring(query.indexOf('=') + 1))));
            case "GET messages":
                List<Stored> found = new ArrayList<>();
                for (long id : idList(query)) {
                    if (messages.containsKey(id)) {
                        found.add(messages.get(id));
                    }
                }
                return ok(messageList(found, 0));
            case "GET friends":
                return me == null ? error(871300, "not logged in") : ok(userList(me.friends));
            case "GET blacklist":
                return me == null ? error(871300, "not logged in") : ok(userList(me.blacklist));
            case "GET nodisturb":
                return me == null ? error(871300, "not logged in") : ok(userList(me.noDisturb));
            case "GET blockedgroups":
                return me == null ? error(871300, "not logged in") : ok(groupList(me.blockedGroups));
            case "GET groups":
                if (parts.length == 1) {
                    return ok(groupList(idList(query)));
                }
                Group group = groups.get(Long.parseLong(parts[1]));
                if (group == null) {
                    return error(899002, "group not exist");
                }
                return ok(parts.length > 2 ? group.membersJson() : group.json());
            default:
                return error(871102, "unknown request " + method + " " + path);
        }
    }

    private static List<Long> idList(String query) {
        List<Long> list = new ArrayList<>();
        String value = query.substring(query.indexOf('=') + 1);
        for (String id : value.split(",")) {
            if (!id.isEmpty()) {
                list.add(Long.parseLong(id));
            }
        }
        return list;
    }

    private AbstractTask.Response register(JsonObject body) {
        if (users.containsKey(body.get("username").getAsString())) {
            return error(898001, "user exist");
        }
        User user = new User(ids.incrementAndGet(), body.get("username").getAsString());
        users.put(user.name, user);
        usersById.put(user.uid, user);
        user.password = body.get("password").getAsString();
        if (body.has("nickname")) {
            user.nickname = body.get("nickname").getAsString();
        }
        return ok(null);
    }

    private AbstractTask.Response login(JsonObject body) {
        User user = users.get(body.get("username").getAsString());
        if (user == null) {
            return error(801003, "user not exist");
        }
        if (!user.password.equals(body.get("password").getAsString())) {
            return error(801004, "invalid password");
        }
        sessionUid = user.uid;
        connected = false;
        JsonObject answer = new JsonObject();
        answer.add("user", user.json());
        answer.addProperty("server_time", System.currentTimeMillis());
        return ok(answer);
    }

    private JsonArray userList(Set<Long> uids) {
        JsonArray list = new JsonArray();
        for (long uid : uids) {
            list.add(usersById.get(uid).json());
        }
        return list;
    }

    private JsonArray groupList(Iterable<Long> gids) {
        JsonArray list = new JsonArray();
        for (long gid : gids) {
            if (groups.containsKey(gid)) {
                list.add(groups.get(gid).json());
            }
        }
        return list;
    }

    private JsonArray messageList(List<Stored> stored, long after) {
        JsonArray list = new JsonArray();
        for (Stored message : stored) {
            if (message.id > after) {
                list.add(gson.toJsonTree(message));
            }
        }
        return list;
    }

    /**
     * Any room id is accepted, and the room is made on first use. On the real service a chat room
     * has to exist before clients can enter or query it.
     */
    private Room room(long id) {
        Room room = rooms.get(id);
        if (room == null) {
            room = new Room(id);
            rooms.put(id, room);
        }
        return room;
    }

    // ---- protocol packets ----

    private Packet packet(Packet request) {
        User me = usersById.get(sessionUid);
        if (me == null) {
            return request.reply(800013, "not logged in", null);
        }
        Object body = request.getBody();
        switch (request.getCommand()) {
            case 3:
                return sendMessage(request, me, (SendMessage) body);
            case 45:
                long roomId = ((ChatRoomProtos.EnterChatRoom) body).getRoomId();
                room(roomId).members.add(me.uid);
                return request.reply(0, "", ChatRoomProtos.EnterChatRoom.newBuilder().setRoomId(roomId).build());
            case 46:
                room(((ChatroomProto.EnterChatroom) body).getChatroomId()).members.add(me.uid);
                return request.reply(0, "", null);
            case 12:
                UserInfo update = (UserInfo) body;
                if (!update.getNickname().isEmpty()) {
                    me.nickname = update.getNickname().toStringUtf8();
                }
                return request.reply(0, "", null);
            case 55:
                // A retract by its sender is only acknowledged: the stored message stays, and no
                // recall is pushed to its receiver. The real service withdraws the message and
                // notifies the receiver.
                Stored retracted = messages.get(((RetractMessageRequest) body).getMessageId());
                return retracted != null && retracted.senderId == me.uid ? request.reply(0, "", null)
                        : request.reply(855001, "message not found", null);
            case 61:
                User friend = usersById.get(((FriendRequest) body).getUserId());
                if (friend == null) {
                    return request.reply(898002, "user not exist", null);
                }
                me.friends.add(friend.uid);
                friend.friends.add(me.uid);
                push(SYNC_CONTACTS, event(100, me.uid, 0, Collections.singletonList(friend.uid), 2));
                return request.reply(0, "", null);
            case 64:
                me.blacklist.add(((BlacklistRequest) body).getUserId());
                push(SYNC_NOTIFY, event(38, me.uid, 0, Collections.<Long>emptyList(), 0));
                return request.reply(0, "", null);
            case 8:
                return createGroup(request, me, (CreateGroup) body);
            case 67:
                return updateMembers(request, me, (GroupProto.UpdateMembers) body);
            case 69:
                return groupEvent(request, me, ((QuitGroup) body).getGroupId(), 9, Collections.singletonList(me.uid));
            case 59:
                UpdateGroupName rename = (UpdateGroupName) body;
                Group renamed = groups.get(rename.getGroupId());
                if (renamed != null) {
                    renamed.name = rename.getName().toStringUtf8();
                }
                return groupEvent(request, me, rename.getGroupId(), 12, Collections.<Long>emptyList());
            case 5:
                GroupUpdate groupUpdate = (GroupUpdate) body;
                Group updated = groups.get(groupUpdate.getGroupId());
                if (updated != null && !groupUpdate.getAnnouncement().isEmpty()) {
                    updated.description = groupUpdate.getAnnouncement().toStringUtf8();
                }
                return groupEvent(request, me, groupUpdate.getGroupId(), 12, Collections.<Long>emptyList());
            case 82:
                ChangeGroupOwner change = (ChangeGroupOwner) body;
                Group owned = groups.get(change.getGroupId());
                if (owned != null && owned.members.contains(change.getMemberId())) {
                    owned.owner = change.getMemberId();
                }
                return groupEvent(request, me, change.getGroupId(), 82, Collections.singletonList(change.getMemberId()));
            // Commands not handled above are acknowledged with code 0 and change no state, where
            // the real service would carry them out.
            default:
                return request.reply(0, "", null);
        }
    }

    private Packet sendMessage(Packet request, User me, SendMessage send) {
        JsonObject json = JsonParser.parseString(send.getContent().getContent().toStringUtf8()).getAsJsonObject();
        String type = json.get("target_type").getAsString();
        long now = System.currentTimeMillis();
        json.addProperty("create_time", now);
        Stored stored = store(me.uid, json, now);
        switch (type) {
            case "single":
                User target = users.get(json.get("target_id").getAsString());
                if (target == null) {
                    return request.reply(898002, "user not exist", null);
                }
                if (!target.blacklist.contains(me.uid)) {
                    deliver(target, stored);
                }
                return request.reply(0, "", SingleMessageResponse.newBuilder().setMessageId(stored.id).setTimestamp(now).build());
            case "group":
                Group group = groups.get(send.getTargetId());
                if (group == null || !group.members.contains(me.uid)) {
                    return request.reply(899002, "not a group member", null);
                }
                // A group message is only stored and is never pushed to the group's other members,
                // as the real service would do, because this server has just the one client.
                group.messages.add(stored);
                return request.reply(0, "", GroupMessageResponse.newBuilder().setMessageId(stored.id).setTimestamp(now)
                        .setSequence(group.messages.size()).build());
            default:
                Room room = room(send.getTargetId());
                room.members.add(me.uid);
                // kept for the room's other members (the one connected client is its sender): no echo, the app shows
                // what it sends to a room itself
                room.messages.add(stored);
                return request.reply(0, "", ChatRoomMessageResponse.newBuilder().setMessageId(stored.id).setTimestamp(now).build());
        }
    }

    /**
     * Delivers a single-chat message to its target account: pushed when it is the connected one, else kept until that
     * account connects.
     */
    private void deliver(User target, Stored stored) {
        if (target.uid == sessionUid && connected) {
            pushMessage(stored);
        } else {
            target.pending.add(stored);
        }
    }

    /**
     * Sends a text as another account, signed in with its password (as that account's own client would): returns
     * 0, or the server's error code when the account or its password is wrong or the target account doesn't exist.
     */
    public synchronized int send(String userName, String password, String targetName, String text) {
        User from = users.get(userName);
        if (from == null || !from.password.equals(password)) {
            return 801004;
        }
        User target = users.get(targetName);
        if (target == null) {
            return 898002;
        }
        long now = System.currentTimeMillis();
        JsonObject body = new JsonObject();
        body.addProperty("text", text);
        JsonObject json = new JsonObject();
        json.addProperty("version", 1);
        json.addProperty("target_type", "single");
        json.addProperty("target_id", target.name);
        json.addProperty("target_name", target.nickname);
        json.addProperty("from_id", from.name);
        json.addProperty("from_name", from.nickname);
        json.addProperty("msg_type", "text");
        json.add("msg_body", body);
        json.addProperty("create_time", now);
        if (!target.blacklist.contains(from.uid)) {
            deliver(target, store(from.uid, json, now));
        }
        return 0;
    }

    /**
     * A text message with the extras that a server-side account (the app's backend) sends to a chat room: kept in
     * the room and delivered to the room's members (pushed when the connected account entered it).
     */
    public synchronized void sendToRoom(long roomId, String from, String text, Map<String, String> extras) {
        JsonObject body = new JsonObject();
        body.addProperty("text", text);
        body.add("extras", gson.toJsonTree(extras));
        JsonObject json = new JsonObject();
        json.addProperty("version", 1);
        json.addProperty("target_type", "chatroom");
        json.addProperty("target_id", String.valueOf(roomId));
        json.addProperty("target_appkey", "");
        json.addProperty("from_id", from);
        json.addProperty("from_name", from);
        json.addProperty("msg_type", "text");
        json.add("msg_body", body);
        long now = System.currentTimeMillis();
        json.addProperty("create_time", now);
        User sender = users.get(from);
        if (sender == null) {
            // the backend's own account, made on the IM server's side, not registered by a client
            sender = new User(ids.incrementAndGet(), from);
            users.put(from, sender);
            usersById.put(sender.uid, sender);
        }
        Stored stored = store(sender.uid, json, now);
        room(roomId).messages.add(stored);
        if (room(roomId).members.contains(sessionUid)) {
            pushMessage(stored);
        }
    }

    private Stored store(long senderId, JsonObject json, long time) {
        Stored stored = new Stored(ids.incrementAndGet(), senderId, time, json.toString());
        messages.put(stored.id, stored);
        return stored;
    }

    private Packet createGroup(Packet request, User me, CreateGroup create) {
        Group group = new Group(ids.incrementAndGet(), me.uid);
        group.name = create.getGroupName().toStringUtf8();
        group.description = create.getDescription().toStringUtf8();
        group.maxMemberCount = create.getMemberLimit() > 0 ? create.getMemberLimit() : 500;
        groups.put(group.id, group);
        return request.reply(0, "", CreateGroup.newBuilder().setGroupId(group.id).setMaxMemberCount(group.maxMemberCount)
                .setCreateTime(System.currentTimeMillis() / 1000).build());
    }

    private Packet updateMembers(Packet request, User me, GroupProto.UpdateMembers update) {
        Group group = groups.get(update.getGroupId());
        if (group == null) {
            return request.reply(899002, "group not exist", null);
        }
        boolean add = update.getAction() == 1 || update.getAction() == 3;
        if (add) {
            group.members.addAll(update.getMembers());
        } else if (update.getAction() == 2 || update.getAction() == 4) {
            group.members.removeAll(update.getMembers());
        }
        return groupEvent(request, me, group.id, add ? 10 : 11, update.getMembers());
    }

    private Packet groupEvent(Packet request, User me, long groupId, int eventType, List<Long> members) {
        if (!groups.containsKey(groupId)) {
            return request.reply(899002, "group not exist", null);
        }
        if (eventType == 9) {
            groups.get(groupId).members.remove(me.uid);
        }
        push(SYNC_NOTIFY, event(eventType, me.uid, groupId, members, 0));
        return request.reply(0, "", null);
    }

    private MessageProtos.GroupEvent event(int eventType, long fromUid, long groupId, List<Long> members, int extra) {
        return MessageProtos.GroupEvent.newBuilder().setEventId(ids.incrementAndGet()).setEventType(eventType)
                .setFromUid(fromUid).setGid(groupId).setGroupId(groupId).addAllMemberUids(members).addAllToUidList(members)
                .addAllUserIds(members).setExtra(extra).setCtime(System.currentTimeMillis()).setTime(System.currentTimeMillis())
                .build();
    }

    // ---- pushes ----

    private void pushMessage(Stored stored) {
        ByteString json = ByteString.copyFromUtf8(stored.json);
        push(new Packet(PUSH_MESSAGE, 1, 0, String.valueOf(sessionUid), EntityProtos.MessageEntity.newBuilder()
                .setMessageId(stored.id).setSenderId(stored.senderId).setCreateTime(stored.createTime)
                .setPayload(json).setJsonBytes(json).build()));
    }

    private void push(int syncType, MessageProtos.GroupEvent event) {
        push(new Packet(PUSH_EVENTS + syncType, 1, 0, String.valueOf(sessionUid), Collections.singletonList(event)));
    }

    private void push(final Packet packet) {
        final JAction receiver = client;
        if (receiver != null && sessionUid != 0) {
            pushes.execute(new Runnable() {
                @Override
                public void run() {
                    receiver.dispatchMessage(null, packet);
                }
            });
        }
    }

    // ---- data ----

    private static final class User {
        final long uid;
        final String name;
        String password;
        String nickname;
        final Set<Long> friends = new LinkedHashSet<>();
        final Set<Long> blacklist = new LinkedHashSet<>();
        final Set<Long> noDisturb = new LinkedHashSet<>();
        final Set<Long> blockedGroups = new LinkedHashSet<>();
        final List<Stored> pending = new ArrayList<>();

        User(long uid, String name) {
            this.uid = uid;
            this.name = name;
            this.nickname = name;
        }

        JsonElement json() {
            JsonObject json = new JsonObject();
            json.addProperty("uid", uid);
            json.addProperty("username", name);
            json.addProperty("nickname", nickname);
            json.addProperty("appkey", "");
            json.addProperty("mtime", 0);
            json.add("extras", new JsonObject());
            return json;
        }
    }

    private static final class Room {
        final long id;
        final Set<Long> members = new LinkedHashSet<>();
        final List<Stored> messages = new ArrayList<>();

        Room(long id) {
            this.id = id;
        }

        JsonElement json() {
            JsonObject json = new JsonObject();
            json.addProperty("roomID", id);
            json.addProperty("name", String.valueOf(id));
            json.addProperty("totalMemberCount", members.size());
            json.addProperty("maxMemberCount", 10000);
            return json;
        }
    }

    private static final class Group {
        final long id;
        long owner;
        String name;
        String description;
        int maxMemberCount;
        final Set<Long> members = new LinkedHashSet<>();
        final List<Stored> messages = new ArrayList<>();

        Group(long id, long owner) {
            this.id = id;
            this.owner = owner;
            members.add(owner);
        }

        JsonElement json() {
            JsonObject json = new JsonObject();
            json.addProperty("groupID", id);
            json.addProperty("groupName", name);
            json.addProperty("groupDescription", description);
            json.addProperty("maxMemberCount", maxMemberCount);
            return json;
        }

        JsonElement membersJson() {
            JsonArray list = new JsonArray();
            for (long uid : members) {
                JsonObject member = new JsonObject();
                member.addProperty("userID", uid);
                member.addProperty("type", uid == owner ? 1 : 0);
                list.add(member);
            }
            return list;
        }
    }

    private static final class Stored {
        final long messageId;
        final long senderId;
        final long createTime;
        final String json;
        final transient long id;

        Stored(long id, long senderId, long createTime, String json) {
            this.id = id;
            this.messageId = id;
            this.senderId = senderId;
            this.createTime = createTime;
            this.json = json;
        }
    }
}
