/*
 * Performs one blocking HTTP request for the given URL on the calling thread and reports the
 * outcome through the listener: onResponse for status 200, onError otherwise.
 */
package cn.jpush.im.android.common.download;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** Opens a download and hands the answer, or the failure, to the listener. */
public final class DownloadClient {
    private DownloadClient() {
    }

    public static void download(String url, DownloadListener listener) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading each give up after 30000 ms, which surfaces as an IOException
            // handled below.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                // The connection is disconnected in finally as soon as this returns, so the body
                // must be read inside onResponse.
                listener.onResponse(connection);
            } else {
                // Any code other than 200, including other 2xx codes, reports the code and headers
                // with no exception.
                listener.onError(code, connection.getHeaderFields(), null);
            }
        } catch (IOException e) {
            // Network failures report -1 with no headers.
            listener.onError(-1, null, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
