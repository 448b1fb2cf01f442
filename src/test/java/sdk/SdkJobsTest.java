package sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import lib.setup.core.SetupConfig;
import sdk.report.EventStore;
import sdkserver.SdkServer;
import update.request.UpdateChecker;

/**
 * The crash and update SDK against its server stand-in: page and session events, reported and
 * uncaught exceptions, and the update check with and without a new version.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkJobsTest {

    /**
     * One server for the whole class. Reports pile up, so the checks look for a matching report
     * instead of counting from zero.
     */
    private static SdkServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SdkServer.start(0);
        // Set before the SDK is configured in the test.
        System.setProperty("sdk.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Sleeps before each idle. 400 rounds of 50 ms gives about twenty seconds.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    private static boolean received(String part) {
        for (String report : server.reports()) {
            if (report.contains(part)) {
                return true;
            }
        }
        return false;
    }

    private static long anrReports() {
        // A count, so that a new ANR shows as a rise over the count taken before the wait.
        return server.reports().stream().filter(report -> report.contains("Application Not Responding")).count();
    }

    private static int build(Context context) throws Exception {
        // The installed versionCode. Publishing above it makes the server's version newer.
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    }

    @Test
    public void sdkReportsAndChecksForUpdates() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new SetupConfig.Builder().context(app).build();

        // page views and background/foreground events
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        controller.pause().stop();
        waitFor(() -> received("\"eventType\":1026"));
        controller.start().resume();
        waitFor(() -> received("\"eventType\":1025"));

        // a reported exception is sent at once; an uncaught one is stored and sent by the next flush
        UpdateChecker.getInstance().reportError(null, new IllegalStateException("reported failure"));
        waitFor(() -> received("reported failure"));
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new RuntimeException("uncaught failure"));
        // Checked right after the handler ran: the uncaught exception must not have been sent yet.
        assertFalse(received("uncaught failure"));
        EventStore.flush();
        waitFor(() -> received("uncaught failure"));
        assertTrue(received("\"type\":512"));

        // a main thread blocked for more than 5 s is reported as an ANR; it stays blocked (no idle) until then
        long before = anrReports();
        // Waits up to twenty seconds, well past the five-second threshold, without idling the main
        // looper.
        for (int i = 0; i < 400 && anrReports() == before; i++) {
            Thread.sleep(50);
        }
        assertTrue(anrReports() > before);

        // no new version: nothing is shown
        Activity activity = controller.get();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Nothing has been published yet, so the check shown earlier must not have posted a notice
        // or a dialog.
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
        assertTrue(ShadowDialog.getLatestDialog() == null);

        // a plain new version posts a notice
        server.publish(build(app) + 1, "9.9.9", "新版本", false);
        UpdateChecker.getInstance().checkUpdate(activity);
        waitFor(() -> shadowOf(manager).getAllNotifications().size() == 1);
        assertTrue(ShadowDialog.getLatestDialog() == null);

        // a forced update shows a dialog that back and its own button do not close
        server.publish(build(app) + 2, "9.9.10", "必须更新", true);
        UpdateChecker.getInstance().checkUpdate(activity);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Back goes straight to the dialog; it must stay showing.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getDataString().startsWith(server.url()));
    }
}
