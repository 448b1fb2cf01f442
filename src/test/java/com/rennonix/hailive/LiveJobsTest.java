/*
 * Robolectric tests drive the live screens against a local BackendServer, which TestBackend starts
 * before each test and stops after it. Each test logs a stored user in, or none, and opens screens
 * with Robolectric. It taps views, then calls TestBackend.settle or idleUntil before it asserts on
 * the visible text and on what the server stored or was asked for. Another phone is simulated by
 * posting forms straight to the server with fromPhone, and the open screens must pick up the
 * effect. The helpers shows, fragment, root and tapEntry find text, fragments and dialog entries.
 */
package com.rennonix.hailive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.rennonix.hailive.TestBackend.enableClicks;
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rennonix.hailive.bean.DataInfo;
import com.rennonix.hailive.bean.UserBean;
import com.rennonix.hailive.bean.live.LiveCommentData;
import com.rennonix.hailive.ui.activitys.MainActivity;
import com.rennonix.hailive.ui.activitys.SplashActivity;
import com.rennonix.hailive.ui.adapters.LiveRoomAdapter;
import com.rennonix.hailive.ui.live.LivePhoneDetailActivity;
import com.rennonix.hailive.ui.live.LiveTvDetailActivity;
import com.rennonix.hailive.ui.live.LiveTvGoodsFragment;
import com.rennonix.hailive.ui.live.LiveTvRoomFragment;
import com.rennonix.hailive.ui.live.MainLiveFragment;
import com.rennonix.hailive.ui.live.PushLiveActivity;
import com.rennonix.hailive.ui.live.PushReadyActivity;
import com.rennonix.hailive.ui.user.LoginActivity;
import com.rennonix.hailive.ui.web.WebActivity;
import com.rennonix.hailive.util.AppSettings;
import com.rennonix.hailive.util.CacheStore;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.widget.videoplayer.LiveTvLewisPlayer;
import com.rennonix.imagevideoselect.entry.Image;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import backend.BackendServer;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.database.ConversationStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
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

    /**
     * Replaced in each startServer. Tests read its stores with stored(kind, key), its requests()
     * and its host().
     */
    private BackendServer server;

    /**
     * Runs before each test in this order: start the backend, empty the CacheStore, enable clicks
     * and save the first-launch flag as false. App.initSdks runs last.
     */
    @Before
    public void startServer() throws Exception {
        server = TestBackend.start();
        CacheStore.getInstance().clear();
        enableClicks();
        AppSettings.saveFirstLaunch(false);
        App.initSdks();
    }

    /**
     * JUnit runs this after every test, including one that failed, so no backend outlives its
     * test.
     */
    @After
    public void stopServer() {
        TestBackend.stop();
    }

    /**
     * The user must exist in the server's "users" store. If not, stored returns null and getString
     * throws a NullPointerException. The nick name is copied from that record's "name" before the
     * IM login.
     */
    private void logIn(String userId) throws Exception {
        UserSession.setUserId(userId);
        UserSession.setNickName(((JSONObject) server.stored("users", userId)).getString("name"));
        TestBackend.imLogIn();
    }

    /**
     * Searches depth-first from the given view. A view that is not VISIBLE ends the search for its
     * whole subtree, so text inside a GONE or INVISIBLE group is never found. Ancestors above the
     * starting view are not checked. The match is a substring test: searching "70" succeeds on a
     * TextView that reads "701". Buttons and EditTexts match too, since they extend TextView.
     */
    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            // Only children the group holds count. For a RecyclerView these are the laid-out rows,
            // so callers scroll and idle before searching for rows further down.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Starts the program (splash, then main) and taps the live tab. */
    private static MainActivity openLiveTab() throws Exception {
        // setup() takes the splash through create, start and resume, and the backend work it
        // starts is then settled.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        TestBackend.settle();
        // Advances the paused main looper four seconds of virtual time. Work posted with a delay
        // of up to four seconds therefore runs before the next started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The intent the splash started is handed to StartTest.openMain. The next line taps child
        // index 2, the third button, of rg_main to select the live tab.
        MainActivity main = StartTest.openMain(shadowOf(splash.get()).getNextStartedActivity()).get();
        ((RadioGroup) main.findViewById(R.id.rg_main)).getChildAt(2).performClick();
        TestBackend.settle();
        return main;
    }

    /**
     * The decor view covers the whole window, so shows searches every view of the activity.
     */
    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * The live tab must list both titles. Tapping the list's second attached row must open
     * LiveTvDetailActivity with id "701". After scrolling, the replay title must also appear.
     */
    @Test
    public void liveTabListsUpcomingAndLiveAndAnItemOpensItsRoom() throws Exception {
        MainActivity main = openLiveTab();

        // Keeps the last matching fragment. If none is found, tab stays null and getView throws.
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
        // getChildAt counts attached child views, not adapter positions; before any scroll the two
        // coincide here.
        list.getChildAt(1).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveTvDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("701", opened.getStringExtra("id"));
        list.scrollToPosition(2);
        // scrollToPosition only requests a layout, which runs when the looper is idled, so the row
        // at position 2 exists only after this line.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(view, "音乐节直播回放"));
    }

    /**
     * No user is logged in here. Live 700 shows its replay status, its comments and an empty intro
     * tab, and its player reaches the playing state. Tapping tv_hint sends the viewer to
     * LoginActivity.
     */
    @Test
    public void theEndedLiveOfTheLiveTabOpensItsReplay() throws Exception {
        LiveTvDetailActivity room = openRoom("700").get();

        LiveTvLewisPlayer player = room.findViewById(R.id.lewis_player);
        assertEquals("回放", ((TextView) player.findViewById(R.id.tv_show_living_status)).getText().toString());
        assertTrue(shows(root(room), "海边的记者"));
        assertTrue(shows(root(room), "音乐节太燃了"));
        assertTrue(shows(root(room), "感谢大家来看"));
        assertTrue(shows(fragment(room, LiveTvRoomFragment.class).getView(), "暂无内容"));
        player.getStartButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_PLAYING, player.getCurrentState());

        room.findViewById(R.id.tv_hint).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Finds live 700 on the live tab, then opens its room from the same intent twice. As user
     * 100002 the menu offers no delete entry. As owner 100001 deleting succeeds, the room
     * finishes, and the live disappears from both the live store and the tab's list.
     */
    @Test
    public void anOwnerDeletesTheirReplayAndTheLiveTabDropsIt() throws Exception {
        MainActivity main = openLiveTab();
        View tab = fragment(main, MainLiveFragment.class).getView();
        RecyclerView list = tab.findViewById(R.id.mRecyclerView);
        list.scrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idle();
        // Clicks every attached row that shows the title; rows not yet laid out are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), "音乐节直播回放")) {
                list.getChildAt(i).performClick();
            }
        }
        Intent replay = shadowOf(main).getNextStartedActivity();
        assertEquals("700", replay.getStringExtra("id"));

        logIn("100002");
        LiveTvDetailActivity other = Robolectric.buildActivity(LiveTvDetailActivity.class, replay).setup().get();
        TestBackend.settle();
        other.findViewById(R.id.iv_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog is the menu that iv_menu opened just before.
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "举报"));
        assertFalse(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除"));

        logIn("100001");
        LiveTvDetailActivity mine = Robolectric.buildActivity(LiveTvDetailActivity.class, replay).setup().get();
        TestBackend.settle();
        mine.findViewById(R.id.iv_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The owner's menu lists its entries in this RecyclerView. Each attached entry showing the
        // delete text is tapped.
        RecyclerView items = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_recycler);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (shows(items.getChildAt(i), "删除")) {
                items.getChildAt(i).performClick();
            }
        }
        TestBackend.settle();

        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(mine.isFinishing());
        // Lives are kept in the "objects" store under this path, in an "items" object keyed by
        // live id.
        assertFalse(((JSONObject) server.stored("objects", "api.php/Live/live")).getJSONObject("items").containsKey("700"));
        // Serialising the whole list store lets contains find a title anywhere in it.
        String lives = JSON.toJSONString(server.stored("lists", "lives/1/get_living_and_lived"));
        assertTrue(lives.contains("渔港好物直播"));
        assertFalse(lives.contains("音乐节直播回放"));
    }

    /** The fragment of that class that the activity shows. */
    private static <T extends Fragment> T fragment(androidx.fragment.app.FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * The room reads the live id from the "id" extra. The controller is returned so a caller can
     * get() the activity or drive its lifecycle further.
     */
    private ActivityController<LiveTvDetailActivity> openRoom(String liveId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveTvDetailActivity.class).putExtra("id", liveId);
        ActivityController<LiveTvDetailActivity> room = Robolectric.buildActivity(LiveTvDetailActivity.class, intent).setup();
        TestBackend.settle();
        return room;
    }

    /**
     * User 100001 sees live 701's room and its welcome text, and the room calls room_notify. They
     * send a comment, receive one sent from another phone, and send a gift.
     */
    @Test
    public void viewerSeesTheRoomCommentsChatsAndSendsAGift() throws Exception {
        logIn("100001");
        LiveTvDetailActivity room = openRoom("701").get();

        assertTrue(shows(root(room), "城市观察"));
        assertTrue(shows(root(room), "欢迎来到直播间"));
        // requests() is compared with the exact path, with no leading slash.
        assertTrue(server.requests().contains("api.php/Live/room_notify"));

        // tv_hint opens the input dialog. The text is set directly and sent, and the comment must
        // appear in the room and in the server's comment list.
        room.findViewById(R.id.tv_hint).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input_message)).setText("夜景真美");
        input.findViewById(R.id.tv_input_send).performClick();
        TestBackend.settle();
        assertTrue(shows(root(room), "夜景真美"));
        JSONObject stored = ((JSONObject) server.stored("lists", "api.php/Live/get_live_comment")).getJSONArray("items").getJSONObject(0);
        assertEquals("夜景真美", stored.getString("content"));
        assertEquals("100001", stored.getString("user_id"));

        // Posted by user 100002 straight to the server. idleUntil waits until the room shows it
        // without any tap here.
        fromPhone("api.php/Live/do_live_comment", "user_id", "100002", "id", "701", "content", "谢谢收看");
        TestBackend.idleUntil(() -> shows(root(room), "谢谢收看"));

        // btn_like opens the gift dialog. Sending with no other tap costs 1, so the balance goes
        // from 100 to 99 both on the server and in the dialog's label.
        room.findViewById(R.id.btn_like).performClick();
        TestBackend.settle();
        Dialog gifts = ShadowDialog.getLatestDialog();
        assertEquals("剩余珍珠：100", ((TextView) gifts.findViewById(R.id.text_gifttab)).getText().toString());
        gifts.findViewById(R.id.button_giftgive).performClick();
        TestBackend.settle();
        assertEquals(99, ((JSONObject) server.stored("users", "100001")).getIntValue("balance"));
        assertEquals("剩余珍珠：99", ((TextView) gifts.findViewById(R.id.text_gifttab)).getText().toString());
    }

    /**
     * Live 701's intro tab must load all of its posts, and its room must have no goods tab. Live
     * 704's goods tab must list its goods and then a goods item that the anchor adds from another
     * phone.
     */
    @Test
    public void roomsIntroTabPagesTheLivesPostsAndItsGoodsTabListsItsGoods() throws Exception {
        logIn("100001");
        LiveTvDetailActivity room = openRoom("701").get();
        LiveTvRoomFragment intro = fragment(room, LiveTvRoomFragment.class);
        RecyclerView posts = intro.getView().findViewById(R.id.mRecyclerView);
        TestBackend.idleUntil(() -> {
            // Every poll scrolls to the adapter's current last item, so newly added rows are
            // reached, until the intro tab shows the expected text.
            posts.scrollToPosition(posts.getAdapter().getItemCount() - 1);
            return shows(intro.getView(), "海港夜景直播即将开始");
        });
        TestBackend.settle();
        List<LiveCommentData> shown = ((LiveRoomAdapter) posts.getAdapter()).getData();
        // After all pages are loaded the adapter holds exactly three posts, in the order checked
        // below.
        assertEquals(3, shown.size());
        assertEquals("灯光秀八点整开始", shown.get(0).getMsg());
        assertEquals("今晚在观景台为大家直播", shown.get(1).getMsg());
        // fragment returns null because room 701 adds no goods tab.
        assertEquals(null, fragment(room, LiveTvGoodsFragment.class));

        LiveTvDetailActivity shop = openRoom("704").get();
        View goods = fragment(shop, LiveTvGoodsFragment.class).getView();
        assertTrue(shows(goods, "手工鱼丸"));
        assertTrue(shows(goods, "库存12件"));
        assertTrue(shows(fragment(shop, LiveTvRoomFragment.class).getView(), "今天带大家逛渔港"));
        // the anchor adds another of their goods from their phone: it goes on top of the tab and on the player
        fromPhone("api.php/api/relation_goods_live_add", "live_id", "704", "goods_id", "8801");
        TestBackend.idleUntil(() -> shows(goods, "渔港海鲜礼包"));
        // The new item's price is shown together with its name.
        assertTrue(shows(goods, "￥129.00"));
        assertTrue(shows(shop.findViewById(R.id.lewis_player), "渔港海鲜礼包"));
        ((RecyclerView) goods.findViewById(R.id.mRecyclerView)).getChildAt(0).performClick();
        // The new item sits at child 0, and tapping it starts an activity with goods_id "8801".
        assertEquals("8801", shadowOf(shop).getNextStartedActivity().getStringExtra("goods_id"));
    }

    /**
     * User 100002 runs live 703 as anchor while user 100001 sends gifts and comments from another
     * phone. The pearl count rises by each gift's value: 0 + 1 = 1 after gift 1, and 1 + 50 = 51
     * after gift 2. Gift 3 leaves the count at 51.
     */
    @Test
    public void giftsAndCommentsOfAViewerReachTheAnchorWhosePearlCountGrows() throws Exception {
        logIn("100002");
        PushLiveActivity anchor = openPush("703");
        TextView pearls = anchor.findViewById(R.id.tv_pearl);

        // another viewer, on their own phone, sends what their app sends (the third gift is more than their balance)
        giftFromViewer("1");
        TestBackend.idleUntil(() -> pearls.getText().toString().equals("珍珠收益：1"));
        giftFromViewer("2");
        TestBackend.idleUntil(() -> pearls.getText().toString().equals("珍珠收益：51"));
        assertTrue(shows(root(anchor), "送出鲜花"));
        giftFromViewer("3");

        // Between the two comments the anchor must show are a whitespace-only comment and one to
        // live 704. idleUntil waits for the last of these comments, and then the first is checked.
        fromPhone("api.php/Live/do_live_comment", "user_id", "100001", "id", "703", "content", "船靠岸了吗");
        fromPhone("api.php/Live/do_live_comment", "user_id", "100001", "id", "703", "content", " ");
        fromPhone("api.php/Live/do_live_comment", "user_id", "100001", "id", "704", "content", "鱼丸还有吗");
        fromPhone("api.php/Live/do_live_comment", "user_id", "100001", "id", "703", "content", "鱼获怎么样");
        TestBackend.idleUntil(() -> shows(root(anchor), "鱼获怎么样"));
        assertTrue(shows(root(anchor), "船靠岸了吗"));
        // Still 51 after gift 3, so that gift added nothing.
        assertEquals("珍珠收益：51", pearls.getText().toString());
        // what is said in live 704's room reaches that room only: this phone (no test here enters it as 100002) never hears it
        assertEquals(null, ConversationStore.getInstance().getConversation(ConversationType.chatroom, "7004", ""));
    }

    /** A gift that user 100001's app, watching live 703 (room 7003) on another phone, sends as DaShangDialog does. */
    private JSONObject giftFromViewer(String giftId) throws Exception {
        return fromPhone("api.php/User/send_gift", "user_id", "100001", "to_user_id", "100002", "gift_id", giftId, "t", "1765900000", "iid", "703",
                "type", "live", "chat_roomid", "7003", "content", "直播送礼-渔船归港手机直播");
    }

    /** The fields that the app on another phone sends to the backend (as a form). */
    private JSONObject fromPhone(String path, String... fields) throws Exception {
        Map<String, String> form = new HashMap<>();
        for (int i = 0; i < fields.length; i += 2) {
            form.put(fields[i], fields[i + 1]);
        }
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> field : form.entrySet()) {
            // An empty builder means the first pair, which gets no leading "&".
            body.append(body.length() == 0 ? "" : "&").append(field.getKey()).append('=')
                    .append(URLEncoder.encode(field.getValue(), StandardCharsets.UTF_8));
        }
        HttpURLConnection request = (HttpURLConnection) new URL("http://" + server.host() + "/" + path).openConnection();
        // Turning on output makes HttpURLConnection send a POST.
        request.setDoOutput(true);
        request.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = request.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws an IOException when the server answers 400 or more, which fails
        // the calling test.
        try (InputStream in = request.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /**
     * User 100001 likes phone live 703, and the count goes from 7 to 8. Ending an unknown live
     * (799) and then 703 must end only the phone room, which shows the same 42 viewers in its end
     * text. TV room 701 shows the end only after its own end_live.
     */
    @Test
    public void viewersLikeTheLiveAndSeeItsEndWhenTheAnchorEndsIt() throws Exception {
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
        // The "likes" list store records the live id and the user of the like.
        JSONObject like = ((JSONObject) server.stored("lists", "likes")).getJSONArray("items").getJSONObject(0);
        assertEquals("703", like.getString("id"));
        assertEquals("100001", like.getString("user_id"));

        LiveTvDetailActivity tv = openRoom("701").get();
        View player = tv.findViewById(R.id.lewis_player);

        // the anchor's app on their phone ends the live (first one whose id it got wrong)
        fromPhone("api.php/Live/end_live", "live_id", "799", "t", "1765900000");
        fromPhone("api.php/Live/end_live", "live_id", "703", "t", "1765900000");
        TestBackend.idleUntil(() -> room.findViewById(R.id.end_root).getVisibility() == View.VISIBLE);
        TestBackend.settle();
        assertEquals("42人看过", ((TextView) room.findViewById(R.id.tv_end_info)).getText().toString());
        // Ending 799 and 703 must not reach room 701's player.
        assertFalse(shows(player, "直播已结束"));
        fromPhone("api.php/Live/end_live", "live_id", "701", "t", "1765900000");
        TestBackend.idleUntil(() -> shows(player, "直播已结束"));
    }

    /** Taps the dialog's entry that shows the text. */
    private static void tapEntry(Dialog dialog, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        TestBackend.clickText(dialog.getWindow().getDecorView(), text);
    }

    private JSONObject user(String id) {
        return (JSONObject) server.stored("users", id);
    }

    /**
     * User 100001 follows 100002 and collects live 701 from the TV room, then unfollows. In phone
     * room 703 the user follows again, collects 703, then cancels that collect, checking the
     * server's user records after each step.
     */
    @Test
    public void viewerFollowsTheAnchorAndCollectsTheLiveInTheTvAndThePhoneRoom() throws Exception {
        logIn("100001");
        LiveTvDetailActivity tv = openRoom("701").get();
        tv.findViewById(R.id.followView).performClick();
        TestBackend.idleUntil(() -> shows(root(tv), "关注了主播"));
        assertEquals("[\"100002\"]", user("100001").getJSONArray("follows").toJSONString());
        // count_fans is stored as the string "1".
        assertEquals("1", user("100002").getString("count_fans"));
        tv.findViewById(R.id.iv_menu).performClick();
        tapEntry(ShadowDialog.getLatestDialog(), "收藏");
        TestBackend.settle();
        assertEquals("701", user("100001").getJSONArray("collects").getJSONObject(0).getString("id"));
        tv.findViewById(R.id.followView).performClick();
        TestBackend.settle();
        // Unfollowing empties the follows array instead of removing the field.
        assertTrue(user("100001").getJSONArray("follows").isEmpty());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivePhoneDetailActivity.class).putExtra("id", "703");
        LivePhoneDetailActivity phone = Robolectric.buildActivity(LivePhoneDetailActivity.class, intent).setup().get();
        TestBackend.settle();
        // The phone room starts unfollowed because the TV room unfollowed just before.
        assertFalse(shows(root(phone), "关注了主播"));
        phone.findViewById(R.id.iv_follow).performClick();
        TestBackend.idleUntil(() -> shows(root(phone), "关注了主播"));
        assertEquals("[\"100002\"]", user("100001").getJSONArray("follows").toJSONString());
        phone.findViewById(R.id.imv_share_top).performClick();
        tapEntry(ShadowDialog.getLatestDialog(), "收藏");
        TestBackend.settle();
        // The newer collect comes first: 703 at index 0 and 701 at index 1.
        assertEquals("703", user("100001").getJSONArray("collects").getJSONObject(0).getString("id"));
        assertEquals("701", user("100001").getJSONArray("collects").getJSONObject(1).getString("id"));
        phone.findViewById(R.id.imv_share_top).performClick();
        tapEntry(ShadowDialog.getLatestDialog(), "取消收藏");
        TestBackend.settle();
        // Cancelling removes only 703, so 701 moves to index 0.
        assertEquals("701", user("100001").getJSONArray("collects").getJSONObject(0).getString("id"));
    }

    /**
     * User 100002's balance cannot pay for the gift. The give button shows the top-up text, and
     * tapping it shows a toast and opens WebActivity.
     */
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
        // No send_gift request reached the server at all.
        assertFalse(server.requests().contains("api.php/User/send_gift"));
    }

    /**
     * User 100001 picks and crops a cover, enters a title and starts a live. The backend refuses
     * while the account's authentication is "2" and accepts after it is "1". The test then waits
     * for the pushed live's timer, finds the live on the live tab, and ends it.
     */
    @Test
    public void anchorCreatesALiveStreamsAndEndsIt() throws Exception {
        logIn("100001");
        ActivityController<PushReadyActivity> readyController = Robolectric.buildActivity(PushReadyActivity.class).setup();
        PushReadyActivity ready = readyController.get();
        TestBackend.settle();

        ready.findViewById(R.id.iv_add).performClick();
        // tv_video in the chooser dialog starts the picker for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_video).performClick();
        Intent pick = shadowOf(ready).getNextStartedActivityForResult().intent;
        File cover = new File(ready.getCacheDir(), "cover.jpg");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(50, 28, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Cleared first, so the picker result carries only the 50 by 28 JPEG written above.
        DataInfo.SELECTIMAGES.clear();
        DataInfo.SELECTIMAGES.add(new Image(cover.getPath(), 0, "cover.jpg", 0));
        // Answering the pick starts the crop for a result, whose intent is read next. The crop
        // must be answered after the pick.
        shadowOf(ready).receiveResult(pick, Activity.RESULT_OK, new Intent());
        Intent crop = shadowOf(ready).getNextStartedActivityForResult().intent;
        shadowOf(ready).receiveResult(crop, Activity.RESULT_OK, new Intent());
        ((EditText) ready.findViewById(R.id.et_title)).setText("渔港日落");
        shadowOf(Looper.getMainLooper()).idle();
        // the reviewers withdraw the verification while the anchor is on this screen: the backend makes no live
        user("100001").put("authentication", "2");
        ready.findViewById(R.id.btn_live).performClick();
        TestBackend.settle();
        assertEquals("认证通过后才能开播", ShadowToast.getTextOfLatestToast());
        assertFalse(ready.isFinishing());
        user("100001").put("authentication", "1");
        // Clicks are enabled again before the second tap on btn_live, as in startServer.
        enableClicks();
        ready.findViewById(R.id.btn_live).performClick();
        TestBackend.settle();

        Intent push = shadowOf(ready).getNextStartedActivity();
        assertEquals(PushLiveActivity.class.getName(), push.getComponent().getClassName());
        // The started PushLiveActivity carries the new live's id, which keys the live in the
        // "objects" store.
        String liveId = push.getStringExtra("id");
        JSONObject live = ((JSONObject) server.stored("objects", "api.php/Live/live")).getJSONObject("items").getJSONObject(liveId);
        assertTrue(live.getString("img").startsWith("http://127.0.0.1/qiniu/"));

        ActivityController<PushLiveActivity> pushController = Robolectric.buildActivity(PushLiveActivity.class, push).setup();
        PushLiveActivity anchor = pushController.get();
        // Waits for tv_name to start with two digits, a colon and two digits: "00:05" matches,
        // "0:05" does not.
        TestBackend.idleUntil(() -> ((TextView) anchor.findViewById(R.id.tv_name)).getText().toString().matches("\\d\\d:\\d\\d.*"));
        // while it runs, viewers find it on the live tab with the other lives
        View tab = fragment(openLiveTab(), MainLiveFragment.class).getView();
        assertTrue(shows(tab, "渔港日落"));
        ((RecyclerView) tab.findViewById(R.id.mRecyclerView)).scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(tab, "海港夜景直播"));

        anchor.findViewById(R.id.imv_back).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.settle();

        // live was read before the end. Its "status" must now be "2".
        assertEquals("2", live.getString("status"));
        assertEquals("直播已结束", ((TextView) anchor.findViewById(R.id.tv_live_end)).getText().toString());
        assertEquals(View.VISIBLE, anchor.findViewById(R.id.ll_live_end).getVisibility());
        assertTrue(server.requests().contains("api.php/Live/get_live_end_detail_by_anchor"));
    }

    /** The anchor's screen as PushReadyActivity opens it for a live that the anchor has created. */
    private PushLiveActivity openPush(String liveId) throws Exception {
        JSONObject live = ((JSONObject) server.stored("objects", "api.php/Live/live")).getJSONObject("items").getJSONObject(liveId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushLiveActivity.class).putExtra("id", liveId)
                .putExtra("pushUrl", "rtmp://127.0.0.1/live/" + liveId).putExtra("chatRoomId", live.getString("chat_roomid"))
                .putExtra("cameraId", 1);
        PushLiveActivity anchor = Robolectric.buildActivity(PushLiveActivity.class, intent).setup().get();
        TestBackend.settle();
        return anchor;
    }

    /**
     * User 100002, as anchor of 703, opens the goods chooser. Sold-out and under-review goods have
     * no visible select icon. Choosing puts a goods item on show, choosing it again is refused
     * with a toast, and choosing another replaces it. Revoking hides the card but keeps both goods
     * on the live.
     */
    @Test
    public void anchorAddsTheirGoodsToTheLiveAndTakesTheOneOnShowDown() throws Exception {
        logIn("100002");
        // The stored user record is parsed into a UserBean and saved in the session before the
        // anchor screen opens.
        UserSession.saveUser(JSON.parseObject(((JSONObject) server.stored("users", "100002")).toJSONString(), UserBean.class));
        PushLiveActivity anchor = openPush("703");

        anchor.findViewById(R.id.imv_add_shop).performClick();
        TestBackend.settle();
        Dialog choose = ShadowDialog.getLatestDialog();
        RecyclerView goods = choose.findViewById(R.id.comment_rv);
        assertTrue(shows(goods, "已售罄"));
        // Attached children 0 and 2 are compared; only child 0 can be selected.
        assertEquals(View.VISIBLE, goods.getChildAt(0).findViewById(R.id.iv_select).getVisibility());
        assertEquals(View.INVISIBLE, goods.getChildAt(2).findViewById(R.id.iv_select).getVisibility());
        goods.scrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idle();
        // After scrolling, child indices no longer match positions, so the row is taken by adapter
        // position 3.
        View review = goods.getLayoutManager().findViewByPosition(3);
        assertTrue(shows(review, "审核中"));
        assertEquals(View.INVISIBLE, review.findViewById(R.id.iv_select).getVisibility());
        goods.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        goods.getChildAt(0).findViewById(R.id.iv_select).performClick();
        TestBackend.settle();
        // A successful choice closes the dialog, and the shop card appears once the goods item is
        // on show.
        assertFalse(choose.isShowing());
        TestBackend.idleUntil(() -> anchor.findViewById(R.id.shopCardView).getVisibility() == View.VISIBLE);
        assertEquals("渔港海鲜礼包", ((TextView) anchor.findViewById(R.id.tv_goods_name)).getText().toString());

        anchor.findViewById(R.id.imv_add_shop).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // goods still refers to the first dialog's list. The test expects the second tap on
        // imv_add_shop to show that same dialog again, which choose.isShowing confirms.
        goods.getChildAt(0).findViewById(R.id.iv_select).performClick();
        TestBackend.settle();
        assertEquals("该商品已在直播间", ShadowToast.getTextOfLatestToast());
        assertTrue(choose.isShowing());
        goods.getChildAt(1).findViewById(R.id.iv_select).performClick();
        TestBackend.settle();
        TestBackend.idleUntil(() -> ((TextView) anchor.findViewById(R.id.tv_goods_name)).getText().toString().equals("手工鱼丸"));
        JSONObject live = ((JSONObject) server.stored("objects", "api.php/Live/live")).getJSONObject("items").getJSONObject("703");
        // The newest goods item, 8802, is stored before 8801.
        assertEquals("8802", live.getJSONArray("goods").getJSONObject(0).getString("id"));
        assertEquals("8801", live.getJSONArray("goods").getJSONObject(1).getString("id"));

        anchor.findViewById(R.id.imv_revoke_goods).performClick();
        TestBackend.settle();
        TestBackend.idleUntil(() -> anchor.findViewById(R.id.shopCardView).getVisibility() == View.GONE);
        // Revoking takes the goods item off the shop card only, so the live still holds both
        // goods.
        assertEquals(2, live.getJSONArray("goods").size());
    }
}
