/*
 * Callback contract for an HTTP download: onResponse consumes an open connection, and onError
 * reports a response code, headers and failure cause.
 */
package cn.jpush.im.android.common.download;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

public interface DownloadListener
{

    public abstract void onResponse(HttpURLConnection connection)
        throws IOException;

    public abstract void onError(int responseCode, Map<String, List<String>> headers, Throwable error);
}
