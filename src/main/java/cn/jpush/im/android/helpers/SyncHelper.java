/*
 * Each public method builds one request task for a group or sync operation, attaches the caller's
 * callback and passes the task to send. send registers the task in pendingTasks under its packet's
 * request id, then ConnectionHelper transmits it. Member changes and group flags are sent as small
 * action codes, and timestamps come from CallbackHelper.getServerTime. clear empties the pending
 * map during logout.
 */
package cn.jpush.im.android.helpers;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import cn.jpush.im.android.ClientIdentity;
import cn.jpush.im.android.core.protocol.task.packet.TaskPacket;
import cn.jpush.im.android.task.request.GroupMemberRequest;
import cn.jpush.im.android.task.request.GroupMembersTask;
import cn.jpush.im.android.task.request.GroupNameUpdateRequest;
import cn.jpush.im.android.task.request.GroupRoleRequest;
import cn.jpush.im.android.task.request.GroupUpdateCommand;
import cn.jpush.im.android.task.request.HeartbeatCommand;
import cn.jpush.im.android.task.request.RequestTask;
import cn.jpush.im.android.task.request.RoomSyncCommand;
import cn.jpush.im.android.task.request.UpdateInfoTask;
import cn.jpush.im.android.util.CallbackHelper;
import cn.jpush.im.api.BasicCallback;

/** Sends request tasks to the server and keeps them until their answer has been handled. */
public final class SyncHelper {
    /**
     * Keyed by the packet's request id; a ConcurrentHashMap, so send and clear may touch it from
     * different threads without extra locking.
     */
    public static final Map<Long, RequestTask> pendingTasks = new ConcurrentHashMap<>();

    /**
     * Action codes for changeMembers. Silence uses 7 plus the silence argument, so silence 0 sends
     * 7 and silence 1 sends 8.
     */
    private static final int MEMBERS_ADD_KEEPERS = 5;
    private static final int MEMBERS_REMOVE_KEEPERS = 6;
    private static final int MEMBERS_SILENCE = 7;
    /**
     * Flag codes that setGroupFlag places in a RoomSyncCommand.
     */
    private static final int FLAG_BLOCK_GROUP = 1;
    private static final int FLAG_UNBLOCK_GROUP = 2;
    private static final int FLAG_NO_DISTURB = 3;
    private static final int FLAG_DISTURB = 4;

    private SyncHelper() {
    }

    public static void send(RequestTask task) {
        // The packet is built first because its request id becomes the map key.
        TaskPacket packet = task.toPacket(String.valueOf(ClientIdentity.getUid()));
        // The task is registered before ConnectionHelper.send queues the asynchronous send, so the
        // entry already exists when that send runs.
        pendingTasks.put(packet.getRequestId(), task);
        ConnectionHelper.send(task, packet);
    }

    private static void send(RequestTask task, BasicCallback callback) {
        // The callback is attached before send so that it is in place whenever the task completes.
        task.setCallback(callback);
        send(task);
    }

    public static void clear() {
        pendingTasks.clear();
    }

    /** Acknowledges the messages synced up to messageId; the heartbeat carries the id. */
    public static void syncAck(long messageId, long requestId) {
        send(new HeartbeatCommand(ClientIdentity.getUid(), requestId, messageId));
    }

    public static void updateGroupInfo(long groupId, String name, String description, String avatarMediaId,
                                       long requestId, BasicCallback callback) {
        long time = CallbackHelper.getServerTime();
        // Only one field is sent per call: the name takes precedence over the description, and the
        // avatar id is used only when both are null. For example, giving both a name and a
        // description sends only the name.
        if (name != null) {
            send(new GroupNameUpdateRequest(groupId, name, requestId, time), callback);
        } else if (description != null) {
            send(new GroupUpdateCommand(groupId, 0, description, requestId, time), callback);
        } else {
            send(new UpdateInfoTask(ClientIdentity.getUid(), groupId, avatarMediaId, requestId, time), callback);
        }
    }

    private static void changeMembers(long groupId, int action, List<Long> members, long requestId, BasicCallback callback) {
        // Copies the members into a LinkedHashSet, which drops duplicates but keeps first-seen
        // order; for example, [3, 1, 3] becomes {3, 1}.
        GroupMemberHelper.MemberChange change = new GroupMemberHelper.MemberChange(groupId, action, new LinkedHashSet<>(members));
        send(new GroupMembersTask(CallbackHelper.getServerTime(), change, requestId), callback);
    }

    public static void addGroupKeepers(long groupId, List<Long> members, long requestId, BasicCallback callback) {
        changeMembers(groupId, MEMBERS_ADD_KEEPERS, members, requestId, callback);
    }

    public static void removeGroupKeepers(long groupId, List<Long> members, long requestId, BasicCallback callback) {
        changeMembers(groupId, MEMBERS_REMOVE_KEEPERS, members, requestId, callback);
    }

    public static void setMemberSilence(long groupId, int silence, List<Long> members, long requestId, BasicCallback callback) {
        // The code is 7 plus silence, e.g. 0 gives 7 and 1 gives 8.
        changeMembers(groupId, MEMBERS_SILENCE + silence, members, requestId, callback);
    }

    public static void changeGroupOwner(long ownerId, long newOwnerId, long groupId, String ownerNickname, String appKey,
                                        long requestId, BasicCallback callback) {
        send(new GroupMemberRequest(groupId, newOwnerId, requestId, CallbackHelper.getServerTime()), callback);
    }

    public static void changeGroupType(long groupId, int type, long requestId, BasicCallback callback) {
        send(new GroupRoleRequest(groupId, type, requestId, CallbackHelper.getServerTime()), callback);
    }

    public static void setMemberNickname(long groupId, long memberId, String nickname, long requestId, BasicCallback callback) {
        // The same task type as the avatar branch of updateGroupInfo, here given the member's id
        // and the nickname.
        send(new UpdateInfoTask(memberId, groupId, nickname, requestId, CallbackHelper.getServerTime()), callback);
    }

    private static void setGroupFlag(long groupId, int flag, long requestId, BasicCallback callback) {
        // The signed-in uid goes first, and the second argument is fixed at 0.
        send(new RoomSyncCommand(ClientIdentity.getUid(), 0, groupId, flag, requestId, CallbackHelper.getServerTime()), callback);
    }

    public static void blockGroupMessage(long groupId, long requestId, BasicCallback callback) {
        setGroupFlag(groupId, FLAG_BLOCK_GROUP, requestId, callback);
    }

    public static void unblockGroupMessage(long groupId, long requestId, BasicCallback callback) {
        setGroupFlag(groupId, FLAG_UNBLOCK_GROUP, requestId, callback);
    }

    public static void enableNoDisturb(long groupId, long requestId, BasicCallback callback) {
        setGroupFlag(groupId, FLAG_NO_DISTURB, requestId, callback);
    }

    public static void disableNoDisturb(long groupId, long requestId, BasicCallback callback) {
        setGroupFlag(groupId, FLAG_DISTURB, requestId, callback);
    }
}
