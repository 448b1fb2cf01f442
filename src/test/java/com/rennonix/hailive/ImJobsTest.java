/*
 * Runs the app's IM flows under Robolectric against a local test backend and IM server. Before
 * each test, start ends any IM session left from an earlier test and initialises the SDKs again.
 * Tests drive screens by clicks and wait with TestBackend.idleUntil or settle until the SDK's
 * asynchronous callbacks have landed. Assertions read the screens' views, the IM server's session,
 * the SDK's unread counts and the per-user message database. The Events receiver collects SDK
 * events for the sync test.
 */
package com.rennonix.hailive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalderio.chat.activity.ChatActivity;
import com.rennonix.hailive.bean.live.LiveCommentData;
import com.rennonix.hailive.ui.activitys.HomeSecondActivity;
import com.rennonix.hailive.ui.activitys.MainActivity;
import com.rennonix.hailive.ui.adapters.LiveCommentAdapter;
import com.rennonix.hailive.ui.live.LiveTvCommentFragment;
import com.rennonix.hailive.ui.live.LiveTvDetailActivity;
import com.rennonix.hailive.ui.user.LoginActivity;
import com.rennonix.hailive.util.AppSettings;
import com.rennonix.hailive.util.ChatNavigator;
import com.rennonix.hailive.util.HashUtils;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.jmessage.ui.conversation.ConversationListActivity;

import com.google.protobuf.ByteString;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import backend.BackendServer;

import cn.jiguang.imserver.ImServer;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.helpers.SyncHelper;
import cn.jpush.im.android.helpers.sync.RequestFactory;
import cn.jpush.im.android.protocol.messages.MessageProtos;
import cn.jpush.im.android.task.request.BlacklistCommand;
import cn.jpush.im.android.task.request.CreateGroupRequest;
import cn.jpush.im.android.task.request.FriendRequestCommand;
import cn.jpush.im.android.task.request.GroupNameUpdateRequest;
import cn.jpush.im.android.util.CallbackHelper;
import cn.jpush.im.api.BasicCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** IM: the login at start, single chats with their list and unread badge, live chat rooms, and the SDK's syncs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ImJobsTest {

    /** Records every IM event it is sent. */
    public static class Events {
        /**
         * Guarded by its own monitor, both where events are added and where they are read.
         */
        final List<Object> seen = new ArrayList<>();

        public void onEvent(Object event) {
            synchronized (seen) {
                seen.add(event);
            }
        }

        /**
         * Returns a copy made under the lock, so events that arrive later don't change a list a
         * test is iterating.
         */
        List<Object> of(Class<?> type) {
            List<Object> found = new ArrayList<>();
            synchronized (seen) {
                for (Object event : seen) {
                    if (type.isInstance(event)) {
                        found.add(event);
                    }
                }
            }
            return found;
        }
    }

    /** The IM password that ChatNavigator gives every account. */
    private static final String PASSWORD = HashUtils.hash("123456_user_key");

    /**
     * Registered in start and unregistered in stop, so each test sees only the events of its own
     * run.
     */
    private final Events events = new Events();
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = TestBackend.start();
        TestBackend.enableClicks();
        // A session left from an earlier test is ended first. The wait lasts until the IM server
        // reports no session uid, so the next login starts from logged out.
        if (JMessageClient.getMyInfo() != null) {
            JMessageClient.logout();
            TestBackend.idleUntil(() -> ImServer.get().sessionUid() == 0);
        }
        AppSettings.saveFirstLaunch(false);
        App.initSdks();
        JMessageClient.registerEventReceiver(events);
    }

    @After
    public void stop() {
        JMessageClient.unRegisterEventReceiver(events);
        TestBackend.stop();
    }

    /** The app user signs in and the main screen starts, which logs into IM as that user. */
    private static ActivityController<MainActivity> startMain(String userId) throws Exception {
        // The user id is set before the activity is built, so MainActivity's IM login uses
        // user_release_ followed by that id, which the wait below checks.
        UserSession.setUserId(userId);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TestBackend.idleUntil(() -> JMessageClient.getMyInfo() != null
                && JMessageClient.getMyInfo().getUserName().equals("user_release_" + userId));
        return main;
    }

    /** Registers the IM account of another user of the app, as ChatNavigator does on that user's device. */
    private static void register(String userName) throws Exception {
        // Filled by the callback. The wait ends on any code, so a name already registered by an
        // earlier test also passes.
        final List<Integer> done = new ArrayList<>();
        JMessageClient.register(userName, PASSWORD, null, new BasicCallback() {
            @Override
            public void gotResult(int code, String desc) {
                done.add(code);
            }
        });
        TestBackend.idleUntil(() -> !done.isEmpty()); // 898001 when an earlier test has registered it
    }

    /**
     * False while no one is signed in, since getMyInfo is null then.
     */
    private static boolean signedInAs(String userName) {
        return JMessageClient.getMyInfo() != null && JMessageClient.getMyInfo().getUserName().equals(userName);
    }

    /** The latest start of that screen (MainActivity's update check may open UpdateActivity meanwhile). */
    private static Intent started(Class<?> screen) {
        Intent found = null;
        // Drains every start queued on the application and keeps the last one whose component is
        // the screen; starts of other screens are dropped along the way.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent().getClassName().equals(screen.getName())) {
                found = next;
            }
        }
        // Fails the test when no start of that screen was queued.
        assertNotNull(found);
        return found;
    }

    private static void type(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.im_chat_input)).setText(text);
        // The send button is clicked with whatever the input holds, so blank texts take the same
        // path as real ones.
        chat.findViewById(R.id.im_chat_send).performClick();
    }

    private static List<String> texts(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter without a recycled view, so its text is
            // read whether or not the list has been laid out.
            View row = list.getAdapter().getView(i, null, list);
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void theMainScreenRegistersANewImUserAndLogsInAnExistingOne() throws Exception {
        // The first start creates the IM account and logs in. The second start, after a logout,
        // finds the account existing and only logs in.
        ActivityController<MainActivity> main = startMain("100002");
        assertEquals("user_release_100002", JMessageClient.getMyInfo().getUserName());
        main.pause().stop().destroy();

        JMessageClient.logout();
        TestBackend.idleUntil(() -> ImServer.get().sessionUid() == 0);
        startMain("100002");
        // The server's session uid matching the SDK's own user id shows that the second login
        // really reached the IM server.
        assertEquals(JMessageClient.getMyInfo().getUserID(), ImServer.get().sessionUid());
    }

    @Test
    public void aLoginInsideTheAppSwitchesTheImAccountToTheUserAndALogoutSwitchesBack() throws Exception {
        // The recipient's IM account must exist before anything is sent to it.
        register("user_release_100005");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Before the app login, IM is signed in under the name UserSession gives for this device,
        // as the wait checks.
        String device = UserSession.getDeviceOrUserId(main);
        TestBackend.idleUntil(() -> signedInAs(device));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_phone)).setText("13912340007");
        ((CheckBox) ((ViewGroup) login.findViewById(R.id.xieYiYinsiView)).getChildAt(0)).setChecked(true);
        login.findViewById(R.id.btn_get_yzm).performClick();
        // The code group appears once the code request is answered. The code is then read from the
        // backend and typed in, and the login completes with no further click.
        TestBackend.idleUntil(() -> login.findViewById(R.id.group_yzm).isShown());
        ((EditText) login.findViewById(R.id.edt_yzm)).setText(server.codeFor("13912340007"));
        TestBackend.idleUntil(UserSession::isLoggedIn);
        String user = "user_release_" + UserSession.getUserId();
        // Logging into the app switches IM from the device's account to user_release_ plus the new
        // user id.
        TestBackend.idleUntil(() -> signedInAs(user));

        // Opens a chat with app user 100005 as the logged-in user.
        ChatNavigator.openChat(main, "100005", "", UserSession.getUserId());
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, started(ChatActivity.class)).setup();
        // A blank message is typed first. The recipient's unread count of 2 below shows that only
        // the two real messages arrived.
        type(chat.get(), " ");
        type(chat.get(), "你好");
        type(chat.get(), "在吗");
        TestBackend.settle();
        chat.pause().stop().destroy();

        HomeSecondActivity settings = Robolectric.buildActivity(HomeSecondActivity.class, new Intent()
                .putExtra("type", 17).putExtra("title", "设置")).setup().get();
        // The logout asks for confirmation in an AlertDialog, whose positive button is clicked. IM
        // then switches back to the device's account.
        settings.findViewById(R.id.rl_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.idleUntil(() -> signedInAs(device));
        assertEquals(JMessageClient.getMyInfo().getUserID(), ImServer.get().sessionUid());

        // the user written to, not connected meanwhile, logs in on the app: the two messages are in its list
        MainActivity other = startMain("100005").get();
        ((RadioGroup) other.findViewById(R.id.rg_main)).getChildAt(4).performClick();
        // Tab 4 of rg_main is clicked and settled before the third row of the mine list, the
        // messages entry, is clicked.
        TestBackend.settle();
        ((RecyclerView) other.findViewById(R.id.rv_mine)).getChildAt(2).performClick();
        ListView conversations = Robolectric.buildActivity(ConversationListActivity.class,
                started(ConversationListActivity.class)).setup().get().findViewById(R.id.im_conversation_list);
        // One conversation, whose latest text is the last message sent and whose unread count of 2
        // covers the two messages sent while this user was away.
        assertEquals("[在吗]", texts(conversations, R.id.im_conversation_latest).toString());
        assertEquals("[2]", texts(conversations, R.id.im_conversation_unread).toString());
    }

    @Test
    public void chatsFromAPersonalPageAndCustomerServiceAreListedStoredAndCountedUnread() throws Exception {
        // Both the peer and the customer service account, user_release_1, need IM accounts before
        // messages are exchanged.
        register("user_release_100002");
        register("user_release_1");
        Activity shop = Robolectric.buildActivity(Activity.class).setup().get();
        // Opened before any app login, customer service sends the user to LoginActivity instead of
        // a chat.
        ChatNavigator.openCustomerService(shop);
        started(LoginActivity.class);
        MainActivity main = startMain("100008").get();
        ((RadioGroup) main.findViewById(R.id.rg_main)).getChildAt(4).performClick();
        TestBackend.settle();
        // The third row of the mine list is the messages entry; its badge stays hidden while
        // nothing is unread.
        View myMessages = ((RecyclerView) main.findViewById(R.id.rv_mine)).getChildAt(2);
        assertEquals("我的消息", ((TextView) myMessages.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.GONE, myMessages.findViewById(R.id.tv_badge).getVisibility());

        // Type 15 with user_id 100002 opens that user's personal page, whose chat button opens a
        // chat with user_release_100002.
        HomeSecondActivity personal = Robolectric.buildActivity(HomeSecondActivity.class, new Intent()
                .putExtra("type", 15).putExtra("title", "个人主页").putExtra("user_id", "100002")).setup().get();
        TestBackend.settle();
        personal.findViewById(R.id.tv_chat).performClick();
        Intent open = started(ChatActivity.class);
        assertEquals("user_release_100002", open.getStringExtra("targetId"));
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, open).setup();
        ListView messages = chat.get().findViewById(R.id.im_chat_messages);
        // Two spaces are refused: the message list holds only the two real messages, both before
        // and after the sends settle.
        type(chat.get(), "  ");
        type(chat.get(), "你好");
        type(chat.get(), "在吗");
        assertEquals(2, messages.getAdapter().getCount());
        TestBackend.settle();
        assertEquals(2, messages.getAdapter().getCount());
        // The IM server sends as the peer with its password. A zero result means the message was
        // accepted, and the open chat then shows it as the third message.
        assertEquals(0, ImServer.get().send("user_release_100002", PASSWORD, "user_release_100008", "你好呀"));
        TestBackend.idleUntil(() -> messages.getAdapter().getCount() == 3);
        assertEquals("[你好, 在吗, 你好呀]", texts(messages, R.id.im_message_text).toString());
        // Messages arriving into the open chat don't count as unread.
        assertEquals(0, JMessageClient.getAllUnReadMsgCount());
        chat.pause().stop().destroy();

        // Now that the user is logged in, customer service opens a chat with user_release_1 rather
        // than the login screen.
        ChatNavigator.openCustomerService(main);
        Intent service = started(ChatActivity.class);
        assertEquals("user_release_1", service.getStringExtra("targetId"));
        ActivityController<ChatActivity> serviceChat = Robolectric.buildActivity(ChatActivity.class, service).setup();
        type(serviceChat.get(), "退款");
        type(serviceChat.get(), "订单问题");
        serviceChat.pause().stop().destroy();
        // Both replies arrive with the chat closed, so both count as unread.
        ImServer.get().send("user_release_1", PASSWORD, "user_release_100008", "请提供订单号");
        ImServer.get().send("user_release_1", PASSWORD, "user_release_100008", "已为您处理");
        TestBackend.idleUntil(() -> JMessageClient.getAllUnReadMsgCount() == 2);
        // The badge on the messages row follows the SDK count. Waiting on its text gives it time
        // to update asynchronously.
        TestBackend.idleUntil(() -> "2".equals(((TextView) myMessages.findViewById(R.id.tv_badge)).getText().toString()));
        myMessages.performClick();
        Intent listIntent = started(ConversationListActivity.class);
        ConversationListActivity list = Robolectric.buildActivity(ConversationListActivity.class, listIntent).setup().get();
        ListView conversations = list.findViewById(R.id.im_conversation_list);
        // The conversation with the newest message comes first. That is the service chat with its
        // 2 unread, then the personal chat, which was read while open.
        assertEquals("[已为您处理, 你好呀]", texts(conversations, R.id.im_conversation_latest).toString());
        assertEquals("[2, 0]", texts(conversations, R.id.im_conversation_unread).toString());

        // Row 1 is the personal chat; reopening it loads its three messages back.
        conversations.performItemClick(conversations.getAdapter().getView(1, null, conversations), 1, 1);
        ActivityController<ChatActivity> again = Robolectric.buildActivity(ChatActivity.class,
                started(ChatActivity.class)).setup();
        assertEquals(3, ((ListView) again.get().findViewById(R.id.im_chat_messages)).getAdapter().getCount());
        // The SDK keeps messages in a database whose name is built from the signed-in user's IM
        // id.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
                .getDatabasePath("jmessage_" + JMessageClient.getMyInfo().getUserID() + ".db").getPath(), null, 0);
        Cursor stored = db.rawQuery("SELECT json FROM messages", null);
        // 7 rows: the 3 messages of the personal chat, plus the 2 sent to and the 2 received from
        // customer service.
        assertEquals(7, stored.getCount());
        stored.close();
        db.close();
    }

    @Test
    public void theMineTabShowsTheUnreadCountFromItsFirstOpen() throws Exception {
        register("user_release_1");
        MainActivity main = startMain("100007").get();
        // Both messages arrive before the mine tab has ever been shown.
        ImServer.get().send("user_release_1", PASSWORD, "user_release_100007", "您好");
        ImServer.get().send("user_release_1", PASSWORD, "user_release_100007", "订单已发货");
        TestBackend.idleUntil(() -> JMessageClient.getAllUnReadMsgCount() == 2);

        ((RadioGroup) main.findViewById(R.id.rg_main)).getChildAt(4).performClick();
        TestBackend.settle();
        TextView badge = ((RecyclerView) main.findViewById(R.id.rv_mine)).getChildAt(2).findViewById(R.id.tv_badge);
        // The badge shows the count on the tab's first open, without waiting for a new message.
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());
    }

    @Test
    public void aMessageToAUserWithoutAnImAccountShowsTheFailure() throws Exception {
        MainActivity main = startMain("100006").get();
        // User 100009 has no IM account, so each send to it fails.
        ChatNavigator.openChat(main, "100009", "", UserSession.getUserId());
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, started(ChatActivity.class)).setup();
        type(chat.get(), "你好");
        type(chat.get(), "在吗");
        // Waits for the failure toast, then settles so that the second send finishes as well.
        TestBackend.idleUntil(() -> ShadowToast.showedToast("发送失败"));
        TestBackend.settle();
        // Every row's sender line carries the failure suffix, and there are exactly two rows.
        for (String sender : texts(chat.get().findViewById(R.id.im_chat_messages), R.id.im_message_sender)) {
            assertTrue(sender, sender.endsWith(" · 发送失败"));
        }
        assertEquals(2, texts(chat.get().findViewById(R.id.im_chat_messages), R.id.im_message_sender).size());
    }

    @Test
    public void aViewersOwnCommentAndFollowInALiveRoomShowOnceThoughTheRoomGetsThem() throws Exception {
        // The viewer is user 100001, and the room is opened for live 701.
        startMain("100001");
        LiveTvDetailActivity room = Robolectric.buildActivity(LiveTvDetailActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), LiveTvDetailActivity.class).putExtra("id", "701")).setup().get();
        TestBackend.settle();
        room.findViewById(R.id.tv_hint).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        // A blank comment is sent first, then a real one; only the real one appears in the list
        // below.
        for (String text : new String[] {" ", "夜景真美"}) {
            ((EditText) input.findViewById(R.id.et_input_message)).setText(text);
            input.findViewById(R.id.tv_input_send).performClick();
        }
        TestBackend.settle();
        room.findViewById(R.id.followView).performClick(); // said in the room through the IM SDK
        TestBackend.settle();

        // Collects user 100001's comments from the adapter of every comment fragment. Each of them
        // must appear once, even though the room delivers it back.
        List<String> mine = new ArrayList<>();
        for (Fragment fragment : room.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LiveTvCommentFragment) {
                RecyclerView list = fragment.getView().findViewById(R.id.mRecyclerView);
                for (LiveCommentData comment : ((LiveCommentAdapter) list.getAdapter()).getData()) {
                    if ("100001".equals(comment.getUser_id())) {
                        mine.add(comment.getMsg());
                    }
                }
            }
        }
        // The comment and the follow notice each appear once, in order, and the blank comment not
        // at all.
        assertEquals("[夜景真美, 关注了主播]", mine.toString());
    }

    @Test
    public void theServersPushesRunTheGroupContactAndBlacklistSyncs() throws Exception {
        // After an ordinary login as 100004, the test sends the SDK's request objects directly
        // through SyncHelper.
        startMain("100004");
        final List<Object> results = new ArrayList<>();
        CreateGroupRequest create = new CreateGroupRequest("friends", "desc", 1, 200, "", CallbackHelper.nextId(),
                CallbackHelper.getServerTime());
        // The varargs gotResult records the first result, the new group's id, on success, and the
        // code otherwise. The two-argument form does nothing.
        create.setCallback(new BasicCallback(false) {
            @Override
            public void gotResult(int code, String desc) {
            }

            @Override
            public void gotResult(int code, String desc, Object... result) {
                results.add(code == 0 ? result[0] : code);
            }
        });
        SyncHelper.send(create);
        TestBackend.idleUntil(() -> results.size() == 1);
        // The cast fails if creation failed, since results then holds an Integer code.
        long group = (Long) results.get(0);
        // The rename is expected back as the single MessageEvent: an event notification whose
        // target is the group's id.
        SyncHelper.send(new GroupNameUpdateRequest(group, "海边群", CallbackHelper.nextId(), CallbackHelper.getServerTime()));
        final List<UserInfo> peers = new ArrayList<>();
        // The peer's user id is looked up for the friend and blacklist commands below.
        JMessageClient.getUserInfo("user_release_100001", new GetUserInfoCallback() {
            @Override
            public void gotResult(int code, String desc, UserInfo user) {
                peers.add(user);
            }
        });
        TestBackend.idleUntil(() -> peers.size() == 1 && events.of(MessageEvent.class).size() == 1);
        Message notice = ((MessageEvent) events.of(MessageEvent.class).get(0)).getMessage();
        assertEquals(ContentType.eventNotification, notice.getContentType());
        assertEquals(String.valueOf(group), notice.getTargetID());
        // The group's conversation heads the conversation list.
        assertEquals(ConversationType.group, JMessageClient.getConversationList().get(0).getType());

        long peer = peers.get(0).getUserID();
        final List<Integer> codes = new ArrayList<>();
        // One recorder serves every later command, so the size of codes counts each finished
        // request.
        BasicCallback record = new BasicCallback(false) {
            @Override
            public void gotResult(int code, String desc) {
                codes.add(code);
            }
        };
        FriendRequestCommand friend = new FriendRequestCommand(peer, CallbackHelper.nextId(), 1);
        BlacklistCommand block = new BlacklistCommand(peer, CallbackHelper.nextId(), 1);
        friend.setCallback(record);
        block.setCallback(record);
        SyncHelper.send(friend);
        SyncHelper.send(block);
        // The blacklist is queried again on every poll. results grows past its group id only once
        // a reply lists exactly the peer.
        TestBackend.idleUntil(() -> {
            JMessageClient.getBlacklist(new GetUserInfoListCallback() {
                @Override
                public void gotResult(int code, String desc, List<UserInfo> users) {
                    if (users.size() == 1 && users.get(0).getUserID() == peer) {
                        results.add(users.get(0));
                    }
                }
            });
            return results.size() > 1 && codes.size() == 2;
        });
        // Both the friend request and the blacklist command succeed.
        assertEquals(Arrays.asList(0, 0), codes);

        // A refused member change reaches its callback; a batch of read counts or receipts for two
        // targets, or of contact changes to users and groups, finishes once.
        SyncHelper.addGroupKeepers(group + 1, Collections.singletonList(peer), CallbackHelper.nextId(), record);
        TestBackend.idleUntil(() -> codes.size() == 3);
        // group + 1 was never created, so the member change is refused and its callback gets
        // 899002.
        assertEquals(899002, (int) codes.get(2));
        for (long kind : new long[] {200, 201}) {
            List<MessageProtos.GroupEvent> reads = new ArrayList<>();
            // Each batch holds one event per target: the created group and the id after it.
            for (long target : new long[] {group, group + 1}) {
                reads.add(MessageProtos.GroupEvent.newBuilder().setGid(kind).setFromUid(peer)
                        .setContent(ByteString.copyFromUtf8("{\"target\":" + target + ",\"type\":4}")).build());
            }
            RequestFactory.create(8, 0).execute2(null, reads, 8, false, record); // the read-state sync, as a push starts it
        }
        List<MessageProtos.GroupEvent> contacts = Arrays.asList(
                MessageProtos.GroupEvent.newBuilder().setEventType(100).setExtra(2).setFromUid(peer).addAllToUidList(Collections.singletonList(peer)).setCtime(1).build(),
                MessageProtos.GroupEvent.newBuilder().setEventType(103).setExtra(2).setFromUid(peer).addAllToUidList(Collections.singletonList(group)).setCtime(2).build());
        // Two contact events in one batch, one naming a user and one naming the group.
        RequestFactory.create(7, 0).execute2(null, contacts, 7, false, record);
        TestBackend.settle();
        // 6 codes: the two commands, the refused member change, one for each of the two read
        // batches and one for the contact batch. So each batch finishes once, however many targets
        // it holds.
        assertEquals(6, codes.size());
    }
}
