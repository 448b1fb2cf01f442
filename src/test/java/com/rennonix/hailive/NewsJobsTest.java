/*
 * Robolectric tests that drive the app's screens against a local test backend, then check both
 * what the screens show and what the server recorded or stored. Before each test, a fresh server
 * starts, the CacheStore is cleared and the queue of started activities is drained. A test logs in
 * a user by putting a "user_id" into the CacheStore before it opens a screen. Each test follows
 * the same steps: open a screen, find a view by its shown text or id, tap it or type into it, wait
 * with TestBackend.idleUntil or settle, then assert. The assertions read the screen, started(),
 * count() of request paths, or the server's stored collections through stored(), article() and
 * server.stored.
 */
package com.rennonix.hailive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rennonix.hailive.bean.HomeNewsData;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.ui.activitys.HomeSecondActivity;
import com.rennonix.hailive.ui.activitys.MainActivity;
import com.rennonix.hailive.ui.activitys.SplashActivity;
import com.rennonix.hailive.ui.activitys.user.MoreUserActivity;
import com.rennonix.hailive.ui.adapters.FragAdapter;
import com.rennonix.hailive.ui.adapters.SuperAdapter;
import com.rennonix.hailive.ui.base.BaseFragmentActivity;
import com.rennonix.hailive.ui.detail.NewsDetailActivity;
import com.rennonix.hailive.ui.detail.VideoPlayActivity;
import com.rennonix.hailive.ui.home.hot.HotAdapter;
import com.rennonix.hailive.ui.home.hot.HotListActivity;
import com.rennonix.hailive.ui.home.hot.HotListAdapter;
import com.rennonix.hailive.ui.home.leimu.LeimuListActivity;
import com.rennonix.hailive.ui.home.rank.RankListActivity;
import com.rennonix.hailive.ui.search.SearchActivity;
import com.rennonix.hailive.ui.user.ForgetPassWordActivity;
import com.rennonix.hailive.ui.user.LoginActivity;
import com.rennonix.hailive.ui.user.NewUserActivity;
import com.rennonix.hailive.ui.web.WebActivity;
import com.rennonix.hailive.ui.zhuanti.ZhuantiActivity;
import com.rennonix.hailive.util.AppSettings;
import com.rennonix.hailive.util.CacheStore;
import com.rennonix.hailive.util.DeepLinkRouter;
import com.rennonix.hailive.util.EventCenter;
import com.rennonix.hailive.util.EventMessage;
import com.rennonix.hailive.util.UserSession;

import backend.BackendServer;


import io.reactivex.Observable;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in, reset the password, the home feed, news, video, special topic and search, on their screens. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {

    /**
     * The backend for the current test. Its requests() log feeds count(), and its
     * stored(collection, key) objects are both read and changed by the tests.
     */
    private BackendServer server;
    /**
     * Codes of the EventMessages delivered while this instance is registered with EventCenter.
     * JUnit makes a new instance for each test, and only the login test registers, so in every
     * other test this list stays empty.
     */
    private final List<Integer> events = new ArrayList<>();

    /**
     * Runs before each test, so every test starts with fresh server data and no cached user id
     * from an earlier test.
     */
    @Before
    public void startServer() throws Exception {
        server = TestBackend.start();
        CacheStore.getInstance().clear();
        // The result is dropped on purpose: this call only drains activity starts queued by
        // earlier tests, so a test's own started() calls see just its own screens.
        started();
    }

    /**
     * Undoes the registration made by the login test, then stops the backend that startServer
     * began.
     */
    @After
    public void stopServer() {
        EventCenter.unregister(this);
        TestBackend.stop();
    }

    /**
     * EventBus calls this for each EventMessage posted while the instance is registered, and only
     * the message's code is kept.
     */
    @Subscribe
    public void onEvent(EventMessage message) {
        events.add(message.getCode());
    }

    /**
     * An explicit intent for the screen class, so every started intent carries a component that
     * started() can read.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /**
     * setup() takes the activity through create, start, postCreate, resume and visible, so its
     * views are laid out and isShown() works when this returns.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Depth-first search in child order that returns the first shown TextView whose text contains
     * the given text, not one that equals it. EditTexts and Buttons are TextViews and can match
     * too. Children of a hidden group never match, because isShown checks the ancestors. Returns
     * null when nothing matches. For example, "共2条回复" matches a row that reads "城市观察...共2条回复 >".
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        // The instanceof test in the loop condition makes leaf views skip the loop, so there is no
        // separate branch for them.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Searches only the activity's own window; dialogs have their own windows, so tests that check
     * a dialog search its decor view instead.
     */
    private static boolean shows(Activity screen, String text) {
        return find(screen.getWindow().getDecorView(), text) != null;
    }

    /** The screens started since the last call, by any activity (screens of earlier tests included). */
    private static List<String> started() {
        // Each getNextStartedActivity call removes the intent it returns, so two calls never
        // report the same start. A test can therefore assert that a screen was started again after
        // an earlier call drained it.
        List<String> screens = new ArrayList<>();
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            screens.add(next.getComponent().getClassName());
        }
        return screens;
    }

    /**
     * Checks every CheckBox under the view, however deep; it never unchecks one. The agreement
     * view must be checked before a code request is accepted.
     */
    private static void agree(View view) {
        if (view instanceof CheckBox) {
            ((CheckBox) view).setChecked(true);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            agree(((ViewGroup) view).getChildAt(i));
        }
    }

    /** A tap; ButterKnife's debounce and the app's throttle are cleared first (an earlier tap may have left them set). */
    private static void tap(View view) throws Exception {
        TestBackend.enableClicks();
        view.performClick();
    }

    /**
     * Showing the last adapter position is what makes the paged lists ask for their next page; the
     * callers then wait for a title from that page.
     */
    private static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    }

    /**
     * Expects a tap to have already opened the input dialog, because it fills and sends whatever
     * dialog is latest. It does not wait, so callers idle afterwards.
     */
    private static void writeComment(String text) {
        ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.et_input_message).setText(text);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_input_send).performClick();
    }

    /**
     * Counts exact matches of the path in the server's request log. For example, two feed pages
     * give 2, and a third scroll that fetches nothing leaves it at 2.
     */
    private int count(String path) {
        int n = 0;
        for (String request : server.requests()) {
            n += request.equals(path) ? 1 : 0;
        }
        return n;
    }

    /**
     * Adding to the returned array changes what the server serves later, which is how the mine
     * test adds categories before it opens the screen.
     */
    private JSONArray stored(String list) {
        return ((JSONObject) server.stored("lists", list)).getJSONArray("items");
    }

    /** The titles a rank tab lists, in rank order. */
    private static List<String> ranked(RankListActivity screen, int tab) {
        // The page fragment must already have its view, or getView() is null; callers only use
        // this inside idleUntil after the tab has been shown.
        FragAdapter pages = (FragAdapter) ((androidx.viewpager.widget.ViewPager) screen.findViewById(R.id.mViewPager)).getAdapter();
        List<String> titles = new ArrayList<>();
        for (HomeNewsData item : ((SuperAdapter) ((RecyclerView) pages.getItem(tab).getView().findViewById(R.id.rv)).getAdapter()).getData()) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    /** Clicks the clickable view that holds the text. */
    private static void clickText(View root, String text) {
        View target = find(root, text);
        while (!target.hasOnClickListeners()) {
            target = (View) target.getParent();
        }
        target.performClick();
    }

    @Test
    public void logInWithPhoneAndSmsCodeAfterAWrongCode() throws Exception {
        // Registered only here, so the login event code can be checked at the end.
        EventCenter.register(this);
        LoginActivity screen = open(LoginActivity.class, intent(LoginActivity.class));
        ((EditText) screen.findViewById(R.id.edt_phone)).setText("13912345678");
        agree(screen.findViewById(R.id.xieYiYinsiView));
        // A code is asked for only after the phone is set and the agreement is checked; without
        // either, the request is refused, as the code-request test shows.
        tap(screen.findViewById(R.id.btn_get_yzm));
        TestBackend.idleUntil(() -> screen.findViewById(R.id.group_yzm).isShown());
        assertTrue(shows(screen, "验证码已发送至: 13912345678"));

        // The code the server issued for this number. The wrong code is chosen so it always
        // differs from it: "1234", or "4321" when the issued code is "1234".
        String code = server.codeFor("13912345678");
        EditText codeField = screen.findViewById(R.id.edt_yzm);
        codeField.setText(code.equals("1234") ? "4321" : "1234");
        // Setting the text alone starts the check, with no submit tap. A wrong code gives a toast
        // and no login.
        TestBackend.idleUntil(() -> ShadowToast.showedToast("验证码错误"));
        assertFalse(UserSession.isLoggedIn());

        codeField.setText(code);
        TestBackend.idleUntil(screen::isFinishing);
        // The new user's nickname is built from the phone's last four digits, 13912345678 giving
        // 5678.
        assertEquals("用户5678", UserSession.getNickName());
        assertTrue(UserSession.isLoggedIn());
        assertTrue(events.contains(16));
        // A first login also opens NewUserActivity.
        assertTrue(started().contains(NewUserActivity.class.getName()));
    }

    @Test
    public void resetPasswordWithSmsCode() throws Exception {
        // This phone number belongs to stored user 100001, whose stored password the final
        // assertion reads.
        ForgetPassWordActivity screen = open(ForgetPassWordActivity.class, intent(ForgetPassWordActivity.class));
        ((EditText) screen.findViewById(R.id.edt_phone)).setText("13800000001");
        ((EditText) screen.findViewById(R.id.edt_psw)).setText("haibian2024");
        agree(screen.findViewById(R.id.xieYiYinsiView));
        tap(screen.findViewById(R.id.btn_get_yzm));
        TestBackend.idleUntil(() -> screen.findViewById(R.id.group_yzm).isShown());

        ((EditText) screen.findViewById(R.id.edt_yzm)).setText(server.codeFor("13800000001"));
        // Entering the correct code alone submits the reset and closes the screen.
        TestBackend.idleUntil(screen::isFinishing);
        assertEquals("haibian2024", ((JSONObject) server.stored("users", "100001")).getString("password"));
    }

    @Test
    public void browseTheHomeFeedPageByPageAndACategory() throws Exception {
        MainActivity screen = open(MainActivity.class, intent(MainActivity.class));
        TestBackend.idleUntil(() -> shows(screen, "海港新航线开通"));
        // The first scroll loads the second page; the second scroll must fetch nothing, which
        // leaves the feed request count at 2 after settle.
        scrollToEnd(screen.findViewById(R.id.mRecyclerView));
        TestBackend.idleUntil(() -> shows(screen, "老城区道路改造完工"));
        scrollToEnd(screen.findViewById(R.id.mRecyclerView));
        TestBackend.settle();
        assertEquals(2, count("api.php/Index/get_recommend_0612"));

        // Switching to a category tab. Advancing the main looper by a second lets delayed work
        // from the switch run before the wait for that category's item.
        find(screen.getWindow().getDecorView(), "本地").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestBackend.idleUntil(() -> shows(screen, "社区食堂开张"));
    }

    @Test
    public void theHomeFeedsUserBlockListsItsLabelsUsersAndItsHotBlockOpensTheHotArticles() throws Exception {
        // Logged in as 100002 before the feed opens.
        CacheStore.getInstance().put("user_id", "100002");
        MainActivity main = open(MainActivity.class, intent(MainActivity.class));
        TestBackend.idleUntil(() -> shows(main, "本地创作者"));
        View block = find(main.getWindow().getDecorView(), "本地创作者");
        // Walks up from the label text to the container that also holds the user list and its more
        // button.
        while (block.findViewById(R.id.mRecyclerView) == null) {
            block = (View) block.getParent();
        }
        assertEquals(2, ((RecyclerView) block.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
        tap(block.findViewById(R.id.mLL_more));
        Intent more = shadowOf(main).getNextStartedActivity();
        // The more button passes the block's label id, "31", to the user list screen.
        assertEquals("31", more.getStringExtra("id"));
        Activity users = open(MoreUserActivity.class, more);
        TestBackend.idleUntil(() -> shows(users, "海边的记者") && shows(users, "记录海边的每一天"));
        assertTrue(shows(users, "城市观察"));
        // A label id with no users stored shows none of them.
        Activity unknown = open(MoreUserActivity.class, intent(MoreUserActivity.class).putExtra("id", "21"));
        TestBackend.settle();
        assertFalse(shows(unknown, "海边的记者"));

        // The hot block sits below the second page, so the feed is scrolled to its end twice
        // before it appears.
        scrollToEnd(main.findViewById(R.id.mRecyclerView));
        TestBackend.idleUntil(() -> shows(main, "老城区道路改造完工"));
        scrollToEnd(main.findViewById(R.id.mRecyclerView));
        TestBackend.idleUntil(() -> main.findViewById(R.id.rv_hot) != null);
        HotAdapter hot = (HotAdapter) ((RecyclerView) main.findViewById(R.id.rv_hot)).getAdapter();
        assertEquals(4, hot.getData().size());
        assertEquals("海港新航线开通", hot.getData().get(0).getHot_title());
        // The first footer child opens the full hot list, which holds six entries where the block
        // shows four, with the video last.
        tap(hot.getFooterLayout().getChildAt(0));
        RecyclerView hotList = open(HotListActivity.class, shadowOf(main).getNextStartedActivity()).findViewById(R.id.rv);
        TestBackend.idleUntil(() -> ((HotListAdapter) hotList.getAdapter()).getData().size() == 6);
        assertEquals("航拍海岸线", ((HotListAdapter) hotList.getAdapter()).getData().get(5).getHot_title());
    }

    /** A big label block (label_big) in the home feed has a row of its own with the label. */
    @Test
    public void theHomeFeedShowsABigLabelBlock() throws Exception {
        ((JSONObject) server.stored("lists", "api.php/Index/get_recommend_0612")).getJSONArray("items").add(0, new JSONObject()
                .fluentPut("id", "32").fluentPut("type", "label_big").fluentPut("label_id", "31").fluentPut("label_name", "推荐创作者")
                .fluentPut("show_num", "1").fluentPut("pages", "1"));
        // The label block was inserted at the front of the stored feed before the screen opened,
        // so the feed's first page already carries it.
        MainActivity main = open(MainActivity.class, intent(MainActivity.class));
        TestBackend.idleUntil(() -> shows(main, "推荐创作者"));
    }

    @Test
    public void theRankStripOpensTheRanksOfTodayAndAllTimeByComments() throws Exception {
        CacheStore.getInstance().put("user_id", "100002");
        // Two comments on 502 and one on 501, all posted as 100002, so the rank tabs have today's
        // comment counts to order by.
        for (String[] comment : new String[][]{{"502", "几点开始？"}, {"502", "门票多少钱？"}, {"501", "首航票价多少？"}}) {
            NewsDetailActivity news = open(NewsDetailActivity.class, intent(NewsDetailActivity.class).putExtra("id", comment[0]));
            // The write box only shows once the article has loaded, so tapping it earlier would
            // miss.
            TestBackend.idleUntil(() -> news.findViewById(R.id.fl_write).isShown());
            tap(news.findViewById(R.id.fl_write));
            writeComment(comment[1]);
            TestBackend.idleUntil(() -> shows(news, comment[1]));
        }

        MainActivity main = open(MainActivity.class, intent(MainActivity.class));
        TestBackend.idleUntil(() -> shows(main, "海港新航线开通"));
        scrollToEnd(main.findViewById(R.id.mRecyclerView));
        TestBackend.idleUntil(() -> shows(main, "老城区道路改造完工"));
        scrollToEnd(main.findViewById(R.id.mRecyclerView));
        // The rank strip sits below the second page, like the hot block.
        TestBackend.idleUntil(() -> main.findViewById(R.id.tv_rank_more) != null);
        tap(main.findViewById(R.id.tv_rank_more));
        Intent more = shadowOf(main).getNextStartedActivity();
        // The strip's more link opens the rank screen with id "0".
        assertEquals("0", more.getStringExtra("id"));

        RankListActivity rank = open(RankListActivity.class, more);
        // Tapping the all-time tab makes its page fragment create its list, so both tabs can be
        // read.
        clickText(rank.getWindow().getDecorView(), "总榜");
        // Tab 0 holds only the two articles commented on here, with 502's two comments ahead of
        // 501's one. Tab 3 holds six and orders the same two the other way round, so the two tabs
        // rank by different counts.
        TestBackend.idleUntil(() -> ranked(rank, 0).size() == 2 && ranked(rank, 3).size() == 6);
        assertEquals(List.of("周末音乐节开幕", "海港新航线开通"), ranked(rank, 0));
        assertEquals(List.of("海港新航线开通", "周末音乐节开幕", "老城区道路改造完工"), ranked(rank, 3).subList(0, 3));
    }

    /** The mine screen's placeholder layout stacks every view of the screen, so the category grid gets room on a tall screen only. */
    @Test
    @Config(qualifiers = "h2000dp")
    public void mineShowsSevenCategoriesAndMoreOpensThemAll() throws Exception {
        // With the stored categories alone, no "更多" entry shows.
        Activity few = open(BaseFragmentActivity.class, intent(BaseFragmentActivity.class).putExtra("fragmentType", "mine"));
        TestBackend.idleUntil(() -> shows(few, "媒体"));
        assertEquals(null, find(few.findViewById(R.id.rv), "更多"));

        for (int i = 3; i <= 9; i++) {
            // Adds seven categories, with ids "33" to "39" and names 类目3 to 类目9.
            stored("api.php/Index/get_index_feature_type").add(new JSONObject().fluentPut("id", "3" + i).fluentPut("name", "类目" + i));
        }
        Activity mine = open(BaseFragmentActivity.class, intent(BaseFragmentActivity.class).putExtra("fragmentType", "mine"));
        // The grid now stops at 类目7 and hides 类目8, and a "更多" entry appears that opens the full
        // category list.
        TestBackend.idleUntil(() -> shows(mine, "类目7"));
        assertFalse(shows(mine, "类目8"));
        clickText(mine.findViewById(R.id.rv), "更多");
        Intent all = shadowOf(mine).getNextStartedActivity();
        assertEquals(LeimuListActivity.class.getName(), all.getComponent().getClassName());
        LeimuListActivity list = open(LeimuListActivity.class, all);
        TestBackend.idleUntil(() -> shows(list, "记者") && shows(list, "类目9"));
    }

    @Test
    public void readANewsArticleCommentLikeAndCollect() throws Exception {
        CacheStore.getInstance().put("user_id", "100001");
        // Logged in as 100001; the article's existing comment must show before anything is
        // written.
        NewsDetailActivity screen = comments("501", "期待新航线");
        assertTrue(shows(screen, "海港新航线开通") && shows(screen, "责任编辑：王编辑"));

        tap(screen.findViewById(R.id.fl_write));
        writeComment("航线什么时候加密？");
        TestBackend.idleUntil(() -> shows(screen, "航线什么时候加密？"));
        // Up from one comment to two. The server puts the newest comment first in the stored list.
        assertEquals("2", ((TextView) screen.findViewById(R.id.tv_comment_num)).getText().toString());
        assertEquals("100001", stored("api.php/Interaction/news_comment_list").getJSONObject(0).getString("user_id"));
        assertEquals("2", article("501").getString("count_comment"));

        tap(screen.findViewById(R.id.mLL_zan));
        // Waits until the like count shows 4. A second tap then changes nothing: the stored count
        // stays 4 and the user keeps exactly one like.
        TestBackend.idleUntil(() -> ((TextView) screen.findViewById(R.id.tv_zan)).getText().toString().startsWith("4"));
        tap(screen.findViewById(R.id.mLL_zan));
        TestBackend.settle();
        assertEquals("4", article("501").getString("count_zan"));
        assertEquals(1, ((JSONObject) server.stored("users", "100001")).getJSONArray("zans").size());

        tap(screen.findViewById(R.id.iv_help));
        // The more menu's collect entry stores the article under the user's collects.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_collect_layout).performClick();
        TestBackend.idleUntil(() -> ShadowToast.showedToast("收藏成功"));
        assertEquals("501", ((JSONObject) server.stored("users", "100001")).getJSONArray("collects").getJSONObject(0).getString("id"));
    }

    /** The article's screen once the article has loaded. */
    private static NewsDetailActivity loaded(String id) throws Exception {
        NewsDetailActivity screen = open(NewsDetailActivity.class, intent(NewsDetailActivity.class).putExtra("id", id));
        TestBackend.idleUntil(() -> shows(screen, "责任编辑："));
        return screen;
    }

    /** The article's screen, moved to its comments once they show the text. */
    private static NewsDetailActivity comments(String id, String text) throws Exception {
        NewsDetailActivity screen = loaded(id);
        tap(screen.findViewById(R.id.mLL_comment));
        TestBackend.idleUntil(() -> shows(screen, text));
        return screen;
    }

    /** Replies to a comment show under it as "共N条回复 >", which opens them all; a reply there answers a reply. */
    @Test
    public void replyToACommentAndToAReplyInTheRepliesList() throws Exception {
        CacheStore.getInstance().put("user_id", "100002");
        NewsDetailActivity screen = comments("501", "期待新航线");
        // Each pass taps the same comment to open a reply box. The blank text sends nothing, so
        // only two reply requests reach the server.
        for (String text : new String[]{"   ", "首航是周六", "票价八十"}) {
            clickText(screen.getWindow().getDecorView(), "期待新航线");
            writeComment(text);
            TestBackend.settle();
        }
        assertEquals(2, count("api.php/Interaction/do_news_comment"));

        // Reopened, the replies show as a count on their comment's row, not as rows of their own,
        // so the comment list still has one item.
        NewsDetailActivity again = comments("501", "城市观察...共2条回复 >");
        assertEquals(1, ((com.rennonix.hailive.ui.adapters.CommentAdapter) ((RecyclerView) again.findViewById(R.id.mRecyclerView)).getAdapter()).getData().size());
        clickText(again.getWindow().getDecorView(), "共2条回复");
        Intent replies = shadowOf(again).getNextStartedActivity();
        // Switched to 100001 before the replies screen opens, so the later like and reply are made
        // as that user.
        CacheStore.getInstance().put("user_id", "100001");
        Activity list = open(com.rennonix.hailive.ui.activitys.ReplysActivity.class, replies);
        TestBackend.idleUntil(() -> shows(list, "首航是周六") && shows(list, "票价八十") && shows(list, "2条回复"));
        // The header's like is the comment's, not the article's.
        tap(((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((RecyclerView) list.findViewById(R.id.mRecyclerView)).getAdapter())
                .getHeaderLayout().findViewById(R.id.zan));
        // The stored like carries the comment's id, 901, not the article's.
        TestBackend.settle();
        assertEquals("901", ((JSONObject) server.stored("users", "100001")).getJSONArray("zans").getJSONObject(0).getString("id"));
        // Replying to a reply prefixes the text with the replied user's name, 城市观察, the name
        // 100002 shows under.
        clickText(list.getWindow().getDecorView(), "票价八十");
        writeComment("学生半价吗？");
        TestBackend.idleUntil(() -> shows(list, "回复 城市观察：学生半价吗？"));
        // The newest reply keeps the top comment as cid. Its reply_id is the id of the entry just
        // below it, which is the 票价八十 reply written before.
        JSONObject reply = stored("api.php/Interaction/news_comment_list").getJSONObject(0);
        assertEquals("901", reply.getString("cid"));
        assertEquals(stored("api.php/Interaction/news_comment_list").getJSONObject(1).getString("id"), reply.getString("reply_id"));
    }

    /**
     * Returns null once the article has been deleted, which the delete test asserts.
     */
    private JSONObject article(String id) {
        return ((JSONObject) server.stored("objects", "api.php/Index/get_news")).getJSONObject("items").getJSONObject(id);
    }

    /** The author deletes their article and their video from the detail's more menu: both leave the feed and the author's page. */
    @Test
    public void deleteOnesOwnArticleAndVideoButNotAnothersArticle() throws Exception {
        CacheStore.getInstance().put("user_id", "100001");
        // Article 501 is not this user's, so its more menu hides the delete entry.
        NewsDetailActivity theirs = loaded("501");
        tap(theirs.findViewById(R.id.iv_help));
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.ll_delete_layout).isShown());

        NewsDetailActivity news = loaded("502");
        tap(news.findViewById(R.id.iv_help));
        deleteFromItsMenu(news);
        // The video's more menu offers delete to its author too, and the same helper confirms it.
        VideoPlayActivity video = open(VideoPlayActivity.class, intent(VideoPlayActivity.class).putExtra("id", "603"));
        TestBackend.idleUntil(() -> shows(video, "航拍海岸线"));
        tap(video.findViewById(R.id.iv_more));
        deleteFromItsMenu(video);
        assertNull(article("502"));
        // Deleting also removes the titles from the stored feed and category lists, not just the
        // article store.
        assertFalse(stored("api.php/Index/get_recommend_0612").toJSONString().contains("周末音乐节开幕"));
        assertFalse(stored("api.php/Index/getlist_categorydata").toJSONString().contains("航拍海岸线"));
        // The page opened with type 15 and the author's id still lists the author's remaining post
        // but neither deleted one.
        Activity page = open(HomeSecondActivity.class, intent(HomeSecondActivity.class).putExtra("type", 15).putExtra("title", "").putExtra("user_id", "100001"));
        TestBackend.idleUntil(() -> shows(page, "今天海边的日落很美。"));
        assertFalse(shows(page, "周末音乐节开幕") || shows(page, "航拍海岸线"));
    }

    /** Deletes from the screen's open more menu and confirms; the screen closes. */
    private static void deleteFromItsMenu(Activity screen) throws Exception {
        // The caller must already have opened the more menu. The confirmation dialog appears only
        // after delete is clicked, and it is then the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_delete_layout).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.idleUntil(screen::isFinishing);
    }

    /** Reopened, the article shows its new like count to everyone, and the like and the collect only to the user who made them. */
    @Test
    public void likesAndCollectsAreOnePerUserAndShowOnlyToTheirUser() throws Exception {
        CacheStore.getInstance().put("user_id", "100001");
        NewsDetailActivity first = open(NewsDetailActivity.class, intent(NewsDetailActivity.class).putExtra("id", "502"));
        TestBackend.idleUntil(() -> shows(first, "周末音乐节开幕"));
        tap(first.findViewById(R.id.mLL_zan));
        TestBackend.settle();
        tap(first.findViewById(R.id.iv_help));
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_collect_layout).performClick();
        TestBackend.settle();

        NewsDetailActivity again = open(NewsDetailActivity.class, intent(NewsDetailActivity.class).putExtra("id", "502"));
        // The reopened screen shows 2, a count that includes the like just made.
        TestBackend.idleUntil(() -> ((TextView) again.findViewById(R.id.tv_zan)).getText().toString().equals("2"));
        // A second like by the same user gets a toast and leaves the stored count at 2.
        tap(again.findViewById(R.id.mLL_zan));
        TestBackend.settle();
        assertTrue(ShadowToast.showedToast("你已经赞过了"));
        assertEquals("2", article("502").getString("count_zan"));
        tap(again.findViewById(R.id.iv_help));
        // The menu marks the like and offers to undo the collect, so tapping collect now removes
        // it.
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "已点赞"));
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消收藏"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_collect_layout).performClick();
        TestBackend.idleUntil(() -> ShadowToast.showedToast("已取消收藏"));

        // Another user sees the same count but neither mark, and can collect separately.
        CacheStore.getInstance().put("user_id", "100002");
        NewsDetailActivity other = open(NewsDetailActivity.class, intent(NewsDetailActivity.class).putExtra("id", "502"));
        TestBackend.idleUntil(() -> ((TextView) other.findViewById(R.id.tv_zan)).getText().toString().equals("2"));
        tap(other.findViewById(R.id.iv_help));
        assertNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "已点赞"));
        assertNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消收藏"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_collect_layout).performClick();
        TestBackend.idleUntil(() -> ShadowToast.showedToast("收藏成功"));
        assertEquals(1, ((JSONObject) server.stored("users", "100002")).getJSONArray("collects").size());
        // Quoting "502" matches only that id as a JSON string, not longer ids that contain it.
        assertFalse(((JSONObject) server.stored("users", "100001")).getJSONArray("collects").toJSONString().contains("\"502\""));
    }

    /** A video's and a special topic's like counts once per user; reopened, the screens show the stored count. */
    @Test
    public void aVideoAndATopicCountOneLikePerUser() throws Exception {
        CacheStore.getInstance().put("user_id", "100002");
        VideoPlayActivity video = open(VideoPlayActivity.class, intent(VideoPlayActivity.class).putExtra("id", "603"));
        TestBackend.idleUntil(() -> shows(video, "航拍海岸线"));
        // The two like taps count once: the stored video count ends at 5.
        tap(video.findViewById(R.id.to_zan));
        TestBackend.settle();
        tap(video.findViewById(R.id.to_zan));
        TestBackend.settle();
        JSONObject stored = ((JSONObject) server.stored("objects", "api.php/Interaction/video_play")).getJSONObject("items").getJSONObject("603");
        assertEquals("5", stored.getJSONObject("video").getString("count_zan"));
        // The recommended video, not liked, shows no liked icon.
        tap(((RecyclerView) video.findViewById(R.id.rv_video)).getChildAt(0));
        TestBackend.idleUntil(() -> ((TextView) video.findViewById(R.id.tv_zan)).getText().toString().equals("2"));
        assertNull(((ImageView) video.findViewById(R.id.iv_zan)).getDrawable());
        VideoPlayActivity again = open(VideoPlayActivity.class, intent(VideoPlayActivity.class).putExtra("id", "603"));
        TestBackend.idleUntil(() -> ((TextView) again.findViewById(R.id.tv_zan)).getText().toString().equals("5"));

        ZhuantiActivity topic = open(ZhuantiActivity.class, intent(ZhuantiActivity.class).putExtra("id", "801"));
        // The topic starts at 5. The first like makes it 6, the second only gives a toast, and
        // reopening still shows 6.
        TestBackend.idleUntil(() -> ((TextView) topic.findViewById(R.id.tv_zan)).getText().toString().equals("5"));
        tap(topic.findViewById(R.id.btn_like_container));
        TestBackend.idleUntil(() -> ((TextView) topic.findViewById(R.id.tv_zan)).getText().toString().equals("6"));
        tap(topic.findViewById(R.id.btn_like_container));
        TestBackend.idleUntil(() -> ShadowToast.showedToast("你已经赞过了"));
        ZhuantiActivity reopened = open(ZhuantiActivity.class, intent(ZhuantiActivity.class).putExtra("id", "801"));
        TestBackend.idleUntil(() -> ((TextView) reopened.findViewById(R.id.tv_zan)).getText().toString().equals("6"));
    }

    @Test
    public void anArticleLoadsItsOwnPage() throws Exception {
        NewsDetailActivity screen = open(NewsDetailActivity.class, intent(NewsDetailActivity.class).putExtra("id", "502"));
        TestBackend.idleUntil(() -> shows(screen, "周末音乐节开幕"));
        // The article body is a WebView, and it loads a page named by the article id.
        String url = shadowOf(TestBackend.webView(screen.getWindow().getDecorView())).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/news/502.html"));
    }

    @Test
    public void reportAnArticleWithTwoReasonsAndWordsOfOnesOwn() throws Exception {
        CacheStore.getInstance().put("user_id", "100001");
        // Type 29 with the item's kind and id opens the report form.
        Activity report = open(HomeSecondActivity.class, intent(HomeSecondActivity.class).putExtra("type", 29)
                .putExtra("name", "news").putExtra("id", "502").putExtra("title", "举报"));
        TestBackend.idleUntil(() -> shows(report, "虚假谣言") && shows(report, "广告营销"));
        View send = report.findViewById(R.id.btn_comment);
        // Send starts disabled and is enabled here once two reasons are chosen and text is
        // entered.
        assertFalse(send.isClickable());

        find(report.getWindow().getDecorView(), "虚假谣言").performClick();
        find(report.getWindow().getDecorView(), "广告营销").performClick();
        ((EditText) report.findViewById(R.id.edt_content)).setText("标题与内容不符");
        assertTrue(send.isClickable());
        tap(send);
        TestBackend.idleUntil(() -> report.isFinishing() && ShadowToast.showedToast("举报成功"));
        JSONObject stored = stored("complaints").getJSONObject(0);
        // Reasons are stored joined by commas in the order they were tapped, next to the kind, id,
        // user and text.
        assertEquals("news 502 100001 虚假谣言,广告营销 标题与内容不符", String.join(" ", stored.getString("name"), stored.getString("id"),
                stored.getString("user_id"), stored.getString("reason"), stored.getString("content")));
    }

    @Test
    public void watchAVideoAndComment() throws Exception {
        CacheStore.getInstance().put("user_id", "100002");
        VideoPlayActivity screen = open(VideoPlayActivity.class, intent(VideoPlayActivity.class).putExtra("id", "603"));
        TestBackend.idleUntil(() -> shows(screen, "航拍海岸线") && shows(screen, "渔港清晨") && shows(screen, "城市观察"));

        // Tapping the comment field opens the same input dialog that writeComment fills.
        tap(screen.findViewById(R.id.et_comment));
        writeComment("太美了");
        TestBackend.idleUntil(() -> shows(screen, "太美了"));
        // The video had no comments before, so the count shows 1.
        assertEquals("1", ((TextView) screen.findViewById(R.id.tv_comment_num)).getText().toString());
        assertEquals("603", stored("api.php/Interaction/video_comment_list").getJSONObject(0).getString("video_id"));
    }

    @Test
    public void readASpecialTopicToItsLastPage() throws Exception {
        ZhuantiActivity screen = open(ZhuantiActivity.class, intent(ZhuantiActivity.class).putExtra("id", "801"));
        TestBackend.idleUntil(() -> shows(screen, "城市更新专题") && shows(screen, "老城区改造与新航线"));
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // The first scroll fetches page two; the second, after settle, brings the last article
        // into view.
        scrollToEnd(list);
        TestBackend.idleUntil(() -> count("api.php/Index/get_special") == 2);
        TestBackend.settle();
        scrollToEnd(list);
        TestBackend.idleUntil(() -> shows(screen, "地铁三号线试运行"));
    }

    @Test
    public void searchContentThenUsers() throws Exception {
        SearchActivity screen = open(SearchActivity.class, intent(SearchActivity.class));
        EditText box = screen.findViewById(R.id.edt_search);
        box.setText("城");
        // Sending the IME search action runs the search; no button is tapped.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestBackend.idleUntil(() -> shows(screen, "老城区道路改造完工"));

        // In the user tab only users whose name contains 城 show, so 海边的记者 is left out.
        find(screen.getWindow().getDecorView(), "用户").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestBackend.idleUntil(() -> shows(screen, "城市观察"));
        assertFalse(shows(screen, "海边的记者"));
    }

    @Test
    public void linksFromOutsideReachTheSplashWhichOpensTheirScreens() throws Exception {
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        // A link with the shop host resolves to no activity, while the two links below resolve to
        // the splash screen.
        assertTrue(packages.queryIntentActivities(new Intent(Intent.ACTION_VIEW, Uri.parse("haizhibo://shop/goods?id=501")), 0).isEmpty());
        // Marks the first launch as done before the splash opens, so the splash goes straight to
        // the linked screen.
        AppSettings.saveFirstLaunch(false);
        String[][] links = {{"haizhibo://com/goods?id=501", WebActivity.class.getName(), "goods_id", "501"},
                {"haizhibo://com/news?id=502", NewsDetailActivity.class.getName(), "id", "502"}};
        SplashActivity splash = null;
        for (String[] link : links) {
            Intent outside = new Intent(Intent.ACTION_VIEW, Uri.parse(link[0])).addCategory(Intent.CATEGORY_BROWSABLE);
            ResolveInfo target = packages.resolveActivity(outside, 0);
            assertEquals(SplashActivity.class.getName(), target.activityInfo.name);
            // The resolved component is set on the outside intent so the splash receives the link
            // exactly as the system would hand it over.
            splash = open(SplashActivity.class, outside.setClassName(target.activityInfo.packageName, target.activityInfo.name));
            Intent opened = shadowOf(splash).getNextStartedActivity();
            assertEquals(link[1], opened.getComponent().getClassName());
            assertEquals(link[3], opened.getStringExtra(link[2]));
        }

        // The router also takes a path without a scheme, returns true, and starts the goods page
        // with the id from the query.
        assertTrue(DeepLinkRouter.route("goods?id=502", splash));
        assertEquals("502", shadowOf(splash).getNextStartedActivity().getStringExtra("goods_id"));
    }

    @Test
    public void theObserverToastsRefusalsAndSendsForbiddenOrUnknownUsersToLogin() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> answered = new ArrayList<>();
        // Every status reaches onData. Non-200 statuses toast the message, and 403, 404 and 405
        // also start the login screen.
        for (int status : new int[]{200, 201, 403, 404, 405}) {
            HttpResult result = JSON.parseObject("{\"status\":" + status + ",\"message\":\"答复" + status + "\"}", HttpResult.class);
            ObservableHelper.getInstance().subscribeCommon(Observable.just(result), new CommonObserver<HttpResult>(host, false, true) {
                @Override
                protected void onData(HttpResult value) {
                    answered.add(value.getStatus());
                }
            });
            TestBackend.idleUntil(() -> answered.contains(status));
            TestBackend.settle();
            assertEquals(status != 200, ShadowToast.showedToast("答复" + status));
            // started() drains the queue on each pass, so every status is checked only against its
            // own starts.
            assertEquals(status >= 403, started().contains(LoginActivity.class.getName()));
        }

        // A network error shows a network toast, never calls onData (the count stays at 5) and
        // starts no login.
        ObservableHelper.getInstance().subscribeCommon(Observable.<HttpResult>error(new IOException("reset")), new CommonObserver<HttpResult>(host, false, true) {
            @Override
            protected void onData(HttpResult value) {
                answered.add(value.getStatus());
            }
        });
        TestBackend.idleUntil(() -> ShadowToast.showedToast("你的网络不太顺畅，请检查网络连接..."));
        assertEquals(5, answered.size());
        assertFalse(started().contains(LoginActivity.class.getName()));
    }

    @Test
    public void aCodeIsAskedForOnlyWithElevenDigitsTheAgreementAndANumberTheServerTakes() throws Exception {
        LoginActivity screen = open(LoginActivity.class, intent(LoginActivity.class));
        EditText phone = screen.findViewById(R.id.edt_phone);
        View getCode = screen.findViewById(R.id.btn_get_yzm);
        // Ten digits keep the button disabled; eleven enable it.
        phone.setText("1391234567");
        assertFalse(getCode.isEnabled());
        phone.setText("13912345678");
        assertTrue(getCode.isEnabled());

        tap(getCode);
        // Without the agreement checked, a toast shows and no code request is sent.
        TestBackend.idleUntil(() -> ShadowToast.showedToast("请同意用户协议及隐私政策"));
        assertEquals(0, count("api.php/Login/get_code"));

        agree(screen.findViewById(R.id.xieYiYinsiView));
        // A number that starts with 2 is refused with a format toast, and the screen stays on the
        // phone input.
        phone.setText("23912345678");
        tap(getCode);
        TestBackend.idleUntil(() -> ShadowToast.showedToast("手机号格式不正确"));
        assertTrue(screen.findViewById(R.id.group_input).isShown());
        assertFalse(screen.findViewById(R.id.group_yzm).isShown());
    }

    @Test
    public void withoutALoginWritingAndLikingOpenTheLoginScreenAndSendNothing() throws Exception {
        // No user id is cached, since startServer cleared the cache.
        NewsDetailActivity news = open(NewsDetailActivity.class, intent(NewsDetailActivity.class).putExtra("id", "502"));
        TestBackend.idleUntil(() -> shows(news, "周末音乐节开幕"));
        tap(news.findViewById(R.id.fl_write));
        assertTrue(started().contains(LoginActivity.class.getName()));
        TestBackend.settle();
        // The first started() call drained the earlier start, so this check proves the like tap
        // opened the login screen again.
        tap(news.findViewById(R.id.mLL_zan));
        assertTrue(started().contains(LoginActivity.class.getName()));

        VideoPlayActivity video = open(VideoPlayActivity.class, intent(VideoPlayActivity.class).putExtra("id", "603"));
        TestBackend.idleUntil(() -> shows(video, "航拍海岸线"));
        tap(video.findViewById(R.id.et_comment));
        assertTrue(started().contains(LoginActivity.class.getName()));
        TestBackend.settle();
        // Nothing reached the server: no stored likes and no comment requests for either news or
        // video.
        assertTrue(stored("likes").isEmpty());
        assertEquals(0, count("api.php/Interaction/do_news_comment") + count("api.php/Interaction/do_video_comment"));
    }
}
