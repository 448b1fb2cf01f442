package com.rennonix.hailive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.ui.activitys.MainActivity;
import com.rennonix.hailive.ui.detail.NewsDetailActivity;
import com.rennonix.hailive.ui.detail.VideoPlayActivity;
import com.rennonix.hailive.ui.search.SearchActivity;
import com.rennonix.hailive.ui.user.ForgetPassWordActivity;
import com.rennonix.hailive.ui.user.LoginActivity;
import com.rennonix.hailive.ui.user.NewUserActivity;
import com.rennonix.hailive.ui.zhuanti.ZhuantiActivity;
import com.rennonix.hailive.util.CacheStore;
import com.rennonix.hailive.util.EventCenter;
import com.rennonix.hailive.util.EventMessage;
import com.rennonix.hailive.util.UserSession;

import backend.BackendServer;

import butterknife.internal.DebouncingOnClickListener;

import io.reactivex.Observable;

import java.io.IOException;
import java.lang.reflect.Field;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in, reset the password, the home feed, news, video, special topic and search, on their screens. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {

    private BackendServer server;
    private final List<Integer> events = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = TestBackend.start();
        CacheStore.getInstance().clear();
        started();
    }

    @After
    public void stopServer() {
        EventCenter.unregister(this);
        TestBackend.stop();
    }

    @Subscribe
    public void onEvent(EventMessage message) {
        events.add(message.getCode());
    }

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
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

    private static boolean shows(Activity screen, String text) {
        return find(screen.getWindow().getDecorView(), text) != null;
    }

    /** The screens started since the last call, by any activity (screens of earlier tests included). */
    private static List<String> started() {
        List<String> screens = new ArrayList<>();
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            screens.add(next.getComponent().getClassName());
        }
        return screens;
    }

    private static void agree(View view) {
        if (view instanceof CheckBox) {
            ((CheckBox) view).setChecked(true);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            agree(((ViewGroup) view).getChildAt(i));
        }
    }

    /** A tap on a ButterKnife-bound view; its debounce flag is cleared first (an earlier tap may have left it set). */
    private static void tap(View view) throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        view.performClick();
    }

    private static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    }

    private static void writeComment(String text) {
        ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.et_input_message).setText(text);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_input_send).performClick();
    }

    private int count(String path) {
        int n = 0;
        for (String request : server.requests()) {
            n += request.equals(path) ? 1 : 0;
        }
        return n;
    }

    private JSONArray stored(String list) {
        return ((JSONObject) server.stored("lists", list)).getJSONArray("items");
    }

    @Test
    public void logInWithPhoneAndSmsCodeAfterAWrongCode() throws Exception {
        EventCenter.register(this);
        LoginActivity screen = open(LoginActivity.class, intent(LoginActivity.class));
        ((EditText) screen.findViewById(R.id.edt_phone)).setText("13912345678");
        agree(screen.findViewById(R.id.xieYiYinsiView));
        tap(screen.findViewById(R.id.btn_get_yzm));
        TestBackend.idleUntil(() -> screen.findViewById(R.id.group_yzm).isShown());
        assertTrue(shows(screen, "验证码已发送至: 13912345678"));

        String code = server.codeFor("13912345678");
        EditText codeField = screen.findViewById(R.id.edt_yzm);
        codeField.setText(code.equals("1234") ? "4321" : "1234");
        TestBackend.idleUntil(() -> ShadowToast.showedToast("验证码错误"));
        assertFalse(UserSession.isLoggedIn());

        codeField.setText(code);
        TestBackend.idleUntil(screen::isFinishing);
        assertEquals("用户5678", UserSession.getNickName());
        assertTrue(UserSession.isLoggedIn());
        assertTrue(events.contains(16));
        assertTrue(started().contains(NewUserActivity.class.getName()));
    }

    @Test
    public void resetPasswordWithSmsCode() throws Exception {
        ForgetPassWordActivity screen = open(ForgetPassWordActivity.class, intent(ForgetPassWordActivity.class));
        ((EditText) screen.findViewById(R.id.edt_phone)).setText("13800000001");
        ((EditText) screen.findViewById(R.id.edt_psw)).setText("haibian2024");
        agree(screen.findViewById(R.id.xieYiYinsiView));
        tap(screen.findViewById(R.id.btn_get_yzm));
        TestBackend.idleUntil(() -> screen.findViewById(R.id.group_yzm).isShown());

        ((EditText) screen.findViewById(R.id.edt_yzm)).setText(server.codeFor("13800000001"));
        TestBackend.idleUntil(screen::isFinishing);
        assertEquals("haibian2024", ((JSONObject) server.stored("users", "100001")).getString("password"));
    }

    @Test
    public void browseTheHomeFeedPageByPageAndACategory() throws Exception {
        MainActivity screen = open(MainActivity.class, intent(MainActivity.class));
        TestBackend.idleUntil(() -> shows(screen, "海港新航线开通"));
        scrollToEnd(screen.findViewById(R.id.mRecyclerView));
        TestBackend.idleUntil(() -> shows(screen, "老城区道路改造完工"));
        scrollToEnd(screen.findViewById(R.id.mRecyclerView));
        TestBackend.settle();
        assertEquals(2, count("api.php/Index/get_recommend_0612"));

        find(screen.getWindow().getDecorView(), "本地").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestBackend.idleUntil(() -> shows(screen, "社区食堂开张"));
    }

    @Test
    public void readANewsArticleCommentLikeAndCollect() throws Exception {
        CacheStore.getInstance().put("user_id", "100001");
        NewsDetailActivity screen = open(NewsDetailActivity.class, intent(NewsDetailActivity.class).putExtra("id", "501"));
        TestBackend.idleUntil(() -> shows(screen, "海港新航线开通") && shows(screen, "责任编辑：王编辑"));
        tap(screen.findViewById(R.id.mLL_comment));
        TestBackend.idleUntil(() -> shows(screen, "期待新航线"));

        tap(screen.findViewById(R.id.fl_write));
        writeComment("航线什么时候加密？");
        TestBackend.idleUntil(() -> shows(screen, "航线什么时候加密？"));
        assertEquals("2", ((TextView) screen.findViewById(R.id.tv_comment_num)).getText().toString());
        assertEquals("100001", stored("api.php/Interaction/news_comment_list").getJSONObject(0).getString("user_id"));
        assertEquals("2", article("501").getString("count_comment"));

        tap(screen.findViewById(R.id.mLL_zan));
        TestBackend.idleUntil(() -> ((TextView) screen.findViewById(R.id.tv_zan)).getText().toString().startsWith("4"));
        tap(screen.findViewById(R.id.mLL_zan));
        TestBackend.settle();
        assertEquals("4", article("501").getString("count_zan"));
        assertEquals(1, ((JSONObject) server.stored("users", "100001")).getJSONArray("zans").size());

        tap(screen.findViewById(R.id.iv_help));
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_collect_layout).performClick();
        TestBackend.idleUntil(() -> ShadowToast.showedToast("收藏成功"));
        assertEquals("501", ((JSONObject) server.stored("users", "100001")).getJSONArray("collects").getJSONObject(0).getString("id"));
    }

    private JSONObject article(String id) {
        return ((JSONObject) server.stored("objects", "api.php/Index/get_news")).getJSONObject("items").getJSONObject(id);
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
        TestBackend.idleUntil(() -> ((TextView) again.findViewById(R.id.tv_zan)).getText().toString().equals("2"));
        tap(again.findViewById(R.id.mLL_zan));
        TestBackend.settle();
        assertTrue(ShadowToast.showedToast("你已经赞过了"));
        assertEquals("2", article("502").getString("count_zan"));
        tap(again.findViewById(R.id.iv_help));
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "已点赞"));
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消收藏"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_collect_layout).performClick();
        TestBackend.idleUntil(() -> ShadowToast.showedToast("已取消收藏"));

        CacheStore.getInstance().put("user_id", "100002");
        NewsDetailActivity other = open(NewsDetailActivity.class, intent(NewsDetailActivity.class).putExtra("id", "502"));
        TestBackend.idleUntil(() -> ((TextView) other.findViewById(R.id.tv_zan)).getText().toString().equals("2"));
        tap(other.findViewById(R.id.iv_help));
        assertNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "已点赞"));
        assertNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消收藏"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_collect_layout).performClick();
        TestBackend.idleUntil(() -> ShadowToast.showedToast("收藏成功"));
        assertEquals(1, ((JSONObject) server.stored("users", "100002")).getJSONArray("collects").size());
        assertFalse(((JSONObject) server.stored("users", "100001")).getJSONArray("collects").toJSONString().contains("\"502\""));
    }

    /** A video's and a special topic's like counts once per user; reopened, the screens show the stored count. */
    @Test
    public void aVideoAndATopicCountOneLikePerUser() throws Exception {
        CacheStore.getInstance().put("user_id", "100002");
        VideoPlayActivity video = open(VideoPlayActivity.class, intent(VideoPlayActivity.class).putExtra("id", "603"));
        TestBackend.idleUntil(() -> shows(video, "航拍海岸线"));
        tap(video.findViewById(R.id.to_zan));
        TestBackend.settle();
        tap(video.findViewById(R.id.to_zan));
        TestBackend.settle();
        JSONObject stored = ((JSONObject) server.stored("objects", "api.php/Interaction/video_play")).getJSONObject("items").getJSONObject("603");
        assertEquals("5", stored.getJSONObject("video").getString("count_zan"));
        VideoPlayActivity again = open(VideoPlayActivity.class, intent(VideoPlayActivity.class).putExtra("id", "603"));
        TestBackend.idleUntil(() -> ((TextView) again.findViewById(R.id.tv_zan)).getText().toString().equals("5"));

        ZhuantiActivity topic = open(ZhuantiActivity.class, intent(ZhuantiActivity.class).putExtra("id", "801"));
        TestBackend.idleUntil(() -> ((TextView) topic.findViewById(R.id.tv_zan)).getText().toString().equals("5"));
        tap(topic.findViewById(R.id.btn_like_container));
        TestBackend.idleUntil(() -> ((TextView) topic.findViewById(R.id.tv_zan)).getText().toString().equals("6"));
        tap(topic.findViewById(R.id.btn_like_container));
        TestBackend.idleUntil(() -> ShadowToast.showedToast("你已经赞过了"));
        ZhuantiActivity reopened = open(ZhuantiActivity.class, intent(ZhuantiActivity.class).putExtra("id", "801"));
        TestBackend.idleUntil(() -> ((TextView) reopened.findViewById(R.id.tv_zan)).getText().toString().equals("6"));
    }

    @Test
    public void watchAVideoAndComment() throws Exception {
        CacheStore.getInstance().put("user_id", "100002");
        VideoPlayActivity screen = open(VideoPlayActivity.class, intent(VideoPlayActivity.class).putExtra("id", "603"));
        TestBackend.idleUntil(() -> shows(screen, "航拍海岸线") && shows(screen, "渔港清晨"));

        tap(screen.findViewById(R.id.et_comment));
        writeComment("太美了");
        TestBackend.idleUntil(() -> shows(screen, "太美了"));
        assertEquals("1", ((TextView) screen.findViewById(R.id.tv_comment_num)).getText().toString());
        assertEquals("603", stored("api.php/Interaction/video_comment_list").getJSONObject(0).getString("video_id"));
    }

    @Test
    public void readASpecialTopicToItsLastPage() throws Exception {
        ZhuantiActivity screen = open(ZhuantiActivity.class, intent(ZhuantiActivity.class).putExtra("id", "801"));
        TestBackend.idleUntil(() -> shows(screen, "城市更新专题") && shows(screen, "老城区改造与新航线"));
        RecyclerView list = screen.findViewById(R.id.recycler_view);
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
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestBackend.idleUntil(() -> shows(screen, "老城区道路改造完工"));

        find(screen.getWindow().getDecorView(), "用户").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestBackend.idleUntil(() -> shows(screen, "城市观察"));
        assertFalse(shows(screen, "海边的记者"));
    }

    @Test
    public void theObserverToastsRefusalsAndSendsForbiddenOrUnknownUsersToLogin() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> answered = new ArrayList<>();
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
            assertEquals(status >= 403, started().contains(LoginActivity.class.getName()));
        }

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
        phone.setText("1391234567");
        assertFalse(getCode.isEnabled());
        phone.setText("13912345678");
        assertTrue(getCode.isEnabled());

        tap(getCode);
        TestBackend.idleUntil(() -> ShadowToast.showedToast("请同意用户协议及隐私政策"));
        assertEquals(0, count("api.php/Login/get_code"));

        agree(screen.findViewById(R.id.xieYiYinsiView));
        phone.setText("23912345678");
        tap(getCode);
        TestBackend.idleUntil(() -> ShadowToast.showedToast("手机号格式不正确"));
        assertTrue(screen.findViewById(R.id.group_input).isShown());
        assertFalse(screen.findViewById(R.id.group_yzm).isShown());
    }

    @Test
    public void withoutALoginWritingAndLikingOpenTheLoginScreenAndSendNothing() throws Exception {
        NewsDetailActivity news = open(NewsDetailActivity.class, intent(NewsDetailActivity.class).putExtra("id", "502"));
        TestBackend.idleUntil(() -> shows(news, "周末音乐节开幕"));
        tap(news.findViewById(R.id.fl_write));
        assertTrue(started().contains(LoginActivity.class.getName()));
        TestBackend.settle();
        tap(news.findViewById(R.id.mLL_zan));
        assertTrue(started().contains(LoginActivity.class.getName()));

        VideoPlayActivity video = open(VideoPlayActivity.class, intent(VideoPlayActivity.class).putExtra("id", "603"));
        TestBackend.idleUntil(() -> shows(video, "航拍海岸线"));
        tap(video.findViewById(R.id.et_comment));
        assertTrue(started().contains(LoginActivity.class.getName()));
        TestBackend.settle();
        assertTrue(stored("likes").isEmpty());
        assertEquals(0, count("api.php/Interaction/do_news_comment") + count("api.php/Interaction/do_video_comment"));
    }
}
