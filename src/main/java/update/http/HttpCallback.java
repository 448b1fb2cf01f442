package update.http;

import com.distribution.sdk.model.ReportData;

import java.util.List;

/**
 * HttpRequest calls at most one of these, on the main thread, once the request has ended.
 */
public interface HttpCallback {

    void onSuccess(String response);

    void onFailure(Exception exception);

    /**
     * Called instead of onFailure when the failed request carried reports.
     */
    void onReportFailure(Exception exception, List<ReportData> reportDataList);
}
