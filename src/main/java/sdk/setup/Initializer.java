/*
 * Sets up the SDK's runtime pieces from CrashSdk.context, which must be set first: preferences,
 * keys read from the manifest meta-data, the launch time, an uncaught exception handler and a
 * clock sync. The handler writes a report to disk through EventStore and then passes the exception
 * on to the handler that was installed before it.
 */
package sdk.setup;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.distribution.sdk.AppConfig;
import com.distribution.sdk.CrashSdk;
import com.distribution.sdk.model.ReportData;

import e.h.a.util.SendDataFactory;
import e.h.a.util.SharedPrefs;
import sdk.report.EventStore;
import update.request.UpdateChecker;

public class Initializer {

    /**
     * Reads the keys from the manifest meta-data, records the launch time, stores uncaught
     * exceptions for the next flush and syncs the clock with the time server.
     */
    public static void init() {
        Context context = CrashSdk.context;
        SharedPrefs.init(context);
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                // A key missing from the meta-data gives null. With no meta-data, or no package
                // info, these fields keep whatever values they already had.
                AppConfig.apiKey = metaData.getString("PGYER_API_KEY");
                AppConfig.token = metaData.getString("PGYER_FRONTJS_KEY");
                AppConfig.channelKey = metaData.getString("PGYER_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The launch time is the wall-clock time at which init runs.
        UpdateChecker.getInstance().setLaunchTime(System.currentTimeMillis());

        // Captured before it is replaced so that the chain of handlers continues.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                ReportData reportData = SendDataFactory.createExceptionData(ex);
                if (reportData != null) {
                    // Saved to the store file with a synchronous write rather than sent, so the
                    // report is on disk for the next flush.
                    EventStore.save(reportData);
                }
                if (previous != null) {
                    // Passing the exception on keeps the previous behavior, such as the system
                    // ending the process. When no handler was set before, nothing more is done
                    // here.
                    previous.uncaughtException(thread, ex);
                }
            }
        });

        UpdateChecker.getInstance().syncServerTime();
    }
}
