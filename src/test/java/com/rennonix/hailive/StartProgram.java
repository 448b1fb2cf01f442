package com.rennonix.hailive;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.rennonix.hailive.ui.activitys.MainActivity;
import com.rennonix.hailive.ui.activitys.SplashActivity;
import com.rennonix.hailive.ui.fragments.MainHomeFragment;
import com.rennonix.hailive.widget.titles.HomePagerTitleView;

import backend.BackendServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command, not part of the test suite: {@code mvn -B -q test -Dtest=StartProgram} starts the backend
 * stand-in, launches App and SplashActivity, accepts the consent, opens MainActivity and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class StartProgram {

    @Test
    public void start() throws Exception {
        BackendServer server = TestBackend.start();
        System.out.println("Backend stand-in: http://" + server.host() + "/");

        // The dialog is read right after setup() with no null check, so the splash must show it
        // while starting; a dialog that is not an AlertDialog fails the cast.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("SplashActivity: dialog \"" + ((TextView) consent.findViewById(androidx.appcompat.R.id.alertTitle))
                .getText() + "\", pressing \"" + consent.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "\"");
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // settle idles the main looper until no request is in flight and the request count has
        // held for six 25 ms rounds, so the splash's calls after the consent have been answered
        // before its next intent is read.
        TestBackend.settle();
        // This is null if the splash started nothing. Building MainActivity with this intent keeps
        // whatever extras the splash put in it.
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        splash.pause().stop().destroy();

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Ten rounds of waiting for the network, each with 100 ms of looper time, give
        // MainActivity about one simulated second for delayed posts and for requests that earlier
        // answers set off.
        for (int i = 0; i < 10; i++) {
            TestBackend.settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        RadioGroup tabs = main.findViewById(R.id.rg_main);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            RadioButton tab = (RadioButton) tabs.getChildAt(i);
            // The checked tab is bracketed: labels A, B and C with B checked print as A | [B] | C.
            labels.add(tab.isChecked() ? "[" + tab.getText() + "]" : tab.getText().toString());
        }
        System.out.println(main.getClass().getSimpleName() + " tabs: " + String.join(" | ", labels));
        // Only a visible MainHomeFragment is printed; fragments that are attached but hidden are
        // skipped.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainHomeFragment && fragment.isVisible()) {
                printHome(fragment.getView());
            }
        }
        System.out.println("Requests answered: " + server.requests());
    }

    private static void printHome(View home) {
        List<View> found = new ArrayList<>();
        collect(home, found);
        List<String> topTabs = new ArrayList<>();
        for (View view : found) {
            if (view instanceof HomePagerTitleView) {
                topTabs.add(((TextView) view).getText().toString());
            }
        }
        System.out.println("Home tab, top tabs: " + String.join(" | ", topTabs));
        for (View view : found) {
            if (view instanceof RecyclerView && view.getId() == R.id.mRecyclerView) {
                ViewGroup list = (ViewGroup) view;
                System.out.println("Home tab, first items:");
                // shown counts only rows that have some text, so textless rows are passed over,
                // and at most five lines print even when the loop reads more children.
                for (int i = 0, shown = 0; i < list.getChildCount() && shown < 5; i++) {
                    List<String> texts = new ArrayList<>();
                    texts(list.getChildAt(i), texts);
                    if (!texts.isEmpty()) {
                        System.out.println("  " + (++shown) + ". " + String.join(" · ", texts));
                    }
                }
                // Only the first matching list in pre-order is printed.
                break;
            }
        }
    }

    private static void collect(View view, List<View> found) {
        // isShown is false when the view or any ancestor is not VISIBLE, so a hidden subtree is
        // skipped whole and found holds only what is on screen, in pre-order.
        if (!view.isShown()) {
            return;
        }
        found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    private static void texts(View view, List<String> texts) {
        List<View> found = new ArrayList<>();
        collect(view, found);
        for (View shown : found) {
            // Every shown TextView subclass counts, buttons included; blank texts are dropped.
            if (shown instanceof TextView && ((TextView) shown).getText().toString().trim().length() > 0) {
                texts.add(((TextView) shown).getText().toString().trim());
            }
        }
    }
}
