/*
 * Posts each report on its own, as a one-element JSON array, to the report endpoint through
 * UpdateChecker.postRequest. Success and plain failure are only logged. Reports that the request
 * hands back through onReportFailure are passed to EventStore, so a later flush can send them.
 */
package sdk.report;

import com.distribution.sdk.AppConfig;
import com.distribution.sdk.model.ReportData;

import java.util.ArrayList;
import java.util.List;

import e.h.a.util.JsonConverter;
import e.h.a.util.Logger;
import update.http.HttpCallback;
import update.request.UpdateChecker;

/**
 * Sends reports to the report server at once; a report that cannot be sent is kept by EventStore
 * for the next flush.
 */
public class EventDispatcher {

    private static EventDispatcher instance;

    /**
     * Creates one shared instance on first use. It is synchronized so two threads cannot each
     * create one.
     */
    public static synchronized EventDispatcher getInstance() {
        if (instance == null) {
            instance = new EventDispatcher();
        }
        return instance;
    }

    public void dispatch(ReportData data) {
        // The same list is both the request body and the set given to postRequest, so the reports
        // that fail can be handed back to the callback.
        List<ReportData> reportDataList = new ArrayList<ReportData>();
        reportDataList.add(data);
        UpdateChecker.getInstance().postRequest(AppConfig.serverUrl() + "/report", JsonConverter.toJson(reportDataList), reportDataList, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                Logger.logDebug("PGY_EventDispatcher", "report sent: " + response);
            }

            @Override
            public void onFailure(Exception exception) {
                Logger.logErrorWithTag("PGY_EventDispatcher", "report failed: " + exception);
            }

            @Override
            public void onReportFailure(Exception exception, List<ReportData> failed) {
                // Each failed report is appended to the store file as a line of its own.
                for (ReportData reportData : failed) {
                    EventStore.save(reportData);
                }
            }
        });
    }
}
