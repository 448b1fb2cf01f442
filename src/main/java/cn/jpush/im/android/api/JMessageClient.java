/*
 * Static facade of the IM SDK. init wires the context holder, the core interface and preferences,
 * and must come before register, login and the other calls that check initialization. Account
 * calls build a JSON body and run it through request, a one-off AbstractTask whose result reaches
 * an optional success hook and then the caller's BasicCallback. A successful login stores the
 * identity in ClientIdentity, caches the user, connects and starts message dispatch; logout clears
 * that state. Conversation calls read and create entries in ConversationStore, and sendMessage
 * finds the target uid before giving a command to SyncHelper.
 */
package cn.jpush.im.android.api;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.im.android.AppContextHolder;
import cn.jpush.im.android.ClientIdentity;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;
import cn.jpush.im.android.common.MessageDispatcher;
import cn.jpush.im.android.database.ConversationStore;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.android.group.ChatRoomInfoImpl;
import cn.jpush.im.android.group.ConversationImpl;
import cn.jpush.im.android.group.MessageImpl;
import cn.jpush.im.android.group.UserEntity;
import cn.jpush.im.android.helpers.ConnectionHelper;
import cn.jpush.im.android.helpers.SyncHelper;
import cn.jpush.im.android.task.request.ChatRoomEnterAction;
import cn.jpush.im.android.task.request.SendMessageCommand;
import cn.jpush.im.android.tasks.AbstractTask;
import cn.jpush.im.android.tasks.GetBlackListTask;
import cn.jpush.im.android.tasks.GetBlockedGroupsTask;
import cn.jpush.im.android.tasks.GetNoDisturbListTask;
import cn.jpush.im.android.tasks.GetUserInfoTask;
import cn.jpush.im.android.util.CallbackHelper;
import cn.jpush.im.android.util.CallbackRegistry;
import cn.jpush.im.android.util.JsonUtils;
import cn.jpush.im.android.util.PreferenceStore;
import cn.jpush.im.android.util.UserInfoFetcher;
import cn.jpush.im.api.BasicCallback;

/** The IM SDK's entry point: account, conversations, messages and event receivers. */
public final class JMessageClient {
    private static final String SDK_VERSION = "2.9.2";
    /**
     * Profile set by the last successful login; null before login and after logout.
     */
    private static UserEntity myInfo;

    private JMessageClient() {
    }

    public static void init(Context context) {
        AppContextHolder.init(context);
        JCoreInterface.init(context);
        PreferenceStore.init(context);
    }

    public static void setDebugMode(boolean debug) {
        JCoreInterface.setDebugMode(debug);
    }

    public static void setNotificationFlag(int flag) {
        ClientIdentity.setNotifyFlag(flag);
    }

    public static String getSdkVersionString() {
        return SDK_VERSION;
    }

    public static void registerEventReceiver(Object receiver) {
        EventBus.getDefault().register(receiver);
    }

    public static void unRegisterEventReceiver(Object receiver) {
        EventBus.getDefault().unregister(receiver);
    }

    /**
     * Runs one method-and-path request on a new task. On code 0 the onSuccess hook runs before the
     * caller's callback, so whatever the hook stores, such as the identity after login, is in
     * place when the caller hears of success; on any other code only the callback is dispatched.
     */
    private static void request(final String method, final String path, final JsonObject body, final BasicCallback callback,
                                final RequestCallback<String> onSuccess) {
        new AbstractTask(false) {
            @Override
            protected Request buildRequest() {
                // A missing body is passed on as null rather than serialized.
                return new Request(method, path, body == null ? null : body.toString());
            }

            @Override
            protected void onResult(int code, String message, String answer) {
                if (code == 0 && onSuccess != null) {
                    onSuccess.gotResult(code, message, answer);
                }
                CallbackHelper.dispatchResult(callback, code, message);
            }
        }.execute();
    }

    private static JsonObject account(String userName, String password) {
        JsonObject body = new JsonObject();
        body.addProperty("username", userName);
        body.addProperty("password", password);
        return body;
    }

    public static void register(String userName, String password, RegisterOptionalUserInfo optional, BasicCallback callback) {
        // If either check fails, the callback gets 871301 and no request is made.
        if (!CallbackHelper.checkInitialized("register") || !CallbackHelper.checkNotEmpty("register", userName, password)) {
            CallbackHelper.dispatchResult(callback, 871301, "invalid parameters");
            return;
        }
        JsonObject body = account(userName, password);
        // Only the nickname is taken from the optional info, and it is left out when null.
        if (optional != null && optional.getNickname() != null) {
            body.addProperty("nickname", optional.getNickname());
        }
        request("POST", "/users", body, callback, null);
    }

    public static void login(String userName, String password, BasicCallback callback) {
        if (!CallbackHelper.checkInitialized("login") || !CallbackHelper.checkNotEmpty("login", userName, password)) {
            CallbackHelper.dispatchResult(callback, 871301, "invalid parameters");
            return;
        }
        // The success hook parses the answer: the user object becomes a UserEntity, and
        // server_time goes to ClientIdentity together with the uid and name.
        request("POST", "/login", account(userName, password), callback, new RequestCallback<String>(false) {
            @Override
            public void gotResult(int code, String message, String answer) {
                JsonObject result = JsonUtils.fromJson(answer, JsonObject.class);
                UserEntity me = JsonUtils.fromJsonExposed(result.get("user").toString(), UserEntity.class);
                ClientIdentity.login(me.getUserID(), me.getUserName(), result.get("server_time").getAsLong());
                UserInfoFetcher.remember(me);
                myInfo = me;
                ConnectionHelper.connect();
                MessageDispatcher.getInstance().start();
            }
        });
    }

    public static void logout() {
        // The server logout is sent only when a uid is set, that is, after a login.
        if (ClientIdentity.getUid() != 0) {
            // at once, so that it can't end a login that the caller starts right after it
            JCoreInterface.sendRequestData(AppContextHolder.context, "JMESSAGE", 30000, new AbstractTask.Request("POST", "/logout", null));
        }
        // Local state is cleared whether or not anyone was logged in.
        myInfo = null;
        AppContextHolder.currentConversationKey = null;
        ConnectionHelper.logout();
    }

    public static UserInfo getMyInfo() {
        return myInfo;
    }

    public static void getUserInfo(String userName, GetUserInfoCallback callback) {
        getUserInfo(userName, null, callback);
    }

    public static void getUserInfo(String userName, String appKey, GetUserInfoCallback callback) {
        // When checkArgs fails, the method returns without starting a task.
        if (!CallbackHelper.checkArgs("getUserInfo", callback)) {
            return;
        }
        new GetUserInfoTask(userName, appKey, callback, false, false, true).execute();
    }

    public static Conversation getSingleConversation(String userName) {
        return getSingleConversation(userName, null);
    }

    public static Conversation getSingleConversation(String userName, String appKey) {
        return ConversationStore.getInstance().getConversation(userName, appKey);
    }

    /** Returns the conversation with the user, creating it (and fetching the user's profile) when there is none. */
    public static Conversation createSingleConversation(String userName, String appKey) {
        // No callback is given, so a failed check shows only as a null return.
        if (!CallbackHelper.checkArgs("createSingleConversation", null)) {
            return null;
        }
        ConversationImpl conversation = ConversationStore.getInstance().getConversation(userName, appKey);
        if (conversation == null) {
            // The conversation is created locally at once. The profile is fetched only when no
            // user is cached, and with no callback that fetch's result is not reported to the
            // caller.
            conversation = ConversationStore.getInstance().createGroupConversation(ConversationType.single, userName, appKey, null, 0L);
            if (UserInfoFetcher.getCachedUser(userName, appKey) == null) {
                new GetUserInfoTask(userName, appKey, null, false, false, true).execute();
            }
        }
        return conversation;
    }

    /** Returns the chat room's conversation; a room not yet entered is entered (joined) on the server. */
    public static Conversation getChatRoomConversation(long roomId) {
        // Room id 0 is rejected, as is a failed check.
        if (!CallbackHelper.checkArgs("getChatRoomConversation", null) || roomId == 0) {
            return null;
        }
        // Chat rooms are keyed by the decimal room id with an empty app key.
        ConversationImpl conversation = ConversationStore.getInstance().getConversation(ConversationType.chatroom, String.valueOf(roomId), "");
        if (conversation == null) {
            conversation = ConversationStore.getInstance().createGroupConversation(ConversationType.chatroom,
                    String.valueOf(roomId), "", null, 0L);
            // The enter action is sent only when the conversation is new, so asking again for a
            // known room does not enter it a second time.
            SyncHelper.send(new ChatRoomEnterAction(new ChatRoomInfoImpl(roomId), CallbackHelper.getServerTime(), CallbackHelper.nextId()));
        }
        return conversation;
    }

    public static List<Conversation> getConversationList() {
        // Returns a new list, so the caller can change it without touching the store's own list.
        return new ArrayList<Conversation>(ConversationStore.getInstance().getConversationList());
    }

    public static int getAllUnReadMsgCount() {
        // Counts zero when no one is logged in, without asking the store.
        return ClientIdentity.getUid() == 0 ? 0 : ConversationStore.getInstance().getAllUnreadCount();
    }

    public static boolean deleteSingleConversation(String userName, String appKey) {
        return ConversationStore.getInstance().deleteConversation(ConversationType.single, userName, appKey);
    }

    public static boolean deleteGroupConversation(long groupId) {
        // Group conversations are found by the decimal group id and an empty app key.
        return ConversationStore.getInstance().deleteConversation(ConversationType.group, String.valueOf(groupId), "");
    }

    /** The conversation with this user is on screen: its messages count as read and raise no notification. */
    public static void enterSingleConversation(String userName, String appKey) {
        ConversationImpl conversation = ConversationStore.getInstance().getConversation(userName, appKey);
        // When no conversation exists, the current key and all unread counts stay as they were.
        if (conversation != null) {
            // Target id and app key are joined with no separator, e.g. "u1" and "k1" give "u1k1".
            AppContextHolder.currentConversationKey = conversation.getTargetId() + conversation.getTargetAppKey();
            conversation.resetUnreadCount();
        }
    }

    public static void exitConversation() {
        AppContextHolder.currentConversationKey = null;
    }

    /** Sends a message created by a conversation; its send-complete callback gets the result. */
    public static void sendMessage(Message message, final MessageSendingOptions options) {
        // The cast needs a message built by this SDK's classes; any other Message implementation
        // throws ClassCastException.
        final MessageImpl message2 = (MessageImpl) message;
        if (!CallbackHelper.checkArgs("sendMessage", message2.getOnSendCompleteCallback())) {
            return;
        }
        final ConversationImpl conversation = ConversationStore.getInstance().getConversation(message2.getTargetType(),
                message2.getTargetID(), message2.getTargetAppKey());
        // A message whose conversation is missing fails at once with 871301 and is never marked
        // send_going.
        if (conversation == null) {
            CallbackHelper.dispatchResult(message2.getOnSendCompleteCallback(), 871301, "conversation not found");
            return;
        }
        message2.setSendingOptions(options);
        // The status becomes send_going and the send-complete callback is registered under the
        // message id before any send starts.
        conversation.updateMessageStatus(message2, MessageStatus.send_going);
        CallbackRegistry.register(message2.getTargetID(), message2.getTargetAppKey(), message2.getId(), message2.getId(),
                null, null, message2.getOnSendCompleteCallback());
        // Group and chat-room targets carry a numeric id that is itself the destination, so it is
        // parsed and sent directly; a non-numeric id throws NumberFormatException.
        if (message2.getTargetType() != ConversationType.single) {
            send(message2, Long.parseLong(message2.getTargetID()), options);
            return;
        }
        // Single chats need the peer's uid: a nonzero cached uid is used at once, and 0 leads to
        // fetching the profile first.
        long targetUid = UserInfoFetcher.getUserId(message2.getTargetID(), message2.getTargetAppKey());
        if (targetUid != 0) {
            send(message2, targetUid, options);
            return;
        }
        new GetUserInfoTask(message2.getTargetID(), message2.getTargetAppKey(), new GetUserInfoCallback(false) {
            @Override
            public void gotResult(int code, String desc, UserInfo user) {
                // On success the fetched uid is used; on failure the message is marked send_fail
                // and the error goes out through the conversation-level dispatch.
                if (code == 0) {
                    send(message2, user.getUserID(), options);
                } else {
                    conversation.updateMessageStatus(message2, MessageStatus.send_fail);
                    CallbackHelper.dispatchConversationResult(message2.getTargetID(), message2.getTargetAppKey(),
                            message2.getTargetType(), message2.getId(), code, desc);
                }
            }
        }, false, false, true).execute();
    }

    private static void send(MessageImpl message, long targetUid, MessageSendingOptions options) {
        // Each send takes a fresh id from nextId and the current server time.
        SyncHelper.send(new SendMessageCommand(targetUid, message.toJson(), CallbackHelper.nextId(),
                CallbackHelper.getServerTime(), options, message));
    }

    public static void getBlacklist(GetUserInfoListCallback callback) {
        new GetBlackListTask(callback, false).execute();
    }

    public static void getNoDisturblist(GetUserInfoListCallback callback) {
        new GetNoDisturbListTask(callback, false).execute();
    }

    public static void getBlockedGroupsList(RequestCallback<List<GroupInfo>> callback) {
        new GetBlockedGroupsTask(callback, false).execute();
    }
}
