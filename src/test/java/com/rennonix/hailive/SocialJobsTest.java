/*
 * Drives the app's social screens under Robolectric against a local BackendServer, then checks
 * both what the views show and the JSON the server keeps. A test logs in either by writing a
 * session straight from a stored user (logIn) or by going through the SMS-code login
 * (logInByCode). It opens screens with open(), taps views, and reads the server's "users", "lists"
 * and "objects" collections to confirm each request's effect. State shared across a test includes
 * the server, CacheStore, UserSession, the picker selection DataInfo.SELECTIMAGES that the pick
 * helpers fill before onActivityResult is called, and the click gate that enableClicks() reopens.
 * The @Before and @After methods reset the cache and the click gate around every test.
 */
package com.rennonix.hailive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.rennonix.hailive.TestBackend.clickText;
import static com.rennonix.hailive.TestBackend.enableClicks;
import static com.rennonix.hailive.TestBackend.find;
import static com.rennonix.hailive.TestBackend.page;
import static com.rennonix.hailive.TestBackend.webView;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rennonix.hailive.bean.DataInfo;
import com.rennonix.hailive.bean.YzmLoginSuccess;
import com.rennonix.hailive.jpush.MyReceiver;
import com.rennonix.hailive.mvp.model.MineModel;
import com.rennonix.hailive.ui.activitys.FeedBackActivity;
import com.rennonix.hailive.ui.user.NewUserActivity;
import com.rennonix.hailive.ui.activitys.AnswerActivity;
import com.rennonix.hailive.ui.activitys.HomeSecondActivity;
import com.rennonix.hailive.ui.activitys.MainActivity;
import com.rennonix.hailive.ui.activitys.MyWalletActivity;
import com.rennonix.hailive.ui.activitys.SearchAskActivity;
import com.rennonix.hailive.ui.activitys.SplashActivity;
import com.rennonix.hailive.ui.activitys.UpdateActivity;
import com.rennonix.hailive.ui.base.BaseFragmentActivity;
import com.rennonix.hailive.ui.baoliao.SubmitBaoliaoActivity;
import com.rennonix.hailive.ui.detail.NewsDetailActivity;
import com.rennonix.hailive.ui.duoduo.DuoDuoActivity;
import com.rennonix.hailive.ui.duoduo.DuoDuoDetailActivity;
import com.rennonix.hailive.ui.duoduo.DuoDuoFuliActivity;
import com.rennonix.hailive.ui.duoduo.DuoDuoFuliDetailActivity;
import com.rennonix.hailive.ui.duoduo.MyDuoDuoActivity;
import com.rennonix.hailive.ui.huodong.AddImgHuodongActivity;
import com.rennonix.hailive.ui.huodong.AddVideoHuodongActivity;
import com.rennonix.hailive.ui.huodong.HuoDongImgDetailActivity;
import com.rennonix.hailive.ui.huodong.HuodongDetailActivity;
import com.rennonix.hailive.ui.huodong.SearchHuodongActivity;
import com.rennonix.hailive.ui.imageselect.PreviewActivity;
import com.rennonix.hailive.ui.liaoba.EditLiaobaActivity;
import com.rennonix.hailive.ui.liaoba.LiaobaDetailActivity;
import com.rennonix.hailive.ui.user.LoginActivity;
import com.rennonix.hailive.util.AppMarketHelper;
import com.rennonix.hailive.util.CacheStore;
import com.rennonix.hailive.util.DeepLinkRouter;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.rennonix.imagevideoselect.entry.Image;

import backend.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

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

/** The social jobs (mine, follow, tips, circle, Q&A, activities, DuoDuo, links, update check, share), each started on its screen. */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest {

    private BackendServer server;

    /**
     * The server starts before the cache is cleared, so no response cached by an earlier test can
     * answer this one. enableClicks() reopens the click gate; tests call it again before each
     * repeated tap on a screen.
     */
    @Before
    public void startServer() throws Exception {
        server = TestBackend.start();
        CacheStore.getInstance().clear();
        enableClicks();
    }

    @After
    public void stopServer() throws Exception {
        CacheStore.getInstance().clear();
        enableClicks();
        TestBackend.stop();
    }

    /** Saves the session the SMS login saves for this server user. */
    private void logIn(String userId) {
        // Serializing the live server object and parsing the text again gives a bean detached from
        // the server's JSONObject. Later direct edits to the stored user, as in the reapply test,
        // therefore change the server's view but not the saved session.
        UserSession.saveLoginInfo(JSON.parseObject(((JSONObject) server.stored("users", userId)).toJSONString(), YzmLoginSuccess.class));
    }

    /**
     * An explicit intent keeps its component, which open() relies on to find the class to build.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /**
     * HomeSecondActivity chooses its content from the int "type" extra. Every call here passes an
     * empty title, so a test never depends on the title text.
     */
    private static Intent second(int type) {
        return intent(HomeSecondActivity.class).putExtra("type", type).putExtra("title", "");
    }

    /**
     * Builds whatever screen an intent names, so the same helper opens both intents built here and
     * intents captured from getNextStartedActivity. The unchecked cast means a wrong T only fails
     * at the caller's assignment, with a ClassCastException.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) throws Exception {
        // setup() runs the activity through create, start, postCreate, resume and visible, so the
        // layout exists and the first loads are already sent when this returns.
        T screen = (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        // settle() comes first so the screen's network replies arrive. The two-second idle then
        // runs anything the screen posted with a delay, such as follow-up loads or list updates.
        TestBackend.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return screen;
    }

    /**
     * Depth-first search for a shown TextView whose text contains the given text. isShown requires
     * the view and every ancestor to be visible, so text on a hidden tab is not found. The match
     * is by substring: a check for "3" passes on "3回答" or any other text holding a 3. The loop
     * condition tests instanceof first, so a plain View skips the loop and returns false.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Searches only the activity's own window. A dialog has a window of its own, which is why
     * tests pass a dialog's decor view explicitly.
     */
    private static boolean shows(Activity screen, String text) {
        return shows(screen.getWindow().getDecorView(), text);
    }

    /**
     * On failure the message carries the whole view tree from dump(), so a missing text can be
     * diagnosed from the assertion output alone.
     */
    private static void assertShows(View view, String text) {
        if (!shows(view, text)) {
            StringBuilder tree = new StringBuilder();
            dump(view, "\n", tree);
            throw new AssertionError("\"" + text + "\" not shown on " + view + tree);
        }
    }

    private static void assertShows(Activity screen, String text) {
        if (!shows(screen, text)) {
            StringBuilder tree = new StringBuilder();
            dump(screen.getWindow().getDecorView(), "\n", tree);
            throw new AssertionError("\"" + text + "\" not shown on " + screen + tree);
        }
    }

    /**
     * Each node becomes one line: class simple name, "(hidden)" when not shown, width x height,
     * then its text when it is a TextView. Because the indent starts with a newline and each level
     * adds one space, a node two levels below the root prints as a newline, two spaces, then e.g.
     * "TextView 0x0: ...".
     */
    private static void dump(View view, String indent, StringBuilder tree) {
        tree.append(indent).append(view.getClass().getSimpleName()).append(view.isShown() ? " " : " (hidden) ")
                .append(view.getWidth()).append('x').append(view.getHeight())
                .append(view instanceof TextView ? ": " + ((TextView) view).getText() : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            dump(((ViewGroup) view).getChildAt(i), indent + " ", tree);
        }
    }

    /**
     * Presses OK on the newest dialog and lets the request it triggers finish. Both framework and
     * AppCompat alert dialogs occur in the app; any other dialog type fails with a
     * ClassCastException in the else branch.
     */
    private static void confirm() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The branch is decided by the dialog's class, since the two AlertDialog types share no
        // common getButton method.
        if (dialog instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        TestBackend.settle();
    }

    /**
     * Fills title, content and address but not the time.
     * aTipNeedsEveryFieldAndATimeAndAPostNeedsTextOrAnImage shows that submit stays disabled until
     * a time is picked as well.
     */
    private static void fillTip(Activity tip) {
        ((EditText) tip.findViewById(R.id.et_title)).setText("码头积水");
        ((EditText) tip.findViewById(R.id.et_content)).setText("三号码头积水严重");
        ((EditText) tip.findViewById(R.id.et_address)).setText("三号码头");
    }

    /** Picks yesterday in the time sheet as a user's swipe of the day wheel does (it reports to the listener) and confirms. */
    private static void pickYesterday(Activity tip) throws Exception {
        // Opens the time sheet; the idle lets the sheet's dialog show before it is looked up as
        // the latest dialog.
        tip.findViewById(R.id.ll_time).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The first child of the wheel container is taken as the day wheel.
        NumberPicker day = (NumberPicker) ((ViewGroup) sheet.findViewById(R.id.wheel_time_picker)).getChildAt(0);
        // NumberPicker.setValue does not notify the value-change listener, so the listener is
        // fetched from the private field and called by hand. For example, if the wheel stood on
        // 10, setValue makes it 9 and the call reports 10 → 9, as a swipe would.
        day.setValue(day.getValue() - 1);
        Field listener = NumberPicker.class.getDeclaredField("mOnValueChangeListener");
        listener.setAccessible(true);
        ((NumberPicker.OnValueChangeListener) listener.get(day)).onValueChange(day, day.getValue() + 1, day.getValue());
        // tv_done confirms the sheet, so the screen takes the chosen time.
        sheet.findViewById(R.id.tv_done).performClick();
    }

    /** Puts pictures that the test makes into the picker's selection, as the picker leaves them. */
    private static void pick(String... names) throws Exception {
        DataInfo.SELECTIMAGES.clear();
        for (String name : names) {
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            DataInfo.SELECTIMAGES.add(new Image(photo.getPath(), 0, name, 0));
        }
    }

    /** Puts a five-second clip that the test makes, with its picture as the cover, into the picker's selection. */
    private static void pickVideo(String name) throws Exception {
        pick(name);
        Image clip = DataInfo.SELECTIMAGES.get(0);
        // A fresh Image replaces the entry, since the duration is given through the constructor.
        DataInfo.SELECTIMAGES.set(0, new Image(clip.getPath(), 0, name, 5000));
        DataInfo.SELECTIMAGES.get(0).setThumbBytes(java.nio.file.Files.readAllBytes(new File(clip.getPath()).toPath()));
    }

    /**
     * The "items" array of a server list. Tests read a new entry at index 0. In
     * browseAQuestionAndAnswerIt, the earlier of two new answers sits at index 1, so a list keeps
     * its newest item first.
     */
    private JSONArray list(String name) {
        return ((JSONObject) server.stored("lists", name)).getJSONArray("items");
    }

    /**
     * getNextStartedActivity removes the intent it returns from the queue, so a second call gives
     * the following start or null. Tests assert null to prove that a tap or a login opened
     * nothing.
     */
    private static String nextScreen(android.content.ContextWrapper from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void mineShowsProfileHistoryFavouritesWalletAndLogoutLogsOut() throws Exception {
        logIn("100001");
        // The "mine" fragment is hosted by BaseFragmentActivity and chosen by the fragmentType
        // extra.
        Activity mine = open(intent(BaseFragmentActivity.class).putExtra("fragmentType", "mine"));
        assertShows(mine, "海边的记者");
        // The same stored balance of 100 shows here with a text prefix, while the wallet screen
        // below shows the bare number.
        assertEquals("珍珠100", ((TextView) mine.findViewById(R.id.tv_balance)).getText().toString());

        Activity history = open(second(51));
        assertShows(history, "海港新航线开通");
        // Clearing history asks first. Only after confirm() does the server's "views" array empty
        // and the list show its empty-state text.
        history.findViewById(R.id.btn_right).performClick();
        confirm();
        assertEquals("已清空", ShadowToast.getTextOfLatestToast());
        assertTrue(((JSONObject) server.stored("users", "100001")).getJSONArray("views").isEmpty());
        assertShows(history, "你还没有浏览任何内容");

        assertShows(open(second(52)), "老城区道路改造完工");
        // The wallet reads the same user's balance, shown as a bare "100".
        assertEquals("100", ((TextView) open(intent(MyWalletActivity.class)).findViewById(R.id.tv_balance)).getText().toString());

        Activity settings = open(second(17));
        // Logout goes through a confirmation dialog; the settings screen finishes once the session
        // is cleared.
        settings.findViewById(R.id.rl_logout).performClick();
        confirm();
        assertFalse(UserSession.isLoggedIn());
        assertTrue(settings.isFinishing());
    }

    /** Logs in with the SMS code that the stand-in issued for the phone, as LoginActivity's code field does. */
    private Activity logInByCode(String phone) throws Exception {
        // No login button is pressed. After the code is typed the test only waits for the screen
        // to finish, so entering the code is enough to log in. The finished screen is returned so
        // callers can read what it started next.
        Activity login = open(intent(LoginActivity.class));
        ((EditText) login.findViewById(R.id.edt_phone)).setText(phone);
        // Ticks every checkbox in the agreement view before the code is requested.
        check(login.findViewById(R.id.xieYiYinsiView));
        login.findViewById(R.id.btn_get_yzm).performClick();
        // Waits for the server to issue a code for this phone number, since the request runs
        // asynchronously after the tap.
        TestBackend.idleUntil(() -> server.codeFor(phone) != null);
        ((EditText) login.findViewById(R.id.edt_yzm)).setText(server.codeFor(phone));
        TestBackend.idleUntil(login::isFinishing);
        return login;
    }

    /**
     * Checks the view itself when it is a CheckBox, then recurses through every child, so nested
     * agreement boxes are ticked too.
     */
    private static void check(View view) {
        if (view instanceof android.widget.CheckBox) {
            ((android.widget.CheckBox) view).setChecked(true);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            check(((ViewGroup) view).getChildAt(i));
        }
    }

    /**
     * Like pick() with one square 40x40 picture. The file is written before the selection is
     * cleared and set, so the entry always points at a complete file.
     */
    private static void pickPhoto(String name) throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        DataInfo.SELECTIMAGES.clear();
        DataInfo.SELECTIMAGES.add(new Image(photo.getPath(), 0, name, 0));
    }

    /**
     * Returns the server's live object rather than a copy: the reapply and update tests change
     * server state by editing what this returns.
     */
    private JSONObject user(String id) {
        return (JSONObject) server.stored("users", id);
    }

    @Test
    public void aNewUserSavesNameAndAvatarOnceATakenNameIsRefusedAndIsNotAskedAgain() throws Exception {
        // The first code login for an unknown phone creates the user and opens NewUserActivity,
        // which the assertion checks by class name.
        Activity login = logInByCode("13912340001");
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(NewUserActivity.class.getName(), next.getComponent().getClassName());
        NewUserActivity newUser = open(next);
        pickPhoto("face.png");
        // The avatar picked by pickPhoto is handed over with request code 20, as the picker result
        // would be.
        newUser.onActivityResult(20, Activity.RESULT_OK, null);
        TestBackend.settle();
        ((EditText) newUser.findViewById(R.id.edt_nickname)).setText("城市观察");
        newUser.findViewById(R.id.btn_ok).performClick();
        TestBackend.settle();
        // A taken name is refused in a dialog, not a toast, and the screen stays open for a second
        // try.
        assertShows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "该昵称已被使用");
        assertFalse(newUser.isFinishing());

        // The click gate has to be reopened before the same button can be tapped again.
        enableClicks();
        ((EditText) newUser.findViewById(R.id.edt_nickname)).setText("码头阿海");
        newUser.findViewById(R.id.btn_ok).performClick();
        TestBackend.settle();
        assertTrue(newUser.isFinishing());
        Intent follow = shadowOf(newUser).getNextStartedActivity();
        // After saving, the new user is sent to the follow fragment.
        assertEquals("follow", follow.getStringExtra("fragmentType"));
        JSONObject saved = null;
        // The new user's id is not known in advance, so ids 1001 to 1003 are scanned for the one
        // whose phone matches. The last match wins; if none matches, saved stays null and the next
        // assertion fails with a NullPointerException.
        for (String id : new String[]{"1001", "1002", "1003"}) {
            saved = user(id) != null && "13912340001".equals(user(id).getString("phone")) ? user(id) : saved;
        }
        assertEquals("码头阿海", saved.getString("name"));
        // The avatar was uploaded, so the stored icon is the upload's address rather than the
        // local file path.
        assertTrue(saved.getString("icon").startsWith("http://127.0.0.1/qiniu/"));
        Activity mine = open(intent(BaseFragmentActivity.class).putExtra("fragmentType", "mine"));
        assertEquals("0", ((TextView) mine.findViewById(R.id.tv_fans)).getText().toString());
        ((androidx.recyclerview.widget.RecyclerView) mine.findViewById(R.id.rv_mine)).scrollToPosition(5);
        shadowOf(Looper.getMainLooper()).idle();
        clickText(mine.getWindow().getDecorView(), "认证状态");
        assertEquals(3, shadowOf(mine).getNextStartedActivity().getIntExtra("type", 0));
        // Going live as an uncertified user opens the same type-3 screen as the certification row.
        Activity goLive = open(intent(com.rennonix.hailive.ui.live.PushReadyActivity.class));
        assertEquals(3, shadowOf(goLive).getNextStartedActivity().getIntExtra("type", 0));

        // Clearing the session and logging in again with the same phone checks that the new-user
        // screen is shown only once.
        UserSession.clearSession(RuntimeEnvironment.getApplication());
        Activity again = logInByCode("13912340001");
        // The returning user's login starts nothing, and the saved name comes back from the
        // server.
        assertEquals(null, nextScreen(again));
        assertEquals("码头阿海", UserSession.getNickName());
    }

    @Test
    public void editTheProfileNameAfterATooShortOneAndTheSex() throws Exception {
        logIn("100002");
        HomeSecondActivity profile = open(second(10));
        assertShows(profile, "城市观察");
        profile.findViewById(R.id.view_name).performClick();
        // The name editor is started for a result; the intent is kept so the result can be
        // delivered back with receiveResult below.
        Intent editName = shadowOf(profile).getNextStartedActivityForResult().intent;
        HomeSecondActivity editor = open(editName);
        ((EditText) editor.findViewById(R.id.edt_text)).setText("港");
        enableClicks();
        editor.findViewById(R.id.btn_right).performClick();
        TestBackend.idleUntil(() -> ShadowToast.showedToast("至少输入两个字"));
        assertFalse(editor.isFinishing());
        ((EditText) editor.findViewById(R.id.edt_text)).setText("港口观察");
        enableClicks();
        editor.findViewById(R.id.btn_right).performClick();
        assertTrue(editor.isFinishing());
        // Robolectric does not pass results between separately built activities, so the editor's
        // result code and intent are handed to the profile screen by hand.
        shadowOf(profile).receiveResult(editName, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        TestBackend.settle();
        assertEquals("港口观察", user("100002").getString("name"));
        assertShows(profile, "港口观察");

        enableClicks();
        profile.findViewById(R.id.view_sex).performClick();
        // Choosing ll_woman saves sex "2" on the server and updates the profile row.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_woman).performClick();
        TestBackend.settle();
        assertEquals("2", user("100002").getString("sex"));
        assertShows(profile, "女");
    }

    @Test
    public void followSomeoneFromTheirPageListsThemBothWaysAndAHiddenListStaysClosed() throws Exception {
        logIn("100002");
        // Type 15 with a user_id shows that user's page. Here user 100002 views user 100001.
        Activity page = open(second(15).putExtra("user_id", "100001"));
        assertShows(page, "海边的记者");
        assertShows(page, "记录海边的每一天");
        assertShows(page.findViewById(R.id.followView), "关注");
        // The page has no view_follow view; following is done through followView.
        assertEquals(null, page.findViewById(R.id.view_follow));
        page.findViewById(R.id.followView).performClick();
        TestBackend.settle();
        assertShows(page.findViewById(R.id.followView), "已关注");
        // fansOf scans the follow lists, so after one follow only 100002 appears, and the stored
        // fan count becomes 1.
        assertEquals("[\"100002\"]", JSON.toJSONString(fansOf("100001")));
        assertEquals("1", user("100001").getString("count_fans"));
        // Reopening the page shows the count from the server, not a value kept by the old screen.
        assertEquals("1", ((TextView) open(second(15).putExtra("user_id", "100001")).findViewById(R.id.tv_fans)).getText().toString());

        page.findViewById(R.id.ll_fans).performClick();
        Intent fans = shadowOf(page).getNextStartedActivity();
        // Tapping the fans count opens type 9 listing 100002, the new fan.
        assertEquals(9, fans.getIntExtra("type", 0));
        assertShows(open(fans), "城市观察");
        Activity mine = open(second(8).putExtra("id", "100002"));
        assertShows(mine, "海边的记者");
        // btn_right on the follow list hides it after confirmation, which the server stores as
        // hide_focus 1.
        mine.findViewById(R.id.btn_right).performClick();
        confirm();
        assertEquals(1, user("100002").getIntValue("hide_focus"));

        enableClicks();
        // Switching the session to 100001 checks the hidden list from the other side.
        logIn("100001");
        Activity other = open(second(15).putExtra("user_id", "100002"));
        assertShows(other, "城市观察");
        other.findViewById(R.id.ll_follow).performClick();
        // Opening the hidden list is refused with a toast and starts no screen; opening the list
        // directly no longer shows 100001.
        TestBackend.idleUntil(() -> ShadowToast.showedToast("该用户未公开"));
        assertEquals(null, nextScreen(other));
        assertFalse(shows(open(second(8).putExtra("id", "100002")), "海边的记者"));
    }

    /**
     * Scans only users 100001 and 100002, in that order, so the result lists fans among those two
     * alone. The containsKey check skips users who never followed anyone.
     */
    private java.util.List<String> fansOf(String id) {
        java.util.List<String> fans = new java.util.ArrayList<>();
        for (String other : new String[]{"100001", "100002"}) {
            if (user(other).containsKey("follows") && user(other).getJSONArray("follows").contains(id)) {
                fans.add(other);
            }
        }
        return fans;
    }

    @Test
    public void historyFavouritesAndOwnPostsAreEachUsersOwn() throws Exception {
        logIn("100002");
        // Opening news 502 as 100002 records one view for that user only.
        open(intent(NewsDetailActivity.class).putExtra("id", "502"));
        Activity history = open(second(51));
        assertShows(history, "周末音乐节开幕");
        assertFalse(shows(history, "海港新航线开通"));
        assertShows(open(second(52)), "你还没有收藏任何内容");
        // The user's own posts are read from the adapter data, so rows below the screen count too.
        // The first title is the newest post.
        java.util.List<String> own = titles(open(second(15).putExtra("user_id", "100002")).findViewById(R.id.mRecyclerView));
        assertEquals("渔港好物直播", own.get(0));
        assertTrue(own.contains("海港新航线开通") && !own.contains("周末音乐节开幕"));

        // Switching to 100001 shows that user's history, which lacks what 100002 viewed.
        logIn("100001");
        Activity theirs = open(second(51));
        assertShows(theirs, "海港新航线开通");
        assertFalse(shows(theirs, "周末音乐节开幕"));
    }

    @Test
    public void walletRecordsShowTheChargesAndTheGiftsEachSideSentOrGot() throws Exception {
        logIn("100001");
        // Type 18 lists top-ups; 100001 has a charge showing "10.00".
        assertShows(open(second(18)), "10.00");
        // The model is called directly and blockingFirst() waits for each reply, so both gifts are
        // stored before the records screen opens.
        new MineModel().send_gift("100002", "2", "7001", "").blockingFirst();
        new MineModel().send_gift("100002", "1", "7001", "").blockingFirst();
        // Type 19 lists gifts sent; the flowers gift shows with its count and "-50".
        Activity sent = open(second(19));
        assertShows(sent, "送给城市观察 鲜花x1");
        assertShows(sent, "-50");
        logIn("100002");
        // The same screens for 100002 show no top-ups, and type 20 lists the gift as received.
        assertShows(open(second(18)), "你还没有充值记录");
        assertShows(open(second(20)), "海边的记者送出 鲜花x1");
    }

    /** The wallet's help page tops up: each amount makes an order that WeChat pays through the page's bridge; a cancel leaves it unpaid. */
    @Test
    public void theTopUpPageOrdersAnAmountThatStaysUnpaidUntilWeChatPays() throws Exception {
        logIn("100002");
        Activity wallet = open(intent(MyWalletActivity.class));
        wallet.findViewById(R.id.iv_problem).performClick();
        Intent help = shadowOf(wallet).getNextStartedActivity();
        // The wallet's help button opens a web screen whose URL is kept to fetch the same pages in
        // the test.
        Activity web = open(help);
        String url = help.getStringExtra("url");
        assertTrue(url, url.contains("/api.php/Web/sign"));
        String page = page(url);
        // Links on the page are relative to the "Web/" directory, so the URL is cut just before
        // "sign?". For example, ".../Web/sign?x" becomes ".../Web/" plus the href. Each fetched
        // link creates one order, so two fetches give the two orders checked below.
        page(url.substring(0, url.indexOf("sign?")) + link(page, "60珍珠"));
        page = page(url.substring(0, url.indexOf("sign?")) + link(page, "300珍珠"));

        // The "APP" object is the JavaScript bridge the screen registered on its WebView.
        Object app = shadowOf(webView(web.getWindow().getDecorView())).getJavascriptInterface("APP");
        // The pay button's onclick argument sits between "APP.pay(" (8 characters, hence the +8)
        // and the closing parenthesis before the button text. It is a quoted JSON string whose
        // quotes the page writes as &quot;. Unescaping and JSON.parse then yield the plain String
        // that pay(String) accepts.
        String button = page.substring(page.indexOf("APP.pay(") + 8, page.indexOf(")\">去支付"));
        app.getClass().getMethod("pay", String.class).invoke(app, JSON.parse(button.replace("&quot;", "\"")));
        TestBackend.idleUntil(() -> ShadowToast.showedToast("正在支付。。。。。"));
        // Only create() runs, which is enough to call onResp with a cancelled payment as the
        // WeChat SDK would.
        WXPayEntryActivity weChat = Robolectric.buildActivity(WXPayEntryActivity.class).create().get();
        PayResp cancelled = new PayResp();
        cancelled.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        weChat.onResp(cancelled);
        TestBackend.idleUntil(() -> ShadowToast.showedToast("支付已取消"));
        // A cancel leaves the balance at 0, and both orders stay on the server, the first with
        // pay_status "0".
        assertEquals(0, user("100002").getIntValue("balance"));
        JSONArray charges = user("100002").getJSONArray("charge_orders");
        assertEquals(2, charges.size());
        assertEquals("0", charges.getJSONObject(0).getString("pay_status"));
    }

    /** The address of the page's link with the text. */
    private static String link(String page, String text) {
        // Takes the first anchor whose text matches exactly. If there is none, the assertion fails
        // with the text as its message. The &amp; entities are decoded so the href can be used as
        // a query string.
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("<a href=\"([^\"]*)\">" + text + "</a>").matcher(page);
        assertTrue(text, link.find());
        return link.group(1).replace("&amp;", "&");
    }

    @Test
    public void feedbackNeedsContentAndContactAndIsKeptForTheUser() throws Exception {
        logIn("100001");
        Activity feedback = open(intent(FeedBackActivity.class));
        ((EditText) feedback.findViewById(R.id.edt_content)).setText("希望增加夜间模式");
        // Content alone keeps the send button unclickable; it becomes clickable only once the
        // contact is filled too.
        assertFalse(feedback.findViewById(R.id.btn_right).isClickable());
        ((EditText) feedback.findViewById(R.id.edt_phone)).setText("13800000001");
        assertTrue(feedback.findViewById(R.id.btn_right).isClickable());
        feedback.findViewById(R.id.btn_right).performClick();
        TestBackend.settle();
        assertEquals("感谢你的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        // The feedback is stored under the sending user, with its content at index 0.
        assertEquals("希望增加夜间模式", user("100001").getJSONArray("feedbacks").getJSONObject(0).getString("content"));
    }

    @Test
    public void aRejectedCreatorReappliesAndTheNewApplicationStaysPending() throws Exception {
        logIn("100002");
        // The stored user is edited directly into the rejected state with a reason, which the
        // status screen (type 31) shows.
        user("100002").fluentPut("authentication", "2").put("authentication_reject", "手持证件照不清晰");
        Activity rejected = open(second(31));
        assertShows(rejected, "手持证件照不清晰");
        // Reapplying resets the server status to "-1" and opens the application form, type 3.
        rejected.findViewById(R.id.tv_reapply).performClick();
        TestBackend.settle();
        assertEquals(3, shadowOf(rejected).getNextStartedActivity().getIntExtra("type", 0));
        assertEquals("-1", user("100002").getString("authentication"));

        HomeSecondActivity apply = open(second(4));
        enableClicks();
        // Submitting the empty form is refused with a toast before anything is sent.
        apply.findViewById(R.id.btn_comment).performClick();
        TestBackend.idleUntil(() -> ShadowToast.showedToast("请输入完整信息"));
        ((EditText) apply.findViewById(R.id.edt_authentication_name)).setText("城市观察员");
        ((EditText) apply.findViewById(R.id.edt_description)).setText("记录城市变化");
        ((EditText) apply.findViewById(R.id.edt_name)).setText("陈港");
        ((EditText) apply.findViewById(R.id.edt_id_card_num)).setText("330902199001010011");
        ((EditText) apply.findViewById(R.id.edt_profession)).setText("记者");
        // Each of the three photo frames opens a source dialog, and take_gallery starts a picker
        // for a result. The selection gets a distinct file named after the frame id, and an empty
        // OK result is delivered by hand so the screen reads DataInfo.SELECTIMAGES.
        for (int frame : new int[]{R.id.fl_zhengmian, R.id.fl_fanmian, R.id.fl_shouchi}) {
            enableClicks();
            apply.findViewById(frame).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.take_gallery).performClick();
            pickPhoto("card" + frame + ".png");
            shadowOf(apply).receiveResult(shadowOf(apply).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
            TestBackend.settle();
        }
        enableClicks();
        apply.findViewById(R.id.btn_comment).performClick();
        TestBackend.settle();
        // Submitting sets the stored status to "0" and saves the form under authentication_apply.
        // The form and a newly opened one both show the pending text.
        assertShows(apply, "你的认证信息正在审核中");
        assertEquals("0", user("100002").getString("authentication"));
        assertEquals("陈港", user("100002").getJSONObject("authentication_apply").getString("name"));
        assertShows(open(second(4)), "你的认证信息正在审核中");
    }

    /** The follow feed holds what the followed users posted, newest first by each kind's time, labelled without "null". */
    @Test
    public void followOneThenAllFromTheRecommendationsFillsTheFollowFeedWithWhatTheyPosted() throws Exception {
        logInByCode("13912340002");
        // The second tab of the main radio group is the follow tab; before following, it shows the
        // recommended users but no feed.
        MainActivity main = open(intent(MainActivity.class));
        RadioGroup tabs = main.findViewById(R.id.rg_main);
        tabs.getChildAt(1).performClick();
        TestBackend.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertShows(main, "海边的记者");
        assertShows(main, "城市观察");
        assertFalse(shows(main, "周末音乐节开幕"));

        // Climbs from the author's name to the row that holds its follow button. If no ancestor
        // holds one, the climb reaches a non-View parent and fails with a ClassCastException.
        View row = find(main.getWindow().getDecorView(), "海边的记者");
        while (row.findViewById(R.id.fv_follow) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.fv_follow).performClick();
        TestBackend.settle();
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) followTab(main).findViewById(R.id.refreshLayout)).autoRefresh();
        TestBackend.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestBackend.settle();
        assertShows(main, "今天海边的日落很美。");
        androidx.recyclerview.widget.RecyclerView rows = followTab(main).findViewById(R.id.recycler_view);
        // Only rows already laid out are checked; no time label may end in "null".
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView time = rows.getChildAt(i).findViewById(R.id.tv_time);
            assertFalse(time != null && time.getText().toString().endsWith("null"));
        }
        // Titles come from the adapter, so rows off the screen are checked too. They include
        // several kinds of post but nothing from an unfollowed author.
        java.util.List<String> feed = titles(followTab(main).findViewById(R.id.recycler_view));
        assertTrue(feed.toString(), feed.containsAll(java.util.List.of("今天海边的日落很美。", "周末音乐节开幕", "航拍海岸线", "音乐节直播回放")));
        assertFalse(feed.contains("海港新航线开通"));
        assertFalse(shows(main, "赶快去关注感兴趣的人吧"));

        UserSession.clearSession(RuntimeEnvironment.getApplication());
        logInByCode("13912340003");
        main = open(intent(MainActivity.class));
        ((RadioGroup) main.findViewById(R.id.rg_main)).getChildAt(1).performClick();
        TestBackend.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A second new user follows everyone recommended at once.
        main.findViewById(R.id.btn_follow_all).performClick();
        TestBackend.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestBackend.settle();

        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // Following all gives this user 3 follows. User 100001 now has 2 fans: the first new user
        // and this one.
        assertEquals("3", user(UserSession.getUserId()).getString("count_follow"));
        assertEquals("2", user("100001").getString("count_fans"));
        feed = titles(followTab(main).findViewById(R.id.recycler_view));
        // The newest item, a live post, leads the feed.
        assertEquals(feed.toString(), "渔港好物直播", feed.get(0));
        assertTrue(feed.containsAll(java.util.List.of("滨海路积水严重", "周末音乐节开幕", "海港夜景直播")));
    }

    /** The follow tab's view (the one that holds the follow-all button). */
    private static View followTab(Activity main) {
        // Climbs from the follow-all button until a view holding refreshLayout is found, which is
        // the follow tab's root.
        View tab = main.findViewById(R.id.btn_follow_all);
        while (tab.findViewById(R.id.refreshLayout) == null) {
            tab = (View) tab.getParent();
        }
        return tab;
    }

    /** The titles of a feed list's rows (its adapter's items: a row off the screen is not drawn). */
    private static java.util.List<String> titles(androidx.recyclerview.widget.RecyclerView list) {
        java.util.List<String> titles = new java.util.ArrayList<>();
        // Every row must be a HomeNewsData; another row type fails with a ClassCastException.
        for (Object row : ((com.rennonix.hailive.ui.adapters.SuperAdapter) list.getAdapter()).getData()) {
            titles.add(((com.rennonix.hailive.bean.HomeNewsData) row).getTitle());
        }
        return titles;
    }

    @Test
    public void submitANewsTipOpensTheSubmittedPageAndTheServerStoresIt() throws Exception {
        logIn("100001");
        SubmitBaoliaoActivity tip = open(intent(SubmitBaoliaoActivity.class));
        fillTip(tip);
        // Confirming the time sheet as it opens takes the time that it starts on.
        tip.findViewById(R.id.ll_time).performClick();
        // The idle lets the sheet show before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_done).performClick();
        // The time shown starts with four digits and 年, i.e. a full date.
        assertTrue(((TextView) tip.findViewById(R.id.tv_time)).getText().toString().matches("\\d{4}年.*"));
        pickYesterday(tip);
        pick("clip.mp4");
        // Giving the picked file a 5000 ms duration makes it a video for the screen.
        DataInfo.SELECTIMAGES.set(0, new Image(DataInfo.SELECTIMAGES.get(0).getPath(), 0, "clip.mp4", 5000));
        // Request code 18 hands over the selection. The clear button then drops the video, so the
        // two pictures picked next are the only media.
        tip.onActivityResult(18, Activity.RESULT_OK, null);
        tip.findViewById(R.id.iv_clear).performClick();
        pick("dock.png", "rain.png");
        tip.onActivityResult(18, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Submit is enabled once every field, a time and media are present.
        assertTrue(tip.titleBar.getRight_tv().isEnabled());
        tip.titleBar.getRight_tv().performClick();
        TestBackend.settle();

        assertEquals(1, list("reports").size());
        JSONObject stored = list("reports").getJSONObject(0);
        assertEquals("码头积水", stored.getString("title"));
        assertEquals("三号码头", stored.getString("address"));
        // The two picture uploads are stored comma-joined in imgs.
        assertEquals(2, stored.getString("imgs").split(",").length);
        assertTrue(tip.isFinishing());
        // After submitting, the tip screen finishes and starts the screen that confirms the
        // submission.
        Activity submitted = open(shadowOf(tip).getNextStartedActivity());
        assertShows(submitted, "已提交报料内容");
    }

    /** The view around the text that holds the view with the id (the text's row in a list). */
    private static View around(Activity screen, String text, int id) {
        // Climbs from the text view to the ancestor holding the view with the id. Like the loop in
        // the follow test, it ends in a ClassCastException if no such ancestor exists.
        View row = find(screen.getWindow().getDecorView(), text);
        while (row.findViewById(id) == null) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The circle (share) or the tips (baoliao) feed, once it shows the text. */
    private static Activity feed(String type, String shown) throws Exception {
        // fragmentType "share" or "baoliao" chooses the feed; the assertion waits for seeded
        // content so the feed has loaded.
        Activity feed = open(intent(BaseFragmentActivity.class).putExtra("fragmentType", type));
        assertShows(feed, shown);
        return feed;
    }

    /** The circle feed's publish screen. */
    private static EditLiaobaActivity publishOn(Activity feed) throws Exception {
        // The publish button starts the editor, which is opened from the captured intent.
        feed.findViewById(R.id.iv_publish).performClick();
        return open(shadowOf(feed).getNextStartedActivity());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h780dp")
    public void publishACirclePostWithAnImageShowsItInTheCircleFeed() throws Exception {
        logIn("100001");
        Activity circle = feed("share", "今天海边的日落很美。");
        EditLiaobaActivity edit = publishOn(circle);

        pick("pier.png", "boat.png");
        // Request code 18 hands the two pictures to the editor.
        edit.onActivityResult(18, Activity.RESULT_OK, null);
        ((EditText) edit.findViewById(R.id.edt_content)).setText("码头的日落");
        edit.findViewById(R.id.btn_right).performClick();
        TestBackend.settle();

        JSONObject stored = list("api.php/Interaction/circle").getJSONObject(0);
        assertEquals("码头的日落", stored.getString("content"));
        assertEquals(2, stored.getJSONArray("img_arr").size());
        // Each picture is uploaded before posting, so the stored img_arr holds upload addresses.
        assertTrue(stored.getJSONArray("img_arr").getString(1).startsWith("http://127.0.0.1/qiniu/"));
        assertTrue(edit.isFinishing());
        TestBackend.settle();
        assertShows(circle, "码头的日落");
        View grid = around(circle, "码头的日落", R.id.image_recycler);
        assertTrue(grid.findViewById(R.id.image_recycler).isShown());
        // The feed row for the new post shows a grid with both images.
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) grid.findViewById(R.id.image_recycler)).getAdapter().getItemCount());

        Activity detail = open(intent(LiaobaDetailActivity.class).putExtra("id", stored.getString("id")).putExtra("type", "news"));
        assertShows(detail, "码头的日落");
        assertTrue(detail.findViewById(R.id.llZan).isShown());
        detail.findViewById(R.id.llZan).performClick();
        TestBackend.settle();
        assertTrue(server.requests().contains("api.php/LogZan/do_zan_news"));
        // A blank comment must raise the prompt toast and is not counted; the two real comments
        // are sent. Each step reopens the click gate first.
        for (String text : new String[]{"  ", "真美", "想去看看"}) {
            ((EditText) detail.findViewById(R.id.edt_comment)).setText(text);
            enableClicks();
            detail.findViewById(R.id.tv_send).performClick();
            TestBackend.settle();
            // The test passes when the text is blank exactly when the latest toast is the prompt,
            // so a real comment must not leave that toast behind.
            assertTrue(text.isBlank() == "请输入评论内容".equals(ShadowToast.getTextOfLatestToast()));
        }
        // Two real comments give the count "2", and the comment list holds two items.
        assertEquals("2", ((TextView) detail.findViewById(R.id.tv_comment_num)).getText().toString());
        assertShows(detail, "想去看看");
        assertEquals(2, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((androidx.recyclerview.widget.RecyclerView) detail
                .findViewById(R.id.fl_comment).findViewById(R.id.image_recycler)).getAdapter()).getData().size());
        android.graphics.Rect comments = new android.graphics.Rect();
        // The comment area must be on screen and taller than 200 pixels, which needs the fixed
        // window size set above.
        assertTrue(detail.findViewById(R.id.fl_comment).getGlobalVisibleRect(comments) && comments.height() > 200);
        // An unknown id shows none of this post's text.
        assertFalse(shows(open(intent(LiaobaDetailActivity.class).putExtra("id", "999").putExtra("type", "news")), "码头的日落"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h780dp")
    public void publishAVideoTipShowsItAsAVideoInTheTipsAndItsDetail() throws Exception {
        logIn("100001");
        Activity tips = feed("baoliao", "今早滨海路积水没过脚踝。");
        EditLiaobaActivity edit = publishOn(tips);
        View publish = edit.findViewById(R.id.btn_right);
        // The first clip enables publishing; clearing it disables publishing again; the second
        // clip enables it, so only the second is posted.
        for (String clip : new String[]{"wrong.mp4", "tide.mp4"}) {
            pickVideo(clip);
            edit.onActivityResult(18, Activity.RESULT_OK, null);
            TestBackend.settle();
            assertTrue(publish.isEnabled());
            if (clip.equals("wrong.mp4")) {
                edit.findViewById(R.id.iv_clear_video).performClick();
                assertFalse(publish.isEnabled());
            }
        }
        ((EditText) edit.findViewById(R.id.edt_content)).setText("潮水漫上栈道");
        publish.performClick();
        TestBackend.settle();

        JSONObject stored = list("api.php/Interaction/circle").getJSONObject(0);
        // Joins type, release_type and content so one comparison checks all three, e.g. "video 2 "
        // followed by the content.
        assertEquals("video 2 潮水漫上栈道", String.join(" ", stored.getString("type"), stored.getString("release_type"), stored.getString("content")));
        assertTrue(stored.getString("video_url").endsWith("tide.mp4"));
        // The clip's cover is uploaded separately and stored as img.
        assertTrue(stored.getString("img").startsWith("http://127.0.0.1/qiniu/"));
        assertTrue(edit.isFinishing());
        TestBackend.settle();
        assertShows(tips, "潮水漫上栈道");
        View row = around(tips, "潮水漫上栈道", R.id.video_player);
        assertTrue(row.findViewById(R.id.video_player).isShown());
        // Tapping the row opens the detail with type "video", which shows the player.
        row.performClick();
        Intent detail = shadowOf(tips).getNextStartedActivity();
        assertEquals("video", detail.getStringExtra("type"));
        Activity shown = open(detail);
        assertShows(shown, "潮水漫上栈道");
        assertTrue(shown.findViewById(R.id.video_player).isShown());
    }

    /** The 关注 on a circle post follows its author as the author's page does, once. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h780dp")
    public void followAPostsAuthorFromTheCircleOnce() throws Exception {
        logIn("100002");
        Activity circle = feed("share", "今天海边的日落很美。");
        // Two taps, each after reopening the click gate, check that the second tap does not follow
        // twice: follows stays one entry and both counts are 1.
        for (int tap = 0; tap < 2; tap++) {
            enableClicks();
            around(circle, "今天海边的日落很美。", R.id.tvSubscribing).findViewById(R.id.tvSubscribing).performClick();
            TestBackend.settle();
        }
        assertEquals("已关注", ShadowToast.getTextOfLatestToast());
        assertEquals("[\"100001\"]", user("100002").getJSONArray("follows").toJSONString());
        assertEquals("1", user("100002").getString("count_follow"));
        assertEquals("1", user("100001").getString("count_fans"));
    }

    @Test
    public void deepLinkPushAndInAppRoutesOpenTheirScreens() throws Exception {
        // A VIEW intent with the app's scheme on the splash screen.
        Activity splash = open(intent(SplashActivity.class).setAction(Intent.ACTION_VIEW).setData(Uri.parse("haizhibo://com/news?id=501")));
        // The splash screen shows a dialog that has to be confirmed before it routes the link.
        confirm();
        Intent news = shadowOf(splash).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), news.getComponent().getClassName());
        assertShows(open(news), "海港新航线开通");

        // A push open is simulated by calling the receiver with the JPush notification-opened
        // action and its JSON extra.
        new MyReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.EXTRA", "{\"type\":\"news\",\"id\":\"502\"}"));
        // The receiver starts the screen from the application context, so the start is read from
        // the application's shadow.
        Intent pushed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), pushed.getComponent().getClassName());
        assertEquals("502", pushed.getStringExtra("id"));

        Activity host = open(second(17));
        // route returns true when it starts a screen. "report" opens the tip form;
        // "question?id=301" opens type 13 with the id taken from the query.
        assertTrue(DeepLinkRouter.route("report", host));
        assertEquals(SubmitBaoliaoActivity.class.getName(), nextScreen(host));
        assertTrue(DeepLinkRouter.route("question?id=301", host));
        Intent question = shadowOf(host).getNextStartedActivity();
        assertEquals(13, question.getIntExtra("type", 0));
        assertEquals("301", question.getStringExtra("id"));
    }

    @Test
    public void updateCheckSaysUpToDateOrOpensTheUpdatePromptForANewerVersion() throws Exception {
        // The live version object from the server's "objects" collection; editing it changes what
        // the next version check returns.
        JSONObject version = ((JSONObject) server.stored("objects", "api.php/api/version_info")).getJSONObject("item");
        Activity about = open(second(27));
        // The about screen (type 27) shows the server's version name.
        assertShows(about, "版本：" + version.getString("app_version"));
        about.findViewById(R.id.tv_version_name).performClick();
        TestBackend.settle();
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextScreen(about));

        // Raising the version code by one makes the server report a newer version, e.g. 5 becomes
        // "6", so the same tap now opens UpdateActivity with the new notes.
        version.fluentPut("app_version_code", String.valueOf(version.getIntValue("app_version_code") + 1)).fluentPut("content", "修复了已知问题");
        about.findViewById(R.id.tv_version_name).performClick();
        TestBackend.settle();
        Intent prompt = shadowOf(about).getNextStartedActivity();
        assertNotNull(prompt);
        assertEquals(UpdateActivity.class.getName(), prompt.getComponent().getClassName());
        assertShows(open(prompt), "修复了已知问题");
    }

    @Test
    public void browseAQuestionAndAnswerIt() throws Exception {
        logIn("100001");
        // Type 130 is the question list; type 13 with an id shows one question, starting with 1
        // answer.
        assertShows(open(second(130)), "海港新航线几点首航？");
        Activity question = open(second(13).putExtra("id", "301"));
        assertShows(question, "早上七点首航");
        assertShows(question, "1回答");
        // Tapping the asker's head opens their page, type 15 with user 100002.
        question.findViewById(R.id.ll_head).performClick();
        Intent asker = shadowOf(question).getNextStartedActivity();
        assertEquals(15, asker.getIntExtra("type", 0));
        assertEquals("100002", asker.getStringExtra("user_id"));
        enableClicks();
        question.findViewById(R.id.ll_answer).performClick();
        Intent answering = shadowOf(question).getNextStartedActivity();
        assertEquals(AnswerActivity.class.getName(), answering.getComponent().getClassName());

        Activity answer = open(answering);
        enableClicks();
        answer.findViewById(R.id.btn_right).performClick();
        // Sending an empty answer gives the prompt toast.
        TestBackend.idleUntil(() -> "请输入内容".equals(ShadowToast.getTextOfLatestToast()));
        for (String text : new String[]{"八点还有一班", "周末加开九点班"}) {
            // Each answer finishes the screen, so the saved intent is opened again for the next
            // one.
            answer = open(answering);
            ((EditText) answer.findViewById(R.id.edt_content)).setText(text);
            enableClicks();
            answer.findViewById(R.id.btn_right).performClick();
            TestBackend.settle();
            assertTrue(answer.isFinishing());
        }

        // Newest first, so index 1 is the earlier answer "八点还有一班".
        JSONObject stored = list("api.php/Interaction/answer_list").getJSONObject(1);
        assertEquals("301", stored.getString("question_id"));
        assertEquals("八点还有一班", stored.getString("content"));
        question = open(second(13).putExtra("id", "301"));
        assertShows(question, "周末加开九点班");
        // The count grows from 1 to 3 with the two answers; the list's check for "3" is a
        // substring match.
        assertShows(question, "3回答");
        assertShows(open(second(130)), "3");
    }

    /** The asker deletes their question from its more menu: it leaves the list and their page; another's question offers no delete. */
    @Test
    public void deleteOnesOwnQuestionButNotAnothers() throws Exception {
        logIn("100001");
        Activity theirs = open(second(13).putExtra("id", "301"));
        // The more menu on another user's question hides the delete row.
        theirs.findViewById(R.id.iv_help).performClick();
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.ll_delete_layout).isShown());
        Activity own = open(second(13).putExtra("id", "302"));
        assertShows(own, "想买刚上岸的海鲜");
        enableClicks();
        own.findViewById(R.id.iv_help).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_delete_layout).performClick();
        // Deleting one's own question finishes its screen and removes it from the list, from the
        // asker's page and from the server's question_detail items.
        TestBackend.settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(own.isFinishing());
        Activity questions = open(second(130));
        assertShows(questions, "海港新航线几点首航？");
        assertFalse(shows(questions, "渔船几点回港？"));
        assertFalse(shows(open(second(15).putExtra("user_id", "100001")), "渔船几点回港？"));
        assertFalse(((JSONObject) server.stored("objects", "api.php/Interaction/question_detail")).getJSONObject("items").containsKey("302"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h780dp")
    public void askAVoteWithTwoOptionsAndItIsListed() throws Exception {
        logIn("100001");
        Activity ask = open(second(12));
        View votes = ask.findViewById(R.id.ll_toupiao);
        // The vote options stay hidden until the switch is turned on, which starts in
        // single-choice mode.
        assertFalse(votes.isShown());
        ((EditText) ask.findViewById(R.id.edt_title)).setText("新航线选哪个时段？");
        ((EditText) ask.findViewById(R.id.edt_content)).setText("想听听大家的意见");
        ask.findViewById(R.id.ease_switch).performClick();
        assertTrue(votes.isShown());
        assertEquals("单选", ((TextView) ask.findViewById(R.id.tv_select)).getText().toString());
        // The idle lets the options list lay out its first rows before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        androidx.recyclerview.widget.RecyclerView options = ask.findViewById(R.id.mRecyclerView);
        ((EditText) options.getChildAt(0).findViewById(R.id.edt_option1)).setText("早班");
        enableClicks();
        ask.findViewById(R.id.btn_comment).performClick();
        TestBackend.settle();
        // With one option filled the question is refused and nothing is listed.
        assertEquals("至少选择两个投票项", ShadowToast.getTextOfLatestToast());
        assertFalse(shows(open(second(130)), "新航线选哪个时段？"));

        enableClicks();
        ask.findViewById(R.id.fl_vote_type).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The vote-type dialog switches to multiple choice.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "多选");
        assertEquals("多选", ((TextView) ask.findViewById(R.id.tv_select)).getText().toString());
        // Turning the switch off and on again resets the mode to single choice.
        for (int click = 0; click < 2; click++) {
            enableClicks();
            ask.findViewById(R.id.ease_switch).performClick();
        }
        assertEquals("单选", ((TextView) ask.findViewById(R.id.tv_select)).getText().toString());
        ((EditText) options.getChildAt(1).findViewById(R.id.edt_option1)).setText("晚班");
        View add = ask.findViewById(R.id.ll_add);
        assertTrue(find(add, "添加选项").isShown());
        // Adding a third option; the idle lays out its row before it is filled.
        add.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) options.getChildAt(2).findViewById(R.id.edt_option1)).setText("午班");
        enableClicks();
        ask.findViewById(R.id.btn_comment).performClick();
        TestBackend.settle();

        JSONObject stored = list("api.php/Interaction/question_list").getJSONObject(0);
        assertEquals("新航线选哪个时段？", stored.getString("name"));
        // Single choice is stored as type "radio", with the options in entry order in vote_data.
        assertEquals("radio", stored.getString("type"));
        assertEquals("晚班", stored.getJSONArray("vote_data").getJSONObject(1).getString("name"));
        assertEquals("午班", stored.getJSONArray("vote_data").getJSONObject(2).getString("name"));
        assertTrue(ask.isFinishing());
        assertShows(open(second(130)), "新航线选哪个时段？");
    }

    /** Taps the page's link with the text: the screen's WebViewClient gets its address; returns the page then loaded. */
    private static String follow(android.webkit.WebView web, String page, String text) throws Exception {
        // Resolves the relative href against the WebView's last URL and passes it to the screen's
        // WebViewClient, as a tap would. The assertion checks that the client loaded it in the
        // WebView itself. The page is then fetched directly so its links can be followed in turn.
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("<a href=\"([^\"]*)\">" + text + "</a>").matcher(page);
        assertTrue(text, link.find());
        String url = new java.net.URL(new java.net.URL(shadowOf(web).getLastLoadedUrl()), link.group(1).replace("&amp;", "&")).toString();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        return page(url);
    }

    @Test
    public void voteOnAQuestionsPageOnceAndAGuestIsSentToLogin() throws Exception {
        // A guest sees the question's web page with no user_id in the URL; the bridge's goto_login
        // opens the login screen.
        Activity guest = open(second(13).putExtra("id", "303"));
        android.webkit.WebView web = webView(guest.getWindow().getDecorView());
        assertTrue(shadowOf(web).getLastLoadedUrl().matches("http://127\\.0\\.0\\.1:\\d+/api\\.php/Web/interlocution\\?id=303"));
        Object app = shadowOf(web).getJavascriptInterface("APP");
        app.getClass().getMethod("goto_login").invoke(app);
        assertEquals(LoginActivity.class.getName(), nextScreen(guest));

        logIn("100001");
        Activity question = open(second(13).putExtra("id", "303"));
        web = webView(question.getWindow().getDecorView());
        assertTrue(web.isShown());
        String url = shadowOf(web).getLastLoadedUrl();
        // A logged-in user's page carries their user_id, so the server can tell who votes.
        assertTrue(url.endsWith("/api.php/Web/interlocution?id=303&user_id=100001"));
        // The first 投票 link is followed before any choice is ticked. Then 早班 and 晚班 are ticked and
        // 投票 is followed twice from the same page. The expected counts include the votes already
        // stored for question 303.
        String page = follow(web, page(url), "投票");
        page = follow(web, follow(web, page, "☐早班"), "☐晚班");
        follow(web, page, "投票");
        follow(web, page, "投票");
        JSONArray options = ((JSONObject) server.stored("objects", "api.php/Interaction/question_detail")).getJSONObject("items")
                .getJSONObject("303").getJSONArray("vote_data");
        assertEquals("3", options.getJSONObject(0).getString("count_vote"));
        assertEquals("2", options.getJSONObject(2).getString("count_vote"));
    }

    @Test
    public void inviteAnswerersOnceButNotOneself() throws Exception {
        logIn("100001");
        Activity question = open(second(13).putExtra("id", "301"));
        // The add button starts the invite list, type 22, for question 301.
        question.findViewById(R.id.tv_add).performClick();
        Intent inviting = shadowOf(question).getNextStartedActivity();
        assertEquals(22, inviting.getIntExtra("type", 0));
        assertEquals("301", inviting.getStringExtra("id"));

        Activity invite = open(inviting);
        assertShows(invite, "城市观察");
        assertShows(invite, "海边的记者");
        // Both rows are tapped, but only 301:100002 is stored: inviting oneself (100001) is not
        // saved.
        for (String name : new String[]{"城市观察", "海边的记者"}) {
            View row = find(invite.getWindow().getDecorView(), name);
            while (row.findViewById(R.id.follow) == null) {
                row = (View) row.getParent();
            }
            row.findViewById(R.id.follow).performClick();
            TestBackend.settle();
        }
        assertEquals("[\"301:100002\"]", ((JSONObject) server.stored("users", "100001")).getJSONArray("invites").toJSONString());
        assertTrue(shows(open(inviting), "已邀请"));
        // The invite list is filled from the popular-users request.
        assertTrue(server.requests().contains("api.php/Interaction/find_popular_users"));
    }

    /** The invite screen's search box lists the users whose name holds the word, to invite from there; no match lists none. */
    @Test
    public void searchTheInviteScreenForUsersByNameAndInviteOne() throws Exception {
        logIn("100001");
        // An empty word starts no results screen, so searchToInvite returns null.
        assertNull(searchToInvite(""));
        assertShows(searchToInvite("台风"), "暂无搜索内容");
        Activity found = searchToInvite("城市");
        assertShows(found, "城市观察");
        assertFalse(shows(found, "海边的记者"));
        around(found, "城市观察", R.id.follow).findViewById(R.id.follow).performClick();
        TestBackend.settle();
        assertEquals("[\"301:100002\"]", ((JSONObject) server.stored("users", "100001")).getJSONArray("invites").toJSONString());
    }

    /** The search results screen that the invite screen of question 301 opens for the word, or null. */
    private static Activity searchToInvite(String word) throws Exception {
        Activity invite = open(second(22).putExtra("id", "301"));
        EditText box = invite.findViewById(R.id.edt_search);
        box.setText(word);
        // onEditorAction with the search action sends the word as the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent results = shadowOf(invite).getNextStartedActivity();
        return results == null ? null : open(results);
    }

    /** Types the word into the search box, sends it as the keyboard's search key does and waits for the answer. */
    private void search(EditText box, String word) throws Exception {
        // The request count is taken before typing, so the wait ends only on a request sent by
        // this search, not an earlier one.
        int asked = server.requests().size();
        box.setText(word);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestBackend.idleUntil(() -> server.requests().size() > asked);
        TestBackend.settle();
    }

    @Test
    public void searchFindsTheQuestionsAndTheEntriesThatHoldTheWord() throws Exception {
        logIn("100001");
        Activity search = open(intent(SearchAskActivity.class));
        EditText word = search.findViewById(R.id.edt_search);
        // Only questions containing the word are listed; a word with no match shows the no-results
        // text.
        search(word, "渔船");
        assertShows(search, "渔船几点回港？");
        assertFalse(shows(search, "海港新航线几点首航？"));
        search(word, "台风");
        assertShows(search, "搜索无结果");

        // Searching the entries of activity 401 matches titles ("黄昏") and also author names
        // ("城市观察").
        Activity entries = open(intent(SearchHuodongActivity.class).putExtra("activity_id", "401").putExtra("status", 1).putExtra("type", 1));
        word = entries.findViewById(R.id.edt_search);
        search(word, "黄昏");
        assertShows(entries, "渔港的黄昏");
        assertFalse(shows(entries, "礁石上的日出"));
        search(word, "城市观察");
        assertShows(entries, "礁石上的日出");
        assertFalse(shows(entries, "渔港的黄昏"));
    }

    @Test
    public void browseAnActivityAndVoteForAnEntry() throws Exception {
        logIn("100001");
        // Type 39 lists activities; the detail of activity 401 shows entry 411 with 5 votes.
        Activity activities = open(second(39));
        assertShows(activities, "最美海岸摄影赛");
        Activity detail = open(intent(HuodongDetailActivity.class).putExtra("activity_id", "401"));
        assertShows(detail, "礁石上的日出");
        assertShows(detail, "5票");

        clickText(detail.getWindow().getDecorView(), "投票");
        TestBackend.settle();

        // One vote on entry 411 takes it from 5 to 6 on the server and in the row, which also
        // shows one vote used.
        assertEquals("6", list("api.php/Interaction/activity_item_list").getJSONObject(0).getString("votes"));
        assertShows(detail, "6票");
        assertShows(detail, "已投1");

        // Three votes a user: a second one here, a third on the other entry's page, then the server refuses.
        clickText(detail.getWindow().getDecorView(), "已投1");
        TestBackend.settle();
        assertShows(detail, "已投2");
        Activity entry = open(intent(HuoDongImgDetailActivity.class).putExtra("id", "412"));
        entry.findViewById(R.id.ll_vote).performClick();
        TestBackend.settle();
        // Entry 411 ends at 5 + 2 = 7 and entry 412 at 2 + 1 = 3. The fourth attempt is refused in
        // a dialog and changes neither count.
        assertShows(entry, "已投1");
        enableClicks();
        entry.findViewById(R.id.ll_vote).performClick();
        TestBackend.settle();
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您的3票已经投完了"));
        assertEquals("7", list("api.php/Interaction/activity_item_list").getJSONObject(0).getString("votes"));
        assertEquals("3", list("api.php/Interaction/activity_item_list").getJSONObject(1).getString("votes"));
        assertShows(entry, "3票");

        // Another user sees the total 7 but no used-vote text, since that is per user.
        logIn("100002");
        Activity other = open(intent(HuodongDetailActivity.class).putExtra("activity_id", "401"));
        assertShows(other, "7票");
        assertFalse(shows(other, "已投"));
    }

    @Test
    public void anEntrysDetailShowsItsImagesAndTakesComments() throws Exception {
        logIn("100001");
        Activity entry = open(intent(HuoDongImgDetailActivity.class).putExtra("id", "411"));
        assertShows(entry, "礁石上的日出");
        assertShows(entry, "清晨六点的礁石");
        ViewGroup content = entry.findViewById(R.id.ll_content);
        // The entry's two images are the last two children of ll_content.
        assertTrue(content.getChildAt(content.getChildCount() - 2) instanceof android.widget.ImageView);
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof android.widget.ImageView);
        assertShows(entry, "5票");

        entry.findViewById(R.id.tv_comment).performClick();
        TestBackend.settle();
        // The comment dialog opens with a seeded comment.
        Dialog comments = ShadowDialog.getLatestDialog();
        assertTrue(shows(comments.getWindow().getDecorView(), "日出真美"));
        // The blank comment is not sent, so the list grows by two to 3, newest first, and the
        // count reads "3".
        for (String text : new String[]{"   ", "光线真好", "构图也好"}) {
            comments.findViewById(R.id.tv_enter_comment).performClick();
            Dialog input = ShadowDialog.getLatestDialog();
            ((EditText) input.findViewById(R.id.et_input_message)).setText(text);
            input.findViewById(R.id.tv_input_send).performClick();
            TestBackend.settle();
        }
        assertEquals(3, list("api.php/Interaction/activity_comment_list").size());
        assertEquals("构图也好", list("api.php/Interaction/activity_comment_list").getJSONObject(0).getString("content"));
        assertTrue(shows(comments.getWindow().getDecorView(), "光线真好"));
        assertEquals("3", ((TextView) entry.findViewById(R.id.tv_comment)).getText().toString());
        assertShows(open(intent(HuoDongImgDetailActivity.class).putExtra("id", "412")), "渔港的黄昏");

        // The list's rows (411 with 5 votes, 412 with 2) share one comment dialog; a comment counts on the row
        // that opened it last.
        Activity list = open(intent(HuodongDetailActivity.class).putExtra("activity_id", "401"));
        View sunrise = around(list, "5票", R.id.tv_comment);
        sunrise.findViewById(R.id.tv_comment).performClick();
        TestBackend.settle();
        ShadowDialog.getLatestDialog().dismiss();
        ((androidx.recyclerview.widget.RecyclerView) sunrise.getParent()).scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        TextView dusk = around(list, "2票", R.id.tv_comment).findViewById(R.id.tv_comment);
        dusk.performClick();
        TestBackend.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_enter_comment).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input_message)).setText("海风很大");
        input.findViewById(R.id.tv_input_send).performClick();
        TestBackend.settle();
        // The comment counts on 412's row, the one that opened the dialog last, which goes from no
        // count to "1".
        assertEquals("1", dusk.getText().toString());
    }

    @Test
    public void signUpForAnActivityWithACoverAndImages() throws Exception {
        logIn("100001");
        // maxNum 3 caps the pictures. The cover comes first with request code 20.
        AddImgHuodongActivity signUp = open(intent(AddImgHuodongActivity.class).putExtra("activity_id", "401").putExtra("maxNum", 3));
        pick("cover.png");
        signUp.onActivityResult(20, Activity.RESULT_OK, null);
        TestBackend.settle();
        pick("rock.png", "wave.png");
        // Previewing wave, a tap on rock in the selected strip takes rock out; wave's page counts 1.
        PreviewActivity.start(signUp, new java.util.ArrayList<>(DataInfo.SELECTIMAGES), 3, DataInfo.SELECTIMAGES.get(1));
        // PreviewActivity.start only queues an intent; building it with a controller keeps the
        // activity available for the configuration change.
        ActivityController<PreviewActivity> previewing = Robolectric.buildActivity(PreviewActivity.class, shadowOf(signUp).getNextStartedActivity()).setup();
        PreviewActivity preview = previewing.get();
        TestBackend.settle();
        ((androidx.recyclerview.widget.RecyclerView) preview.findViewById(R.id.select_recyclerVew)).getChildAt(0).findViewById(R.id.rl_select).performClick();
        assertEquals(1, DataInfo.SELECTIMAGES.size());
        assertTrue(DataInfo.SELECTIMAGES.get(0).getPath().endsWith("wave.png"));
        // Turning the phone keeps the preview on wave.
        Configuration turned = new Configuration(preview.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // configurationChange recreates the activity, so previewing.get() now returns the new
        // instance, which still shows page 1.
        previewing.configurationChange(turned);
        assertEquals("1", ((TextView) previewing.get().findViewById(R.id.tv_select)).getText().toString());
        // The preview removed rock, so both pictures are picked again before request code 18.
        pick("rock.png", "wave.png");
        signUp.onActivityResult(18, Activity.RESULT_OK, null);
        ((EditText) signUp.findViewById(R.id.edt_title)).setText("浪花");
        TextView submit = signUp.titleBar.getRight_tv();
        // A title alone leaves submit disabled; it needs the content too.
        assertFalse(submit.isEnabled());
        ((EditText) signUp.findViewById(R.id.edt_content)).setText("午后的浪花");
        assertTrue(submit.isEnabled());
        submit.performClick();
        TestBackend.settle();

        JSONObject stored = list("api.php/Interaction/activity_item_list").getJSONObject(0);
        assertEquals("浪花", stored.getString("title"));
        assertEquals("401", stored.getString("activity_id"));
        // Two images are stored, and thumb holds the uploaded cover.
        assertEquals(2, stored.getJSONArray("images").size());
        assertTrue(stored.getString("thumb").startsWith("http://127.0.0.1/qiniu/"));
        assertTrue(signUp.isFinishing());
        Activity detail = open(intent(HuodongDetailActivity.class).putExtra("activity_id", "401"));
        assertShows(detail, "浪花");
        assertShows(detail, "礁石上的日出");

        AddVideoHuodongActivity video = open(intent(AddVideoHuodongActivity.class).putExtra("activity_id", "402"));
        pickVideo("clip.mp4");
        // The method is reached through Activity by reflection; invoke still runs the activity's
        // own override.
        java.lang.reflect.Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(video, 18, Activity.RESULT_OK, null);
        TestBackend.settle();
        // A video without a title keeps submit disabled.
        assertFalse(video.titleBar.getRight_tv().isEnabled());
        ((EditText) video.findViewById(R.id.edt_title)).setText("一分钟的潮汐");
        assertTrue(video.titleBar.getRight_tv().isEnabled());
        enableClicks();
        video.titleBar.getRight_tv().performClick();
        TestBackend.settle();
        stored = list("api.php/Interaction/activity_item_list").getJSONObject(0);
        assertEquals("一分钟的潮汐", stored.getString("title"));
        assertEquals("402", stored.getString("activity_id"));
        assertTrue(stored.getString("video_url").endsWith("clip.mp4"));
        assertTrue(video.isFinishing());
        assertShows(open(intent(HuodongDetailActivity.class).putExtra("activity_id", "402")), "一分钟的潮汐");
    }

    @Test
    public void duoDuoListsTheGiveawaysAndJoiningSharesThroughWeChat() throws Exception {
        logIn("100001");
        Activity duoDuo = open(intent(DuoDuoActivity.class));
        assertShows(duoDuo, "海景双人晚餐");
        assertShows(duoDuo, "活动已结束");
        // Giveaway 21 has ended: its action button is disabled, and sharing it only raises a
        // toast.
        DuoDuoDetailActivity ended = open(intent(DuoDuoDetailActivity.class).putExtra("activity_id", 21));
        assertShows(ended, "活动已结束");
        assertFalse(ended.findViewById(R.id.action_button).isEnabled());
        ended.titleBar.getRightGroup().performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_wechat).performClick();
        TestBackend.settle();
        assertEquals("活动已结束", ShadowToast.getTextOfLatestToast());
        Activity detail = open(intent(DuoDuoDetailActivity.class).putExtra("activity_id", 23));
        assertShows(detail, "灯塔咖啡双人券");
        assertShows(detail, "立即免费领取");

        // Joining goes through the WeChat share: a join record for 23 and 100001 is stored and the
        // share URL is requested, but no success toast appears.
        detail.findViewById(R.id.action_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_wechat).performClick();
        TestBackend.settle();
        JSONObject joined = list("duoduo_joins").getJSONObject(0);
        assertEquals("23", joined.getString("activity_id"));
        assertEquals("100001", joined.getString("user_id"));
        assertTrue(server.requests().contains("gifts/1/get_share_url"));
        assertFalse("分享成功".equals(ShadowToast.getTextOfLatestToast()));

        enableClicks();
        // A second attempt is refused with a toast, and the join list holds three entries.
        detail.findViewById(R.id.action_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_wechat).performClick();
        TestBackend.settle();
        assertEquals("您已参加过该活动", ShadowToast.getTextOfLatestToast());
        assertEquals(3, list("duoduo_joins").size());
        Activity mine = open(intent(MyDuoDuoActivity.class));
        // Each pair is a giveaway title and the text its screen shows when opened from the user's
        // list.
        String[][] records = {{"灯塔咖啡双人券", "分享领取分享金"}, {"渔港观光船票", "已领取80.0元福利，立即查看"}};
        for (String[] record : records) {
            View row = find(mine.getWindow().getDecorView(), record[0]);
            // Climbs until the parent is the RecyclerView, so the tap lands on the row root that
            // carries the click listener.
            while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
                row = (View) row.getParent();
            }
            enableClicks();
            row.performClick();
            Activity giveaway = open(shadowOf(mine).getNextStartedActivity());
            assertShows(giveaway, record[1]);
            assertTrue(giveaway.findViewById(R.id.action_button).isEnabled());
        }
    }

    @Test
    public void duoDuoCouponsShowByStatusWithTheirExpiryAndDetail() throws Exception {
        logIn("100001");
        Activity perks = open(intent(DuoDuoFuliActivity.class));
        assertShows(perks, "海景双人晚餐");
        // The first page lists current coupons with their expiry year; the ended one appears only
        // on page 2 of the ViewPager.
        assertShows(perks, "2030");
        assertFalse(shows(perks, "渔港观光船票"));
        ((androidx.viewpager.widget.ViewPager) perks.findViewById(R.id.vp)).setCurrentItem(2);
        TestBackend.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertShows(perks, "渔港观光船票");

        Activity coupon = open(intent(DuoDuoFuliDetailActivity.class).putExtra("coupon_id", 31));
        assertShows(coupon, "DD310521");
        assertShows(coupon, "环岛路海景餐厅");
        // Coupon 34's code is not shown on its detail.
        assertFalse(shows(open(intent(DuoDuoFuliDetailActivity.class).putExtra("coupon_id", 34)), "DD340455"));
    }

    @Test
    public void claimAJoinedGiveawaysCouponOnceAndItShowsInTheCoupons() throws Exception {
        logIn("100002");
        // The coupon count is taken first so the claim can be checked as exactly one more.
        int before = list("duoduo_coupons").size();
        DuoDuoDetailActivity detail = open(intent(DuoDuoDetailActivity.class).putExtra("activity_id", 23).putExtra("mode", 1));
        clickText(detail.getWindow().getDecorView(), "立即领取福利");
        TestBackend.settle();
        Dialog claim = ShadowDialog.getLatestDialog();
        assertShows(claim.getWindow().getDecorView(), "你共获得30.0元");
        View confirm = find(claim.getWindow().getDecorView(), "确定领取福利");
        // The same confirm button is tapped twice: the first claim succeeds, the second is
        // refused, so only one coupon is added, at index 0.
        for (String toast : new String[]{"兑换成功", "您已领取过该福利"}) {
            confirm.performClick();
            TestBackend.idleUntil(() -> ShadowToast.showedToast(toast));
        }
        assertEquals(before + 1, list("duoduo_coupons").size());
        JSONObject coupon = list("duoduo_coupons").getJSONObject(0);
        assertEquals("100002", coupon.getString("user_id"));
        // The screen started after the claim shows the giveaway. The coupon's own detail and a
        // reopened giveaway show the claimed amount.
        assertShows(open(shadowOf(detail).getNextStartedActivity()), "灯塔咖啡双人券");
        assertShows(open(intent(DuoDuoFuliDetailActivity.class).putExtra("coupon_id", coupon.getIntValue("coupon_id"))), "灯塔咖啡馆");
        assertShows(open(intent(DuoDuoDetailActivity.class).putExtra("activity_id", 23).putExtra("mode", 1)), "已领取30.0元福利，立即查看");
    }

    @Test
    public void theShareSheetOffersEveryTargetAndNoStandInReportsSuccess() throws Exception {
        logIn("100001");
        Activity news = open(intent(NewsDetailActivity.class).putExtra("id", "501"));
        news.findViewById(R.id.mFL_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Every target must be shown in the share sheet.
        for (String target : new String[]{"微信好友", "朋友圈", "微博", "QQ好友", "QQ空间", "举报"}) {
            assertTrue(target, shows(sheet, target));
        }
        // Choosing a target whose app is missing closes the sheet and shows a toast.
        clickText(sheet, "QQ好友");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("QQ未安装", ShadowToast.getTextOfLatestToast());

        news.findViewById(R.id.mFL_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The report entry opens type 29 with the news id.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "举报");
        Intent report = shadowOf(news).getNextStartedActivity();
        assertEquals(29, report.getIntExtra("type", 0));
        assertEquals("501", report.getStringExtra("id"));
    }

    @Test
    public void logoutAsksFirstAndSwitchAccountOpensTheLoginForCancellation() throws Exception {
        logIn("100001");
        Activity settings = open(second(17));
        settings.findViewById(R.id.rl_logout).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(UserSession.isLoggedIn());
        assertFalse(settings.isFinishing());

        // Switching account opens LoginActivity with type 2 and finishes the settings screen while
        // the session stays.
        settings.findViewById(R.id.rl_switch).performClick();
        Intent login = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(2, login.getIntExtra("type", 0));
        assertTrue(settings.isFinishing());
        assertTrue(UserSession.isLoggedIn());
    }

    @Test
    public void splashLinksPushExtrasAndRoutesFallBackToMainWhenUnknownOrBroken() throws Exception {
        // Question links route to type 13 with the id; the songduoduo link opens DuoDuoActivity,
        // and an unknown path falls back to MainActivity.
        Activity splash = open(intent(SplashActivity.class).setAction(Intent.ACTION_VIEW).setData(Uri.parse("haizhibo://com/question?id=301")));
        confirm();
        Intent question = shadowOf(splash).getNextStartedActivity();
        assertEquals(13, question.getIntExtra("type", 0));
        assertEquals("301", question.getStringExtra("id"));
        assertEquals(DuoDuoActivity.class.getName(), nextScreen(open(intent(SplashActivity.class)
                .setAction(Intent.ACTION_VIEW).setData(Uri.parse("haizhibo://com/songduoduo")))));
        assertEquals(MainActivity.class.getName(), nextScreen(open(intent(SplashActivity.class)
                .setAction(Intent.ACTION_VIEW).setData(Uri.parse("haizhibo://com/unknown")))));

        // Both an empty extra and malformed JSON fall back to MainActivity rather than failing.
        for (String extra : new String[]{"", "{not json"}) {
            new MyReceiver().onReceive(RuntimeEnvironment.getApplication(),
                    new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("cn.jpush.android.EXTRA", extra));
            assertEquals(MainActivity.class.getName(), nextScreen(RuntimeEnvironment.getApplication()));
        }
        Activity host = open(second(17));
        // Earlier starts are cleared so a null below proves the routes started nothing.
        shadowOf(host).clearNextStartedActivities();
        assertFalse(DeepLinkRouter.route("", host));
        assertFalse(DeepLinkRouter.route("nowhere", host));
        assertEquals(null, nextScreen(host));
    }

    @Test
    public void anOptionalUpdateIsOfferedOnceButAMandatoryOneCannotBeDismissed() throws Exception {
        JSONObject version = ((JSONObject) server.stored("objects", "api.php/api/version_info")).getJSONObject("item");
        int installed = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionCode;
        // The server is set to report a version one above the installed one.
        version.put("app_version_code", String.valueOf(installed + 1));
        Activity host = open(second(17));

        // The first check with 0 opens the prompt. After it is cancelled, another check with 0
        // opens nothing, while a check with 1 opens the prompt again.
        AppMarketHelper.checkAppUpdate(0, host);
        TestBackend.settle();
        Activity prompt = open(shadowOf(host).getNextStartedActivity());
        prompt.findViewById(R.id.tv_cancel).performClick();
        assertTrue(prompt.isFinishing());
        AppMarketHelper.checkAppUpdate(0, host);
        TestBackend.settle();
        assertEquals(null, nextScreen(host));
        AppMarketHelper.checkAppUpdate(1, host);
        TestBackend.settle();
        assertEquals(UpdateActivity.class.getName(), nextScreen(host));

        // With mandatory "2", neither the cancel button nor Back finishes the prompt.
        version.put("mandatory", "2");
        AppMarketHelper.checkAppUpdate(0, host);
        TestBackend.settle();
        Activity mandatory = open(shadowOf(host).getNextStartedActivity());
        mandatory.findViewById(R.id.tv_cancel).performClick();
        mandatory.onBackPressed();
        assertFalse(mandatory.isFinishing());
    }

    @Test
    public void aTipNeedsEveryFieldAndATimeAndAPostNeedsTextOrAnImage() throws Exception {
        SubmitBaoliaoActivity tip = open(intent(SubmitBaoliaoActivity.class));
        TextView submit = tip.titleBar.getRight_tv();
        fillTip(tip);
        assertFalse(submit.isEnabled());
        pickYesterday(tip);
        assertTrue(submit.isEnabled());
        // A logged-out submission starts the login screen and stores no tip.
        submit.performClick();
        TestBackend.settle();
        assertEquals(LoginActivity.class.getName(), nextScreen(tip));
        assertTrue(list("reports").isEmpty());

        logIn("100001");
        // A post needs text or an image: with neither, publish is disabled.
        EditLiaobaActivity post = open(intent(EditLiaobaActivity.class).putExtra("type", 1));
        View publish = post.findViewById(R.id.btn_right);
        assertFalse(publish.isEnabled());
        ((EditText) post.findViewById(R.id.edt_content)).setText("码头");
        assertTrue(publish.isEnabled());
        // Back on an edited post asks first; the screen finishes only after confirming.
        post.onBackPressed();
        assertFalse(post.isFinishing());
        confirm();
        assertTrue(post.isFinishing());
    }
}
