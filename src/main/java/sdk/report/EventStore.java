/*
 * Appends each report as one JSON line to an events file in the crash directory, and flush sends
 * all stored lines in one request. append and the read-then-delete step of flush take the same
 * class lock. Because of that, a report saved during a flush goes into a new file instead of being
 * deleted along with the old one.
 */
package sdk.report;

import com.distribution.sdk.AppConfig;
import com.distribution.sdk.model.ReportData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import e.h.a.util.FileUtils;
import e.h.a.util.JsonConverter;
import e.h.a.util.Logger;
import e.h.a.util.StreamUtils;
import update.http.HttpCallback;
import update.request.UpdateChecker;

/**
 * Reports kept on disk (one JSON object per line in the crash directory) until flush sends them.
 */
public class EventStore {

    public static void save(ReportData data) {
        append(JsonConverter.toJson(data));
    }

    /**
     * Being static synchronized, this locks EventStore.class, the same lock flush takes. The added
     * newline keeps each record on a line of its own.
     */
    private static synchronized void append(String lines) {
        try {
            // Append mode keeps the reports already stored; the file is created if it does not
            // exist.
            FileWriter writer = new FileWriter(file(), true);
            writer.write(lines + "\n");
            writer.close();
        } catch (IOException e) {
            Logger.logErrorWithTag("PGY_EventStore", "save failed: " + e);
        }
    }

    /**
     * Sends every stored report in one request; on failure they are stored again.
     */
    public static void flush() {
        final String lines;
        // Reading and deleting happen under the lock, so nothing can be appended between the two
        // and then lost.
        synchronized (EventStore.class) {
            File file = file();
            if (!file.exists()) {
                return;
            }
            try {
                // trim drops the final newline, so the join below leaves no trailing comma.
                lines = StreamUtils.readStream(new FileInputStream(file)).trim();
            } catch (IOException e) {
                Logger.logErrorWithTag("PGY_EventStore", "read failed: " + e);
                return;
            }
            // The file is deleted before the send. A failed send writes the lines back.
            FileUtils.deleteFile(file);
        }
        if (lines.isEmpty()) {
            return;
        }
        // Joining the lines with commas inside brackets forms one JSON array: stored "{a}\n{b}"
        // becomes "[{a},{b}]".
        UpdateChecker.getInstance().postRequest(AppConfig.serverUrl() + "/report", "[" + lines.replace("\n", ",") + "]", null, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                Logger.logDebug("PGY_EventStore", "stored reports sent: " + response);
            }

            @Override
            public void onFailure(Exception exception) {
                // Writes the whole batch back in one append. Its lines still split into one record
                // each on the next flush.
                append(lines);
            }

            @Override
            public void onReportFailure(Exception exception, List<ReportData> reportDataList) {
            }
        });
    }

    private static File file() {
        return new File(FileUtils.getCrashDir(), "events");
    }
}
