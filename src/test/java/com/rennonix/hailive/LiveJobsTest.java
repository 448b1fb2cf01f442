package com.rennonix.hailive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.rennonix.hailive.bean.DataInfo;
import com.rennonix.hailive.ui.activitys.MainActivity;
import com.rennonix.hailive.ui.activitys.SplashActivity;
import com.rennonix.hailive.ui.live.LivePhoneDetailActivity;
import com.rennonix.hailive.ui.live.LiveTvDetailActivity;
import com.rennonix.hailive.ui.live.MainLiveFragment;
import com.rennonix.hailive.ui.live.PushLiveActivity;
import com.rennonix.hailive.ui.live.PushReadyActivity;
import com.rennonix.hailive.ui.web.WebActivity;
import com.rennonix.hailive.util.AppSettings;
import com.rennonix.hailive.util.ChatNavigator;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.imagevideoselect.entry.Image;

import backend.BackendServer;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.options.MessageSendingOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The live tab, watching a live (comments, the chat room, gifts) and going live as an anchor. */
@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest {

    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = TestBackend.start();
        AppSettings.saveFirstLaunch(false);
        App.initSdks();
    }

    @After
    public void stopServer() {
        TestBackend.stop();
    }

    private void logIn(String userId) throws Exception {
        UserSession.setUserId(userId);
        UserSession.setNickName(((JSONObject) server.stored("users", userId)).getString("name"));
        ChatNavigator.initJMessage(RuntimeEnvironment.getApplication());
        TestBackend.idleUntil(() -> JMessageClient.getMyInfo() != null);
    }

    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    @Test
    public void liveTabListsUpcomingAndLiveAndAnItemOpensItsRoom() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        TestBackend.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        MainActivity main = StartTest.openMain(shadowOf(splash.get()).getNextStartedActivity()).get();
        ((RadioGroup) main.findViewById(R.id.rg_main)).getChildAt(2).performClick();
        TestBackend.settle();

        MainLiveFragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainLiveFragment) {
                tab = (MainLiveFragment) f;
            }
        }
        View view = tab.getView();
        assertTrue(shows(view, "明日渔港开海直播"));
        assertTrue(shows(view, "海港夜景直播"));
        RecyclerView list = view.findViewById(R.id.mRecyclerView);
        list.getChildAt(1).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveTvDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("701", opened.getStringExtra("id"));
        list.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(view, "音乐节直播回放"));
    }

    private ActivityController<LiveTvDetailActivity> openRoom(String liveId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveTvDetailActivity.class).putExtra("id", liveId);
        ActivityController<LiveTvDetailActivity> room = Robolectric.buildActivity(LiveTvDetailActivity.class, intent).setup();
        TestBackend.settle();
        return room;
    }

    @Test
    public void viewerSeesTheRoomCommentsChatsAndSendsAGift() throws Exception {
        logIn("100001");
        LiveTvDetailActivity room = openRoom("701").get();

        assertTrue(shows(root(room), "城市观察"));
        assertTrue(shows(root(room), "欢迎来到直播间"));
        assertTrue(server.requests().contains("api.php/Live/room_notify"));

        room.findViewById(R.id.tv_hint).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input_message)).setText("夜景真美");
        input.findViewById(R.id.tv_input_send).performClick();
        TestBackend.settle();
        assertTrue(shows(root(room), "夜景真美"));
        JSONObject stored = ((JSONObject) server.stored("lists", "api.php/Live/get_live_comment")).getJSONArray("items").getJSONObject(0);
        assertEquals("夜景真美", stored.getString("content"));
        assertEquals("100001", stored.getString("user_id"));

        Map<String, String> other = new HashMap<>();
        other.put("type", "comment_live");
        other.put("user_id", "100002");
        other.put("user_name", "城市观察");
        other.put("msg", "谢谢收看");
        sendToRoom(7001, other);
        TestBackend.idleUntil(() -> shows(root(room), "谢谢收看"));

        room.findViewById(R.id.btn_like).performClick();
        TestBackend.settle();
        Dialog gifts = ShadowDialog.getLatestDialog();
        assertEquals("剩余珍珠：100", ((TextView) gifts.findViewById(R.id.text_gifttab)).getText().toString());
        gifts.findViewById(R.id.button_giftgive).performClick();
        TestBackend.settle();
        assertEquals(99, ((JSONObject) server.stored("users", "100001")).getIntValue("balance"));
        assertEquals("剩余珍珠：99", ((TextView) gifts.findViewById(R.id.text_gifttab)).getText().toString());
    }

    /** A chat-room message as the backend or another viewer puts it into the room. */
    private static void sendToRoom(long roomId, Map<String, String> extras) {
        TextContent content = new TextContent(extras.get("type"));
        content.setExtras(extras);
        Message message = JMessageClient.getChatRoomConversation(roomId).createSendMessage(content);
        JMessageClient.sendMessage(message, new MessageSendingOptions());
    }

    @Test
    public void phoneViewerLikesTheLiveAndSeesTheEndCardWhenTheRoomSaysItEnded() throws Exception {
        logIn("100001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivePhoneDetailActivity.class).putExtra("id", "703");
        LivePhoneDetailActivity room = Robolectric.buildActivity(LivePhoneDetailActivity.class, intent).setup().get();
        TestBackend.settle();
        TextView likes = room.findViewById(R.id.tv_like);
        assertEquals("7", likes.getText().toString());
        assertEquals("42 人观看", ((TextView) room.findViewById(R.id.tv_look_num)).getText().toString());

        likes.performClick();
        TestBackend.settle();
        assertEquals("8", likes.getText().toString());
        JSONObject like = ((JSONObject) server.stored("lists", "likes")).getJSONArray("items").getJSONObject(0);
        assertEquals("703", like.getString("id"));
        assertEquals("100001", like.getString("user_id"));

        Map<String, String> end = new HashMap<>();
        end.put("type", "live_end");
        sendToRoom(7003, end);
        TestBackend.idleUntil(() -> room.findViewById(R.id.end_root).getVisibility() == View.VISIBLE);
        TestBackend.settle();
        assertEquals("42人看过", ((TextView) room.findViewById(R.id.tv_end_info)).getText().toString());
    }

    /** Taps the dialog's entry that shows the text. */
    private static void tapEntry(Dialog dialog, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        View entry = find(dialog.getWindow().getDecorView(), text);
        while (!entry.hasOnClickListeners()) {
            entry = (View) entry.getParent();
        }
        entry.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private JSONObject user(String id) {
        return (JSONObject) server.stored("users", id);
    }

    @Test
    public void viewerFollowsTheAnchorAndCollectsTheLiveInTheTvAndThePhoneRoom() throws Exception {
        logIn("100001");
        LiveTvDetailActivity tv = openRoom("701").get();
        tv.findViewById(R.id.followView).performClick();
        TestBackend.idleUntil(() -> shows(root(tv), "关注了主播"));
        assertEquals("[\"100002\"]", user("100001").getJSONArray("follows").toJSONString());
        assertEquals("10", user("100002").getString("count_fans"));
        tv.findViewById(R.id.iv_menu).performClick();
        tapEntry(ShadowDialog.getLatestDialog(), "收藏");
        TestBackend.settle();
        assertEquals("701", user("100001").getJSONArray("collects").getJSONObject(0).getString("id"));
        tv.findViewById(R.id.followView).performClick();
        TestBackend.settle();
        assertTrue(user("100001").getJSONArray("follows").isEmpty());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivePhoneDetailActivity.class).putExtra("id", "703");
        LivePhoneDetailActivity phone = Robolectric.buildActivity(LivePhoneDetailActivity.class, intent).setup().get();
        TestBackend.settle();
        assertFalse(shows(root(phone), "关注了主播"));
        phone.findViewById(R.id.iv_follow).performClick();
        TestBackend.idleUntil(() -> shows(root(phone), "关注了主播"));
        assertEquals("[\"100002\"]", user("100001").getJSONArray("follows").toJSONString());
        phone.findViewById(R.id.imv_share_top).performClick();
        tapEntry(ShadowDialog.getLatestDialog(), "收藏");
        TestBackend.settle();
        assertEquals("703", user("100001").getJSONArray("collects").getJSONObject(0).getString("id"));
        assertEquals("701", user("100001").getJSONArray("collects").getJSONObject(1).getString("id"));
        phone.findViewById(R.id.imv_share_top).performClick();
        tapEntry(ShadowDialog.getLatestDialog(), "取消收藏");
        TestBackend.settle();
        assertEquals("701", user("100001").getJSONArray("collects").getJSONObject(0).getString("id"));
    }

    @Test
    public void aGiftTheBalanceCannotCoverOpensTheTopUpInsteadOfSending() throws Exception {
        logIn("100002");
        LiveTvDetailActivity room = openRoom("701").get();

        room.findViewById(R.id.btn_like).performClick();
        TestBackend.settle();
        Dialog gifts = ShadowDialog.getLatestDialog();
        assertEquals("充值", ((TextView) gifts.findViewById(R.id.button_giftgive)).getText().toString());
        gifts.findViewById(R.id.button_giftgive).performClick();
        TestBackend.settle();

        assertEquals("金币不足，请充值", ShadowToast.getTextOfLatestToast());
        assertEquals(WebActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        assertFalse(server.requests().contains("api.php/User/send_gift"));
    }

    @Test
    public void anchorCreatesALiveStreamsAndEndsIt() throws Exception {
        logIn("100001");
        ActivityController<PushReadyActivity> readyController = Robolectric.buildActivity(PushReadyActivity.class).setup();
        PushReadyActivity ready = readyController.get();
        TestBackend.settle();

        ready.findViewById(R.id.iv_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_video).performClick();
        Intent pick = shadowOf(ready).getNextStartedActivityForResult().intent;
        File cover = new File(ready.getCacheDir(), "cover.jpg");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(50, 28, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        DataInfo.SELECTIMAGES.clear();
        DataInfo.SELECTIMAGES.add(new Image(cover.getPath(), 0, "cover.jpg", 0));
        shadowOf(ready).receiveResult(pick, Activity.RESULT_OK, new Intent());
        Intent crop = shadowOf(ready).getNextStartedActivityForResult().intent;
        shadowOf(ready).receiveResult(crop, Activity.RESULT_OK, new Intent());
        ((EditText) ready.findViewById(R.id.et_title)).setText("渔港日落");
        shadowOf(Looper.getMainLooper()).idle();
        ready.findViewById(R.id.btn_live).performClick();
        TestBackend.settle();

        Intent push = shadowOf(ready).getNextStartedActivity();
        assertEquals(PushLiveActivity.class.getName(), push.getComponent().getClassName());
        String liveId = push.getStringExtra("id");
        JSONObject live = ((JSONObject) server.stored("objects", "api.php/Live/live")).getJSONObject("items").getJSONObject(liveId);
        assertEquals("渔港日落", live.getString("title"));
        assertTrue(live.getString("img").startsWith("http://127.0.0.1/qiniu/"));

        ActivityController<PushLiveActivity> pushController = Robolectric.buildActivity(PushLiveActivity.class, push).setup();
        PushLiveActivity anchor = pushController.get();
        TestBackend.idleUntil(() -> ((TextView) anchor.findViewById(R.id.tv_name)).getText().toString().matches("\\d\\d:\\d\\d.*"));

        anchor.findViewById(R.id.imv_back).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.settle();

        assertEquals("2", live.getString("status"));
        assertEquals("直播已结束", ((TextView) anchor.findViewById(R.id.tv_live_end)).getText().toString());
        assertEquals(View.VISIBLE, anchor.findViewById(R.id.ll_live_end).getVisibility());
        assertTrue(server.requests().contains("api.php/Live/get_live_end_detail_by_anchor"));
    }
}
