package com.rennonix.hailive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rennonix.hailive.ui.activitys.MainActivity;
import com.rennonix.hailive.ui.activitys.OfflineActivity;
import com.rennonix.hailive.ui.activitys.SplashActivity;
import com.rennonix.hailive.ui.live.MainLiveFragment;
import com.rennonix.hailive.ui.user.LoginActivity;
import com.rennonix.hailive.util.AppSettings;
import com.rennonix.hailive.util.EventBus2;
import com.rennonix.hailive.util.EventMessage;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.widget.LewisSplashVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import backend.BackendServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The start: App, the splash with its consent and ad, and the main screen with the tabs of the server's config. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Replaced in every test. Tests change its data in place, because stored() returns the very
     * objects the server answers from.
     */
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void stopServer() {
        // Frees the port so the next test's start can bind the same one again.
        TestBackend.stop();
    }

    /** Launches the splash for the first time, agrees, lets its requests finish and returns the screen it opened. */
    private Intent launchSplash() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Fails unless this is a first launch, the only case in which the consent dialog is
        // expected.
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.settle();
        // Four seconds of looper time let the splash's countdown run out, so its next activity has
        // been started by the time the intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        // an ad that arrives after the splash went on shows and starts main again when its countdown ends
        shadowOf(splash.get()).clearNextStartedActivities();
        splash.pause().stop().destroy();
        return next;
    }

    /**
     * Static and package-private, so it needs no StartTest instance. It returns the controller so
     * that callers can pause and resume the activity.
     */
    static ActivityController<MainActivity> openMain(Intent intent) throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        TestBackend.settle();
        return main;
    }

    /**
     * Reads the footer entries of the config in the server's raw section, in array order; an entry
     * without the field gives null.
     */
    private List<String> footer(String field) {
        JSONArray footer = ((JSONObject) server.stored("raw", "appconfig2.json")).getJSONArray("footer");
        List<String> values = new ArrayList<>();
        for (int i = 0; i < footer.size(); i++) {
            values.add(footer.getJSONObject(i).getString(field));
        }
        return values;
    }

    private static List<String> tabLabels(MainActivity main) {
        RadioGroup tabs = main.findViewById(R.id.rg_main);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            labels.add(((RadioButton) tabs.getChildAt(i)).getText().toString());
        }
        return labels;
    }

    @Test
    public void firstLaunchAsksConsentThenMainShowsTheServersTabsAndLaterLaunchesGoStraightOn() throws Exception {
        Intent next = launchSplash();

        assertFalse(AppSettings.isFirstLaunch());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = openMain(next).get();
        // The tabs must match the config's footer names one for one and in order.
        assertEquals(footer("name"), tabLabels(main));
        assertTrue(server.requests().contains("api.php/Index/get_recommend_0612"));

        // Comparing the count of shown dialogs before and after the second launch proves that no
        // new consent dialog appeared.
        int dialogs = ShadowDialog.getShownDialogs().size();
        ActivityController<SplashActivity> again = Robolectric.buildActivity(SplashActivity.class).setup();
        TestBackend.settle();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        // The second launch starts from a three-second countdown and has started MainActivity four
        // seconds later.
        assertEquals("跳过(3)s", ((TextView) again.get().findViewById(R.id.tv_jump)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(MainActivity.class.getName(),
                shadowOf(again.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aVideoAdPlaysInThePlayerUntilSkipped() throws Exception {
        JSONObject ad = ((JSONObject) server.stored("lists", "api.php/Index/get_first_adv")).getJSONArray("items")
                .getJSONObject(0);
        ad.put("file_type", "2");
        ad.put("video_url", "http://" + server.host() + "/ad.mp4");
        // This first launch only records consent; the splash built next is the one under test.
        launchSplash();

        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // idle() runs only the tasks already due and does not move the clock, so the countdown
        // cannot end before the player is checked.
        shadowOf(Looper.getMainLooper()).idle();
        LewisSplashVideoPlayer player = splash.get().findViewById(R.id.lewisPlayer);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_PLAYING, player.getCurrentState());

        splash.get().findViewById(R.id.tv_jump).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notNowClosesTheAppWithoutSavingConsent() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // A refusal must finish the splash, keep the first-launch flag, and start no other
        // activity.
        assertTrue(splash.get().isFinishing());
        assertTrue(AppSettings.isFirstLaunch());
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void aLoginGatedTabOpensLoginWhenNobodyIsLoggedIn() throws Exception {
        MainActivity main = openMain(launchSplash()).get();
        RadioGroup tabs = main.findViewById(R.id.rg_main);

        // The tab is found by the footer's control_name, so the test assumes the radio buttons
        // follow footer order.
        tabs.getChildAt(footer("control_name").indexOf("mine")).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Here and at the live tab below, the test relies on button ids matching positions, so 0
        // means the first tab stays checked after the login redirect.
        assertEquals(0, tabs.getCheckedRadioButtonId());
    }

    @Test
    public void mainOpensTheOfflineScreenOnceTheAccountLoggedInOnAnotherDevice() throws Exception {
        ((JSONObject) server.stored("objects", "api.php/api/version_info")).getJSONObject("item")
                .put("app_version_code", StringUtils.getAppVersionCode(RuntimeEnvironment.getApplication()));
        JSONObject user = (JSONObject) server.stored("users", "100001");
        user.put("login_phoneid", StringUtils.getDeviceId(RuntimeEnvironment.getApplication()));
        UserSession.setUserId("100001");
        // With user 100001 logged in and online, MainActivity must start nothing.
        ActivityController<MainActivity> main = openMain(launchSplash());
        assertNull(shadowOf(main.get()).getNextStartedActivity());

        // Another device id makes the next status check report offline; pause and resume make
        // MainActivity ask again, and settle waits for the answer.
        user.put("login_phoneid", "another-phone");
        main.pause().resume();
        TestBackend.settle();
        assertEquals(OfflineActivity.class.getName(),
                shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void event17SelectsTheLiveTab() throws Exception {
        MainActivity main = openMain(launchSplash()).get();
        RadioGroup tabs = main.findViewById(R.id.rg_main);

        EventBus2.post(new EventMessage<>(17));
        // After settling, the live tab must be checked, MainLiveFragment must be the only visible
        // fragment, and its list request must have reached the server.
        TestBackend.settle();

        int live = footer("control_name").indexOf("live");
        assertEquals(live, tabs.getCheckedRadioButtonId());
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            assertEquals(fragment instanceof MainLiveFragment, fragment.isVisible());
        }
        assertTrue(server.requests().contains("lives/1/get_living_and_lived"));
    }
}
