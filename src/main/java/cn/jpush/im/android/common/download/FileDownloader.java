/*
 * Streams an HTTP response body straight into a file instead of memory, overriding
 * HttpDownloader's body reader while keeping its response handling and progress reporting. The
 * inherited success and failure callbacks are sealed here and rerouted to onComplete with the
 * target file and to the single-argument onError, so subclasses implement only those two.
 */
package cn.jpush.im.android.common.download;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public abstract class FileDownloader extends HttpDownloader
{

    protected final File file;
    protected final boolean append;

    public FileDownloader(File file)
    {
        this(file, (byte)0);
    }

    private FileDownloader(File file, byte reserved)
    {
        this.file = file;
        // With append false, FileOutputStream truncates any existing file before the new body is
        // written.
        append = false;
    }

    @Override
    public final void onSuccess()
    {
        onComplete(file);
    }

    @Override
    public final void onFailure(int responseCode)
    {
        onError(responseCode);
    }

    public abstract void onComplete(File file);

    @Override
    final byte[] readBody(HttpURLConnection uc)
        throws IOException
    {
        if(uc != null)
        {
            InputStream inputStream = new BufferedInputStream(uc.getInputStream());
            long contentLength = HttpDownloader.contentLength(uc);
            FileOutputStream os = new FileOutputStream(file, append);
            int progress = 0;
            try
            {
                byte[] buffer = new byte[4096];
                int read;
                while((read = inputStream.read(buffer)) != -1)
                {
                    progress += read;
                    os.write(buffer, 0, read);
                    postProgress(progress, contentLength);
                }
            }
            finally
            {
                // Closing in finally releases the file and stream even when a read or write
                // throws; that IOException then reaches onResponse, which routes it to onError.
                os.flush();
                os.close();
                inputStream.close();
            }
        }
        // The bytes already went to the file, and the success path does not read the body slot, so
        // null is returned.
        return null;
    }

    public abstract void onError(int responsecode);

}
