/*
 * A static gateway between request tasks and JCore. connect registers a JAction so that pushed
 * packets reach onPush, which routes chat messages to MessageDispatcher and sync events to a
 * request chosen by RequestFactory. send transmits a task's packet on an AsyncExecutor thread and
 * hands the reply, or its absence, back to the task. logout clears the identity and SyncHelper's
 * pending tasks.
 */
package cn.jpush.im.android.helpers;

import android.content.Context;

import java.util.List;

import cn.jiguang.api.JAction;
import cn.jiguang.api.JCoreInterface;
import cn.jpush.im.android.AppContextHolder;
import cn.jpush.im.android.ClientIdentity;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.common.MessageDispatcher;
import cn.jpush.im.android.core.protocol.task.packet.TaskPacket;
import cn.jpush.im.android.helpers.sync.RequestFactory;
import cn.jpush.im.android.protocol.messages.EntityProtos;
import cn.jpush.im.android.protocol.messages.MessageProtos.GroupEvent;
import cn.jpush.im.android.task.AsyncExecutor;
import cn.jpush.im.android.task.request.Packet;
import cn.jpush.im.android.task.request.RequestTask;
import cn.jpush.im.android.util.Logger;
import cn.jpush.im.api.BasicCallback;

/** The IM connection: carries request packets to the server through JCore and hands on what the server pushes. */
public final class ConnectionHelper {
    /** Pushed chat message (single, group or chat room); body: EntityProtos.MessageEntity. */
    public static final int PUSH_MESSAGE = 100;
    /** Pushed sync events; the command is this plus the sync type, the body a List of GroupEvent. */
    public static final int PUSH_EVENTS = 200;

    private static final String TAG = ConnectionHelper.class.getSimpleName();

    private ConnectionHelper() {
    }

    public static void connect() {
        // Pushes reach onPush only after this registration; each dispatched object is cast to
        // Packet, so any other type would fail the cast.
        JCoreInterface.register(new JAction() {
            @Override
            public void dispatchMessage(Context context, Object message) {
                onPush((Packet) message);
            }
        });
    }

    static void send(final RequestTask task, final TaskPacket packet) {
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // A task whose packet has no body skips the network entirely and falls through to
                // execute().
                Object answer = packet.getPacket() == null ? null
                        : JCoreInterface.sendRequestData(AppContextHolder.context, "JMESSAGE", 30000, packet);
                // Any answer that is not a Packet, including null from a skipped or unanswered
                // send, makes the task run execute() instead of dispatch().
                if (answer instanceof Packet) {
                    task.dispatch((Packet) answer);
                } else {
                    task.execute();
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static void onPush(Packet packet) {
        // Pushes are dropped while no user is signed in, shown by a uid of 0.
        if (ClientIdentity.getUid() == 0) {
            return;
        }
        if (packet.getCommand() == PUSH_MESSAGE) {
            MessageDispatcher.getInstance().receiveMessage((EntityProtos.MessageEntity) packet.getBody(), false, true, 0);
        } else if (packet.getCommand() >= PUSH_EVENTS) {
            List<GroupEvent> events = (List<GroupEvent>) packet.getBody();
            int syncType = packet.getCommand() - PUSH_EVENTS;
            // The request is chosen from the sync type and the first event's type, and the whole
            // event list is then handed to it.
            RequestFactory.create(syncType, events.get(0).getEventType())
                    .execute2(packet.getSession(), events, syncType, false, new BasicCallback(false) {
                        @Override
                        public void gotResult(int status, String desc) {
                            Logger.logDebug(TAG, "synced events: " + status + " " + desc);
                        }
                    });
        } else {
            Logger.logWarning(TAG, "unknown push " + packet.getCommand());
        }
    }

    /** Ends the signed-in connection. */
    public static void logout() {
        // The identity is cleared first, and then SyncHelper's pending-task map is emptied.
        ClientIdentity.logout();
        SyncHelper.clear();
    }

    /** A message request of the conversation has been answered. */
    public static void onRequestFinished(String targetId, String appKey, ConversationType type, int messageId) {
        Logger.logDebug(TAG, "message " + messageId + " to " + type + ":" + targetId + " finished");
    }
}
