/*
 * Sends one HTTP request off the main thread with AsyncTask and reports the outcome to an optional
 * HttpCallback. doInBackground opens the connection, writes a JSON body only when postData is set,
 * and treats any status of 400 or more as a failure. It stores any exception in error instead of
 * throwing it. onPostExecute then uses that field and reportDataList to choose success, report
 * failure or plain failure.
 */
package update.request;

import android.os.AsyncTask;

import com.distribution.sdk.model.ReportData;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import e.h.a.util.StreamUtils;
import update.http.HttpCallback;

/**
 * One HTTP request run on TaskExecutor's pool; the callback (if any) gets the answer on the main
 * thread.
 */
public class HttpRequest extends AsyncTask<Void, Void, String> {

    private final String url;
    private final String postData;
    private final String method;
    private final List<ReportData> reportDataList;
    private final HttpCallback callback;
    /**
     * Written in doInBackground on the worker thread and read in onPostExecute on the main thread.
     * AsyncTask orders these two steps, so the read sees the write.
     */
    private Exception error;

    public HttpRequest(String url, String method, HttpCallback callback) {
        // Passes a null reportDataList, so a failed request built this way always ends in
        // onFailure.
        this(url, null, method, null, callback);
    }

    public HttpRequest(String url, String postData, String method, List<ReportData> reportDataList, HttpCallback callback) {
        this.url = url;
        this.postData = postData;
        this.method = method;
        this.reportDataList = reportDataList;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(Void... voids) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Both limits are 10000 ms, so a stalled connect or read fails after ten seconds.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod(method);
            if (postData != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                out.write(postData.getBytes("UTF-8"));
                out.close();
            }
            int code = connection.getResponseCode();
            // HttpURLConnection does not throw on error statuses, so this line turns them into
            // failures. A 404, for example, becomes the error "HTTP 404 from " followed by the
            // url.
            if (code >= 400) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            return StreamUtils.readConnection(connection);
        } catch (Exception e) {
            error = e;
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String response) {
        if (callback == null) {
            return;
        }
        // On success the response is what StreamUtils.readConnection returned. On failure the
        // response is null and is never passed to the callback.
        if (error == null) {
            callback.onSuccess(response);
        } else if (reportDataList != null) {
            callback.onReportFailure(error, reportDataList);
        } else {
            callback.onFailure(error);
        }
    }
}
