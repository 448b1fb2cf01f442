package e.h.a;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.distribution.sdk.model.ReportData;

import e.h.a.util.ForceUpdateHelper;
import e.h.a.util.SendDataFactory;
import sdk.report.EventDispatcher;

/**
 * The app's calls into the crash and update SDK: reportException reports a caught exception,
 * downloadUpdate downloads the new version the update check found.
 */
public class SdkCalls {

    public static void reportException(Throwable ex) {
        ReportData reportData = SendDataFactory.createExceptionData(ex);
        // A null report is skipped, so nothing reaches the dispatcher.
        if (reportData != null) {
            EventDispatcher.getInstance().dispatch(reportData);
        }
    }

    /**
     * Queues the download of the new version's APK with the system download manager.
     */
    public static void downloadUpdate(Context context) {
        String url = ForceUpdateHelper.getInstance().getDownloadUrl();
        // Without a URL from the update check, no download is queued.
        if (url == null) {
            return;
        }
        // Saved as update.apk in the app's external Downloads dir. The notification shows while
        // downloading and stays once it completes.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "update.apk");
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns at once and the system service does the download.
        manager.enqueue(request);
    }
}
